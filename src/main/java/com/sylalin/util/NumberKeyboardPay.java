package com.sylalin.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sylalin.epos.databinding.LayoutNumberKeyboardPayBinding;

/**
 * Cash pad of the pay dialog: digits, a dot, the quick amounts 20, 50 and 100, and pay. Each
 * press goes to the listener, which edits the cash field.
 */
public class NumberKeyboardPay extends LinearLayout {
    public interface KeyboardListener {
        /** A digit, the dot or a quick amount, as its text ("0".."9", ".", "20", "50", "100"). */
        void onNumberButtonClicked(String text);

        void onPayButtonClicked();
    }

    /**
     * True while the cash field still holds the prefilled amount, so that the next key replaces it
     * instead of adding to it. The owner of the field sets and clears it.
     */
    public boolean isFirstInput = true;

    private KeyboardListener mListener;

    public NumberKeyboardPay(Context context) {
        this(context, null);
    }

    public NumberKeyboardPay(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutNumberKeyboardPayBinding binding = LayoutNumberKeyboardPayBinding.inflate(LayoutInflater.from(context), this, true);
        Button[] digits = {binding.btn0, binding.btn1, binding.btn2, binding.btn3, binding.btn4,
                binding.btn5, binding.btn6, binding.btn7, binding.btn8, binding.btn9};
        for (int i = 0; i < digits.length; i++) {
            bindNumberKey(digits[i], String.valueOf(i));
        }
        bindNumberKey(binding.btnDot, ".");
        bindNumberKey(binding.btn20, "20");
        bindNumberKey(binding.btn50, "50");
        bindNumberKey(binding.btn100, "100");

        binding.btnPay.setText("付款");
        binding.btnPay.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onPayButtonClicked();
            }
        });
    }

    private void bindNumberKey(Button key, String text) {
        key.setText(text);
        key.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onNumberButtonClicked(text);
            }
        });
    }

    public void setKeyboardListener(KeyboardListener listener) {
        mListener = listener;
    }
}
