/*
 * An ImageView subclass with no behaviour of its own; both constructors hand the context and XML
 * attributes straight to ImageView.
 */
package com.sylalin.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AiCalibrateView extends ImageView {
    public AiCalibrateView(Context context) {
        super(context);
    }

    public AiCalibrateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
