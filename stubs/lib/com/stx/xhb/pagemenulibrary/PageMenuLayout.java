// Stand-in for PageMenuLayout (com.stx.xhb.pagemenulibrary): a menu of items laid out as grid pages
// (pagemenu_row_count rows by pagemenu_span_count columns, 2 by 5 unless the layout says otherwise) that swipe
// sideways; each item is inflated and bound by a holder from the PageMenuViewHolderCreator.
package com.stx.xhb.pagemenulibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.app.redplate.R;
import com.stx.xhb.pagemenulibrary.holder.AbstractHolder;
import com.stx.xhb.pagemenulibrary.holder.PageMenuViewHolderCreator;

import java.util.ArrayList;
import java.util.List;

public class PageMenuLayout<T> extends RelativeLayout {
    private final int mRowCount;
    private final int mSpanCount;
    private final ViewPager mViewPager;
    private final List<T> mDatas = new ArrayList<>();
    private PageMenuViewHolderCreator mCreator;

    public PageMenuLayout(Context context) {
        this(context, null);
    }

    public PageMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PageMenuLayout);
        mRowCount = Math.max(1, a.getInteger(R.styleable.PageMenuLayout_pagemenu_row_count, 2));
        mSpanCount = Math.max(1, a.getInteger(R.styleable.PageMenuLayout_pagemenu_span_count, 5));
        a.recycle();
        mViewPager = new WrapPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** The menu items, and how each is inflated and bound. */
    public void setPageDatas(List<T> datas, PageMenuViewHolderCreator creator) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        mCreator = creator;
        mViewPager.setAdapter(new PagesAdapter());
    }

    /** Number of pages the items fill. */
    public int getPageCount() {
        int pageSize = mRowCount * mSpanCount;
        return (mDatas.size() + pageSize - 1) / pageSize;
    }

    public void setOnPageListener(ViewPager.OnPageChangeListener listener) {
        mViewPager.addOnPageChangeListener(listener);
    }

    /** A pager as tall as its tallest page when its own height is not fixed. */
    private static class WrapPager extends ViewPager {
        WrapPager(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
                return;
            }
            int width = getMeasuredWidth();
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    private class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return getPageCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int page) {
            RecyclerView grid = new RecyclerView(container.getContext());
            grid.setLayoutManager(new GridLayoutManager(container.getContext(), mSpanCount));
            grid.setNestedScrollingEnabled(false);
            grid.setOverScrollMode(OVER_SCROLL_NEVER);
            grid.setAdapter(new ItemsAdapter(page * mRowCount * mSpanCount));
            container.addView(grid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return grid;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /** The items of one page, starting at the given index of the menu list. */
    private class ItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int start;

        ItemsAdapter(int start) {
            this.start = start;
        }

        @Override
        public int getItemCount() {
            return Math.max(0, Math.min(mRowCount * mSpanCount, mDatas.size() - start));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(mCreator.getLayoutId(), parent, false);
            return mCreator.createHolder(itemView);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((AbstractHolder<T>) holder).bindView(holder, mDatas.get(start + position), start + position);
        }
    }
}
