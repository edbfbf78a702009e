// Stand-in, in stubs/, for the addressselect library's SlideBar: only what this app calls.
package com.address.xiaolei.addressselect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letters A to Z and "#" from top to bottom, each in an equal share of the height. Touching or
 * sliding over a letter reports it, once each time the touched letter changes.
 */
public class SlideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int touchedIndex = -1;
    private OnTouchingLetterChangedListener listener;

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = (float) getHeight() / LETTERS.length;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touchedIndex ? Color.parseColor("#3F51B5") : Color.parseColor("#666666"));
            float baseline = cell * i + (cell - metrics.ascent - metrics.descent) / 2f;
            canvas.drawText(LETTERS[i], getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = (int) (event.getY() / getHeight() * LETTERS.length);
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                if (index != touchedIndex) {
                    touchedIndex = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index], 0);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter, int offset);
    }
}
