package com.sylalin.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontFitTextView extends TextView {
    public FontFitTextView(Context context) {
        super(context);
    }

    public FontFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
