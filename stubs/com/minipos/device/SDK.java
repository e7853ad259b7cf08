// Stand-in for the minipos device SDK (com.minipos.device.SDK) of POSIN terminals, which no registry serves: the terminal's device service is not present here.
package com.minipos.device;

import android.content.Context;

import com.sylalin.util.Log;

public class SDK {
    private SDK() {
    }

    /** Binds the terminal's device service; here there is none, so nothing is bound. */
    public static void init(Context context) {
        Log.debug("minipos SDK.init: device service not present");
    }
}
