/*
 * Fills LoginActivity's fields one id at a time. Each id gets a required lookup and a checked cast
 * into its field, and the view is kept in its own field. A click listener then forwards to
 * target.onClick with the clicked view, so onClick has to tell the ids apart itself. register_tv
 * gets a listener but no field. unbind nulls the twelve view fields, then removes each of the
 * thirteen listeners and drops the kept views; a second unbind throws.
 */
package com.misabex.mylife.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misabex.mylife.R;

/**
 * Binds LoginActivity's fields to activity_login and sends a click on each of the 13 ids that
 * its @OnClick lists to onClick (the fields are named after the id values pinned in
 * res/values/public.xml).
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check at the start of unbind relies on this.
   */
  private LoginActivity target;

  /**
   * Kept toolbar_title view; each view field below likewise keeps one id's view so that unbind can
   * remove its listener.
   */
  private View view2131296703;

  /**
   * Kept toolbar_back view.
   */
  private View view2131296700;

  /**
   * Kept toolbar_right view.
   */
  private View view2131296702;

  /**
   * Kept toolbar view.
   */
  private View view2131296699;

  /**
   * Kept account view.
   */
  private View view2131296267;

  /**
   * Kept password view.
   */
  private View view2131296563;

  /**
   * Kept lookPassword view.
   */
  private View view2131296503;

  /**
   * Kept btn_login view.
   */
  private View view2131296319;

  /**
   * Kept forget_tv view.
   */
  private View view2131296422;

  /**
   * Kept register_tv view, the only one with no matching activity field.
   */
  private View view2131296597;

  /**
   * Kept qq_layout view.
   */
  private View view2131296590;

  /**
   * Kept wechat_layout view.
   */
  private View view2131296793;

  /**
   * Kept sina_layout view.
   */
  private View view2131296648;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The activity's layout must already be in its window, since every lookup searches the decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description goes into the exception that findRequiredView throws when the id is
    // missing, naming the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.forget_tv, "field 'mForgetTv' and method 'onClick'");
    // castView throws if the view found is not a TextView, rather than storing a view of the wrong
    // type.
    target.mForgetTv = Utils.castView(view, R.id.forget_tv, "field 'mForgetTv'", TextView.class);
    view2131296422 = view;
    // DebouncingOnClickListener drops clicks until the main thread has run the re-enable it posts.
    // A quick double tap on any of these views therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClick'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    view2131296319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_layout, "field 'mQqLayout' and method 'onClick'");
    target.mQqLayout = Utils.castView(view, R.id.qq_layout, "field 'mQqLayout'", LinearLayout.class);
    view2131296590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sina_layout, "field 'mSinaLayout' and method 'onClick'");
    target.mSinaLayout = Utils.castView(view, R.id.sina_layout, "field 'mSinaLayout'", LinearLayout.class);
    view2131296648 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_layout, "field 'mWechatLayout' and method 'onClick'");
    target.mWechatLayout = Utils.castView(view, R.id.wechat_layout, "field 'mWechatLayout'", LinearLayout.class);
    view2131296793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two text fields and the toggle also forward taps to onClick, so those ids reach it too.
    view = Utils.findRequiredView(source, R.id.account, "field 'mAccount' and method 'onClick'");
    target.mAccount = Utils.castView(view, R.id.account, "field 'mAccount'", EditText.class);
    view2131296267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.password, "field 'mPassword' and method 'onClick'");
    target.mPassword = Utils.castView(view, R.id.password, "field 'mPassword'", EditText.class);
    view2131296563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lookPassword, "field 'mLookPassword' and method 'onClick'");
    target.mLookPassword = Utils.castView(view, R.id.lookPassword, "field 'mLookPassword'", ToggleButton.class);
    view2131296503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar, "field 'mToolbar' and method 'onClick'");
    target.mToolbar = Utils.castView(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view2131296699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'mToolbarBack' and method 'onClick'");
    target.mToolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'mToolbarBack'", ImageView.class);
    view2131296700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle' and method 'onClick'");
    target.mToolbarTitle = Utils.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    view2131296703 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'mToolbarRight' and method 'onClick'");
    target.mToolbarRight = Utils.castView(view, R.id.toolbar_right, "field 'mToolbarRight'", TextView.class);
    view2131296702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Looked up and listened to but stored in no activity field, so its description names only the
    // method.
    view = Utils.findRequiredView(source, R.id.register_tv, "method 'onClick'");
    view2131296597 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mForgetTv = null;
    target.mBtnLogin = null;
    target.mQqLayout = null;
    target.mSinaLayout = null;
    target.mWechatLayout = null;
    target.mAccount = null;
    target.mPassword = null;
    target.mLookPassword = null;
    target.mToolbar = null;
    target.mToolbarBack = null;
    target.mToolbarTitle = null;
    target.mToolbarRight = null;

    // Each listener holds the activity through target, so it is removed before the view reference
    // is dropped; otherwise the views would keep calling into the activity after unbind.
    view2131296703.setOnClickListener(null);
    view2131296703 = null;
    view2131296700.setOnClickListener(null);
    view2131296700 = null;
    view2131296702.setOnClickListener(null);
    view2131296702 = null;
    view2131296699.setOnClickListener(null);
    view2131296699 = null;
    view2131296267.setOnClickListener(null);
    view2131296267 = null;
    view2131296563.setOnClickListener(null);
    view2131296563 = null;
    view2131296503.setOnClickListener(null);
    view2131296503 = null;
    view2131296319.setOnClickListener(null);
    view2131296319 = null;
    view2131296422.setOnClickListener(null);
    view2131296422 = null;
    view2131296597.setOnClickListener(null);
    view2131296597 = null;
    view2131296590.setOnClickListener(null);
    view2131296590 = null;
    view2131296793.setOnClickListener(null);
    view2131296793 = null;
    view2131296648.setOnClickListener(null);
    view2131296648 = null;
  }
}
