/*
 * Keeps at most one CustomerPresentation on the first presentation display, built on one owner
 * activity and driven by RxBus events. Events are re-posted to a main-looper handler, so onEvent,
 * show and dismiss all run on the main thread. The owner changes when an event carries a different
 * live activity. The lifecycle callbacks drop the display when that owner is destroyed. The last
 * event carrying bill data is kept, so a display built later, after a screen switch or action 4,
 * shows that bill at once.
 */
package com.sylalin.epos.service;

import android.app.Activity;
import android.app.Application;
import android.app.Presentation;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylalin.epos.ApplicationEx;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.dao.SaleBill;
import com.sylalin.epos.dao.SaleFlow;
import com.sylalin.epos.databinding.PresentationScBinding;
import com.sylalin.epos.rxbus.RxBus;
import com.sylalin.epos.rxbus.RxBusSecondScreenEvent;
import com.sylalin.epos.sale.adapter.SaleFlowAdapter;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.Log;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * Customer display on a second screen (a presentation display that Android's DisplayManager
 * reports). The screens post {@link RxBusSecondScreenEvent}s: action 0 when a screen comes to the
 * front (the display is then shown from that screen), 2 the bill's rows and totals (an empty bill
 * shows the ads), 3 the cash taken and the change, 4 the second screen is handed to the face-pay
 * SDK (the display is closed until the next event), 5 a weighing and 6 clears it.
 */
public class SecondScreenService extends Service {
    /**
     * Window and view work must happen on the main thread, which this handler's looper is.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final SecondScreenServiceBinder mBinder = new SecondScreenServiceBinder(this);
    private Disposable mDisposable;

    /**
     * The activity the presentation window is built on; it stays null until attach or an event
     * names one.
     */
    private Activity mOwner;
    private CustomerPresentation mPresentation;
    /**
     * Holds the latest action-2 event that had a bill or rows. Every newly built display draws it.
     */
    private RxBusSecondScreenEvent mLastBillEvent;

