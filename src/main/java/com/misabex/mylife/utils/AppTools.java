/*
 * Small static helpers for the screens: they check a mobile number, read the app's version, round
 * and reformat values, download a file on a worker thread and report through a Handler, open or
 * install a file through a content URI, read the address book and place a call. Every download
 * shares the one OkHttpClient, and installApk opens the file that a download to
 * DownLoadUtil.APK_PATH wrote.
 */
package com.misabex.mylife.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.misabex.mylife.R;
import com.misabex.mylife.bean.MyPhoneBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AppTools {

    /**
     * The zodiac images, in the order 子鼠 … 亥猪.
     */
    public static final int[] SHENGXIAO = {
            R.mipmap.sx_shu, R.mipmap.sx_niu, R.mipmap.sx_hu, R.mipmap.sx_tu, R.mipmap.sx_long, R.mipmap.sx_she,
            R.mipmap.sx_ma, R.mipmap.sx_yang, R.mipmap.sx_hou, R.mipmap.sx_ji, R.mipmap.sx_gou, R.mipmap.sx_zhu
    };

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isMobileNO(String mobile) {
        // matches tests the whole string, so spaces or a leading +86 fail; a null mobile throws
        // NullPointerException.
        return mobile.matches("1[3-9]\\d{9}");
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Keeps two decimals.
     */
    public static double baoliu(double value) {
        // NaN and infinities are returned as they are, because new BigDecimal(double) throws
        // NumberFormatException for them.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        // Rounds the exact binary value of the double half up, so 3.14159 gives 3.14 but 1.005,
        // stored just below 1.005, gives 1.0.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Parses a date with the pattern and writes it back with the same pattern, so "1990-5-3" becomes
     * "1990-05-03" for "yyyy-mm-dd". A text that does not fit is kept as it is.
     */
    public static String formatTime(String time, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        try {
            // Parsing and then formatting with the same pattern pads the fields; parse reads from
            // the start, so text left after a valid date is dropped rather than refused.
            return format.format(format.parse(time));
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * Downloads url into path on a background thread, then sends message 100 with the path, or 0.
     */
    public static void downloadFile(String path, String url, Handler handler) {
        download(path, url, handler, 100);
    }

    /**
     * As downloadFile, answering 200.
     */
    public static void downloadFileNew(String path, String url, Handler handler) {
        download(path, url, handler, 200);
    }

    private static void download(final String path, final String url, final Handler handler, final int what) {
        new Thread(() -> {
            File file = new File(path);
            file.getParentFile().mkdirs();
            // try-with-resources closes the response, and with it the body, on every path,
            // including the throw below.
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                // A non-2xx status becomes an exception, so an error page is never written to the
                // file and the failure branch runs instead.
                if (!response.isSuccessful()) {
                    throw new java.io.IOException("HTTP " + response.code());
                }
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
                // Sent only after both streams are closed, so the receiver finds the complete
                // file; what is 100 or 200, as the caller chose.
                handler.obtainMessage(what, path).sendToTarget();
            } catch (Exception e) {
                // Deletes a partly written file so a failed download leaves nothing at path;
                // message 0 still carries the path.
                file.delete();
                handler.obtainMessage(0, path).sendToTarget();
            }
        }).start();
    }

    /**
     * Opens a file with an app that shows its type.
     */
    public static void openFileByPathNew(Context context, String path) {
        // The text after the last dot, lower-cased: /sdcard/a/Report.PDF gives pdf, which maps to
        // application/pdf.
        String extension = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        view(context, new File(path), type == null ? "*/*" : type);
    }

    /**
     * Installs the apk that DownLoadUtil downloaded.
     */
    public static void installApk(Context context) {
        view(context, new File(DownLoadUtil.APK_PATH), "application/vnd.android.package-archive");
    }

    private static void view(Context context, File file, String type) {
        // The authority is the package name plus .fileprovider and must name a FileProvider of
        // this app.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type);
        // The read grant lets the chosen app open the content URI; NEW_TASK lets a non-Activity
        // context start it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The contacts of the phone's address book (needs READ_CONTACTS).
     */
    public static List<MyPhoneBean> phoneContactsList(Context context) {
        List<MyPhoneBean> list = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Spaces and hyphens are stripped, so 138 0013-8000 is stored as 13800138000.
                list.add(new MyPhoneBean(cursor.getString(0), cursor.getString(1).replaceAll("[\\s-]", "")));
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Calls the number (needs CALL_PHONE).
     */
    public static void dail(String phone, Activity activity) {
        // ACTION_CALL dials at once, without showing the dialer first.
        activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
    }
}
