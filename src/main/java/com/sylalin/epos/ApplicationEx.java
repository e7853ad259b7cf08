package com.sylalin.epos;

import android.app.Application;
import android.content.Context;

public class ApplicationEx extends Application {
    private static ApplicationEx sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public static Context getContext() {
        return sInstance;
    }
}
