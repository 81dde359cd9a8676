package com.evtanix.app.redplate.articles;

import com.evtanix.app.redplate.Screens;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import test.liruimin.utils.utils.SPUtils;

/** Steps the article tests share: a fresh signed-in reader, waiting for replies, rows, toasts and the input popup. */
final class Steps extends Screens {

    private Steps() {
    }

    /** Signs a new reader in with an SMS code over HTTP and stores what LoginActivity stores. */
    static void signIn() {
        JSONObject data = signInNewUser("137");
        SPUtils.getInstance().put("nickName", data.getJSONObject("user").getString("nickname"));
        SPUtils.getInstance().put("customerCode", "C" + data.getJSONObject("user").getString("completeMobile"));
    }

    /** Runs the main looper until the condition holds (the stand-in's replies arrive on it). */
    static void await(String what, BooleanSupplier condition) {
        await(what, 15000, () -> {
            // a bounded run: an endless view animation (the home tab's pulse) would keep idle() busy
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            for (int i = 0; i < 500 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
        }, condition);
    }

    static void awaitToast(String text) {
        await("toast " + text, () -> text.equals(lastToast()));
    }

    /** Rows of a list's data (a shown empty view is no row). */
    static int count(RecyclerView list) {
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        return adapter == null ? 0 : adapter.getItemCount() - adapter.getEmptyViewCount();
    }

    /** Scrolls the list of a refresh layout to its end and pulls up past the footer: load more. */
    static void pullUp(RecyclerView list) {
        View refresh = (View) list.getParent();
        refresh.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        refresh.layout(0, 0, 1080, 800);
        list.scrollBy(0, 1000000);
        long t = android.os.SystemClock.uptimeMillis();
        float[] ys = {700, 600, 300, 300};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + 10 * i, actions[i], 540, ys[i], 0);
            refresh.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** Types into the open input popup and confirms it. */
    static void confirmInput(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) find(dialog.getWindow().getDecorView(), EditText.class)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static View find(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
