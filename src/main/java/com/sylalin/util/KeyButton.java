/*
 * A Button subclass that only passes both constructors through; the code-built pads here create
 * their keys from it.
 */
package com.sylalin.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class KeyButton extends Button {
    public KeyButton(Context context) {
        super(context);
    }

    public KeyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
