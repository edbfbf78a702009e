/*
 * Recursively reads external storage once when the screen starts, collecting every file path that
 * is not hidden, and shows the file names in a multiple-choice list whose row positions match the
 * indexes of paths. Pressing the right toolbar text rebuilds PickerManager's shared file list from
 * the checked rows and finishes with RESULT_OK. The back icon finishes without touching that list
 * or setting a result, so the caller sees the default RESULT_CANCELED.
 */
package com.misabex.mylife.activity.doc;

import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.chs.filepicker.filepicker.PickerManager;
import com.chs.filepicker.filepicker.model.FileEntity;
import com.misabex.mylife.R;
import com.misabex.mylife.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the files of the phone's storage; the ticked ones are left in PickerManager's files when
 * the user confirms.
 */
public class DocFilePickerActivity extends BaseActivity {

    @BindView(R.id.toolbar_back)
    ImageView toolbar_back;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.toolbar_right)
    TextView toolbar_right;
    @BindView(R.id.file_list)
    ListView file_list;

    /**
     * Full paths in the order addFiles found them; row i of file_list shows the name of
     * paths.get(i), and the confirm handler depends on that match.
     */
    private final List<String> paths = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doc_file_picker;
    }

    @Override
    protected void initData() {
        super.initData();
        toolbar_title.setText("选择文件");
        toolbar_right.setText("确定");
        toolbar_back.setOnClickListener(v -> finish());
        // The whole storage tree is read here, on this thread, before the adapter is set.
        addFiles(Environment.getExternalStorageDirectory());
        List<String> names = new ArrayList<>();
        for (String path : paths) {
            names.add(new File(path).getName());
        }
        file_list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        file_list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        toolbar_right.setOnClickListener(v -> {
            // Cleared first so files picked on an earlier visit are dropped; with no row checked,
            // the shared list ends up empty.
            PickerManager.getInstance().files.clear();
            for (int i = 0; i < paths.size(); i++) {
                if (file_list.isItemChecked(i)) {
                    PickerManager.getInstance().files.add(new FileEntity(paths.get(i)));
                }
            }
            setResult(RESULT_OK);
            finish();
        });
    }

    /**
     * Depth-first: entries are handled in the order listFiles returns them, and each subfolder's
     * files are inserted where that subfolder appears. listFiles gives null for an unreadable
     * folder, which quietly ends that branch.
     */
    private void addFiles(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // A hidden folder is skipped as a whole, so its contents are never visited.
            if (file.isHidden()) {
                continue;
            }
            if (file.isDirectory()) {
                addFiles(file);
            } else {
                paths.add(file.getPath());
            }
        }
    }
}
