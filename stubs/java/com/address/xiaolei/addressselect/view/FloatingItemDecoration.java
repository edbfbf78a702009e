// Stand-in, in stubs/, for the addressselect library's FloatingItemDecoration: only what this app calls.
package com.address.xiaolei.addressselect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.address.xiaolei.addressselect.utils.UiUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Section titles and dividers for a vertical list. A row whose adapter position has a key gets a
 * title bar with the key's text above it; other rows get a thin divider above them. With floating
 * on, the title of the section of the first visible row stays pinned at the top, and is pushed up
 * by the next section's title.
 */
public class FloatingItemDecoration extends RecyclerView.ItemDecoration {

    private final TreeMap<Integer, String> keys = new TreeMap<>();
    private final Paint dividerPaint = new Paint();
    private final Paint titleBackgroundPaint = new Paint();
    private final Paint titleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int dividerHeight;
    private final int titleTextLeft;
    private int titleHeight;
    private boolean showFloatingHeaderOnScrolling;
    private RecyclerView recyclerView;

    /**
     * The app passes (100, 1): the line between rows is dividerHeightDp thick. dividerWidthDp
     * would be the line between columns of a horizontal list; the lists here are all vertical.
     */
    public FloatingItemDecoration(Context context, int dividerColor, float dividerWidthDp, float dividerHeightDp) {
        dividerPaint.setColor(dividerColor);
        dividerHeight = UiUtils.dp2px(context, dividerHeightDp);
        titleHeight = UiUtils.dp2px(context, 27);
        titleTextLeft = UiUtils.dp2px(context, 16);
        titleBackgroundPaint.setColor(Color.parseColor("#F2F2F2"));
        titleTextPaint.setColor(Color.parseColor("#666666"));
        titleTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
    }

    public void setmTitleHeight(int titleHeight) {
        this.titleHeight = titleHeight;
    }

    public void setShowFloatingHeaderOnScrolling(boolean show) {
        showFloatingHeaderOnScrolling = show;
    }

    /**
     * Adapter position to title text. Replaces the earlier keys and redraws.
     */
    public void setKeys(HashMap<Integer, String> keys) {
        this.keys.clear();
        this.keys.putAll(keys);
        if (recyclerView != null) {
            recyclerView.invalidateItemDecorations();
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        recyclerView = parent;
        int position = parent.getChildAdapterPosition(view);
        if (keys.containsKey(position)) {
            outRect.set(0, titleHeight, 0, 0);
        } else if (position > 0) {
            outRect.set(0, dividerHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getTop() - params.topMargin;
            if (keys.containsKey(position)) {
                drawTitle(c, left, right, top - titleHeight, keys.get(position));
            } else if (position > 0) {
                c.drawRect(left, top - dividerHeight, right, top, dividerPaint);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!showFloatingHeaderOnScrolling || parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        Map.Entry<Integer, String> section = position == RecyclerView.NO_POSITION ? null : keys.floorEntry(position);
        if (section == null) {
            return;
        }
        int top = parent.getPaddingTop();
        if (keys.containsKey(position + 1)) {
            top = Math.min(top, first.getBottom() - titleHeight);
        }
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), top, section.getValue());
    }

    private void drawTitle(Canvas c, int left, int right, int top, String text) {
        c.drawRect(left, top, right, top + titleHeight, titleBackgroundPaint);
        Paint.FontMetrics metrics = titleTextPaint.getFontMetrics();
        float baseline = top + (titleHeight - metrics.ascent - metrics.descent) / 2f;
        c.drawText(text, left + titleTextLeft, baseline, titleTextPaint);
    }
}
