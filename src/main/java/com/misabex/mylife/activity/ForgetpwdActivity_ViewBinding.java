/*
 * Binds the views of a ForgetpwdActivity layout to the activity's fields, wires their events, and
 * undoes all of it in unbind. The constructor looks up each view by id and casts it to the field's
 * type. It also attaches a listener to four of them: a debounced click on the login button calls
 * login(), and each of the three text fields reports every finished edit to its own input method
 * on the activity. The view and watcher fields keep exactly what unbind needs to detach those
 * listeners later. unbind may run once per binding; a second call throws.
 */
package com.misabex.mylife.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misabex.mylife.R;

public class ForgetpwdActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that is how a repeated unbind is
   * detected.
   */
  private ForgetpwdActivity target;

  /**
   * Kept only so unbind can clear the login button's click listener.
   */
  private View view2131296501;

  private View view2131296268;

  /**
   * The exact watcher added to the account field; removeTextChangedListener needs the same
   * instance to take it off again, so it is kept here.
   */
  private TextWatcher view2131296268TextWatcher;

  private View view2131296564;

  private TextWatcher view2131296564TextWatcher;

  private View view2131296565;

  private TextWatcher view2131296565TextWatcher;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's window can be
   * found.
   */
  @UiThread
  public ForgetpwdActivity_ViewBinding(ForgetpwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup raises an error naming the field and method from its description string
   * if the id is not under source, so every id below must exist in the layout.
   */
  @UiThread
  public ForgetpwdActivity_ViewBinding(final ForgetpwdActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.loginButton, "field 'loginButton' and method 'login'");
    target.loginButton = Utils.castView(view, R.id.loginButton, "field 'loginButton'", Button.class);
    view2131296501 = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a rapid double
    // tap does not call login() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.accountEditText, "field 'accountEditText' and method 'inputAccount'");
    target.accountEditText = Utils.castView(view, R.id.accountEditText, "field 'accountEditText'", EditText.class);
    view2131296268 = view;
    // Only afterTextChanged forwards; after every change, including deletions and setText calls,
    // it hands inputAccount the field's Editable.
    view2131296268TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.inputAccount(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view2131296268TextWatcher);
    view = Utils.findRequiredView(source, R.id.passwordEditText, "field 'passwordEditText' and method 'inputPassword'");
    target.passwordEditText = Utils.castView(view, R.id.passwordEditText, "field 'passwordEditText'", EditText.class);
    view2131296564 = view;
    view2131296564TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.inputPassword(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view2131296564TextWatcher);
    view = Utils.findRequiredView(source, R.id.passwordEditText_again, "field 'passwordEditText_again' and method 'inputPassword_again'");
    target.passwordEditText_again = Utils.castView(view, R.id.passwordEditText_again, "field 'passwordEditText_again'", EditText.class);
    view2131296565 = view;
    view2131296565TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.inputPassword_again(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view2131296565TextWatcher);
    // These views get no listeners, so they are only found and cast here, and unbind merely nulls
    // their fields.
    target.verification_et = Utils.findRequiredViewAsType(source, R.id.verification_et, "field 'verification_et'", EditText.class);
    target.verification_btn = Utils.findRequiredViewAsType(source, R.id.verification_btn, "field 'verification_btn'", TextView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.lookPassword = Utils.findRequiredViewAsType(source, R.id.lookPassword, "field 'lookPassword'", ToggleButton.class);
    target.lookPassword_again = Utils.findRequiredViewAsType(source, R.id.lookPassword_again, "field 'lookPassword_again'", ToggleButton.class);
    target.back_btn = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'back_btn'", ImageView.class);
    target.password_et = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'password_et'", Button.class);
    target.password_et_again = Utils.findRequiredViewAsType(source, R.id.password_et_again, "field 'password_et_again'", Button.class);
    target.account_et = Utils.findRequiredViewAsType(source, R.id.account_et, "field 'account_et'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetpwdActivity target = this.target;
    // Because this.target is cleared before anything else, a second unbind stops at this check
    // instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields makes any later use of them fail fast on a null reference
    // instead of acting on views of a released layout.
    target.loginButton = null;
    target.accountEditText = null;
    target.passwordEditText = null;
    target.passwordEditText_again = null;
    target.verification_et = null;
    target.verification_btn = null;
    target.toolbar_title = null;
    target.lookPassword = null;
    target.lookPassword_again = null;
    target.back_btn = null;
    target.password_et = null;
    target.password_et_again = null;
    target.account_et = null;

    // Each listener is detached before its view reference is dropped, because the view field is
    // the only way left to reach the view.
    view2131296501.setOnClickListener(null);
    view2131296501 = null;
    ((TextView) view2131296268).removeTextChangedListener(view2131296268TextWatcher);
    view2131296268TextWatcher = null;
    view2131296268 = null;
    ((TextView) view2131296564).removeTextChangedListener(view2131296564TextWatcher);
    view2131296564TextWatcher = null;
    view2131296564 = null;
    ((TextView) view2131296565).removeTextChangedListener(view2131296565TextWatcher);
    view2131296565TextWatcher = null;
    view2131296565 = null;
  }
}
