/*
 * Shows the files stored under one tag in a four-column grid, and lets the user add, open,
 * download, rename and delete them through server requests. initData reads the tag from the
 * Intent, wires up the adapter and the handler, then loads the list. getData refills the shared
 * fileList, and each successful upload, rename or delete calls getData again. Adding starts with a
 * storage-space check, then a picker; onActivityResult then hands each chosen file to QiniuUpload
 * with mHandler, and case-1 messages on that handler reach upDoc. Downloads also report back
 * through mHandler, which closes the progress dialog or opens the file.
 */
package com.misabex.mylife.activity.doc;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.misabex.mylife.R;
import com.misabex.mylife.activity.PaymentActivity;
import com.misabex.mylife.adapter.DocListAdapter;
import com.misabex.mylife.base.BaseActivity;
import com.misabex.mylife.bean.BaseBean;
import com.misabex.mylife.bean.FileListBean;
import com.misabex.mylife.bean.SpaceSizeBean;
import com.misabex.mylife.httputils.RequestUtils;
import com.misabex.mylife.httputils.Urls;
import com.misabex.mylife.utils.AppTools;
import com.misabex.mylife.utils.QiniuUpload;
import com.misabex.mylife.utils.ToastHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chs.filepicker.filepicker.PickerManager;
import com.chs.filepicker.filepicker.model.FileEntity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

/**
 * The toolbar views and the grid are bound by BindView, while sharedHelper, the progress dialog
 * helpers and the getLayoutId hook come from the superclass chain.
 */
public class DocListActivity extends BaseActivity {

