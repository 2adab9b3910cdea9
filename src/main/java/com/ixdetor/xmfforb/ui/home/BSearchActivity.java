/*
 * Hosts a candidate search screen that swaps two fragments in one container. A history fragment is
 * shown on entry, and a result fragment is shown after a search. A search starts from the Enter
 * key, the keyboard's search, done or go action, or the search icon. Each search shows or updates
 * the result fragment and saves the keyword at the front of a JSON list of up to five recent
 * searches, stored in SPUtils under "search_content". The tv_cancel label opens
 * PositionTypeSearchActivity, and result code 10001 from it runs the current keyword again. The
 * result fragment reports its filter count back to that label.
 */
package com.ixdetor.xmfforb.ui.home;

import LorvaVia.KeyBoardUtil;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseActivity;
import com.ixdetor.xmfforb.ui.home.search.PositionTypeSearchActivity;
import com.ixdetor.xmfforb.ui.home.search.PositionTypeCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public class BSearchActivity extends BaseActivity {

    @BindView(R.id.ed_search)
    EditText edSearch;
    @BindView(R.id.btn_search)
    ImageView btnSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.test_nav)
    TitleBar test_nav;

    /**
     * Created in initView; doSearch parses and writes the stored history with it, so initView must
     * have run before any search.
     */
    private Gson jsonUtils;

    BSearchResultFragment resultFragment;
    BHistoricalSearchFragment historyFragment;

    /**
     * Deduplicated copy of savedSearchList, rebuilt on each search; only its first five entries
     * are saved.
     */
    private List<String> historyList=new ArrayList<>();
    /**
     * Recent keywords, newest first, as last read from SPUtils under "search_content".
     */
    private List<String> savedSearchList=new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_b_search;
    }

    @Override
    protected void initData() {

    }


    // 显示搜索历史
    private void showHistoryFragment(){
        FragmentManager fm=getSupportFragmentManager();
        FragmentTransaction ft=fm.beginTransaction();
        // Fragments already held by the FragmentManager under these tags are reused, so a second
        // "history" fragment is not added.
        if(resultFragment==null){
            resultFragment=(BSearchResultFragment)fm.findFragmentByTag("result");
        }
        if(historyFragment==null){
            historyFragment=(BHistoricalSearchFragment)fm.findFragmentByTag("history");
        }
        if(historyFragment==null){
            historyFragment=new BHistoricalSearchFragment();
            ft.add(R.id.frameLayout,historyFragment,"history");
        }
        // hideFragments commits its own transaction first, so both fragments are hidden before
        // this one shows history.
        hideFragments();
        ft.show(historyFragment);
        ft.commit();
    }

    /**
     * Reloads the stored list before changing it, so the saved JSON, not earlier in-memory state,
     * is the base for each new entry.
     */
    private void doSearch(){
        String keyword=edSearch.getText().toString().trim();
        String saveString=SPUtils.getString("search_content");
        if(!TextUtils.isEmpty(saveString)){
            savedSearchList.clear();
            savedSearchList=jsonUtils.fromJson(saveString,new TypeToken<List<String>>(){}.getType());
        }
        // Empty or whitespace-only input only shows a toast; the history and results stay
        // unchanged.
        if(!TextUtils.isEmpty(keyword)){
            showResultFragment(keyword);
            // Inserting at index 0 and then copying through a LinkedHashSet keeps the first
            // occurrence of each keyword, which moves a repeated keyword to the front. For
            // example, stored [b, a, c] plus a search for "a" gives [a, b, a, c], which becomes
            // [a, b, c].
            savedSearchList.add(0,keyword);
            // 去重相同的搜索
            LinkedHashSet<String> set=new LinkedHashSet<>();
            set.addAll(savedSearchList);
            Iterator<String> iterator=set.iterator();
            historyList.clear();
            while (iterator.hasNext()) {
                historyList.add(iterator.next().toString());
            }
            // 保留五条搜索记录
            if(historyList!=null&&historyList.size()>=5){
                List<String> searchList=historyList.subList(0,5);
                SPUtils.putString("search_content",jsonUtils.toJson(searchList));
            }else{
                SPUtils.putString("search_content",jsonUtils.toJson(historyList));
            }
            KeyBoardUtil.hideInput(this);


        }else {
            showToast("搜索内容不能为空");
        }
    }

    //展示搜索之后的结果内容
    public void showResultFragment(String s) {
        // The first call creates the fragment with the keyword as its argument. Later calls go
        // through setKeyword, which re-reads the filters and reloads page one.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (resultFragment == null) {
            resultFragment = BSearchResultFragment.newInstance(s);
            ft.add(R.id.frameLayout, resultFragment, "result");
        } else {
            resultFragment.setKeyword(s);
        }
        hideFragments();
        ft.show(resultFragment);
        ft.commit();
        // Writes the keyword back into the search field so the text matches the results shown.
        if (edSearch != null) {
            edSearch.setText(s);
        }
    }

    // 隐藏所有的Fragment
    public void hideFragments() {
        // Hides whichever fragments exist, in a separate transaction that is committed right away.
        FragmentManager fm=getSupportFragmentManager();
        FragmentTransaction ft=fm.beginTransaction();
        if(resultFragment!=null){
            ft.hide(resultFragment);
        }
        if(historyFragment!=null){
            ft.hide(historyFragment);
        }
        ft.commit();
    }

    public void updateFilterCount(int filterCount) {
        // Example: 2 shows "筛选·2"; 0 shows the plain label.
        if (filterCount != 0) {
            tvCancel.setText("筛选·" + filterCount);
        } else {
            tvCancel.setText("筛选");
        }
    }

    @Override
    protected void initView() {
        edSearch.setHint("搜索人才姓名、职位、技能");
        test_nav.setOnTitleBarListener(new OnTitleBarListener() {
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
        // Must exist before the stored history is parsed on the next lines.
        jsonUtils=new Gson();
        String data=SPUtils.getString("search_content");
        if(!TextUtils.isEmpty(data)){
            savedSearchList=jsonUtils.fromJson(data,new TypeToken<List<String>>(){}.getType());
        }
        // The history fragment is shown first; results appear only after a search.
        showHistoryFragment();
        edSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Reacting only to ACTION_DOWN runs one search per key press instead of one on
                // press and another on release. Returning false lets the field still handle the
                // key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    doSearch();
                }
                return false;
            }
        });
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes these actions; any other action falls through to the
                // default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH||
                actionId == EditorInfo.IME_ACTION_DONE||
                actionId == EditorInfo.IME_ACTION_GO){
                    doSearch();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code. The trimmed text is searched
        // again, and setKeyword then re-reads the filter selections.
        if(resultCode==10001){
            showResultFragment(edSearch.getText().toString().trim());
        }
    }

    @OnClick({R.id.btn_search,R.id.tv_cancel})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_search:
                doSearch();
                break;
            case R.id.tv_cancel:
                // Started for a result, so returning from it reaches onActivityResult.
                startActivityForResult(new Intent(this,PositionTypeSearchActivity.class),10001);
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
        // Clears the PositionTypeCache singleton that the result fragment reads its filters from.
        PositionTypeCache.getInstance().clear();
    }
}
