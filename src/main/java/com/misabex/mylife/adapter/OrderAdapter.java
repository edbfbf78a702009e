/*
 * Binds purchase orders into adapter_order_item rows, showing order number, amount, the fixed
 * title "购买空间", the bought space in G, the creation time and whether the order is paid.
 */
package com.misabex.mylife.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;

import com.misabex.mylife.R;
import com.misabex.mylife.bean.OrderListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<OrderListBean.DataBean, BaseViewHolder> {

    public OrderAdapter(@Nullable List<OrderListBean.DataBean> data) {
        super(R.layout.adapter_order_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListBean.DataBean item) {
        AppCompatTextView tvOrderNumber = helper.getView(R.id.tv_order_number);
        AppCompatTextView tvOrderTotalPrice = helper.getView(R.id.tv_order_total_price);
        AppCompatTextView tvShopTitle = helper.getView(R.id.tv_shop_title);
        AppCompatTextView tvGoodsName = helper.getView(R.id.tv_goods_name);
        AppCompatTextView tvGoodsModel = helper.getView(R.id.tv_goods_model);
        AppCompatTextView tvGoodsNumber = helper.getView(R.id.tv_goods_number);
        AppCompatTextView tvOrderTime = helper.getView(R.id.tv_order_time);
        AppCompatTextView order_type = helper.getView(R.id.order_type);

        tvOrderNumber.setText(item.getOrder_no());
        tvOrderTotalPrice.setText(item.getAmount() + "");
        tvShopTitle.setText("购买空间");
        // Space is divided by 1024 twice before "G" is appended; for example 5242880 gives 5 and
        // the text "5G".
        tvGoodsName.setText(item.getSpace() / 1024 / 1024 + "G");
        tvOrderTime.setText(item.getCreated());
        // Only 0 and 1 set a status; any other value leaves the text from the row's previous bind
        // in place.
        if (item.getPayed() == 0) {
            //未支付
            order_type.setText("未支付");
        } else if (item.getPayed() == 1) {
            //已支付
            order_type.setText("已支付");
        }
    }
}
