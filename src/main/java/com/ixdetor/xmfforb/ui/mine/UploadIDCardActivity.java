/*
 * Collects photos of both sides of an ID card, uploads each photo as soon as it is picked, and
 * submits the two returned file IDs for verification. Tapping an image records which side it is
 * and opens the picker. onActivityResult shows the preview, queues that side in pendingSides and
 * starts the upload. showStatistics or showError later takes the oldest queued side, so replies
 * are matched to uploads in the order they started. Submit is refused until both file IDs are
 * non-zero, and a success callback closes the screen with REQUEST_CODE_AUTH as its result.
 */
package com.ixdetor.xmfforb.ui.mine;

import LorvaVia.ImgTool.GlideImageUtils;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;
import LorvaVia.base.GlideEngine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.bar.TitleBar;
import com.hjq.bar.OnTitleBarListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.cui.mine.presenter.AuthTypePresenter;
import com.ixdetor.xmfforb.ui.mine.view.DetailView;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadIDCardActivity extends PBaseActivity<AuthTypePresenter> implements DetailView {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.img_IDCard_front)
    ImageView img_IDCard_front;
    @BindView(R.id.img_IDCard_Reverse)
    ImageView img_IDCard_Reverse;
    @BindView(R.id.ed_Name)
    EditText ed_Name;
    @BindView(R.id.ed_IDCard_num)
    EditText ed_IDCard_num;
    @BindView(R.id.tv_text_num)
    TextView tv_text_num;
    @BindView(R.id.tv_add_Reverse)
    TextView tv_add_Reverse;
    @BindView(R.id.tv_add_front)
    TextView tv_add_front;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.tv_add_red_tip_right)
    TextView tv_add_red_tip_right;
    @BindView(R.id.tv_add_red_tip_left)
    TextView tv_add_red_tip_left;

    /**
     * Zero means no upload for that side has returned an ID yet. The submit branch of onClick
     * checks both fields against this value.
     */
    private int frontFileId = 0;
    private int backFileId = 0;
    /**
     * Set by the last image tapped. It decides which preview shows the picked photo and which ID
     * field the resulting upload fills.
     */
    private boolean isFrontSide = false;
    /**
     * Side of each upload in flight, in the order the uploads were started.
     */
    private final LinkedList<Boolean> pendingSides = new LinkedList<>();
    /**
     * Read from the "from" extra in initView. A value of 0 makes submit call checkAuth with
     * authType 3 and the stored memberID; any other value calls submitAuth with only the two file
     * IDs.
     */
    private int fromSource = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_idcard;
    }

    @Override
    protected AuthTypePresenter createPresenter() {
        return new AuthTypePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        ed_IDCard_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 18, so typing 5 characters shows "5/18". The
                // counter does not stop input past 18 characters.
                tv_text_num.setText(s.length() + "/18");
            }
        });
        // Every span offset below is counted back from the end of this text, so only its last
        // characters matter. For a 40-character tip the first link covers indices 28 to 31 and the
        // second covers 35 to 38. A tip shorter than 13 characters gives a negative start, which
        // setSpan rejects.
        String s = tv_tips.getText().toString();
        int length = s.length();

        Log.i("TAG", "initData: " + s);

        SpannableString style = new SpannableString(s);
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(UploadIDCardActivity.this, AgreementWebActivity.class).putExtra("title", "服务协议")
                        .putExtra("url", BaseContent.FWXY_URL));
            }
        }, length - 12, length - 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(UploadIDCardActivity.this, AgreementWebActivity.class).putExtra("title", "隐私政策")
                        .putExtra("url", BaseContent.YS_URL));
            }
        }, length - 5, length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Each colour span is one character wider than its link. The first is one character wider
        // on each side, and the second reaches to the very end of the text.
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white_37b4fe)), length - 13, length - 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white_37b4fe)), length - 6, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_tips.setText(style);
        // Without LinkMovementMethod the TextView does not send taps to the ClickableSpans, so
        // neither agreement page could be opened.
        tv_tips.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    protected void initView() {
        fromSource = getIntent().getIntExtra("from", 0);
        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
            }

            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picks are handled. Cancelling the picker leaves the previews, the queue
        // and the file IDs unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 图片选择
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    Log.i("dfc", "onActivityResult: " + new Gson().toJson(selectList));
                    if (selectList != null && selectList.size() != 0) {
                        String picPath = "";
                        // The picker is opened with compression on, so the compressed file is
                        // preferred and the real path is the fallback when none was produced.
                        if (selectList.get(0).isCompressed()) {
                            picPath = selectList.get(0).getCompressPath();
                        } else {
                            picPath = selectList.get(0).getRealPath();
                        }
                        // isFrontSide still holds the value set by the tap that opened the picker.
                        // That tap decides which preview and placeholder hints change.
                        if (isFrontSide) {
                            tv_add_front.setVisibility(View.GONE);
                            tv_add_red_tip_left.setVisibility(View.GONE);
                            GlideImageUtils.DisplayRoundCorner(this, picPath, img_IDCard_front, 0);
                        } else {
                            tv_add_Reverse.setVisibility(View.GONE);
                            tv_add_red_tip_right.setVisibility(View.GONE);
                            GlideImageUtils.DisplayRoundCorner(this, picPath, img_IDCard_Reverse, 0);
                        }
                        // The side is queued before the upload starts, so the reply callback can
                        // tell which ID field to fill even if the user has since tapped the other
                        // image.
                        pendingSides.add(isFrontSide);
                        uploadFile(picPath);
                    }
                    break;
            }
        }
    }

    /**
     * 上传身份证信息
     */
    @OnClick({R.id.tv_submit, R.id.img_IDCard_front, R.id.img_IDCard_Reverse})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // The front side is checked first, so with neither uploaded only the front-side
                // prompt is shown.
                if (frontFileId == 0) {
                    showToast("请上传您的身份证人像面");
                    return;
                }
                if (backFileId == 0) {
                    showToast("请上传您的身份证国徽面");
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("IDFrontFileID", frontFileId);
                params.put("IDBackFileID", backFileId);
                if (fromSource == 0) {
                    params.put("authType", 3);
                    params.put("memberID", SPUtils.getInt("memberID"));
                    mPresenter.checkAuth(params);
                } else
                    mPresenter.submitAuth(params);
                break;
            case R.id.img_IDCard_front:
                // This flag must be set before the picker opens, because onActivityResult reads it
                // when the photo comes back.
                isFrontSide = true;
                openGallery5(1);
                break;
            case R.id.img_IDCard_Reverse:
                isFrontSide = false;
                openGallery5(1);
                break;
            default:
        }
    }


    /**
     * 上传单个图片
     */

    private void uploadFile(String filePath) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        File file = new File(filePath);
        //创建请求体
        MediaType mediaType = MediaType.parse("image/*");
        RequestBody body = RequestBody.create(mediaType, file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("files", file.getName(), body);
        parts.add(part);
        mPresenter.uploadAuthImages(parts);
    }

    /**
     * 开启多图选单张
     */
    private void openGallery5(int num) {
        // 进入相册
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(num)
                .isCompress(true)
                .imageEngine(GlideEngine.createGlideEngine())
                .isEnableCrop(false)
                .withAspectRatio(1, 1)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void showDetail(Object o) {
        showToast("认证成功");
        // The constant is passed as the result code, not a request code, so the calling screen has
        // to compare resultCode against it.
        setResult(BaseContent.REQUEST_CODE_AUTH);
        finish();
    }

    @Override
    public void showSummary(Object o) {
        showToast("认证成功");
        setResult(BaseContent.REQUEST_CODE_AUTH);
        finish();
    }

    @Override
    public void showError(String errorMsg) {
        // A failed upload gets no file ID, so its recorded side is dropped.
        pendingSides.poll();
        super.showError(errorMsg);
    }

    @Override
    public void showStatistics(Map<String, Integer> data) {
        // Every entry is written to the same field, so the value iterated last wins. The side is
        // the one recorded when the upload started.
        Boolean side = pendingSides.poll();
        // If the queue is empty, the side of the last tapped image is used instead. Example: a
        // reply with nothing queued after tapping the back image fills backFileId.
        boolean front = side != null ? side : isFrontSide;
        for (Integer i : data.values()) {
            Log.i("TAG", "uploadFiles: " + i);
            if (front) {
                frontFileId = i;
            } else backFileId = i;
        }
    }
}
