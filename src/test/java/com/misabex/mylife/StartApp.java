/*
 * Starts the app as the launcher would, under Robolectric, and prints the text of the first screen
 * to standard output instead of asserting anything. The launcher activity is built and driven
 * through setup(). If it finished itself and started another activity, that one is built instead.
 * print then walks its window's view tree depth-first.
 */
package com.misabex.mylife;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not a test: launches the app from its manifest launcher against the server of stubs/
 * and prints what the first screen shows. Run it with the README's start command.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Only one hop is followed. An activity that finishes while starting another gives way to
        // the started one, but a second redirect from there is not followed.
        if (activity.isFinishing() && next != null) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
        waitFor("the first screen", () -> true);
        // An unset mylife.server property prints as "(server null)".
        System.out.println("== " + activity.getClass().getSimpleName() + " (server " + System.getProperty("mylife.server") + ")");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Returning here skips an invisible or gone view together with all its children, because
        // the walk below is never reached.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String hint = text.getHint() == null ? "" : " (" + text.getHint() + ")";
            // A TextView subclass such as a Button or EditText counts too, and it is printed if it
            // has either text or a hint. For example, an empty field with hint "Phone" prints
            // "EditText:  (Phone)".
            if (text.getText().length() > 0 || hint.length() > 0) {
                System.out.println(view.getClass().getSimpleName() + ": " + text.getText() + hint);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
