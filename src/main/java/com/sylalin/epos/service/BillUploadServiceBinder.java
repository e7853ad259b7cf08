package com.sylalin.epos.service;

import android.os.Binder;

/**
 * Binder of {@link BillUploadService}: the main screen attaches a listener for the upload
 * messages and starts the uploading.
 */
public class BillUploadServiceBinder extends Binder {
    /** Upload messages, delivered on the main thread. */
    public interface Listener {
        void onUploading(String billNo);

        void onUploadFailed(String billNo, String errMessage);
    }

    private final BillUploadService mService;

    BillUploadServiceBinder(BillUploadService service) {
        mService = service;
    }

    public void setListener(Listener listener) {
        mService.setListener(listener);
    }

    /** Uploads the waiting bills now, and from then on at the service's interval. */
    public void run() {
        mService.start();
    }
}
