/*
 * Shows the user's top-level tags, fetched from the server, in a WaterFlake view and lets the user
 * add, rename and delete them. Tapping a tag opens PhoneTreeActivity, and the map button opens
 * MapActivity. initData first creates the prompt dialog and its cancel button, then wires the
 * listeners through lister, then loads data through getData. addtag, deltag and updateTag each
 * send one request. When the server reports success, each calls getData, so the whole list is
 * reloaded from the server instead of being edited locally. Every request shows a progress dialog,
 * which is dismissed in both onNext and onError.
 */
package com.misabex.mylife.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.misabex.mylife.R;
import com.misabex.mylife.activity.LoginActivity;
import com.misabex.mylife.activity.MapActivity;
import com.misabex.mylife.activity.phone.PhoneTreeActivity;
import com.misabex.mylife.base.BaseFragment;
import com.misabex.mylife.bean.BaseBean;
import com.misabex.mylife.bean.TagBean;
import com.misabex.mylife.httputils.RequestUtils;
import com.misabex.mylife.model.WaterModel;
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

public class PhoneFragment extends BaseFragment {
    @BindView(R.id.custom_view)
    WaterFlake mWaterFlake;//显示标签的控件

    /**
     * Replaced by a fresh list on every successful load, never appended to. WaterFlake receives
     * this exact list object.
     */
    private List<WaterModel> mModelList;//显示的列表
    @BindView(R.id.add_img)
    ImageView add_img;//添加标签的按钮
    @BindView(R.id.map_img)
    ImageView map_img;//跳转地图的按钮

    private PromptDialog promptDialog;//弹出框
    /**
     * Created once in initData. Every long-press sheet reuses this same cancel button.
     */
    private PromptButton cancle;//取消按钮

    @Override
    protected void init(Bundle savedInstanceState) {
    }

    //数据的初始化
    @Override
    protected void initData() {
        //初始化部分控件
        promptDialog = new PromptDialog(getActivity());
        cancle = new PromptButton("取消", null);
        cancle.setTextColor(Color.parseColor("#0076ff"));
        lister();
        // The listeners are attached before the first load, so tags become clickable as soon as
        // they are drawn.
        getData();
    }