    @BindView(R.id.toolbar_back)
    ImageView toolbar_back;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.toolbar_right)
    TextView toolbar_right;
    @BindView(R.id.recyclerView_doc)
    RecyclerView recyclerView_doc;

    /**
     * Both come from the Intent extras "tagId" and "tagName"; tagId is sent with the list and
     * upload requests, and tagName is only shown as the title.
     */
    private String tagId,tagName;
    DocListAdapter adapter;
    /**
     * getData clears and refills this same list object and then notifies the adapter that was
     * built from it, and the click handlers index into it by adapter position, so the code never
     * swaps in a new list.
     */
    List<FileListBean.DataBean> fileList;
    private PromptDialog promptDialog;
    /**
     * A single cancel button shared by the long-press sheet and the add sheet.
     */
    private PromptButton cancle;
    /**
     * Set in onActivityResult just before uploads start and read later by upDoc as each handler
     * message arrives, so it carries the kind of the most recent pick.
     */
    private int type;//avatar_url="1"代表是图片   avatar_url="2"代表是文件
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doclist;
    }

    /**
     * The lint suppression covers the anonymous Handler subclass built below.
     */
    @SuppressLint("HandlerLeak")
    @Override
    protected void initData() {
        super.initData();

        tagId=getIntent().getStringExtra("tagId");
        tagName=getIntent().getStringExtra("tagName");
        toolbar_title.setText(tagName);
        toolbar_right.setText("添加");

        toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        fileList=new ArrayList<>();

        // Four columns per row.
        GridLayoutManager managers=new GridLayoutManager(getApplicationContext(),4);
        managers.setSmoothScrollbarEnabled(true);
        recyclerView_doc.setLayoutManager(managers);
        recyclerView_doc.setHasFixedSize(true);
        recyclerView_doc.setNestedScrollingEnabled(false);
        adapter=new DocListAdapter(fileList);
        recyclerView_doc.setAdapter(adapter);

        promptDialog = new PromptDialog(this);
        cancle=new PromptButton("取消", null);

        toolbar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The quota request must succeed before the add sheet with its image and file
                // choices appears.
                getFileSize();
            }
        });

        // Built with no Looper argument, so it binds to the looper of the thread running initData
        // and handleMessage runs there. It is passed to the download and upload helpers, which
        // report back through the what codes below.
        Handler mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        dismissProgressDialog();
                        break;
                    // Each obj is passed on to upDoc as its "jsonStr".
                    case 1:
                        String imagePath=(String)msg.obj;
                        upDoc(imagePath);
                        break;
                    // The file a download has just written is opened at once; this case and case
                    // 200 both close the progress dialog shown before the download.
                    case 100:
                        String filePath=(String)msg.obj;
                        AppTools.openFileByPathNew(getApplicationContext(),filePath);
                        dismissProgressDialog();
                        break;
                    // Shows only a toast with the saved path; no file is opened.
                    case 200:
                        String docPath=(String)msg.obj;
                        ToastHelper.showShortToast(getApplicationContext(),"下载到"+docPath);
                        dismissProgressDialog();
                        break;
                }
            }
        };
        // Stored in the field before listener() and getData run, and the click callbacks read the
        // field when they fire.
        this.mHandler=mHandler;
        listener();
        getData();
    }

    /**
     * Reloads the list for tagId. When the server returns no files, the list is emptied, so
     * deleting the last file removes it from the screen.
     */
    private void getData() {
        // The progress dialog shown below is closed in both onNext and onError.
        Map<String,String> params=new HashMap<>();
        params.put("tagId",tagId);
        params.put("token",sharedHelper.getToken());
        showProgressDialog("获取中...");
        RequestUtils.getFileList(params, getApplicationContext(), new Observer<FileListBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FileListBean fileBean) {

                dismissProgressDialog();
                if (fileBean.isResult()){

                    fileList.clear();
                    if (fileBean.getData()!=null&&fileBean.getData().size()>0){

                        fileList.addAll(fileBean.getData());
                    }
                    adapter.notifyDataSetChanged();
                }else {
                    ToastHelper.showShortToast(getApplicationContext(),fileBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                Toast.makeText(getApplicationContext(),"获取失败请重新尝试",Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Registers two child-view listeners on the adapter: a tap downloads the item and opens it,
     * and a long press offers download, delete and rename.
     */
    private void listener() {

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // The local copy path is Urls.FilePath plus the name from the server; isInFilePath
                // rejects names that resolve outside that folder before anything is deleted or
                // written.
                String name=Urls.FilePath+fileList.get(position).getFile_name();
                if (!isInFilePath(name)){
                    ToastHelper.showShortToast(getApplicationContext(),"文件名错误");
                    return;
                }
                // Any earlier copy is deleted first so the download writes a fresh file rather
                // than leaving a stale one in place.
                File file=new File(name);
                if (file.exists()){
                    file.delete();
                }
                showProgressDialog("加载中。。。");
                // Uses downloadFile, while the long-press download uses downloadFileNew; both
                // report their results as messages on mHandler.
                AppTools.downloadFile(name,Urls.QINIU_URL+fileList.get(position).getFile_url(),mHandler);
            }
        });
        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

                // The sheet shows the shared cancel button followed by the download, delete and
                // rename options, in that order.
                promptDialog.showAlertSheet("", true, cancle,
                        new PromptButton("下载", new PromptButtonListener() {
                            @Override
                            public void onClick(PromptButton button) {

                                String name=Urls.FilePath+fileList.get(position).getFile_name();
                                if (!isInFilePath(name)){
                                    ToastHelper.showShortToast(getApplicationContext(),"文件名错误");
                                    return;
                                }
                                File file=new File(name);
                                if (file.exists()){
                                    file.delete();
                                }
                                showProgressDialog("下载中。。。");
                                AppTools.downloadFileNew(name,Urls.QINIU_URL+fileList.get(position).getFile_url(),mHandler);
                            }
                        }), new PromptButton("删除", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {

                        // The numeric id is sent as a string; on success delFile reloads the list.
                        delFile(fileList.get(position).getId()+"");
                    }
                }), new PromptButton("修改", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {

                        // The rename dialog limits input to 2 to 10 characters. onInput does
                        // nothing because the text is read from the edit field when the positive
                        // button is pressed.
                        new MaterialDialog.Builder(DocListActivity.this)
                                .title("修改文件名")
                                .inputRangeRes(2, 10, R.color.basecolor)
                                .inputType(InputType.TYPE_CLASS_TEXT)
                                .input("", null, new MaterialDialog.InputCallback() {
                                    @Override
                                    public void onInput(MaterialDialog dialog, CharSequence input) {
                                    }
                                }).
                                positiveText("确定").
                                negativeText("取消").
                                onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                        String name=fileList.get(position).getFile_name();
                                        // The extension is taken after the last dot. For
                                        // "report.v2.pdf" that gives "pdf", so renaming to "notes"
                                        // sends "notes.pdf". A name with no dot has no extension,
                                        // so "readme" renamed to "doc" becomes "doc".
                                        String houzhui=name.contains(".")?"."+name.substring(name.lastIndexOf(".")+1):"";

                                        updateFileName(fileList.get(position).getId()+"",dialog.getInputEditText().getText().toString()+houzhui);
                                    }
                                }).
                                show();
                    }
                }));
                return true;
            }
        });
    }

    /**
     * Resolves both paths with getCanonicalFile, which removes "." and ".." segments, and accepts
     * name only when it lies strictly inside the base folder. The base is the canonical parent of
     * Urls.FilePath plus "a", which is the folder a child name appended to that prefix lands in.
     * With a FilePath of /data/docs/ the base is /data/docs, so a stored name ../x resolves to
     * /data/x and fails, while report.pdf gives /data/docs/report.pdf and passes. Appending
     * File.separator keeps a sibling such as /data/docsx from matching. Any IOException counts as
     * outside.
     */
    private boolean isInFilePath(String name) {
        try {
            File base = new File(Urls.FilePath + "a").getCanonicalFile().getParentFile();
            File target = new File(name).getCanonicalFile();
            return base != null && target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private Handler mHandler;
    /**
     * Sends one uploaded result to the server under the current tag, with type as avatar_url; the
     * map holds Object values because type is an int. On success it toasts the server message and
     * reloads through getData, so each case-1 message costs one request plus one reload.
     */
    private void upDoc(String obj) {

        Map<String,Object> params=new HashMap<>();
        params.put("uuid",sharedHelper.getUserId());
        params.put("token",sharedHelper.getToken());
        params.put("jsonStr",obj);
        params.put("tagId",tagId);
        params.put("avatar_url",type);

        showProgressDialog("上传中...");
        RequestUtils.upDoc(params, getApplicationContext(), new Observer<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean fileBean) {

                dismissProgressDialog();
                if (fileBean.isResult()){
                    ToastHelper.showShortToast(getApplicationContext(),fileBean.getMsg());
                    getData();
                }else {
                    ToastHelper.showShortToast(getApplicationContext(),fileBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                Toast.makeText(getApplicationContext(),"获取失败请重新尝试",Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * file_name arrives with the extension already attached by the rename dialog; on success the
     * list is reloaded so the grid shows the new name.
     */
    private void updateFileName(String id,String file_name) {

        Map<String,String> params=new HashMap<>();
        params.put("token",sharedHelper.getToken());
        params.put("id",id);
        params.put("file_name",file_name);
        showProgressDialog("修改中...");
        RequestUtils.updateFileName(params, getApplicationContext(), new Observer<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean fileBean) {

                dismissProgressDialog();
                if (fileBean.isResult()){
                    ToastHelper.showShortToast(getApplicationContext(),fileBean.getMsg());
                    getData();
                }else {
                    ToastHelper.showShortToast(getApplicationContext(),fileBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                Toast.makeText(getApplicationContext(),"失败请重新尝试",Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Removes one server entry by id, and a successful result reloads the list.
     */
    private void delFile(String id) {

        Map<String,String> params=new HashMap<>();
        params.put("id",id);
        params.put("token",sharedHelper.getToken());
        showProgressDialog("删除中...");
        RequestUtils.delFile(params, getApplicationContext(), new Observer<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean fileBean) {

                dismissProgressDialog();
                if (fileBean.isResult()){
                    ToastHelper.showShortToast(getApplicationContext(),fileBean.getMsg());
                    getData();
                }else {
                    ToastHelper.showShortToast(getApplicationContext(),fileBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                Toast.makeText(getApplicationContext(),"失败请重新尝试",Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a different result code and is ignored here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:

                    // selectList is replaced by the picker result, and type 1 marks these uploads
                    // as images.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    type=1;
                    showProgressDialog("上传中。。。");
                    if (selectList.size()>0){

                        for (int i=0;i<selectList.size();i++){
                            // Each upload gets mHandler and the size of the whole batch along with
                            // its own file.
                            QiniuUpload.qiniu(new File(selectList.get(i).getPath()),mHandler,selectList.size());
                        }
                    }
                    break;
                case 500:
                    type=2;
                    // The picked files are read from the PickerManager singleton rather than from
                    // data; 500 is the request code DocFilePickerActivity is started with in
                    // getFileSize.
                    ArrayList<FileEntity> docs = PickerManager.getInstance().files;
                    if (docs.size()>0){
                        for (int i=0;i<docs.size();i++){
                            QiniuUpload.qiniu(new File(docs.get(i).getPath()),mHandler,docs.size());
                        }
                    }
                    break;
                case 1000:
                    Uri uri = data.getData();
                    String path=getPath(uri);
                    break;
            }
        }
    }

    /**
     * Turns a Uri into a filesystem path. A content Uri is queried for the "_data" column of its
     * first row, and a file Uri gives its path directly. Any other scheme, an empty cursor or any
     * exception thrown inside the query block yields null. Try-with-resources closes the cursor.
     */
    public String getPath(Uri uri) {
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = { "_data" };

            try (Cursor cursor = getContentResolver().query(uri, projection, null, null, null)) {
                int column_index = cursor.getColumnIndexOrThrow("_data");
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        return null;
    }

    /**
     * Asks the server for the user's total and used space before letting them add anything. No
     * progress dialog is shown, a false result or missing data shows nothing, and a network error
     * shows a toast.
     */
    private void getFileSize() {

        Map<String,String> params=new HashMap<>();
        params.put("token",sharedHelper.getToken());
        params.put("uuid",sharedHelper.getUserId());

        RequestUtils.getFilesize(params, getApplicationContext(), new Observer<SpaceSizeBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SpaceSizeBean userBean) {

                if (userBean.isResult()&&userBean.getData()!=null){

                    double sum=userBean.getData().getSpace();
                    double used=userBean.getData().getSpace_used();

                    // result is the used share as a percentage, and sums is the total divided by
                    // 1024 twice; usable is the free space divided by 1024 twice, and each is
                    // passed through AppTools.baoliu.
                    double result=used*100/sum;
                    double total=AppTools.baoliu((result));
                    double sums=AppTools.baoliu((sum/1024/1024));
                    double usable=AppTools.baoliu((sum-used)/1024/1024);
                    // Example: a space of 10485760 with space_used 10000000 leaves 485760, which
                    // divided by 1024 twice is about 0.46, so the warning appears instead of the
                    // picker sheet. A free amount above 0.5 goes on to the sheet.
                    if (usable<=0.5){

                        // Cancel does nothing and confirm opens PaymentActivity; either way the
                        // add flow stops at this point.
                        promptDialog.showWarnAlert("空间不足，立即充值", new PromptButton("取消", new PromptButtonListener() {
                                    @Override
                                    public void onClick(PromptButton button) {

                                    }
                                }),
                                new PromptButton("确定", new PromptButtonListener() {
                                    @Override
                                    public void onClick(PromptButton button) {

                                        Intent intent=new Intent(DocListActivity.this,PaymentActivity.class);
                                        startActivity(intent);
                                    }
                                }));
                        return;
                    }
                    // The image choice opens the gallery with request CHOOSE_REQUEST and the file
                    // choice opens DocFilePickerActivity with request 500; both results arrive in
                    // onActivityResult.
                    promptDialog.showAlertSheet("", true, cancle,
                            new PromptButton("图片", new PromptButtonListener() {
                                @Override
                                public void onClick(PromptButton button) {
                                    //进入相册
                                    PictureSelector.create(DocListActivity.this)
                                            .openGallery(PictureMimeType.ofAll())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                            .theme(R.style.picture_QQ_style)// 主题样式设置
                                            .maxSelectNum(9)// 最大图片选择数量
                                            .minSelectNum(1)// 最小选择数量
                                            .imageSpanCount(4)// 每行显示个数
                                            .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                                            .previewImage(true)// 是否可预览图片
                                            .previewVideo(true)// 是否可预览视频
                                            .enablePreviewAudio(true) // 是否可播放音频
                                            .isCamera(true)// 是否显示拍照按钮   true 或false
                                            .isZoomAnim(true)// 图片列表点击 缩放效果
                                            .enableCrop(false)// 是否裁剪   true 或false
                                            .compress(true)// 是否压缩   true 或false
                                            .synOrAsy(true)//同步true或异步false 压缩
                                            .glideOverride(160, 160)// glide 加载宽高
                                            .isGif(true)// 是否显示gif图片
                                            .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                                            .minimumCompressSize(100)// 小于100kb的图片不压缩
                                            .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调
                                }
                            }), new PromptButton("文件", new PromptButtonListener() {
                        @Override
                        public void onClick(PromptButton button) {
                          Intent intent=new Intent(DocListActivity.this,DocFilePickerActivity.class);
                          startActivityForResult(intent, 500);
                        }
                    }));
                }
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(getApplicationContext(),"获取失败请重新尝试",Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
