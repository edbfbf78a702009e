/*
 * Binds MainActivity's single RadioGroup field from its window and nulls it on unbind; a second
 * unbind throws. The lookup throws if main_tabs is missing or is not a RadioGroup, naming mainTabs
 * in the message.
 */
package com.misabex.mylife.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misabex.mylife.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // MainActivity sets its tab listener on this group, so the group must be bound before that
    // code runs.
    target.mainTabs = Utils.findRequiredViewAsType(source, R.id.main_tabs, "field 'mainTabs'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainTabs = null;
  }
}
