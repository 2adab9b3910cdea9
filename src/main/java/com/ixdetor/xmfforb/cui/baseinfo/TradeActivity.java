/*
 * Lets the user edit one free-text field (industry, school, major or duty, picked by the "sort"
 * extra) with live server suggestions, and returns the chosen text to the caller. initView reads
 * the "content", "sort" and "title" extras, sets the hint and length cap for that sort, and wires
 * the title bar and suggestion clicks; initData attaches a text watcher. The watcher checks each
 * edit of two or more characters against the sort's rules, and if the text passes,
 * searchSuggestions asks IndustryPresenter for matches. Matches arrive in showTrades and refill
 * the shared searchResults list. Confirming re-runs the same checks on the trimmed text before
 * setResult and finish.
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

public class TradeActivity extends PBaseActivity<IndustryPresenter> implements IndustryView {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.mt_content)
    AutoCompleteTextView mt_content;
    @BindView(R.id.tv_number)
    TextView tv_number;

    /**
     * Adapter over searchResults; it is rebuilt in initView, initData and showTrades, each time
     * around the same list instance.
     */
    private TradeSuggestAdapter suggestAdapter;
    /**
     * Suggestion list shared by the watcher, showTrades and the adapter; it is cleared and
     * refilled in place rather than replaced.
     */
    private List<String> searchResults = new ArrayList<>();
    private String content = "";
    /**
     * Which field is being edited; overwritten from the intent in initView, and if that extra is
     * absent or unknown, no validation or search branch matches.
     */
    private String sort = "industry";
    private String title = "";
    /**
     * Character cap shown in the counter and enforced by applyLengthFilter; stays 24 unless
     * initView picks 18 for industry or duty.
     */
    private int maxLength = 24;

    @Override
    protected IndustryPresenter createPresenter() {
        return new IndustryPresenter(this);
    }

    /**
     * Replaces the field's input filters with a single length cap; a cap of zero or less leaves
     * the existing filters untouched. For example, maxLength1 = 18 stops input past 18 characters.
     */
    public void applyLengthFilter(int maxLength1) {
        // 创建一个InputFilter数组
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(maxLength1);
        // 设置输入框的过滤
        if (maxLength1 > 0)
            mt_content.setFilters(filters);
    }

    /**
     * Builds the query map (the typed text under "key", the current sort and a limit of 10) and
     * hands it to the presenter, whose results come back through showTrades.
     */
    public void searchSuggestions(String query) {
        // 搜索建议
        Map<String, Object> searchTradesMap = new HashMap<>();
        searchTradesMap.put("key", query);
        searchTradesMap.put("sort", sort);
        searchTradesMap.put("limit", 10);
        mPresenter.loadTrades(searchTradesMap);
    }

    @Override
    protected void initData() {
        suggestAdapter = new TradeSuggestAdapter(searchResults, this);
        mt_content.setAdapter(suggestAdapter);
        mt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counter reads current length over the cap, e.g. 5 characters in the duty field
                // shows "5/18".
                tv_number.setText(s.length() + "/" + maxLength);
                // Old suggestions are dropped on every edit so a stale list is not shown while a
                // new query is pending or when validation rejects the text.
                searchResults.clear();
                suggestAdapter.notifyDataSetChanged();
                // With fewer than two characters there is no validation and no request. Each sort
                // has its own checks, and any failure shows a toast and returns before searching.
                if (s.toString().length() >= 2) {
                    if ("industry".equals(sort)) {
                        if (MatchesUtils.isNumeric(s.toString())) {
                            showToast("所属行业不能为纯数字");
                            return;
                        } else if (MatchesUtils.isCompanySpecial3(s.toString())) {
                            showToast("所属行业中不能包含特殊字符");
                            return;
                        }
                        searchSuggestions(s.toString());
                    } else if ("school".equals(sort)) {
                        if (MatchesUtils.isCompanySpecial4(s.toString())) {
                            showToast("学校名称中仅支持字母和汉字");
                            return;
                        }
                        searchSuggestions(s.toString());
                    } else if ("major".equals(sort)) {
                        if (MatchesUtils.isCompanySpecial3(s.toString())) {
                            showToast("专业只能包含字母数字中文括号逗号顿号或斜杠");
                            return;
                        } else if (MatchesUtils.checkPhoneNum(s.toString())) {
                            showToast("专业不能包含手机号");
                            return;
                        } else if (MatchesUtils.checkEmail(s.toString())) {
                            showToast("专业不能包含邮箱");
                            return;
                        }
                        searchSuggestions(s.toString());
                    } else if ("duty".equals(sort)) {
                        if (MatchesUtils.isNumeric(s.toString())) {
                            showToast("职位名称不能为纯数字");
                            return;
                        } else if (MatchesUtils.isCompanySpecial2(s.toString())) {
                            showToast("职位中不能包含特殊字符");
                            return;
                        }
                        searchSuggestions(s.toString());
                    }
                } else {
                    searchResults.clear();
                    suggestAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void initView() {
        // 获取传入的参数
        Intent intent = getIntent();
        // Missing extras leave these fields null; the counter below is then not primed.
        content = intent.getStringExtra("content");
        sort = intent.getStringExtra("sort");
        title = intent.getStringExtra("title");
        mt_content.setText(content);
        // Industry and duty are capped at 18 characters, school and major at 24; the hint names
        // the field.
        if ("industry".equals(sort)) {
            maxLength = 18;
            mt_content.setHint("请输入行业名称");
        } else if ("school".equals(sort)) {
            maxLength = 24;
            mt_content.setHint("请输入学校名称");
        } else if ("major".equals(sort)) {
            maxLength = 24;
            mt_content.setHint("请输入专业名称");
        } else if ("duty".equals(sort)) {
            maxLength = 18;
            mt_content.setHint("请输入职位名称");
        }
        applyLengthFilter(maxLength);
        // Counter is primed only for non-empty prefilled text.
        if (!TextUtils.isEmpty(content)) tv_number.setText(content.length() + "/" + maxLength);
        suggestAdapter = new TradeSuggestAdapter(searchResults, this);
        mt_content.setAdapter(suggestAdapter);
        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onTitleClick(View v) {

            }

            // Validation runs only when the trimmed text has at least two characters; shorter
            // text, including empty text, is returned without checks.
            @Override
            public void onRightClick(View v) {
                // 获取编辑框的内容
                String trade = mt_content.getText().toString().trim();
                if (trade.length() >= 2) {
                    if ("industry".equals(sort)) {
                        if (MatchesUtils.isNumeric(trade)) {
                            showToast("所属行业不能为纯数字");
                            return;
                        } else if (MatchesUtils.isCompanySpecial3(trade)) {
                            showToast("所属行业中不能包含特殊字符");
                            return;
                        }
                    } else if ("school".equals(sort)) {
                        if (MatchesUtils.isCompanySpecial4(trade)) {
                            showToast("学校名称中仅支持字母和汉字");
                            return;
                        }
                    } else if ("major".equals(sort)) {
                        if (MatchesUtils.isCompanySpecial3(trade)) {
                            showToast("专业只能包含字母数字中文括号逗号顿号或斜杠");
                            return;
                        } else if (MatchesUtils.checkPhoneNum(trade)) {
                            showToast("专业不能包含手机号");
                            return;
                        } else if (MatchesUtils.checkEmail(trade)) {
                            showToast("专业不能包含邮箱");
                            return;
                        }
                    } else if ("duty".equals(sort)) {
                        if (MatchesUtils.isNumeric(trade)) {
                            showToast("职位名称不能为纯数字");
                            return;
                        } else if (MatchesUtils.isCompanySpecial2(trade)) {
                            showToast("职位中不能包含特殊字符");
                            return;
                        }
                    }
                }
                // 将内容设置到结果中，并结束Activity
                Intent intent = new Intent();
                intent.putExtra("content", mt_content.getText().toString().trim());
                intent.putExtra("sort", sort);
                setResult(BaseContent.REQUEST_CODE_TRADE, intent);
                finish();
            }

            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });
        mTitleBar.setTitle(title);
        // Picking a suggestion returns the field's text at that moment, untrimmed and without the
        // checks the confirm button applies.
        mt_content.setOnItemClickListener((parent, view, position, id) -> {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("content", mt_content.getText().toString());
            resultIntent.putExtra("sort", sort);
            setResult(BaseContent.REQUEST_CODE_TRADE, resultIntent);
            finish();
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void showTrades(List<String> trades) {
        // Refills the shared list; null or empty results leave it empty. A new adapter is attached
        // with a two-character threshold so the dropdown reflects the new list.
        searchResults.clear();
        if (trades != null && trades.size() != 0) searchResults.addAll(trades);
        suggestAdapter = new TradeSuggestAdapter(searchResults, this);
        mt_content.setThreshold(2); // 设置字符阈值为2
        mt_content.setAdapter(suggestAdapter);// 显示搜索结果的适配器
        suggestAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCompanies(List<CompanyBean> list) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trade;
    }

}
