/*
 * Robolectric tests that drive the account screens by taps and typing against the stub server:
 * login checks, registration, password reset, the update download, third-party sign-in, logout and
 * expired tokens. Every assertion reads what the app left behind: toasts, started activities,
 * dialogs, saved preferences and the server's recorded codes. Helpers type, wait for toasts or
 * conditions, and step to the next activity, so each test follows one user path in order.
 */
package com.misabex.mylife;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.misabex.mylife.activity.ForgetpwdActivity;
import com.misabex.mylife.activity.LoginActivity;
import com.misabex.mylife.activity.MainActivity;
import com.misabex.mylife.activity.RegisterActivity;
import com.misabex.mylife.fragment.HomeFragment;
import com.misabex.mylife.fragment.MineFragment;
import com.misabex.mylife.fragment.PhoneFragment;
import com.misabex.mylife.httputils.Urls;
import com.misabex.mylife.utils.DownLoadUtil;
import com.misabex.mylife.utils.SharedHelper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {

    /**
     * The package name serves for the launch intent, the server's release entry and the
     * FileProvider authority.
     */
    private static final String PKG = "com.misabex.mylife";

    /**
     * A new helper over the application's preferences reads exactly what the app saved.
     */
    private static SharedHelper saved() {
        return new SharedHelper(RuntimeEnvironment.getApplication());
    }

    /** The app started from its launcher. */
    private static MainActivity start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(PKG);
        // setup() runs create, start and resume, so MainActivity is in the state a launcher start
        // leaves.
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /** Clicks, then lets the click's debounce and posted work run. */
    private static void tap(Activity activity, int id) {
        click(activity, id);
        // Idling the main looper runs the click's debounce and any posted work before the caller
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toastAfter(Activity activity, int id) {
        tap(activity, id);
        return ShadowToast.getTextOfLatestToast();
    }

    private static MaterialDialog updateDialog() {
        // Matches only a MaterialDialog with the update title, so the logout dialog or any other
        // counts as no update dialog.
        return latestDialog() instanceof MaterialDialog && ((MaterialDialog) latestDialog()).getTitleView() != null
                && "版本更新".equals(((MaterialDialog) latestDialog()).getTitleView().getText().toString())
                ? (MaterialDialog) latestDialog() : null;
    }

    /** Asks the server for a code through the form's button and types the code it printed. */
    private static void typeCode(Activity form, String mobile) {
        type(form, R.id.accountEditText, mobile);
        tap(form, R.id.verification_btn);
        // Waiting for the sent toast lets the server record the code before lastCode reads it.
        waitForToast("验证码已发送");
        type(form, R.id.verification_et, server.lastCode(mobile));
    }

    private static void typePasswords(Activity form, String password, String again) {
        type(form, R.id.passwordEditText, password);
        type(form, R.id.passwordEditText_again, again);
    }

    private static void loginFails(LoginActivity login, String mobile, String password, String msg) {
        type(login, R.id.account, mobile);
        type(login, R.id.password, password);
        tap(login, R.id.btn_login);
        waitForToast(msg);
        // A refused login leaves the login screen open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void loginRefusesWhatItMustAndTheNextStartGoesStraightToTheTabs() throws Exception {
        String mobile = newUser();
        LoginActivity login = launchToLogin();
        assertEquals("请输入帐号！", toastAfter(login, R.id.btn_login));
        // Eleven digits beginning 12, so the format is refused before any password check.
        type(login, R.id.account, "12800138000");
        assertEquals("请输入正确的帐号！", toastAfter(login, R.id.btn_login));
        type(login, R.id.account, mobile);
        assertEquals("请输入密码！", toastAfter(login, R.id.btn_login));
        loginFails(login, mobile, "654321", "密码错误");
        loginFails(login, "13912345678", "123456", "用户不存在");

        login(mobile);
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("mylife", 0);
        assertEquals(mobile, prefs.getString("mobile", null));
        // Logging the same user in again on the server returns the uuid the app saved.
        assertEquals(post("login", "username", mobile, "password", "123456").getAsJsonObject("data").get("uuid").getAsString(),
                saved().getUserId());
        assertTrue(post("getUserInfo", "token", saved().getToken()).get("result").getAsBoolean());
        assertTrue(saved().getIsLogin());
        MainActivity main = start();
        assertFalse(main.isFinishing());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // No started activity, or one without a component, shows the start did not send the user
        // back to login.
        assertTrue(started == null || started.getComponent() == null);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab0") instanceof HomeFragment);
    }

    @Test
    public void aNewerReleaseIsDownloadedAndInstalledTheSameVersionIsNotOffered() throws Exception {
        // The storage stays where Urls first saw it, as on a phone (Robolectric moves it per test).
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(Urls.FilePath).getParent());
        LoginActivity login = launchToLogin();
        // The server offers release 1.1, newer than the app, so the login screen shows the dialog.
        waitFor("the update dialog", () -> updateDialog() != null);
        MaterialDialog dialog = updateDialog();
        assertEquals("修复了一些问题", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The test expects the app may not install packages yet, so a finished download ends at
        // the unknown-sources settings screen.
        waitFor("the download", () -> shadowOf(login).peekNextStartedActivityForResult() != null
                && Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(shadowOf(login).peekNextStartedActivityForResult().intent.getAction()));
        ShadowActivity.IntentForResult settings = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(10086, settings.requestCode);
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/mylife-1.1.apk")),
                Files.readAllBytes(new File(DownLoadUtil.APK_PATH).toPath()));
        // Clearing the started activities leaves the install intent as the next one.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // Returning from settings with RESULT_OK makes the screen install from
        // external/mylife/mylife.apk through the FileProvider.
        shadowOf(login).receiveResult(settings.intent, Activity.RESULT_OK, null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://" + PKG + ".fileprovider/external/mylife/mylife.apk", install.getData().toString());

        // The release is set to the app's own version; finally restores 1.1 so later tests still
        // see an update.
        server.setRelease(PKG, "1.0");
        try {
            launchToLogin();
            // Absence cannot be waited for, so the check runs the looper for a fixed 1.5 seconds
            // and fails if the dialog ever shows.
            long end = System.currentTimeMillis() + 1500;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                assertFalse(updateDialog() != null && updateDialog().isShowing());
            }
        } finally {
            server.setRelease(PKG, "1.1");
        }
    }

    @Test
    public void qqSinaAndWechatSignInFailAsOnAPhoneWithoutThoseApps() {
        LoginActivity login = launchToLogin();
        assertEquals("失败：未安装QQ客户端", toastAfter(login, R.id.qq_layout));
        assertEquals("失败：未安装微信客户端", toastAfter(login, R.id.sina_layout));
        assertEquals("失败：未安装微信客户端", toastAfter(login, R.id.wechat_layout));
        // Each failed sign-in leaves the login screen open and saves no user.
        assertFalse(login.isFinishing());
        assertFalse(saved().getIsLogin());
    }

    @Test
    public void aTakenNumberIsRefusedANewOneRegistersWithItsCodeAndLogsIn() throws Exception {
        // 136 plus the last eight digits of the microsecond clock: nanoTime 123456789012345 gives
        // 13656789012, a number unlikely to exist yet.
        String mobile = String.format("136%08d", System.nanoTime() / 1000 % 100000000);
        LoginActivity login = launchToLogin();
        tap(login, R.id.register_tv);
        RegisterActivity register = next(RegisterActivity.class);
        assertEquals("注册", text(register.getWindow().getDecorView(), R.id.toolbar_title));
        // newUser() returns a number that is already registered, so registration is refused.
        typeCode(register, newUser());
        typePasswords(register, "123456", "123456");
        tap(register, R.id.loginButton);
        waitForToast("该手机号已注册");
        assertFalse(register.isFinishing());

        // The passwords typed before remain in the form, so only the new number and its code
        // change.
        typeCode(register, mobile);
        tap(register, R.id.loginButton);
        waitForToast("注册成功");
        // A successful registration closes the form and returns to the login screen still
        // underneath.
        assertTrue(register.isFinishing());
        type(login, R.id.account, mobile);
        type(login, R.id.password, "123456");
        tap(login, R.id.btn_login);
        waitFor("login", login::isFinishing);
        assertTrue(saved().getIsLogin());
        next(MainActivity.class);
    }

    @Test
    public void aForgottenPasswordIsResetWithACodeAndTheNewPasswordTypedTwice() throws Exception {
        String mobile = newUser();
        LoginActivity login = launchToLogin();
        tap(login, R.id.forget_tv);
        ForgetpwdActivity forget = next(ForgetpwdActivity.class);
        // Pairs of a field and its clear button.
        int[][] fields = {{R.id.accountEditText, R.id.account_et}, {R.id.passwordEditText, R.id.password_et},
                {R.id.passwordEditText_again, R.id.password_et_again}};
        // Each clear button is hidden while its field is empty, shows on typing and, when tapped,
        // empties the field and hides again.
        for (int[] field : fields) {
            View clear = forget.findViewById(field[1]);
            assertEquals(View.GONE, clear.getVisibility());
            type(forget, field[0], "1");
            assertEquals(View.VISIBLE, clear.getVisibility());
            tap(forget, field[1]);
            assertEquals("", text(forget.getWindow().getDecorView(), field[0]));
            assertEquals(View.GONE, clear.getVisibility());
        }
        // Each eye button switches its field between hidden and plain text, and a second tap hides
        // it again.
        int[][] looks = {{R.id.passwordEditText, R.id.lookPassword}, {R.id.passwordEditText_again, R.id.lookPassword_again}};
        for (int[] look : looks) {
            EditText password = forget.findViewById(look[0]);
            assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
            tap(forget, look[1]);
            assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
            tap(forget, look[1]);
            assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        }

        typeCode(forget, mobile);
        String code = server.lastCode(mobile);
        typePasswords(forget, "abc123", "abc124");
        assertEquals("两次输入的密码不一致！", toastAfter(forget, R.id.loginButton));
        // A mismatch is refused in the form, so the code is not used up on the server.
        assertEquals(code, server.lastCode(mobile));
        typePasswords(forget, "abc123", "abc123");
        tap(forget, R.id.loginButton);
        waitForToast("修改成功");
        assertTrue(forget.isFinishing());
        // A successful reset uses up the code.
        assertNull(server.lastCode(mobile));

        // The old password is refused after the reset.
        loginFails(login, mobile, "123456", "密码错误");
        type(login, R.id.password, "abc123");
        tap(login, R.id.btn_login);
        waitFor("login", login::isFinishing);
        assertTrue(saved().getIsLogin());
    }

    @Test
    public void logoutAsksThenClearsTheSavedUserAndReturnsToLogin() throws Exception {
        MainActivity main = login(newUser());
        tap(main, R.id.tab_mine);
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag("tab2");
        // Waits until the profile has loaded before logging out.
        waitFor("the profile", () -> !text(mine.getView(), R.id.score_tip).isEmpty());
        mine.getView().findViewById(R.id.outLogin_tv).performClick();
        MaterialDialog dialog = (MaterialDialog) latestDialog();
        assertEquals("确定退出吗？", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(saved().getIsLogin());
        assertEquals("", saved().getToken());
        // Confirming clears the login flag and the token and closes MainActivity.
        assertTrue(main.isFinishing());
        next(LoginActivity.class);
    }

    @Test
    public void anUnknownTokenSendsHomeAndPhoneTabsBackToLogin() throws Exception {
        MainActivity main = login(newUser());
        // A token the server does not know, while the app still thinks it is logged in.
        saved().setToken("forgotten");
        tap(main, R.id.tab_phone);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab1") instanceof PhoneFragment);
        waitForToast("登录已过期，请重新登录");
        assertFalse(saved().getIsLogin());
        next(LoginActivity.class);

        // Second path: a start with the unknown token, where the home tab's own request hits the
        // expired token and clears the saved user.
        saved().setIsLogin(true);
        saved().setToken("forgotten");
        ShadowToast.reset();
        start();
        waitForToast("登录已过期，请重新登录");
        assertFalse(saved().getIsLogin());
        assertEquals("", saved().getToken());
        next(LoginActivity.class);
    }
}
