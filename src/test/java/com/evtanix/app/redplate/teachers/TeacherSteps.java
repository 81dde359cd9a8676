package com.evtanix.app.redplate.teachers;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.evtanix.app.redplate.Screens;

import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import test.liruimin.utils.utils.SPUtils;

/** Steps the teacher, live room, Q&A and video tests share. */
final class TeacherSteps extends Screens {

    private TeacherSteps() {
    }

    /** Runs the main looper until the condition holds (the stand-in's replies arrive on it). */
    static void await(String what, BooleanSupplier condition) {
        await(what, 15000, () -> shadowOf(Looper.getMainLooper()).idle(), condition);
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The view of an adapter position, laid out if the list has not been yet. */
    public static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
        }
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** Lets the screens' double-tap guard (AntiShake, on the wall clock) pass before another tap. */
    static void later() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Signs a new user in with an SMS code at the stand-in and stores the session as the login screens do. */
    static void signInNewUser() {
        JSONObject data = signInNewUser("137");
        SPUtils.getInstance().put("nickName", data.getJSONObject("user").getString("nickname"));
        assertTrue(!SPUtils.getInstance().getString("token").isEmpty());
    }

}
