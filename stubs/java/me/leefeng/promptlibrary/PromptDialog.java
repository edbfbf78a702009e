// Stand-in, in stubs/, for leefeng's PromptLibrary PromptDialog: only what this app calls.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

/**
 * Shows an action sheet or a warning as an AlertDialog. The dialog last shown is kept, and is
 * also the latest dialog the system knows of.
 */
public class PromptDialog {

    private final Activity activity;
    private AlertDialog dialog;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * One list item per button, in order; the cancel button is the negative button.
     */
    public void showAlertSheet(String title, boolean cancelable, PromptButton cancel,
                               final PromptButton... buttons) {
        String[] texts = new String[buttons.length];
        for (int i = 0; i < buttons.length; i++) {
            texts[i] = buttons[i].getText();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setCancelable(cancelable)
                .setItems(texts, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        buttons[which].performClick();
                    }
                });
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setNegativeButton(cancel.getText(), clickOf(cancel));
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        applyTextColor(DialogInterface.BUTTON_NEGATIVE, cancel);
    }

    /**
     * The message with the buttons: the first is the negative button, the second the positive.
     */
    public void showWarnAlert(String text, PromptButton... buttons) {
        dialog = new AlertDialog.Builder(activity).setMessage(text)
                .setNegativeButton(buttons[0].getText(), clickOf(buttons[0]))
                .setPositiveButton(buttons[1].getText(), clickOf(buttons[1]))
                .create();
        dialog.show();
        applyTextColor(DialogInterface.BUTTON_NEGATIVE, buttons[0]);
        applyTextColor(DialogInterface.BUTTON_POSITIVE, buttons[1]);
    }

    private static DialogInterface.OnClickListener clickOf(final PromptButton button) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                button.performClick();
            }
        };
    }

    private void applyTextColor(int which, PromptButton button) {
        if (button.getTextColor() != null) {
            dialog.getButton(which).setTextColor(button.getTextColor());
        }
    }
}
