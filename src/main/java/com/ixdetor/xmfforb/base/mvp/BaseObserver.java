/*
 * RxJava observer base for streams that emit BaseModel envelopes. It shows the view's loading
 * indicator on start and hides it on each item or error. An envelope whose code equals
 * BaseContent.basecode goes to onSuccess; any other envelope, and any failure, ends in
 * onError(String). Failures are sorted by exception type into the type constants and passed to
 * onException, which picks the text handed on. The view is optional: the no-argument constructor
 * leaves it null, and every view call is guarded.
 */
package com.ixdetor.xmfforb.base.mvp;

import android.util.Log;

import com.ixdetor.xmfforb.base.BaseContent;

import com.google.gson.JsonParseException;

import io.reactivex.observers.DisposableObserver;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import retrofit2.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseObserver<T> extends DisposableObserver<BaseModel<T>> {
    /**
     * Internal category codes passed to onException to choose the message; they are never compared
     * with the envelope's code.
     */
    public static final int ERROR_INFO = 1003;

    public static final int NOT_TRUE_OVER = 1004;

    public static final int CONNECT_TIMEOUT = 1005;

    public static final int CONNECT_ERROR = 1006;

    public static final int BAD_NETWORK = 1007;

    public static final int PARSE_ERROR = 1008;
    public static final int NETWORK_ERROR = 100000;
    /**
     * May be null, so every use checks it first.
     */
    protected BaseView view;

    public BaseObserver(BaseView view) {
        this.view = view;
    }

    public BaseObserver() {
    }

    /**
     * DisposableObserver calls onStart once on subscription, before any item arrives.
     */
    @Override
    protected void onStart() {
        if (view != null)
            view.showLoading();
    }

    @Override
    public void onNext(BaseModel<T> value) {
        try {
            if (view != null)
                view.hideLoading();
            // On a mismatched code the view first gets the whole envelope, then the subclass gets
            // the server's message through onError.
            if (value.getCode() == BaseContent.basecode) {
                onSuccess(value);
            } else {
                if (view != null)
                    view.onErrorCode(value);
                onException(ERROR_INFO, value.getMessage());
            }
        } catch (Exception e){
            // Exceptions thrown by onSuccess or the view callbacks are caught here and turned into
            // onError(String), so they do not reach the stream.
            e.printStackTrace();
            // The test is on the envelope's message, but the text passed is the exception's own:
            // getMessage() when the envelope had a message, otherwise toString().
            if (value != null && value.getMessage() != null)
                onError(e.getMessage());
            else
                onError(e.toString());
        }

    }

    @Override
    public void onError(Throwable e) {
        if (view != null)
            view.hideLoading();

        // The error body is parsed as JSON and its "message" field is taken, so a body of
        // {"message":"token expired"} gives onError("token expired"). A missing body, text that is
        // not JSON, or a missing key is printed and leaves msg as "".
        if (e instanceof HttpException) {
            String msg = "";
            HttpException httpException = (HttpException) e;
            try {
                String string = httpException.response().errorBody().string();
                Log.i("dfc","onError: "+string);
                JSONObject object = new JSONObject(string);
                msg = object.getString("message");
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            onException(BAD_NETWORK, msg);
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            // Both a refused connection and a failed host lookup report the fixed connection-error
            // text.
            onException(CONNECT_ERROR, "");
        } else if (e instanceof InterruptedIOException) {
            // SocketTimeoutException is a subclass of InterruptedIOException, so read and connect
            // timeouts land here.
            onException(CONNECT_TIMEOUT, "");
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            // PARSE_ERROR passes msg through unchanged, so the subclass receives an empty string
            // for parse failures.
            onException(PARSE_ERROR, "");
            e.printStackTrace();
        } else if (e != null) {
            // Any other throwable is reported by its toString(), which includes its class name and
            // message.
            onError(e.toString());
        } else {
            onError("未知错误");
        }
    }

    /**
     * Nothing to do here, because the loading indicator was already hidden in onNext.
     */
    @Override
    public void onComplete() {

    }

    public abstract void onError(String response);

    public abstract void onSuccess(BaseModel<T> response);

    /**
     * 请求异常
     * 可以针对异常来做不同的处理
     */
    private void onException(int type, String msg) {
        // ERROR_INFO, NOT_TRUE_OVER, PARSE_ERROR and BAD_NETWORK pass the caller's msg through,
        // and CONNECT_ERROR and CONNECT_TIMEOUT replace it with fixed text. Any other type value,
        // such as NETWORK_ERROR, matches no case, so no callback runs.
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
                onError(msg);
                break;
            case BAD_NETWORK:
                onError(msg);
                break;
            case CONNECT_TIMEOUT:
                onError("连接超时");
                break;
            default:
                break;
        }
    }
}
