// Stand-in, in stubs/, for the FilePicker library's (com.chs.filepicker) FileEntity: only what this app calls.
package com.chs.filepicker.filepicker.model;

/**
 * One picked file, by path.
 */
public class FileEntity {

    private final String path;

    public FileEntity(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
