// Stand-in, in stubs/, for PictureSelector's PictureMimeType: only what this app calls.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    /** Pictures and videos. */
    public static int ofAll() {
        return 0;
    }
}
