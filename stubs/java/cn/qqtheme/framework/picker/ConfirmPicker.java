// Stand-in, in stubs/, for AndroidPicker's common picker base: only what this app calls.
package cn.qqtheme.framework.picker;

import android.widget.Button;

/**
 * The colours that both pickers take. A dialog has no wheel, so only the cancel and confirm
 * colours are shown, on its buttons.
 */
public abstract class ConfirmPicker {

    private Integer cancelTextColor;
    private Integer pressedTextColor;

    /** The wheel's text colour: a dialog has no wheel. */
    public void setTextColor(int color) {
    }

    /** The wheel's divider colour: a dialog has no wheel. */
    public void setDividerColor(int color) {
    }

    public void setCancelTextColor(int color) {
        cancelTextColor = color;
    }

    public void setPressedTextColor(int color) {
        pressedTextColor = color;
    }

    protected void colorButtons(Button cancel, Button confirm) {
        if (cancelTextColor != null && cancel != null) {
            cancel.setTextColor(cancelTextColor);
        }
        if (pressedTextColor != null && confirm != null) {
            confirm.setTextColor(pressedTextColor);
        }
    }
}
