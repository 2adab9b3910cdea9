/*
 * Callbacks for a job list screen: the jobs received, a request to load candidate details with
 * integer parameters, the loaded details, untyped job info, and the page index.
 */
package com.ixdetor.xmfforb.ui.home.views;

import com.ixdetor.xmfforb.base.mvp.BaseView;
import com.ixdetor.xmfforb.bean.CandidateDetailBean;
import com.ixdetor.xmfforb.bean.JobBean;

import java.util.List;
import java.util.Map;

public interface JobListView extends BaseView {

    void showJobs(List<JobBean> beans);

    void loadCandidateDetail(Map<String, Integer> params);

    void showCandidateDetail(CandidateDetailBean bean);

    void showJobInfo(Object ob);

    void showPageIndex(int pageIndex);

}
