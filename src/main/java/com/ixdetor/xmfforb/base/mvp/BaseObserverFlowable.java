/*
 * Handles the same BaseModel envelopes as BaseObserver, but as a DisposableSubscriber for Flowable
 * streams. The loading indicator is shown on start and hidden on each item or error. A matching
 * code goes to onSuccess; other codes, exceptions and stream errors end in onError(String). Unlike
 * BaseObserver, HTTP errors are not read for a server message, and parse and HTTP failures get
 * fixed texts. Only a view-taking constructor exists.
 */
package com.ixdetor.xmfforb.base.mvp;

import com.ixdetor.xmfforb.base.BaseContent;

import com.google.gson.JsonParseException;

import io.reactivex.subscribers.DisposableSubscriber;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import retrofit2.HttpException;

import org.json.JSONException;

public abstract class BaseObserverFlowable<T> extends DisposableSubscriber<BaseModel<T>> {
    /**
     * Same values as BaseObserver's constants; they choose texts in onException and are never
     * compared with the envelope's code.
     */
    public static final int ERROR_INFO = 1003;
    public static final int NOT_TRUE_OVER = 1004;
    public static final int CONNECT_TIMEOUT = 1005;
    public static final int CONNECT_ERROR = 1006;
    public static final int BAD_NETWORK = 1007;
    public static final int PARSE_ERROR = 1008;
    public static final int NETWORK_ERROR = 100000;
    protected BaseView view;

    public BaseObserverFlowable(BaseView view) {
        this.view = view;
    }

    @Override
    protected void onStart() {
        if (view != null)
            view.showLoading();
        // DisposableSubscriber's onStart requests an unbounded number of items; without this call
        // nothing would be requested and onNext would never run.
        super.onStart();
    }

    public abstract void onSuccess(BaseModel<T> response);

    public abstract void onError(String response);

    @Override
    public void onNext(BaseModel<T> value) {
        try {
            if (view != null)
                view.hideLoading();
            // A code other than BaseContent.basecode hands the envelope to the view, then sends
            // the server message to onError.
            if (value.getCode() == BaseContent.basecode) {
                onSuccess(value);
            } else {
                if (view != null)
                    view.onErrorCode(value);
                onException(ERROR_INFO, value.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions from onSuccess or the view callbacks become onError with the exception's
            // toString().
            onError(e.toString());
        }
    }

    @Override
    public void onError(Throwable e) {
        if (view != null)
            view.hideLoading();

        if (e instanceof HttpException) {
            // The response body is not read, so every HTTP error ends as the fixed text chosen for
            // BAD_NETWORK.
            onException(BAD_NETWORK, "");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            onException(CONNECT_ERROR, "");
        } else if (e instanceof InterruptedIOException) {
            onException(CONNECT_TIMEOUT, "");
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            // The message is fixed by onException, so the empty msg here is never shown.
            onException(PARSE_ERROR, "");
            e.printStackTrace();
        } else if (e != null) {
            onError(e.toString());
        } else {
            onError("未知错误");
        }
    }

    @Override
    public void onComplete() {

    }

    /**
     * 请求异常
     * 可以针对异常来做不同的处理
     */
    private void onException(int type, String msg) {
        // Only ERROR_INFO and NOT_TRUE_OVER pass msg through; the other listed types substitute
        // fixed text, and unmatched values run no callback.
        switch (type) {
            case ERROR_INFO:
                onError(msg);
                break;
            case NOT_TRUE_OVER:
                onError(msg);
                break;
            case CONNECT_ERROR:
                onError("连接错误");
                break;
            case PARSE_ERROR:
                onError("数据错误");
                break;
            case BAD_NETWORK:
                onError("网络超时");
                break;
            case CONNECT_TIMEOUT:
                onError("连接超时");
                break;
            default:
                break;
        }
    }
}
