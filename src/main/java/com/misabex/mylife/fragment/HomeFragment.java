/*
 * Shows the user's top-level tags as bubbles in a WaterFlake view and lets the user open, add,
 * rename and delete them, and pick one of twelve zodiac images. initData wires all the listeners,
 * restores the stored image index, and then calls getData, which fetches the tags and rebuilds
 * mModelList. addtag, deltag and updateTag each send one request with the stored token and, on
 * success, call getData again so the bubbles follow the server's list. Every request shows a
 * progress dialog that its onNext or onError dismisses.
 */
package com.misabex.mylife.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.qqtheme.framework.picker.SinglePicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.misabex.mylife.R;
import com.misabex.mylife.activity.LoginActivity;
import com.misabex.mylife.activity.doc.DocTreeActivity;
import com.misabex.mylife.base.BaseFragment;
import com.misabex.mylife.bean.BaseBean;
import com.misabex.mylife.bean.TagBean;
import com.misabex.mylife.httputils.RequestUtils;
import com.misabex.mylife.model.WaterModel;
import com.misabex.mylife.utils.AppTools;
import com.misabex.mylife.utils.ToastHelper;
import com.misabex.mylife.view.WaterFlake;
import com.uuch.adlibrary.AdManager;
import com.uuch.adlibrary.bean.AdInfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.toolbar_left)
    TextView toolbar_left;
    @BindView(R.id.toolbar_right)
    TextView toolbar_right;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.toolbar_back)
    ImageView toolbar_back;
    /**
     * Draws mModelList and hands the tapped WaterModel back to the click and long-click listeners
     * set in initData.
     */
    @BindView(R.id.custom_view)
    WaterFlake mWaterFlake;
    /**
     * Shows the AppTools.SHENGXIAO entry at the index stored under "shengxiao".
     */
    @BindView(R.id.shengxiao_iv)
    ImageView shengxiao_iv;


    /**
     * Replaced with a new list on every successful fetch. The posted runnables read this field
     * when they run, not when they are posted.
     */
    private List<WaterModel> mModelList;
    /**
     * Built once in initData and reused by every long-click sheet.
     */
    private PromptDialog promptDialog;
    /**
     * Assigned only inside showAdDialog.
     */
    private List<AdInfo> advList = null;


    /**
     * Left empty; all setup happens in initData.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {

        toolbar_back.setVisibility(View.GONE);
        toolbar_title.setText("档案管理");
        toolbar_right.setText("添加");
        toolbar_left.setText("切换");
        promptDialog = new PromptDialog(getActivity());
        // Has no listener and is created once, so every long-click sheet shares this single cancel
        // button.
        PromptButton cancle = new PromptButton("取消", null);
        cancle.setTextColor(Color.parseColor("#0076ff"));


        // A tap opens DocTreeActivity with the tag's name under "tagName" and its string id under
        // "tagId".
        mWaterFlake.setOnWaterItemListener(new WaterFlake.OnWaterItemListener() {
            @Override
            public void onItemClick(WaterModel waterModel) {
                Intent intent = new Intent(getActivity(), DocTreeActivity.class);
                intent.putExtra("tagName",waterModel.getContent());
                intent.putExtra("tagId",waterModel.getId());
                startActivity(intent);
            }
        });
        toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilt on each tap. The picked index indexes AppTools.SHENGXIAO directly, so
                // that array needs at least these twelve entries, in this order.
                List<String> data = new ArrayList<String>();
                data.add("子鼠");
                data.add("丑牛");
                data.add("寅虎");
                data.add("卯兔");
                data.add("辰龙");
                data.add("巳蛇");
                data.add("午马");
                data.add("未羊");
                data.add("申猴");
                data.add("酉鸡");
                data.add("戌狗");
                data.add("亥猪");

                SinglePicker<String> picker = new SinglePicker<String>(getActivity(), data);
                picker.setTextColor(Color.parseColor("#000000"));
                picker.setDividerColor(Color.parseColor("#F0EFEF"));
                picker.setCancelTextColor(Color.parseColor("#FF999999"));
                picker.setPressedTextColor(Color.parseColor("#FF00CBB4"));
                picker.setCanceledOnTouchOutside(true);
                // The picker always opens on index 1, not on the stored choice.
                picker.setSelectedIndex(1);
                // With cycling off, the wheel stops at the first and last names instead of
                // wrapping around.
                picker.setCycleDisable(true);
                picker.setOnItemPickListener((index, item) -> {
                    // The index is stored so that initData restores the same image on the next
                    // start.
                    shengxiao_iv.setImageResource(AppTools.SHENGXIAO[index]);
                    sharedHelper.putInt("shengxiao",index);
                });
                picker.show();
            }
        });
        // Falls back to index 0 when nothing is stored. Because this runs on every initData, the
        // last pick is shown again.
        shengxiao_iv.setImageResource(AppTools.SHENGXIAO[sharedHelper.getInt("shengxiao",0)]);
        mWaterFlake.setOnWaterItemLongListener(new WaterFlake.OnWaterItemLongListener() {
            @Override
            public void onItemLongClick(WaterModel waterModel) {
                // Uses a blank title, and both action buttons act on the id of the bubble that was
                // long-pressed.
                promptDialog.showAlertSheet("", true, cancle,
                        new PromptButton("删除", new PromptButtonListener() {
                            @Override
                            public void onClick(PromptButton button) {
                                // Deletes with no confirmation step; deltag refreshes the bubbles
                                // only on success.
                                deltag(waterModel.getId());
                            }
                        }), new PromptButton("修改", new PromptButtonListener() {
                            @Override
                            public void onClick(PromptButton button) {
                                // Renaming requires 2 to 8 characters, while adding (toolbar_right)
                                // allows 1 to 8; the field starts with the current name.
                                new MaterialDialog.Builder(getActivity()).title("修改标签")
                                        .inputRangeRes(2, 8, R.color.basecolor).inputType(InputType.TYPE_CLASS_TEXT)
                                        .input(waterModel.getContent(), null, new MaterialDialog.InputCallback() {
                                            @Override
                                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                            }
                                        }).positiveText("确定").negativeText("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // The text is read from the edit field when the positive
                                        // button is pressed; the empty onInput callback plays no
                                        // part.
                                        updateTag(dialog.getInputEditText().getText().toString(),waterModel.getId());
                                    }
                                })
                                        .show();
                            }
                        }));
            }
        });
        toolbar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "输入标签" argument is passed as the hint, and the positive button sends the
                // entered text to addtag.
                new MaterialDialog.Builder(getActivity()).title("添加标签")
                        .inputRangeRes(1, 8, R.color.basecolor).inputType(InputType.TYPE_CLASS_TEXT)
                        .input("输入标签", null, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                            }
                        }).positiveText("确定").negativeText("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        addtag(dialog.getInputEditText().getText().toString());
                    }
                })
                        .show();
            }
        });

        // Called only after every listener is set on mWaterFlake, so bubbles from the first fetch
        // already respond to taps.
        getData();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_subway;
    }

    /**
     * Builds a new two-item AdInfo list on each call, replacing advList, and shows it with padding
     * 100 and a width-to-height ratio of 0.5. Tapping an image only shows a toast.
     */
    private void showAdDialog() {
        advList = new ArrayList<>();
        AdInfo adInfo = new AdInfo();
        adInfo.setActivityImg("https://raw.githubusercontent.com/yipianfengye/android-adDialog/master/images/testImage1.png");
        advList.add(adInfo);

        adInfo = new AdInfo();
        adInfo.setActivityImg("https://raw.githubusercontent.com/yipianfengye/android-adDialog/master/images/testImage2.png");
        advList.add(adInfo);

        AdManager adManager = new AdManager(getActivity(), advList);
        adManager.setOnImageClickListener(new AdManager.OnImageClickListener() {
            @Override
            public void onImageClick(View view, AdInfo advInfo) {
                Toast.makeText(getActivity(), "您点击了ViewPagerItem...", Toast.LENGTH_SHORT).show();
            }
        }).setPadding(100).setWidthPerHeight(0.5f).showAdDialog(-11);
    }

    /**
     * Sends type "2" and fatherId "0" with the token; addtag sends the same type and fatherId
     * values.
     */
    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "2");
        params.put("fatherId", "0");
        params.put("token", sharedHelper.getToken());
        // Only onNext and onError dismiss this dialog; onComplete does nothing.
        showProgressDialog("获取中...");
        RequestUtils.getTag(params, getActivity(), new Observer<TagBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(TagBean tagBean) {
                dismissProgressDialog();
                if (tagBean.isResult()) {
                    if (tagBean.getData() != null && tagBean.getData().size() > 0) {
                        mModelList = new ArrayList<>();
                        // For example, data [{tagName "A", id 5}, {tagName "B", id 7}] becomes
                        // models ("A", "5") and ("B", "7"). Each numeric id is turned into a
                        // String here.
                        for (int i = 0; i < tagBean.getData().size(); i++) {
                            WaterModel model = new WaterModel(tagBean.getData().get(i).getTagName());
                            model.setId(tagBean.getData().get(i).getId() + "");
                            mModelList.add(model);
                        }
                        // Posted to the view's message queue, so setModelList runs later on the UI
                        // thread and reads mModelList at that time.
                        mWaterFlake.post(new Runnable() {
                            @Override
                            public void run() {
                                mWaterFlake.setModelList(mModelList, mWaterFlake, R.layout.item_water);

                            }
                        });
                    } else {
                        // Null or empty data still passes a new, empty list, so setModelList
                        // receives no models instead of keeping the previous list.
                        mModelList = new ArrayList<>();
                        mWaterFlake.post(new Runnable() {
                            @Override
                            public void run() {
                                mWaterFlake.setModelList(mModelList, mWaterFlake, R.layout.item_water);

                            }
                        });
                    }
                } else {

                    // This code clears every value stored through sharedHelper, including the
                    // token and the "shengxiao" index, and opens LoginActivity. The server message
                    // is still toasted afterwards.
                    if (tagBean.getCode().equals("-1007")){
                        sharedHelper.clear();
                        startActivity(new Intent(getActivity(), LoginActivity.class));

                    }
                    ToastHelper.showShortToast(getActivity(),tagBean.getMsg());

                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the dialog is dismissed and the current bubbles are left as they
                // were.
                dismissProgressDialog();
                Toast.makeText(getActivity(), "获取失败请重新尝试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends the new name with the same type and fatherId that getData queries.
     */
    private void addtag(String tagName) {
        Map<String, String> params = new HashMap<>();
        params.put("tagName", tagName);
        params.put("type", "2");
        params.put("fatherId", "0");
        params.put("token", sharedHelper.getToken());
        showProgressDialog("添加中...");
        RequestUtils.addTag(params, getActivity(), new Observer<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean baseBean) {
                dismissProgressDialog();
                if (baseBean.isResult()) {
                    ToastHelper.showShortToast(getActivity(), baseBean.getMsg());
                    // Refetches the whole list rather than adding the new tag locally.
                    getData();
                } else {
                    ToastHelper.showShortToast(getActivity(), baseBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                Toast.makeText(getActivity(), "失败请重新尝试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends only the id and the token.
     */
    private void deltag(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("token", sharedHelper.getToken());
        showProgressDialog("删除中...");
        RequestUtils.delTag(params, getActivity(), new Observer<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean baseBean) {
                dismissProgressDialog();
                if (baseBean.isResult()) {
                    ToastHelper.showShortToast(getActivity(), baseBean.getMsg());
                    // Refetches the whole list so that the deleted bubble disappears.
                    getData();
                } else {
                    ToastHelper.showShortToast(getActivity(), baseBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                Toast.makeText(getActivity(), "失败请重新尝试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends the new name with the tag id and token, with no type or fatherId.
     */
    private void updateTag(String name,String id) {
        Map<String, String> params = new HashMap<>();
        params.put("tagName", name);
        params.put("id", id);
        params.put("token", sharedHelper.getToken());
        showProgressDialog("修改中...");
        RequestUtils.updateTag(params, getActivity(), new Observer<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean baseBean) {
                dismissProgressDialog();
                if (baseBean.isResult()) {
                    ToastHelper.showShortToast(getActivity(), baseBean.getMsg());
                    // Refetches the whole list so that the renamed bubble shows the new text.
                    getData();
                } else {
                    ToastHelper.showShortToast(getActivity(), baseBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                Toast.makeText(getActivity(), "失败请重新尝试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
