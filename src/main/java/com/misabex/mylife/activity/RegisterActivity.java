/*
 * Reuses the whole reset form and changes two steps. initData relabels the title and the submit
 * button and switches codeType to register after the parent setup. submit posts the form to
 * RequestUtils.register and replies through the shared done.
 */
package com.misabex.mylife.activity;

import android.widget.Toast;

import com.misabex.mylife.bean.RegisterBean;
import com.misabex.mylife.httputils.RequestUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * Registers a mobile number: the same form as ForgetpwdActivity, sent as a registration.
 */
public class RegisterActivity extends ForgetpwdActivity {

    @Override
    protected void initData() {
        super.initData();
        // Set right after the parent's setup, so code requests from this screen carry type
        // register instead of reset.
        codeType = "register";
        toolbar_title.setText("注册");
        loginButton.setText("注册");
    }

    @Override
    protected void submit(Map<String, String> params) {
        RequestUtils.register(params, getApplicationContext(), new Observer<RegisterBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(RegisterBean registerBean) {
                done(registerBean.isResult(), registerBean.getMsg());
            }

            @Override
            public void onError(Throwable e) {
                // Failures skip done, so the dialog opened by login is closed here and the form
                // stays for a retry.
                dismissProgressDialog();
                Toast.makeText(getApplicationContext(), "注册失败请重新尝试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
