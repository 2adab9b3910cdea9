/*
 * Drives a JobListView through five server calls on apiServer: a candidate detail fetch, contract
 * upload and amendment, a hired-list fetch and a multipart file upload. Each method starts one
 * request and sends its result to one view method, or to showError on failure. The detail fetch
 * subscribes directly with RxJava scheduling, while the other four go through addDisposable with a
 * BaseObserver. Every callback checks that baseView is not null before touching the view.
 */
package com.ixdetor.xmfforb.ui.home.candidate;

import android.util.Log;

import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.base.mvp.BaseObserver;
import com.ixdetor.xmfforb.base.mvp.BasePresenter;
import com.ixdetor.xmfforb.bean.CandidateDetailBean;
import com.ixdetor.xmfforb.bean.UploadContentBean;
import com.ixdetor.xmfforb.ui.home.views.JobListView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * Holds no state of its own; baseView and apiServer are inherited from BasePresenter or above.
 */
public class CandidatePresenter extends BasePresenter<JobListView> {
    public CandidatePresenter(JobListView baseView) {
        super(baseView);
    }

    /**
     * 获取求职者详情
     * @param queryMap
     */
    public void loadCandidateDetail(Map<String, Object> queryMap) {
        // The request runs on the RxJava io scheduler and results come back on the Android main
        // thread, so onNext and onError can update the view directly.
        apiServer.getJobDetail(queryMap)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<CandidateDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CandidateDetailBean data) {
                        // With no view there is nothing to update, so the response is dropped.
                        if (null == baseView) {
                            return;
                        }
                        // Any code other than 20000 gets a fixed error text instead of the
                        // server's own message; for example, a response with code 50000 never
                        // reaches showCandidateDetail.
                        if (data.getCode() != 20000) {
                            baseView.showError("数据错误");
                        } else {
                            baseView.showCandidateDetail(data);
                        }
                    }

                    // Transport or parsing failures land here and show the throwable's message,
                    // which can be null.
                    @Override
                    public void onError(Throwable e) {
                        if (null != baseView) {
                            baseView.showError(e.getMessage());
                        }
                    }

                    // Nothing is done on completion; all view updates happen in onNext and
                    // onError.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 合同信息提交
     * @param uploadContentBean
     */

    public void uploadContent(UploadContentBean uploadContentBean) {
        // Unlike loadCandidateDetail, this call is handed to addDisposable with a BaseObserver,
        // which reports through onSuccess and onError(String).
        addDisposable(apiServer.uploadContract(uploadContentBean),
                new BaseObserver<BaseModel>(baseView) {
                    @Override
                    public void onSuccess(BaseModel baseModel) {
                        if (null != baseView) {
                            // Only the contract ID from the response reaches the view, through
                            // showPageIndex; the rest of the BaseModel is dropped.
                            baseView.showPageIndex(baseModel.getContractID());
                        }
                    }
                    @Override
                    public void onError(String errorMsg) {
                        if (null != baseView) {
                            baseView.showError(errorMsg);
                        }
                        // Logged whether or not a view is present.
                        Log.i("TAG", "onError: " + errorMsg);
                    }
                });
    }

    /**
     * 获取已聘人列表
     * @param queryMap
     */

    public void loadContractList(Map<String, Object> queryMap){
        addDisposable(apiServer.getOnlineJob(queryMap),
                new BaseObserver<BaseModel>(baseView) {
                    @Override
                    public void onSuccess(BaseModel baseModel) {
                        if (null != baseView) {
                            // getData() is cast to a raw List with no element check; a null
                            // payload reaches showJobs as null, and a non-list payload throws
                            // ClassCastException.
                            baseView.showJobs((List) baseModel.getData());
                        }
                    }
                    @Override
                    public void onError(String errorMsg) {
                        if (null != baseView) {
                            baseView.showError(errorMsg);
                        }
                        Log.i("TAG", "onError: " + errorMsg);
                    }
                });
    }

    /**
     * 签订合同
     */
    public void submitContent(UploadContentBean uploadContentBean) {
        // Sends the same UploadContentBean type as uploadContent, but to modifyContract, and hands
        // the whole BaseModel to showJobInfo instead of just an ID.
        addDisposable(apiServer.modifyContract(uploadContentBean),
                new BaseObserver<BaseModel>(baseView) {
                    @Override
                    public void onSuccess(BaseModel baseModel) {
                        if (null != baseView) {
                            baseView.showJobInfo(baseModel);
                        }
                    }
                    @Override
                    public void onError(String errorMsg) {
                        if (null != baseView) {
                            baseView.showError(errorMsg);
                        }
                        Log.i("TAG", "onError: " + errorMsg);
                    }
                });
    }

    /**
     * 文件上传
     */
    public void uploadFiles(List<MultipartBody.Part> parts) {
        // The parts list is sent as given; building the multipart parts is left to the caller.
        addDisposable(apiServer.uploadFile(parts),
                new BaseObserver<BaseModel>(baseView) {
                    @Override
                    public void onSuccess(BaseModel baseModel) {
                        if (null != baseView) {
                            // The upload response data is cast to a raw Map and passed to the
                            // view's loadCandidateDetail, so the view decides how to use it; a
                            // non-map payload throws ClassCastException.
                            baseView.loadCandidateDetail((Map) baseModel.getData());
                        }
                    }
                    @Override
                    public void onError(String errorMsg) {
                        if (null != baseView) {
                            baseView.showError(errorMsg);
                        }
                        Log.i("TAG", "onError: " + errorMsg);
                    }
                });
    }


}
