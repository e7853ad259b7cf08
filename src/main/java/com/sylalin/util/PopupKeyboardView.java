/*
 * Inflates a popup keyboard layout into itself and labels its 37 character keys, plus delete and
 * enter, by position; it attaches no click handling.
 */
package com.sylalin.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.sylalin.epos.databinding.ViewPopupKeyboardBinding;

/** Letter and digit pad of the popup keyboard, drawn from its own layout. */
public class PopupKeyboardView extends LinearLayout {
    public PopupKeyboardView(Context context) {
        this(context, null);
    }

    public PopupKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewPopupKeyboardBinding b = ViewPopupKeyboardBinding.inflate(LayoutInflater.from(context), this, true);
        KeyButton[] keys = {b.key0, b.key1, b.key2, b.key3, b.key4, b.key5, b.key6, b.key7, b.key8, b.key9,
                b.keyA, b.keyB, b.keyC, b.keyD, b.keyE, b.keyF, b.keyG, b.keyH, b.keyI, b.keyJ, b.keyK, b.keyL, b.keyM,
                b.keyN, b.keyO, b.keyP, b.keyQ, b.keyR, b.keyS, b.keyT, b.keyU, b.keyV, b.keyW, b.keyX, b.keyY, b.keyZ,
                b.keyPeriod};
        // Each index in chars pairs with the same index in keys: ten digits, then 26 letters, then
        // the period, 37 in all. For example, index 10 gives keyA "A" and index 36 gives keyPeriod
        // ".". A key added to the array without a matching character makes charAt throw.
        String chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ.";
        for (int i = 0; i < keys.length; i++) {
            keys[i].setText(String.valueOf(chars.charAt(i)));
        }
        b.keyDel.setText("删除");
        b.keyEnter.setText("确定");
    }
}
