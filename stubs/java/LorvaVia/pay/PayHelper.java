/*
 * Stand-in for the WeChat Pay and Alipay app payment SDKs (the billing services behind the
 * recharge screen). No payment is ever made: a payment started here always ends unpaid, reported
 * as onFail when the pay data is missing and as onCancel (the user left without paying)
 * otherwise. Only a test may call setPaidForTest(true) to make it report onSuccess.
 */
package LorvaVia.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class PayHelper {

    public interface IPayListener {
        void onSuccess();

        void onFail();

        void onCancel();
    }

    private static PayHelper instance;
    private static boolean paidForTest;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IPayListener listener;

    private PayHelper() {
    }

    public static synchronized PayHelper getInstance() {
        if (instance == null) {
            instance = new PayHelper();
        }
        return instance;
    }

    /**
     * Tests only: true makes the next payments report onSuccess.
     */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public void setIPayListener(IPayListener listener) {
        this.listener = listener;
    }

    /**
     * WeChat app pay with the order data from the server.
     */
    public void WexPay(Object appPay) {
        finish(appPay != null);
    }

    /**
     * Alipay with the signed order string from the server.
     */
    public void AliPay(Activity activity, String payUrl) {
        finish(activity != null && !TextUtils.isEmpty(payUrl));
    }

    /**
     * The result comes later on the main thread, as the real SDKs report it, so a listener set
     * right after starting the payment still hears it.
     */
    private void finish(boolean hasPayData) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!hasPayData) {
                    listener.onFail();
                } else if (paidForTest) {
                    listener.onSuccess();
                } else {
                    listener.onCancel();
                }
            }
        });
    }
}
