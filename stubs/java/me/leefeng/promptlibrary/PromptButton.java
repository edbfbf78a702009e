// Stand-in, in stubs/, for leefeng's PromptLibrary PromptButton: only what this app calls.
package me.leefeng.promptlibrary;

/**
 * A labelled choice for {@link PromptDialog}; the listener may be null, in which case pressing the
 * button only closes the dialog.
 */
public class PromptButton {

    private final String text;
    private final PromptButtonListener listener;
    private Integer textColor;

    public PromptButton(String text, PromptButtonListener listener) {
        this.text = text;
        this.listener = listener;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    String getText() {
        return text;
    }

    /** Null until setTextColor is called. */
    Integer getTextColor() {
        return textColor;
    }

    void performClick() {
        if (listener != null) {
            listener.onClick(this);
        }
    }
}
