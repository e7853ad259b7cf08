/*
 * An ImageButton subclass that only passes the code and XML-inflation constructors through, adding
 * no state or behaviour.
 */
package com.sylalin.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class KeyImageButton extends ImageButton {
    public KeyImageButton(Context context) {
        super(context);
    }

    public KeyImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
