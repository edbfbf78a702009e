/*
 * Clips every draw to a circle centred in the view, whose radius is half the shorter side, then
 * lets ImageView draw inside it; a 200×100 view gets a radius of 50 around (100, 50).
 */
package com.misabex.mylife.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An ImageView that shows its image in a circle.
 */
public class RoundImageView extends AppCompatImageView {

    private final Path circle = new Path();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is reused on every frame, so it is cleared first; otherwise the circles would
        // add up.
        circle.reset();
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.clipPath(circle);
        super.onDraw(canvas);
    }
}
