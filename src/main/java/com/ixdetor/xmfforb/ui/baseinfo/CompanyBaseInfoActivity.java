/*
 * Edits the company bean handed out by CompanyBaseinfoHolder and passes it on to the next step.
 * initData shows the bean, and when no company name is set yet but a memberID is stored, a second
 * presenter fetches the saved company; showCompanyBaseinfo copies it into the same bean. The names
 * and the introduction are edited in separate activities whose results are written into the bean
 * and shown again. A picked logo is previewed and uploaded through mPresenter, and
 * showUploadResult stores the returned id. next checks both names before opening
 * CompanyProfileActivity.
 */
package com.ixdetor.xmfforb.ui.baseinfo;

import LorvaVia.ImgTool.GlideImageUtils;
import LorvaVia.base.GlideEngine;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.bean.CompanyBaseinfoBean;
import com.ixdetor.xmfforb.ui.baseinfo.presenter.BaseInfoPresenter;
import com.ixdetor.xmfforb.ui.baseinfo.presenter.CompanyBaseinfoPresenter;
import com.ixdetor.xmfforb.ui.baseinfo.view.BaseInfoView;
import com.ixdetor.xmfforb.ui.baseinfo.view.CompanyBaseinfoView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 企业基本信息, the employer's onboarding step 0: logo, full name, short name and introduction,
 * kept in the CompanyBaseinfoHolder's bean. CompanyProfileActivity completes that bean with
 * industry, size, remote status and tools and saves it through member/info/init, then leads on to
 * the personal information (step 1), as CWanShanInfoActivity expects. A company saved before is
 * loaded into the bean first, so its values show again.
 */
public class CompanyBaseInfoActivity extends PBaseActivity<BaseInfoPresenter> implements BaseInfoView, CompanyBaseinfoView {
    /** CompanyNameActivity echoes "from" as its result code; 1001 gives it the full-name hint. */
    private static final int FROM_COMPANY = 1001;
    /**
     * Sent both as the request code and as "from", so CompanyNameActivity's echoed result code
     * tells the abbreviation apart from the full name.
     */
    private static final int FROM_COMPANY_ABBR = 1002;
    /** CompanyIntroduceActivity's result code. */
    private static final int FROM_INTRODUCE = 1003;

