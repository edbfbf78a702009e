/*
 * Shows the child tags of one parent tag, passed in as the tagId and tagName extras, as items of a
 * WaterFlake view, and lets the user open, add, rename or delete them. initData wires the toolbar,
 * the item tap, the long-press sheet and the add dialog, then calls getData for the first load.
 * Each of addtag, deltag and updateTag posts one request through RequestUtils with the stored
 * token. On a successful result each calls getData again, so the view is rebuilt from the server's
 * list rather than patched locally. Every request shows a progress dialog that its onNext or
 * onError dismisses.
 */
package com.misabex.mylife.activity.doc;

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

//资料根节点
public class DocTreeActivity extends BaseActivity {
    @BindView(R.id.toolbar_back)
    ImageView toolbar_back;
    @BindView(R.id.toolbar_right)
    TextView toolbar_right;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.custom_view)
    WaterFlake mWaterFlake;

    /**
     * Rebuilt from scratch on every successful fetch and handed to the WaterFlake view; it is
     * never edited in place, so an add, rename or delete shows up only through the next getData.
     */
    private List<WaterModel> mModelList;
    /**
     * Parent id from the launching intent, or null if the extra was missing. It is sent as
     * fatherId both when listing children and when adding one, so new tags land under this node.
     */
    private String tagId;
    /**
     * Only used for the toolbar title.
     */
    private String tagName;
    /**
     * Created once in initData and reused for every long-press sheet.
     */
    private PromptDialog promptDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctree;
    }

    @Override
    protected void initData() {
        super.initData();
        tagId = getIntent().getStringExtra("tagId");
        tagName = getIntent().getStringExtra("tagName");
        toolbar_title.setText(tagName);
        // The right toolbar text becomes the add action; its click handler is set further down.
        toolbar_right.setText("添加");
        toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        promptDialog = new PromptDialog(this);
        // One cancel button with a null listener is built once and shared by every long-press
        // sheet. It is final so the anonymous listeners below can capture it.
        final  PromptButton cancle =new PromptButton("取消", null);
        cancle.setTextColor(Color.parseColor("#0076ff"));
        mWaterFlake.setOnWaterItemListener(new WaterFlake.OnWaterItemListener() {
            @Override
            public void onItemClick(WaterModel waterModel) {

                // Drills one level down: the tapped item's content and id go out under the same
                // tagName and tagId keys this screen reads, so the next screen treats the tapped
                // tag as its parent.
                Intent intent=new Intent(getApplicationContext(),DocListActivity.class);
                intent.putExtra("tagName",waterModel.getContent());
                intent.putExtra("tagId",waterModel.getId());
                startActivity(intent);
            }
        });
        mWaterFlake.setOnWaterItemLongListener(new WaterFlake.OnWaterItemLongListener() {
            @Override
            public void onItemLongClick(final WaterModel waterModel) {

                // The sheet offers cancel, delete and rename; delete calls deltag at once, with no
                // confirmation step.
                promptDialog.showAlertSheet("", true, cancle, new PromptButton("删除", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        deltag(waterModel.getId());
                    }
                }), new PromptButton("修改", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        // The first argument to input() is the hint, not the prefill, so the
                        // current name shows as a hint and the field starts empty because the
                        // prefill is null. inputRangeRes keeps the entry between 2 and 8
                        // characters and uses basecolor when the length is out of range. The
                        // InputCallback does nothing; the text is read from the dialog's EditText
                        // when the positive button is pressed.
                        new MaterialDialog.Builder(DocTreeActivity.this)
                                .title("修改标签")
                                .inputRangeRes(2, 8, R.color.basecolor)
                                .inputType(InputType.TYPE_CLASS_TEXT)
                                .input(waterModel.getContent(), null, new MaterialDialog.InputCallback() {
                                    @Override
                                    public void onInput(MaterialDialog dialog, CharSequence input) {

                                    }
                                })
                                .positiveText("确定")
                                .negativeText("取消")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // Sends the new name with the tapped item's id. updateTag
                                        // sends no fatherId, so the tag stays under the same
                                        // parent.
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
            public void onClick(View view) {
                // Same 2–8 character dialog as rename, but with a fixed hint; the entered text is
                // read only in onPositive.
                new MaterialDialog.Builder(DocTreeActivity.this)
                        .title("添加标签")
                        .inputRangeRes(2, 8, R.color.basecolor)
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

                                // addtag attaches fatherId = tagId itself, so only the name is
                                // passed here.
                                addtag(dialog.getInputEditText().getText().toString());

                            }
                        })
                        .show();
            }
        });
        // The first load runs after all listeners are set, so items arriving from the request can
        // be tapped and long-pressed straight away.
        getData();
    }

    /**
     * Fetches the children of tagId (type "2", fatherId, token) and replaces the WaterFlake
     * content. If data is null or empty, an empty list is still built and pushed, so items removed
     * on the server disappear instead of the old ones staying. A false result only shows the
     * server message and leaves the view as it is.
     */
    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("type","2");
        params.put("fatherId",tagId);
        params.put("token", sharedHelper.getToken());
        showProgressDialog("获取中...");
        RequestUtils.getTag(params, DocTreeActivity.this.getApplicationContext(), new Observer<TagBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(TagBean tagBean) {
                // Dismissing first in both onNext and onError closes the dialog whichever way the
                // request ends; onComplete does nothing.
                dismissProgressDialog();
                if (tagBean.isResult()) {
                    if(tagBean.getData()!=null&&tagBean.getData().size()>0){
                        mModelList = new ArrayList<>();
                        for (int i = 0; i < tagBean.getData().size(); i++) {
                            WaterModel model = new WaterModel(tagBean.getData().get(i).getTagName());
                            // Appending "" turns the id into a String for WaterModel, e.g. 15
                            // becomes "15". This string is what deltag, updateTag and the
                            // drill-down intent later send back.
                            model.setId(tagBean.getData().get(i).getId() + "");
                            mModelList.add(model);
                        }
                        // View.post queues the update on the view's UI-thread message queue
                        // instead of running it inside the callback.
                        mWaterFlake.post(new Runnable() {
                            @Override
                            public void run() {
                                mWaterFlake.setModelList(mModelList, mWaterFlake, R.layout.item_water);
                            }
                        });
                    }else{
                        mModelList = new ArrayList<>();
                        mWaterFlake.post(new Runnable() {
                            @Override
                            public void run() {
                                mWaterFlake.setModelList(mModelList, mWaterFlake, R.layout.item_water);
                            }
                        });
                    }




                } else {
                    ToastHelper.showShortToast(DocTreeActivity.this.getApplicationContext(), tagBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                // Network or parse failures end here; the view keeps whatever items it showed
                // before.
                Toast.makeText(DocTreeActivity.this.getApplicationContext(), "获取失败请重新尝试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Creates a tag named tagName under tagId. On success it shows the server's message and
     * reloads through getData; on a false result it shows the message only.
     */
    private void addtag(String tagName) {
        Map<String, String> params = new HashMap<>();
        params.put("tagName", tagName);
        params.put("type","2");
        params.put("fatherId", tagId);
        params.put("token", sharedHelper.getToken());
        showProgressDialog("添加中...");
        RequestUtils.addTag(params, DocTreeActivity.this.getApplicationContext(), new Observer<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean baseBean) {
                dismissProgressDialog();
                if (baseBean.isResult()) {
                    ToastHelper.showShortToast(DocTreeActivity.this.getApplicationContext(), baseBean.getMsg());
                    getData();
                } else {
                    ToastHelper.showShortToast(DocTreeActivity.this.getApplicationContext(), baseBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                Toast.makeText(DocTreeActivity.this.getApplicationContext(), "失败请重新尝试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Deletes the tag with this id, following the same toast-then-reload pattern as addtag.
     */
    private void deltag(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("token", sharedHelper.getToken());
        showProgressDialog("删除中...");
        RequestUtils.delTag(params, DocTreeActivity.this.getApplicationContext(), new Observer<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean baseBean) {
                dismissProgressDialog();
                if (baseBean.isResult()) {
                    ToastHelper.showShortToast(DocTreeActivity.this.getApplicationContext(), baseBean.getMsg());
                    // If this was the last child, the reload takes the empty-data branch and
                    // clears the view.
                    getData();
                } else {
                    ToastHelper.showShortToast(DocTreeActivity.this.getApplicationContext(), baseBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                Toast.makeText(DocTreeActivity.this.getApplicationContext(), "失败请重新尝试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Renames the tag with this id, following the same toast-then-reload pattern as addtag.
     */
    private void updateTag(String tagName, String id) {
        Map<String, String> params = new HashMap<>();
        params.put("tagName", tagName);
        params.put("id", id);
        params.put("token", sharedHelper.getToken());
        showProgressDialog("修改中...");
        RequestUtils.updateTag(params, DocTreeActivity.this.getApplicationContext(), new Observer<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean baseBean) {
                dismissProgressDialog();
                if (baseBean.isResult()) {
                    ToastHelper.showShortToast(DocTreeActivity.this.getApplicationContext(), baseBean.getMsg());
                    getData();
                } else {
                    ToastHelper.showShortToast(DocTreeActivity.this.getApplicationContext(), baseBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                Toast.makeText(DocTreeActivity.this.getApplicationContext(), "失败请重新尝试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }


}
