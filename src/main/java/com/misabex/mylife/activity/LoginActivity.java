/*
 * Runs the login screen: it checks the typed account and password and sends them to the login
 * request. On success it stores the returned user id, token and mobile in sharedHelper and moves
 * on to MainActivity. During data setup it also asks the server for the latest package version and
 * offers a download when that differs from the installed one. One click handler covers the
 * toolbar, form, links and social login rows. Social sign-in goes through UMShareAPI with
 * authListener, whose callbacks only show toasts.
 */
package com.misabex.mylife.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.misabex.mylife.R;
import com.misabex.mylife.base.BaseActivity;
import com.misabex.mylife.bean.LoginBean;
import com.misabex.mylife.bean.UpDataBean;
import com.misabex.mylife.httputils.RequestUtils;
import com.misabex.mylife.utils.AppTools;
import com.misabex.mylife.utils.DownLoadUtil;
import com.misabex.mylife.utils.ToastHelper;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {

  @BindView(R.id.forget_tv)
  TextView mForgetTv;
  @BindView(R.id.btn_login)
  Button mBtnLogin;
  @BindView(R.id.qq_layout)
  LinearLayout mQqLayout;
  @BindView(R.id.sina_layout)
  LinearLayout mSinaLayout;
  @BindView(R.id.wechat_layout)
  LinearLayout mWechatLayout;
  @BindView(R.id.account)
  EditText mAccount;
  @BindView(R.id.password)
  EditText mPassword;
  @BindView(R.id.lookPassword)
  ToggleButton mLookPassword;

  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  @BindView(R.id.toolbar_back)
  ImageView mToolbarBack;
  @BindView(R.id.toolbar_title)
  TextView mToolbarTitle;
  @BindView(R.id.toolbar_right)
  TextView mToolbarRight;

  @Override protected int getLayoutId() {
    return R.layout.activity_login;
  }

  @Override protected void initData() {
    super.initData();
    // The update check starts with the screen's data setup, so the version dialog can appear
    // before anything is typed.
    checkUpdateVersion();
  }

  /**
   * Several listed ids, such as the toolbar, the two fields and the eye toggle, have no case in
   * the switch, so clicks on them reach this method and do nothing.
   */
  @OnClick({
      R.id.toolbar_title, R.id.toolbar_back, R.id.toolbar_right, R.id.toolbar, R.id.account,
      R.id.password, R.id.lookPassword, R.id.btn_login, R.id.forget_tv, R.id.register_tv,
      R.id.qq_layout, R.id.wechat_layout, R.id.sina_layout
  })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.toolbar_back:
        finish();
        break;
      case R.id.forget_tv:
        startActivity(new Intent(this, ForgetpwdActivity.class));
        break;
      case R.id.register_tv:
        startActivity(new Intent(this, RegisterActivity.class));
        break;
      case R.id.btn_login:
        login();
        break;
      case R.id.qq_layout:
        // getPlatformInfo asks for the QQ user's profile; whatever happens is reported to
        // authListener.
        UMShareAPI.get(getApplicationContext()).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
        break;
      case R.id.sina_layout:
        UMShareAPI.get(getApplicationContext())
            .deleteOauth(this, SHARE_MEDIA.WEIXIN, authListener);
        break;
      case R.id.wechat_layout:
        UMShareAPI.get(getApplicationContext())
            .doOauthVerify(this, SHARE_MEDIA.WEIXIN, authListener);
        break;
    }
  }

  @Override protected void initImmersionBar() {
    super.initImmersionBar();
    // Treats mToolbar as the title bar so it is laid out below the status bar, with dark status
    // and navigation icons over the white navigation bar.
    ImmersionBar.with(this)
        .titleBar(mToolbar)
        .statusBarDarkFont(true, 0.2f)
        .navigationBarColor(R.color.white)
        .navigationBarDarkIcon(true, 0.2f)
        .init();
  }

  /**
   * Reports each stage of a social sign-in as a toast; onComplete ignores the data map, so nothing
   * from it is stored and no login follows.
   */
  UMAuthListener authListener = new UMAuthListener() {
    @Override public void onStart(SHARE_MEDIA share_media) {
      //授权开始的回调
    }

    @Override public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
      Toast.makeText(getApplicationContext(), "成功了", Toast.LENGTH_LONG).show();
    }

    @Override public void onError(SHARE_MEDIA platform, int action, Throwable t) {
      Toast.makeText(getApplicationContext(), "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override public void onCancel(SHARE_MEDIA platform, int action) {
      Toast.makeText(getApplicationContext(), "取消了", Toast.LENGTH_LONG).show();
    }
  };

  /**
   * Validation runs in a fixed order and stops at the first failure with its own toast: empty
   * account, then an account that AppTools.isMobileNO rejects, then an empty password. The request
   * is sent only when all three pass.
   */
  private void login() {
    if (!TextUtils.isEmpty(mAccount.getText())) {
      if (AppTools.isMobileNO(mAccount.getText().toString())) {
        if (!TextUtils.isEmpty(mPassword.getText().toString())) {
          Map<String, String> params = new HashMap<>();
          params.put("username", mAccount.getText().toString());//string	用户名
          params.put("password", mPassword.getText().toString());//string	密码
          params.put("appid", "ANDROID");//string	业务类型标识
          showProgressDialog("登录中...");
          // The progress dialog shown above is closed only in onNext and onError; onComplete does
          // nothing.
          RequestUtils.login(params, getApplicationContext(), new Observer<LoginBean>() {
            @Override public void onSubscribe(Disposable d) {

            }

            @Override public void onNext(LoginBean loginBean) {
              dismissProgressDialog();
              // A response with isResult false counts as a refused login: its message is shown,
              // nothing is stored, and the user stays on this screen.
              if (loginBean.isResult()) {
                ToastHelper.showShortToast(getApplicationContext(), loginBean.getMsg());
                LoginBean.DataBean data = loginBean.getData();
                // These values stay in sharedHelper for other screens; for example, MapActivity
                // and OrderListActivity send this token with their requests.
                sharedHelper.setUserId(data.getUuid());
                sharedHelper.setToken(data.getToken());
                sharedHelper.setMobile(data.getUsername());
                sharedHelper.setIsLogin(true);
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent);
                // finish removes the login screen, so Back from MainActivity does not return to
                // it.
                finish();
              } else {
                ToastHelper.showShortToast(getApplicationContext(), loginBean.getMsg());
              }
            }

            @Override public void onError(Throwable e) {
              dismissProgressDialog();
              Toast.makeText(getApplicationContext(), "登录失败请重新尝试", Toast.LENGTH_LONG).show();
            }

            @Override public void onComplete() {
            }
          });
        } else {
          ToastHelper.showShortToast(getApplicationContext(), "请输入密码！");
        }
      } else {
        ToastHelper.showShortToast(getApplicationContext(), "请输入正确的帐号！");
      }
    } else {
      ToastHelper.showShortToast(getApplicationContext(), "请输入帐号！");
    }
  }

  /**
   * Sends only the package name. onError is empty, so a failed check is silent and the screen
   * works as usual.
   */
  private void checkUpdateVersion() {
    Map<String, String> map = new HashMap<>();
    map.put("package_name", getPackageName());
    RequestUtils.update(map, getApplicationContext(), new Observer<UpDataBean>() {
      @Override public void onSubscribe(Disposable d) {

      }

      @Override public void onNext(final UpDataBean updataBean) {
        if (updataBean.isResult()) {
          String version = AppTools.getAppVersionName(getApplication());
          // The server version is compared to the installed version name as exact strings, so any
          // difference shows the dialog whichever side is newer; for example, a server 1.2 against
          // an installed 1.10 counts as different.
          if (!updataBean.getData().getPackage_version().equals(version)) {
            new MaterialDialog.Builder(LoginActivity.this).title("版本更新")
                .inputRangeRes(2, 10, R.color.basecolor)
                .content(updataBean.getData().getPackage_remarks())
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                  @Override public void onClick(@NonNull MaterialDialog dialog,
                      @NonNull DialogAction which) {
                    // Confirming starts the download from the package URL; Cancel just closes the
                    // dialog, and no new check runs until initData runs again.
                    DownLoadUtil.startDownLoad(LoginActivity.this,
                        updataBean.getData().getPackage_url());
                  }
                })
                .show();
          }
        }
      }

      @Override public void onError(Throwable e) {

      }

      @Override public void onComplete() {

      }
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only request code 10086 is handled, by calling AppTools.installApk; any other result is
    // ignored here.
    if (requestCode == 10086) {
      AppTools.installApk(getApplicationContext());
    }
  }
}
