/*
 * Keeps one shared last display state and draws it. Each static post method builds a DisplayEvent,
 * stores it in sLastEvent and publishes it on RxBus. A running display receives it in initEvent
 * and applies it through show on mHandler. onCreate runs initData before initView, because the ads
 * that initView may start read the file list. show switches between the bill views and the ad
 * rotation. nextAd steps through the ad files, moving on when a video ends or a picture's timer
 * fires, and stopAds cancels both.
 */
package com.sylalin.epos;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.dao.SaleBill;
import com.sylalin.epos.dao.SaleFlow;
import com.sylalin.epos.database.DbSale;
import com.sylalin.epos.databinding.LoveLivePresentationBinding;
import com.sylalin.epos.rxbus.RxBus;
import com.sylalin.epos.sale.adapter.SaleFlowAdapter;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * Customer display of LANDI terminals, started on their sub screen (DualScreen). It plays the ads
 * (the videos and pictures of sdcard/epos/ad) while no bill is open, and shows the bill's rows,
 * its totals and the cash taken. The screens drive it through the static post methods; the last
 * state is kept, so a display started later shows it at once.
 */
public class LDPresentationActivity extends BaseActivity {
    private static final int SHOW_ADS = 0;
    private static final int SHOW_BILL = 1;

    /** What the display shows; posted on the bus and kept as the last state. */
    static class DisplayEvent {
        int what;
        SaleBill saleBill;
        ArrayList<SaleFlow> saleFlows;
        boolean showCash;
        double cash;
        double change;
    }

    /**
     * Volatile so that a display created later, or a postCashPayInfo call, reads the latest event
     * written by a post method.
     */
    private static volatile DisplayEvent sLastEvent;

    private LoveLivePresentationBinding binding;
    private Disposable mDisposable;
    private List<File> mAds = new ArrayList<>();
    /**
     * Starts at -1 so the first nextAd gives (-1 + 1) % size = 0, the first file in sorted order.
     */
    private int mAdIndex = -1;

    /** Shows the ads (no bill open). */
    public static void postVideoDisplayEvent() {
        DisplayEvent event = new DisplayEvent();
        event.what = SHOW_ADS;
        post(event);
    }

    /** Shows the bill's rows and totals; a bill without rows shows the ads. */
    public static void postSaleFlowDisplayEvent(SaleBill saleBill, List<SaleFlow> saleFlows) {
        DisplayEvent event = new DisplayEvent();
        event.what = saleFlows == null || saleFlows.isEmpty() ? SHOW_ADS : SHOW_BILL;
        event.saleBill = saleBill;
        // The rows are copied, so a later change to the caller's list does not alter the kept
        // event.
        event.saleFlows = saleFlows == null ? new ArrayList<>() : new ArrayList<>(saleFlows);
        post(event);
    }

    /** Shows (or hides) the cash taken and the change under the bill. */
    public static void postCashPayInfo(boolean show, double cash, double change) {
        DisplayEvent last = sLastEvent;
        DisplayEvent event = new DisplayEvent();
        // Keeps the last event's mode, bill and rows and only changes the cash fields. With no
        // earlier event it falls back to ads, and show hides cash outside bill mode.
        event.what = last == null ? SHOW_ADS : last.what;
        event.saleBill = last == null ? null : last.saleBill;
        event.saleFlows = last == null ? null : last.saleFlows;
        event.showCash = show;
        event.cash = cash;
        event.change = change;
        post(event);
    }

