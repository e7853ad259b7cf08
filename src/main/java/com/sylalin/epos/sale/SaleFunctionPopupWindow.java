package com.sylalin.epos.sale;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.content.res.AppCompatResources;

import com.sylalin.epos.R;

/**
 * The row functions of the simple sale layout: quantity, discount, bargain, give and delete. A
 * click closes the popup and goes to the listener with the clicked view. The content is measured
 * at once, so its height is known before it shows.
 */
public class SaleFunctionPopupWindow extends PopupWindow {
    private final Context mContext;
    private View.OnClickListener mOnClickListener;

    public SaleFunctionPopupWindow(Context context, int width, int height) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_sale_function, null), width, height, true);
        mContext = context;
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        View content = getContentView();
        content.measure(width >= 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST)
                        : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        View.OnClickListener click = v -> {
            dismiss();
            if (mOnClickListener != null) mOnClickListener.onClick(v);
        };
        int[] ids = {R.id.theQtyTextView, R.id.theDiscountTextView, R.id.theBargainningTextView, R.id.thePresentTextView, R.id.theDeleteTextView};
        for (int id : ids) {
            content.findViewById(id).setOnClickListener(click);
        }
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /** The popup's background, a drawable resource. */
    public void setBackground(int drawableRes) {
        setBackgroundDrawable(AppCompatResources.getDrawable(mContext, drawableRes));
    }
}
