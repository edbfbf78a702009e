/*
 * Fills the about screen on setup with a fixed title and the app name plus installed version, and
 * makes the back arrow close it.
 */
package com.misabex.mylife.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.misabex.mylife.R;
import com.misabex.mylife.base.BaseActivity;
import com.misabex.mylife.utils.AppTools;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.toolbar_back)
    ImageView toolbar_back;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.version_tv)
    TextView version_tv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initData() {
        super.initData();
        toolbar_title.setText("关于我们");
        // Two spaces and a v come before the version: an app named Notes at 1.2 shows "Notes
        // v1.2".
        version_tv.setText(getString(R.string.app_name) + "  v" + AppTools.getAppVersionName(this));
        toolbar_back.setOnClickListener(v -> finish());
    }
}
