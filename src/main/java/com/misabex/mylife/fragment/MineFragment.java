/*
 * Shows the signed-in user's profile and storage usage, and lets the user edit each profile field.
 * initData registers for EventBus, requests the profile and wires every row's click listener. Each
 * editor (picker, date picker, avatar upload or a result from SetValueActivity) writes into the
 * shared userInfo object and calls updataInfo. updataInfo posts every non-null field and, on
 * success, calls getUserInfo, which replaces userInfo and refreshes the labels. Avatar uploads run
 * through onActivityResult, QiniuUpload and mHandler, in that order. Storage usage is reloaded by
 * getFileSize on each onResume.
 */
package com.misabex.mylife.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.SinglePicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.misabex.mylife.R;
import com.misabex.mylife.activity.AboutActivity;
import com.misabex.mylife.activity.LoginActivity;
import com.misabex.mylife.activity.OrderListActivity;
import com.misabex.mylife.activity.PaymentActivity;
import com.misabex.mylife.activity.mine.SetValueActivity;
import com.misabex.mylife.base.BaseFragment;
import com.misabex.mylife.bean.BaseBean;
import com.misabex.mylife.bean.SpaceSizeBean;
import com.misabex.mylife.bean.UserInfoBean;
import com.misabex.mylife.httputils.RequestUtils;
import com.misabex.mylife.httputils.Urls;
import com.misabex.mylife.utils.AppTools;
import com.misabex.mylife.utils.DateTimeUtil;
import com.misabex.mylife.utils.EventConfig;
import com.misabex.mylife.utils.QiniuUpload;
import com.misabex.mylife.utils.ToastHelper;
import com.misabex.mylife.view.RoundImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every BaseFragment hook is overridden here, with the layout coming from getLayoutID and the
 * wiring from initData.
 */
public class MineFragment extends BaseFragment {

    @BindView(R.id.headImg)
    RoundImageView headImg;
    @BindView(R.id.zhanbi)
    TextView zhanbi;
    @BindView(R.id.totalsize)
    TextView totalsize;
    @BindView(R.id.tv_text)
    TextView tv_text;
    @BindView(R.id.sexLL)
    LinearLayout sexLL;
    @BindView(R.id.sex_tv)
    TextView sex_tv;
    @BindView(R.id.birthLL)
    LinearLayout birthLL;
    @BindView(R.id.birth_tv)
    TextView birth_tv;
    @BindView(R.id.weightLL)
    LinearLayout weightLL;
    @BindView(R.id.weight_tv)
    TextView weight_tv;
    @BindView(R.id.heightLL)
    LinearLayout heightLL;
    @BindView(R.id.height_tv)
    TextView height_tv;
    @BindView(R.id.singn_tv)
    TextView singn_tv;
    @BindView(R.id.nick_tv)
    TextView nick_tv;
    @BindView(R.id.outLogin_tv)
    TextView outLogin_tv;
    @BindView(R.id.orderLL)
    LinearLayout orderLL;
    @BindView(R.id.chongzhiLL)
    LinearLayout chongzhiLL;
    @BindView(R.id.aboutLL)
    LinearLayout aboutLL;
    @BindView(R.id.nickLL)
    LinearLayout nickLL;
    @BindView(R.id.signLL)
    LinearLayout signLL;
    @BindView(R.id.score_tip)
    TextView score_tip;
    @BindView(R.id.progressBar)
    MaterialProgressBar progressBar;
    @BindView(R.id.pay_layout)
    LinearLayout pay_layout;

