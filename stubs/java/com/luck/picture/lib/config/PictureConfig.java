// Stand-in, in stubs/, for PictureSelector's PictureConfig: only what this app calls.
package com.luck.picture.lib.config;

public final class PictureConfig {

    /** Request code the app uses for picking pictures. */
    public static final int CHOOSE_REQUEST = 188;

    /** Selection mode allowing more than one item. */
    public static final int MULTIPLE = 2;

    private PictureConfig() {
    }
}
