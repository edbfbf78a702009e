/*
 * Each of the three lookups is required and typed, so a missing id or a different view type throws
 * and names the field. The one-argument constructor searches the activity's whole window. unbind
 * nulls the target before the fields, so calling it a second time throws.
 */
package com.misabex.mylife.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misabex.mylife.R;

/**
 * Binds OrderListActivity's order list and title bar views from activity_orderlist.
 */
public class OrderListActivity_ViewBinding implements Unbinder {
  private OrderListActivity target;

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target, View source) {
    this.target = target;

    // The list goes into rvCity and the back arrow into title_back_img; the quoted field names
    // appear in the exception if a lookup fails.
    target.rvCity = Utils.findRequiredViewAsType(source, R.id.rv_city, "field 'rvCity'", RecyclerView.class);
    target.title_back_img = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'title_back_img'", ImageView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCity = null;
    target.title_back_img = null;
    target.toolbar_title = null;
  }
}
