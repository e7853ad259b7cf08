package com.sylalin.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ContinuousWeighingProgressView extends View {
    public ContinuousWeighingProgressView(Context context) {
        super(context);
    }

    public ContinuousWeighingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
