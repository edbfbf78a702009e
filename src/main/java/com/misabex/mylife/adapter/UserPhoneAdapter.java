/*
 * Lists contacts in item_city rows, showing each contact's name and mobile number. A tap on a
 * row's call icon is forwarded, with that row's DataBean, to the OnCallListener stored by
 * setCallClickListener. The click handler calls that listener without a null check, so
 * setCallClickListener must run before any icon can be tapped.
 */
package com.misabex.mylife.adapter;

import android.view.View;
import android.widget.ImageView;

import com.misabex.mylife.R;
import com.misabex.mylife.bean.UserPhoneList;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class UserPhoneAdapter extends BaseQuickAdapter<UserPhoneList.DataBean, BaseViewHolder> {
    private OnCityClickListener onCityClickListener;
    private OnCallListener onCallListener;
    public UserPhoneAdapter() {
        super(R.layout.item_city);
    }
    /**
     * Only delegates to the base class, so long-click behaviour is unchanged.
     */
    @Override
    public boolean setOnItemLongClick(View v, int position) {
        return super.setOnItemLongClick(v, position);
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserPhoneList.DataBean item) {
        helper.setText(R.id.tv_city_name, item.getContact_name());
        helper.setText(R.id.tv_phone,item.getContact_mobile());
        ImageView callPhone = helper.getView(R.id.call_img);
        // A new listener is attached on every bind and captures that bind's item. A recycled row
        // therefore reports its current contact, not an earlier one.
        callPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCallListener.onClick(item);
            }
        });
    }
    public void setCallClickListener(OnCallListener listener) {
        this.onCallListener = listener;
    }

    public interface OnCallListener{
        void onClick(UserPhoneList.DataBean item);
    }

    public interface OnCityClickListener {
        void onClick(UserPhoneList.DataBean item);
    }
}
