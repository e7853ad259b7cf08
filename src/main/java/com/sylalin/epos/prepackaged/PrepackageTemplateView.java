package com.sylalin.epos.prepackaged;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.sylalin.epos.dao.LabelFormat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A preview of a prepackaged goods label: the paper (width x height mm, drawn to the view's width)
 * with each printed field of the layout at its place, as the label printer lays it out (8 dots per
 * mm, a 24-dot font enlarged by the field's scales, barcodes 48 dots high with their digits
 * below).
 */
public class PrepackageTemplateView extends LinearLayout {
    private static final float DOTS_PER_MM = 8f;
    private static final float FONT_DOTS = 24f;
    private static final float BARCODE_DOTS = 48f;

    private ArrayList<LabelFormat> mFormats = new ArrayList<>();
    private Map<String, String> mValues = new LinkedHashMap<>();
    private int mPaperWidth = 40;
    private int mPaperHeight = 30;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PrepackageTemplateView(Context context) {
        super(context);
        init();
    }

    public PrepackageTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        setBackgroundColor(Color.WHITE);
        mTextPaint.setColor(Color.BLACK);
        mLinePaint.setColor(Color.BLACK);
        mLinePaint.setStrokeWidth(2);
        mLinePaint.setStyle(Paint.Style.STROKE);
    }

    public void setFormats(ArrayList<LabelFormat> formats) {
        mFormats = formats == null ? new ArrayList<>() : formats;
        invalidate();
    }

    /** Paper width in mm; values of 0 or less are ignored. */
    public void setPaperWidth(int paperWidth) {
        if (paperWidth > 0 && paperWidth != mPaperWidth) {
            mPaperWidth = paperWidth;
            requestLayout();
        }
        invalidate();
    }

    /** Paper height in mm; values of 0 or less are ignored. */
    public void setPaperHeight(int paperHeight) {
        if (paperHeight > 0 && paperHeight != mPaperHeight) {
            mPaperHeight = paperHeight;
            requestLayout();
        }
        invalidate();
    }

    /** The text of each field (field -> text). */
    public void setValues(Map<String, String> values) {
        mValues = values == null ? new LinkedHashMap<>() : values;
        invalidate();
    }

    /** The text a field shows, as printed (with its name before it when it has a prefix); "" when not printed. */
    private String getFieldText(LabelFormat format) {
        String value = mValues.get(format.field);
        if (!format.isPrint || TextUtils.isEmpty(value)) {
            return "";
        }
        return format.hasPrefix && !"barcode".equalsIgnoreCase(format.type) ? format.name + ":" + value : value;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultWidth = Math.round(mPaperWidth * 5 * getResources().getDisplayMetrics().density);
        int width = getDefaultSize(defaultWidth, widthMeasureSpec);
        int height = resolveSize(Math.round(width * (float) mPaperHeight / mPaperWidth), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() <= 0) {
            return;
        }
        float scale = getWidth() / (mPaperWidth * DOTS_PER_MM);
        canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, mLinePaint);
        for (LabelFormat format : mFormats) {
            String text = getFieldText(format);
            if (text.isEmpty()) {
                continue;
            }
            float x = format.x * scale;
            float y = format.y * scale;
            if ("barcode".equalsIgnoreCase(format.type)) {
                drawBarcode(canvas, text, x, y, scale);
            } else {
                int xScale = Math.max(1, Math.min(10, format.xScale));
                int yScale = Math.max(1, Math.min(10, format.yScale));
                mTextPaint.setTextSize(FONT_DOTS * yScale * scale);
                mTextPaint.setTextScaleX((float) xScale / yScale);
                canvas.drawText(text, x, y + mTextPaint.getTextSize() * 0.85f, mTextPaint);
            }
        }
        mTextPaint.setTextScaleX(1f);
    }

    /** Bars drawn from the digits (a likeness, not a readable code), the digits below. */
    private void drawBarcode(Canvas canvas, String code, float x, float y, float scale) {
        float module = 2 * scale;
        float height = BARCODE_DOTS * scale;
        float left = x;
        for (int i = 0; i < code.length(); i++) {
            int c = code.charAt(i);
            for (int bar = 0; bar < 3; bar++) {
                float width = module * (1 + (c + bar) % 3);
                if (bar % 2 == 0) {
                    canvas.drawRect(left, y, left + width, y + height, mTextPaint);
                }
                left += width;
            }
            left += module;
        }
        mTextPaint.setTextScaleX(1f);
        mTextPaint.setTextSize(FONT_DOTS * 0.8f * scale);
        canvas.drawText(code, x, y + height + mTextPaint.getTextSize(), mTextPaint);
    }
}