    //点击事件的监听
    private void lister() {
        //进行标签的添加
        add_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The onInput callback is empty. The text is read in onPositive instead, from the
                // dialog's edit text. inputRangeRes(2, 8, ...) limits the accepted input to 2–8
                // characters.
                new MaterialDialog.Builder(getActivity())
                        .title("添加标签")
                        .inputRangeRes(2, 8, R.color.basecolor)
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .input("输入标签", null, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {

                            }
                        }).positiveText("确定")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The raw text is sent untrimmed, so leading or trailing spaces
                                // count toward the length and reach the server.
                                addtag(dialog.getInputEditText().getText().toString());
                            }
                        })
                        .show();
            }
        });
        //item的点击事件，打开该标签的详情
        mWaterFlake.setOnWaterItemListener(new WaterFlake.OnWaterItemListener() {
            @Override
            public void onItemClick(WaterModel waterModel) {
                // The tag's name and its id are passed to the detail screen. The id is the string
                // built in getData.
                Intent intent = new Intent(getActivity(), PhoneTreeActivity.class);
                intent.putExtra("tagName", waterModel.getContent());
                intent.putExtra("tagId", waterModel.getId());
                startActivity(intent);
            }
        });
        //长按时可删除或修改标签
        mWaterFlake.setOnWaterItemLongListener(new WaterFlake.OnWaterItemLongListener() {
            @Override
            public void onItemLongClick(WaterModel waterModel) {
                // The sheet offers cancel, delete and modify for the pressed tag. waterModel is
                // captured here, so both actions act on this tag.
                promptDialog.showAlertSheet("", true, cancle,
                        new PromptButton("删除", new PromptButtonListener() {
                            @Override
                            public void onClick(PromptButton button) {
                                // Sends the delete at once, with no second confirmation. The list
                                // is reloaded only if the server reports success.
                                deltag(waterModel.getId());
                            }
                        }), new PromptButton("修改", new PromptButtonListener() {
                            @Override
                            public void onClick(PromptButton button) {
                                new MaterialDialog.Builder(getActivity())
                                        .title("修改标签")
                                        .inputRangeRes(2, 8, R.color.basecolor)
                                        .inputType(InputType.TYPE_CLASS_TEXT)
                                        .input(waterModel.getContent(), null, new MaterialDialog.InputCallback() {
                                            @Override
                                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                            }
                                        }).positiveText("确定")
                                        .negativeText("取消")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                // Sends the new name with the pressed tag's id. A
                                                // failed update leaves the displayed list as it was.
                                                updateTag(dialog.getInputEditText().getText().toString(), waterModel.getId());
                                            }
                                        })
                                        .show();
                            }
                        }));
            }
        });
        //地图请求的按钮，跳转到地图
        map_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MapActivity.class);
                // The MapActivity request carries the extra type set to "fragment".
                intent.putExtra("type", "fragment");
                startActivity(intent);
            }
        });
    }

    //设置布局文件的目录
    @Override
    protected int getLayoutID() {
        return R.layout.fragment_phone;
    }

    //添加广告的弹出框
    private List<AdInfo> advList = null;

    private void showAdDialog() {
        advList = new ArrayList<>();
        AdInfo adInfo = new AdInfo();
        adInfo.setActivityImg(
                "https://images.example/ad/testImage1.png");

        advList.add(adInfo);

        // 设置第二张图片
        adInfo = new AdInfo();
        adInfo.setActivityImg(
                "https://images.example/ad/testImage2.png");
        advList.add(adInfo);
        AdManager adManager = new AdManager(getActivity(), advList);
        adManager.setOnImageClickListener(new AdManager.OnImageClickListener() {
            @Override
            public void onImageClick(View view, AdInfo advInfo) {
                Toast.makeText(getActivity(), "您点击了ViewPagerItem...",
                        Toast.LENGTH_SHORT).show();
            }
        }).setPadding(100).setWidthPerHeight(0.5f).showAdDialog(-11);
    }

    //数据与服务器的交互
    private void getData() {
        // The request asks for type 1 tags. The token comes from sharedHelper; it is read on every
        // call, so a changed token is picked up on the next request.
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("fatherId", "0");//设置父标签为0
        params.put("token", sharedHelper.getToken());
        // Dismissed in onNext and onError; onComplete does nothing.
        showProgressDialog("获取中...");
        RequestUtils.getTag(params, getActivity(), new Observer<TagBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(TagBean tagBean) {
                dismissProgressDialog();
                if (tagBean.isResult()) {
                    // A null or empty result still resets the list to empty. This way the last tag
                    // disappears from the view after it is deleted.
                    if (tagBean.getData() == null || tagBean.getData().size() <= 0) {
                        mModelList = new ArrayList<>();
                        // post queues setModelList on the view's UI thread message queue, running
                        // it once the view is attached, so the WaterFlake is not handed data
                        // before that.
                        mWaterFlake.post(new Runnable() {
                            @Override
                            public void run() {
                                mWaterFlake.setModelList(mModelList, mWaterFlake, R.layout.view_float);
                            }
                        });
                    } else {
                        mModelList = new ArrayList<>();
                        // For example, two entries in the data become two WaterModels in the same
                        // order, each with its name as content and its id as a string.
                        for (int i = 0; i < tagBean.getData().size(); i++) {
                            WaterModel waterModel = new WaterModel(tagBean.getData().get(i).getTagName());
                            // The id is turned into a String because WaterModel holds string ids;
                            // deltag and updateTag send it back unchanged.
                            waterModel.setId(tagBean.getData().get(i).getId() + "");
                            mModelList.add(waterModel);
                        }
                        mWaterFlake.post(new Runnable() {
                            @Override
                            public void run() {
                                mWaterFlake.setModelList(mModelList, mWaterFlake, R.layout.view_float);
                            }
                        });
                    }
                } else {
                    // Only code -1007 triggers the extra step: sharedHelper is cleared and
                    // LoginActivity is started. The server's message is toasted for every failed
                    // result, including that one.
                    if (tagBean.getCode().equals("-1007")) {
                        sharedHelper.clear();
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                    ToastHelper.showShortToast(getActivity(), tagBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                // A transport or parsing error only shows a toast; the tags already on screen
                // stay.
                Toast.makeText(getActivity(), "获取失败请重新尝试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    //添加标签
    private void addtag(String tagName) {
        // type 1 and fatherId 0 match the filter in getData, so the new tag appears in the
        // reloaded list.
        Map<String, String> params = new HashMap<>();
        params.put("tagName", tagName);
        params.put("type", "1");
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
                    // The list is reloaded rather than extended locally, so the new tag arrives
                    // with its server-assigned id.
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

    //删除标签
    private void deltag(String id) {
        Map<String, String> params = new HashMap<>();
        // Only the id and the token are sent; the name is not needed to delete.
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
                    // After the reload, a deleted last tag leaves an empty list through the
                    // empty-data branch of getData.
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

    //修改标签
    private void updateTag(String tagName, String id) {
        Map<String, String> params = new HashMap<>();
        // Only the new name, the id and the token are sent; type and fatherId are not included.
        params.put("tagName", tagName);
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
                    // The reload replaces the whole list, so the renamed tag shows its new name.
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
