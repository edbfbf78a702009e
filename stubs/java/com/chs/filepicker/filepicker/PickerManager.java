// Stand-in, in stubs/, for the FilePicker library's (com.chs.filepicker) PickerManager: only what this app calls.
package com.chs.filepicker.filepicker;

import com.chs.filepicker.filepicker.model.FileEntity;

import java.util.ArrayList;

/**
 * Holds the files picked by the file picker screen, for the screen that started it to read.
 */
public class PickerManager {

    private static final PickerManager INSTANCE = new PickerManager();

    /** The picked files; never null. */
    public ArrayList<FileEntity> files = new ArrayList<>();

    private PickerManager() {
    }

    public static PickerManager getInstance() {
        return INSTANCE;
    }
}
