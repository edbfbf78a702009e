/*
 * Edits one text value on a screen configured entirely by intent extras: "keyword" drives the hint
 * and the empty-input message, "title" the toolbar title, and "value" the prefill. Saving hands
 * the text back as a sticky EventBus event whose action is chosen by the title text, then closes
 * the screen.
 */
package com.misabex.mylife.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.misabex.mylife.R;
import com.misabex.mylife.base.BaseActivity;
import com.misabex.mylife.utils.EventConfig;
import com.misabex.mylife.view.ClearEditText;

import org.greenrobot.eventbus.EventBus;

public class SetValueActivity extends BaseActivity {

    @BindView(R.id.toolbar_back)
    ImageView back;
    @BindView(R.id.neckname)
    ClearEditText clearEditText;
    @BindView(R.id.toolbar_right)
    TextView btn_save;
    @BindView(R.id.toolbar_title)
    TextView title;
    /**
     * Overwritten in initData with the keyword extra, which is null if the launcher did not send
     * one.
     */
    String keyword="";


    @Override
    protected void initView() {
        super.initView();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_value;
    }

    @Override
    protected void initData() {
        super.initData();
        btn_save.setVisibility(View.VISIBLE);
        btn_save.setText("保存");
        keyword =getIntent().getStringExtra("keyword");
        title.setText(getIntent().getStringExtra("title"));
        clearEditText.setHint("请您输入"+keyword);
        // A missing value or the placeholder "暂无" leaves the field empty, so the user types a
        // fresh value.
        if(getIntent().getStringExtra("value")!=null&&!getIntent().getStringExtra("value").equals("暂无")){
            clearEditText.setText(getIntent().getStringExtra("value"));
        }

    }

    @Override
    protected void setListener() {
        super.setListener();
        back.setOnClickListener(v -> finish());
        btn_save.setOnClickListener(v -> {
            // Empty text never reaches save; the keyword prompt is shown instead.
            if(TextUtils.isEmpty(clearEditText.getText().toString())){
                showToast("请您输入"+keyword);
            }else{
                save();
            }
        });
    }

    /**
     * 保存信息设置
     */
    private void save() {
        // Only these two titles are handled; any other title makes save do nothing and the screen
        // stays open. postSticky keeps the event, so a subscriber that registers after this screen
        // finishes still receives it.
        if(title.getText().equals("填写昵称")){
            EventBus.getDefault().postSticky(new EventConfig("ACTION_NICHENG", clearEditText.getText().toString()));
            finish();
        }else if(title.getText().equals("填写简介")){
            EventBus.getDefault().postSticky(new EventConfig("ACTION_JIANJIE", clearEditText.getText().toString()));
            finish();
        }
    }


}
