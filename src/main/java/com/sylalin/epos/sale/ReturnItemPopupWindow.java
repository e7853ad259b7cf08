package com.sylalin.epos.sale;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.sylalin.epos.R;

/**
 * The choice offered by the return button: return by bill (theBillReturnTextView) or a plain
 * return (theReturnTextView). A click closes the popup and goes to the listener with the clicked
 * view. The content is measured at once, so its height is known before it shows.
 */
public class ReturnItemPopupWindow extends PopupWindow {
    private View.OnClickListener mOnClickListener;

    public ReturnItemPopupWindow(Context context, int width, int height) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_return_item, null), width, height, true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        View content = getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(width >= 0 ? width
                        : context.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        View.OnClickListener click = v -> {
            dismiss();
            if (mOnClickListener != null) mOnClickListener.onClick(v);
        };
        content.findViewById(R.id.theBillReturnTextView).setOnClickListener(click);
        content.findViewById(R.id.theReturnTextView).setOnClickListener(click);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
