// Stand-in for the smartpos dual-screen SDK (com.smartpos.dualscreen.DualScreen) of LANDI terminals, which no registry serves: it uses the displays Android's DisplayManager reports.
package com.smartpos.dualscreen;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.view.Display;

public class DualScreen {
    private final Context mContext;

    public DualScreen(Context context) {
        mContext = context;
    }

    /**
     * Starts the activity on the terminal's customer (presentation) display.
     *
     * @throws IllegalStateException when no such display is attached
     */
    public void startActivityOnSubScreen(Intent intent) {
        DisplayManager dm = (DisplayManager) mContext.getSystemService(Context.DISPLAY_SERVICE);
        Display[] displays = dm == null ? null : dm.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
        if (displays == null || displays.length == 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            throw new IllegalStateException("no sub screen");
        }
        ActivityOptions options = ActivityOptions.makeBasic();
        options.setLaunchDisplayId(displays[0].getDisplayId());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        mContext.startActivity(intent, options.toBundle());
    }
}
