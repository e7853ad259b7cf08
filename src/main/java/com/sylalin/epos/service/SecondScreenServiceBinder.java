package com.sylalin.epos.service;

import android.app.Activity;
import android.os.Binder;

/**
 * Binder of {@link SecondScreenService}: the screen that binds hands itself over, and the
 * customer display is shown from that screen.
 */
public class SecondScreenServiceBinder extends Binder {
    private final SecondScreenService mService;

    SecondScreenServiceBinder(SecondScreenService service) {
        mService = service;
    }

    /** Shows the customer display on the second screen, owned by the given screen. */
    public void execute(Activity activity) {
        mService.attach(activity);
    }
}
