// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a layout around one content view.
// Pulling the content down past the header height starts a refresh, pulling it up at its end (or scrolling a
// RecyclerView content to its last row) starts a load-more; the listener is told, and finishRefresh /
// finishLoadMore close the header / footer again. Header and footer are plain text rows.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayDeque;

/**
 * Unlike the library's layout, which also acts as a nested scrolling parent for its content, this
 * stub moves the header, footer and content only from the touch events it intercepts or receives
 * itself.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3, LOADING = 4;
    private static final long ANIMATION_MS = 250;

    private final TextView header;
    private final TextView footer;
    private final int barHeight;
    private final int touchSlop;

    private View content;
    private View scrollable;
    private OnRefreshLoadMoreListener listener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean loadMoreSetByCode = false;
    private boolean disableContentWhenRefresh = false;
    private float dragRate = 0.5f;

    private int state = IDLE;
    private float offset;
    private float downX, downY;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = newBar(context, Gravity.TOP);
        footer = newBar(context, Gravity.BOTTOM);
    }

    private TextView newBar(Context context, int gravity) {
        TextView bar = new TextView(context);
        bar.setGravity(Gravity.CENTER);
        bar.setTextColor(Color.DKGRAY);
        bar.setTextSize(14);
        bar.setVisibility(INVISIBLE);
        bar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, barHeight, gravity));
        return bar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureBars();
    }

    private void ensureBars() {
        if (header.getParent() == null) {
            addView(header);
            addView(footer);
        }
    }

    /** The content: the first child that is not the header or footer. */
    private View content() {
        if (content == null || content.getParent() != this) {
            content = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != header && child != footer) {
                    content = child;
                    break;
                }
            }
            scrollable = findScrollable(content);
            if (scrollable instanceof RecyclerView) {
                ((RecyclerView) scrollable).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        if (dy > 0 && state == IDLE && loadMoreOn() && !recyclerView.canScrollVertically(1)) {
                            startLoading();
                        }
                    }
                });
            }
        }
        return content;
    }

    private static boolean isScrollingView(View v) {
        return v instanceof RecyclerView || v instanceof AbsListView || v instanceof ScrollView
                || v instanceof NestedScrollView || v instanceof WebView;
    }

    /** The view whose scroll position decides whether a pull may start: the content or its first scrolling descendant. */
    private static View findScrollable(View root) {
        if (root == null || isScrollingView(root)) {
            return root;
        }
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(root);
        while (!queue.isEmpty()) {
            View v = queue.poll();
            if (isScrollingView(v) && v.getVisibility() == VISIBLE) {
                return v;
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    queue.add(g.getChildAt(i));
                }
            }
        }
        return root;
    }

    private boolean loadMoreOn() {
        return enableLoadMore && listener != null;
    }

    private boolean canPullDown() {
        View s = content() == null ? null : scrollable;
        // A pull down can start only when a listener is set. This differs from the library, where
        // the header also opens with no listener and closes again by itself after a delay.
        return enableRefresh && listener != null && s != null && !s.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        View s = content() == null ? null : scrollable;
        return loadMoreOn() && s != null && !s.canScrollVertically(1);
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return (state == REFRESHING || state == LOADING) && disableContentWhenRefresh;
            case MotionEvent.ACTION_MOVE:
                if (state != IDLE) {
                    return (state == REFRESHING || state == LOADING) && disableContentWhenRefresh;
                }
                float dy = ev.getY() - downY;
                float dx = ev.getX() - downX;
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    if (dy > 0 && canPullDown()) {
                        state = PULL_DOWN;
                        downY += touchSlop;
                        return true;
                    }
                    if (dy < 0 && canPullUp()) {
                        state = PULL_UP;
                        downY -= touchSlop;
                        return true;
                    }
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - downY;
                if (state == IDLE && Math.abs(dy) > touchSlop) {
                    if (dy > 0 && canPullDown()) {
                        state = PULL_DOWN;
                    } else if (dy < 0 && canPullUp()) {
                        state = PULL_UP;
                    }
                }
                if (state == PULL_DOWN) {
                    moveTo(Math.max(0, dy * dragRate));
                    header.setText(offset >= barHeight ? "释放立即刷新" : "下拉可以刷新");
                } else if (state == PULL_UP) {
                    moveTo(Math.min(0, dy * dragRate));
                    footer.setText(-offset >= barHeight ? "释放立即加载" : "上拉加载更多");
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == PULL_DOWN) {
                    if (offset >= barHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefreshing();
                    } else {
                        state = IDLE;
                        animateTo(0);
                    }
                } else if (state == PULL_UP) {
                    if (-offset >= barHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startLoading();
                    } else {
                        state = IDLE;
                        animateTo(0);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void startRefreshing() {
        state = REFRESHING;
        header.setText("正在刷新...");
        animateTo(barHeight);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void startLoading() {
        state = LOADING;
        footer.setText("正在加载...");
        animateTo(-barHeight);
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    /** Shows the pull: the content moves by offset, the header follows above it or the footer below it. */
    private void moveTo(float newOffset) {
        ensureBars();
        offset = newOffset;
        View c = content();
        if (c != null) {
            c.setTranslationY(offset);
        }
        header.setTranslationY(offset - barHeight);
        footer.setTranslationY(barHeight + offset);
        header.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        footer.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(ANIMATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    // ---- RefreshLayout ----

    @Override
    public RefreshLayout finishRefresh() {
        if (state == REFRESHING || state == PULL_DOWN) {
            state = IDLE;
            header.setText("刷新完成");
            animateTo(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == LOADING || state == PULL_UP) {
            state = IDLE;
            footer.setText("加载完成");
            animateTo(0);
        }
        return this;
    }

    @Override
    public RefreshLayout closeHeaderOrFooter() {
        if (state == REFRESHING || state == PULL_DOWN) {
            return finishRefresh();
        }
        return finishLoadMore();
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        loadMoreSetByCode = true;
        return this;
    }

    @Override
    public RefreshLayout setDragRate(float rate) {
        dragRate = rate;
        return this;
    }

    @Override
    public RefreshLayout setDisableContentWhenRefresh(boolean disable) {
        disableContentWhenRefresh = disable;
        return this;
    }

    /** Setting the listener turns load-more on unless the code has set it itself. */
    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        if (!loadMoreSetByCode) {
            enableLoadMore = listener != null;
        }
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return state == REFRESHING;
    }

    @Override
    public boolean isLoading() {
        return state == LOADING;
    }
}
