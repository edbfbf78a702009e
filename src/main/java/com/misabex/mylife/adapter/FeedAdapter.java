/*
 * Binds one feed entry per row of feed_detail_recycle_item: author avatar and name, formatted
 * time, text, a photo grid, view and comment counts, like state and the list of likers. Photos and
 * likes are drawn through ContentUtil, and the photo grid receives whatever OnItemListener was set
 * through setOnItemListener at the time the row binds. The adapter keeps its own Context from the
 * constructor, and convert loads the avatar with it.
 */
package com.misabex.mylife.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misabex.mylife.R;
import com.misabex.mylife.bean.FeedListBean;
import com.misabex.mylife.bean.UserBean;
import com.misabex.mylife.utils.ContentUtil;
import com.misabex.mylife.utils.DateUtil;
import com.misabex.mylife.utils.FeedContentUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FeedAdapter extends BaseQuickAdapter<FeedListBean, BaseViewHolder> {

    private OnItemListener mOnItemListener;

    /**
     * Shadows the base adapter's mContext; convert uses this one, filled by the constructor.
     */
    private Context mContext;

    /**
     * The raw List is passed to the base adapter as the feed data.
     */
    public FeedAdapter(Context mContext, List data) {
        super(R.layout.feed_detail_recycle_item, data);
        this.mContext = mContext;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, final FeedListBean feed) {
        ImageView mUserImg = helper.getView(R.id.user_img);
        TextView mUserName = helper.getView(R.id.user_name);
        TextView mFeedTime = helper.getView(R.id.feed_time);
        AppCompatTextView mFeedInfo = helper.getView(R.id.feed_info);
        LinearLayout mFeedBody = helper.getView(R.id.feed_body);
        TextView mFeedSeeNum = helper.getView(R.id.feed_view_num);
        TextView mFeedCommentNum = helper.getView(R.id.feed_comment_num);
        LinearLayout mFeedCommentLayout = helper.getView(R.id.feed_comment_layout);
        ImageView mFeedLikeIcon = helper.getView(R.id.feed_like_icon);
        TextView mFeedLikeNum = helper.getView(R.id.feed_like_num);
        LinearLayout mFeedLikeLayout = helper.getView(R.id.feed_like_layout);
        LinearLayout mFeedActionLayout = helper.getView(R.id.feed_action_layout);
        TextView mLikePeople = helper.getView(R.id.like_people);
        LinearLayout mLikeWindow = helper.getView(R.id.like_window);
        LinearLayout mFeedCard = helper.getView(R.id.feed_card);
        RecyclerView mRecyclerView = helper.getView(R.id.recycler_view);

        UserBean user = feed.getUser();
        // A feed without a user gets an empty UserBean so the getters below still run; the avatar
        // then falls back to user_default, which is both placeholder and error image.
        if (user == null) user = new UserBean();
        RequestOptions requestOptions = new RequestOptions()
                .fitCenter()
                .placeholder(R.mipmap.user_default)
                .error(R.mipmap.user_default);
        Glide.with(mContext)
                .load(user.getAvatar())
                .apply(requestOptions)
                .into(mUserImg);
        mUserName.setText(user.getUsername());
        mFeedTime.setText(DateUtil.showTime(feed.getCreateTime()));
        mFeedInfo.setText(FeedContentUtil.getFeedText(feed.getFeedInfo(), mFeedInfo));
        final List<String> photos = feed.getPhotoList();
        if (photos != null && photos.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            // One or four photos use two columns (four become a 2×2 grid); any other count uses
            // three, so five photos lay out as a row of three and a row of two.
            int spanCount = 3;//图片的展示列
            int photosize = photos.size();
            if (photosize == 1 || photosize == 4) {//1张或4张图片时特殊处理
                spanCount = 2;//显示2列
            }
            // A new layout manager is set on every bind because a recycled row may have held a
            // different number of photos.
            mRecyclerView.setLayoutManager(new GridLayoutManager(mRecyclerView.getContext(), spanCount));//创建布局管理
            // mOnItemListener is set through setOnItemListener; until then photo taps are dropped.
            ContentUtil.setFeedPhotoAdapter(mRecyclerView, photos, mOnItemListener);//内容图片
        } else {
            // Hidden rather than left alone so a recycled row does not show the photos of the feed
            // it showed before.
            mRecyclerView.setVisibility(View.GONE);
        }
        mFeedSeeNum.setText(String.valueOf(feed.getViewNum()));
        mFeedCommentNum.setText(String.valueOf(feed.getCommentNum()));
        // Set in both branches so a recycled row never keeps the like state of an earlier feed.
        if (feed.isLike()) {
            mFeedLikeIcon.setSelected(true);
        } else {
            mFeedLikeIcon.setSelected(false);
        }
        // The like count, liker names and their container are all filled by ContentUtil from the
        // feed's like list.
        ContentUtil.setLikePeople(mLikePeople, mFeedLikeNum, mLikeWindow, feed.getLikeList());
    }

    /**
     * Rows read the field when they bind, so rows bound before this call hold the earlier value
     * until they are bound again.
     */
    public void setOnItemListener(OnItemListener onItemListener) {
        mOnItemListener = onItemListener;
    }

    public interface OnItemListener {
        /**
         * 点击feed
         */
        void onItemClick(View v, FeedListBean bean, int type);


        /**
         * 点击了图片
         *
         * @param list
         * @param position
         */
        void onPhotoClick(ArrayList<String> list, int position);


    }

}
