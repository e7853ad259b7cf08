/*
 * Builds a numeric code pad in code. It inflates a container layout, fills it with one horizontal
 * row per ROWS entry, and adds a double-width confirm key to the last row. Keys do nothing
 * themselves: each press is forwarded to the listener, and presses made while no listener is set
 * are dropped.
 */
package com.sylalin.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sylalin.epos.databinding.ViewKeyboardBinding;

/**
 * Code-entry pad of the mobile-pay dialogs: digits 0-9 and confirm, in rows of three. Each press
 * goes to the listener, which edits its own input field.
 */
public class GeneralInputKeyboard extends LinearLayout {
    public interface KeyboardListener {
        /** A digit, as its text ("0".."9"). */
        void onNumberButtonClicked(String number);

        void onConfirmButtonClicked();
    }

    /**
     * Each inner array becomes one row, read left to right. Confirm is appended to whichever row
     * is last, so moving "0" or adding a row moves confirm with it.
     */
    private static final String[][] ROWS = {
            {"1", "2", "3"},
            {"4", "5", "6"},
            {"7", "8", "9"},
            {"0"},
    };

    private KeyboardListener mListener;

    public GeneralInputKeyboard(Context context) {
        this(context, null);
    }

    public GeneralInputKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewKeyboardBinding binding = ViewKeyboardBinding.inflate(LayoutInflater.from(context), this, true);
        // Rows go into the inflated root rather than into this view directly, so that root must be
        // a LinearLayout; it is forced vertical so the rows stack.
        LinearLayout keys = binding.getRoot();
        keys.setOrientation(VERTICAL);
        for (int r = 0; r < ROWS.length; r++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            for (String number : ROWS[r]) {
                KeyButton key = newKey(context, number);
                // Each lambda captures its own loop variable, so the key labelled "7" reports "7".
                key.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onNumberButtonClicked(number);
                    }
                });
                // Width 0 with weight 1 splits the row evenly, so three keys each take a third.
                row.addView(key, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            if (r == ROWS.length - 1) {
                KeyButton confirm = newKey(context, "确定");
                confirm.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onConfirmButtonClicked();
                    }
                });
                // Weight 2 beside "0" at weight 1 makes confirm two key widths wide, so the bottom
                // row lines up with the three columns above.
                row.addView(confirm, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
            }
            keys.addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private static KeyButton newKey(Context context, String text) {
        KeyButton key = new KeyButton(context);
        key.setText(text);
        return key;
    }

    public void setKeyboardListener(KeyboardListener listener) {
        mListener = listener;
    }
}
