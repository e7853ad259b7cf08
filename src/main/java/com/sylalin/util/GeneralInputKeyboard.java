package com.sylalin.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class GeneralInputKeyboard extends LinearLayout {
    public GeneralInputKeyboard(Context context) {
        super(context);
    }

    public GeneralInputKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
