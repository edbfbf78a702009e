/*
 * Copies PhoneTreeActivity's back icon, title, right text and WaterFlake view into its fields by
 * id, checking each type. unbind nulls those fields and forgets the activity, and it must not be
 * called twice.
 */
package com.misabex.mylife.activity.phone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misabex.mylife.R;
import com.misabex.mylife.view.WaterFlake;

/**
 * Binds PhoneTreeActivity's title bar and tag views from activity_doctree, the layout it
 * shares with DocTreeActivity.
 */
public class PhoneTreeActivity_ViewBinding implements Unbinder {
  private PhoneTreeActivity target;

  @UiThread
  public PhoneTreeActivity_ViewBinding(PhoneTreeActivity target) {
    // Searches the activity's decor view, so the content view has to be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneTreeActivity_ViewBinding(PhoneTreeActivity target, View source) {
    this.target = target;

    target.toolbar_back = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbar_back'", ImageView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.toolbar_right = Utils.findRequiredViewAsType(source, R.id.toolbar_right, "field 'toolbar_right'", TextView.class);
    // mWaterFlake is taken from the id custom_view; a layout without that id, or with a view of
    // another type there, makes binding throw.
    target.mWaterFlake = Utils.findRequiredViewAsType(source, R.id.custom_view, "field 'mWaterFlake'", WaterFlake.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneTreeActivity target = this.target;
    // Throws on a second unbind, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_back = null;
    target.toolbar_title = null;
    target.toolbar_right = null;
    target.mWaterFlake = null;
  }
}
