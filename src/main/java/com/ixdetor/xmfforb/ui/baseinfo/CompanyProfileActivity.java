/*
 * Edits the company's industry, team size, remote-work status and collaboration tools on the
 * CompanyBaseinfoBean returned by CompanyBaseinfoHolder, then submits it. initData copies the bean
 * into the text views and maps stored tool ids to titles from the bundled tools.json. Industry and
 * tools are chosen in child activities whose results return through onActivityResult; size and
 * remote status use in-screen option pickers. Each edit updates both the visible text and the
 * bean, and submit builds its request from the bean, not the text views. When showInfo is called,
 * a step flag is saved and the personal-info screen opens.
 */
package com.ixdetor.xmfforb.ui.baseinfo;

import LorvaVia.CommonUtils;
import LorvaVia.GetJsonDataUtils;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.R2;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.bean.CompanyBaseinfoBean;
import com.ixdetor.xmfforb.bean.ToolsBean;
import com.ixdetor.xmfforb.cui.baseinfo.TradeActivity;
import com.ixdetor.xmfforb.ui.baseinfo.presenter.BaseInfoPresenter;
import com.ixdetor.xmfforb.ui.baseinfo.view.BaseInfoView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyProfileActivity extends PBaseActivity<BaseInfoPresenter> implements BaseInfoView {

    @BindView(R2.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R2.id.tv_trade)
    TextView tvTrade;
    @BindView(R2.id.tv_scale)
    TextView tvScale;
    @BindView(R2.id.tv_status)
    TextView tvStatus;
    @BindView(R2.id.tv_tools)
    TextView tvTools;
    @BindView(R2.id.tv_sumbit)
    TextView tvSumbit;
    /**
     * Set in initData and used by the pickers, onActivityResult and submit, all of which assume it
     * is non-null.
     */
    CompanyBaseinfoBean baseInfo;

    /**
     * Replaced in initData by the list parsed from tools.json, where it turns stored tool ids into
     * titles.
     */
    private List<ToolsBean> toolList = new ArrayList<>();

    /**
     * The three checks read the text views, but the values sent come from baseInfo. The two agree
     * because every editor updates both. Tools and the name fields are not checked here.
     */
    private void submit() {
        if (TextUtils.isEmpty(tvTrade.getText().toString())) {
            showToast("所属行业不能为空");
            return;
        }
        if (TextUtils.isEmpty(tvScale.getText().toString())) {
            showToast("团队规模不能为空");
            return;
        }
        if (TextUtils.isEmpty(tvStatus.getText().toString())) {
            showToast("远程状态不能为空");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        // The member id comes from SPUtils preferences under the "memberID" key.
        map.put("memberID", SPUtils.getInt("memberID"));
        map.put("company", baseInfo.getCompany());
        map.put("companyAbbr", baseInfo.getCompanyAbbr());
        map.put("intro", baseInfo.getIntro());
        map.put("industry", baseInfo.getIndustry());
        map.put("sizeID", baseInfo.getSizeID());
        map.put("cooperationTools", baseInfo.getCooperationTools());
        map.put("cooperationToolExtra", baseInfo.getCooperationToolExtra());
        map.put("remoteWork", baseInfo.getRemoteWork());//1全部远程,2部分远程,3未开始远程
        // A logo id of 0 means none, so the key is left out of the request instead of being sent
        // as 0.
        if(baseInfo.getLogoImgID()!=0){
            map.put("logoImgID", baseInfo.getLogoImgID());
        }

        Log.i("dfc","submit_data: " + new Gson().toJson(map));

        // The map is handed to the presenter that createPresenter built for this screen.
        mPresenter.loadBaseInfo(map);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_profile;
    }

    @Override
    protected BaseInfoPresenter createPresenter() {
        return new BaseInfoPresenter(this);
    }

    /**
     * The option order defines the stored size id: index i is saved as sizeID i+1. So "50～100人",
     * at index 2, is saved as 3.
     */
    public void showSizePicker(String content){
        List<String> sizeOptions = new ArrayList<>();
        sizeOptions.add("20人以下");
        sizeOptions.add("20～50人");
        sizeOptions.add("50～100人");
        sizeOptions.add("100～500人");
        sizeOptions.add("500～2000人");
        sizeOptions.add("2000人以上");

        int start;
        // A size id of 0 means unset, so the picker opens on the first option. Otherwise an id of
        // 3 opens on index 2.
        if(baseInfo.getSizeID()!=0) {
            start = baseInfo.getSizeID() - 1;
        }else{
            start = 0;
        }

        com.bigkoo.pickerview.builder.OptionsPickerBuilder sizeBuilder = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(CompanyProfileActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String sizeTx = sizeOptions.get(options1);
                tvScale.setText(sizeTx);
                // Stores a one-based id, which keeps 0 free to mean unset.
                baseInfo.setSizeID(options1+1);
            }
        })
                .setCancelColor(ContextCompat.getColor(CompanyProfileActivity.this, R.color.themecolor))
                .setSubmitColor(ContextCompat.getColor(CompanyProfileActivity.this, R.color.mainTextcolor))
                .setTitleText("团队规模")
                .setLineSpacingMultiplier(2.0f)
                .setContentTextSize(16)
                .setSelectOptions(start)
                .setOutSideCancelable(false)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content));

        OptionsPickerView sizePicker = sizeBuilder.build();
        sizePicker.setPicker(sizeOptions);
        sizePicker.show();
    }

    /**
     * Uses the size picker's scheme with three options. Index 0, 1 and 2 are saved as remoteWork
     * 1, 2 and 3, matching the codes noted in submit.
     */
    public void showRemoteWorkPicker(String content){
        List<String> remoteOptions = new ArrayList<>();
        remoteOptions.add("全部远程");
        remoteOptions.add("部分远程");
        remoteOptions.add("未开始远程");

        int start;
        // Opens on the stored status, for example remoteWork 2 opens on index 1. Unset (0) opens
        // on the first option.
        if(baseInfo.getRemoteWork()!=0) {
            start = baseInfo.getRemoteWork() - 1;
        }else{
            start = 0;
        }

        com.bigkoo.pickerview.builder.OptionsPickerBuilder remoteBuilder = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(CompanyProfileActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String sizeTx = remoteOptions.get(options1);
                tvStatus.setText(sizeTx);
                baseInfo.setRemoteWork(options1+1);
            }
        })
                .setCancelColor(ContextCompat.getColor(CompanyProfileActivity.this, R.color.themecolor))
                .setSubmitColor(ContextCompat.getColor(CompanyProfileActivity.this, R.color.mainTextcolor))
                .setTitleText("远程状态")
                .setLineSpacingMultiplier(2.0f)
                .setContentTextSize(16)
                .setSelectOptions(start)
                .setOutSideCancelable(false)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content));

        OptionsPickerView remotePicker = remoteBuilder.build();
        remotePicker.setPicker(remoteOptions);
        remotePicker.show();
    }

    @Override
    protected void initData() {
        // Every later edit on this screen changes whatever object the holder returns here.
        baseInfo = CompanyBaseinfoHolder.getInstance().getBaseinfo();
        tvTrade.setText(baseInfo.getIndustry());
        // 0 means unset and shows empty text. Other ids are turned into labels by CommonUtils.
        tvScale.setText(baseInfo.getSizeID()==0?"":
                CommonUtils.getCompanySize(baseInfo.getSizeID()));
        tvStatus.setText(baseInfo.getRemoteWork()==0?"":
                CommonUtils.getRemoteWork(baseInfo.getRemoteWork()));

        // Reads tools.json through GetJsonDataUtils, and Gson parses it into ToolsBean entries.
        String json = GetJsonDataUtils.getJson(getApplication(), "tools.json");
        String toolsTitle = "";
        toolList = new Gson().fromJson(json, new TypeToken<List<ToolsBean>>() {
        }.getType());
        //根据ids,在tools.json中找到对应title
        if(baseInfo.getCooperationTools()!=null) {
            // For each stored id in order, every tool with that id appends its title and a comma.
            // With ids [2, 5] mapping to titles A and B, toolsTitle becomes "A,B,". Ids with no
            // match add nothing.
            for (int i = 0; i < baseInfo.getCooperationTools().size(); i++) {
                for (int j = 0; j < toolList.size(); j++) {
                    if (baseInfo.getCooperationTools().get(i) == toolList.get(j).getId()) {
                        toolsTitle = toolsTitle + toolList.get(j).getTitle()+",";
                    }
                }
            }
        }
        // Drops the trailing comma, so "A,B," shows as "A,B". With no matches the view keeps its
        // layout text.
        if(!TextUtils.isEmpty(toolsTitle) && toolsTitle.length()>1) {
            tvTools.setText(toolsTitle.substring(0, toolsTitle.length() - 1));
        }
    }

    @Override
    protected void initView() {
        mTitleBar.setOnTitleBarListener(new com.hjq.bar.OnTitleBarListener() {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on resultCode, not requestCode, so each child activity must finish with the
        // matching BaseContent code as its result code. If data is null, nothing is changed.
        if (resultCode == BaseContent.REQUEST_CODE_TRADE) {
            if (data != null) {
                String content = data.getStringExtra("content");
                String sort = data.getStringExtra("sort");
                tvTrade.setText(content);
                baseInfo.setIndustry(content);
            }
        }else if(resultCode==BaseContent.REQUEST_CODE_TOOLS){
            String titles = "";
            String extra = "";
            if (data != null) {
                // The checked list arrives as a Serializable extra and is cast without a check.
                // Its elements must be ToolsBean.
                List<ToolsBean> checkedList = (List<ToolsBean>) data.getSerializableExtra("checkedList");
                List<Integer> checkedIdList = new ArrayList<>();
                if (checkedList != null) {
                    for (int i = 0; i < checkedList.size(); i++) {

                        // Type-2 entries carry text the user typed in: their title goes to
                        // cooperationToolExtra instead of adding an id. Every entry, of either
                        // kind, still appears in the displayed titles.
                        if(checkedList.get(i).gettype()!=2) {
                            checkedIdList.add(checkedList.get(i).getId());
                        }else{
                            extra = checkedList.get(i).getTitle();
                            baseInfo.setCooperationToolExtra(checkedList.get(i).getTitle());
                        }

                        // Commas go only between titles, so checked A and B plus typed C show as
                        // "A,B,C".
                        if (i == checkedList.size() - 1) {
                            titles = titles + checkedList.get(i).getTitle();
                        } else {
                            titles = titles + checkedList.get(i).getTitle() + ",";
                        }
                    }
                }
                tvTools.setText(titles);
                // The id list is replaced whole, so tools unchecked in the child screen are
                // dropped. A null checkedList leaves it empty.
                baseInfo.setCooperationTools(checkedIdList);
                // Clears earlier free text when no type-2 entry came back.
                if(TextUtils.isEmpty(extra)){
                    baseInfo.setCooperationToolExtra("");
                }
            }
        }
    }

    @Override
    public void showDetail(Object object) {

    }

    @Override
    public void showUploadResult(Map<String, Integer> resultMap) {

    }

    @Override
    public void showInfo(Object object) {
        // Saves "step" as 1 before opening the personal-info screen. This screen is not finished,
        // so it stays on the back stack.
        SPUtils.putInt("step",1);
        startActivity(new Intent(this,PersonalInfoActivity.class));
    }

    /**
     * One handler serves five views and tells them apart by id.
     */
    @OnClick({R2.id.tv_trade, R2.id.tv_scale, R2.id.tv_status, R2.id.tv_tools, R2.id.tv_sumbit})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_trade) {
            // The industry screen receives the current text and a sort key. Its reply comes back
            // to onActivityResult under REQUEST_CODE_TRADE.
            startActivityForResult(new Intent(this,
                    TradeActivity.class)
                            .putExtra("title", "所属行业")
                            .putExtra("sort", "industry")
                            .putExtra("content", tvTrade.getText().toString())
                    , BaseContent.REQUEST_CODE_TRADE);
        } else if (id == R.id.tv_scale) {
            showSizePicker(tvScale.getText().toString());
        } else if (id == R.id.tv_status) {
            showRemoteWorkPicker(tvStatus.getText().toString());
        } else if (id == R.id.tv_tools) {
            // Passes the current tool ids and free text so the tools screen can restore its
            // checks. Its reply comes back under REQUEST_CODE_TOOLS.
            startActivityForResult(new Intent(this, CollaborationToolsActivity.class)
                    .putExtra("checkedIdList", (Serializable) baseInfo.getCooperationTools())
                    .putExtra("otherTools",baseInfo.getCooperationToolExtra()),
                    BaseContent.REQUEST_CODE_TOOLS);
        } else if (id == R.id.tv_sumbit) {
            submit();
        }
    }


}
