package com.sylalin.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

/**
 * Tells when the soft keyboard opens or closes over the window of the given root view (normally
 * the decor view). The keyboard counts as open while it hides more than a quarter of the root's
 * height.
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {
    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    private final ArrayList<SoftKeyboardStateListener> mListeners = new ArrayList<>();
    private final View mActivityRootView;
    private boolean mIsSoftKeyboardOpened;

    public SoftKeyboardStateHelper(View activityRootView) {
        mActivityRootView = activityRootView;
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        mActivityRootView.getWindowVisibleDisplayFrame(visible);
        int rootHeight = mActivityRootView.getRootView().getHeight();
        int hiddenHeight = rootHeight - visible.bottom;
        if (!mIsSoftKeyboardOpened && hiddenHeight > rootHeight / 4) {
            mIsSoftKeyboardOpened = true;
            for (SoftKeyboardStateListener listener : new ArrayList<>(mListeners)) {
                listener.onSoftKeyboardOpened(hiddenHeight);
            }
        } else if (mIsSoftKeyboardOpened && hiddenHeight <= rootHeight / 4) {
            mIsSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : new ArrayList<>(mListeners)) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        mListeners.add(listener);
    }
}
