/*
 * Shows the child tags of one parent tag, whose id and name arrive as the "tagId" and "tagName"
 * intent extras, as items in a WaterFlake view, and lets the user add, rename and delete them
 * through dialogs. initData reads the extras, wires the toolbar, tap and long-press listeners, and
 * only then calls getData for the first load. getData asks the server for tags of type "1" whose
 * fatherId is the current tagId, and rebuilds mModelList and the WaterFlake from the reply.
 * addtag, deltag and updateTag each send one request with the saved token and, when the server
 * reports success, call getData again, so the view is always redrawn from the server's list rather
 * than patched locally.
 */
package com.misabex.mylife.activity.phone;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.misabex.mylife.R;
import com.misabex.mylife.base.BaseActivity;
import com.misabex.mylife.bean.BaseBean;
import com.misabex.mylife.bean.TagBean;
import com.misabex.mylife.httputils.RequestUtils;
import com.misabex.mylife.model.WaterModel;
import com.misabex.mylife.utils.ToastHelper;
import com.misabex.mylife.view.WaterFlake;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

/**
 * 通讯录树形结构
 */

public class PhoneTreeActivity extends BaseActivity {
    @BindView(R.id.toolbar_back)
    ImageView toolbar_back;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.toolbar_right)
    TextView toolbar_right;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctree;
    }

    /**
     * Id of the parent tag whose children this screen lists; sent as fatherId by getData and
     * addtag, and null if the starting intent had no "tagId" extra.
     */
    private String tagId;
    private String tagName;

    @BindView(R.id.custom_view)
    WaterFlake mWaterFlake;
    /**
     * Replaced by a new list on every successful fetch and then handed to the WaterFlake, so it
     * holds exactly the tags of the last reply.
     */
    private List<WaterModel> mModelList;

    @Override
    protected void initData() {
        super.initData();

        // getStringExtra returns null for a missing key, in which case the title shows no text and
        // every request sends a null fatherId.
        tagId = getIntent().getStringExtra("tagId");
        tagName = getIntent().getStringExtra("tagName");

        toolbar_title.setText(tagName);
        toolbar_right.setText("添加");
        toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Created here, before the long-press listener that uses it is registered; the shared
        // cancel button has no listener and is reused by every action sheet.
        promptDialog = new PromptDialog(this);
        final PromptButton cancle = new PromptButton("取消", null);
        cancle.setTextColor(Color.parseColor("#0076ff"));

        mWaterFlake.setOnWaterItemListener(new WaterFlake.OnWaterItemListener() {
            @Override
            public void onItemClick(WaterModel waterModel) {
                //跳转到一下页面

                Intent intent = new Intent(getApplicationContext(), PhoneListNewActivity.class);
                // The tapped tag becomes the context of the next screen, passed under the same
                // "tagName" and "tagId" keys this screen reads, with the id already held as a
                // String.
                intent.putExtra("tagName", waterModel.getContent());
                intent.putExtra("tagId", waterModel.getId());
                startActivity(intent);
            }
        });

        mWaterFlake.setOnWaterItemLongListener(new WaterFlake.OnWaterItemLongListener() {
            @Override
            public void onItemLongClick(final WaterModel waterModel) {
                // Opens a sheet with cancel, delete and edit; delete calls deltag at once, with no
                // further confirmation.
                promptDialog.showAlertSheet("", true, cancle, new PromptButton("删除", new PromptButtonListener() {
                            @Override
                            public void onClick(PromptButton button) {
                                deltag(waterModel.getId());
                            }
                        }),
                        new PromptButton("修改", new PromptButtonListener() {
                            @Override
                            public void onClick(PromptButton button) {
                                // The current tag name is given as the input hint and the prefill
                                // is null, so the field starts empty; inputRangeRes sets the
                                // allowed length to 1–8 characters and uses basecolor for the
                                // range indicator.
                                new MaterialDialog.Builder(PhoneTreeActivity.this)
                                        .title("修改标签")
                                        .inputRangeRes(1, 8, R.color.basecolor)
                                        .inputType(InputType.TYPE_CLASS_TEXT)
                                        .input(waterModel.getContent(), null, new MaterialDialog.InputCallback() {
                                            // Left empty because the text is read straight from
                                            // the edit text when the positive button is pressed.
                                            @Override
                                            public void onInput(MaterialDialog dialog, CharSequence input) {

                                            }
                                        })
                                        .positiveText("确定")
                                        .negativeText("取消")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                // Sends the typed text with the tag's id; the list
                                                // refreshes only if the server accepts the rename.
                                                updateTag(dialog.getInputEditText().getText().toString(), waterModel.getId());
                                            }
                                        })
                                        .show();
                            }
                        }));

            }
        });

        toolbar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same 1–8 character input dialog as the rename, with "输入标签" as the hint; the new
                // tag is created under the current tagId.
                new MaterialDialog.Builder(PhoneTreeActivity.this)
                        .title("添加标签")
                        .inputRangeRes(1, 8, R.color.basecolor)
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .input("输入标签", null, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {

                            }
                        })
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                addtag(dialog.getInputEditText().getText().toString());

                            }
                        })
                        .show();
            }
        });

        // First load, after all listeners are in place so the items that appear can respond to
        // taps at once.
        getData();
    }

    private PromptDialog promptDialog;


    /**
     * Each request uses type "1", the current tagId as fatherId and the stored token, and shows a
     * progress dialog that every callback path dismisses.
     */
    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("fatherId", tagId);
        params.put("token", sharedHelper.getToken());
        showProgressDialog("获取中...");
        RequestUtils.getTag(params, getApplicationContext(), new Observer<TagBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(TagBean tagBean) {
                dismissProgressDialog();
                // When the result flag is false, only the server message is shown and the
                // WaterFlake keeps its previous items.
                if (tagBean.isResult()) {
                    if (tagBean.getData() != null && tagBean.getData().size() > 0) {
                        // One WaterModel per returned tag, keeping the server order; the numeric
                        // id is turned into a String with + "" so it can travel as a string extra.
                        mModelList = new ArrayList<>();

                        for (int i = 0; i < tagBean.getData().size(); i++) {
                            WaterModel model = new WaterModel(tagBean.getData().get(i).getTagName());
                            model.setId(tagBean.getData().get(i).getId() + "");
                            mModelList.add(model);
                        }

                        // setModelList is queued on the view with post, so it runs on the view's
                        // UI thread after the current work.
                        mWaterFlake.post(new Runnable() {
                            @Override
                            public void run() {
                                mWaterFlake.setModelList(mModelList, mWaterFlake, R.layout.item_water);
                            }
                        });

                    } else {

                        // A null or empty data list still replaces the model list with an empty
                        // one, so the view is cleared after the last child tag is deleted.
                        mModelList = new ArrayList<>();

                        mWaterFlake.post(new Runnable() {
                            @Override
                            public void run() {
                                mWaterFlake.setModelList(mModelList, mWaterFlake, R.layout.item_water);
                            }
                        });
                    }
                } else {
                    ToastHelper.showShortToast(getApplicationContext(), tagBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network or parse failures only dismiss the dialog and show a long toast; no
                // retry is made.
                dismissProgressDialog();
                Toast.makeText(getApplicationContext(), "获取失败请重新尝试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 添加标签
     *
     * @param tagName
     */
    private void addtag(String tagName) {
        // The new tag is sent with type "1" and the current tagId as fatherId, making it a child
        // of the parent shown here; success shows the server message and reloads through getData.
        Map<String, String> params = new HashMap<>();
        params.put("tagName", tagName);
        params.put("type", "1");
        params.put("fatherId", tagId);
        params.put("token", sharedHelper.getToken());
        showProgressDialog("添加中...");
        RequestUtils.addTag(params, getApplicationContext(), new Observer<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean baseBean) {
                dismissProgressDialog();
                if (baseBean.isResult()) {
                    ToastHelper.showShortToast(getApplicationContext(), baseBean.getMsg());
                    getData();
                } else {
                    ToastHelper.showShortToast(getApplicationContext(), baseBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                Toast.makeText(getApplicationContext(), "失败请重新尝试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Only the tag id and token are sent; on success the server message is shown and getData
     * reloads the list.
     */
    private void deltag(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("token", sharedHelper.getToken());
        showProgressDialog("删除中...");
        RequestUtils.delTag(params, getApplicationContext(), new Observer<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean baseBean) {
                dismissProgressDialog();
                if (baseBean.isResult()) {
                    ToastHelper.showShortToast(getApplicationContext(), baseBean.getMsg());
                    getData();
                } else {
                    ToastHelper.showShortToast(getApplicationContext(), baseBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                Toast.makeText(getApplicationContext(), "失败请重新尝试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Only the new name, the tag id and the token are sent, so the tag keeps its parent and type;
     * success reloads through getData.
     */
    private void updateTag(String tagName, String id) {
        Map<String, String> params = new HashMap<>();
        params.put("tagName", tagName);
        params.put("id", id);
        params.put("token", sharedHelper.getToken());
        showProgressDialog("修改中...");
        RequestUtils.updateTag(params, getApplicationContext(), new Observer<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean baseBean) {
                dismissProgressDialog();
                if (baseBean.isResult()) {
                    ToastHelper.showShortToast(getApplicationContext(), baseBean.getMsg());
                    getData();
                } else {
                    ToastHelper.showShortToast(getApplicationContext(), baseBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                Toast.makeText(getApplicationContext(), "失败请重新尝试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
