/*
 * Stateless Android view helpers. They read screen size from the default display and show or hide
 * R.id.empty_view in a view or activity. They also replay a RecyclerView entry animation, convert
 * between dp and px by display density, and attach a ShadowDrawable to a view.
 */
package test.liruimin.utils.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import test.liruimin.utils.R;

public class UiUtils {
    /**
     * Width in pixels of the default display as the window manager reports it.
     */
    public static int getWidth(Context mContext) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        wm.getDefaultDisplay().getHeight();
        return width;
    }

    public static int getHeight(Context mContext) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        return height;
    }

    /**
     * A null view is ignored. A non-null view must contain empty_view, or findViewById returns
     * null and setVisibility throws.
     */
    public static void setEmptyView(View view) {
        if (view != null) {
            RelativeLayout refresh = view.findViewById(R.id.empty_view);
            refresh.setVisibility(View.VISIBLE);
        }

    }
    /**
     * view must be non-null and contain empty_view.
     */
    public static void setEmptyViewGONE(View view) {


            RelativeLayout refresh = view.findViewById(R.id.empty_view);
            refresh.setVisibility(View.GONE);


    }
    public static void setEmptyView(Activity activity) {
        if (activity != null) {
            RelativeLayout refresh = activity.findViewById(R.id.empty_view);
            refresh.setVisibility(View.VISIBLE);
        }

    }
    /**
     * activity must be non-null and its content must contain empty_view.
     */
    public static void setEmptyViewGONE(Activity activity) {


        RelativeLayout refresh = activity.findViewById(R.id.empty_view);
        refresh.setVisibility(View.GONE);


    }

    /**
     * An adapter must already be set. notifyDataSetChanged rebinds the items, and
     * scheduleLayoutAnimation makes the next layout pass run the fall-down animation over them.
     */
    public static void runLayoutAnimation(final RecyclerView recyclerView) {
        final Context context = recyclerView.getContext();
        final LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down);
        recyclerView.setLayoutAnimation(controller);
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }

    /**
     * 根据手机的分辨率从 dp(像素) 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // 获取当前手机的像素密度
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to nearest: 1.3 dp at density 3.0
        // is 3.9, plus 0.5 is 4.4, giving 4 px.
        return (int) (dpValue * scale + 0.5f); // 四舍五入取整
    }

    public static int px2dip(Context context, float pxValue) {
        // 获取当前手机的像素密度
        float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding: 45 px at density 2.0 is 22.5, plus 0.5 is 23.0, giving 23 dp.
        return (int) (pxValue / scale + 0.5f); // 四舍五入取整
    }

    /**
     * Sets up a ShadowDrawable through chained setters, with sizes from StringUtils.dip2px, and
     * attaches it to view. view.getHeight() is 0 until the view has been laid out, so call this
     * after layout.
     */
    public static void backLine(Context mContext,View view) {
        new ShadowDrawable().setColor(ContextCompat.getColor(mContext, R.color.text_black))
                .setOffsetY(StringUtils.dip2px(mContext, 0.0F))
                .setRadius(StringUtils.dip2px(mContext, 6.0F))
                .setEdgeShadowWidth(StringUtils.dip2px(mContext, 6.0F))
                .setFilterColor(1459617791)
                .setTopMargin(StringUtils.dip2px(mContext, 0.0F))
                .setParentHeight(view.getHeight())
                .attach(view)
                .build();
    }

}
