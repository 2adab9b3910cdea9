/*
 * Shows saved search terms as wrapping chips. When a chip is tapped, the search runs in the
 * hosting BSearchActivity and the term moves to the front of the stored history. The history is
 * kept in SPUtils under "search_content" as a JSON array of strings. initView reads it once to
 * fill the adapter. The click handler reads it again, puts the tapped term first, removes
 * duplicates and writes back at most five entries. The chips on screen are not rebuilt after a
 * tap.
 */
package com.ixdetor.xmfforb.ui.home;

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
import com.google.android.flexbox.FlexboxLayoutManager;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseFragment;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class BHistoricalSearchFragment extends BaseFragment {
    @BindView(R.id.rv_his)
    RecyclerView rvHis;
    /**
     * Backing list for the adapter. If the stored value is not empty, initView replaces it with
     * the parsed list before the adapter is created.
     */
    private List<String> history = new ArrayList<>();
    private Gson gson = new Gson();
    /**
     * Scratch list that is cleared and refilled on every tap, so it holds only the latest
     * deduplicated history.
     */
    private List<String> uniqueHistory = new ArrayList<>();
    private List<String> storedHistory = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_b_historical_search;
    }

    @Override
    protected void initView() {
        //获取历史搜索记录，并展示
        String hisstring=SPUtils.getString("search_content");
        if (!TextUtils.isEmpty(hisstring)) {
            // The TypeToken lets Gson build a List<String> rather than a raw list. Because the
            // adapter is created afterwards, it receives this parsed list.
            history = gson.fromJson(hisstring, new TypeToken<List<String>>(){}.getType());
            String jsonzong = new Gson().toJson(history);
            Log.i("dfc", "initView: "+jsonzong);
        }
        final BaseQuickAdapter adapter = new ExpertsAdapter(R.layout.item_search_list,history);
        final FlexboxLayoutManager fl = new FlexboxLayoutManager(getActivity());
        fl.setFlexDirection(0);//设置主轴排版方式
        fl.setFlexWrap(1);//设置是否换行
        // With the flexbox constants, 0 here packs the chips at the start of each line.
        fl.setJustifyContent(0);
        rvHis.setLayoutManager(fl);
        rvHis.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                String val = (String) adapter.getData().get(position);
                ((BSearchActivity)getActivity()).showResultFragment(val);
                KeyBoardUtil.hideInput(getActivity());
                // Reads the store again instead of using the history field, so terms written by
                // earlier taps are included.
                String listontent = SPUtils.getString("search_content");
                if (!TextUtils.isEmpty(listontent)) {
                    storedHistory.clear();
                    storedHistory=gson.fromJson(listontent, new TypeToken<List<String>>(){}.getType());
                }
                if (!TextUtils.isEmpty(val)) {
                    // Prepending and then copying into a LinkedHashSet keeps the first occurrence
                    // of each term. For example, stored ["b","a","c"] plus a tap on "a" becomes
                    // ["a","b","a","c"] and then ["a","b","c"]. The tapped term ends up first and
                    // its older copy is dropped.
                    storedHistory.add(0,val);
                    Set<String> set = new LinkedHashSet<String>();
                    set.addAll(storedHistory);
                    Iterator it = set.iterator();
                    uniqueHistory.clear();
                    while (it.hasNext()) {
                        uniqueHistory.add(it.next().toString());
                    }
                    //保留最新5条数据
                    if (uniqueHistory != null && uniqueHistory.size() >= 5) {
                        // Only the five newest terms are saved. With seven unique terms, indices 0
                        // to 4 are kept and the two oldest are lost.
                        List<String> subList = uniqueHistory.subList(0, 5);
                        SPUtils.putString("search_content", gson.toJson(subList));
                    } else {
                        // Fewer than five terms are saved as they are.
                        SPUtils.putString("search_content", gson.toJson(uniqueHistory));
                    }
                }
            }
        });
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }
}
