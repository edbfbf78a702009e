/*
 * Shows each PhoneBean's phone name in the tv_city_name text of the item_city layout, one row per
 * bean, and registers no click handling of its own.
 */
package com.misabex.mylife.adapter;

import com.address.xiaolei.addressselect.vo.CityVo;
import com.misabex.mylife.R;
import com.misabex.mylife.bean.PhoneBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class DefaultPhoneAdapter extends BaseQuickAdapter<PhoneBean, BaseViewHolder> {

    public DefaultPhoneAdapter() {
        super(R.layout.item_city);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhoneBean item) {
        helper.setText(R.id.tv_city_name, item.getPhoneName());
    }

    private OnCityClickListener onCityClickListener;

    public interface OnCityClickListener {
        void onClick(CityVo cityVo);
    }

}
