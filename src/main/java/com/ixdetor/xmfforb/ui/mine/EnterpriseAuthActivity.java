/*
 * Collects a company certification. The company name comes from the "company" extra and stays
 * locked until the clear button is tapped. A business licence image is picked from the gallery and
 * uploaded straight away. Submit sends the member id, type 2, the name and the uploaded file id
 * through the presenter. The presenter reports the upload through showCounts, which stores the
 * file id, and the submit result through showResult, which posts a refresh event for the mine
 * fragment and closes both this page and the type selection page. Destroying the page always posts
 * a token update event to the main activity.
 */
package com.ixdetor.xmfforb.ui.mine;

import LorvaVia.ActivityUtil;
import LorvaVia.ImgTool.GlideImageUtils;
import LorvaVia.KeyBoardUtil;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;
import LorvaVia.base.GlideEngine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.bar.TitleBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.bean.MessageEvent;
import com.ixdetor.xmfforb.ui.BMainActivity;
import com.ixdetor.xmfforb.ui.mine.presenter.AuthPresenter;
import com.ixdetor.xmfforb.ui.mine.view.StatisticsView;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class EnterpriseAuthActivity extends PBaseActivity<AuthPresenter> implements StatisticsView {
    @BindView(R.id.btn_sub)
    Button btnSub;
    @BindView(R.id.img_clear)
    Button imgClear;
    @BindView(R.id.img_photo)
    ImageView imgPhoto;
    @BindView(R.id.img_png)
    ImageView imgPng;
    @BindView(R.id.input)
    EditText input;
    @BindView(R.id.test_nav)
    TitleBar testNav;
    @BindView(R.id.tv_zhizhao)
    TextView tvZhizhao;
    /**
     * Read from the intent in initView and shown in initData; overwritten with the trimmed input
     * when the user submits.
     */
    private String company;
    /**
     * Id of the uploaded licence; 0 means nothing has been uploaded yet, and that blocks
     * submission.
     */
    private int licenseFileId;

    /**
     * Single-image gallery picker; 188 is the request code that onActivityResult matches.
     */
    private void openGallery() {
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1).forResult(188);
    }

    /**
     * Wraps each picked file as a multipart part under the form field "files" with a generic image
     * media type, then hands all parts to the presenter in one call.
     */
    private void uploadImages(List<LocalMedia> images) {
        List<MultipartBody.Part> list = new ArrayList<>();

        for (LocalMedia item : images) {
            Log.i("dfc", "upload_pic: " + item.getRealPath());
            File file = new File(item.getRealPath());
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
            MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("files", file.getName(), requestFile);
            list.add(multipartBody);
        }

        // 上传图片
        mPresenter.uploadAuthImages(list);
    }

    @Override
    protected AuthPresenter createPresenter() {
        return new AuthPresenter(this);
    }

    /**
     * Upload callback that treats each value in the map as a file id; if several are present, the
     * field keeps whichever one the iteration visits last.
     */
    @Override
    public void showCounts(Map<String, Integer> map) {
        // 返回上传的图片id
        for (Integer item : map.values()) {
            Log.i("dfc", "uploadFiles: " + item.intValue());
            licenseFileId = item;
        }
    }

    @Override
    protected void initData() {
        input.setText(company);
        input.setEnabled(false);
    }

    @Override
    protected void initView() {
        // Read here because initData later copies it into the input field.
        company = getIntent().getStringExtra("company");

        testNav.setOnTitleBarListener(new com.hjq.bar.OnTitleBarListener() {
            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onRightClick(View view) {
                // 同时关闭认证类型选择页与本页
                ActivityUtil.getInstance().finishActivity(SelectAuthTypeActivity.class);
                finish();
            }

            @Override
            public void onLeftClick(View view) {
                finish();
            }
        });

        // Stays disabled until a gallery result arrives in onActivityResult.
        btnSub.setEnabled(false);
    }

    /**
     * Posts REFRESH_DATA addressed to BMineFragment, then closes the selection page through
     * ActivityUtil so the user returns past it as well.
     */
    @Override
    public void showResult(Object result) {
        showToast("认证成功");

        // 认证成功
        MessageEvent event = new MessageEvent(BMineFragment.class, BaseContent.REFRESH_DATA, null);
        EventBus.getDefault().post(event);

        ActivityUtil.getInstance().finishActivity(SelectAuthTypeActivity.class);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 图片选择结果回调
        List<LocalMedia> selectList;

        // A cancelled pick, or any result other than OK, changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    Log.i("dfc", "onActivityResult: " + new Gson().toJson(selectList));

                    // Only the first selection is previewed, and the hint text is hidden once an
                    // image is chosen.
                    if (selectList != null && selectList.size() != 0) {
                        GlideImageUtils.display(EnterpriseAuthActivity.this, selectList.get(0).getRealPath(), imgPhoto);

                        // 上传图片
                        uploadImages(selectList);
                        tvZhizhao.setVisibility(View.GONE);
                    }

                    // Enabled for any OK result; the licenseFileId check in onClick still blocks
                    // submission until the upload callback has set an id.
                    btnSub.setEnabled(true);
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acc_auth_company;
    }

    @OnClick({R.id.btn_sub, R.id.img_clear, R.id.img_png})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sub:
                // Checks run in order: an empty or whitespace-only name first, then a missing
                // upload; each shows a toast and returns without calling the presenter.
                if (TextUtils.isEmpty(input.getText().toString().trim())) {
                    showToast("公司名称不能为空");
                    return;
                }

                if (licenseFileId == 0) {
                    showToast("请上传您的营业执照");
                    return;
                }

                company = input.getText().toString().trim();

                Map<String, Object> map = new HashMap<>();
                // The member id is read from shared preferences through SPUtils.
                map.put("memberID", SPUtils.getInt("memberID"));
                map.put("authType", 2); // 企业认证
                map.put("company", company);
                map.put("bizLicenseFileID", licenseFileId);

                mPresenter.submitAuth(map);
                break;
            case R.id.img_clear:
                // The clear button only unlocks the name field and opens the keyboard; it does not
                // erase the text.
                input.setEnabled(true);
                KeyBoardUtil.showInput(input, this);
                break;
            case R.id.img_png:
                openGallery();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 通知主页更新 token
        MessageEvent event = new MessageEvent(BMainActivity.class, BaseContent.UPDATE_TOKEN, null);
        EventBus.getDefault().post(event);
    }
}
