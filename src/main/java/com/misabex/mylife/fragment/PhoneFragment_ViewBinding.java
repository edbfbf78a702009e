/*
 * Connects PhoneFragment's three views to its fields by id, and clears them again on unbind.
 * unbind may run only once; a second call throws.
 */
package com.misabex.mylife.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misabex.mylife.R;
import com.misabex.mylife.view.WaterFlake;

public class PhoneFragment_ViewBinding implements Unbinder {
  private PhoneFragment target;

  @UiThread
  public PhoneFragment_ViewBinding(PhoneFragment target, View source) {
    this.target = target;

    // Each lookup is required and throws if the id is missing or the view has another class, so
    // binding fills all three fields or fails.
    target.mWaterFlake = Utils.findRequiredViewAsType(source, R.id.custom_view, "field 'mWaterFlake'", WaterFlake.class);
    target.add_img = Utils.findRequiredViewAsType(source, R.id.add_img, "field 'add_img'", ImageView.class);
    target.map_img = Utils.findRequiredViewAsType(source, R.id.map_img, "field 'map_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind hits the null check.
    this.target = null;

    target.mWaterFlake = null;
    target.add_img = null;
    target.map_img = null;
  }
}
