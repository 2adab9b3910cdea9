/*
 * Filter screen that shows position types as an expandable 4-column grid and resume filters as a
 * vertical list of groups, both fed from PositionTypeCache. initView sets up back navigation,
 * attaches each adapter, and then gives it the cached list. Reset unchecks every position type,
 * including those inside collapsed groups, and selects the "不限" option in every resume group.
 * Confirm sets result code 10001 and closes the screen. The selections live in the cached beans,
 * not in fields of this activity.
 */
package com.ixdetor.xmfforb.ui.home.search;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseActivity;
import com.ixdetor.xmfforb.bean.ItemNode;
import com.ixdetor.xmfforb.bean.ResumeOneBean;
import com.ixdetor.xmfforb.bean.ResumeTwoBean;

import java.util.ArrayList;
import java.util.List;

public class PositionTypeSearchActivity extends BaseActivity {

    @BindView(R.id.rv_position_type)
    RecyclerView rv_position_type;

    @BindView(R.id.test_nav)
    TitleBar test_nav;

    @BindView(R.id.rv_resume)
    RecyclerView rv_resume;

    private NodeSectionAdapter nodeAdapter;

    private ResumeOneAdapter resumeAdapter;

    /**
     * Starts empty and is passed to the adapter constructor; the setList call in initView supplies
     * the real rows.
     */
    private List<ResumeOneBean> resumeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_position_type_search;
    }


    @Override
    protected void initData(){
    }

    @Override
    protected void initView(){
        // Only the left (back) button does anything; the title and right clicks are ignored.
        test_nav.setOnTitleBarListener(new com.hjq.bar.OnTitleBarListener() {
            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }

            @Override
            public void onLeftClick(View v) {
                PositionTypeSearchActivity.this.finish();
            }
        });
        //设置布局管理器
        rv_position_type.setLayoutManager(new GridLayoutManager(this, 4));
        nodeAdapter = new NodeSectionAdapter();
        //调用setAdapter绑定适配器
        rv_position_type.setAdapter(nodeAdapter);
        // The adapter must already be attached when setList runs, so the rows and the layout
        // animation below appear at once.
        nodeAdapter.setList(PositionTypeCache.getInstance().getNodeList());
        //重新加载动画
        rv_position_type.scheduleLayoutAnimation();

        rv_resume.setLayoutManager(new LinearLayoutManager(this));
        resumeAdapter = new ResumeOneAdapter(R.layout.resume_one_layout,resumeList);
        rv_resume.setAdapter(resumeAdapter);
        resumeAdapter.setList(PositionTypeCache.getInstance().getResumeList());

    }

    //重置筛选：取消所有职位类型的选中，其余各项均设为“不限”
    private void resetFilters(){
        List<com.chad.library.adapter.base.entity.node.BaseNode> nodeList = nodeAdapter.getData();
        for (com.chad.library.adapter.base.entity.node.BaseNode node:nodeList){
            uncheckNode(node);
        }
        List<ResumeOneBean> spreadList = resumeAdapter.getData();
        for (ResumeOneBean node: spreadList){
            List<ResumeTwoBean> typeList = node.getResumetwo();
            for (ResumeTwoBean bean : typeList){
                // The match is an exact string compare. A group with no option named exactly this
                // ends up with nothing checked.
                if(bean.getName().equals("不限")){
                    bean.setChecked(true);
                }else{
                    bean.setChecked(false);
                }
            }
        }
        // Both adapters are refreshed once, after all flags have changed. Rebinding the outer
        // resume adapter rebuilds each inner grid, so the options repaint too.
        nodeAdapter.notifyDataSetChanged();
        resumeAdapter.notifyDataSetChanged();
    }


    //取消该节点及其全部子节点（包括折叠分组内的）的选中
    private void uncheckNode(com.chad.library.adapter.base.entity.node.BaseNode node){
        if(node instanceof ItemNode){
            ((ItemNode) node).setChecked(false);
        }
        // A null child list marks a leaf, and the recursion stops there.
        List<com.chad.library.adapter.base.entity.node.BaseNode> children = node.getChildNode();
        if(children != null){
            for (com.chad.library.adapter.base.entity.node.BaseNode child : children){
                uncheckNode(child);
            }
        }
    }

    @OnClick({R.id.confirm, R.id.reset})
    public void onClick(View view) {
        // Handles only the two ids bound to this method, reset and confirm.
        switch (view.getId()) {
            case R.id.reset:
                resetFilters();
                break;
            case R.id.confirm:
                // Sets result code 10001 without a data intent; the caller reads the choices from
                // PositionTypeCache.
                setResult(10001);
                finish();
                break;
        }

    }
}
