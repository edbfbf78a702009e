package com.misabex.mylife.utils;

import android.view.View;
import android.widget.TextView;

public class FeedContentUtil {

    /**
     * The text of a feed; the view is hidden when there is none.
     */
    public static CharSequence getFeedText(String feedInfo, TextView textView) {
        textView.setVisibility(feedInfo == null || feedInfo.isEmpty() ? View.GONE : View.VISIBLE);
        // Never null, so the result can go straight to setText. Both null and empty text hide the
        // view.
        return feedInfo == null ? "" : feedInfo;
    }
}
