/*
 * Connects ChoosePhoneListActivity's view fields to the views in its layout and routes back-button
 * clicks to its onClick. The constructor looks up each id in the source view. A missing view or a
 * wrong type throws at once, through the findRequired helpers. unbind nulls the fields and removes
 * the click listener.
 */
package com.misabex.mylife.activity.phone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.address.xiaolei.addressselect.view.SlideBar;
import com.misabex.mylife.R;

public class ChoosePhoneListActivity_ViewBinding implements Unbinder {
  private ChoosePhoneListActivity target;

  private View toolbarBackView;

  @UiThread
  public ChoosePhoneListActivity_ViewBinding(ChoosePhoneListActivity target) {
    // The single-argument form binds against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoosePhoneListActivity_ViewBinding(final ChoosePhoneListActivity target, View source) {
    this.target = target;

    View view;
    target.etCityName = Utils.findRequiredViewAsType(source, R.id.et_city_name, "field 'etCityName'", SearchView.class);
    target.rvCity = Utils.findRequiredViewAsType(source, R.id.rv_city, "field 'rvCity'", RecyclerView.class);
    target.slideBar = Utils.findRequiredViewAsType(source, R.id.slideBar, "field 'slideBar'", SlideBar.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'mToolbarBack' and method 'onClick'");
    target.mToolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'mToolbarBack'", ImageView.class);
    // The back-button view is kept so unbind can remove its listener after the field is cleared.
    toolbarBackView = view;
    // The debouncing listener drops repeated clicks that arrive close together before forwarding
    // to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.right_tv = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'right_tv'", TextView.class);
    target.sure_tv = Utils.findRequiredViewAsType(source, R.id.sure_tv, "field 'sure_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoosePhoneListActivity target = this.target;
    // A second unbind throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCityName = null;
    target.rvCity = null;
    target.slideBar = null;
    target.mToolbarBack = null;
    target.right_tv = null;
    target.sure_tv = null;

    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
