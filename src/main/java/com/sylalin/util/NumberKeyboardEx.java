package com.sylalin.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class NumberKeyboardEx extends LinearLayout {
    public NumberKeyboardEx(Context context) {
        super(context);
    }

    public NumberKeyboardEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
