/*
 * Connects the views of a MineFragment layout to that fragment's fields and later releases them.
 * The constructor looks up each view by id inside the given root view and stores it in the
 * matching field of the target fragment. unbind must be called once afterwards: it sets every one
 * of those fields back to null and forgets the fragment. A second call fails instead of silently
 * doing nothing.
 */
package com.misabex.mylife.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misabex.mylife.R;
import com.misabex.mylife.view.RoundImageView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields were filled. It stays non-null from construction until the first
   * unbind, and unbind uses null here to detect that it has already run.
   */
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // The quoted field text is used only to build the error message when a lookup fails.
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
    target.score_tip = Utils.findRequiredViewAsType(source, R.id.score_tip, "field 'score_tip'", TextView.class);
    target.outLogin_tv = Utils.findRequiredViewAsType(source, R.id.outLogin_tv, "field 'outLogin_tv'", TextView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.headImg, "field 'headImg'", RoundImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", MaterialProgressBar.class);
    target.zhanbi = Utils.findRequiredViewAsType(source, R.id.zhanbi, "field 'zhanbi'", TextView.class);
    target.totalsize = Utils.findRequiredViewAsType(source, R.id.totalsize, "field 'totalsize'", TextView.class);
    target.pay_layout = Utils.findRequiredViewAsType(source, R.id.pay_layout, "field 'pay_layout'", LinearLayout.class);
    target.aboutLL = Utils.findRequiredViewAsType(source, R.id.aboutLL, "field 'aboutLL'", LinearLayout.class);
    target.sex_tv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sex_tv'", TextView.class);
    target.nick_tv = Utils.findRequiredViewAsType(source, R.id.nick_tv, "field 'nick_tv'", TextView.class);
    target.birth_tv = Utils.findRequiredViewAsType(source, R.id.birth_tv, "field 'birth_tv'", TextView.class);
    target.height_tv = Utils.findRequiredViewAsType(source, R.id.height_tv, "field 'height_tv'", TextView.class);
    target.weight_tv = Utils.findRequiredViewAsType(source, R.id.weight_tv, "field 'weight_tv'", TextView.class);
    target.singn_tv = Utils.findRequiredViewAsType(source, R.id.singn_tv, "field 'singn_tv'", TextView.class);
    target.sexLL = Utils.findRequiredViewAsType(source, R.id.sexLL, "field 'sexLL'", LinearLayout.class);
    target.nickLL = Utils.findRequiredViewAsType(source, R.id.nickLL, "field 'nickLL'", LinearLayout.class);
    target.orderLL = Utils.findRequiredViewAsType(source, R.id.orderLL, "field 'orderLL'", LinearLayout.class);
    target.birthLL = Utils.findRequiredViewAsType(source, R.id.birthLL, "field 'birthLL'", LinearLayout.class);
    target.heightLL = Utils.findRequiredViewAsType(source, R.id.heightLL, "field 'heightLL'", LinearLayout.class);
    target.weightLL = Utils.findRequiredViewAsType(source, R.id.weightLL, "field 'weightLL'", LinearLayout.class);
    target.signLL = Utils.findRequiredViewAsType(source, R.id.signLL, "field 'signLL'", LinearLayout.class);
    target.chongzhiLL = Utils.findRequiredViewAsType(source, R.id.chongzhiLL, "field 'chongzhiLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the fragment from keeping the old view tree alive once its
    // view has been destroyed.
    target.tv_text = null;
    target.score_tip = null;
    target.outLogin_tv = null;
    target.headImg = null;
    target.progressBar = null;
    target.zhanbi = null;
    target.totalsize = null;
    target.pay_layout = null;
    target.aboutLL = null;
    target.sex_tv = null;
    target.nick_tv = null;
    target.birth_tv = null;
    target.height_tv = null;
    target.weight_tv = null;
    target.singn_tv = null;
    target.sexLL = null;
    target.nickLL = null;
    target.orderLL = null;
    target.birthLL = null;
    target.heightLL = null;
    target.weightLL = null;
    target.signLL = null;
    target.chongzhiLL = null;
  }
}
