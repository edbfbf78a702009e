/*
 * Binds each SpaceListBean.DataBean to an item_space row. The row has a two-line size and price
 * label whose colors swap on the item's flag, and a discount label that appears only when sale is
 * nonzero.
 */
package com.misabex.mylife.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.misabex.mylife.R;
import com.misabex.mylife.bean.SpaceListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SpaceListAdapter extends BaseQuickAdapter<SpaceListBean.DataBean,BaseViewHolder> {
    /**
     * Used only to resolve color resources inside convert.
     */
    Context mContext;

    public SpaceListAdapter(Context context,@Nullable List<SpaceListBean.DataBean> data) {
        super(R.layout.item_space, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SpaceListBean.DataBean item) {
        // For example, space 100 and amount 9.9 give the two-line text "100G\n9.9元".
        helper.setText(R.id.yibai_tv, item.getSpace() + "G\n" + item.getAmount() + "元");
        TextView yibai_tv = helper.getView(R.id.yibai_tv);
        TextView sale_tv = helper.getView(R.id.sale_tv);
        // A flagged item gets white text on basecolor, and any other item gets the inverse colors.
        if (item.isFlag()){
            yibai_tv.setTextColor(mContext.getResources().getColor(R.color.white));
            yibai_tv.setBackgroundColor(mContext.getResources().getColor(R.color.basecolor));
        }else {
            yibai_tv.setTextColor(mContext.getResources().getColor(R.color.basecolor));
            yibai_tv.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        // A sale of 0 hides the label with GONE, so it takes no space. Any other value, such as 8,
        // shows as "8折".
        if (item.getSale() != 0){
            sale_tv.setText(item.getSale() + "折");
            sale_tv.setVisibility(View.VISIBLE);
        }else {
            sale_tv.setVisibility(View.GONE);
        }
    }
}
