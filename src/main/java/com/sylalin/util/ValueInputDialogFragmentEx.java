/*
 * Collects a number from an on-screen keypad and hands it back as a Double through a parcelable
 * completion callback. The factory methods store the title, callback, memo and hint in the
 * arguments bundle. onCreateView reads them back in initData and then binds the views in initView.
 * The keypad listener edits the text field. Confirm parses the text, dismisses the dialog and
 * reports success, while the cancel label dismisses and reports failure with a null value.
 */
package com.sylalin.util;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.epos.R;
import com.sylalin.http.AsyncCompleteBlockWithParcelable;

public class ValueInputDialogFragmentEx extends BaseDialogFragment implements View.OnClickListener {
    TextView theTitleTextView;
    TextView theCancelTextView;
    NumberKeyboardEx theNumberKeyboard;
    EditText theInputEditText;
    TextView theMemoTextView;
    private String mTitle;
    /**
     * Kept in the arguments bundle as a Parcelable, so it is read back from the arguments whenever
     * initData runs.
     */
    private AsyncCompleteBlockWithParcelable<Double> mCompleteBlock;
    private String mMemo;
    private String mHint;

    public ValueInputDialogFragmentEx() {
    }

    /**
     * Leaves memo and hint out of the bundle, so initData falls back to empty strings and initView
     * keeps the layout's own memo visibility and hint.
     */
    public static ValueInputDialogFragmentEx newInstance(String title,
                                                         AsyncCompleteBlockWithParcelable<Double> completeBlock) {
        ValueInputDialogFragmentEx frag = new ValueInputDialogFragmentEx();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putParcelable("completeBlock", completeBlock);
        frag.setArguments(args);
        return frag;
    }

    public static ValueInputDialogFragmentEx newInstance(String title, String memo, String hint,
                                                         AsyncCompleteBlockWithParcelable<Double> completeBlock) {
        ValueInputDialogFragmentEx frag = new ValueInputDialogFragmentEx();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putParcelable("completeBlock", completeBlock);
        args.putString("memo", memo);
        args.putString("hint", hint);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setupTheme();
        View v = inflater.inflate(R.layout.dialog_fragment_value_input_ex, container, false);
        // Must precede initView, which reads mTitle, mMemo and mHint to fill the views.
        initData();
        initView(v);
        return v;
    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        if (args != null) {
            this.mTitle = args.getString("title");
            this.mCompleteBlock = args.getParcelable("completeBlock");
            // The two-argument getString returns the default "" both when the key is absent and
            // when it maps to null, so the later isEmpty checks cover both cases.
            this.mMemo = args.getString("memo", "");
            this.mHint = args.getString("hint", "");
        }
    }

    @Override
    protected void initView(View v) {
        setFrameRatio(0.4, 0.7);
        theTitleTextView = v.findViewById(R.id.theTitleTextView);
        theCancelTextView = v.findViewById(R.id.theCancelTextView);
        theNumberKeyboard = v.findViewById(R.id.theNumberKeyboard);
        theInputEditText = v.findViewById(R.id.theInputEditText);
        theMemoTextView = v.findViewById(R.id.theMemoTextView);

        theTitleTextView.setText(mTitle);
        theNumberKeyboard.setKeyboardListener(new NumberKeyboardEx.KeyboardListener() {
            @Override
            public void onNumberButtonClicked(String number) {
                // Appends the key and moves the cursor to the end, so with "12" shown, pressing
                // "3" gives "123" with the cursor at position 3.
                theInputEditText.setText(theInputEditText.getText().append(number));
                theInputEditText.setSelection(theInputEditText.getText().length());
            }

            @Override
            public void onBackspaceButtonClicked() {
                Editable theInput = theInputEditText.getText();
                // Backspace on an empty field does nothing; otherwise only the last character is
                // removed, so "123" becomes "12".
                if (theInput.length() > 0) {
                    theInput.delete(theInput.length() - 1, theInput.length());
                    theInputEditText.setText(theInput);
                    theInputEditText.setSelection(theInputEditText.getText().length());
                }
            }

            @Override
            public void onBackspaceButtonLongClicked() {
                // A long press clears the whole field at once.
                theInputEditText.setText("");
            }

            @Override
            public void onConfirmButtonClicked() {
                String input = theInputEditText.getText().toString();
                // An empty field keeps the dialog open and only refocuses the input, so confirm
                // never reports without a value.
                if (TextUtils.isEmpty(input)) {
                    theInputEditText.requestFocus();

                } else {
                    double value = ExtFunc.parseDouble(input);
                    // The dialog is dismissed before the callback runs, so the caller receives the
                    // value after the dialog has been told to close.
                    dismissAllowingStateLoss();
                    mCompleteBlock.onComplete(true, value, null);
                }
            }
        });

        theCancelTextView.setOnClickListener(this);

        ExtFunc.disableShowSoftInput(theInputEditText);

        // The memo view's visibility changes only when a memo was given; otherwise it stays as the
        // layout defines it.
        if (!TextUtils.isEmpty(mMemo)) {
            theMemoTextView.setText(mMemo);
            theMemoTextView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(mHint)) {
            theInputEditText.setHint(mHint);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the cancel label is registered with this listener. It reports false with a null
        // value, unlike confirm, which reports true with the parsed number.
        if (v == theCancelTextView) {
            dismissAllowingStateLoss();

            mCompleteBlock.onComplete(false, null, null);
        }
    }
}
