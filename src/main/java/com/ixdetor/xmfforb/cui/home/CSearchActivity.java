/*
 * Runs a search screen that switches one container between a history fragment and a result
 * fragment. It keeps up to five distinct recent terms, stored through SPUtils under
 * c_search_content as a JSON list. initView loads the saved list and shows history. The search
 * button, keyboard Enter and the IME search, done and go actions all call submitSearch, which
 * shows results for the trimmed input and rewrites the stored list.
 */
package com.ixdetor.xmfforb.cui.home;

import LorvaVia.KeyBoardUtil;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * <p><b>搜索页面</b></p>
 * <p>
 * 在搜索历史与搜索结果两个碎片之间切换,最近 5 条搜索词保存在本地。
 */
public class CSearchActivity extends BaseActivity{
    @BindView(R.id.btnSearch)
    ImageView btnSearch;
    CHistoricalSearchFragment historyFragment;
    CSearchResultFragment resultFragment;
    /**
     * Scratch list used to rebuild the deduplicated history before it is saved.
     */
    private List<String> MyStringList = new ArrayList<>();
    private  Gson gson;
    /**
     * History as last read from storage, with new terms prepended in memory; only the first five
     * distinct entries are written back.
     */
    private  List<String> StringList = new ArrayList<>();
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.edSearch)
    EditText edSearch;
    @BindView(R.id.tvCancel)
    TextView tvCancel;

    /**
     * Reuses any history or result fragment the fragment manager already holds, so a new history
     * fragment is added only when none is attached.
     */
    private void showHistoryFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // 显示历史记录碎片
        for (Fragment f : manager.getFragments()) {
            if (f instanceof CHistoricalSearchFragment) {
                historyFragment = (CHistoricalSearchFragment) f;
            } else if (f instanceof CSearchResultFragment) {
                resultFragment = (CSearchResultFragment) f;
            }
        }
        if (historyFragment == null) {
            historyFragment = new CHistoricalSearchFragment();
            transaction.add(R.id.frameLayout, historyFragment);
        }
        // hideFragments hides both fragments in a separate committed transaction; this transaction
        // then adds or shows the history fragment.
        hideFragments();
        transaction.show(historyFragment);
        transaction.commit();
    }

    /**
     * Reloads the stored history, prepends the trimmed input, removes duplicates while keeping the
     * first occurrence and stores at most five terms. An empty input only shows a toast.
     */
    private void submitSearch() {
        String input = edSearch.getText().toString().trim();
        String c_search_content = SPUtils.getString("c_search_content");
        if (!TextUtils.isEmpty(c_search_content)) {
            StringList.clear();
            StringList = gson.fromJson(c_search_content, new TypeToken<List<String>>() {
            }.getType());
        }

        // 提交查询后，显示搜索结果碎片，并传递数据
        if (!TextUtils.isEmpty(input)) {
            showResultFragment(input);
            StringList.add(0, input);
            // 创建一个 LinkedHashSet 用于去重并保持顺序
            LinkedHashSet<String> linkedHashSet = new LinkedHashSet<>();
            // LinkedHashSet keeps the first occurrence, so a repeated term moves to the front.
            // Example: stored [a,b,c,d,e] with input c gives [c,a,b,d,e]. Input f gives
            // [f,a,b,c,d,e], which is trimmed to five below.
            linkedHashSet.addAll(StringList);

            Iterator<String> iterator = linkedHashSet.iterator();
            MyStringList.clear();
            while (iterator.hasNext()) {
                String element = iterator.next().toString();
                MyStringList.add(element);
            }
            if (MyStringList != null && MyStringList.size() >= 5) {
                // subList is a view of MyStringList and is serialized at once, before the next
                // search clears MyStringList.
                List<String> subList = MyStringList.subList(0, 5);
                SPUtils.putString("c_search_content",gson.toJson(subList));
            } else {
                SPUtils.putString("c_search_content",gson.toJson(MyStringList));
            }
            KeyBoardUtil.hideInput(CSearchActivity.this);
        } else {
            showToast("搜索内容不能为空");
        }
    }

    /**
     * 显示搜索结果碎片
     */
    public void showResultFragment(String query) {
        // Creates the result fragment with the query on first use and otherwise hands the new
        // query to its search method. It then writes the query back into the search box.
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // 显示搜索结果碎片，并传递查询数据
        if (resultFragment == null) {
            resultFragment = CSearchResultFragment.newInstance(query);
            transaction.add(R.id.frameLayout, resultFragment);
        } else {
            // 如果已存在，更新搜索结果
            resultFragment.search(query);
        }
        hideFragments();
        transaction.show(resultFragment);
        transaction.commit();
        if (edSearch != null) {
            // Keeps the box in sync when this public method receives a query that was not typed
            // there.
            edSearch.setText(query);
        }
    }

    /**
     * Hides whichever fragments exist in its own committed transaction; callers show their
     * fragment in a second transaction afterwards.
     */
    public void hideFragments() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (resultFragment != null) {
            transaction.hide(resultFragment);
        }
        if (historyFragment != null) {
            transaction.hide(historyFragment);
        }
        transaction.commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_csearch;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // 初始化 Gson
        gson=new Gson();
        // gson is created just above and must exist before submitSearch runs, because it reads and
        // writes the history with it.
        String c_search_content = SPUtils.getString("c_search_content");
        if (!TextUtils.isEmpty(c_search_content)) {
            StringList = gson.fromJson(c_search_content, new TypeToken<List<String>>() {
            }.getType());
        }
        showHistoryFragment();

        edSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Submits on Enter key-down only; returning false leaves the event to the
                // EditText's normal handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    submitSearch();
                }
                return false;
            }
        });

        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
                    // 按下搜索/完成/前往键时提交搜索
                    submitSearch();
                    // Consuming the action stops the IME from also applying its default behaviour.
                    return true;
                }
                return false;
            }
        });


    }

    @OnClick({R.id.btnSearch, R.id.tvCancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSearch:
                submitSearch();
                break;
             case R.id.tvCancel:
                finish(); // 关闭当前页面
                break;
            default:
                break;
        }
    }


}