    /**
     * Receives QiniuUpload results. It is created in initData, so initData must have run before
     * onActivityResult can pass it to an upload.
     */
    private Handler mHandler;
    /**
     * Shared by every edit path: editors set one field on it and send the whole object.
     * getUserInfo swaps in a new instance on success, so later edits build on the last fetched
     * profile.
     */
    private UserInfoBean.DataBean userInfo = new UserInfoBean.DataBean();

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @SuppressLint("HandlerLeak")
    @Override
    protected void initData() {
        // EventBus throws if the same subscriber registers twice. Registering also delivers at
        // once any sticky EventConfig that is pending for refresh.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The profile is requested before the listeners are attached; edits made before it arrives
        // go into an empty userInfo, so only the edited field is sent.
        getUserInfo();

        // This row and chongzhiLL both open PaymentActivity.
        pay_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PaymentActivity.class);
                startActivity(intent);
            }
        });

        aboutLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AboutActivity.class);
                startActivity(intent);
            }
        });
        chongzhiLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PaymentActivity.class);
                startActivity(intent);
            }
        });
        // Upload result: 0 = failed, 1 = uploaded image key in msg.obj
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Case 0 ends the upload by closing the dialog. Case 1 leaves the dialog to
                    // updataInfo, whose callbacks dismiss it.
                    case 0:
                        dismissProgressDialog();
                        ToastHelper.showShortToast(getActivity(), "上传失败");
                        break;
                    case 1:
                        String image_url = (String) msg.obj;
                        userInfo.setAvatar_url(image_url);
                        updataInfo(userInfo);
                        break;
                    default:
                        break;
                }
            }
        };

        outLogin_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout needs confirmation. On confirm, the stored preferences (the source of the
                // token and user id) are cleared, login opens and the host activity finishes, so
                // Back cannot return to this profile.
                new MaterialDialog.Builder(getContext()).content("确定退出吗？")
                        .positiveText("确定")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                sharedHelper.clear();
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                getActivity().finish();
                            }
                        })
                        .negativeText("取消")
                        .build()
                        .show();
            }
        });
        orderLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), OrderListActivity.class));
            }
        });

        sexLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> data = new ArrayList<>();
                data.add("男");
                data.add("女");
                SinglePicker<String> picker = new SinglePicker<>(getActivity(), data);
                picker.setTextColor(Color.parseColor("#000000"));
                picker.setDividerColor(Color.parseColor("#F0EFEF"));
                picker.setCancelTextColor(Color.parseColor("#FF999999"));
                picker.setPressedTextColor(Color.parseColor("#FF00CBB4"));
                picker.setCanceledOnTouchOutside(true);
                // Index 1 preselects the second item, here "女". The same call preselects 101cm in
                // the height list and 41kg in the weight list.
                picker.setSelectedIndex(1);
                picker.setCycleDisable(true);
                picker.setOnItemPickListener((index, item) -> {
                    sex_tv.setText(item);
                    userInfo.setPerson_sex(item);
                    updataInfo(userInfo);
                });
                picker.show();
            }
        });
        heightLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                List<String> data = new ArrayList<>();
                // This gives 100 entries, from 100cm to 199cm. The suffix is stripped before
                // sending, so picking "175cm" stores "175" in person_height.
                for (int i = 100; i < 200; i++) {
                    data.add(i + "cm");
                }
                SinglePicker<String> picker = new SinglePicker<>(getActivity(), data);
                picker.setTextColor(Color.parseColor("#000000"));
                picker.setDividerColor(Color.parseColor("#F0EFEF"));
                picker.setCancelTextColor(Color.parseColor("#FF999999"));
                picker.setPressedTextColor(Color.parseColor("#FF00CBB4"));
                picker.setCanceledOnTouchOutside(true);
                picker.setSelectedIndex(1);
                picker.setCycleDisable(true);
                picker.setOnItemPickListener((index, item) -> {
                    height_tv.setText(item);
                    userInfo.setPerson_height(item.replace("cm", ""));
                    updataInfo(userInfo);
                });
                picker.show();
            }
        });
        weightLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> data = new ArrayList<>();
                // This gives 160 entries, from 40kg to 199kg. As with height, "kg" is stripped and
                // only the number is sent.
                for (int i = 40; i < 200; i++) {
                    data.add(i + "kg");
                }
                SinglePicker<String> picker = new SinglePicker<>(getActivity(), data);
                picker.setTextColor(Color.parseColor("#000000"));
                picker.setDividerColor(Color.parseColor("#F0EFEF"));
                picker.setCancelTextColor(Color.parseColor("#FF999999"));
                picker.setPressedTextColor(Color.parseColor("#FF00CBB4"));
                picker.setCanceledOnTouchOutside(true);
                picker.setSelectedIndex(1);
                picker.setCycleDisable(true);
                picker.setOnItemPickListener((index, item) -> {
                    weight_tv.setText(item);
                    userInfo.setPerson_weight(item.replace("kg", ""));
                    updataInfo(userInfo);
                });
                picker.show();
            }
        });
        birthLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar cal = Calendar.getInstance();
                DatePicker dateTimePicker = new DatePicker(getActivity(), 0);
                dateTimePicker.setTextColor(Color.parseColor("#000000"));
                dateTimePicker.setDividerColor(Color.parseColor("#F0EFEF"));
                dateTimePicker.setCancelTextColor(Color.parseColor("#FF999999"));
                dateTimePicker.setPressedTextColor(Color.parseColor("#FF00CBB4"));
                // The range runs from 1950-01-01 to today. Calendar.MONTH is zero-based, so the +1
                // gives the picker a month from 1 to 12, for example MONTH 0 becomes January 1.
                dateTimePicker.setRangeStart(1950, 1, 1);
                dateTimePicker.setRangeEnd(cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH) + 1,
                        cal.get(Calendar.DAY_OF_MONTH));
                dateTimePicker.setSelectedItem(DateTimeUtil.getCurrentYear(),
                        DateTimeUtil.getCurrentMonth(), DateTimeUtil.getCurrentDay());
                dateTimePicker.setLabel("", "", "");
                // The listener is attached after show(). A pick only comes from a later user
                // action, so the listener is in place by then.
                dateTimePicker.show();
                dateTimePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        String birth = AppTools.formatTime(year + "-" + month + "-" + day, "yyyy-mm-dd");
                        birth_tv.setText(birth);
                        userInfo.setPerson_birthday(birth);
                        updataInfo(userInfo);
                    }
                });
            }
        });

        // One Intent is shared by both rows. Each click overwrites all three extras before
        // starting, so a value from the other row never carries over. The edited text comes back
        // as an EventConfig in refresh, not through onActivityResult.
        Intent intent = new Intent(getContext(), SetValueActivity.class);
        signLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("keyword", "简介");
                intent.putExtra("value", singn_tv.getText().toString());
                intent.putExtra("title", "填写简介");
                startActivity(intent);
            }
        });
        nickLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("keyword", "昵称");
                intent.putExtra("value", nick_tv.getText().toString());
                intent.putExtra("title", "填写昵称");
                startActivity(intent);
            }
        });

        headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exactly one item is chosen. The result is read in onActivityResult under
                // PictureConfig.CHOOSE_REQUEST, and the path of the first item is uploaded.
                PictureSelector.create(getActivity())
                        .openGallery(PictureMimeType.ofAll())
                        .theme(R.style.picture_QQ_style)//主题样式
                        .maxSelectNum(1)// 最大图片选择数量
                        .minSelectNum(1)// 最小选择数量
                        .imageSpanCount(4)// 每行显示个数
                        .selectionMode(1)// 单选
                        .previewImage(true)// 是否可预览图片
                        .previewVideo(true)// 是否可预览视频
                        .enablePreviewAudio(true) // 是否可播放音频
                        .isCamera(true)// 是否显示拍照按钮
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .enableCrop(false)// 是否裁剪
                        .compress(true)// 是否压缩
                        .synOrAsy(true)//同步true或异步false 压缩
                        .glideOverride(160, 160)// glide 加载宽高
                        .isGif(true)// 是否显示gif图片
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
            }
        });
    }


    /**
     * Builds the form from token and uuid plus each field of userBean that is not null, so unset
     * fields are left out rather than sent empty. A progress dialog stays up until the server
     * answers. On a reply, a successful result reloads the profile, and the server's message is
     * toasted either way. On an error, the dialog closes and a generic toast is shown.
     */
    private void updataInfo(UserInfoBean.DataBean userBean) {

        Map<String, String> params = new HashMap<>();
        params.put("token", sharedHelper.getToken());
        params.put("uuid", sharedHelper.getUserId());
        if (userBean.getRealname() != null) {
            params.put("realname", userBean.getRealname());
        }
        if (userBean.getPerson_height() != null) {
            params.put("person_height", userBean.getPerson_height());
        }
        if (userBean.getPerson_weight() != null) {
            params.put("person_weight", userBean.getPerson_weight());
        }
        if (userBean.getPerson_sex() != null) {
            params.put("person_sex", userBean.getPerson_sex());
        }
        // Unlike the other fields, person_address is always included, with an empty value.
        params.put("person_address", "");
        if (userBean.getPerson_birthday() != null) {
            params.put("person_birthday", userBean.getPerson_birthday());
        }
        if (userBean.getAvatar_url() != null) {
            params.put("avatar_url", userBean.getAvatar_url());
        }
        if (userBean.getPerson_sign() != null) {
            params.put("person_sign", userBean.getPerson_sign());
        }
        showProgressDialog("修改中...");
        // The server reply is handled only in onNext and onError; the remaining callbacks are
        // empty.
        RequestUtils.updateUserInfo(params, getActivity(), new Observer<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean baseBean) {
                dismissProgressDialog();
                // The profile is re-read rather than trusting local state, so the labels show what
                // the server stored and userInfo becomes the fresh instance.
                if (baseBean.isResult()) {
                    getUserInfo();
                }

                ToastHelper.showShortToast(getContext(), baseBean.getMsg());
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                ToastHelper.showShortToast(getContext(), "修改失败请重新尝试");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Loads the profile into userInfo and fills every label, showing "暂无" for null fields. On
     * failure (with a toast) or an empty result the previous userInfo and labels stay unchanged.
     */
    private void getUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("token", sharedHelper.getToken());
        params.put("uuid", sharedHelper.getUserId());
        RequestUtils.getUserInfo(params, getActivity(), new Observer<UserInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserInfoBean userBean) {

                // Both a true result flag and non-null data are required. Otherwise nothing
                // changes and no toast is shown.
                if (userBean.isResult() && userBean.getData() != null) {
                    userInfo = userBean.getData();
                    // tv_text and nick_tv are both filled from realname, which the nickname editor
                    // also writes.
                    tv_text.setText(userInfo.getRealname() == null ? "暂无" : userInfo.getRealname());
                    // Unlike the other labels, score_tip gets no "暂无" fallback.
                    score_tip.setText(userInfo.getAuth_username());
                    sex_tv.setText(userInfo.getPerson_sex() == null ? "暂无" : userInfo.getPerson_sex());
                    birth_tv.setText(userInfo.getPerson_birthday() == null ? "暂无" : userInfo.getPerson_birthday());
                    height_tv.setText(userInfo.getPerson_height() == null ? "暂无" : userInfo.getPerson_height());
                    weight_tv.setText(userInfo.getPerson_weight() == null ? "暂无" : userInfo.getPerson_weight());
                    singn_tv.setText(userInfo.getPerson_sign() == null ? "暂无" : userInfo.getPerson_sign());
                    nick_tv.setText(userInfo.getRealname() != null ? userInfo.getRealname() : "暂无");
                    RequestOptions options = new RequestOptions()
                            .fitCenter()
                            .placeholder(R.mipmap.user_default)
                            .error(R.mipmap.user_default);
                    // The image address is QINIU_URL followed by the stored key, the same key the
                    // upload handler saved into avatar_url. If the key is null, Java string
                    // concatenation yields an address ending in "null". The user_default image
                    // covers loading and failed loads.
                    Glide.with(getActivity()).load(Urls.QINIU_URL + userInfo.getAvatar_url()).apply(options).into(headImg);
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastHelper.showShortToast(getContext(), "获取失败请重新尝试");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Runs on every onResume, so the usage bar refreshes each time the page returns. Errors are
     * ignored with no toast, and the previous numbers stay on screen.
     */
    private void getFileSize() {
        Map<String, String> params = new HashMap<>();
        params.put("token", sharedHelper.getToken());
        params.put("uuid", sharedHelper.getUserId());
        RequestUtils.getFilesize(params, getActivity(), new Observer<SpaceSizeBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SpaceSizeBean spaceSizeBean) {

                if (spaceSizeBean.isResult() && spaceSizeBean.getData() != null) {

                    //总空间
                    double space = spaceSizeBean.getData().getSpace();
                    //已用空间
                    double space_used = spaceSizeBean.getData().getSpace_used();


                    // The bar takes the raw totals truncated to int, so only the ratio of used to
                    // total matters for the fill.
                    progressBar.setMax((int) space);
                    progressBar.setProgress((int) space_used);
                    //使用占比 百分比
                    double zhanbi = 100.0 * space_used / space;
                    double bizhong = AppTools.baoliu(zhanbi);
                    // The labels treat the values as kilobytes: total divided by 1024² is shown as
                    // G, and free space divided by 1024 as M. For example, space 2097152 with
                    // 1048576 used gives 2.0 G total and 1024.0 M free, before AppTools.baoliu is
                    // applied.
                    double space_free = AppTools.baoliu(space / 1024 / 1024);
                    double space_free_m = AppTools.baoliu((space - space_used) / 1024);
                    // The field is qualified because the local double zhanbi hides the TextView of
                    // the same name.
                    MineFragment.this.zhanbi.setText(bizhong + "%");
                    totalsize.setText("总空间" + space_free + "G" + "  " + "剩余" + space_free_m + "M");

                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_mine;
    }

    /**
     * Sticky subscription: the last EventConfig posted is delivered again on register, so a result
     * from SetValueActivity reaches this fragment even if it was posted before registration. Once
     * handled it is removed, so a later registration (a new login) does not get it again.
     * POSTING runs the handler on the poster's thread, and it touches views directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void refresh(EventConfig event) {
        EventBus.getDefault().removeStickyEvent(event);
        // Actions other than these two are consumed and ignored. Each handled action updates the
        // label first, then userInfo, then sends the update.
        switch (event.getAction()) {
            // The nickname editor ("昵称") writes realname, the same field shown in tv_text and
            // nick_tv.
            case "ACTION_NICHENG":
                nick_tv.setText(event.getTips());
                userInfo.setRealname(event.getTips());
                updataInfo(userInfo);
                break;
            case "ACTION_JIANJIE":
                singn_tv.setText(event.getTips());
                userInfo.setPerson_sign(event.getTips());
                updataInfo(userInfo);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // In single-select mode the list holds one entry, so index 0 is the chosen
                    // file. The upload reports back through mHandler: 0 on failure, 1 with the
                    // stored key.
                    QiniuUpload.upload(selectList.get(0).getPath(), mHandler);
                    break;

                // This path comes from the "picture_result" extra and goes through the same upload
                // and handler as a gallery pick.
                case 21:

                    String path = data.getStringExtra("picture_result");
                    QiniuUpload.upload(path, mHandler);
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The storage figures can change while the page is hidden, so they are fetched again on
        // each resume rather than once in initData.
        getFileSize();
    }
}