    private static void post(DisplayEvent event) {
        // Stored before posting, so sLastEvent already holds this event when subscribers receive
        // it.
        sLastEvent = event;
        RxBus.getInstance().post(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding = LoveLivePresentationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initData();
        initView();
        initEvent();
    }

    @Override
    protected void initData() {
        // Matches extensions without regard to case. listFiles returns null when the folder is
        // missing, and mAds is then left empty.
        File[] files = new File(new File(ApplicationEx.getSdCard(), "epos"), "ad").listFiles((dir, name) -> {
            String n = name.toLowerCase();
            return n.endsWith(".mp4") || n.endsWith(".3gp") || n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png");
        });
        mAds = new ArrayList<>();
        if (files != null) {
            // Sorting by path fixes the play order.
            Arrays.sort(files);
            mAds.addAll(Arrays.asList(files));
        }
    }

    @Override
    protected void initView() {
        DisplayEvent last = sLastEvent;
        // A fresh DisplayEvent has what = 0, which is SHOW_ADS, so a display with no posted state
        // starts the ads.
        show(last != null ? last : new DisplayEvent());
    }

    @Override
    protected void initEvent() {
        binding.theVideoView.setOnCompletionListener(mp -> nextAd());
        // Returning true marks the error as handled, so VideoView shows no error dialog. The skip
        // to the next ad is posted rather than run inside the callback.
        binding.theVideoView.setOnErrorListener((mp, what, extra) -> {
            mHandler.post(this::nextAd);
            return true;
        });
        // Each event is handed to mHandler, so show runs through the same handler as the ad timer.
        mDisposable = RxBus.getInstance().toObservable(DisplayEvent.class)
                .subscribe(event -> mHandler.post(() -> show(event)), Throwable::printStackTrace);
    }

    @Override
    protected void onDestroy() {
        // Stops receiving events once the activity is gone.
        RxBus.getInstance().unregister(mDisposable);
        binding.theVideoView.stopPlayback();
        super.onDestroy();
    }

    private void show(DisplayEvent event) {
        if (isFinishing()) {
            return;
        }
        boolean bill = event.what == SHOW_BILL;
        int billVisibility = bill ? View.VISIBLE : View.GONE;
        binding.theSaleFlowListView.setVisibility(billVisibility);
        binding.theAmtTextView.setVisibility(billVisibility);
        binding.thePromotionTextView.setVisibility(billVisibility);
        binding.theNeedPayTextView.setVisibility(billVisibility);
        if (bill) {
            stopAds();
            // A bill whose saleWay is not 0 gets a minus sign on the total and the amount due, but
            // not on the promotion.
            String sign = event.saleBill != null && event.saleBill.saleWay != 0 ? "-" : "";
            binding.theSaleFlowListView.setAdapter(new SaleFlowAdapter(this, event.saleBill, event.saleFlows, GCFunc.isSecondScreenDisplayRaw()));
            double total = 0;
            double promotion = 0;
            // A null saleBill or a failed lookup is only logged, and the totals then stay 0.
            try {
                total = DbSale.getBillSrcTotalAmount(event.saleBill.billNo);
                promotion = DbSale.getBillPromotionAmount(event.saleBill.billNo);
            } catch (Exception e) {
                Log.debug("LDPresentationActivity totals: " + e);
            }
            binding.theAmtTextView.setText("合计：" + sign + ExtFunc.formatDoubleValueEx(total));
            binding.thePromotionTextView.setText("优惠：" + ExtFunc.formatDoubleValueEx(promotion));
            // For example, a total of 100 with a promotion of 15 shows 应付 85.
            binding.theNeedPayTextView.setText("应付：" + sign + ExtFunc.formatDoubleValueEx(total - promotion));
        } else if (binding.theVideoView.getVisibility() != View.VISIBLE && binding.theImageView.getVisibility() != View.VISIBLE) {
            nextAd();
        }
        // Cash and change appear only while a bill is shown.
        int cashVisibility = bill && event.showCash ? View.VISIBLE : View.GONE;
        binding.theCashTextView.setVisibility(cashVisibility);
        binding.theChgTextView.setVisibility(cashVisibility);
        binding.theCashTextView.setText("实收：" + ExtFunc.formatDoubleValueEx(event.cash));
        binding.theChgTextView.setText("找零：" + ExtFunc.formatDoubleValueEx(event.change));
    }

    /** Plays the next ad: a video to its end, a picture for the set play time. */
    private void nextAd() {
        // Cancels any pending picture timer, so two timers never advance the rotation at once.
        mHandler.removeCallbacks(mNextAdTask);
        if (isFinishing() || mAds.isEmpty()) {
            binding.theVideoView.setVisibility(View.GONE);
            binding.theImageView.setVisibility(View.GONE);
            return;
        }
        // Wraps around the list: with 3 ads, index 2 is followed by 0.
        mAdIndex = (mAdIndex + 1) % mAds.size();
        File ad = mAds.get(mAdIndex);
        String name = ad.getName().toLowerCase();
        if (name.endsWith(".mp4") || name.endsWith(".3gp")) {
            binding.theImageView.setVisibility(View.GONE);
            binding.theVideoView.setVisibility(View.VISIBLE);
            binding.theVideoView.setVideoURI(Uri.fromFile(ad));
            binding.theVideoView.start();
        } else {
            binding.theVideoView.stopPlayback();
            binding.theVideoView.setVisibility(View.GONE);
            binding.theImageView.setVisibility(View.VISIBLE);
            binding.theImageView.setImageURI(Uri.fromFile(ad));
            // The play time is clamped to at least 1 second, so 0 or a negative value gives 1000
            // ms.
            mHandler.postDelayed(mNextAdTask, Math.max(1, GCFunc.getSecondaryPlayTime()) * 1000L);
        }
    }

    /**
     * A single Runnable instance, so removeCallbacks can cancel the pending picture timer.
     */
    private final Runnable mNextAdTask = this::nextAd;

    /**
     * Called when a bill is shown. It cancels the picture timer and hides both ad views, so the
     * next ads event starts the rotation again.
     */
    private void stopAds() {
        mHandler.removeCallbacks(mNextAdTask);
        binding.theVideoView.stopPlayback();
        binding.theVideoView.setVisibility(View.GONE);
        binding.theImageView.setVisibility(View.GONE);
    }
}
