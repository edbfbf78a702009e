// Stand-in, in stubs/, for android-adDialog's AdManager, an ad service: showAdDialog shows nothing.
package com.uuch.adlibrary;

import android.app.Activity;
import android.view.View;

import com.uuch.adlibrary.bean.AdInfo;

import java.util.List;

/**
 * Ads are not part of this build: the settings only keep the chain going and no dialog appears, so
 * the image click listener is never called.
 */
public class AdManager {

    public AdManager(Activity context, List<AdInfo> advInfoList) {
    }

    public AdManager setOnImageClickListener(OnImageClickListener onImageClickListener) {
        return this;
    }

    public AdManager setPadding(int padding) {
        return this;
    }

    public AdManager setWidthPerHeight(float widthPerHeight) {
        return this;
    }

    /** Shows nothing. */
    public void showAdDialog(int animType) {
    }

    public interface OnImageClickListener {
        void onImageClick(View view, AdInfo advInfo);
    }
}
