/*
 * A plain LinearLayout subclass with the code and XML-inflation constructors; it adds no children,
 * state or behaviour.
 */
package com.sylalin.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class GoodsEditKeyboard extends LinearLayout {
    public GoodsEditKeyboard(Context context) {
        super(context);
    }

    public GoodsEditKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
