/*
 * Loads trade and company lists for an IndustryView. Both methods subscribe to their apiServer
 * call directly, with the request on the IO scheduler and the callbacks on the Android main
 * thread, and forward data only when the response code is 20000. loadTrades passes the TradeBean
 * list straight through, while loadCompanies turns a company-to-industry map into CompanyBean
 * objects. Their onError handlers are the same: for an HTTP error they pull the "message" field
 * out of the JSON error body, and otherwise they show the Throwable's own message.
 */
package com.ixdetor.xmfforb.cui.baseinfo.presenter;

import android.util.Log;

import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.base.mvp.BasePresenter;
import com.ixdetor.xmfforb.bean.cbean.CompanyBean;
import com.ixdetor.xmfforb.bean.cbean.TradeBean;
import com.ixdetor.xmfforb.cui.baseinfo.view.IndustryView;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class IndustryPresenter extends BasePresenter<IndustryView> {
    public IndustryPresenter(IndustryView industryView) {
        super(industryView);
    }

    /**
     * Sends query to getTradeStr; a TradeBean with any other code, say 40001, leaves the view
     * without data or an error.
     */
    public void loadTrades(Map<String, Object> query) {
        apiServer.getTradeStr(query).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<TradeBean>() {
                    // The Disposable is dropped, so this subscription is not handed to
                    // addDisposable.
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(TradeBean bean) {
                        if (baseView != null) {
                            if (bean.getCode() == 20000) {
                                baseView.showTrades(bean.getList());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (baseView != null) {
                            // Only retrofit2.HttpException errors go through the JSON parse below. Every other
                            // Throwable shows its own getMessage().
                            if (e instanceof retrofit2.HttpException) {
                                // read the server's message from the HTTP error body
                                String body;
                                String res_error = "";
                                try {
                                    // string() consumes the body, so it can be read only once; a
                                    // null response() or errorBody(), a non-JSON body, or a
                                    // missing "message" key all throw into the catch below.
                                    body = ((retrofit2.HttpException) e).response().errorBody().string();
                                    Log.i("dfc", "onError: " + body);
                                    JSONObject jo = new JSONObject(body);
                                    res_error = jo.getString("message");
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                                // Runs even after a caught failure, with res_error then still at
                                // its initial value; a body of {"message":"Not found"} gives
                                // showError("Not found").
                                baseView.showError(res_error);
                            } else {
                                // Non-HTTP failures, such as an IOException from the network, pass
                                // getMessage(), which may be null.
                                baseView.showError(e.getMessage());
                            }
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends query to getCompanyClass and expects data to be a map of company to industry; data
     * that is not a Map fails the cast with a ClassCastException.
     */
    public void loadCompanies(Map<String, Object> query) {
        apiServer.getCompanyClass(query).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (baseView != null) {
                            if (model.getCode() == 20000) {
                                // Code 20000 with null data skips showCompanies, so the view gets
                                // neither a list nor an error.
                                if (model.getData() != null) {
                                    Map<?, ?> dataMap = (Map<?, ?>) model.getData();
                                    List<CompanyBean> dataList = new ArrayList<>();
                                    // Builds one CompanyBean per entry in the map's own iteration
                                    // order: for {"A":"X","B":"Y"} the list holds company A with
                                    // industry X and company B with industry Y. A null key or
                                    // value throws from toString().
                                    for (Map.Entry<?, ?> entry : dataMap.entrySet()) {
                                        CompanyBean bean = new CompanyBean();
                                        bean.setCompany(entry.getKey().toString());//公司
                                        bean.setIndustry(entry.getValue().toString());//行业
                                        dataList.add(bean);
                                    }
                                    // An empty map still calls showCompanies, with an empty list.
                                    baseView.showCompanies(dataList);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (baseView != null) {
                            // Same error path as loadTrades: an retrofit2.HttpException body is parsed for
                            // "message", and any other error shows getMessage().
                            if (e instanceof retrofit2.HttpException) {
                                // read the server's message from the HTTP error body
                                String body;
                                String res_error = "";
                                try {
                                    body = ((retrofit2.HttpException) e).response().errorBody().string();
                                    Log.i("dfc", "onError: " + body);
                                    JSONObject jo = new JSONObject(body);
                                    res_error = jo.getString("message");
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                                // After a caught failure the view still gets showError, with
                                // res_error unchanged from its initial value.
                                baseView.showError(res_error);
                            } else {
                                baseView.showError(e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
