// Stand-in for tsy PayAndroid (com.tsy.sdk.pay): written from the app's calls, not the library's source.
// No payment service can be reached: every payment answers unpaid, as cancelled by the user.
package com.tsy.sdk.pay.alipay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Alipay payment of one signed order string. */
public class Alipay {

    public static final int ERROR_RESULT = 1;
    public static final int ERROR_PAY = 2;
    public static final int ERROR_NETWORK = 3;

    public interface AlipayResultCallBack {
        void onSuccess();

        void onDealing();

        void onError(int error_code);

        void onCancel();
    }

    private final String params;
    private final AlipayResultCallBack callback;

    public Alipay(Context context, String params, AlipayResultCallBack callback) {
        this.params = params;
        this.callback = callback;
    }

    /** Answers on the main thread: an empty order is a payment error, any other order is cancelled (unpaid). */
    public void doPay() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) {
                return;
            }
            if (params == null || params.isEmpty()) {
                callback.onError(ERROR_PAY);
            } else {
                callback.onCancel();
            }
        });
    }
}
