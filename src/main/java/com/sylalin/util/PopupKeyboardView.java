package com.sylalin.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PopupKeyboardView extends LinearLayout {
    public PopupKeyboardView(Context context) {
        super(context);
    }

    public PopupKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
