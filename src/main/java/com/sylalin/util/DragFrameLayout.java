package com.sylalin.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DragFrameLayout extends FrameLayout {
    public DragFrameLayout(Context context) {
        super(context);
    }

    public DragFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
