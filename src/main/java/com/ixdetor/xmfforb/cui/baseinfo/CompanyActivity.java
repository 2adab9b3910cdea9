/*
 * Lets the user type a company name with live suggestions and returns the chosen name to the
 * calling screen. Each edit updates a character counter. Once the text has at least two characters
 * and passes validateCompanyName, the activity asks IndustryPresenter for matching companies. The
 * presenter's showCompanies callback refills the shared companies list and rebinds the dropdown.
 * The result comes back in one of two ways: the title bar's right button returns the typed name
 * after validation, and tapping a suggestion returns that company's name and industry directly.
 */
package com.ixdetor.xmfforb.cui.baseinfo;

import LorvaVia.MatchesUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.BindView;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.bean.cbean.CompanyBean;
import com.ixdetor.xmfforb.cui.baseinfo.presenter.IndustryPresenter;
import com.ixdetor.xmfforb.cui.baseinfo.view.IndustryView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyActivity extends PBaseActivity<IndustryPresenter> implements IndustryView{
    @BindView(R.id.title_bar) TitleBar mTitleBar;
    @BindView(R.id.t_content)AutoCompleteTextView mt_content;
    @BindView(R.id.tv_number)TextView tv_number;
    /**
     * Backing list handed to every CompanyAdapter; showCompanies and the text watcher change it in
     * place so the adapter sees the same contents.
     */
    private List<CompanyBean> companies =new ArrayList<>();

    private CompanyAdapter companyAdapter;

    private String companyName ="";

    /**
     * Serves as both the input LengthFilter limit and the counter's denominator, so seven typed
     * characters show "7/120".
     */
    private int maxLength =120;

    // 验证公司名称
    private boolean validateCompanyName(String name){
        // Checks run in order, and the first failure shows its toast and returns false, so "12"
        // passes the length check but is rejected as all digits; the 120 upper bound is enforced
        // by the LengthFilter from applyMaxLength, not here.
        if (name.length()<2){
            showToast("公司名称长度范围(2~120位)");
            return false;
        }
        if (MatchesUtils.isNumeric(name)){
            showToast("公司名称不能为纯数字");
            return false;
        }
        if (MatchesUtils.isCompanySpecial2(name)){
            showToast("公司名称中不能包含特殊字符");
            return false;
        }
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company;
    }

    @Override
    protected IndustryPresenter createPresenter() {
        return new IndustryPresenter(this);
    }

    public void applyMaxLength(int maxLength) {
        // Non-positive lengths leave the field's filters unchanged; otherwise this array replaces
        // any existing filters, so typed or pasted text beyond maxLength is cut off.
        if (maxLength > 0) {
            InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(maxLength)};
            mt_content.setFilters(filters);
        }
    }

    @Override
    public void showTrades(List<String> trades) {

    }

    @Override
    public void showCompanies(List<CompanyBean> companyBeans) {
        // Replaces rather than appends, so a null or empty result leaves the dropdown with no
        // suggestions.
        this.companies.clear();
        if (companyBeans != null && companyBeans.size()!=0){
            this.companies.addAll(companyBeans);
        }

        // A fresh adapter over the same list is set on each result; the threshold of 2 matches the
        // two-character minimum the text watcher needs before it queries.
        companyAdapter =new CompanyAdapter(companies,this);
        mt_content.setThreshold(2);
        mt_content.setAdapter(companyAdapter);
        companyAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        // Initial adapter over the still-empty list, so the field has a dropdown source before the
        // first query returns.
        companyAdapter =new CompanyAdapter(companies,this);
        mt_content.setAdapter(companyAdapter);
        mt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over the limit, for example "5/120" after five
                // characters.
                tv_number.setText(s.length()+"/"+maxLength);
                // Below two characters no request is made and old suggestions are cleared; text
                // that fails validation shows a toast on every edit and leaves the previous
                // suggestions in place.
                if (s.toString().length()>=2){
                    if (validateCompanyName(s.toString())){
                        // Request parameters are the typed text under "key" and a limit of 10.
                        Map<String,Object> map =new HashMap<>();
                        map.put("key",s.toString());
                        map.put("limit",10);
                        mPresenter.loadCompanies(map);
                    }

                }else {
                    companies.clear();
                    companyAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    protected void initView() {
        // Null when the caller passes no "company" extra; the counter is only filled in for a
        // non-empty name.
        companyName = getIntent().getStringExtra("company");
        mt_content.setText(companyName);
        mTitleBar.setTitle("公司名称");
        applyMaxLength(maxLength);
        if (!TextUtils.isEmpty(companyName)){
            tv_number.setText(companyName.length()+"/"+maxLength);
        }


        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                String  com = mt_content.getText().toString();
                // Returns the current text under "company" only when it is valid; otherwise
                // validateCompanyName's toast is shown and the screen stays open.
                if (validateCompanyName(mt_content.getText().toString())){
                    Intent intent = new Intent();
                    intent.putExtra("company",mt_content.getText().toString());
                    setResult(BaseContent.REQUEST_CODE_COMPANY,intent);
                    finish();
                }
            }

            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });

        mt_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter's data, so its name and industry are returned as
                // "company" and "trade" without running validateCompanyName.
                CompanyBean companyBean = (CompanyBean) parent.getAdapter().getItem(position);
                mt_content.setText(companyBean.getCompany());


                Intent intent = new Intent();
                intent.putExtra("company",companyBean.getCompany());
                intent.putExtra("trade",companyBean.getIndustry());

                setResult(BaseContent.REQUEST_CODE_COMPANY,intent);
                finish();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
