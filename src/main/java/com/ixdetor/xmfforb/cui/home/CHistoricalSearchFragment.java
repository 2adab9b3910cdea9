/*
 * Shows recent search terms as wrapping chips and keeps them stored as a JSON string list under
 * the "c_search_content" preference key. initView parses the stored list, builds the
 * ExpertsAdapter on it and lays the chips out left to right with wrapping. Tapping a chip opens
 * its results through CSearchActivity and hides the keyboard. The tap then writes the term back to
 * storage at the front, deduplicated and capped at five. The tap itself leaves the visible chips
 * unchanged; onResume re-reads storage and resets the adapter's list.
 */
package com.ixdetor.xmfforb.cui.home;

import LorvaVia.KeyBoardUtil;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseFragment;
import com.ixdetor.xmfforb.ui.home.ExpertsAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class CHistoricalSearchFragment extends BaseFragment {
    @BindView(R.id.rv_his)
    RecyclerView rvHis;
    private ExpertsAdapter historyAdapter;
    /**
     * Backing list passed to the adapter; onResume clears and refills this same instance.
     */
    private List<String> historyList = new ArrayList<>();

    private Gson gson = new Gson();

    /**
     * uniqueHistory and rawHistory are scratch lists reused by each chip tap to rebuild the stored
     * order.
     */
    private List<String> uniqueHistory = new ArrayList<>();
    private List<String> rawHistory = new ArrayList<>();

    @Override
    protected void initView() {
        String historysearchContent = SPUtils.getString("c_search_content");
        if (!TextUtils.isEmpty(historysearchContent)) {
            // Replaces the empty default with the stored terms before the adapter is built on it.
            historyList = gson.fromJson(historysearchContent, new TypeToken<List<String>>() {
            }.getType());
            Log.i("dfc", "initView: " + new Gson().toJson(historyList));
        }

        historyAdapter = new ExpertsAdapter(R.layout.c_item_his, historyList);
        FlexboxLayoutManager manager = new FlexboxLayoutManager(getActivity());
        //主轴为水平方向，起点在左端
        manager.setFlexDirection(FlexDirection.ROW);
        //按正常方向换行
        manager.setFlexWrap(FlexWrap.WRAP);
        //只有一行时的布局，与content布局一致
        manager.setJustifyContent(JustifyContent.FLEX_START);
        rvHis.setLayoutManager(manager);
        rvHis.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // The host activity is cast to CSearchActivity below, so hosting this fragment
                // elsewhere fails with ClassCastException.
                String item = (String) baseQuickAdapter.getData().get(i);
                ((CSearchActivity) getActivity()).showResultFragment(item);
                KeyBoardUtil.hideInput(getActivity());
                //首先获取到存储的搜索记录

                if (!TextUtils.isEmpty(SPUtils.getString("c_search_content"))) {
                    rawHistory.clear();
                    rawHistory = gson.fromJson(SPUtils.getString("c_search_content"), new TypeToken<List<String>>() {
                    }.getType());
                }
                if (!TextUtils.isEmpty(item)) {
                    //新增最新点击的搜索记录
                    rawHistory.add(0, item);
                    //去重
                    Set<String> hashSet = new LinkedHashSet<String>();
                    // LinkedHashSet keeps the first occurrence in insertion order, so a repeated
                    // term moves to the front: stored [a, b, c] plus a tap on b gives [b, a, b,
                    // c], then [b, a, c].
                    hashSet.addAll(rawHistory);
                    Iterator<String> iterator = hashSet.iterator();
                    uniqueHistory.clear();
                    while (iterator.hasNext()) {
                        String next = iterator.next();
                        uniqueHistory.add(next);
                    }

                    // Only the five newest terms are kept: six unique terms save the first five
                    // and drop the oldest.
                    if (uniqueHistory != null && uniqueHistory.size() >= 5) {
                        List<String> strings = uniqueHistory.subList(0, 5);
                        SPUtils.putString("c_search_content", gson.toJson(strings));
                    } else {
                        SPUtils.putString("c_search_content", gson.toJson(uniqueHistory));
                    }

                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
    }


    @Override
    protected int getLayoutId() {
        return R.layout.c_fmt_search_his;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (historyAdapter != null) {
            // Reloading here makes terms saved by a chip tap appear once the fragment resumes; the
            // adapter check skips this if initView has not built the adapter yet.
            String content = SPUtils.getString("c_search_content");
            historyList.clear();
            if (!TextUtils.isEmpty(content)) {
                List<String> list = gson.fromJson(content, new TypeToken<List<String>>() {
                }.getType());
                // Gson returns null when the content is the JSON literal null, and the list then
                // stays empty.
                if (list != null) {
                    historyList.addAll(list);
                }
            }
            historyAdapter.setList(historyList);
        }
    }

}