    private TitleBar mTitleBar;
    private ImageView imgCompanyLogo;
    private TextView tvCompany;
    private TextView tvCompanyAbb;
    private TextView tvIntro;
    /**
     * The holder's bean, written in place; this screen keeps no copy of its own values.
     */
    private CompanyBaseinfoBean baseInfo;
    /**
     * Created only when a saved company has to be loaded, which is why onDestroy checks it for
     * null.
     */
    private CompanyBaseinfoPresenter infoPresenter;
    /**
     * Local path of the picked logo, kept until the upload answers so showUploadResult can store
     * it next to the returned id.
     */
    private String pendingLogoPath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_base_info;
    }

    @Override
    protected BaseInfoPresenter createPresenter() {
        return new BaseInfoPresenter(this);
    }

    @Override
    protected void initView() {
        mTitleBar = findViewById(R.id.mTitleBar);
        imgCompanyLogo = findViewById(R.id.imgCompanyLogo);
        tvCompany = findViewById(R.id.tv_company);
        tvCompanyAbb = findViewById(R.id.tv_company_abb);
        tvIntro = findViewById(R.id.tv_intro);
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
        // One method reference serves all five views and dispatches on the view id.
        View.OnClickListener listener = this::onClick;
        imgCompanyLogo.setOnClickListener(listener);
        tvCompany.setOnClickListener(listener);
        tvCompanyAbb.setOnClickListener(listener);
        tvIntro.setOnClickListener(listener);
        findViewById(R.id.tv_sumbit).setOnClickListener(listener);
    }

    @Override
    protected void initData() {
        baseInfo = CompanyBaseinfoHolder.getInstance().getBaseinfo();
        showBaseinfo();
        // A company already saved for this member is read back once per holder.
        if (TextUtils.isEmpty(baseInfo.getCompany()) && SPUtils.getInt("memberID") != 0) {
            // memberID 0 means no member is stored yet, and then nothing is requested.
            infoPresenter = new CompanyBaseinfoPresenter(this);
            Map<String, Object> params = new HashMap<>();
            params.put("memberID", SPUtils.getInt("memberID"));
            infoPresenter.loadCompanyBaseinfo(params);
        }
    }

    private void showBaseinfo() {
        tvCompany.setText(baseInfo.getCompany());
        tvCompanyAbb.setText(baseInfo.getCompanyAbbr());
        tvIntro.setText(baseInfo.getIntro());
        if (!TextUtils.isEmpty(baseInfo.getLogoImgUrl())) {
            GlideImageUtils.DisplayRoundCorner(this, baseInfo.getLogoImgUrl(), imgCompanyLogo, 4);
        }
    }

    @Override
    public void showCompanyBaseinfo(CompanyBaseinfoBean data) {
        // A null answer leaves the bean and the screen as they were.
        if (data == null) return;
        // Copies the fields CompanyProfileActivity edits as well, so the next step also shows the
        // saved industry, size, remote status and tools.
        baseInfo.setCompany(data.getCompany());
        baseInfo.setCompanyAbbr(data.getCompanyAbbr());
        baseInfo.setIntro(data.getIntro());
        baseInfo.setIndustry(data.getIndustry());
        baseInfo.setSizeID(data.getSizeID());
        baseInfo.setRemoteWork(data.getRemoteWork());
        baseInfo.setCooperationTools(data.getCooperationTools());
        baseInfo.setCooperationToolExtra(data.getCooperationToolExtra());
        baseInfo.setLogoImgID(data.getLogoImgID());
        baseInfo.setLogoImgUrl(data.getLogoImgUrl());
        showBaseinfo();
    }

    private void onClick(View view) {
        int id = view.getId();
        if (id == R.id.imgCompanyLogo) {
            // Matched in onActivityResult by request code 188 together with RESULT_OK; the crop is
            // fixed at 1:1.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(1)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .isEnableCrop(true)
                    .withAspectRatio(1, 1)
                    .forResult(188);
        } else if (id == R.id.tv_company) {
            startActivityForResult(new Intent(this, CompanyNameActivity.class)
                    .putExtra("title", "企业全称")
                    .putExtra("content", tvCompany.getText().toString())
                    .putExtra("from", FROM_COMPANY), FROM_COMPANY);
        } else if (id == R.id.tv_company_abb) {
            startActivityForResult(new Intent(this, CompanyNameActivity.class)
                    .putExtra("title", "企业简称")
                    .putExtra("content", tvCompanyAbb.getText().toString())
                    .putExtra("from", FROM_COMPANY_ABBR), FROM_COMPANY_ABBR);
        } else if (id == R.id.tv_intro) {
            startActivityForResult(new Intent(this, CompanyIntroduceActivity.class)
                    .putExtra("introduce", tvIntro.getText().toString()), FROM_INTRODUCE);
        } else if (id == R.id.tv_sumbit) {
            next();
        }
    }

    private void next() {
        // Checks the shown text, which showBaseinfo keeps equal to the bean after every edit.
        if (TextUtils.isEmpty(tvCompany.getText().toString())) {
            showToast("企业全称不能为空");
            return;
        }
        if (TextUtils.isEmpty(tvCompanyAbb.getText().toString())) {
            showToast("企业简称不能为空");
            return;
        }
        startActivity(new Intent(this, CompanyProfileActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor or picker that returns no intent leaves the bean unchanged.
        if (data == null) return;
        // The text editors are told apart by their result code, because they echo "from"; only the
        // picker is matched by its request code.
        if (resultCode == FROM_COMPANY) {
            baseInfo.setCompany(data.getStringExtra("content"));
        } else if (resultCode == FROM_COMPANY_ABBR) {
            baseInfo.setCompanyAbbr(data.getStringExtra("content"));
        } else if (resultCode == FROM_INTRODUCE) {
            baseInfo.setIntro(data.getStringExtra("introduce"));
        } else if (resultCode == Activity.RESULT_OK && requestCode == 188) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList == null || selectList.size() == 0) return;
            LocalMedia image = selectList.get(0);
            // The cropped file when cropping ran, otherwise the original picture.
            File file = new File(image.isCut() ? image.getCutPath() : image.getRealPath());
            GlideImageUtils.DisplayRoundCorner(this, file.getPath(), imgCompanyLogo, 4);
            pendingLogoPath = file.getPath();
            List<MultipartBody.Part> list = new ArrayList<>();
            list.add(MultipartBody.Part.createFormData("files", file.getName(),
                    RequestBody.create(MediaType.parse("image/*"), file)));
            // The upload runs asynchronously; the new logo id reaches the bean only when
            // showUploadResult is called.
            mPresenter.uploadFiles(list);
            // Returning here skips showBaseinfo, which would otherwise load the bean's previous
            // logo URL over the new preview.
            return;
        }
        // Shows the bean again after a text edit.
        showBaseinfo();
    }

    /** The uploaded logo's id goes into the bean; member/info/init sends it. */
    @Override
    public void showUploadResult(Map<String, Integer> result) {
        // Each value is written in turn, so with several entries the last one in iteration order
        // stays; an empty map leaves the logo id unchanged.
        for (Integer logoImgID : result.values()) {
            baseInfo.setLogoImgID(logoImgID);
            baseInfo.setLogoImgUrl(pendingLogoPath);
        }
    }

    @Override
    public void showDetail(Object o) {

    }

    @Override
    public void showInfo(Object o) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the presenter created in initData is detached here.
        if (infoPresenter != null) {
            infoPresenter.detachView();
        }
    }
}
