/*
 * Shared base of the app's Robolectric tests: it starts one stub server per JVM, publishes its
 * base address in the system property mylife.server, and offers helpers that either call the
 * server's API directly or drive the app's screens. A test makes a user with newUser and logs in
 * with login, which walks from the launcher to the login screen and then to the tabs. It then
 * polls with waitFor, which idles the main looper over and over until a condition holds.
 */
package com.misabex.mylife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.misabex.mylife.activity.LoginActivity;
import com.misabex.mylife.activity.MainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.MyLifeServer;

/**
 * Starts the server of stubs/ once, points the app at it, and drives the app's screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Static, so every subclass in the JVM shares one server; it stays null until the first
     * startServer.
     */
    protected static MyLifeServer server;
    /**
     * Counts users made, so two newUser calls in the same microsecond still get different numbers.
     */
    private static int users;

    /**
     * Runs before each test class, but the null check starts the server only once; port 0 lets the
     * system pick a free port, which port() then reports.
     */
    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null) {
            server = MyLifeServer.start(0);
            System.setProperty("mylife.server", "http://127.0.0.1:" + server.port() + "/");
        }
    }

    /** Runs the main thread until the condition holds, while the app's requests come back. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // Deadline of 15 seconds from now; the condition is read after each idle, so work queued
        // on the main looper has run before it is checked.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // Pauses 20 ms between rounds so replies from the server have time to arrive
                // before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // Reached only when the deadline passes with the condition still false; fail throws, so
        // the caller never goes on.
        fail("timed out waiting for " + what);
    }

    protected static void waitForToast(String text) {
        // Compares with the latest toast only, so a matching toast followed by another one does
        // not count.
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A call of the server's API, as the app makes it. */
    protected static JsonObject post(String method, String... fields) throws IOException {
        StringBuilder body = new StringBuilder();
        // fields are name and value pairs; an odd count reads past the end and throws. Only values
        // are URL-encoded, e.g. ("a", "x y", "b", "1") gives a=x+y&b=1.
        for (int i = 0; i < fields.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        // Reaches the server through its real port under /api/, independent of the app's own
        // client.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/api/" + method).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The reply body must be a JSON object, or getAsJsonObject throws.
        try (InputStream in = connection.getInputStream()) {
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Registers a new user on the server and answers its mobile number (password 123456). */
    protected static String newUser() throws IOException {
        // 137 followed by eight zero-padded digits from the clock in microseconds plus the
        // counter, taken modulo 10^8; e.g. 1234 gives 13700001234.
        String mobile = String.format("137%08d", (System.nanoTime() / 1000 + users++) % 100000000);
        // The code must be requested first, since register reads it back through lastCode.
        post("getCode", "mobile", mobile, "type", "register");
        post("register", "mobile", mobile, "code", server.lastCode(mobile), "password", "123456");
        return mobile;
    }

    /** The screen started last, brought up. */
    protected static <T extends Activity> T next(Class<T> type) {
        // Takes the oldest started intent not yet taken, so calls to next must follow the order in
        // which screens were started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup drives the screen through create, start, resume and visible, with the intent that
        // started it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the app from its launcher, expecting the login screen. */
    protected static LoginActivity launchToLogin() {
        // The intent comes from the package's launcher entry but is handed to MainActivity, which
        // must then start the login screen.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Robolectric.buildActivity(MainActivity.class, launch).setup();
        return next(LoginActivity.class);
    }

    /** Logs in through the login screen and answers the tabs. */
    protected static MainActivity login(String mobile) {
        LoginActivity login = launchToLogin();
        type(login, R.id.account, mobile);
        type(login, R.id.password, "123456");
        click(login, R.id.btn_login);
        // Only once the login screen is finishing is MainActivity taken from the started intents.
        waitFor("login", () -> login.isFinishing());
        return next(MainActivity.class);
    }

    /**
     * Replaces the field's text; the view with that id must be an EditText.
     */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Reads a TextView's text under root, e.g. a toolbar title from a window's decor view.
     */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The dialog most recently shown, which callers cast to the type they expect.
     */
    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
