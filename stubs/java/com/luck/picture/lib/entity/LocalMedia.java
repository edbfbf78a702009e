// Stand-in, in stubs/, for PictureSelector's LocalMedia: only what this app calls.
package com.luck.picture.lib.entity;

/**
 * One picked item, as a path to a readable local file.
 */
public class LocalMedia {

    private String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
