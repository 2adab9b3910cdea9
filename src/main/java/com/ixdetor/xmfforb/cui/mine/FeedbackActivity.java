/*
 * Collects feedback text plus at least one picked image and submits them through the presenter in
 * two steps. uploadFiles sends the images as multipart parts; showUploadResult gathers the
 * returned file IDs and calls loadProfile with the text and IDs; showProfile confirms and closes.
 * The images list backs the grid adapter and holds the picked pictures followed, while there is
 * room, by one add-slot entry whose type is false. Picking through PictureSelector replaces that
 * slot and may add it back, and deleting may restore it. A text watcher updates the character
 * counter.
 */
package com.ixdetor.xmfforb.cui.mine;

import LorvaVia.base.GlideEngine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.bean.cbean.FeedbackImgBean;
import com.ixdetor.xmfforb.cui.mine.presenter.ProfilePresenter;
import com.ixdetor.xmfforb.cui.mine.view.ProfileView;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FeedbackActivity extends PBaseActivity<ProfilePresenter> implements ProfileView {

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    /**
     * Grid data shared with imageAdapter: entries with type true are picked pictures with a path,
     * and the entry with type false is the add slot, kept last.
     */
    private List<FeedbackImgBean> images = new ArrayList<>();
    /**
     * Refilled from each upload result just before the feedback is submitted.
     */
    private List<Integer> fileIds = new ArrayList<>();
    FeedbackImgAdapter imageAdapter;
    @BindView(R.id.ed_content)
    EditText ed_content;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected ProfilePresenter createPresenter() {
        return new ProfilePresenter(this);
    }

    //提交返回
    @Override
    public void showProfile(Object ProfileBean) {
        showToast("提交成功");
        finish();
    }
    @Override
    public void showUploadResult(Map<String, Integer> map) {
        // Every value of the returned map is taken as a file ID in the map's iteration order; the
        // keys are not used.
        fileIds.clear();
        Collection<Integer> values = map.values();
        for (int value : values) {
            Log.i("dfc", "uploadFiles: "+value);
            fileIds.add(value);
        }
        Map<String, Object> parms = new HashMap<>();
        // The text is read when the upload result arrives, not when submit was tapped.
        parms.put("data",ed_content.getText().toString());
        parms.put("fileIDs",fileIds);
        mPresenter.loadProfile(parms);
    }
    @Override
    protected void initData() {
        ed_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Shows only the count, so 12 characters display as "12/300".
                tv_number.setText(s.length()+"/300");
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(this::onSubmitClick);
    }

    private void onSubmitClick(View v) {
        // Text made only of whitespace counts as empty.
        if (TextUtils.isEmpty(ed_content.getText().toString().trim())) {
            showToast("输入的内容不能为空");
            return;
        }
        //判断上传图片
        if (images == null || images.size()==1) {
            // A single entry is just the add slot, meaning no picture has been picked.
            showToast("上传图片不能为空");
            return;
        }
        // 末尾是加号时不上传它
        uploadImages(images.get(images.size()-1).isType() ? images : images.subList(0,images.size()-1));
    }

    @Override
    protected void initView() {
        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        // The grid starts out holding only the add slot.
        FeedbackImgBean bean = new FeedbackImgBean();
        bean.setType(false);
        images.add(bean);
        imageAdapter = new FeedbackImgAdapter(R.layout.item_img,images);
        recycler_view.setLayoutManager(new GridLayoutManager(this, 3));
        recycler_view.setAdapter(imageAdapter);

        //点击添加照片
        imageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Only the add slot opens the gallery, allowing 5 minus the list size: two
                // pictures plus the slot (size 3) allow 2 more.
                if(!((FeedbackImgBean) adapter.getData().get(position)).isType())
                    openGallery2(5-images.size());
            }
        });
        //删除
        imageAdapter.addChildClickViewIds(R.id.iv_del);
        imageAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
               if(view.getId()==R.id.iv_del){
                   // Removes the tapped entry, then rebinds the grid to the images list.
                   imageAdapter.removeAt(position);
                   imageAdapter.setList(images);
                   // Three entries with a picture last means three pictures and no add slot, so
                   // one slot is appended after a deletion.
                   if(images.size()==3 && images.get(images.size()-1).isType()){
                       FeedbackImgBean bean = new FeedbackImgBean();
                       bean.setType(false);
                       images.add(bean);
                       imageAdapter.setList(images);
                   }
               }
            }
        });
    }

    /**
     * Opens the image picker limited to count selections; the picks return to onActivityResult
     * under request code 188.
     */
    private void openGallery2(int count) {
        PictureSelector.create(FeedbackActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(count)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 188) {
            List<LocalMedia> select = PictureSelector.obtainMultipleResult(data);
            Gson c = new Gson();
            Log.i("dfc", "onActivityResult: "+c.toJson(select));
            // A null or empty selection leaves the grid unchanged.
            if(select == null || select.size()==0) return;
            //移除加号
            images.remove(images.size()-1);
            // Each pick becomes a picture entry holding its real path, appended after the last
            // entry is dropped.
            for (int i = 0; i < select.size(); i++) {
                FeedbackImgBean bean = new FeedbackImgBean();
                bean.setImgPath(select.get(i).getRealPath());
                bean.setType(true);
                images.add(bean);
            }
            // The add slot returns only while fewer than four entries exist: two pictures get a
            // slot and three do not.
            if(images.size()<4){
                FeedbackImgBean bean = new FeedbackImgBean();
                bean.setType(false);
                images.add(bean);
            }
            imageAdapter.setList(images);
        }
    }


    private void uploadImages(List<FeedbackImgBean> paths) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (FeedbackImgBean path : paths) {
            if(path.getImgPath()!=null){
                Log.i("dfc", "upload_pic: "+path.getImgPath());
                File file = new File(path.getImgPath());
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
                MultipartBody.Part body = MultipartBody.Part.createFormData("files", file.getName(), requestFile);
                parts.add(body);
            }
        }
        mPresenter.uploadFiles(parts);
    }
}
