// Stand-in for tsy PayAndroid (com.tsy.sdk.pay): written from the app's calls, not the library's source.
// No payment service can be reached: every payment answers unpaid, as cancelled by the user.
package com.tsy.sdk.pay.weixin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/** WeChat payment of one order given as the JSON of its pay request. */
public class WXPay {

    public static final int NO_OR_LOW_WX = 1;
    public static final int ERROR_PAY_PARAM = 2;
    public static final int ERROR_PAY = 3;

    public interface WXPayResultCallBack {
        void onSuccess();

        void onError(int error_code);

        void onCancel();
    }

    private static WXPay instance;

    private final Context context;
    private final String appId;

    private WXPay(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    /** Must be called before getInstance(). */
    public static void init(Context context, String appId) {
        instance = new WXPay(context, appId);
    }

    public static WXPay getInstance() {
        return instance;
    }

    /**
     * Answers on the main thread: a pay request that is not JSON with a prepayid is a parameter
     * error, any other is cancelled (unpaid).
     */
    public void doPay(String payParam, final WXPayResultCallBack callback) {
        boolean valid;
        try {
            JSONObject param = new JSONObject(payParam);
            valid = !param.optString("prepayid").isEmpty();
        } catch (JSONException | NullPointerException e) {
            valid = false;
        }
        final boolean paramOk = valid;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) {
                return;
            }
            if (paramOk) {
                callback.onCancel();
            } else {
                callback.onError(ERROR_PAY_PARAM);
            }
        });
    }
}
