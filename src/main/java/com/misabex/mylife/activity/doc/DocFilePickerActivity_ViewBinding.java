/*
 * Fills DocFilePickerActivity's four bound fields from the activity's view tree and clears them
 * again on unbind. findRequiredViewAsType throws if an id is missing or its view has another type,
 * so the layout must hold all four ids.
 */
package com.misabex.mylife.activity.doc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misabex.mylife.R;

public class DocFilePickerActivity_ViewBinding implements Unbinder {
  private DocFilePickerActivity target;

  @UiThread
  public DocFilePickerActivity_ViewBinding(DocFilePickerActivity target) {
    // Searches from the window's decor view, so this must run after setContentView has been
    // called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocFilePickerActivity_ViewBinding(DocFilePickerActivity target, View source) {
    this.target = target;

    target.toolbar_back = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbar_back'", ImageView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.toolbar_right = Utils.findRequiredViewAsType(source, R.id.toolbar_right, "field 'toolbar_right'", TextView.class);
    target.file_list = Utils.findRequiredViewAsType(source, R.id.file_list, "field 'file_list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocFilePickerActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_back = null;
    target.toolbar_title = null;
    target.toolbar_right = null;
    target.file_list = null;
  }
}
