// Stand-in, in stubs/, for the addressselect library's UiUtils: only what this app calls.
package com.address.xiaolei.addressselect.utils;

import android.content.Context;

public final class UiUtils {

    private UiUtils() {
    }

    /** dp to pixels, rounded to the nearest pixel. */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