    /** Closes the display with the screen that owns it, so that its window does not outlive it. */
    private final Application.ActivityLifecycleCallbacks mLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            // Only the owner's destruction matters; other activities closing leave the display up.
            if (activity == mOwner) {
                dismiss();
                mOwner = null;
            }
        }

        @Override
        public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        getApplication().registerActivityLifecycleCallbacks(mLifecycleCallbacks);
        // Stream errors are only printed. The subscription is disposed in onDestroy.
        mDisposable = RxBus.getInstance().toObservable(RxBusSecondScreenEvent.class)
                .subscribe(event -> mHandler.post(() -> onEvent(event)), Throwable::printStackTrace);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        // The service unsubscribes and clears queued handler posts before dismissing, so no event
        // can rebuild the display after it is closed.
        RxBus.getInstance().unregister(mDisposable);
        getApplication().unregisterActivityLifecycleCallbacks(mLifecycleCallbacks);
        mHandler.removeCallbacksAndMessages(null);
        dismiss();
        mOwner = null;
        super.onDestroy();
    }

    /**
     * Makes the activity the owner and tries to show the display at once; with no presentation
     * display nothing appears.
     */
    void attach(Activity activity) {
        mOwner = activity;
        show();
    }

    private void onEvent(RxBusSecondScreenEvent event) {
        try {
            // A finishing or destroyed activity is not taken, since no window can be built on it.
            // Dismissing here makes the next show() rebuild the display on the new owner.
            if (event.activity != null && event.activity != mOwner && !event.activity.isFinishing() && !event.activity.isDestroyed()) {
                // The display belongs to the screen in front; a screen switch moves it there.
                mOwner = event.activity;
                dismiss();
            }
            switch (event.action) {
                case 0:
                    show();
                    break;
                case 2:
                    // An event with both bill and rows null keeps the stored bill and just redraws
                    // it. A non-null but empty rows list is stored and shows the ads.
                    if (event.saleBill != null || event.saleFlows != null) {
                        mLastBillEvent = event;
                    }
                    // A display built by show() has already drawn the stored bill, so this second
                    // draw repeats the same data.
                    if (show()) {
                        mPresentation.showBill(mLastBillEvent);
                    }
                    break;
                case 3:
                    if (show()) {
                        mPresentation.showCash(event.cash, event.oddChg);
                    }
                    break;
                // Neither the owner nor the stored bill is cleared, so the next event that calls
                // show() rebuilds the display with that bill.
                case 4:
                    dismiss();
                    break;
                case 5:
                    if (show()) {
                        mPresentation.showWeight(event);
                    }
                    break;
                case 6:
                    if (show()) {
                        mPresentation.clearWeight();
                    }
                    break;
                // Other actions, 1 among them, change nothing beyond the owner switch above.
                default:
                    break;
            }
        } catch (Exception e) {
            // A failure inside one event is logged and swallowed, so later events still arrive.
            Log.debug("SecondScreenService: " + ExtFunc.getExceptionTrace(e));
        }
    }

    /** Shows the display if a second screen is attached; false when there is none. */
    private boolean show() {
        // An open display is reused as it is.
        if (mPresentation != null && mPresentation.isShowing()) {
            return true;
        }
        // With no owner, the query runs on the service context, but the check below then returns
        // false because the window needs the owner.
        Display display = getPresentationDisplay(mOwner != null ? mOwner : this);
        if (mOwner == null || mOwner.isFinishing() || display == null) {
            return false;
        }
        // Presentation.show() runs onCreate, so binding exists before the stored bill is drawn and
        // a new display never starts blank while a bill is open.
        mPresentation = new CustomerPresentation(mOwner, display);
        mPresentation.show();
        mPresentation.showBill(mLastBillEvent);
        return true;
    }

    /**
     * dismiss may throw once the owner's window is gone. The reference is dropped either way, so
     * show() builds a fresh display.
     */
    private void dismiss() {
        if (mPresentation != null) {
            try {
                mPresentation.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mPresentation = null;
        }
    }

    private static Display getPresentationDisplay(Context context) {
        DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        if (dm == null) {
            return null;
        }
        // Only the first presentation display is used when several exist; none gives null.
        Display[] displays = dm.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
        return displays == null || displays.length == 0 ? null : displays[0];
    }

    /** The pictures in the app's ad folder (sdcard/epos/ad, filled from the assets at start). */
    private static List<File> getAdImages() {
        // Extensions match case-insensitively, e.g. AD1.JPG is taken. A missing folder makes
        // listFiles return null, which yields an empty list.
        File[] files = new File(new File(ApplicationEx.getSdCard(), "epos"), "ad").listFiles((dir, name) -> {
            String n = name.toLowerCase();
            return n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png") || n.endsWith(".bmp");
        });
        List<File> images = new ArrayList<>();
        if (files != null) {
            // Sorting by path plays the ads in file-name order.
            Arrays.sort(files);
            images.addAll(Arrays.asList(files));
        }
        return images;
    }

    /** The display itself: the bill's rows and totals beside the ads, the cash and the weighing. */
    private static class CustomerPresentation extends Presentation {
        private PresentationScBinding binding;

        CustomerPresentation(Context outerContext, Display display) {
            super(outerContext, display);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            binding = PresentationScBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            binding.theSaleFlowRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.theNeedPayLabel.setText("应付");
            binding.theNetLabel.setText("净重");
            List<File> images = getAdImages();
            binding.theAdImageGallery.setAdapter(new BannerImageAdapter<File>(images) {
                @Override
                public void onBindView(BannerImageHolder holder, File data, int position, int size) {
                    holder.imageView.setImageBitmap(BitmapFactory.decodeFile(data.getAbsolutePath()));
                }
            }).setLoopTime(Math.max(1, GCFunc.getSecondaryPlayTime()) * 1000L);
            // With no pictures the banner is not started.
            if (!images.isEmpty()) {
                binding.theAdImageGallery.start();
            }
            // The weighing area opens on the zero readout.
            clearWeight();
        }

        @Override
        protected void onStop() {
            // The banner's loop stops with the window.
            binding.theAdImageGallery.stop();
            super.onStop();
        }

        void showBill(RxBusSecondScreenEvent event) {
            // binding stays null until onCreate has run, and the same guard protects each drawing
            // method.
            if (binding == null) {
                return;
            }
            SaleBill saleBill = event == null ? null : event.saleBill;
            // The rows are copied so later changes to the event's list leave the shown rows alone.
            // A null event or null list gives an empty list, which hides the rows, blanks the
            // totals and shows the ads.
            ArrayList<SaleFlow> flows = event == null || event.saleFlows == null ? new ArrayList<>() : new ArrayList<>(event.saleFlows);
            // A saleWay other than 0 puts a minus on the total and the amount due, but not on the
            // promotion.
            String sign = saleBill != null && saleBill.saleWay != 0 ? "-" : "";
            boolean empty = flows.isEmpty();
            binding.theSaleFlowRecyclerView.setAdapter(new RowsAdapter(
                    new SaleFlowAdapter(getContext(), saleBill, flows, GCFunc.isSecondScreenDisplayRaw())));
            // For example, totalAmt 25 on a bill with a saleWay other than 0 reads as the label
            // followed by -25.
            binding.theAmtTextView.setText(empty ? "" : "合计：" + sign + ExtFunc.formatDoubleValueEx(event.totalAmt));
            binding.thePromotionTextView.setText(empty ? "" : "优惠：" + ExtFunc.formatDoubleValueEx(event.promotionAmt));
            binding.theNeedPayTextView.setText(empty ? "" : sign + ExtFunc.formatDoubleValueEx(event.needPayAmt));
            binding.theSaleFlowRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
            binding.theAdImageGallery.setVisibility(empty ? View.VISIBLE : View.GONE);
            // A new bill clears the cash and change left from an earlier payment.
            binding.theCashTextView.setText("");
            binding.theChgTextView.setText("");
        }

        void showCash(double cash, double change) {
            if (binding == null) {
                return;
            }
            binding.theCashTextView.setText("实收：" + ExtFunc.formatDoubleValueEx(cash));
            binding.theChgTextView.setText("找零：" + ExtFunc.formatDoubleValueEx(change));
        }

        void showWeight(RxBusSecondScreenEvent event) {
            if (binding == null) {
                return;
            }
            // A non-zero saved item price wins over the item's sale price; with neither, the price
            // is 0. The amount is price times weight rounded to 2 places, e.g. 12.8 × 0.356 =
            // 4.5568 shows as 4.56.
            double price = event.saveItemPrice != 0 ? event.saveItemPrice : (event.itemInfo == null ? 0 : event.itemInfo.salePrice);
            binding.theWeightItemNameTextView.setText(event.itemInfo == null ? "" : ExtFunc.setEmptyIfNull(event.itemInfo.itemName));
            binding.theWeightPriceTextView.setText(ExtFunc.formatDoubleValueEx(price));
            binding.theNetTextView.setText(ExtFunc.formatDoubleValue4(event.weight));
            binding.theWeightAmtTextView.setText(ExtFunc.formatDoubleValueEx(ExtFunc.round(price * event.weight, 2)));
            binding.theStableTextView.setText(event.isStable ? "稳定" : "");
            // The zero mark shows only for a weight of exactly 0.
            binding.theZeroTextView.setText(event.weight == 0 ? "零位" : "");
        }

        /**
         * Gives the same readout as a zero weighing with no item: 0 price, weight and amount, with
         * the zero mark on.
         */
        void clearWeight() {
            if (binding == null) {
                return;
            }
            binding.theWeightItemNameTextView.setText("");
            binding.theWeightPriceTextView.setText(ExtFunc.formatDoubleValueEx(0));
            binding.theNetTextView.setText(ExtFunc.formatDoubleValue4(0));
            binding.theWeightAmtTextView.setText(ExtFunc.formatDoubleValueEx(0));
            binding.theStableTextView.setText("");
            binding.theZeroTextView.setText("零位");
        }
    }

    /** The bill's rows in the display's list, each drawn by the sale screen's row adapter. */
    private static class RowsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Supplies the row content through getView and getCount; this adapter only wraps each row
         * in a frame for RecyclerView.
         */
        private final SaleFlowAdapter mRows;

        RowsAdapter(SaleFlowAdapter rows) {
            mRows = rows;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each holder is an empty full-width frame, and its child is set at bind time.
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(frame) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FrameLayout frame = (FrameLayout) holder.itemView;
            // The frame's current child goes back to getView as the view to reuse. The frame is
            // emptied and refilled only when a different view comes back.
            View old = frame.getChildCount() > 0 ? frame.getChildAt(0) : null;
            View row = mRows.getView(position, old, frame);
            if (row != old) {
                frame.removeAllViews();
                frame.addView(row);
            }
        }

        @Override
        public int getItemCount() {
            // The count comes from mRows, so both adapters agree on the number of rows.
            return mRows.getCount();
        }
    }
}
