/*
 * Looks up each view as required, so a missing id or a view of another type throws, with the field
 * named in the message. The one-argument constructor searches the whole window. unbind clears the
 * target and then the three fields, and throws if it has already run.
 */
package com.misabex.mylife.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.misabex.mylife.R;

/**
 * Binds MapActivity's map and title bar views from activity_doc_map.
 */
public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  @UiThread
  public MapActivity_ViewBinding(MapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapActivity_ViewBinding(MapActivity target, View source) {
    this.target = target;

    // Only stored here; this binding makes no calls on the maps2d MapView.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.mToolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'mToolbarBack'", ImageView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.mToolbarBack = null;
    target.toolbar_title = null;
  }
}
