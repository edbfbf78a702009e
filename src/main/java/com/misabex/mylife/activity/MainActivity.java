package com.misabex.mylife.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.misabex.mylife.R;
import com.misabex.mylife.base.BaseActivity;
import com.misabex.mylife.fragment.HomeFragment;
import com.misabex.mylife.fragment.MineFragment;
import com.misabex.mylife.fragment.PhoneFragment;

/**
 * The start: the tabs 档案, 通讯录 and 我的 for a logged-in user, the login screen otherwise.
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.main_tabs)
    RadioGroup mainTabs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        super.initData();
        // A user who is not logged in goes to the login screen. This returns before the permission
        // request and the tabs, so no fragment is added.
        if (!sharedHelper.getIsLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        // Only the write permission is checked, but read and write are requested together, with
        // request code 1.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        // The tab index is the button's position inside the RadioGroup, so the button order in
        // activity_main decides the fragment: 0 is Home, 1 is Phone, anything else is Mine.
        mainTabs.setOnCheckedChangeListener((group, checkedId) -> showTab(group.indexOfChild(group.findViewById(checkedId))));
        // Checking the home tab fires the listener above, which shows tab 0 on start.
        mainTabs.check(R.id.tab_home);
    }

    /**
     * Shows the tab at index, made the first time it is shown, and hides the others. The
     * transaction is committed at once: RadioGroup.check reports the same tab twice, and the
     * second call must find the fragment that the first one added.
     */
    private void showTab(int index) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < mainTabs.getChildCount(); i++) {
            // The "tab" + index tags let fragments be found again, including ones the
            // FragmentManager restores after the activity is recreated.
            Fragment fragment = manager.findFragmentByTag("tab" + i);
            if (i != index) {
                if (fragment != null) {
                    transaction.hide(fragment);
                }
            } else if (fragment != null) {
                transaction.show(fragment);
            } else {
                transaction.add(R.id.main_content, i == 0 ? new HomeFragment() : i == 1 ? new PhoneFragment() : new MineFragment(), "tab" + i);
            }
        }
        transaction.commitNow();
    }

    /**
     * The tabs start pickers with this activity, so their results are handed on to them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hidden tabs are in this list too, so every tab receives every result and must tell them
        // apart by requestCode.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
