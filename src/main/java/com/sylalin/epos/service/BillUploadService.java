package com.sylalin.epos.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sylalin.epos.ArtificialVM.VMTransaction;
import com.sylalin.epos.dao.PayFlow;
import com.sylalin.epos.dao.SaleBill;
import com.sylalin.epos.dao.SaleFlow;
import com.sylalin.epos.database.DbLocal;
import com.sylalin.epos.database.DbLog;
import com.sylalin.http.GCD;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.Log;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Uploads the sale bills that were committed to the local database while their upload failed
 * (status 65535) through VMTransaction. A pass runs when a screen binds and calls run(), and then
 * every minute while the service lives; the passes run one after another on one background
 * thread. A bill the back end took (or already held) gets status 0; a refused one stays waiting
 * and its message goes to the listener.
 */
public class BillUploadService extends Service {
    /** Status of a locally committed bill that still waits for its upload. */
    public static final int STATUS_NOT_UPLOADED = 65535;
    /** Status of a bill the back end holds. */
    public static final int STATUS_UPLOADED = 0;
    private static final long UPLOAD_INTERVAL_SECONDS = 60;

    private final BillUploadServiceBinder mBinder = new BillUploadServiceBinder(this);
    private ScheduledExecutorService mExecutor;
    private ScheduledFuture<?> mSchedule;
    private volatile BillUploadServiceBinder.Listener mListener;

    @Override
    public void onCreate() {
        super.onCreate();
        mExecutor = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "bill-upload");
            t.setDaemon(true);
            return t;
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        mListener = null;
        mExecutor.shutdownNow();
        super.onDestroy();
    }

    void setListener(BillUploadServiceBinder.Listener listener) {
        mListener = listener;
    }

    /** The first call starts the periodic passes; a later one asks for a pass now. */
    synchronized void start() {
        if (mExecutor.isShutdown()) {
            return;
        }
        if (mSchedule == null) {
            mSchedule = mExecutor.scheduleWithFixedDelay(this::uploadWaitingBills, 0, UPLOAD_INTERVAL_SECONDS, TimeUnit.SECONDS);
        } else {
            mExecutor.execute(this::uploadWaitingBills);
        }
    }

    /** One pass over the waiting bills, oldest first as the database returns them. */
    void uploadWaitingBills() {
        ArrayList<SaleBill> bills = DbLocal.getSaleBills(STATUS_NOT_UPLOADED);
        for (SaleBill bill : bills) {
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            notifyUploading(bill.billNo);
            StringBuilder errMessage = new StringBuilder();
            int result;
            try {
                ArrayList<SaleFlow> saleFlows = DbLocal.getSaleFlows(bill.billNo);
                ArrayList<PayFlow> payFlows = DbLocal.getPayFlows(bill.billNo);
                result = VMTransaction.upload(bill, saleFlows, payFlows, errMessage);
            } catch (Exception e) {
                e.printStackTrace();
                errMessage.append(ExtFunc.getExceptionTrace(e));
                result = 1;
            }
            if (result == 0) {
                bill.status = STATUS_UPLOADED;
                DbLocal.updateSaleBill(bill);
                DbLog.writeLog("离线数据上传", bill.billNo, "上传成功");
            } else {
                DbLog.writeLog("离线数据上传", bill.billNo, "上传失败." + errMessage);
                notifyUploadFailed(bill.billNo, errMessage.toString());
            }
        }
    }

    private void notifyUploading(String billNo) {
        Log.debug("BillUploadService uploading " + billNo);
        BillUploadServiceBinder.Listener listener = mListener;
        if (listener != null) {
            GCD.dispatch_async_in_main_thread(() -> listener.onUploading(billNo));
        }
    }

    private void notifyUploadFailed(String billNo, String errMessage) {
        BillUploadServiceBinder.Listener listener = mListener;
        if (listener != null) {
            GCD.dispatch_async_in_main_thread(() -> listener.onUploadFailed(billNo, errMessage));
        }
    }
}
