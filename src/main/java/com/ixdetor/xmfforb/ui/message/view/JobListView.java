package com.ixdetor.xmfforb.ui.message.view;

import com.ixdetor.xmfforb.base.mvp.BaseView;
import com.ixdetor.xmfforb.bean.JobBean;

import java.util.List;

/**
 * Receives the job list and the raw BaseModel from the job detail request.
 */
public interface JobListView extends BaseView {
    void showJobs(List<JobBean> list);
    void showDetail(Object object);
}
