/*
 * Inflates its own number-pad layout into itself and only labels the keys: ten digits, a dot and a
 * delete key. It attaches no click listeners.
 */
package com.sylalin.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sylalin.epos.databinding.LayoutNumberKeyboardBinding;

/** Number pad (digits, dot, backspace) drawn from its own layout. */
public class NumberKeyboard extends LinearLayout {
    public NumberKeyboard(Context context) {
        this(context, null);
    }

    public NumberKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutNumberKeyboardBinding binding = LayoutNumberKeyboardBinding.inflate(LayoutInflater.from(context), this, true);
        // The array order matches the loop index, so btn7 at index 7 is labelled "7". Reordering
        // the array relabels the keys.
        Button[] digits = {binding.btn0, binding.btn1, binding.btn2, binding.btn3, binding.btn4,
                binding.btn5, binding.btn6, binding.btn7, binding.btn8, binding.btn9};
        for (int i = 0; i < digits.length; i++) {
            digits[i].setText(String.valueOf(i));
        }
        binding.btnDot.setText(".");
        binding.btnBackspace.setText("删除");
    }
}
