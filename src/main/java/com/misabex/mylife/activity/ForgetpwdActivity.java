/*
 * Drives the password reset form. Typing shows or hides each field's clear button, and each eye
 * toggle masks or reveals its own password field. The code button asks the server for a
 * verification code, and the main button checks the whole form before handing it to submit. Both
 * requests start from checkedAccount, which stops them with a toast on an empty or malformed
 * number. Subclasses steer the flow through codeType and submit, and reuse done to close the
 * dialog, show the server's message and finish on success.
 */
package com.misabex.mylife.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.misabex.mylife.R;
import com.misabex.mylife.base.BaseActivity;
import com.misabex.mylife.bean.BaseBean;
import com.misabex.mylife.httputils.RequestUtils;
import com.misabex.mylife.utils.AppTools;
import com.misabex.mylife.utils.ToastHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * Resets the password of a mobile number with a verification code and the new password typed twice.
 */
public class ForgetpwdActivity extends BaseActivity {

    @BindView(R.id.loginButton)
    Button loginButton;
    @BindView(R.id.accountEditText)
    EditText accountEditText;
    @BindView(R.id.passwordEditText)
    EditText passwordEditText;
    @BindView(R.id.passwordEditText_again)
    EditText passwordEditText_again;
    @BindView(R.id.verification_et)
    EditText verification_et;
    @BindView(R.id.verification_btn)
    TextView verification_btn;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.lookPassword)
    ToggleButton lookPassword;
    @BindView(R.id.lookPassword_again)
    ToggleButton lookPassword_again;
    @BindView(R.id.toolbar_back)
    ImageView back_btn;
    /**
     * Though typed as Button, these three empty their matching text field when clicked and are
     * visible only while that field has text.
     */
    @BindView(R.id.password_et)
    Button password_et;
    @BindView(R.id.password_et_again)
    Button password_et_again;
    @BindView(R.id.account_et)
    Button account_et;

    /**
     * What the verification code is asked for.
     */
    protected String codeType = "reset";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgetpwd;
    }

    @Override
    protected void initData() {
        super.initData();
        toolbar_title.setText("忘记密码");
    }

    @Override
    protected void setListener() {
        super.setListener();
        back_btn.setOnClickListener(v -> finish());
        account_et.setOnClickListener(v -> accountEditText.setText(""));
        password_et.setOnClickListener(v -> passwordEditText.setText(""));
        password_et_again.setOnClickListener(v -> passwordEditText_again.setText(""));
        // Each toggle drives only its own field, so the two passwords can be shown independently.
        lookPassword.setOnCheckedChangeListener((button, isChecked) -> showPassword(passwordEditText, isChecked));
        lookPassword_again.setOnCheckedChangeListener((button, isChecked) -> showPassword(passwordEditText_again, isChecked));
        verification_btn.setOnClickListener(v -> getCode());
    }

    /**
     * The cursor is moved back to the end after the swap, so typing carries on where it left off.
     * HideReturnsTransformationMethod shows the characters and PasswordTransformationMethod masks
     * them.
     */
    private void showPassword(EditText editText, boolean show) {
        editText.setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        editText.setSelection(editText.getText().length());
    }

    /**
     * AFTER_TEXT_CHANGED fires on every edit, including the empty setText from a clear button, so
     * clearing a field also hides its clear button. Typing "a" shows it, and deleting back to ""
     * hides it.
     */
    @OnTextChanged(value = R.id.accountEditText, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void inputAccount(Editable editable) {
        account_et.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @OnTextChanged(value = R.id.passwordEditText, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void inputPassword(Editable editable) {
        password_et.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @OnTextChanged(value = R.id.passwordEditText_again, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void inputPassword_again(Editable editable) {
        password_et_again.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The typed mobile number, or null after telling the user what is wrong with it.
     */
    private String checkedAccount() {
        String account = accountEditText.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastHelper.showShortToast(getApplicationContext(), "请输入帐号！");
        } else if (!AppTools.isMobileNO(account)) {
            ToastHelper.showShortToast(getApplicationContext(), "请输入正确的帐号！");
        } else {
            return account;
        }
        // Reached from both failing branches, each of which has already shown its own toast.
        return null;
    }

    /**
     * Sends mobile and type, where type is codeType: "reset" here, or "register" once
     * RegisterActivity's initData has run. The server's message is toasted whatever its result,
     * and no progress dialog is shown. A failed request gets a long toast instead.
     */
    private void getCode() {
        String account = checkedAccount();
        if (account == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("mobile", account);
        params.put("type", codeType);
        RequestUtils.getCode(params, getApplicationContext(), new Observer<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseBean baseBean) {
                ToastHelper.showShortToast(getApplicationContext(), baseBean.getMsg());
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(getApplicationContext(), "获取验证码失败请重新尝试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Checks stop at the first failure, in this order: account, code present, password present,
     * repeat equal. Example: a valid number, code 1234, password abc and repeat abd give
     * 两次输入的密码不一致 and nothing is sent. Only the first password field goes into the request.
     */
    @OnClick(R.id.loginButton)
    void login() {
        String account = checkedAccount();
        if (account == null) {
            return;
        }
        String password = passwordEditText.getText().toString();
        if (TextUtils.isEmpty(verification_et.getText())) {
            ToastHelper.showShortToast(getApplicationContext(), "请输入验证码！");
        } else if (TextUtils.isEmpty(password)) {
            ToastHelper.showShortToast(getApplicationContext(), "请输入密码！");
        } else if (!password.equals(passwordEditText_again.getText().toString())) {
            ToastHelper.showShortToast(getApplicationContext(), "两次输入的密码不一致！");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("mobile", account);
            params.put("code", verification_et.getText().toString());
            params.put("password", password);
            // The dialog opened here must be closed by submit's callbacks: done closes it on a
            // reply and onError on a failure, and any override of submit has to do the same.
            showProgressDialog("提交中...");
            submit(params);
        }
    }

    /**
     * Sends the checked form; the screen closes when the server agrees.
     */
    protected void submit(Map<String, String> params) {
        RequestUtils.resetPassword(params, getApplicationContext(), new Observer<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseBean baseBean) {
                done(baseBean.isResult(), baseBean.getMsg());
            }

            @Override
            public void onError(Throwable e) {
                // A failed request bypasses done, so the dialog is closed here and the form stays
                // open for another attempt.
                dismissProgressDialog();
                Toast.makeText(getApplicationContext(), "失败请重新尝试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Called from the onNext of both submit versions. It closes the dialog from login and toasts
     * msg, and it finishes only when result is true, so a refusal keeps the typed form.
     */
    protected void done(boolean result, String msg) {
        dismissProgressDialog();
        ToastHelper.showShortToast(getApplicationContext(), msg);
        if (result) {
            finish();
        }
    }
}
