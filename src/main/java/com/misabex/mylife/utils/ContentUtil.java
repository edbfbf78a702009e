package com.misabex.mylife.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.misabex.mylife.R;
import com.misabex.mylife.adapter.FeedAdapter;
import com.misabex.mylife.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

public class ContentUtil {

    /**
     * Shows the photos of a feed in the grid; a tap hands the list and the position to the listener.
     */
    public static void setFeedPhotoAdapter(RecyclerView recyclerView, List<String> photos, FeedAdapter.OnItemListener listener) {
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_file, photos) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // Each cell loads its string, a URL or a path, with Glide into the imgpath view.
                Glide.with(mContext).load(item).into((ImageView) helper.getView(R.id.imgpath));
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            if (listener != null) {
                // A copy, so the listener can keep or change the list without touching the
                // adapter's data.
                listener.onPhotoClick(new ArrayList<>(photos), position);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Shows the names of the users who liked a feed and their count; the row is hidden when nobody did.
     */
    public static void setLikePeople(TextView likePeople, TextView likeNum, LinearLayout likeWindow, List<UserBean> likeList) {
        // A null list counts as nobody.
        int count = likeList == null ? 0 : likeList.size();
        likeNum.setText(String.valueOf(count));
        likeWindow.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // Joined with the enumeration comma: users A, B and C give "A、B、C".
            names.append(i == 0 ? "" : "、").append(likeList.get(i).getUsername());
        }
        // Set even when empty, so a reused row does not keep the names it showed before.
        likePeople.setText(names);
    }
}
