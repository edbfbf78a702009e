/*
 * Binds file entries into item_file rows, setting the name and loading a thumbnail with Glide.
 * When getAvatar_url is "1", the image is fetched from Urls.QINIU_URL joined to the file url;
 * otherwise a local icon is chosen from text found in the file name. Clicks and long clicks on
 * layout_doc are registered so that the owning screen's child click listeners receive them.
 */
package com.misabex.mylife.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.misabex.mylife.R;
import com.misabex.mylife.bean.FileListBean;
import com.misabex.mylife.httputils.Urls;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DocListAdapter extends BaseQuickAdapter<FileListBean.DataBean, BaseViewHolder> {
    public DocListAdapter(@Nullable List<FileListBean.DataBean> data) {
        super(R.layout.item_file, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FileListBean.DataBean item) {
        helper.setText(R.id.name, item.getFile_name());
        ImageView imgView = helper.getView(R.id.imgpath);
        // Memory and disk caching are both off, so every bind reloads the image; default_doc is
        // shown while loading and on error.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.default_doc)
                .error(R.mipmap.default_doc)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // getAvatar_url must not be null here, since equals is called on it directly.
        if (item.getAvatar_url().equals("1")) {
            Glide.with(mContext)
                    .load(Urls.QINIU_URL + item.getFile_url())
                    .apply(requestOptions)
                    .into(imgView);
        } else if (item.getFile_name().contains("doc") || item.getFile_name().contains("docx") || item.getFile_name().contains("txt")) {
            Glide.with(mContext)
                    .load(R.mipmap.word)
                    .apply(requestOptions)
                    .into(imgView);
        } else if (item.getFile_name().contains("pdf")) {
            Glide.with(mContext)
                    .load(R.mipmap.pdf)
                    .apply(requestOptions)
                    .into(imgView);
        } else if (item.getFile_name().contains("excel") || item.getFile_name().contains("xls")) {
            Glide.with(mContext)
                    .load(R.mipmap.file_picker_excle)
                    .apply(requestOptions)
                    .into(imgView);
        } else {
            Glide.with(mContext)
                    .load(R.mipmap.default_doc)
                    .apply(requestOptions)
                    .into(imgView);
        }
        helper.addOnClickListener(R.id.layout_doc);
        helper.addOnLongClickListener(R.id.layout_doc);
    }
}
