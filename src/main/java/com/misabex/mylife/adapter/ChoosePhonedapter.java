/*
 * Binds MyPhoneBean rows into item_choosephone, showing name, phone and a checkbox taken from
 * isCheck. Taps on the call icon and on the checkbox are not handled here but forwarded to the two
 * listeners set through setCallClickListener and setOnCheckBoxClickListener. The adapter never
 * changes isCheck itself, so the checkbox listener must update the item for the state to survive
 * rebinding.
 */
package com.misabex.mylife.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.misabex.mylife.R;
import com.misabex.mylife.bean.MyPhoneBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ChoosePhonedapter extends BaseQuickAdapter<MyPhoneBean, BaseViewHolder> {

    public ChoosePhonedapter() {
        super(R.layout.item_choosephone);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyPhoneBean item) {
        helper.setText(R.id.tv_city_name, item.getName());
        helper.setText(R.id.tv_phone, item.getPhone());

        ImageView callPhone = helper.getView(R.id.call_img);

        callPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Throws a NullPointerException if setCallClickListener was not called first.
                onCallListener.onClick(item);
            }
        });

        CheckBox checkbox = helper.getView(R.id.check);
        // Both states are set on purpose because rows are recycled; otherwise a checked box from
        // an earlier item would stay visible.
        if (item.isCheck()) {
            checkbox.setChecked(true);
        } else {
            checkbox.setChecked(false);
        }
        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Called without a null check, so setOnCheckBoxClickListener must be called before
                // any checkbox can be tapped.
                onCheckboxListener.onClick(view, item);
            }
        });
    }

    private OnCheckboxListener onCheckboxListener;

    public interface OnCheckboxListener {
        void onClick(View view, MyPhoneBean item);
    }

    public void setOnCheckBoxClickListener(OnCheckboxListener listener) {
        this.onCheckboxListener = listener;
    }

    private OnCallListener onCallListener;

    public interface OnCallListener {
        void onClick(MyPhoneBean itemBean);
    }

    public void setCallClickListener(OnCallListener listener) {
        this.onCallListener = listener;
    }

}
