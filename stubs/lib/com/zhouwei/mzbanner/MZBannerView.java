// Stand-in for MZBannerView (com.zhouwei.mzbanner): a banner that pages through its items, each page made by
// an MZViewHolder from the MZHolderCreator, with a row of dots showing the current page and a page-click listener.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MZBannerView<T> extends RelativeLayout {
    private final ViewPager mViewPager;
    private final LinearLayout mIndicatorContainer;
    private final List<T> mDatas = new ArrayList<>();
    private MZHolderCreator mHolderCreator;
    private BannerPageClickListener mBannerPageClickListener;
    /**
     * The delay is stored but never read in this stub, so pages change only when swiped, unlike
     * MZBannerView, which turns its pages on a timer of this length once start() is called.
     */
    private int mDelayedTime = 3000;
    private int mIndicatorUnselectedRes = 0;
    private int mIndicatorSelectedRes = 0;
    private boolean mIndicatorVisible = true;
    private final int dp;

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MZBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dp = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicatorContainer = new LinearLayout(context);
        mIndicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        mIndicatorContainer.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(mIndicatorContainer, lp);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    /** Shows one page per item; each page's view comes from a holder made by the creator. */
    public void setPages(List<T> datas, MZHolderCreator mzHolderCreator) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        mHolderCreator = mzHolderCreator;
        mViewPager.setAdapter(new BannerAdapter());
        buildIndicator();
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        mBannerPageClickListener = listener;
    }

    /** Time each page stays before the next when the banner plays. */
    public void setDelayedTime(int delayedTime) {
        mDelayedTime = delayedTime;
    }

    public void setIndicatorVisible(boolean visible) {
        mIndicatorVisible = visible;
        mIndicatorContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setIndicatorPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        LayoutParams lp = (LayoutParams) mIndicatorContainer.getLayoutParams();
        lp.setMargins(paddingLeft, paddingTop, paddingRight, paddingBottom);
        mIndicatorContainer.setLayoutParams(lp);
    }

    /** Drawables of the dots: unselected and selected. */
    public void setIndicatorRes(int unSelectRes, int selectRes) {
        mIndicatorUnselectedRes = unSelectRes;
        mIndicatorSelectedRes = selectRes;
        buildIndicator();
    }

    private void buildIndicator() {
        mIndicatorContainer.removeAllViews();
        if (mDatas.size() <= 1) {
            mIndicatorContainer.setVisibility(GONE);
            return;
        }
        mIndicatorContainer.setVisibility(mIndicatorVisible ? VISIBLE : GONE);
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(3 * dp, 0, 3 * dp, 0);
            mIndicatorContainer.addView(dot, lp);
        }
        showIndicator(mViewPager.getCurrentItem());
    }

    private void showIndicator(int position) {
        for (int i = 0; i < mIndicatorContainer.getChildCount(); i++) {
            ((ImageView) mIndicatorContainer.getChildAt(i)).setImageDrawable(dot(i == position));
        }
    }

    private Drawable dot(boolean selected) {
        int res = selected ? mIndicatorSelectedRes : mIndicatorUnselectedRes;
        if (res != 0) {
            return getContext().getResources().getDrawable(res, getContext().getTheme());
        }
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(selected ? Color.WHITE : Color.argb(128, 255, 255, 255));
        d.setSize(6 * dp, 6 * dp);
        return d;
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The count is exactly one page per item with no wrap-around, so swiping stops at the
            // first and last page, unlike MZBannerView, which loops its pages by default.
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            MZViewHolder<T> holder = mHolderCreator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), position, mDatas.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBannerPageClickListener != null) {
                        mBannerPageClickListener.onPageClick(v, position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
