/*
 * Offers a small, medium or big price font as a radio group. It saves the choice as a system
 * parameter and writes a matching scale of 2, 3 or 4 into the second label format. Construction
 * inflates the layout, checks the stored choice and only then attaches the listener.
 * setLabelFormats lets the host supply the formats list to edit. Without it, each change loads the
 * list from DbBase.
 */
package com.sylalin.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;

import com.sylalin.epos.R;
import com.sylalin.epos.dao.LabelFormat;
import com.sylalin.epos.database.DbBase;

import java.util.ArrayList;

public class LabelPrizeSelectFontLayout extends LinearLayout implements RadioGroup.OnCheckedChangeListener {

    public static final String KEY_PRIZE_FONT = "key_prize_font_param";
    public static final String PRIZE_FONT_SMALL = "prize_font_small";
    public static final String PRIZE_FONT_MEDIUM = "prize_font_medium";
    public static final String PRIZE_FONT_BIG = "prize_font_big";

    private FragmentActivity mContext;
    private RadioGroup mRgLabelPrizeFont;
    private ArrayList<LabelFormat> mFormats;

    public LabelPrizeSelectFontLayout(Context context) {
        this(context, null);
    }

    public LabelPrizeSelectFontLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public LabelPrizeSelectFontLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The cast requires the view to be created with a FragmentActivity context; any other
        // context throws ClassCastException here.
        mContext = (FragmentActivity) context;
        View view = inflate(mContext, R.layout.layout_label_prize_select_font, this);
        mRgLabelPrizeFont = view.findViewById(R.id.theLabelPrizeFontRg);
        // The stored font is checked before the listener is attached, so opening writes nothing.
        String font = DbBase.getSysParam(KEY_PRIZE_FONT);
        // Any stored value other than big or medium, including a missing one, checks the small
        // button.
        mRgLabelPrizeFont.check(PRIZE_FONT_BIG.equals(font) ? R.id.theBigPrizeFont
                : PRIZE_FONT_MEDIUM.equals(font) ? R.id.theMediumPrizeFont : R.id.theSmallPrizeFont);
        mRgLabelPrizeFont.setOnCheckedChangeListener(this);
    }

    /** The formats the screen holds, so the price scale chosen here is the one its rows save. */
    public void setLabelFormats(ArrayList<LabelFormat> formats) {
        mFormats = formats;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A list given through setLabelFormats takes precedence, so the scale is written into the
        // same objects the host holds; otherwise a fresh list is loaded for this change.
        ArrayList<LabelFormat> formats = mFormats != null ? mFormats : DbBase.getLabelFormats();
        LabelFormat format = null;
        // Only the format at index 1 is changed, so with zero or one format the change saves only
        // the system parameter.
        if (formats.size() > 1) {
            format = formats.get(1);
        }
        // Each case stores its constant and sets both axes to the same scale: 2 for small, 3 for
        // medium, 4 for big. An unmatched id changes nothing.
        switch (checkedId) {
            case R.id.theSmallPrizeFont:
                DbBase.setSysParam(KEY_PRIZE_FONT, PRIZE_FONT_SMALL);
                if (format != null) {
                    format.xScale = 2;
                    format.yScale = 2;
                    DbBase.updateLabelFormat(format);

                }
                break;
            case R.id.theMediumPrizeFont:
                DbBase.setSysParam(KEY_PRIZE_FONT, PRIZE_FONT_MEDIUM);
                if (format != null) {
                    format.xScale = 3;
                    format.yScale = 3;
                    DbBase.updateLabelFormat(format);

                }
                break;
            case R.id.theBigPrizeFont:
                DbBase.setSysParam(KEY_PRIZE_FONT, PRIZE_FONT_BIG);
                if (format != null) {
                    format.xScale = 4;
                    format.yScale = 4;
                    DbBase.updateLabelFormat(format);
                }
                break;
        }
    }
}
