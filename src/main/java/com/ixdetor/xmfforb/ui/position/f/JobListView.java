/*
 * The callback contract JobListPresenter uses to deliver a loaded job list.
 */
package com.ixdetor.xmfforb.ui.position.f;

import com.ixdetor.xmfforb.base.mvp.BaseView;
import com.ixdetor.xmfforb.bean.JobBean;

import java.util.List;

public interface JobListView extends BaseView {
    void showJobs(List<JobBean> jobs);

}
