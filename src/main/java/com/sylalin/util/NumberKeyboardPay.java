package com.sylalin.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class NumberKeyboardPay extends LinearLayout {
    public NumberKeyboardPay(Context context) {
        super(context);
    }

    public NumberKeyboardPay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
