/*
 * A second ImageView subclass with no behaviour of its own; its two constructors pass the context
 * and attributes straight to ImageView.
 */
package com.sylalin.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AiCalibrateView2 extends ImageView {
    public AiCalibrateView2(Context context) {
        super(context);
    }

    public AiCalibrateView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
