package com.sylalin.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Bar of the continuous-weighing mode: it fills up to the weight already put on the bill, out of
 * the configured maximum, with a divider line at the running total after each weighed line.
 * Values are in the caller's unit (grams, i.e. kilograms times 1000).
 */
public class ContinuousWeighingProgressView extends View {
    private final ArrayList<Integer> mDividers = new ArrayList<>();
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMaxValue;
    private int mProgress;

    public ContinuousWeighingProgressView(Context context) {
        this(context, null);
    }

    public ContinuousWeighingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTrackPaint.setColor(Color.rgb(0xE0, 0xE0, 0xE0));
        mProgressPaint.setColor(Color.rgb(0x4C, 0xAF, 0x50));
        mDividerPaint.setColor(Color.WHITE);
        mDividerPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    /** The value that fills the whole bar. */
    public void setMaxValue(int maxValue) {
        mMaxValue = maxValue;
        invalidate();
    }

    /** Removes all dividers; the drawn progress stays until updateProgress. */
    public void clearDivider() {
        mDividers.clear();
    }

    /** Adds a divider at a running total. */
    public void addDivider(int value) {
        mDividers.add(value);
    }

    /** Makes the highest divider the progress, or 0 when there is none, and redraws. */
    public void updateProgress() {
        int progress = 0;
        for (int value : mDividers) {
            progress = Math.max(progress, value);
        }
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        if (right <= left || bottom <= top) {
            return;
        }
        canvas.drawRect(left, top, right, bottom, mTrackPaint);
        if (mMaxValue <= 0) {
            return;
        }
        float width = right - left;
        canvas.drawRect(left, top, left + width * Math.min(1f, (float) mProgress / mMaxValue), bottom, mProgressPaint);
        for (int value : mDividers) {
            if (value > 0 && value < mMaxValue) {
                float x = left + width * value / mMaxValue;
                canvas.drawLine(x, top, x, bottom, mDividerPaint);
            }
        }
    }
}
