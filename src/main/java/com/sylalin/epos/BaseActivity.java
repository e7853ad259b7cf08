package com.sylalin.epos;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's screens. Each screen builds its views in onCreate and then runs initData,
 * initView and initEvent itself, in that order, at the point it chooses (some defer them until the
 * main queue is idle).
 */
public abstract class BaseActivity extends FragmentActivity {
    /** Handler on the main thread, for delayed and posted UI work of the screen. */
    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    /** Loads the data the screen shows. */
    protected abstract void initData();

    /** Fills the views from the loaded data. */
    protected abstract void initView();

    /** Wires the listeners of the views. */
    protected abstract void initEvent();

    /** Opens the screen of the given class. */
    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    protected void onDestroy() {
        // Delayed tasks of a closed screen must not run against its released views.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
