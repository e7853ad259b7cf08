/*
 * A LinearLayout with no behaviour of its own; one constructor is for building it in code and the
 * other for inflating it from XML.
 */
package com.sylalin.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TwitterRefreshHeaderView extends LinearLayout {
    public TwitterRefreshHeaderView(Context context) {
        super(context);
    }

    public TwitterRefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
