package com.misabex.mylife.httputils;

import android.os.Environment;

/**
 * Addresses of the server. The base address is a setting: the system property "mylife.server",
 * by default the server of stubs/ on this machine.
 */
public class Urls {

    /**
     * Read once when the class loads, so the property must be set before Urls is first used. It
     * should end with a slash, because the paths below are appended to it directly.
     */
    public static final String BASE_URL = System.getProperty("mylife.server", "http://127.0.0.1:8086/");

    /**
     * Base of the stored files: a file's key is appended to it.
     */
    public static final String QINIU_URL = BASE_URL + "file/";

    /**
     * Keys of the cloud storage, used to sign upload tokens; also settings.
     */
    public static final String QINIU_AK = System.getProperty("mylife.qiniu.ak", "mylife-ak");
    public static final String QINIU_SK = System.getProperty("mylife.qiniu.sk", "mylife-sk");
    /**
     * Also the scope of every upload token QiniuUpload signs.
     */
    public static final String QINIU_BUCKET = "mylife";

    /**
     * Local folder of the downloaded files.
     */
    public static final String FilePath = Environment.getExternalStorageDirectory().getPath() + "/mylife/";
}
