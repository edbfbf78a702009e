// Stand-in, in stubs/, for AndroidPicker's SinglePicker: only what this app calls.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.util.List;

/**
 * A single-choice list dialog instead of a wheel. Picking an item reports it and closes the
 * dialog.
 */
public class SinglePicker<T> extends ConfirmPicker {

    private final Activity activity;
    private final List<T> items;
    private int selectedIndex;
    private boolean canceledOnTouchOutside = true;
    private OnItemPickListener<T> onItemPickListener;

    public SinglePicker(Activity activity, List<T> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /** A list does not wrap around, so there is nothing to switch off. */
    public void setCycleDisable(boolean cycleDisable) {
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        onItemPickListener = listener;
    }

    public void show() {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        int checked = selectedIndex >= 0 && selectedIndex < labels.length ? selectedIndex : -1;
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setSingleChoiceItems(labels, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        selectedIndex = which;
                        if (onItemPickListener != null) {
                            // This stub reports the item as soon as it is tapped and then closes
                            // the dialog. AndroidPicker's SinglePicker reports the selected item
                            // only when its confirm button is pressed.
                            onItemPickListener.onItemPicked(which, items.get(which));
                        }
                        d.dismiss();
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
        colorButtons(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), null);
    }

    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }
}
