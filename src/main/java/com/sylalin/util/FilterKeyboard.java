package com.sylalin.util;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sylalin.epos.databinding.ViewFilterKeyboardBinding;

/**
 * Search pad of the sale and store screens: digits, letters A-Z, a dot, delete and enter. It
 * types into the EditText given to attachEditText, at its cursor, and tells the listener after
 * each change of that text and on enter.
 */
public class FilterKeyboard extends LinearLayout {
    public interface Listener {
        /** Enter was pressed; the attached text is left as it is. */
        void onEnter();

        /** A key changed the attached text. */
        void onTextChanged();
    }

    private EditText mEditText;
    private Listener mListener;

    public FilterKeyboard(Context context) {
        this(context, null);
    }

    public FilterKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewFilterKeyboardBinding b = ViewFilterKeyboardBinding.inflate(LayoutInflater.from(context), this, true);
        KeyButton[] keys = {b.key0, b.key1, b.key2, b.key3, b.key4, b.key5, b.key6, b.key7, b.key8, b.key9,
                b.keyA, b.keyB, b.keyC, b.keyD, b.keyE, b.keyF, b.keyG, b.keyH, b.keyI, b.keyJ, b.keyK, b.keyL, b.keyM,
                b.keyN, b.keyO, b.keyP, b.keyQ, b.keyR, b.keyS, b.keyT, b.keyU, b.keyV, b.keyW, b.keyX, b.keyY, b.keyZ,
                b.keyPeriod};
        String chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ.";
        for (int i = 0; i < keys.length; i++) {
            String text = String.valueOf(chars.charAt(i));
            keys[i].setText(text);
            keys[i].setOnClickListener(v -> insert(text));
        }
        b.keyDel.setOnClickListener(v -> delete());
        b.keyDel.setOnLongClickListener(v -> {
            clear();
            return true;
        });
        b.keyEnter.setText("确定");
        b.keyEnter.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onEnter();
            }
        });
    }

    /** The field the keys type into. */
    public void attachEditText(EditText editText) {
        mEditText = editText;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /** Puts the text at the cursor, in place of any selected text. */
    private void insert(String text) {
        if (mEditText == null) {
            return;
        }
        Editable editable = mEditText.getText();
        int start = mEditText.getSelectionStart();
        int end = mEditText.getSelectionEnd();
        if (start < 0) {
            start = end = editable.length();
        }
        int from = Math.min(start, end);
        int to = Math.max(start, end);
        editable.replace(from, to, text);
        mEditText.setSelection(from + text.length());
        notifyTextChanged();
    }

    /** Removes the selected text, or else the character before the cursor. */
    private void delete() {
        if (mEditText == null) {
            return;
        }
        Editable editable = mEditText.getText();
        int start = mEditText.getSelectionStart();
        int end = mEditText.getSelectionEnd();
        if (start < 0) {
            start = end = editable.length();
        }
        int from = Math.min(start, end);
        int to = Math.max(start, end);
        if (from == to) {
            if (from == 0) {
                return;
            }
            from--;
        }
        editable.delete(from, to);
        mEditText.setSelection(from);
        notifyTextChanged();
    }

    private void clear() {
        if (mEditText == null || mEditText.length() == 0) {
            return;
        }
        mEditText.setText("");
        notifyTextChanged();
    }

    private void notifyTextChanged() {
        if (mListener != null) {
            mListener.onTextChanged();
        }
    }
}
