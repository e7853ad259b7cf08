// Stand-in for the SwipeToLoadLayout library view, which no registry serves: it stacks its refresh
// header, its target list or grid and its load-more footer, and asks the listener for more when the
// target is scrolled to its end while loading more is enabled.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Has no pull gestures, so refresh never starts and the swipe_refresh_header view is never shown.
 * The swipe_load_more_footer view shows while loading more. Loading more starts when a
 * RecyclerView or AbsListView child scrolls to its end, or on setLoadingMore(true), and onLoadMore
 * is called only on the change into loading.
 */
public class SwipeToLoadLayout extends LinearLayout {
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean loadingMore;
    private OnLoadMoreListener loadMoreListener;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RecyclerView) {
                ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView view, int dx, int dy) {
                        if (dy > 0 && !view.canScrollVertically(1)) {
                            setLoadingMore(true);
                        }
                    }
                });
            } else if (child instanceof AbsListView) {
                ((AbsListView) child).setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                    }

                    @Override
                    public void onScroll(AbsListView view, int first, int visible, int total) {
                        if (total > 0 && visible < total && first + visible >= total) {
                            setLoadingMore(true);
                        }
                    }
                });
            }
        }
        updateChildren();
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
        updateChildren();
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        updateChildren();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setLoadingMore(boolean loading) {
        boolean start = loading && !loadingMore && loadMoreEnabled;
        loadingMore = loading && loadMoreEnabled;
        updateChildren();
        if (start && loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    private void updateChildren() {
        View header = findViewById(getResources().getIdentifier("swipe_refresh_header", "id", getContext().getPackageName()));
        View footer = findViewById(getResources().getIdentifier("swipe_load_more_footer", "id", getContext().getPackageName()));
        if (header != null) {
            header.setVisibility(refreshEnabled ? View.INVISIBLE : View.GONE);
        }
        if (footer != null) {
            footer.setVisibility(loadingMore ? View.VISIBLE : View.GONE);
        }
    }
}
