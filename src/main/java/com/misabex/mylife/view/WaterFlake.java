package com.misabex.mylife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.misabex.mylife.model.WaterModel;

import java.util.List;

/**
 * Shows tags as bubbles scattered over the view; a tap or a long press reports the tag.
 */
public class WaterFlake extends FrameLayout {

    private static final int COLUMNS = 3;
    private OnWaterItemListener onWaterItemListener;
    private OnWaterItemLongListener onWaterItemLongListener;

    public WaterFlake(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnWaterItemListener {
        void onItemClick(WaterModel waterModel);
    }

    public interface OnWaterItemLongListener {
        void onItemLongClick(WaterModel waterModel);
    }

    public void setOnWaterItemListener(OnWaterItemListener listener) {
        onWaterItemListener = listener;
    }

    public void setOnWaterItemLongListener(OnWaterItemLongListener listener) {
        onWaterItemLongListener = listener;
    }

    /**
     * Replaces the bubbles with one per model, made from itemLayout (a TextView), spread over the
     * size of parent in rows of three, each shifted a little so that they look scattered.
     */
    public void setModelList(List<WaterModel> modelList, View parent, int itemLayout) {
        // Earlier bubbles and their listeners are dropped on every call.
        removeAllViews();
        // Before layout the parent's width is 0, so the screen width is used instead.
        int width = parent.getWidth() > 0 ? parent.getWidth() : getResources().getDisplayMetrics().widthPixels;
        // Each cell is a third of the width, and rows are one cell apart.
        int cell = width / COLUMNS;
        for (int i = 0; i < modelList.size(); i++) {
            final WaterModel model = modelList.get(i);
            // Inflated against this view but not attached, so the layout's attributes are parsed;
            // addView then uses the params built below.
            TextView bubble = (TextView) LayoutInflater.from(getContext()).inflate(itemLayout, this, false);
            bubble.setText(model.getContent());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Column offset plus 0 to 4 tenths of a cell. For i = 4 and cell 300: the column gives
            // 300, and 148 % 5 = 3 adds 90, so 390.
            params.leftMargin = (i % COLUMNS) * cell + (i * 37 % 5) * cell / 10;
            // Row offset plus 0 to 6 fourteenths of a cell. For i = 4 and cell 300: the row gives
            // 300, and 212 % 7 = 2 adds 42, so 342. Rows keep going down with no limit.
            params.topMargin = (i / COLUMNS) * cell + (i * 53 % 7) * cell / 14;
            // The listeners are read at tap time, so listeners set after this call still work.
            bubble.setOnClickListener(v -> {
                if (onWaterItemListener != null) {
                    onWaterItemListener.onItemClick(model);
                }
            });
            bubble.setOnLongClickListener(v -> {
                if (onWaterItemLongListener != null) {
                    onWaterItemLongListener.onItemLongClick(model);
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            });
            addView(bubble, params);
        }
    }
}
