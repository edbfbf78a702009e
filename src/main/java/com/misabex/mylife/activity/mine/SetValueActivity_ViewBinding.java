/*
 * Connects SetValueActivity's four view fields to the views with matching ids and clears them
 * again on unbind. Those fields must stay non-private in this package because they are assigned
 * directly here.
 */
package com.misabex.mylife.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misabex.mylife.R;
import com.misabex.mylife.view.ClearEditText;

public class SetValueActivity_ViewBinding implements Unbinder {
  private SetValueActivity target;

  @UiThread
  public SetValueActivity_ViewBinding(SetValueActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetValueActivity_ViewBinding(SetValueActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // string names the field in that error.
    target.back = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'back'", ImageView.class);
    target.clearEditText = Utils.findRequiredViewAsType(source, R.id.neckname, "field 'clearEditText'", ClearEditText.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.toolbar_right, "field 'btn_save'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetValueActivity target = this.target;
    // A second unbind throws rather than passing silently. The target is cleared before the fields
    // are nulled, so any repeat call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.clearEditText = null;
    target.btn_save = null;
    target.title = null;
  }
}
