package com.sylalin.util;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Scales the app's density so that the screen is always DESIGN_WIDTH_DP wide, whatever the
 * device's own density: the layouts, made for that width, then fill any screen the same way. The
 * font scale the user chose is kept.
 */
public class DensityAutoAdjust {
    /** Width, in dp, that the layouts are made for. */
    private static final float DESIGN_WIDTH_DP = 1024f;

    private static float sAppDensity;
    private static float sAppScaledDensity;

    private DensityAutoAdjust() {
    }

    /** Applies the scaled density to the application and to the activity about to lay out. */
    public static void load(Application application, Activity activity) {
        if (application == null || activity == null) {
            return;
        }
        DisplayMetrics appMetrics = application.getResources().getDisplayMetrics();
        if (sAppDensity == 0) {
            sAppDensity = appMetrics.density;
            sAppScaledDensity = appMetrics.scaledDensity;
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    // A new font scale in the system settings gives a new scaled density.
                    if (newConfig != null && newConfig.fontScale > 0) {
                        sAppScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {
                }
            });
        }

        float targetDensity = appMetrics.widthPixels / DESIGN_WIDTH_DP;
        float targetScaledDensity = targetDensity * (sAppScaledDensity / sAppDensity);
        int targetDensityDpi = (int) (160 * targetDensity);

        appMetrics.density = targetDensity;
        appMetrics.scaledDensity = targetScaledDensity;
        appMetrics.densityDpi = targetDensityDpi;

        DisplayMetrics activityMetrics = activity.getResources().getDisplayMetrics();
        activityMetrics.density = targetDensity;
        activityMetrics.scaledDensity = targetScaledDensity;
        activityMetrics.densityDpi = targetDensityDpi;
    }
}
