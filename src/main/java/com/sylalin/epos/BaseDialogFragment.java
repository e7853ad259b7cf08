package com.sylalin.epos;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialogs. A subclass calls setupTheme() at the start of onCreateView, then
 * initData() and initView(View), and may give the dialog a size relative to the screen with
 * setFrameRatio().
 */
public class BaseDialogFragment extends DialogFragment {
    private double mWidthRatio;
    private double mHeightRatio;

    /** Reads the arguments and loads what the dialog shows. */
    protected void initData() {
    }

    /** Fills and wires the views of the inflated layout. */
    protected void initView(View v) {
    }

    /**
     * Gives the dialog window the app's plain frame: no title bar, a transparent background
     * around the layout, and no dismissal by a touch outside it. It must run before the layout is
     * set on the dialog, i.e. in onCreateView.
     */
    protected void setupTheme() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Sizes the dialog window to the given parts of the screen's width and height, e.g. 0.618
     * and 0.8. The size is applied when the dialog starts, and again at once if it is showing.
     */
    protected void setFrameRatio(double widthRatio, double heightRatio) {
        mWidthRatio = widthRatio;
        mHeightRatio = heightRatio;
        applyFrameRatio();
    }

    @Override
    public void onStart() {
        super.onStart();
        applyFrameRatio();
    }

    private void applyFrameRatio() {
        if (mWidthRatio <= 0 || mHeightRatio <= 0 || getContext() == null) {
            return;
        }
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window == null) {
            return;
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        window.setLayout((int) (dm.widthPixels * mWidthRatio), (int) (dm.heightPixels * mHeightRatio));
    }

    /** Hides the soft keyboard that the given view (or the window it is in) has open. */
    protected void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
