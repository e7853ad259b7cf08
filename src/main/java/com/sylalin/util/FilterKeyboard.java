package com.sylalin.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FilterKeyboard extends LinearLayout {
    public FilterKeyboard(Context context) {
        super(context);
    }

    public FilterKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
