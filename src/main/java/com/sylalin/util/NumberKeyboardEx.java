package com.sylalin.util;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sylalin.epos.databinding.LayoutNumberKeyboardExBinding;

/**
 * On-screen number pad with digits, a dot, backspace and confirm. It edits nothing itself: each
 * press goes to the listener, which changes its own input field.
 */
public class NumberKeyboardEx extends LinearLayout {
    public interface KeyboardListener {
        /** A digit or the dot, as the text to add ("0".."9", "."). */
        void onNumberButtonClicked(String number);

        void onBackspaceButtonClicked();

        void onBackspaceButtonLongClicked();

        void onConfirmButtonClicked();
    }

    private KeyboardListener mListener;

    public NumberKeyboardEx(Context context) {
        this(context, null);
    }

    public NumberKeyboardEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutNumberKeyboardExBinding binding = LayoutNumberKeyboardExBinding.inflate(LayoutInflater.from(context), this, true);
        Button[] digits = {binding.btn0, binding.btn1, binding.btn2, binding.btn3, binding.btn4,
                binding.btn5, binding.btn6, binding.btn7, binding.btn8, binding.btn9};
        for (int i = 0; i < digits.length; i++) {
            bindNumberKey(digits[i], String.valueOf(i));
        }
        bindNumberKey(binding.btnDot, ".");

        binding.btnBackspace.setText("删除");
        binding.btnBackspace.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onBackspaceButtonClicked();
            }
        });
        binding.btnBackspace.setOnLongClickListener(v -> {
            if (mListener != null) {
                mListener.onBackspaceButtonLongClicked();
            }
            return true;
        });

        binding.btnConfirm.setText("确定");
        binding.btnConfirm.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onConfirmButtonClicked();
            }
        });
    }

    private void bindNumberKey(Button key, String number) {
        key.setText(number);
        key.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onNumberButtonClicked(number);
            }
        });
    }

    public void setKeyboardListener(KeyboardListener listener) {
        mListener = listener;
    }

    /**
     * Keys that type into the field: a digit or the dot is appended, backspace deletes the last
     * character, a long backspace clears the field, and confirm runs onConfirm.
     */
    public static KeyboardListener typingInto(EditText field, Runnable onConfirm) {
        return typingInto(field, false, onConfirm);
    }

    /**
     * As {@link #typingInto(EditText, Runnable)} for a decimal number (an amount, a quantity): a
     * second dot is ignored and the field takes at most 10 characters.
     */
    public static KeyboardListener typingDecimalInto(EditText field, Runnable onConfirm) {
        return typingInto(field, true, onConfirm);
    }

    private static KeyboardListener typingInto(EditText field, boolean decimal, Runnable onConfirm) {
        return new KeyboardListener() {
            @Override
            public void onNumberButtonClicked(String number) {
                Editable text = field.getText();
                if (decimal && (".".equals(number) && text.toString().contains(".") || text.length() >= 10)) {
                    return;
                }
                field.append(number);
            }

            @Override
            public void onBackspaceButtonClicked() {
                Editable text = field.getText();
                if (text.length() > 0) text.delete(text.length() - 1, text.length());
            }

            @Override
            public void onBackspaceButtonLongClicked() {
                field.setText("");
            }

            @Override
            public void onConfirmButtonClicked() {
                onConfirm.run();
            }
        };
    }
}
