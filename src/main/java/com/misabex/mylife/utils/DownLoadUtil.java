package com.misabex.mylife.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import com.misabex.mylife.httputils.Urls;

/**
 * Downloads a new release of the app and installs it. Where the app may not install packages yet,
 * it first asks the user in the settings (request 10086), and the screen installs on return.
 */
public class DownLoadUtil {

    public static final String APK_PATH = Urls.FilePath + "mylife.apk";

    /**
     * The Handler binds to the calling thread's looper, so call this on the main thread. It holds
     * the activity until the download answers.
     */
    @SuppressLint("HandlerLeak")
    public static void startDownLoad(final Activity activity, String url) {
        ToastHelper.showShortToast(activity, "正在下载...");
        AppTools.downloadFile(APK_PATH, url, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only 100 means success; the download sends 0 on any failure.
                if (msg.what != 100) {
                    ToastHelper.showShortToast(activity, "下载失败");
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        && !activity.getPackageManager().canRequestPackageInstalls()) {
                    // The calling screen must handle request 10086 in onActivityResult and install
                    // from there; nothing here waits for the answer.
                    activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                            Uri.parse("package:" + activity.getPackageName())), 10086);
                } else {
                    AppTools.installApk(activity);
                }
            }
        });
    }
}
