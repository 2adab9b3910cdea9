/*
 * Feeds a CountryCodeView from four network calls and one bundled asset. loadCountryList,
 * loadStatistics and loadRegions use addDisposable with a BaseObserver, each sending its map to a
 * different apiServer method and passing the untyped payload to its own show method. loadCount
 * instead subscribes a plain RxJava Observer to a typed CountBean response. loadCountryCodes is
 * synchronous: it reads country.json and parses it with Gson on the calling thread.
 */
package com.ixdetor.xmfforb.ui.baseinfo.presenter;

import LorvaVia.GetJsonDataUtils;

import android.content.Context;

import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.base.mvp.BaseObserver;
import com.ixdetor.xmfforb.base.mvp.BasePresenter;
import com.ixdetor.xmfforb.bean.CountBean;
import com.ixdetor.xmfforb.bean.CountryCodeBean;
import com.ixdetor.xmfforb.ui.baseinfo.view.CountryCodeView;

import com.google.gson.Gson;

import io.reactivex.Observer;

import java.util.Map;

public class CountryCodePresenter extends BasePresenter<CountryCodeView> {
    public CountryCodePresenter(CountryCodeView countryCodeView) {
        super(countryCodeView);
    }

    /**
     * Subscribes a plain Observer to the typed CountBean response, moving the request to
     * Schedulers.io and the callbacks to the Android main thread.
     */
    public void loadCount(Map<String, Object> map) {
        this.apiServer.getChangeMobileCount(map).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<CountBean>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(CountBean countBean) {
                        // Only a code equal to BaseContent.basecode shows the count; any other
                        // code produces no callback at all, neither showCount nor showError.
                        if (CountryCodePresenter.this.baseView != null && countBean.getCode() == BaseContent.basecode) {
                            CountryCodePresenter.this.baseView.showCount(countBean.getCount());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing failures show the Throwable's message, which can be
                        // null for exceptions created without one.
                        if (CountryCodePresenter.this.baseView != null) {
                            ((CountryCodeView) CountryCodePresenter.this.baseView).showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the map to apiServer.resetPwd and hands its untyped payload to showList.
     */
    public void loadCountryList(Map<String, Object> map) {
        this.addDisposable(this.apiServer.resetPwd(map), new BaseObserver<BaseModel>(this.baseView) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                if (CountryCodePresenter.this.baseView != null) {
                    ((CountryCodeView) CountryCodePresenter.this.baseView).showList(baseModel.getData());
                }
            }

            @Override
            public void onError(String string) {
                if (CountryCodePresenter.this.baseView != null) {
                    ((CountryCodeView) CountryCodePresenter.this.baseView).showError(string);
                }
            }
        });
    }

    /**
     * Runs on the calling thread with no error callback, so a malformed country.json makes Gson
     * throw to the caller instead of reaching showError.
     */
    public void loadCountryCodes(Context context) {
        String json = GetJsonDataUtils.getJson(context, "country.json");
        CountryCodeBean countryCodeBean = new Gson().fromJson(json, CountryCodeBean.class);
        // The view check comes after parsing, so the asset is read and parsed even when no view is
        // attached.
        if (this.baseView != null) {
            ((CountryCodeView) this.baseView).showCountryCodes(countryCodeBean);
        }
    }

    /**
     * Uses apiServer.getCode; the untyped payload goes to showStatistics.
     */
    public void loadStatistics(Map<String, Object> map) {
        this.addDisposable(this.apiServer.getCode(map), new BaseObserver<BaseModel>(this.baseView) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                if (CountryCodePresenter.this.baseView != null) {
                    ((CountryCodeView) CountryCodePresenter.this.baseView).showStatistics(baseModel.getData());
                }
            }

            @Override
            public void onError(String string) {
                if (CountryCodePresenter.this.baseView != null) {
                    ((CountryCodeView) CountryCodePresenter.this.baseView).showError(string);
                }
            }
        });
    }

    /**
     * Uses apiServer.onChangeMobile; the untyped payload goes to showRegions.
     */
    public void loadRegions(Map<String, Object> map) {
        this.addDisposable(this.apiServer.onChangeMobile(map), new BaseObserver<BaseModel>(this.baseView) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                if (CountryCodePresenter.this.baseView != null) {
                    ((CountryCodeView) CountryCodePresenter.this.baseView).showRegions(baseModel.getData());
                }
            }

            @Override
            public void onError(String string) {
                if (CountryCodePresenter.this.baseView != null) {
                    ((CountryCodeView) CountryCodePresenter.this.baseView).showError(string);
                }
            }
        });
    }

}
