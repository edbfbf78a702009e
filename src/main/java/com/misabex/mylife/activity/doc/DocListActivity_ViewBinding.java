/*
 * Looks up the three toolbar views and the RecyclerView by id in the given view tree and writes
 * them into DocListActivity's fields. unbind nulls the same fields and drops this object's
 * reference to the activity.
 */
package com.misabex.mylife.activity.doc;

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
 * Binds DocListActivity's title bar and file grid from activity_doclist.
 */
public class DocListActivity_ViewBinding implements Unbinder {
  private DocListActivity target;

  @UiThread
  public DocListActivity_ViewBinding(DocListActivity target) {
    // Uses the decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocListActivity_ViewBinding(DocListActivity target, View source) {
    this.target = target;

    // Throws if toolbar_back is absent or is not an ImageView; each following lookup applies the
    // same check with its own type.
    target.toolbar_back = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbar_back'", ImageView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.toolbar_right = Utils.findRequiredViewAsType(source, R.id.toolbar_right, "field 'toolbar_right'", TextView.class);
    target.recyclerView_doc = Utils.findRequiredViewAsType(source, R.id.recyclerView_doc, "field 'recyclerView_doc'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocListActivity target = this.target;
    // target is nulled by the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_back = null;
    target.toolbar_title = null;
    target.toolbar_right = null;
    target.recyclerView_doc = null;
  }
}
