/*
 * Leaves every init hook empty, so subclasses override only the ones they need. It also gives
 * subclasses a SharedHelper, a single progress dialog at a time and short toasts. onDestroy undoes
 * onCreate's setup: it dismisses the dialog, unregisters from EventBus if registered, and releases
 * the bindings before the framework's own teardown.
 */
package com.misabex.mylife.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.misabex.mylife.utils.SharedHelper;
import com.misabex.mylife.utils.ToastHelper;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base of every screen: sets the layout, binds the views, then calls initImmersionBar, initMap,
 * initView, initData and setListener in that order. A screen with a @Subscribe method receives
 * EventBus events while it lives.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected SharedHelper sharedHelper;
    private Unbinder unbinder;
    private MaterialDialog progressDialog;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any hook runs, so initData and the other hooks can use it.
        sharedHelper = new SharedHelper(this);
        setContentView(getLayoutId());
        // Must follow setContentView because views are looked up in that layout; every hook after
        // this line can use the bound fields.
        unbinder = ButterKnife.bind(this);
        initImmersionBar();
        initMap(savedInstanceState);
        initView();
        initData();
        setListener();
        // Only methods declared by the concrete class are scanned, so a @Subscribe method
        // inherited from a parent does not trigger registration. Registration comes after
        // setListener, so non-sticky events posted while the hooks run are not received.
        for (Method method : getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                EventBus.getDefault().register(this);
                // One register call covers every subscriber method, so the scan stops at the first
                // match.
                break;
            }
        }
    }

    protected void initImmersionBar() {
    }

    protected void initMap(Bundle savedInstanceState) {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void setListener() {
    }

    public void showProgressDialog(String content) {
        // Dismissing first keeps at most one dialog from this method on screen; the old reference
        // is then replaced.
        dismissProgressDialog();
        // progress(true, 0) gives an indeterminate spinner with no maximum.
        progressDialog = new MaterialDialog.Builder(this).content(content).progress(true, 0).show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showToast(String text) {
        // Uses the application context, so the toast does not hold on to this activity.
        ToastHelper.showShortToast(getApplicationContext(), text);
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        // Only screens with a @Subscribe method were registered in onCreate, so the check avoids
        // unregistering the others.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // unbind throws if called twice; this depends on onDestroy running once for each onCreate.
        unbinder.unbind();
        super.onDestroy();
    }
}
