/*
 * Shows the member's company profile. initData sends the stored memberID to the presenter, which
 * later calls showCompanyBaseinfo with the loaded bean to fill the text views. When the bean has
 * no logo URL, a text badge replaces the logo image, with a background colour keyed to a CRC32 of
 * the company name; otherwise the logo is loaded with rounded corners. The title bar's left button
 * closes the screen.
 */
package com.ixdetor.xmfforb.ui.baseinfo;

import LorvaVia.CRC32Utils;
import LorvaVia.CommonUtils;
import LorvaVia.DrawableUtils;
import LorvaVia.ImgTool.GlideImageUtils;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.bean.CompanyBaseinfoBean;
import com.ixdetor.xmfforb.ui.baseinfo.presenter.CompanyBaseinfoPresenter;
import com.ixdetor.xmfforb.ui.baseinfo.view.CompanyBaseinfoView;

import java.util.HashMap;
import java.util.Map;

//我的公司信息
public class MyCompanyActivity extends PBaseActivity<CompanyBaseinfoPresenter> implements CompanyBaseinfoView {
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.imgCompanyLogo)
    ImageView imgCompanyLogo;
    @BindView(R.id.tv_company_abb)
    TextView tv_company_abb;
    @BindView(R.id.tv_company)
    TextView tv_company;
    @BindView(R.id.tv_scale)
    TextView tv_scale;
    @BindView(R.id.tv_trade)
    TextView tv_trade;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_company_logo)
    TextView tv_company_logo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_company;
    }

    @Override
    protected CompanyBaseinfoPresenter createPresenter() {
        return new CompanyBaseinfoPresenter(this);
    }

    @Override
    public void showCompanyBaseinfo(CompanyBaseinfoBean data) {
        tv_company.setText(data.getCompany());
        tv_company_abb.setText(data.getCompanyAbbr());
        // Size ID and remote-work value are stored as codes, so CommonUtils turns each into
        // display text before it is shown.
        tv_scale.setText(CommonUtils.getCompanySize(data.getSizeID()));
        tv_status.setText(CommonUtils.getRemoteWork(data.getRemoteWork()));
        tv_trade.setText(data.getIndustry());
        // The two branches set the two views' visibility in opposite ways, so exactly one of the
        // logo image and the text badge is visible.
        if (TextUtils.isEmpty(data.getLogoImgUrl())){
            tv_company_logo.setVisibility(View.VISIBLE);
            imgCompanyLogo.setVisibility(View.GONE);
            // CRC32 is deterministic, so the same company name always yields the same badge
            // colour.
            int i = CRC32Utils.crc32(data.getCompany());
            // The badge shows at most four characters: a six-character name shows its first four,
            // and a three-character name shows in full.
            tv_company_logo.setText((data.getCompany().length()>4?data.getCompany().substring(0,4):data.getCompany()));
            tv_company_logo.setBackground(DrawableUtils.getSolidDrawable(this,i,5));
        }else {
            // The logo is loaded into the image view before it is made visible, and the text badge
            // is hidden.
            GlideImageUtils.DisplayRoundCorner(this, data.getLogoImgUrl(), imgCompanyLogo,4);
            tv_company_logo.setVisibility(View.GONE);
            imgCompanyLogo.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initData() {
        Map<String, Object> params = new HashMap<>();
        // The request is keyed only by the memberID held in SPUtils.
        params.put("memberID", SPUtils.getInt("memberID"));
        mPresenter.loadCompanyBaseinfo(params);
    }

    @Override
    protected void initView() {
        // Only the left button acts; title and right clicks are left empty.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


}
