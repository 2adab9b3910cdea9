package com.ixdetor.xmfforb.base.mvp;

import com.ixdetor.xmfforb.api.ApiClient;
import com.ixdetor.xmfforb.api.ApiService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds the view and the API for a presenter. Requests added through addDisposable run on the
 * io scheduler, report on the main thread, and are disposed of when the view detaches.
 */
public class BasePresenter<V extends BaseView> {
    protected V baseView;
    protected ApiService apiServer = ApiClient.getDefaultInstance().getApiService();
    private CompositeDisposable compositeDisposable;

    public BasePresenter(V baseView) {
        this.baseView = baseView;
    }

    public void detachView() {
        baseView = null;
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    @SuppressWarnings("unchecked")
    public void addDisposable(Observable<?> observable, BaseObserver observer) {
        addDisposable(((Observable<Object>) observable).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }

    /** A request subscribed elsewhere is disposed of with the others when the view detaches. */
    protected void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }
}
