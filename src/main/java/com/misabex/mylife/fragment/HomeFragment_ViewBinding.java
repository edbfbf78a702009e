/*
 * Copies six views of HomeFragment's layout into its fields, finding each by id and checking its
 * type, then nulls them and drops the fragment on unbind. Only the two-argument constructor exists
 * because a fragment has no window of its own. The caller passes the inflated view, as
 * BaseFragment does through ButterKnife.bind(this, view).
 */
package com.misabex.mylife.fragment;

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
 * Binds HomeFragment's title bar, tag and zodiac views from fragment_subway. Each id must exist
 * there with the declared type, or binding throws.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // toolbar_left is a TextView here, and a view of another type under that id makes binding
    // throw.
    target.toolbar_left = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbar_left'", TextView.class);
    target.toolbar_right = Utils.findRequiredViewAsType(source, R.id.toolbar_right, "field 'toolbar_right'", TextView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.toolbar_back = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbar_back'", ImageView.class);
    // mWaterFlake is filled from the id custom_view.
    target.mWaterFlake = Utils.findRequiredViewAsType(source, R.id.custom_view, "field 'mWaterFlake'", WaterFlake.class);
    target.shengxiao_iv = Utils.findRequiredViewAsType(source, R.id.shengxiao_iv, "field 'shengxiao_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Throws on a second unbind. BaseFragment calls unbind in each onDestroyView, after a fresh
    // bind in each onCreateView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_left = null;
    target.toolbar_right = null;
    target.toolbar_title = null;
    target.toolbar_back = null;
    target.mWaterFlake = null;
    target.shengxiao_iv = null;
  }
}
