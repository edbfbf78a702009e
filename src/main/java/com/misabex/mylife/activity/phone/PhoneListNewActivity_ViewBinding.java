/*
 * Binds PhoneListNewActivity's search field, RecyclerView, SlideBar and two toolbar buttons, and
 * sets click listeners on both buttons that pass the clicked view to target.onClick. onClick must
 * tell the buttons apart by the view it receives. Both clickable views are also kept in this
 * object's own fields, so unbind can remove their listeners after the activity's fields have been
 * nulled.
 */
package com.misabex.mylife.activity.phone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.address.xiaolei.addressselect.view.SlideBar;
import com.misabex.mylife.R;

/**
 * Binds PhoneListNewActivity's views from activity_phonelist, where toolbar_right is an
 * ImageView, and sends clicks on the back and add buttons to onClick.
 */
public class PhoneListNewActivity_ViewBinding implements Unbinder {
  private PhoneListNewActivity target;

  /**
   * Keeps the back button so unbind can detach its listener.
   */
  private View view2131296700;

  /**
   * Keeps the right toolbar button for the same purpose.
   */
  private View view2131296702;

  @UiThread
  public PhoneListNewActivity_ViewBinding(PhoneListNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneListNewActivity_ViewBinding(final PhoneListNewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and castView are used instead of findRequiredViewAsType because the untyped
    // view is needed for both the field and the listener; castView throws if the view is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'mToolbarBack' and method 'onClick'");
    target.mToolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'mToolbarBack'", ImageView.class);
    view2131296700 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a fast
    // double tap should reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etCityName = Utils.findRequiredViewAsType(source, R.id.et_city_name, "field 'etCityName'", SearchView.class);
    target.rvCity = Utils.findRequiredViewAsType(source, R.id.rv_city, "field 'rvCity'", RecyclerView.class);
    target.slideBar = Utils.findRequiredViewAsType(source, R.id.slideBar, "field 'slideBar'", SlideBar.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbar_right' and method 'onClick'");
    target.toolbar_right = Utils.castView(view, R.id.toolbar_right, "field 'toolbar_right'", ImageView.class);
    view2131296702 = view;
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
    PhoneListNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBack = null;
    target.etCityName = null;
    target.rvCity = null;
    target.slideBar = null;
    target.toolbar_right = null;

    // By this point target's fields are null, so the views kept in this object are the only way
    // left to remove the listeners.
    view2131296700.setOnClickListener(null);
    view2131296700 = null;
    view2131296702.setOnClickListener(null);
    view2131296702 = null;
  }
}
