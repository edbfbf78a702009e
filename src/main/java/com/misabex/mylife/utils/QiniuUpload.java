package com.misabex.mylife.utils;

import android.os.Handler;
import android.util.Base64;

import com.misabex.mylife.httputils.Urls;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Uploads files to the cloud storage behind Urls.QINIU_URL with the Qiniu SDK.
 */
public class QiniuUpload {

    private static UploadManager uploadManager;
    /**
     * State of a single batch, shared by every caller and guarded by the class lock in finish. Two
     * batches running at once would mix their keys and counts.
     */
    private static final List<String> batch = new ArrayList<>();
    private static int finished;

    static {
        // Switches off the SDK's record collection and its upload before any manager is built.
        com.qiniu.android.collect.Config.isRecord = false;
        com.qiniu.android.collect.Config.isUpload = false;
    }

    /**
     * Built once, on first use; synchronized so parallel uploads get the same manager.
     */
    private static synchronized UploadManager manager() throws Exception {
        if (uploadManager == null) {
            URL server = new URL(Urls.BASE_URL);
            uploadManager = new UploadManager(new Configuration.Builder().useHttps(false)
                    .zone(new FixedZone(new String[]{server.getHost() + ":" + server.getPort()})).build());
        }
        return uploadManager;
    }

    /**
     * An upload token signed the way the storage's own Auth does: access key, signature of the
     * encoded put policy, and the policy.
     */
    static String token() throws Exception {
        // The deadline is in Unix seconds, one hour after the token is made.
        String policy = "{\"scope\":\"" + Urls.QINIU_BUCKET + "\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        // URL-safe Base64 without line breaks. The encoded policy, not the raw JSON, is what gets
        // signed and sent.
        String encoded = Base64.encodeToString(policy.getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP);
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(Urls.QINIU_SK.getBytes("UTF-8"), "HmacSHA1"));
        String sign = Base64.encodeToString(mac.doFinal(encoded.getBytes("UTF-8")), Base64.URL_SAFE | Base64.NO_WRAP);
        return Urls.QINIU_AK + ":" + sign + ":" + encoded;
    }

    private interface Done {
        /**
         * The key of the stored file, or null when the upload failed.
         */
        void done(String key);
    }

    private static void put(File file, String key, final Done done) {
        try {
            // A new token for each file, so each one gets a fresh deadline. The callback passes on
            // the key when info is OK, and null otherwise.
            manager().put(file, key, token(), (k, info, response) -> done.done(info.isOK() ? k : null), null);
        } catch (Exception e) {
            // Failures before the upload starts still reach done, so they are counted in the
            // batch.
            done.done(null);
        }
    }

    /**
     * Uploads one file of a batch of batchSize files. When the whole batch is in, message 1 carries
     * the keys of the uploaded files as one comma-separated string; a failed file sends 0.
     */
    public static void qiniu(File file, final Handler handler, final int batchSize) {
        put(file, "doc/" + System.currentTimeMillis() + "/" + file.getName(), key -> finish(handler, batchSize, key));
    }

    /**
     * Synchronized so the list and the count stay consistent when upload callbacks arrive
     * concurrently.
     */
    private static synchronized void finish(Handler handler, int batchSize, String key) {
        if (key == null) {
            handler.sendEmptyMessage(0);
        } else {
            batch.add(key);
        }
        // Failures count toward batchSize too, so a batch completes even when files fail. With
        // batchSize 3 and one failure, 0 is sent once, then 1 with two keys.
        if (++finished >= batchSize) {
            // When every file failed, only the 0 messages are sent.
            if (!batch.isEmpty()) {
                handler.obtainMessage(1, android.text.TextUtils.join(",", batch)).sendToTarget();
            }
            // Reset for the next batch.
            batch.clear();
            finished = 0;
        }
    }

    /**
     * Uploads one picture; message 1 carries its key, 0 means it failed.
     */
    public static void upload(String path, final Handler handler) {
        File file = new File(path);
        put(file, "avatar/" + System.currentTimeMillis() + "_" + file.getName(),
                key -> handler.obtainMessage(key == null ? 0 : 1, key).sendToTarget());
    }
}
