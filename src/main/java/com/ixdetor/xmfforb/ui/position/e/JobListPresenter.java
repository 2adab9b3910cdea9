/*
 * Fetches the job list for a group and hands it to the attached JobListView. loadJobs passes the
 * caller's query map unchanged to apiServer.getJobListByGroup and registers the request with
 * addDisposable. On success the payload goes to showJobs; on failure the message goes to
 * showError.
 */
package com.ixdetor.xmfforb.ui.position.e;

import android.util.Log;

import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.base.mvp.BaseObserver;
import com.ixdetor.xmfforb.base.mvp.BasePresenter;
import com.ixdetor.xmfforb.bean.JobBean;
import com.ixdetor.xmfforb.ui.position.f.JobListView;

import java.util.List;
import java.util.Map;

public class JobListPresenter extends BasePresenter<JobListView> {

    public JobListPresenter(JobListView jobListView) {
        super(jobListView);
    }
    public void loadJobs(Map<String,Object> map) {

        addDisposable(apiServer.getJobListByGroup(map), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel model) {
                // The null check skips delivery when no view is attached. The payload is cast to
                // List<JobBean> without checking its element type.
                if (baseView != null) {
                    baseView.showJobs((List<JobBean>) model.getData());
                }
            }

            @Override
            public void onError(String msg) {
                if (baseView != null) {
                    baseView.showError(msg);
                }
                // Errors are logged as well as shown, so they still reach the log when no view is
                // attached.
                Log.i("TAG", "onError: "+msg);
            }
        });
    }
}
