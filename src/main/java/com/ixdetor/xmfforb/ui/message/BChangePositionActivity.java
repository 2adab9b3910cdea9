package com.ixdetor.xmfforb.ui.message;

import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.bar.TitleBar;
import com.hjq.bar.OnTitleBarListener;
import com.tencent.qcloud.tim.demo.chat.ChatFragment;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.bean.JobBean;
import com.ixdetor.xmfforb.bean.MessageEvent;
import com.ixdetor.xmfforb.ui.message.presenter.JobListPresenter;
import com.ixdetor.xmfforb.ui.message.view.JobListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BChangePositionActivity extends PBaseActivity<JobListPresenter> implements JobListView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.test_nav)
    TitleBar testNav;

    private BchangePositionAdapter adapter;
    /**
     * Backing list shared with the adapter; showJobs appends to it, so repeated loads accumulate
     * entries.
     */
    private List<JobBean> jobs = new ArrayList<>();
    /**
     * Dialogue id from the intent, -1 when the extra is missing, sent as dialogueID in changeJob.
     */
    private int dialogueId;
    private String position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_b_change_position;
    }

    /**
     * memberID here uses SPUtils.getInt without the explicit 0 default that loadJobs passes.
     */
    private void changeJob(JobBean bean) {
        Map<String, Object> map = new HashMap<>();
        map.put("memberID", SPUtils.getInt("memberID"));
        map.put("memberJobID", bean.getId());
        map.put("dialogueID", dialogueId);
        mPresenter.loadDetail(map);
    }

    private void loadJobs() {
        Map<String, Object> map = new HashMap<>();
        // Requests page 1 only, status 1, with page size BaseContent.LIMIT_NUM_100.
        map.put("memberID", SPUtils.getInt("memberID", 0));
        map.put("page", 1);
        map.put("status", 1);
        map.put("limit", BaseContent.LIMIT_NUM_100);
        mPresenter.loadJobList(map);
    }

    @Override
    public void showDetail(Object obj) {
        // The detail result itself is ignored; REFRESH_MEET_DATA addressed to ChatFragment
        // triggers the refresh, then finish closes this screen.
        MessageEvent event = new MessageEvent<>(ChatFragment.class, BaseContent.REFRESH_MEET_DATA, null);
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    protected JobListPresenter createPresenter() {
        return new JobListPresenter(this);
    }

    @Override
    public void showJobs(List<JobBean> list) {
        // A null list leaves jobs unchanged but still reruns the reordering and refreshes the
        // adapter.
        if (list != null) jobs.addAll(list);
        for (int i = 0; i < jobs.size(); i++) {
            JobBean bean = jobs.get(i);
            // Example: positions [A, B, C] with position B flags B, removes it from index 1 and
            // reinserts it at 0, giving [B, A, C]; the loop continues at index 2. Every
            // getPosition must be non-null.
            if (bean.getPosition().equals(position)) {
                bean.setIschecked(true);
                jobs.remove(i);
                jobs.add(0, bean);
            }
        }
        // adapter is created in initView, so that must have run before any job result arrives.
        adapter.setList(jobs);
    }

    @Override
    protected void initData() {
        loadJobs();
    }

    @Override
    protected void initView() {

        dialogueId = getIntent().getIntExtra("dialogueID", -1);
        position = getIntent().getStringExtra("position");

        testNav.setOnTitleBarListener(new OnTitleBarListener() {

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

        adapter = new BchangePositionAdapter(R.layout.item_b_change_position, jobs);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Reads the tapped item from the adapter's own data so the index matches the
                // displayed order.
                JobBean bean = (JobBean) adapter.getData().get(position);
                changeJob(bean);
            }
        });
    }
}
