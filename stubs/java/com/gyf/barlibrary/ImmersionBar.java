// Stand-in, in stubs/, for ImmersionBar (com.gyf.barlibrary): only what this app calls.
package com.gyf.barlibrary;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Collects the bar settings and applies them to the activity's window in {@link #init()}. The
 * status bar becomes transparent and the content is laid out under it; a title bar given here
 * gets the status bar's height as top padding so its content stays below the bar.
 */
public class ImmersionBar {

    private final Activity activity;
    private View titleBar;
    private int titleBarId;
    private boolean statusBarDarkFont;
    private float statusBarAlpha;
    private int navigationBarColorRes;
    private boolean navigationBarDarkIcon;
    private float navigationBarAlpha;
    private boolean keyboardEnable;
    private Boolean fitsSystemWindows;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar titleBar(View view) {
        titleBar = view;
        return this;
    }

    public ImmersionBar titleBar(int viewId) {
        titleBarId = viewId;
        return this;
    }

    /**
     * Dark status bar text. Where the system cannot draw dark text (before API 23) the status bar
     * is darkened instead, by the given alpha of black.
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        statusBarDarkFont = isDarkFont;
        statusBarAlpha = statusAlpha;
        return this;
    }

    public ImmersionBar navigationBarColor(int colorRes) {
        navigationBarColorRes = colorRes;
        return this;
    }

    /**
     * Dark navigation bar icons. Before API 26 the navigation bar colour is darkened instead, by
     * the given alpha of black.
     */
    public ImmersionBar navigationBarDarkIcon(boolean isDarkIcon, float navigationAlpha) {
        navigationBarDarkIcon = isDarkIcon;
        navigationBarAlpha = navigationAlpha;
        return this;
    }

    /** When true the window resizes for the soft keyboard, so input fields stay visible. */
    public ImmersionBar keyboardEnable(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    /** Sets fitsSystemWindows on the first view of the activity's content. */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    /**
     * The window calls here need API 21, so this stub has no path below it; ImmersionBar itself
     * also works on API 19, by making the status bar translucent and placing a coloured view of
     * its own there.
     */
    public void init() {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        int flags = window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        int statusBarColor = Color.TRANSPARENT;
        if (Build.VERSION.SDK_INT >= 23) {
            flags = statusBarDarkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else if (statusBarDarkFont) {
            statusBarColor = ColorUtils.setAlphaComponent(Color.BLACK, Math.round(statusBarAlpha * 255));
        }
        window.setStatusBarColor(statusBarColor);

        int navigationBarColor = navigationBarColorRes != 0
                ? ContextCompat.getColor(activity, navigationBarColorRes) : window.getNavigationBarColor();
        if (Build.VERSION.SDK_INT >= 26) {
            flags = navigationBarDarkIcon ? flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        } else if (navigationBarDarkIcon) {
            navigationBarColor = ColorUtils.blendARGB(navigationBarColor, Color.BLACK, navigationBarAlpha);
        }
        window.setNavigationBarColor(navigationBarColor);
        window.getDecorView().setSystemUiVisibility(flags);

        if (keyboardEnable) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        if (fitsSystemWindows != null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            View first = content.getChildAt(0);
            if (first != null) {
                first.setFitsSystemWindows(fitsSystemWindows);
                first.requestApplyInsets();
            }
        }
        View bar = titleBar != null ? titleBar : titleBarId != 0 ? activity.findViewById(titleBarId) : null;
        if (bar != null) {
            padTitleBar(bar, statusBarHeight(activity.getResources()));
        }
    }

    /**
     * Top padding becomes the status bar height. A bar of fixed height grows by the same amount,
     * so the room for its content is unchanged; calling this again changes nothing.
     */
    private static void padTitleBar(View bar, int statusBarHeight) {
        ViewGroup.LayoutParams params = bar.getLayoutParams();
        if (params.height > 0) {
            params.height += statusBarHeight - bar.getPaddingTop();
            bar.setLayoutParams(params);
        }
        bar.setPadding(bar.getPaddingLeft(), statusBarHeight, bar.getPaddingRight(), bar.getPaddingBottom());
    }

    private static int statusBarHeight(Resources resources) {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id != 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
