package com.sylalin.epos.prepackaged;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PrepackageTemplateView extends LinearLayout {
    public PrepackageTemplateView(Context context) {
        super(context);
    }

    public PrepackageTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
