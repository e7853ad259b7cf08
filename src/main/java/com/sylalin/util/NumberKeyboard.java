package com.sylalin.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class NumberKeyboard extends LinearLayout {
    public NumberKeyboard(Context context) {
        super(context);
    }

    public NumberKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
