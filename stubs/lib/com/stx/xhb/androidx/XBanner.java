// Stand-in for XBanner (com.stx.xhb.androidx): an image banner over a list of models. Each page is an ImageView
// that the XBannerAdapter given to loadImage fills; taps go to the OnItemClickListener; with hand loop the pages
// wrap around, and auto play moves to the next page at a fixed interval until stopped.
package com.stx.xhb.androidx;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends RelativeLayout {
    /** Pages a looping banner offers on each side, so a hand swipe can go on past the ends. */
    private static final int LOOP_COPIES = 200;
    private static final int AUTO_PLAY_MS = 5000;

    private final ViewPager mViewPager;
    private final LinearLayout mPointContainer;
    private final List<Object> mModels = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private XBannerAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;
    private boolean mHandLoop = true;
    private boolean mPlaying;
    private final int dp;

    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (!mPlaying) {
                return;
            }
            int count = pagerCount();
            if (count > 1) {
                int next = mViewPager.getCurrentItem() + 1;
                mViewPager.setCurrentItem(next < count ? next : 0, next < count);
            }
            mHandler.postDelayed(this, AUTO_PLAY_MS);
        }
    };

    /** Fills the view of one page with its model. */
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dp = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mPointContainer = new LinearLayout(context);
        mPointContainer.setOrientation(LinearLayout.HORIZONTAL);
        mPointContainer.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.bottomMargin = 6 * dp;
        addView(mPointContainer, lp);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPoint(realPosition(position));
            }
        });
    }

    /** The models of the pages, one page each. */
    public void setBannerData(List<?> models) {
        mModels.clear();
        if (models != null) {
            mModels.addAll(models);
        }
        rebuild();
    }

    /** How each page's ImageView gets its picture. */
    public void loadImage(XBannerAdapter adapter) {
        mAdapter = adapter;
        rebuild();
    }

    /** true: swiping past the last page goes on to the first and back past the first to the last. */
    public void setHandLoop(boolean handLoop) {
        if (mHandLoop != handLoop) {
            mHandLoop = handLoop;
            rebuild();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Pages turn by themselves only after this call. This differs from the library, where auto
     * play is on by default and starts once the data is set.
     */
    public void startAutoPlay() {
        mHandler.removeCallbacks(mAutoPlayTask);
        mPlaying = true;
        mHandler.postDelayed(mAutoPlayTask, AUTO_PLAY_MS);
    }

    public void stopAutoPlay() {
        mPlaying = false;
        mHandler.removeCallbacks(mAutoPlayTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private boolean looping() {
        return mHandLoop && mModels.size() > 1;
    }

    private int pagerCount() {
        return looping() ? mModels.size() * LOOP_COPIES : mModels.size();
    }

    private int realPosition(int pagerPosition) {
        return mModels.isEmpty() ? 0 : pagerPosition % mModels.size();
    }

    private void rebuild() {
        int current = realPosition(mViewPager.getCurrentItem());
        mViewPager.setAdapter(new PageAdapter());
        if (looping()) {
            mViewPager.setCurrentItem(mModels.size() * (LOOP_COPIES / 2) + current, false);
        } else if (current < mModels.size()) {
            mViewPager.setCurrentItem(current, false);
        }
        mPointContainer.removeAllViews();
        if (mModels.size() > 1) {
            for (int i = 0; i < mModels.size(); i++) {
                ImageView point = new ImageView(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(3 * dp, 0, 3 * dp, 0);
                mPointContainer.addView(point, lp);
            }
        }
        showPoint(realPosition(mViewPager.getCurrentItem()));
    }

    private void showPoint(int position) {
        for (int i = 0; i < mPointContainer.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == position ? Color.WHITE : Color.argb(128, 255, 255, 255));
            d.setSize(6 * dp, 6 * dp);
            ((ImageView) mPointContainer.getChildAt(i)).setImageDrawable(d);
        }
    }

    private class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pagerCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int pagerPosition) {
            final int position = realPosition(pagerPosition);
            final Object model = mModels.get(position);
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (mAdapter != null) {
                mAdapter.loadBanner(XBanner.this, model, view, position);
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(XBanner.this, model, v, position);
                    }
                }
            });
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
