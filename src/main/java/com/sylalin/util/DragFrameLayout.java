/*
 * A ViewDragHelper lets registered children be moved by touch. The frame hands touches to the
 * helper, whose callback captures only visible children added through addDragChildView and clamps
 * every move inside the padding. On each move and on release the child's position is written into
 * its FrameLayout margins, so a later layout pass does not snap it back. A child must be
 * registered before a drag can capture it; the listener is optional.
 */
package com.sylalin.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;

/**
 * Frame whose registered children can be dragged with a finger inside its padding. A dropped
 * child keeps its place as top/left margins (from the padding edge), so later layouts leave it
 * there. The listener hears true when a drag starts and false when the child is dropped.
 */
public class DragFrameLayout extends FrameLayout {
    public interface OnDragDropListener {
        void onDragDrop(boolean dragging, View view);
    }

    private final ArrayList<View> mDragViews = new ArrayList<>();
    private final ViewDragHelper mDragHelper;
    private OnDragDropListener mListener;

    public DragFrameLayout(Context context) {
        this(context, null);
    }

    public DragFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A sensitivity of 1.0 keeps the helper's normal touch slop.
        mDragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child.getVisibility() == VISIBLE && mDragViews.contains(child);
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // The bound is floored at the left padding, so a child wider than the space is
                // pinned there instead of getting a max below the minimum; width 500, padding 10
                // and 10, child 100 gives x in 10..390.
                int max = Math.max(getPaddingLeft(), getWidth() - getPaddingRight() - child.getWidth());
                return Math.max(getPaddingLeft(), Math.min(left, max));
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // Same clamp on the vertical axis: height 300, padding 0, child 80 gives y in
                // 0..220.
                int max = Math.max(getPaddingTop(), getHeight() - getPaddingBottom() - child.getHeight());
                return Math.max(getPaddingTop(), Math.min(top, max));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A non-zero range lets the helper start a drag that begins on a clickable child;
                // a child as wide as the frame gets 0.
                return Math.max(0, getWidth() - child.getWidth());
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return Math.max(0, getHeight() - child.getHeight());
            }

            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                if (mListener != null) {
                    mListener.onDragDrop(true, capturedChild);
                }
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                // Updating the margins during the move keeps the child in place if a layout pass
                // happens mid-drag.
                keepPosition(changedView);
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                keepPosition(releasedChild);
                // Setting the same params again requests a layout, so the frame now places the
                // child from its new margins.
                releasedChild.setLayoutParams(releasedChild.getLayoutParams());
                if (mListener != null) {
                    mListener.onDragDrop(false, releasedChild);
                }
            }
        });
    }

    /** Lets the given child (of this frame) be dragged. */
    public void addDragChildView(View child) {
        if (!mDragViews.contains(child)) {
            mDragViews.add(child);
        }
    }

    public void setOnDragDropListener(OnDragDropListener listener) {
        mListener = listener;
    }

    /** Stores the child's current place as its margins, so a new layout puts it in the same spot. */
    private void keepPosition(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params instanceof LayoutParams) {
            LayoutParams lp = (LayoutParams) params;
            // NO_GRAVITY makes FrameLayout place the child from its top-left margins; any other
            // gravity would measure them from another edge.
            lp.gravity = Gravity.NO_GRAVITY;
            // FrameLayout adds the padding itself, so margins are stored from the padding edge; a
            // child at left 50 with padding 10 stores 40.
            lp.leftMargin = child.getLeft() - getPaddingLeft();
            lp.topMargin = child.getTop() - getPaddingTop();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The helper decides when a touch becomes a drag, so taps still reach the children until
        // it takes over.
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming, which the helper needs to follow
        // the drag.
        return true;
    }
}
