/*
 * Presenter for the IM job picker: loadJobList asks getOnlineJob for jobs, and loadDetail calls
 * joinIMJob. Each goes through addDisposable with a BaseObserver that forwards success to
 * JobListView, and failure to showError plus a log line. Every callback checks baseView for null
 * before using it.
 */
package com.ixdetor.xmfforb.ui.message.presenter;

import android.util.Log;

import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.base.mvp.BaseObserver;
import com.ixdetor.xmfforb.base.mvp.BasePresenter;
import com.ixdetor.xmfforb.bean.JobBean;
import com.ixdetor.xmfforb.ui.message.view.JobListView;

import java.util.List;
import java.util.Map;

public class JobListPresenter extends BasePresenter<JobListView> {
    public JobListPresenter(JobListView baseView) {
        super(baseView);
    }

    public void loadJobList(Map<String, Object> map) {
        addDisposable(apiServer.getOnlineJob(map), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                // The data is cast unchecked to a JobBean list and passed on even when it is null.
                if (baseView != null) {
                    ((JobListView) baseView).showJobs((List<JobBean>) baseModel.getData());
                }
            }

            @Override
            public void onError(String msg) {
                if (baseView != null) {
                    ((JobListView) baseView).showError(msg);
                }
                Log.i("TAG", "onError: " + msg);
            }
        });
    }

    public void loadDetail(Map<String, Object> map) {
        addDisposable(apiServer.joinIMJob(map), new BaseObserver(JobListPresenter.this.baseView) {
            @Override
            public void onError(String msg) {
                if (baseView != null) {
                    ((JobListView)baseView).showError(msg);
                }
                Log.i("TAG", "onError: "+msg);
            }

            @Override
            public void onSuccess(BaseModel baseModel) {
                // The whole BaseModel goes to showDetail, not just its data, so the view unpacks
                // the joinIMJob result itself.
                if (baseView != null) {
                    ((JobListView) baseView).showDetail(baseModel);
                }
            }
        });
    }
}
