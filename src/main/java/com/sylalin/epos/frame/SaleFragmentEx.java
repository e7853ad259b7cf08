/*
 * Runs the checkout screen. Items come in from the scanner, the search box, the category grid or a
 * scale, and the screen edits their lines, sets member and salesperson, applies discounts and
 * promotions, opens payment and mirrors the bill on customer displays. All bill state lives in the
 * activity-scoped SaleViewModel: this fragment calls its mutators and redraws from its LiveData
 * observers, so screen updates follow data changes rather than the calls. Setup waits for a
 * main-looper idle handler that starts a new bill before views and observers are built, and
 * onDestroyView releases the bus subscriptions, scale readers and idle timer. Payment outcomes
 * arrive as GlobalEvent codes, and a weighed item waits in mCurrentItemInfo until a stable reading
 * adds it.
 */
package com.sylalin.epos.frame;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.jakewharton.rxbinding4.view.RxView;
import com.dorvilin.jhsdk.JHService;
import com.dorvilin.jhsdk.ScalesFactory;
import com.dorvilin.jhsdk.bean.WeightInfo;
import com.zensavik.Longfly_Scale;
import com.sylalin.epos.ApplicationEx;
import com.sylalin.epos.ArtificialVM.VMReact;
import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.epos.LDPresentationActivity;
import com.sylalin.epos.PubPlan.PubPlan;
import com.sylalin.epos.PubPlan.PubPlanStander;
import com.sylalin.epos.R;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.common.GlobalEvent;
import com.sylalin.epos.dao.ItemCategory;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.dao.MemberInfo;
import com.sylalin.epos.dao.Operator;
import com.sylalin.epos.dao.PromotionItem;
import com.sylalin.epos.dao.PubPlanMaster;
import com.sylalin.epos.dao.PubPlanSendExt;
import com.sylalin.epos.dao.SaleBill;
import com.sylalin.epos.dao.SaleFlow;
import com.sylalin.epos.dao.SaleMan;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.database.DbSale;
import com.sylalin.epos.pay.PayDialogFragment;
import com.sylalin.epos.pay.PayDialogFragmentEx;
import com.sylalin.epos.pojo.ItemCreateResponse;
import com.sylalin.epos.rxbus.RxBus;
import com.sylalin.epos.rxbus.RxBusAliSecondScreenEvent;
import com.sylalin.epos.rxbus.RxBusBackPressedEvent;
import com.sylalin.epos.rxbus.RxBusSecondScreenEvent;
import com.sylalin.epos.rxbus.RxBusWaitPubPlanSelectItem;
import com.sylalin.epos.rxbus.RxBusWxOrderEvent;
import com.sylalin.epos.sale.BargainningDialogFragment;
import com.sylalin.epos.sale.BillReturnDialogFragment;
import com.sylalin.epos.sale.DiscountDialogFragment;
import com.sylalin.epos.sale.InputSaleManDialogFragment;
import com.sylalin.epos.sale.ItemAddDialogFragment;
import com.sylalin.epos.sale.ItemEditLayout;
import com.sylalin.epos.sale.ReturnItemPopupWindow;
import com.sylalin.epos.sale.SaleFunctionPopupWindow;
import com.sylalin.epos.sale.SaleUtil;
import com.sylalin.epos.sale.SelectPubPlanFragment;
import com.sylalin.epos.sale.SelectPubPlanItemFragment;
import com.sylalin.epos.sale.SelectPubPlanStanderFragment;
import com.sylalin.epos.sale.SuspendBillDialogFragment;
import com.sylalin.epos.sale.VipDialogFragment;
import com.sylalin.epos.sale.adapter.SaleFlowAdapterEx;
import com.sylalin.epos.sale.adapter.SaleItemSelectAdapterEx;
import com.sylalin.epos.sale.adapter.SearchItemAdapter;
import com.sylalin.epos.vm.PayViewModel;
import com.sylalin.epos.vm.SaleRepository;
import com.sylalin.epos.vm.SaleViewModel;
import com.sylalin.http.AsyncCompleteBlockWithParcelable;
import com.sylalin.http.DispatchTask;
import com.sylalin.http.GCD;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.Log;
import com.sylalin.util.NetworkChangeReceiver;
import com.sylalin.util.PosinLedCustomerDisplayUtils;
import com.sylalin.util.ProgressFragment;
import com.sylalin.util.SylalinAlertDialog;
import com.sylalin.util.ValueInputDialogFragmentEx;
import com.sylalin.weight.SunmiWeightDialogFragment;
import com.sylalin.weight.WeightInputDialogFragment;
import com.sylalin.weight.WeightScaleManager;
import com.sunmi.scalelibrary.GetDataCallback;
import com.sunmi.scalelibrary.ScaleManager;
import com.trello.rxlifecycle4.components.support.RxFragment;

import es.dmoral.toasty.Toasty;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Serves as its own listener for grid taps (ActionBlock), sale-line row actions
 * (SaleFlowAdapterEx.Listener), paging (OnLoadMoreListener) and the input box's editor action, so
 * every entry point ends in the add, quantity or selection helpers below.
 */
public class SaleFragmentEx extends RxFragment implements OnLoadMoreListener, SaleItemSelectAdapterEx.ActionBlock, SaleFlowAdapterEx.Listener, TextView.OnEditorActionListener {
    /**
     * Set in onAttach and set again from getActivity() in onCreateView; used as the context for
     * every dialog, toast and popup, and to reach the application object for the scale manager.
     */
    FragmentActivity mActivity;
    /**
     * Obtained through ViewModelProvider with the activity as owner, so the instance outlives this
     * fragment's view and is shared by anything else scoped to the same activity.
     */
    SaleViewModel saleViewModel;

    /**
     * Subscriptions to the RxBus back-press and order events; both are created in initObserve and
     * handed back to RxBus.unregister together in onDestroyView.
     */
    private Disposable mBackDisposable;
    private Disposable mWxDisposable;
    /**
     * Handle returned by GlobalEvent.addObserve; it must be passed to GlobalEvent.removeObserve in
     * onDestroyView or the payment and member events would keep reaching a dead view.
     */
    private Disposable mGlobalEvent;

    private TextView theMessageTextView;
    private TextView theBillNoTextView;
    private TextView theSaleStatusTextView;
    private TextView theTotalQtyTextView;
    private TextView theTotalAmountTextView;
    private Button theBillDeleteButton;
    private Button theRefundButton;
    private Button theSuspendButton;
    private Button theVipButton;
    private Button theSaleManButton;
    private Button theSaleFunctionButton;
    private Button theMobilePayButton;
    private Button thePayButton;
    private ListView theSaleFlowListView;
    private LinearLayout theClsLayout;
    private SwipeToLoadLayout theSwipeToLoadLayout;
    private GridView theItemRecyclerView;
    private EditText theInputEditText;
    private Button theSearchButton;
    private HorizontalScrollView theClsScrollView;
    private TextView theBillInfoTextView;
    private ItemEditLayout theSaleEditLayout;
    private TextView theSuspendBillNumTextView;
    private View theListViewEmptyView;

    /**
     * Weight panel views; theTareLayout and theStableLayout and the four scale buttons are shown
     * only when GCFunc.isWeightDevice is true, while the whole panel follows
     * GCFunc.isWeightViewEnable.
     */
    private View theWeightLayout;
    private View theTareLayout;
    private View theStableLayout;
    TextView theStableTextView;
    TextView theTareTextView;
    TextView theNetTextView;
    TextView theWeightPriceTextView;
    TextView theWeightAmtTextView;
    private TextView theWeightClrTextView;
    private TextView theWeightClrTareTextView;
    private TextView theWeightSetClrTareTextView;
    private TextView theWeightSetClrTareAutoTextView;

    private SaleItemSelectAdapterEx mSaleItemSelectAdapter;
    private SaleFlowAdapterEx mSaleFlowAdapter;
    private SearchItemAdapter mSearchResultAdapter;
    /**
     * The payment dialog last shown by showPayFragment; onPay dismisses any previous instance
     * before opening another, and the pay success and cancel handlers reset it to null.
     */
    BaseDialogFragment mPayDialogFragment;

    /**
     * 30000 ms, so the idle timer fires after thirty seconds without an item being added or the
     * screen resuming.
     */
    private final int mIdleWaitTime = 30000;
    /**
     * Created lazily by startIdleCountDownTimer only when ExtFunc.isAliIotDevice is true, and
     * cancelled and nulled in onDestroyView.
     */
    private CountDownTimer mIdleCountDownTimer;

    /**
     * Main-looper handler used for the delayed focus request on the input box and the delayed
     * restart of readWeight after a re-weigh.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Zero-based page of the item grid; reset to 0 by the category observer and incremented by
     * onLoadMore before each fetch.
     */
    private int mCurrentPage = 0;
    /**
     * A new popup is built for every search; any previous one is dismissed first so two result
     * lists never stack.
     */
    private ListPopupWindow mSearchResultListPopupWindow;
    /**
     * One list instance reused across searches: it is cleared and refilled in
     * settleNotFoundBarcode and handed to each new SearchItemAdapter.
     */
    private ArrayList<ItemInfo> mSearchResults = new ArrayList<>();
    /**
     * Net and tare of the stable reading that last added a weighed item; written by the readWeight
     * callbacks when they add the pending item.
     */
    double mWeightNet, mWeightTare;
    /**
     * Item waiting for a scale reading when the weight panel is enabled; each scale callback adds
     * it on its first qualifying reading and then clears it, so one selection yields at most one
     * line.
     */
    ItemInfo mCurrentItemInfo;
    /**
     * Value 2 selects the simple layout without the category grid; any other value uses the full
     * layout. It is read again in onCreateView, so a setting change applies the next time the view
     * is created.
     */
    private int mDisplayMode = GCFunc.getSaleItemDisplayMode();
    /**
     * Time of the back press that showed the exit hint; a second press within 3000 ms of it leaves
     * the screen.
     */
    private long mBackPressedTime = 0;
    private boolean isWd = false;
    /**
     * Created only in the isLongflyWeightDevice branch of readWeight; the tare, clear-tare and
     * zero handlers call it directly, and onDestroyView stops it when it exists.
     */
    private Longfly_Scale mLongFlyScale;
    private double mWeight = 0;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host to be a FragmentActivity; any other Context here throws
        // ClassCastException before the view exists.
        mActivity = (FragmentActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // Mode is re-read each time the view is inflated so the chosen layout and the wiring in
        // initView and initObserve agree.
        mDisplayMode = GCFunc.getSaleItemDisplayMode();
        // Mode 2 inflates the simple layout; initView then wires the function-menu and mobile-pay
        // buttons, while other modes get the category tabs and the paged item grid.
        if (mDisplayMode == 2) {
            view = inflater.inflate(R.layout.fragment_sale_simple, container, false);

        } else {
            view = inflater.inflate(R.layout.fragment_sale, container, false);
        }

        // If the fragment is already detached getActivity returns null and the inflated view is
        // returned with nothing bound to it.
        mActivity = getActivity();
        if (mActivity != null) {
            saleViewModel = new ViewModelProvider(mActivity).get(SaleViewModel.class);
            // The idle handler postpones the heavy setup until the main message queue has nothing
            // else pending, so the view is returned and can be laid out first.
            Looper.myQueue().addIdleHandler(() -> {
                try {
                    // Must run first: initView builds both adapters from the current values of the
                    // bill, sale-line and item LiveData, and updateVipAndSaleManView reads the
                    // bill.
                    saleViewModel.startNewBill();

                    initView(view);
                    // Runs after initView because every observer touches views and adapters that
                    // initView assigns.
                    initObserve();
                    // The scale reader is started only when the weight panel is enabled, matching
                    // the panel visibility set in initView.
                    if (GCFunc.isWeightViewEnable()) {
                        readWeight();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning false removes the idle handler after its first run, so setup happens
                // once per view creation rather than on every idle moment.
                return false;
            });
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming restarts the idle countdown and pushes the bill to the customer display with
        // force set, so the display is refreshed even if nothing changed.
        startIdleCountDownTimer();
        updateSecondScreenDisplay(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared view model only when the fragment itself is destroyed, not when its
        // view alone is torn down.
        saleViewModel.clear();
    }

    @Override
    public void onDestroyView() {
        // Releases listeners in order (global events, bus subscriptions, scale readers, idle
        // timer) before super.onDestroyView, so no callback arrives after the view is gone; any
        // exception is printed and teardown still finishes.
        try {
            GlobalEvent.removeObserve(mGlobalEvent);
            RxBus.getInstance().unregister(mBackDisposable, mWxDisposable);
            if (mLongFlyScale != null) {
                mLongFlyScale.stop();
            }
            // WeightScaleManager is cancelled only when a scale type is configured (non-zero), the
            // same condition under which readWeight started it.
            if (GCFunc.getWeightScale() != 0) {
                WeightScaleManager.shareInstance().cancel();
            }

            // Nulling the timer makes the next startIdleCountDownTimer build a fresh instance
            // instead of restarting the cancelled one.
            if (mIdleCountDownTimer != null) {
                mIdleCountDownTimer.cancel();
                mIdleCountDownTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    private void initView(View view) {
        theMessageTextView = view.findViewById(R.id.theMessageTextView);
        theBillNoTextView = view.findViewById(R.id.theBillNoTextView);
        theSaleStatusTextView = view.findViewById(R.id.theSaleStatusTextView);
        theTotalQtyTextView = view.findViewById(R.id.theTotalQtyTextView);
        theTotalAmountTextView = view.findViewById(R.id.theTotalAmountTextView);
        theBillDeleteButton = view.findViewById(R.id.theBillDeleteButton);
        theRefundButton = view.findViewById(R.id.theRefundButton);
        theSuspendButton = view.findViewById(R.id.theSuspendButton);
        theVipButton = view.findViewById(R.id.theVipButton);
        theSaleManButton = view.findViewById(R.id.theSaleManButton);
        theSaleFunctionButton = view.findViewById(R.id.theSaleFunctionButton);
        theMobilePayButton = view.findViewById(R.id.theMobilePayButton);
        thePayButton = view.findViewById(R.id.thePayButton);
        theSaleFlowListView = view.findViewById(R.id.theSaleFlowListView);
        theSuspendBillNumTextView = view.findViewById(R.id.theSuspendBillNumTextView);

        theClsLayout = view.findViewById(R.id.theClsLayout);
        theSwipeToLoadLayout = view.findViewById(R.id.theSwipeToLoadLayout);
        // The item GridView is found by the id swipe_target, the child placed under
        // theSwipeToLoadLayout.
        theItemRecyclerView = view.findViewById(R.id.swipe_target);
        theInputEditText = view.findViewById(R.id.theInputEditText);
        theSearchButton = view.findViewById(R.id.theSearchButton);
        theClsScrollView = view.findViewById(R.id.theClsScrollView);
        theBillInfoTextView = view.findViewById(R.id.theBillInfoTextView);
        theSaleEditLayout = view.findViewById(R.id.theSaleEditLayout);
        theListViewEmptyView = view.findViewById(R.id.theListViewEmptyView);

        theWeightLayout = view.findViewById(R.id.theWeightLayout);
        theStableTextView = view.findViewById(R.id.theStableTextView);
        theTareTextView = view.findViewById(R.id.theTareTextView);
        theNetTextView = view.findViewById(R.id.theNetTextView);
        theWeightPriceTextView = view.findViewById(R.id.theWeightPriceTextView);
        theWeightAmtTextView = view.findViewById(R.id.theWeightAmtTextView);
        theWeightClrTextView = view.findViewById(R.id.theWeightClrTextView);
        theWeightClrTareTextView = view.findViewById(R.id.theWeightClrTareTextView);
        theWeightSetClrTareTextView = view.findViewById(R.id.theWeightSetClrTareTextView);
        theWeightSetClrTareAutoTextView = view.findViewById(R.id.theWeightSetClrTareAutoTextView);
        theTareLayout = view.findViewById(R.id.theTareLayout);
        theStableLayout = view.findViewById(R.id.theStableLayout);

        // In simple mode only the function menu and mobile-pay buttons are wired; no grid adapter
        // is created, so mSaleItemSelectAdapter stays null and initObserve skips the category and
        // item observers.
        if (mDisplayMode == 2) {
            // Each RxView click stream uses throttleFirst(600 ms): the first tap passes and
            // further taps within the next 600 ms are dropped, so a double tap cannot run an
            // action twice.
            RxView.clicks(theSaleFunctionButton)
                    .throttleFirst(600, TimeUnit.MILLISECONDS)
                    .subscribe(unit -> onShowSaleFunction());


            RxView.clicks(theMobilePayButton)
                    .throttleFirst(600, TimeUnit.MILLISECONDS)
                    .subscribe(unit -> onMobilePay());
        } else {
            // The grid adapter receives the current item list value; the item observer later only
            // calls notifyDataSetChanged and never passes it a new list.
            mSaleItemSelectAdapter = new SaleItemSelectAdapterEx(mActivity, saleViewModel.getItemInfoLiveData().getValue());
            mSaleItemSelectAdapter.setActionBlock(this);
            theItemRecyclerView.setAdapter(mSaleItemSelectAdapter);

            // Pull-to-refresh is off and load-more is on; onLoadMore fetches the next page and
            // decides whether load-more stays enabled.
            theSwipeToLoadLayout.setRefreshEnabled(false);
            theSwipeToLoadLayout.setLoadMoreEnabled(true);
            theSwipeToLoadLayout.setOnLoadMoreListener(this);
            // 设置每行显示的数量
            theItemRecyclerView.setNumColumns(GCFunc.getSaleItemDisplayMode() == 0 ? 3 : 4);
        }

        // The sale-line list cannot take focus, which keeps focus on theInputEditText, where
        // onScanSuccess expects it for typed input.
        theSaleFlowListView.setFocusable(false);
        if (theListViewEmptyView != null) {
            theSaleFlowListView.setEmptyView(theListViewEmptyView);
        }

        // The adapter gets the current bill and line list; row selection is enabled except in
        // simple mode.
        mSaleFlowAdapter = new SaleFlowAdapterEx(mActivity, saleViewModel.getSaleBillLiveData().getValue(), saleViewModel.getSaleFlowLiveData().getValue());
        mSaleFlowAdapter.setSelectMode(mDisplayMode != 2);
        mSaleFlowAdapter.setListener(this);
        theSaleFlowListView.setAdapter(mSaleFlowAdapter);

        // When price sale is allowed the hint gains the accepted range; for example a maximum of
        // 500 appends a price range of 0 ~ 500 after the existing hint text.
        if (GCFunc.isAllowPriceSale()) {
            String hint = theInputEditText.getHint().toString() + "、" + "价格(0 ~ " + ExtFunc.formatDoubleValue(GCFunc.maxPriceSaleValue()) + ")";
            theInputEditText.setHint(hint);
        }

        theInputEditText.requestFocus();
        // Unless Build.BRAND contains the checked brand and Build.MODEL contains T2, the box
        // starts with TYPE_NULL, so focus alone does not bring up the soft keyboard; scanner input
        // still arrives.
        if (!Build.BRAND.contains("SUNMI") || !Build.MODEL.contains("T2")) {
            // 默认设为不可输入，避免弹出软键盘
            theInputEditText.setInputType(InputType.TYPE_NULL);
            // A touch switches the box to plain text input and asks for focus again 200 ms later,
            // so the keyboard appears only when the cashier taps the field; onScanSuccess turns
            // input back off.
            theInputEditText.setOnTouchListener((view1, motionEvent) -> {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    // 将输入框设置为可输入状态
                    theInputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                    mHandler.postDelayed(() -> theInputEditText.requestFocus(), 200);
                }

                return false; // 返回false，让EditText继续处理其他事件(比如光标移动)
            });
        }
        // Search and Enter in the box reach onEditorAction, which hands the box text to
        // onScanSuccess.
        theInputEditText.setOnEditorActionListener(this);
        // The weight panel is shown only when the weight view setting is on; readWeight is started
        // under the same condition in onCreateView.
        theWeightLayout.setVisibility(GCFunc.isWeightViewEnable() ? View.VISIBLE : View.GONE);

        RxView.clicks(theBillDeleteButton)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(unit -> onDeleteBill());

        RxView.clicks(theVipButton)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(unit -> onInputVip());

        RxView.clicks(theSaleManButton)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(unit -> onInputSaleMan());

        RxView.clicks(thePayButton)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(unit -> onPay(false));

        RxView.clicks(theSuspendButton)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(unit -> onSuspendBill());

        RxView.clicks(theRefundButton)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(unit -> onChangeSaleWay());

        // The search button passes the box text, and onScanSuccess also reads the box directly
        // whenever it has focus.
        RxView.clicks(theSearchButton)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(unit -> onScanSuccess(theInputEditText.getText().toString()));

        // Zero, clear-tare, manual tare and auto-tare buttons exist only on weight devices; each
        // handler then picks the scale driver by device checks of its own.
        if (GCFunc.isWeightDevice()) {
            theWeightClrTextView.setVisibility(View.VISIBLE);
            theWeightClrTareTextView.setVisibility(View.VISIBLE);
            theWeightSetClrTareTextView.setVisibility(View.VISIBLE);
            theWeightSetClrTareAutoTextView.setVisibility(View.VISIBLE);
            RxView.clicks(theWeightClrTextView)
                    .throttleFirst(600, TimeUnit.MILLISECONDS)
                    .subscribe(unit -> onWeightClrZero());

            RxView.clicks(theWeightClrTareTextView)
                    .throttleFirst(600, TimeUnit.MILLISECONDS)
                    .subscribe(unit -> onWeightClrTare());
            RxView.clicks(theWeightSetClrTareTextView)
                    .throttleFirst(600, TimeUnit.MILLISECONDS)
                    .subscribe(unit -> onWeightSetTare());
            RxView.clicks(theWeightSetClrTareAutoTextView)
                    .throttleFirst(600, TimeUnit.MILLISECONDS)
                    .subscribe(unit -> onWeightSetTareAuto());
        } else {
            // On other devices the tare and stability indicators are hidden along with the four
            // scale buttons.
            theTareLayout.setVisibility(View.GONE);
            theStableLayout.setVisibility(View.GONE);
            theWeightClrTextView.setVisibility(View.GONE);
            theWeightClrTareTextView.setVisibility(View.GONE);
            theWeightSetClrTareTextView.setVisibility(View.GONE);
            theWeightSetClrTareAutoTextView.setVisibility(View.GONE);
        }
    }

    private void initObserve() {
        // On every bill change the header is refreshed, the adapter gets the new bill and the
        // salesperson and member line is rebuilt from the current member value.
        saleViewModel.getSaleBillLiveData().observe(getViewLifecycleOwner(), saleBill -> {
            initBillStatus();

            // Guards the case where the bill emits before initView has created the adapter.
            if (mSaleFlowAdapter != null)
                mSaleFlowAdapter.setSaleBill(saleBill);

            updateVipAndSaleManView(saleViewModel.getMemberInfoLiveData().getValue());
        });

        int displayMode = GCFunc.getSaleItemDisplayMode();
        // Category and item observers are registered only outside simple mode, because
        // theSwipeToLoadLayout and the grid adapter are set up only there.
        if (displayMode != 2) {
            saleViewModel.getCategoryLiveData().observe(getViewLifecycleOwner(), categoryInfos -> {
                // 渲染商品类别
                initItemCategory();
            });

            // Selecting a category resets paging to the first page, turns load-more back on and
            // fetches page 0 for that category.
            saleViewModel.getCurrentCategoryLiveData().observe(getViewLifecycleOwner(), info -> {
                mCurrentPage = 0;
                theSwipeToLoadLayout.setLoadMoreEnabled(true);
                saleViewModel.fetchItemInfo(mCurrentPage);
            });

            saleViewModel.getItemInfoLiveData().observe(getViewLifecycleOwner(), itemInfos -> {
                mSaleItemSelectAdapter.notifyDataSetChanged();
                // Only the first page scrolls the grid to the top; appended pages keep the current
                // scroll position.
                if (mCurrentPage == 0) {
                    theItemRecyclerView.smoothScrollToPosition(0);
                }
            });
        }

        // On each sale-line change the adapter's highlighted row is synced to the view model's
        // current index, the list scrolls to it, and the totals are recalculated (which also
        // refreshes the customer display).
        saleViewModel.getSaleFlowLiveData().observe(getViewLifecycleOwner(), saleFlows -> {
            Log.debug("saleflow changed");
            mSaleFlowAdapter.setSelectedIndex(saleViewModel.getCurrentSaleFlowIndex());
            mSaleFlowAdapter.notifyDataSetChanged();
            theSaleFlowListView.setSelection(saleViewModel.getCurrentSaleFlowIndex());
            updateTotalInfoView();
        });

        saleViewModel.getMemberInfoLiveData().observe(getViewLifecycleOwner(), memberInfo -> {
            updateVipAndSaleManView(memberInfo);
        });

        // The badge shows the suspended-bill count and is hidden when the count is 0.
        saleViewModel.getSuspendBillCount().observe(getViewLifecycleOwner(), integer -> {
            theSuspendBillNumTextView.setVisibility(integer > 0 ? View.VISIBLE : View.GONE);
            theSuspendBillNumTextView.setText(String.valueOf(integer));
        });

        //        接收返回键响应
        mBackDisposable = RxBus.getInstance().toObservable(RxBusBackPressedEvent.class)
                .subscribe(event -> {
                    // Back handling, in priority order: an open edit panel is closed; a bill with
                    // lines asks before discarding it and finishing; an empty bill needs two
                    // presses within three seconds to finish.
                    if (theSaleEditLayout != null && theSaleEditLayout.getVisibility() == View.VISIBLE) {
                        closeSaleEditLayout();
                    } else if (saleViewModel.getSaleFlowLiveData().getValue().size() > 0) {
                        SylalinAlertDialog.ask(mActivity, "退出销售界面将会清除所有数据", "请确认是否退出", "取消", null, "退出", () -> {
                            saleViewModel.resetSaleBill();
                            mActivity.finish();
                        });
                    } else {
                        long curTime = System.currentTimeMillis();
                        // For example, presses at 0 ms and 2500 ms finish the activity; presses at
                        // 0 ms and 3500 ms only show the hint again and restart the window.
                        if (curTime - mBackPressedTime > 3000) {
                            Toast.makeText(mActivity, "再按一次返回登录界面", Toast.LENGTH_SHORT).show();
                            mBackPressedTime = curTime;
                        } else {
                            saleViewModel.resetSaleBill();
                            mActivity.finish();
                        }
                    }
                });

//      接收微信订单事件并触发付款
        mWxDisposable = RxBus.getInstance().toObservable(RxBusWxOrderEvent.class)
                .subscribe(event -> {
                    // The order count is reset and the header, list and totals are redrawn before
                    // performClick on the pay button, which goes through the throttled
                    // onPay(false) path.
                    GCFunc.setWxOrderNum(0);
                    initBillStatus();
                    mSaleFlowAdapter.notifyDataSetChanged();
                    updateTotalInfoView();
                    thePayButton.performClick();
                });

        // Events are acted on only while the fragment is visible: code 2 sets the member, 6
        // completes payment, 5 cancels it, 7 refreshes the customer display and 8 carries cash
        // input and change.
        mGlobalEvent = GlobalEvent.addObserve(event -> {
            if (isVisible()) {
                if (event.code == 2) {
                    saleViewModel.setMemberInfo((MemberInfo) event.data);
                } else if (event.code == 6) {
                    Pay_onPaySuccess();
                } else if (event.code == 5) {
                    Pay_onPayCancel();
                } else if (event.code == 7) {
                    Pay_onPayChangeData();
                } else if (event.code == 8) {
                    // A code 8 event whose data is not a PayViewModel.OddChg fails the cast; the
                    // exception is printed and the event ignored.
                    try {
                        PayViewModel.OddChg data = (PayViewModel.OddChg) event.data;
                        Pay_onPayCashInfoChanged(data.inputValue, data.chg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    //    刷新单号及销售状态
    private void initBillStatus() {
        // Does nothing while no bill exists; saleWay 0 shows the blue sale label and a refund
        // button, any other value shows the red refund label and a cancel-refund button.
        SaleBill saleBill = saleViewModel.getSaleBillLiveData().getValue();
        if (saleBill != null) {
            theBillNoTextView.setText(saleBill.billNo);
            if (saleBill.saleWay == 0) {
                theSaleStatusTextView.setTextColor(Color.parseColor("#2F88F4"));
                theSaleStatusTextView.setText("[销售]");
                theRefundButton.setText("退货");
            } else {
                theSaleStatusTextView.setTextColor(Color.parseColor("#FFF76260"));
                theSaleStatusTextView.setText("[退货]");
                theRefundButton.setText("取消退货");
            }
        }
    }

    private void initItemCategory() {
        // One-element array so the click lambdas of all tabs share and replace the same
        // selected-tab reference.
        View[] categoryView = new View[1];
        ArrayList<ItemCategory> values = saleViewModel.getCategoryLiveData().getValue();
        // Tabs are a fifth of 67% of the screen width; for a 1920 px screen, 1920 × 0.67 = 1286.4
        // truncates to 1286, giving 257 px per tab.
        int screenWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.67);
        int btnWidth = screenWidth / 5;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(btnWidth, ViewGroup.LayoutParams.MATCH_PARENT);

        for (int i = 0; i < values.size(); i++) {
            final ItemCategory category = values.get(i);
            final TextView textView = new TextView(mActivity);
            textView.setTag(i);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.selector_tab_line_primary);
            textView.setTextSize(24f);
            textView.setTextColor(AppCompatResources.getColorStateList(mActivity, R.color.color_black_primary));
            textView.setLayoutParams(layoutParams);
            textView.setFocusable(false);

            // A click deselects the previous tab, selects this one and sets the current category,
            // whose observer then resets paging and loads the items.
            RxView.clicks(textView)
                    .throttleFirst(600, TimeUnit.MILLISECONDS)
                    .subscribe(unit -> {
                        if (categoryView[0] != null)
                            categoryView[0].setSelected(false);

                        categoryView[0] = textView;
                        categoryView[0].setSelected(true);

                        saleViewModel.setCurrentCategoryLiveData(category);
                    });

            theClsLayout.addView(textView);
            textView.setText(category.name);
            // The first tab is clicked programmatically so a category is selected and its items
            // load as soon as the tabs are built.
            if (i == 0) {
                textView.performClick();
            }
        }
    }

    private void updateTotalInfoView() {
        // Quantity and amount are read from DbSale by bill number rather than summed from the
        // in-memory lines, so they match what is stored for the bill.
        theTotalQtyTextView.setText(String.format("共 %s 件", ExtFunc.formatDoubleValue4(DbSale.getBillItemQty(saleViewModel.getSaleBillLiveData().getValue().billNo))));

        // A refund bill gets a minus after the currency sign, so a refund totalling 25.5 displays
        // as a negative amount while the stored total stays positive.
        String totalAmt = (saleViewModel.getSaleBillLiveData().getValue().saleWay == 0 ? "￥" : "￥-") +
                ExtFunc.formatDoubleValueEx(DbSale.getBillTotalAmount(saleViewModel.getSaleBillLiveData().getValue().billNo));
        theTotalAmountTextView.setText(totalAmt);
        // Passes force false, leaving the customer display sender to decide whether the new totals
        // must be redrawn.
        updateSecondScreenDisplay(false);
    }

    private void updateVipAndSaleManView(MemberInfo memberInfo) {
        SaleBill saleBill = saleViewModel.getSaleBillLiveData().getValue();
        StringBuilder builder = new StringBuilder();

        // The salesperson part is added only when saleManId is positive, followed by spacing
        // before any member text.
        if (saleBill.saleManId > 0) {
            builder.append(String.format("营业员:[%s]    ", saleBill.saleManName));
        }

        if (memberInfo != null) {
            // The member category is looked up by code once and cached on the memberInfo object,
            // so later redraws skip the database.
            if (memberInfo.category == null)
                memberInfo.category = DbBase.getMemberCategory(memberInfo.categoryCode);

            String desc = "", scheme = "";
            if (memberInfo.category != null) {
                // Scheme P labels member pricing and scheme D shows the discount rate followed by
                // the discount character, for example a rate of 8.8 renders as 8.8 followed by
                // that character; other schemes add no label.
                if (memberInfo.category.scheme.equalsIgnoreCase("P")) {
                    scheme = "会员价";
                } else if (memberInfo.category.scheme.equalsIgnoreCase("D")) {
                    scheme = memberInfo.category.discountRate + "折";
                }
            }

            // Members with a phone number are shown by their masked phone; otherwise the member
            // code is masked and shown instead.
            if (!TextUtils.isEmpty(memberInfo.phone)) {
                desc = String.format("会员:[%s %s %s %s]",
                        ExtFunc.flatVipCodeStrCenter2Start(memberInfo.phone),
                        ExtFunc.setEmptyIfNull(memberInfo.name),
                        memberInfo.category != null ? memberInfo.category.name : "",
                        scheme);
            } else {
                desc = String.format("会员:[%s %s %s %s]",
                        ExtFunc.flatVipCodeStrCenter2Start(memberInfo.code),
                        ExtFunc.setEmptyIfNull(memberInfo.name),
                        memberInfo.category != null ? memberInfo.category.name : "",
                        scheme);
            }
            builder.append(desc);
        }
        // The info line is hidden when there is neither a salesperson nor a member, and shown
        // otherwise.
        theBillInfoTextView.setVisibility(builder.length() == 0 ? View.GONE : View.VISIBLE);
        theBillInfoTextView.setText(builder.toString());
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before fetching, so the first load-more after a category change
        // requests page 1.
        mCurrentPage++;
        int count = saleViewModel.fetchItemInfo(mCurrentPage);
        theSwipeToLoadLayout.setLoadingMore(false);
        // Load-more stays on only when the returned count is positive and a multiple of the page
        // size; with a page size of 20, a count of 40 keeps it on while 35 or 0 turns it off.
        theSwipeToLoadLayout.setLoadMoreEnabled(count > 0 && count % saleViewModel.getItemInfoPageSize() == 0);
    }

    @Override
    public void onSelectItemInfo(int position) {
        // A grid tap goes straight to the ItemInfo overload, skipping barcode lookup but keeping
        // the member and price checks.
        addSaleFlow(saleViewModel.getItemInfoLiveData().getValue().get(position));
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Acts only on the key-down of an event that exists; a search action or the Enter key
        // passes the box text to onScanSuccess.
        if (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                onScanSuccess(theInputEditText.getText().toString());
            }
        }
        // Returning false lets the EditText continue its own handling of the action.
        return false;
    }

    /**
     * Shared entry point for scanner input and typed searches; it also decides whether the text
     * counts as a scan, which changes what happens when no item matches.
     */
    public void onScanSuccess(String text) {
        // Input arriving while the fragment is hidden, such as under another screen, is dropped.
        if (!isVisible()) return;

        Log.debug("barcode: " + text);
        ExtFunc.hideKeyboard(getView());

        // Input is turned back off after each submission so the keyboard stays closed until the
        // next tap on the box.
        if (!Build.BRAND.contains("SUNMI") || !Build.MODEL.contains("T2")) {
            theInputEditText.setInputType(InputType.TYPE_NULL);
        }

        boolean isScan = true;
        // When the box has focus its own text is used and cleared, and the input counts as typed
        // (isScan false); otherwise the passed text is treated as a scanner read.
        if (theInputEditText.hasFocus()) {
            text = theInputEditText.getText().toString();
            theInputEditText.setText("");
            isScan = false;
        }

        // Empty input shows a prompt to enter a query and leaves focus on the box without changing
        // the bill.
        if (TextUtils.isEmpty(text)) {
            theInputEditText.setText("");
            Toast.makeText(mActivity, "请输入查询条件", Toast.LENGTH_SHORT).show();
            theInputEditText.requestFocus();
            return;
        }

        // Two fixed command strings switch HTTP logging on or off instead of being looked up as
        // items.
        if (text.equalsIgnoreCase("打开日志9876")) {
            GCFunc.setHttpLogEnable(true);
            Toast.makeText(mActivity, "日志已打开", Toast.LENGTH_SHORT).show();
        } else if (text.equalsIgnoreCase("关闭日志9876")) {
            GCFunc.setHttpLogEnable(false);
            Toast.makeText(mActivity, "日志已关闭", Toast.LENGTH_SHORT).show();
        } else {
            addSaleFlow(text, isScan);
        }
        // Focus returns to the box after every submission so the next scan or entry lands there.
        theInputEditText.requestFocus();
    }

    @Override
    public void onDelete(SaleFlow saleFlow, int index) {
        // Lines priced by a time card cannot be deleted while a member is set; the member must be
        // removed first.
        if (saleFlow.discountType == SaleRepository.DISCOUNT_TIME_CARD &&
                saleViewModel.getMemberInfoLiveData().getValue() != null) {
            SylalinAlertDialog.show(mActivity, "已使用次卡的商品不能删除", "请先取消会员");
            return;
        }

        // A quantity of 0 removes the line through setSaleFlowQty.
        setSaleFlowQty(saleFlow, 0);
    }

    @Override
    public void onDecSaleFlowQty(SaleFlow saleFlow, int index) {
        // Steps the quantity down by one; a line at quantity 1 goes to 0 and is removed.
        setSaleFlowQty(saleFlow, saleFlow.qty - 1);
    }

    @Override
    public void onAddSaleFlowQty(SaleFlow saleFlow, int index) {
        setSaleFlowQty(saleFlow, saleFlow.qty + 1);
    }

    @Override
    public void onSetSaleFlowQty(final SaleFlow saleFlow, int index) {
        // The entered quantity is rounded to two decimals before setSaleFlowQty, so 1.236 becomes
        // 1.24.
        ValueInputDialogFragmentEx.newInstance("请输入数量", new AsyncCompleteBlockWithParcelable<Double>() {
            @Override
            public void onComplete(boolean succeed, Double result, String response) {
                if (succeed) {
                    setSaleFlowQty(saleFlow, ExtFunc.round(result, 2));
                }
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {

            }
        }).show(getChildFragmentManager(), null);
    }

    @Override
    public void onClickSaleFlow(SaleFlow saleFlow, int index) {
        // A row tap selects that line and, outside simple mode, opens the edit panel for it.
        onSelectSaleFlow(index);
    }

    private void setSaleFlowQty(SaleFlow saleFlow, double newQty) {
        // Single gate for every quantity change: time-card lines are locked while a member is set,
        // and the view model applies the new value.
        if (saleFlow.discountType == SaleRepository.DISCOUNT_TIME_CARD &&
                saleViewModel.getMemberInfoLiveData().getValue() != null) {
            SylalinAlertDialog.show(mActivity, "已使用次卡的商品不能修改数量", "请先取消会员");
            return;
        }
        // The upper bound is inclusive: 100000 is accepted and 100000.01 is refused with an alert.
        if (newQty > 100000) {
            SylalinAlertDialog.show(mActivity, "数量不能大于100000", null);
            return;
        }

        // The item name is shown in the message bar before the view model updates the line.
        showMessage(saleFlow.itemName);
        saleViewModel.setSaleFlowQty(saleFlow, newQty);
    }

    private void addSaleFlow(String barcode, boolean isScan) {
        // Any open edit panel is closed first so it cannot show a line index that the new item
        // shifts.
        closeSaleEditLayout();

        // Selling can be tied to a member being present; without one no lookup is done.
        if (saleViewModel.getMemberInfoLiveData().getValue() == null && GCFunc.isMustScanMemCardBeforeSale()) {
            SylalinAlertDialog.show(mActivity, "输入会员后才能进行销售", "配置参数可在[设置-业务设置]中更改");
            return;
        }

        // Lookup order is barcode, then the item's own code, then a typed price, then a balance
        // barcode, and finally the not-found handling.
        ItemInfo itemInfo = DbBase.getItemInfo(barcode);
        if (itemInfo == null) {
            itemInfo = DbBase.getItemInfoWithSelfCode(barcode);
        }

        if (itemInfo == null) {
            // 允许输入价格操作
            if (GCFunc.isAllowPriceSale()) {
                // A numeric entry with no matching item is a price when it has no leading zero (or
                // has a decimal point) and lies in (0, max]; for example 12.5 and 0.5 qualify
                // while 012 does not.
                if (ExtFunc.isNumberDecimal(barcode)) {
                    double price = ExtFunc.parseDouble(barcode);
                    if ((!barcode.startsWith("0") || barcode.contains(".")) && price > 0 && price <= GCFunc.maxPriceSaleValue()) {
                        // The fixed no-code item carries the typed price; its salePrice is
                        // overwritten before it is added, and a missing no-code item gives only an
                        // info toast.
                        itemInfo = DbBase.getItemInfo("99999999");
                        if (itemInfo == null) {
                            Toasty.info(mActivity, "无码商品不存在或已淘汰", Toast.LENGTH_SHORT, true).show();
                        } else {
                            itemInfo.salePrice = price;
                            addSaleFlow(itemInfo);
                        }
                        return;
                    }
                }
            }

            // 检查是否秤码
            final boolean isBalanceBarcode =
                    (barcode.length() == 13 || barcode.length() == 18) && barcode.startsWith(GCFunc.getBalanceCode());

            // Only 13- or 18-character entries that start with the configured balance prefix are
            // read as balance barcodes; anything else goes to the not-found handling.
            if (!isBalanceBarcode) {
                settleNotFoundBarcode(barcode, isScan);
            } else {
                // The item code is the five characters at indexes 2 to 6; for a barcode
                // 2212345000125 that is 12345.
                final ItemInfo freshItemInfo = DbBase.getItemInfo(barcode.substring(2, 7));
                if (freshItemInfo == null) {
                    settleNotFoundBarcode(barcode, isScan);
                } else {
                    // 生鲜商品价格为0时需先输入价格
                    if (freshItemInfo.salePrice == 0) {
                        // A balance item with a zero price needs a price first; the entered value
                        // is set on the looked-up item and parseFreshCode then runs with it.
                        ValueInputDialogFragmentEx.newInstance("请输入商品价格", "当前商品价格为0，请核实", "", new AsyncCompleteBlockWithParcelable<Double>() {
                            @Override
                            public void onComplete(boolean succeed, Double result, String response) {
                                if (succeed) {
                                    // Zero or negative prices are refused with an alert and
                                    // nothing is added.
                                    if (result > 0) {
                                        freshItemInfo.salePrice = result;
                                        saleViewModel.parseFreshCode(barcode, freshItemInfo, (succeed1, result1, response1) -> {
                                            if (!succeed1) {
                                                settleNotFoundBarcode(barcode, isScan);
                                            }
                                        });
                                    } else {
                                        SylalinAlertDialog.show(mActivity, "生鲜商品价格不能为0", null);
                                    }
                                }
                            }

                            @Override
                            public int describeContents() {
                                return 0;
                            }

                            @Override
                            public void writeToParcel(Parcel dest, int flags) {

                            }
                        }).show(getChildFragmentManager(), null);
                        return;
                    }

                    // parseFreshCode adds the line itself; only its failure callback returns here,
                    // to the not-found handling.
                    saleViewModel.parseFreshCode(barcode, freshItemInfo, (succeed, result, response) -> {
                        if (!succeed) {
                            settleNotFoundBarcode(barcode, isScan);
                        }
                    });
                }
            }
        } else {
            // Found by barcode or own code: goes through the common ItemInfo path with its member
            // and zero-price checks.
            addSaleFlow(itemInfo);
        }
    }

    private void settleNotFoundBarcode(String barcode, boolean isScan) {
        // For a scan, a missing item offers cloud item creation when that setting is on, otherwise
        // a plain not-found alert; no search popup is shown.
        if (isScan) {
            if (GCFunc.isAutoNoneBarcodeSale()) {
                SylalinAlertDialog.choice(mActivity, "不存在编码为[" + barcode + "]的商品", "是否从云端建档？", "取消", null, "商品建档", () -> {
                    onCloudItemQuery(barcode);
                });
            } else {
                SylalinAlertDialog.show(mActivity, "不存在编码为[" + barcode + "]的商品", null);
            }
            return;
        }

        // Typed input reaches the search only when non-empty; an empty query shows an alert
        // instead.
        if (TextUtils.isEmpty(barcode)) {
            SylalinAlertDialog.show(mActivity, "请输入查询条件", null);
            return;
        }

        if (mSearchResultListPopupWindow != null) {
            mSearchResultListPopupWindow.dismiss();
        }
        mSearchResults.clear();
        // Typed input is searched broadly through DbBase.getItemInfos and all matches go into the
        // shared result list.
        mSearchResults.addAll(DbBase.getItemInfos(barcode));
        // 无搜索结果：条件为数字字母时提示是否云端建档，否则提示未找到
        if (mSearchResults.size() == 0) {
            // Non-alphanumeric queries only report that nothing matched, because cloud creation is
            // offered only for code-like input.
            if (!ExtFunc.isNumberAlphabet(barcode)) {
                SylalinAlertDialog.show(mActivity, "没有找到符合条件的商品", "请检查输入的内容");
            } else if (GCFunc.isAutoNoneBarcodeSale()) {
                SylalinAlertDialog.choice(mActivity, "不存在编码为[" + barcode + "]的商品", "是否从云端建档？", "取消", null, "商品建档", () -> {
                    onCloudItemQuery(barcode);
                });
            } else {
                SylalinAlertDialog.show(mActivity, "不存在编码为[" + barcode + "]的商品", null);
            }

            return;
        }

        mSearchResultAdapter = new SearchItemAdapter(mActivity, mSearchResults);
        // Picking a result closes the popup and adds the chosen item through the common ItemInfo
        // path.
        mSearchResultAdapter.setSelectBlock((succeed, result, response) -> {
            if (succeed) {
                mSearchResultListPopupWindow.dismiss();
                addSaleFlow(result);
            }
        });
        mSearchResultListPopupWindow = new ListPopupWindow(mActivity);
        // The popup sits under the input box at its width and is non-modal, so the box still
        // receives input while it is open.
        mSearchResultListPopupWindow.setWidth(theInputEditText.getWidth());
        mSearchResultListPopupWindow.setAnchorView(theInputEditText);
        mSearchResultListPopupWindow.setModal(false);
        mSearchResultListPopupWindow.setAdapter(mSearchResultAdapter);

        // Fewer than five results wrap their content; five or more get 60% of the screen height,
        // for example 648 px on a 1080 px tall display.
        if (mSearchResults.size() < 5) {
            mSearchResultListPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            DisplayMetrics display = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(display);
            mSearchResultListPopupWindow.setHeight((int) (display.heightPixels * 0.6));
        }
        mSearchResultListPopupWindow.show();
    }

    private void addSaleFlow(ItemInfo itemInfo) {
        // Any add attempt restarts the idle countdown, even one that turns out to have no item.
        startIdleCountDownTimer();
        if (itemInfo == null) return;

        // Repeats the member gate because grid taps, search picks and cloud creation reach this
        // method without passing through the barcode overload.
        if (saleViewModel.getMemberInfoLiveData().getValue() == null && GCFunc.isMustScanMemCardBeforeSale()) {
            SylalinAlertDialog.show(mActivity, "输入会员后才能进行销售", "配置参数可在[设置-业务设置]中更改");
            return;
        }

        showMessage(itemInfo.itemName);

        // A zero-priced item asks for a price; only a positive entry continues, and the item is
        // added with that price.
        if (itemInfo.salePrice == 0) {
            final ItemInfo itemInfoEx = itemInfo;
            ValueInputDialogFragmentEx.newInstance("请输入商品价格", "当前商品价格为0，请核实", "", new AsyncCompleteBlockWithParcelable<Double>() {
                @Override
                public void onComplete(boolean succeed, Double result, String response) {
                    if (succeed && result > 0) {
                        ItemInfo info;

                        try {
                            // The price is set on a clone so the looked-up object keeps its own
                            // price; if cloning fails the item is reloaded by code, and a failed
                            // reload asks for data to be downloaded again.
                            info = itemInfoEx.clone();
                        } catch (Exception ex) {
                            info = DbBase.getItemInfo(itemInfoEx.itemCode);
                        }

                        if (info != null) {
                            info.salePrice = result;

                            // Items whose measureFlag is Z (any case) are sold by weight and take
                            // the weighing path; all others are added directly.
                            if (itemInfoEx.measureFlag.equalsIgnoreCase("Z")) {
                                addWeightSaleFlow(info);
                            } else {
                                saleViewModel.addSaleFlow(info);
                            }
                        } else {
                            Toast.makeText(mActivity, "获取商品信息失败，请重新下传数据", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {

                }
            }).show(getChildFragmentManager(), null);

            return;
        }

        if (itemInfo.measureFlag.equalsIgnoreCase("Z")) {
            addWeightSaleFlow(itemInfo);
        } else {
            saleViewModel.addSaleFlow(itemInfo);
        }
    }

    private void addWeightSaleFlow(final ItemInfo itemInfo) {
        startIdleCountDownTimer();

        // With the weight panel on, the item is only parked; the readWeight callback adds it on
        // the next stable reading and clears it.
        if (GCFunc.isWeightViewEnable()) {
            mCurrentItemInfo = itemInfo;
        } else {
            if (GCFunc.isWeightDevice()) {
                // Without the panel, weight devices use a weighing dialog whose result is rounded
                // to the configured weight precision before the line is added.
                SunmiWeightDialogFragment.newInstance(itemInfo.itemName, itemInfo.unitName, itemInfo.salePrice, new AsyncCompleteBlockWithParcelable<Double>() {
                    @Override
                    public void onComplete(boolean succeed, Double result, String response) {
                        if (succeed) {
                            saleViewModel.addSaleFlow(itemInfo, ExtFunc.round(result, GCFunc.getWeightRound()), true);
                        }
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {

                    }
                }).show(getChildFragmentManager(), null);
            } else {
                // Other devices use a manual weight dialog that returns a complete SaleFlow;
                // freshBit is set to 1 before handing it to addWeightSaleFlow.
                WeightInputDialogFragment.newInstance(itemInfo, new AsyncCompleteBlockWithParcelable<SaleFlow>() {
                    @Override
                    public void onComplete(boolean succeed, SaleFlow result, String response) {
                        if (succeed) {
                            result.freshBit = 1;
                            saleViewModel.addWeightSaleFlow(result);
                        }
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {

                    }
                }).show(getChildFragmentManager(), null);
            }
        }
    }

    private void onCloudItemQuery(String query) {
        // Cloud creation needs a network; offline it stops with an alert before any dialog is
        // shown.
        if (!NetworkChangeReceiver.isNetworkAvailable(mActivity)) {
            SylalinAlertDialog.show(mActivity, "离线销售时无法建档", null);
            return;
        }

        ProgressFragment progressFragment = ProgressFragment.show(mActivity, "请稍后...");
        VMReact.queryCloudItem(query, (succeed, result, response) -> {
            // dismissAllowingStateLoss is used because the query callback can arrive after the
            // activity has saved its state.
            progressFragment.dismissAllowingStateLoss();
            // Only a successful query that actually returned a created item pre-fills the form;
            // otherwise the cashier may open an empty form for manual creation.
            if (succeed && result.createdItem != null) {
                onBuildItemInfo(result, query);
            } else {
                SylalinAlertDialog.choice(mActivity, "在云端查询商品失败", response, "取消", null, "手动建档", () -> {
                    onBuildItemInfo(null, query);
                });
            }
        });
    }

    private void onBuildItemInfo(ItemCreateResponse itemCreateResponse, String query) {
        ItemAddDialogFragment
                .newInstance(true, itemCreateResponse, query, new AsyncCompleteBlockWithParcelable<ItemCreateResponse>() {
                    @Override
                    public void onComplete(boolean succeed, ItemCreateResponse result, String response) {
                        if (succeed) {
                            // The new item is fed back through the barcode path with isScan true,
                            // so a failed lookup ends in an alert rather than a search popup.
                            addSaleFlow(result.createdItem.itemCode, true);
                        }
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {

                    }
                })
                .show(getChildFragmentManager(), null);
    }

    private void onPay(boolean isWxOrder) {
        closeSaleEditLayout();

//      单据金额不能过大
        try {
            // Bills over 1E08 (100000000) cannot be settled; if the total cannot be read the
            // exception is printed and the remaining checks still run.
            double totalAmt = DbSale.getBillTotalAmount(saleViewModel.getSaleBillLiveData().getValue().billNo);
            if (totalAmt > 1E08) {
                SylalinAlertDialog.show(mActivity, "单据金额过大！", "单据金额超过100000000时不能结算");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any earlier payment dialog is dismissed and dropped so only one can be open.
        if (mPayDialogFragment != null) {
            try {
                if (mPayDialogFragment.isAdded()) {
                    mPayDialogFragment.dismissAllowingStateLoss();
                }
                mPayDialogFragment = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (saleViewModel.getMemberInfoLiveData().getValue() == null && GCFunc.isMustScanMemCardBeforeSale()) {
            SylalinAlertDialog.show(mActivity, "输入会员后才能进行销售", "配置参数可在[设置-业务设置]中更改");
            return;
        }

        // The attempt is logged before the permission check, so denied attempts are recorded too.
        DbBase.addOperatorLog("结算");

        if (!saleViewModel.getUserLoginInfo().isCashier) {
            SylalinAlertDialog.show(mActivity, "你没有收银权限", null);
            return;
        }

        // An empty bill never opens payment.
        if (saleViewModel.getSaleFlowLiveData().getValue().size() == 0) {
            SylalinAlertDialog.show(mActivity, "没有录入商品不需要支付", null);
            return;
        }

        // Lines are backed up before promotions change them; Pay_onPayCancel later calls
        // restoreSaleFlow and Pay_onPaySuccess clears the backups.
        DbSale.backupsSaleFlows(saleViewModel.getSaleBillLiveData().getValue().billNo);
        // The edition picks the promotion engine (PubPlan or PubPlanStander); both routes end in
        // showPayFragment on success and a failure alert otherwise.
        if (GCFunc.isXyEdition()) {
            saleViewModel.execPromotionForTOT(new PubPlan.TOTListenerEx() {
                // Helper on the anonymous listener: applies the chosen plans and either opens
                // payment or asks which gift items to take.
                void settleSelectedPlan(ArrayList<PubPlanMaster> plans) {
                    saleViewModel.execPromotionForTOTAfterSelectPlan(plans, new PubPlan.TOTListenerExEx() {
                        @Override
                        public void onShowItemToSelect(PubPlanMaster plan, ArrayList<PubPlanSendExt> datas) {
                            selectPlanItem(plan, datas);
                        }

                        @Override
                        public void onSuccess(ArrayList<SaleFlow> saleFlowList) {
                            showPayFragment(isWxOrder);
                        }

                        @Override
                        public void onFailure(String message) {
                            SylalinAlertDialog.show(mActivity, "进入结账界面失败", "计算促销失败：" + message);
                        }
                    });
                }

                // Shows the gift-item chooser for a plan and passes the chosen list to
                // execPromotionForTOTAfterSelectItem.
                void selectPlanItem(PubPlanMaster plan, ArrayList<PubPlanSendExt> datas) {
                    SelectPubPlanItemFragment.newInstance(plan, datas, new AsyncCompleteBlockWithParcelable<ArrayList<PubPlanSendExt>>() {
                        @Override
                        public void onComplete(boolean succeed, ArrayList<PubPlanSendExt> result, String response) {
                            saleViewModel.execPromotionForTOTAfterSelectItem(plan, result, new PubPlan.TOTListener() {
                                @Override
                                public void onSuccess(ArrayList<SaleFlow> saleFlowList) {
                                    // On success this posts RxBusWaitPubPlanSelectItem(false)
                                    // instead of opening payment directly.
                                    RxBus.getInstance().post(new RxBusWaitPubPlanSelectItem(false));
                                }

                                @Override
                                public void onFailure(String message) {
                                    SylalinAlertDialog.show(mActivity, "进入结账界面失败", "计算促销失败：" + message);
                                }
                            });
                        }

                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        @Override
                        public void writeToParcel(Parcel dest, int flags) {

                        }
                    }).show(getChildFragmentManager(), null);
                }

                @Override
                public void onShowPlanToSelect(ArrayList<SaleFlow> saleFlowList, ArrayList<PubPlanMaster> plans) {
                    // Plan chooser: a non-empty selection is applied through settleSelectedPlan;
                    // an empty or cancelled selection goes straight to payment without the
                    // optional plans.
                    SelectPubPlanFragment.newInstance(plans, new AsyncCompleteBlockWithParcelable<ArrayList<PubPlanMaster>>() {
                        @Override
                        public void onComplete(boolean succeed, ArrayList<PubPlanMaster> result, String response) {
                            if (succeed && result.size() != 0) {
                                settleSelectedPlan(result);
                            } else {
                                showPayFragment(isWxOrder);
                            }
                        }

                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        @Override
                        public void writeToParcel(Parcel dest, int flags) {

                        }
                    }).show(getChildFragmentManager(), null);
                }

                // No choice needed: promotions are already applied and payment opens.
                @Override
                public void onSuccess(ArrayList<SaleFlow> saleFlowList) {
                    showPayFragment(isWxOrder);
                }

                @Override
                public void onFailure(String message) {
                    SylalinAlertDialog.show(mActivity, "进入结账界面失败", "计算促销失败：" + message);
                }
            });
        } else {
            saleViewModel.execPromotionForTOT(new PubPlanStander.TOTListenerEx() {
                @Override
                public void onShowPlanToSelect(ArrayList<SaleFlow> saleFlowList, ArrayList<PromotionItem> plans) {
                    // Standard engine chooser: a non-empty selection is applied through
                    // settleSelectPlan, otherwise payment opens as is.
                    SelectPubPlanStanderFragment.newInstance(plans, new AsyncCompleteBlockWithParcelable<ArrayList<PromotionItem>>() {
                        @Override
                        public void onComplete(boolean succeed, ArrayList<PromotionItem> result, String response) {
                            if (succeed && result.size() != 0) {
                                settleSelectPlan(result);
                            } else {
                                showPayFragment(isWxOrder);
                            }
                        }

                        void settleSelectPlan(ArrayList<PromotionItem> promotions) {
                            saleViewModel.execPromotionForTOTAfterSelectPlan(promotions, new PubPlanStander.TOTListenerExEx() {
                                @Override
                                public void onSuccess(ArrayList<SaleFlow> saleFlowList) {
                                    showPayFragment(isWxOrder);
                                }

                                @Override
                                public void onFailure(String message) {
                                    SylalinAlertDialog.show(mActivity, "进入结账界面失败", "计算促销失败：" + message);
                                }

                                // The standard engine has no gift-item step here, so this callback
                                // does nothing.
                                @Override
                                public void onShowItemToSelect(PubPlanMaster plan, ArrayList<?> datas) {

                                }
                            });
                        }

                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        @Override
                        public void writeToParcel(Parcel dest, int flags) {

                        }
                    }).show(getChildFragmentManager(), null);
                }

                @Override
                public void onSuccess(ArrayList<SaleFlow> saleFlowList) {
                    showPayFragment(isWxOrder);
                }

                @Override
                public void onFailure(String message) {
                    SylalinAlertDialog.show(mActivity, "进入结账界面失败", "计算促销失败：" + message);
                }
            });
        }
    }

    private void showPayFragment(boolean isWxOrder) {
        // Style 1 uses PayDialogFragmentEx with mode 0 only for a mobile payment on a non-refund
        // bill and mode 2 otherwise: mobile pay on a sale gives 0, the pay button gives 2. Other
        // styles pass the flag to PayDialogFragment.
        if (GCFunc.getPayViewStyle(mActivity) == 1) {
            mPayDialogFragment = PayDialogFragmentEx.newInstance(
                    saleViewModel.getSaleBillLiveData().getValue().saleWay != 1 && isWxOrder ? 0 : 2
            );
        } else {
            mPayDialogFragment = PayDialogFragment.newInstance(isWxOrder);
        }

        // The dialog's class simple name serves as its fragment tag.
        mPayDialogFragment.show(getChildFragmentManager(), mPayDialogFragment.getClass().getSimpleName());
    }

    private void Pay_onPayCashInfoChanged(double cash, double chg) {
        //兼容联迪设备
        if (Build.BRAND.contains("LANDI") && ExtFunc.hasSecondScreen(mActivity)) {
            LDPresentationActivity.postCashPayInfo(true, cash, chg);
        } else {
            // Devices outside the LDPresentationActivity branch get a second-screen bus event with
            // action 3 carrying the cash entered and the change.
            RxBusSecondScreenEvent secondScreenEvent = new RxBusSecondScreenEvent();
            secondScreenEvent.activity = mActivity;
            secondScreenEvent.action = 3;
            secondScreenEvent.cash = cash;
            secondScreenEvent.oddChg = chg;
            RxBus.getInstance().post(secondScreenEvent);
        }

        // The LED display shows the change when it is positive, otherwise the cash amount; for
        // example, 100 tendered on 85 shows 15 as change.
        if (Build.MANUFACTURER.equalsIgnoreCase("POSIN")) {
            if (chg > 0) {
                PosinLedCustomerDisplayUtils.ledDisplayChange(ExtFunc.formatDoubleValue(chg));
            } else {
                PosinLedCustomerDisplayUtils.ledDisplayPayment(ExtFunc.formatDoubleValue(cash));
            }
        }
    }

    private void Pay_onPayChangeData() {
        // Payment-side data changes only need the customer display redrawn.
        updateSecondScreenDisplay(false);
    }

    private void Pay_onPayCancel() {
        // Cancelling payment puts back the lines backed up in onPay, undoing promotion changes
        // made before the dialog opened.
        saleViewModel.restoreSaleFlow();

        mPayDialogFragment = null;
    }

    private void Pay_onPaySuccess() {
        // Success starts the next bill and drops the backups, so a later cancel cannot restore
        // this bill's lines.
        saleViewModel.startNewBill();
        DbSale.clearBackupSaleFlows();
        mPayDialogFragment = null;
        Toast.makeText(mActivity, "结账成功", Toast.LENGTH_SHORT).show();
    }

    private void onDeleteBill() {
        closeSaleEditLayout();
        // Whole-bill cancel needs grant value 131072 in the logged-in user's posGrant; without it
        // only an alert is shown.
        if (!Operator.hasGrant(DbBase.getUserLoginInfo().posGrant, 131072)) {
            SylalinAlertDialog.show(mActivity, "你没有整单取消权限", null);
        } else {
            SylalinAlertDialog.ask(mActivity, "整单取消？", null, "否", null, "是", () -> saleViewModel.resetSaleBill());
        }
    }

    private void onInputVip() {
        // The member button toggles: with a member set it asks to remove them, otherwise it opens
        // the member dialog.
        if (saleViewModel.getMemberInfoLiveData().getValue() != null) {
            SylalinAlertDialog.ask(mActivity, "取消会员？", null, "否", null, "是", () -> saleViewModel.setMemberInfo(null));
        } else {
            VipDialogFragment vipDialogFragment = new VipDialogFragment();
            vipDialogFragment.show(getChildFragmentManager(), vipDialogFragment.getClass().getSimpleName());
        }
    }

    private void onInputSaleMan() {
        // The salesperson button also toggles, removing a salesperson when saleManId is positive
        // and otherwise picking one through the dialog.
        DbBase.addOperatorLog("营业员");

        if (saleViewModel.getSaleBillLiveData().getValue().saleManId > 0) {
            SylalinAlertDialog.ask(mActivity, "取消营业员？", null, "否", null, "是", () -> saleViewModel.setSaleMan(null));
        } else {
            InputSaleManDialogFragment.newInstance(new AsyncCompleteBlockWithParcelable<SaleMan>() {
                @Override
                public void onComplete(boolean succeed, SaleMan result, String response) {
                    if (succeed) {
                        saleViewModel.setSaleMan(result);
                    }
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {

                }
            }).show(getChildFragmentManager(), null);
        }
    }

    private void onSuspendBill() {
        DbBase.addOperatorLog("挂单");
        // Refund bills cannot be suspended or resumed; a sale bill with lines is suspended, and an
        // empty one opens the resume list when suspended bills exist.
        if (saleViewModel.getSaleBillLiveData().getValue().saleWay == 1) {
            SylalinAlertDialog.show(mActivity, "退货状态不能挂单或取单", null);
        } else {
            if (saleViewModel.getSaleFlowLiveData().getValue().size() > 0) {
                saleViewModel.suspendBill();
            } else {
                if (DbSale.getSuspendBillNum() == 0) {
                    SylalinAlertDialog.show(mActivity, "不存在挂单", null);
                } else {
                    SuspendBillDialogFragment.newInstance(new AsyncCompleteBlockWithParcelable<String>() {
                        @Override
                        public void onComplete(boolean succeed, String result, String response) {
                            if (succeed) {
                                saleViewModel.resumeBill(result);
                            }
                        }

                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        @Override
                        public void writeToParcel(Parcel dest, int flags) {

                        }
                    }).show(getChildFragmentManager(), null);
                }
            }

        }
    }

    private void onChangeSaleWay() {
        // The sale mode can change only while the bill is empty; the alert names the mode being
        // switched to.
        int saleFlowCount = saleViewModel.getSaleFlowLiveData().getValue().size();
        if (saleFlowCount > 0) {
            SylalinAlertDialog.show(mActivity, "已有商品记录，不能切换为" + (saleViewModel.getSaleBillLiveData().getValue().saleWay != 0 ? "销售" : "退货"), null);
            return;
        }

        if (saleViewModel.getSaleBillLiveData().getValue().saleWay == 0) {
            // In sale mode a popup 60 px wider than the button offers bill-based return or a plain
            // switch to refund; in refund mode the button switches straight back to sale.
            int width = theRefundButton.getWidth() + 60;
            ReturnItemPopupWindow popupWindow = new ReturnItemPopupWindow(mActivity, width, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOnClickListener(view -> {
                if (view.getId() == R.id.theBillReturnTextView) {
                    onBillReturn();
                } else {
                    // A plain switch to refund needs grant value 32 in the user's posGrant.
                    if (!Operator.hasGrant(saleViewModel.getUserLoginInfo().posGrant, 32)) {
                        SylalinAlertDialog.show(mActivity, "你没有退货权限", null);
                        return;
                    }

                    theRefundButton.setText("取消退货");
                    saleViewModel.setSaleWay(1);
                }
            });
            int[] location = new int[2];
            theRefundButton.getLocationOnScreen(location);
            // The popup is placed 30 px left of the button and raised by its measured height so it
            // sits above the button.
            popupWindow.showAtLocation(theRefundButton, Gravity.NO_GRAVITY, location[0] - 30, location[1] - popupWindow.getContentView().getMeasuredHeight());
        } else {
            theRefundButton.setText("退货");
            saleViewModel.setSaleWay(0);
        }
    }

    private void onBillReturn() {
        DbBase.addOperatorLog("按单退货");
        // Bill-based return needs grant value 16, a network connection and an empty bill, checked
        // in that order.
        if (!Operator.hasGrant(saleViewModel.getUserLoginInfo().posGrant, 16)) {
            SylalinAlertDialog.show(mActivity, "你没有按单退货权限", null);
        } else if (!NetworkChangeReceiver.isNetworkAvailable(mActivity)) {
            SylalinAlertDialog.show(mActivity, "离线销售不支持按单退货", "POS系统会在网络无法连接时转换为离线销售状态\n此时部分需要联网的功能不可使用");
        } else if (saleViewModel.getSaleFlowLiveData().getValue().size() > 0) {
            SylalinAlertDialog.show(mActivity, "已存在商品销售不能按单退货", null);
        } else {
            // Any member is removed before the return dialog opens.
            saleViewModel.setMemberInfo(null);
            showMessage("按单退货");
            BillReturnDialogFragment.newInstance(new AsyncCompleteBlockWithParcelable<Object>() {
                @Override
                public void onComplete(boolean succeed, Object result, String response) {
                    // The bill is reset when the return dialog completes, whatever its result.
                    saleViewModel.resetSaleBill();
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {

                }
            }).show(getChildFragmentManager(), null);
        }
    }

    private void onShowSaleFunction() {
        // Function menu used in simple mode, where the edit panel is not available; each entry
        // runs against the line selected in the adapter.
        int width = theSaleFunctionButton.getWidth() + 60;
        SaleFunctionPopupWindow popupWindow = new SaleFunctionPopupWindow(mActivity, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnClickListener(view -> {
            if (view.getId() == R.id.theDeleteTextView) {
                onDeleteSaleFlow();
            } else if (view.getId() == R.id.thePresentTextView) {
                onPresent();
            } else if (view.getId() == R.id.theDiscountTextView) {
                onDiscount();
            } else if (view.getId() == R.id.theBargainningTextView) {
                onBargainning();
            } else if (view.getId() == R.id.theQtyTextView) {
                onEditSaleFlowQty();
            }
        });

        popupWindow.setBackground(R.drawable.abc_popup);
        int[] location = new int[2];
        theSaleFunctionButton.getLocationOnScreen(location);
        // Raised a further 8 px over the button, and 30 px to its left, compared with the refund
        // popup.
        popupWindow.showAtLocation(theSaleFunctionButton, Gravity.NO_GRAVITY, location[0] - 30, location[1] - popupWindow.getContentView().getMeasuredHeight() - 8);
    }

    private void onDeleteSaleFlow() {
        int saleFlowCount = saleViewModel.getSaleFlowLiveData().getValue().size();
        int index = mSaleFlowAdapter.getSelectedIndex();

        if (index < 0 || index > saleFlowCount - 1) {
            SylalinAlertDialog.show(mActivity, "需要选中一行商品才能继续当前操作", null);
            return;
        }

        SaleFlow saleFlow = saleViewModel.getSaleFlowLiveData().getValue().get(index);
        if (saleFlow.discountType == SaleRepository.DISCOUNT_TIME_CARD &&
                saleViewModel.getMemberInfoLiveData().getValue() != null) {
            SylalinAlertDialog.show(mActivity, "已使用次卡的商品不能删除", "请先取消会员");
            return;
        }

        // Deletion is a quantity of 0, so it passes the same time-card and limit checks as any
        // quantity change.
        setSaleFlowQty(saleFlow, 0);
    }

    private void onPresent() {
        DbBase.addOperatorLog("赠送");

        int saleFlowCount = saleViewModel.getSaleFlowLiveData().getValue().size();
        int index = mSaleFlowAdapter.getSelectedIndex();

        if (index < 0 || index > saleFlowCount - 1) {
            SylalinAlertDialog.show(mActivity, "需要选中一行商品才能继续当前操作", null);
            return;
        }

        SaleFlow saleFlow = saleViewModel.getSaleFlowLiveData().getValue().get(index);
        if (saleFlow.discountType == SaleRepository.DISCOUNT_TIME_CARD &&
                saleViewModel.getMemberInfoLiveData().getValue() != null) {
            SylalinAlertDialog.show(mActivity, "已使用次卡的商品不能赠送", "请先取消会员");
            return;
        }

        // 已赠送的商品再次操作则取消赠送
        if (saleFlow.discountType == SaleRepository.DISCOUNT_GIVE) {
            saleViewModel.cancelSaleFlowPresent(saleFlow);
            return;
        }

        // In the edition checked by GCFunc.isXyEdition a line must allow giving; elsewhere it must
        // be discountable.
        if (GCFunc.isXyEdition() ? !saleFlow.allowGive : !saleFlow.discountAble) {
            SylalinAlertDialog.show(mActivity, "商品不可赠送", null);
            return;
        }

        // The giving step is wrapped as a task so it can run either at once or after another
        // operator authorizes.
        DispatchTask task = () -> {
            saleViewModel.saleFlowPresent(saleFlow);
            showMessage("赠送成功");
        };

        // Without grant 8192 another operator can authorize; the task runs only when the
        // authorization reports err 0.
        if (!saleViewModel.getOperator().hasGrant(8192)) {
            SylalinAlertDialog.choice(mActivity, "你没有赠送权限", "请选择他人授权", "取消", null, "授权", () -> {
                SaleUtil.onEmpower(mActivity, "赠送授权", 8192, new SaleUtil.OnEmpowerBlock() {
                    @Override
                    public void onEmpower(int err, Operator operator) {
                        if (err == 0) {
                            task.execute();
                        }
                    }
                });
            });
        } else {
            task.execute();
        }
    }

    private void onDiscount() {
        DbBase.addOperatorLog("折扣");

        int saleFlowCount = saleViewModel.getSaleFlowLiveData().getValue().size();
        int index = mSaleFlowAdapter.getSelectedIndex();

        if (index < 0 || index > saleFlowCount - 1) {
            SylalinAlertDialog.show(mActivity, "需要选中一行商品才能继续当前操作", null);
            return;
        }

        SaleFlow saleFlow = saleViewModel.getSaleFlowLiveData().getValue().get(index);
        if (saleFlow.discountType == SaleRepository.DISCOUNT_TIME_CARD &&
                saleViewModel.getMemberInfoLiveData().getValue() != null) {
            SylalinAlertDialog.show(mActivity, "已使用次卡的商品不能折扣", "请先取消会员");
            return;
        }

        if (saleFlow.discountType == SaleRepository.DISCOUNT_GIVE) {
            SylalinAlertDialog.show(mActivity, "已赠送商品不能折扣", null);
            return;
        }

        if (!saleFlow.discountAble) {
            SylalinAlertDialog.show(mActivity, "商品不可折扣", null);
            return;
        }

        // One-element array so the authorization callback can swap in the authorizing operator,
        // which the task then passes to the discount dialog.
        final Operator[] operators = new Operator[]{saleViewModel.getOperator()};
        DispatchTask task = () -> {
            // The dialog gets the acting operator and the line index; its integer result is
            // applied to the line through discountOne.
            DiscountDialogFragment.newInstance(operators[0], index, new AsyncCompleteBlockWithParcelable<Integer>() {
                @Override
                public void onComplete(boolean succeed, Integer result, String response) {
                    if (succeed) {
                        saleViewModel.discountOne(saleFlow, result);
                        showMessage("商品折扣成功");
                    }
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {

                }
            }).show(getChildFragmentManager(), null);
        };

        // Without grant 2 another operator can authorize; after an err of 0 that operator is used
        // for the discount.
        if (!operators[0].hasGrant(2)) {
            SylalinAlertDialog.choice(mActivity, "你没有折扣权限", "请选择他人授权", "取消", null, "授权", () -> {
                SaleUtil.onEmpower(mActivity, "折扣授权", 2, new SaleUtil.OnEmpowerBlock() {
                    @Override
                    public void onEmpower(int err, Operator operator) {
                        if (err == 0) {
                            operators[0] = operator;
                            task.execute();
                        }
                    }
                });
            });
        } else {
            task.execute();
        }
    }

    private void onBargainning() {
        DbBase.addOperatorLog("议价");

        int saleFlowCount = saleViewModel.getSaleFlowLiveData().getValue().size();
        int index = mSaleFlowAdapter.getSelectedIndex();

        if (index < 0 || index > saleFlowCount - 1) {
            SylalinAlertDialog.show(mActivity, "需要选中一行商品才能继续当前操作", null);
            return;
        }

        SaleFlow saleFlow = saleViewModel.getSaleFlowLiveData().getValue().get(index);
        if (saleFlow.discountType == SaleRepository.DISCOUNT_TIME_CARD &&
                saleViewModel.getMemberInfoLiveData().getValue() != null) {
            SylalinAlertDialog.show(mActivity, "已使用次卡的商品不能议价", "请先取消会员");
            return;
        }

        if (saleFlow.discountType == SaleRepository.DISCOUNT_GIVE) {
            SylalinAlertDialog.show(mActivity, "已赠送商品不能议价", null);
            return;
        }

        // In the edition checked by GCFunc.isXyEdition the line must allow price changes;
        // elsewhere it must be discountable.
        if (GCFunc.isXyEdition() ? !saleFlow.allowChangePrice : !saleFlow.discountAble) {
            SylalinAlertDialog.show(mActivity, "商品不可议价", null);
            return;
        }

        final Operator[] operators = new Operator[]{saleViewModel.getOperator()};
        DispatchTask task = () -> {
            BargainningDialogFragment.newInstance(operators[0], index, new AsyncCompleteBlockWithParcelable<BargainningDialogFragment.BargainningResult>() {
                @Override
                public void onComplete(boolean succeed, BargainningDialogFragment.BargainningResult result, String response) {
                    if (succeed) {
                        // The price, mode and discount from the dialog result are passed together
                        // to bargainningOne.
                        saleViewModel.bargainningOne(saleFlow, result.bargain_price, result.bargain_mode, result.bargain_disc);
                        showMessage("商品议价成功");
                    }
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {

                }
            }).show(getChildFragmentManager(), null);
        };

        // Without grant 1 another operator can authorize; that operator replaces the current one
        // for the price dialog.
        if (!operators[0].hasGrant(1)) {
            SylalinAlertDialog.choice(mActivity, "你没有议价权限", "请选择他人授权", "取消", null, "授权", () -> {
                SaleUtil.onEmpower(mActivity, "议价授权", 1, new SaleUtil.OnEmpowerBlock() {
                    @Override
                    public void onEmpower(int err, Operator operator) {
                        if (err == 0) {
                            operators[0] = operator;
                            task.execute();
                        }
                    }
                });
            });
        } else {
            task.execute();
        }
    }

    public void onEditSaleFlowQty() {
        int saleFlowCount = saleViewModel.getSaleFlowLiveData().getValue().size();
        int index = mSaleFlowAdapter.getSelectedIndex();

        if (index < 0 || index > saleFlowCount - 1) {
            SylalinAlertDialog.show(mActivity, "需要选中一行商品才能继续当前操作", null);
            return;
        }

        SaleFlow saleFlow = saleViewModel.getSaleFlowLiveData().getValue().get(index);
        // Unlike setSaleFlowQty, time-card lines are refused here whether or not a member is set.
        if (saleFlow.discountType == SaleRepository.DISCOUNT_TIME_CARD) {
            SylalinAlertDialog.show(mActivity, "已使用次卡的商品不能更改数量", null);
            return;
        }

        // Lines with freshBit 13 or 18 cannot have their quantity edited.
        if (saleFlow.freshBit == 13 || saleFlow.freshBit == 18) {
            SylalinAlertDialog.show(mActivity, "生鲜商品不能更改数量", null);
            return;
        }

        ValueInputDialogFragmentEx.newInstance("数量", new AsyncCompleteBlockWithParcelable<Double>() {
            @Override
            public void onComplete(boolean succeed, Double result, String response) {
                if (succeed) {
                    setSaleFlowQty(saleFlow, ExtFunc.round(result, 2));
                }
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {

            }
        }).show(getChildFragmentManager(), null);
    }

    private void onMobilePay() {
        // Mobile payment is refused for refund bills, and otherwise runs onPay with the mobile
        // flag set.
        if (saleViewModel.getSaleBillLiveData().getValue().saleWay == 1) {
            SylalinAlertDialog.show(mActivity, "退货不能使用扫码付", null);
            return;
        }

        onPay(true);
    }

    private void onSelectSaleFlow(int index) {
        // The view model's current index is updated first, so the list observer highlights this
        // row on its next change.
        saleViewModel.setCurrentSaleFlowIndex(index);

        // An out-of-range index throws here; the exception is swallowed and the message bar is
        // just left unchanged.
        try {
            SaleFlow saleFlow = saleViewModel.getSaleFlowLiveData().getValue().get(index);
            if (saleFlow != null)
                showMessage(saleFlow.itemName);
        } catch (Exception e) {

        }

        // Simple mode has no edit panel, so selection stops after updating the index and message.
        if (GCFunc.getSaleItemDisplayMode() == 2) return;

        showSaleEditLayout(index);
    }

    private void showSaleEditLayout(int index) {
        if (GCFunc.getSaleItemDisplayMode() == 2) return;

        try {
            theSaleEditLayout.setVisibility(View.VISIBLE);
            // The panel shows the line at the index captured now; the callbacks below keep using
            // that same index.
            theSaleEditLayout.setSaleFlow(saleViewModel.getSaleFlowLiveData().getValue().get(index));
            theSaleEditLayout.setOnFunctionFragmentClickListener(new ItemEditLayout.OnFunctionFragmentClickListener() {
                @Override
                public void onFunctionFragmentDiscountClick() {
                    onDiscount();
                    closeSaleEditLayout();
                }

                @Override
                public void onFunctionFragmentBargainClick() {
                    onBargainning();
                    closeSaleEditLayout();
                }

                @Override
                public void onFunctionFragmentGiveClick() {
                    onPresent();
                    closeSaleEditLayout();
                }

                @Override
                public void onFunctionFragmentDeleteClick() {
                    onDeleteSaleFlow();
                    closeSaleEditLayout();
                }

                @Override
                public void onFunctionCountChanged(double count) {
                    // Quantities above 100000 are refused before the line is even looked up.
                    if (count > 100000) {
                        SylalinAlertDialog.show(mActivity, "数量不能大于100000", null);
                    } else {
                        // The captured index is checked against the current line count because
                        // lines may have changed while the panel was open.
                        if (index < 0 || index >= saleViewModel.getSaleFlowLiveData().getValue().size()) {
                            // 数据发生了变化
                            closeSaleEditLayout();
                        } else {
                            SaleFlow saleFlow = saleViewModel.getSaleFlowLiveData().getValue().get(index);

                            // Lines with freshBit 13 or 18 keep their quantity; the panel stays
                            // open after the alert.
                            if (saleFlow.freshBit == 13 || saleFlow.freshBit == 18) {
                                SylalinAlertDialog.show(mActivity, "生鲜条码商品不能修改数量", null);
                            } else {
                                setSaleFlowQty(saleFlow, count);
                                closeSaleEditLayout();
                            }
                        }
                    }
                }

                @Override
                public void onFunctionClose() {
                    closeSaleEditLayout();
                }

                @Override
                public void onReGetWeight() {
                    // Re-weighing uses the adapter's selected row, not the panel's index.
                    reGetSaleFlowWeight();
                    closeSaleEditLayout();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeSaleEditLayout() {
        // Simple mode has no panel to close.
        if (GCFunc.getSaleItemDisplayMode() == 2) return;
        if (theSaleEditLayout != null) {
            theSaleEditLayout.setVisibility(View.GONE);
        }
    }

    /*
    [副屏显示]*/
    private void updateSecondScreenDisplay(boolean force) {
        try {
            SaleBill saleBill = saleViewModel.getSaleBillLiveData().getValue();
            // Only devices with a second screen are sent the bill; devices matching the
            // LDPresentationActivity brand check get it through that activity instead of the bus.
            if (ExtFunc.hasSecondScreen(mActivity)) {
                //兼容联迪设备
                if (Build.BRAND.contains("LANDI") && ExtFunc.hasSecondScreen(mActivity)) {
                    LDPresentationActivity.postSaleFlowDisplayEvent(saleBill, saleViewModel.getSaleFlowLiveData().getValue());
                } else {
                    // The event carries the original total, the promotion amount and their
                    // difference; for example 100 and 15 give 85 to pay.
                    double totalAmt = DbSale.getBillSrcTotalAmount(saleBill.billNo);
                    double promotionAmt = DbSale.getBillPromotionAmount(saleBill.billNo);

                    RxBusSecondScreenEvent secondScreenEvent = new RxBusSecondScreenEvent();
                    secondScreenEvent.activity = mActivity;
                    secondScreenEvent.action = 2;
                    secondScreenEvent.saleBill = saleBill;
                    secondScreenEvent.totalAmt = totalAmt;
                    secondScreenEvent.promotionAmt = promotionAmt;
                    secondScreenEvent.needPayAmt = totalAmt - promotionAmt;
                    secondScreenEvent.saleFlows = saleViewModel.getSaleFlowLiveData().getValue();
                    // force is forwarded as given: true from onResume, false from total and
                    // payment-data updates.
                    secondScreenEvent.force = force;
                    RxBus.getInstance().post(secondScreenEvent);
                }
            }

            // The sender for ExtFunc.isAliIotDevice screens runs on every update; it checks the
            // device itself.
            sendAliSecondScreenEvent(0, 0);

            // The LED total is recomputed from DbSale as original total minus promotion amount.
            if (Build.MANUFACTURER.equalsIgnoreCase("POSIN")) {
                PosinLedCustomerDisplayUtils.ledDisplayTotal(
                        ExtFunc.formatDoubleValue(
                                DbSale.getBillSrcTotalAmount(saleBill.billNo) - DbSale.getBillPromotionAmount(saleBill.billNo)
                        )
                );
            }
        } catch (Exception e) {
        }
    }

    private void sendAliSecondScreenEvent(double inputCash, double oddChg) {
        // Runs on a background thread, reading the current LiveData values and the database there
        // before posting to the bus.
        GCD.dispatch_async_in_thread(() -> {
            if (ExtFunc.isAliIotDevice(mActivity)) {
                // With no lines the screen is told to show its full-screen poster (code 1) and no
                // bill data is sent.
                if (saleViewModel.getSaleFlowLiveData().getValue().size() == 0) {
                    JSONObject payload = new JSONObject();
                    payload.put("code", 1);
                    payload.put("data", new JSONObject());
                    payload.put("message", "全屏显示海报");

                    RxBus.getInstance().post(new RxBusAliSecondScreenEvent(payload));
                    return;
                }

                final SaleBill bill = saleViewModel.getSaleBillLiveData().getValue();

                JSONObject payload = new JSONObject();
                // Code 2 carries the bill without cash, code 3 with cash; the callers here pass 0
                // and 0, so they send code 2 without the cash fields.
                payload.put("code", inputCash == 0 ? 2 : 3);

                //  data
                JSONObject data = new JSONObject();
                data.put("billNo", bill.billNo);
                data.put("totalQty", DbSale.getBillItemQty(bill.billNo));
                double totalAmt = DbSale.getBillSrcTotalAmount(bill.billNo);
                double promotionAmt = DbSale.getBillPromotionAmount(bill.billNo);
                // The amount to pay is rounded to two decimals, for example 100.005 − 15 gives
                // 85.01 or 85.0 depending on binary rounding.
                double needPayAmt = ExtFunc.round(totalAmt - promotionAmt, 2);
                data.put("totalAmount", totalAmt);
                data.put("promotionAmount", promotionAmt);
                data.put("needPayAmount", needPayAmt);
                // saleWay 0 is sent as A and any other value as B.
                data.put("saleWay", bill.saleWay == 0 ? "A" : "B");
                if (inputCash > 0) {
                    data.put("cashInput", inputCash);
                    data.put("oddCharge", oddChg);
                }

                // Each line is sent with its row number, code, name, current and original price,
                // quantity, amount and discount type.
                JSONArray items = new JSONArray();
                for (SaleFlow saleFlow : saleViewModel.getSaleFlowLiveData().getValue()) {
                    JSONObject item = new JSONObject();
                    item.put("rowNo", saleFlow.rowNo);
                    item.put("itemCode", saleFlow.itemCode);
                    item.put("itemName", saleFlow.itemName);
                    item.put("price", saleFlow.price);
                    item.put("originPrice", saleFlow.originalPrice);
                    item.put("qty", saleFlow.qty);
                    item.put("amount", saleFlow.amount);
                    item.put("discountType", saleFlow.discountType);
                    items.add(item);
                }

                data.put("items", items);
                payload.put("data", data);

                payload.put("message", "显示商品列表");

                RxBus.getInstance().post(new RxBusAliSecondScreenEvent(payload));
            }
        });
    }

    private void readWeight() {
        // This branch matches brand and model exactly, unlike the contains checks used for the
        // input box.
        if (Build.BRAND.equals("SUNMI") && Build.MODEL.equals("S2")) {
            ApplicationEx appEx = (ApplicationEx) mActivity.getApplication();
            ScaleManager scaleManager = appEx.getScaleManager();

            // Runs on a background thread; cancelGetData comes before getData so calling
            // readWeight again, as reGetSaleFlowWeight does, replaces the reading instead of
            // adding a second one.
            GCD.dispatch_async_in_thread(() -> {
                try {
                    scaleManager.cancelGetData();
                    scaleManager.getData(new GetDataCallback() {
                        @Override
                        public void OnDataReceived(String weight, String unit, boolean stabled) {
                            // unit单位, stabled是否稳定, weight重量(克)
                            if (isVisible()) {
                                // The scale reports grams as text; dividing by 1000 gives
                                // kilograms, so 1234 becomes 1.234 before rounding to the
                                // configured weight precision.
                                double dbValue = ExtFunc.round(ExtFunc.parseDouble(weight) / 1000.0, GCFunc.getWeightRound());

                                theNetTextView.setText(ExtFunc.formatDoubleValue4(dbValue));
                                theStableTextView.setSelected(stabled);

                                // Only a stable reading with a pending item adds a line; the
                                // pending item is cleared even when the net is 0, so the item must
                                // be selected again.
                                if (stabled && mCurrentItemInfo != null) {
                                    theWeightPriceTextView.setText(ExtFunc.formatDoubleValue4(mCurrentItemInfo.salePrice));
                                    theWeightAmtTextView.setText(ExtFunc.formatDoubleValue(mCurrentItemInfo.salePrice * dbValue));

                                    mWeightNet = dbValue;
                                    mWeightTare = 0;
                                    if (mWeightNet > 0) {
                                        saleViewModel.addSaleFlow(mCurrentItemInfo, mWeightNet, true);
                                    } else {
                                        Toast.makeText(mActivity, "请放置商品", Toast.LENGTH_SHORT).show();
                                    }
                                    mCurrentItemInfo = null;
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } else if (GCFunc.isLongflyWeightDevice()) {
            try {
                // The scale driver signals through message code 100, after which the latest
                // weight, tare and stability are read into one-element arrays.
                mLongFlyScale = new Longfly_Scale(mActivity, new Handler(msg -> {
                    if (msg.what == 100) {
                        int[] weight = new int[1];
                        int[] tare = new int[1];
                        int[] stable = new int[1];
                        double net;
                        int results = mLongFlyScale.get_weights_longfly(weight, tare, stable);
                        // Negative results other than −1 are errors: −2 to −5 each show a toast
                        // and nothing is displayed; −1 and non-negative results are displayed.
                        if (results < 0 && results != -1) {
                            if (results == -2) {
                                Toast.makeText(getActivity(), "已超重", Toast.LENGTH_SHORT).show();
                            }
                            if (results == -3) {
                                Toast.makeText(getActivity(), "零点未标定", Toast.LENGTH_SHORT).show();
                            }
                            if (results == -4) {
                                Toast.makeText(getActivity(), "任意点未标定", Toast.LENGTH_SHORT).show();
                            }
                            if (results == -5) {
                                Toast.makeText(getActivity(), "开机自动清零失败", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (isVisible()) {
                                // Weight and tare arrive in grams and are shown in kilograms, so
                                // 2500 becomes 2.5.
                                net = ExtFunc.round((double) weight[0] / 1000d, GCFunc.getWeightRound());
                                theNetTextView.setText(ExtFunc.formatDoubleValue4(net));
                                theTareTextView.setText(ExtFunc.formatDoubleValue4((double) tare[0] / 1000d));
                                // A reading counts as stable only when the weight is positive and
                                // the stability flag is 1.
                                final boolean isStable = weight[0] > 0 && stable[0] == 1;
                                theStableTextView.setSelected(isStable);

                                // While an item is pending its price and the running amount follow
                                // every reading, but the line is added only on a stable one.
                                if (mCurrentItemInfo != null) {
                                    //称算商品价格
                                    theWeightPriceTextView.setText(ExtFunc.formatDoubleValue4(mCurrentItemInfo.salePrice));

                                    //称算合计价格
                                    theWeightAmtTextView.setText(ExtFunc.formatDoubleValue(mCurrentItemInfo.salePrice * net));
                                    if (isStable) {
                                        mWeightNet = net;
                                        mWeightTare = (double) tare[0];
                                        if (mWeightNet > 0) {
                                            saleViewModel.addSaleFlow(mCurrentItemInfo, mWeightNet, true);
                                        } else {
                                            Toast.makeText(mActivity, "请放置商品", Toast.LENGTH_SHORT).show();
                                        }
                                        mCurrentItemInfo = null;
                                    }
                                }
                            }
                        }
                    }
                    return false;
                }));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (GCFunc.isYsWeightDevice()) {
            ScalesFactory.getInstance().addWeightObserver(new ScalesFactory.ResponseObserver<WeightInfo>() {
                @Override
                public void onResponse(WeightInfo response) {
                    if (isVisible()) {
                        // Net weight is parsed from the response text without the divide-by-1000
                        // used by the other scales, then rounded to the weight precision.
                        double dbNet = ExtFunc.round(ExtFunc.parseDouble(response.getNetWeight()), GCFunc.getWeightRound());
                        double dbTare = ExtFunc.parseDouble(response.getTareWeight());

                        theNetTextView.setText(ExtFunc.formatDoubleValue4(dbNet));
                        theTareTextView.setText(ExtFunc.formatDoubleValue4(dbTare));
                        theStableTextView.setSelected(response.isStb());

                        if (response.isStb() && mCurrentItemInfo != null) {
                            theWeightPriceTextView.setText(ExtFunc.formatDoubleValue4(mCurrentItemInfo.salePrice));
                            theWeightAmtTextView.setText(ExtFunc.formatDoubleValue(mCurrentItemInfo.salePrice * dbNet));

                            mWeightNet = dbNet;
                            mWeightTare = dbTare;
                            if (mWeightNet > 0) {
                                saleViewModel.addSaleFlow(mCurrentItemInfo, mWeightNet, true);
                            } else {
                                Toast.makeText(mActivity, "请放置商品", Toast.LENGTH_SHORT).show();
                            }
                            mCurrentItemInfo = null;
                        }
                    }
                }
            });

            ScalesFactory.getInstance().addScalesErrorObserver(new ScalesFactory.ScalesErrorObserver() {
                @Override
                public void onError(Throwable throwable) {

                }
            });

            // The serial path and baud rate come from the JHService info map, falling back to
            // /dev/ttyS4 and 9600 when absent or empty.
            String scales_path = (String) JHService.getInstance().getInfo().get("scales_path");
            if (TextUtils.isEmpty(scales_path)) scales_path = "/dev/ttyS4";
            String scales_baud = (String) JHService.getInstance().getInfo().get("scales_baud_rate");
            if (TextUtils.isEmpty(scales_baud)) scales_baud = "9600";
            ScalesFactory.getInstance().open(scales_path, ExtFunc.parseInt(scales_baud));
            ScalesFactory.getInstance().setMode("10");
        } else {
            // Fallback for a configured scale type: every reading is treated as stable, so a
            // pending item is added on the first reading that arrives.
            if (GCFunc.getWeightScale() != 0) {
                WeightScaleManager.shareInstance().read(new WeightScaleManager.Listener() {
                    @Override
                    public void onReadData(double weight) {
                        double dbValue = ExtFunc.round(weight, GCFunc.getWeightRound());
                        theNetTextView.setText(ExtFunc.formatDoubleValue4(dbValue));
                        theStableTextView.setSelected(true);

                        if (mCurrentItemInfo != null) {
                            theWeightPriceTextView.setText(ExtFunc.formatDoubleValue4(mCurrentItemInfo.salePrice));
                            theWeightAmtTextView.setText(ExtFunc.formatDoubleValue(mCurrentItemInfo.salePrice * dbValue));

                            mWeightNet = dbValue;
                            // A zero or negative reading clears the pending item after asking for
                            // goods on the scale.
                            if (mWeightNet > 0) {
                                saleViewModel.addSaleFlow(mCurrentItemInfo, mWeightNet, true);
                            } else {
                                Toast.makeText(mActivity, "请放置商品", Toast.LENGTH_SHORT).show();
                            }
                            mCurrentItemInfo = null;
                        }
                    }

                    @Override
                    public void onError(String error) {

                    }
                });
            }
        }
    }

    private void onWeightSetTareAuto() {    //去皮
        // Tares the current load on whichever scale type matches; devices matching none of the
        // checks do nothing.
        if (Build.BRAND.equals("SUNMI") && Build.MODEL.equals("S2")) {
            try {
                ApplicationEx appEx = (ApplicationEx) mActivity.getApplication();
                ScaleManager scaleManager = appEx.getScaleManager();
                scaleManager.tare();
                Toast.makeText(mActivity, "去皮成功", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (GCFunc.isLongflyWeightDevice()) {
            try {
                // A non-negative return is success and a negative one failure, the same convention
                // as the other scale commands.
                int Order_Tare = mLongFlyScale.Order_Tare();
                if (Order_Tare >= 0) Toast.makeText(getActivity(), "去皮成功", Toast.LENGTH_SHORT).show();
                else Toast.makeText(getActivity(), "去皮失败", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (GCFunc.isYsWeightDevice()) {
            ScalesFactory.getInstance().removeTare(new ScalesFactory.ResponseObserver<Boolean>() {
                @Override
                public void onResponse(Boolean response) {
                    Toast.makeText(getActivity(), response ? "去皮成功" : "去皮失败", Toast.LENGTH_SHORT).show();
                    super.onResponse(response);
                }

                @Override
                public void onError(Throwable e) {
                    Toast.makeText(getActivity(), "去皮失败", Toast.LENGTH_SHORT).show();
                    super.onError(e);
                }
            });
        }
    }

    private void onWeightSetTare() {    //手工去皮
        // The tare is entered in kilograms and sent in grams as an int, so 0.25 becomes 250 and
        // 0.1234 truncates to 123; one driver receives the kilogram text instead.
        ValueInputDialogFragmentEx.newInstance("手工去皮(单位：千克)", new AsyncCompleteBlockWithParcelable<Double>() {
            @Override
            public void onComplete(boolean succeed, Double result, String response) {
                if (succeed) {
                    if (Build.BRAND.equals("SUNMI") && Build.MODEL.equals("S2")) {
                        ApplicationEx appEx = (ApplicationEx) mActivity.getApplication();
                        ScaleManager scaleManager = appEx.getScaleManager();
                        try {
                            scaleManager.digitalTare((int) (result * 1000));
                            Toast.makeText(getActivity(), "去皮成功", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (GCFunc.isLongflyWeightDevice()) {
                        try {
                            int Order_Handtare = mLongFlyScale.Order_DigitalTare((int) (result * 1000));
                            if (Order_Handtare >= 0)
                                Toast.makeText(getActivity(), "去皮成功", Toast.LENGTH_SHORT).show();
                            else Toast.makeText(getActivity(), "去皮失败", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (GCFunc.isYsWeightDevice()) {
                        ScalesFactory.getInstance().setTare(String.valueOf(result), new ScalesFactory.ResponseObserver<Boolean>() {
                            @Override
                            public void onResponse(Boolean response) {
                                Toast.makeText(getActivity(), response ? "去皮成功" : "去皮失败", Toast.LENGTH_SHORT).show();
                                super.onResponse(response);
                            }

                            @Override
                            public void onError(Throwable e) {
                                Toast.makeText(getActivity(), "去皮失败", Toast.LENGTH_SHORT).show();
                                super.onError(e);
                            }
                        });
                    }
                }
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {

            }
        }).show(getChildFragmentManager(), null);
    }

    /*清皮*/
    private void onWeightClrTare() {
        // Clearing tare sets a digital tare of 0, or the equivalent cancel or zero-tare command on
        // the other scales.
        if (Build.BRAND.equals("SUNMI") && Build.MODEL.equals("S2")) {
            try {
                ApplicationEx appEx = (ApplicationEx) mActivity.getApplication();
                ScaleManager scaleManager = appEx.getScaleManager();
                scaleManager.digitalTare(0);
                Toast.makeText(mActivity, "清皮成功", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (GCFunc.isLongflyWeightDevice()) {
            try {
                int Order_Cancel_Tare = mLongFlyScale.Order_Cancel_Tare();
                if (Order_Cancel_Tare >= 0)
                    Toast.makeText(getActivity(), "清皮成功", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(getActivity(), "清皮失败", Toast.LENGTH_SHORT).show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (GCFunc.isYsWeightDevice()) {
            ScalesFactory.getInstance().setTare("0", new ScalesFactory.ResponseObserver<Boolean>() {
                @Override
                public void onResponse(Boolean response) {
                    Toast.makeText(getActivity(), response ? "清皮成功" : "清皮失败", Toast.LENGTH_SHORT).show();
                    super.onResponse(response);
                }

                @Override
                public void onError(Throwable e) {
                    Toast.makeText(getActivity(), "清皮失败", Toast.LENGTH_SHORT).show();
                    super.onError(e);
                }
            });
        }
    }

    //清零
    private void onWeightClrZero() {
        // Zeroes the scale on whichever type matches; each result shows a success or failure
        // toast.
        if (Build.BRAND.equals("SUNMI") && Build.MODEL.equals("S2")) {
            try {
                ApplicationEx appEx = (ApplicationEx) mActivity.getApplication();
                ScaleManager scaleManager = appEx.getScaleManager();
                scaleManager.zero();
                Toast.makeText(mActivity, "清零成功", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (GCFunc.isLongflyWeightDevice()) {
            try {
                int Order_Clear_Zero = mLongFlyScale.Order_Clear_Zero();
                if (Order_Clear_Zero >= 0)
                    Toast.makeText(getActivity(), "清零成功", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(getActivity(), "清零失败", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (GCFunc.isYsWeightDevice()) {
            ScalesFactory.getInstance().zero(new ScalesFactory.ResponseObserver<Boolean>() {
                @Override
                public void onResponse(Boolean response) {
                    Toast.makeText(getActivity(), response ? "清零成功" : "清零失败", Toast.LENGTH_SHORT).show();
                    super.onResponse(response);
                }

                @Override
                public void onError(Throwable e) {
                    Toast.makeText(getActivity(), "清零失败", Toast.LENGTH_SHORT).show();
                    super.onError(e);
                }
            });
        }
    }

    final void showMessage(String message) {
        // Single line of feedback at the top of the screen, overwritten by each item name or
        // action result.
        theMessageTextView.setText(message);
    }

    /**
     * Only onFinish matters: when the countdown runs out without being restarted, the customer
     * screen is refreshed, which shows the poster when the bill is empty.
     */
    private class IdleCountDownTimer extends CountDownTimer {
        public IdleCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // nothing to do
        }

        @Override
        public void onFinish() {
            sendAliSecondScreenEvent(0, 0);
        }
    }

    private void startIdleCountDownTimer() {
        // The check and restart run on a background thread; only ExtFunc.isAliIotDevice devices
        // use the timer at all.
        GCD.dispatch_async_in_thread(() -> {
            if (ExtFunc.isAliIotDevice(mActivity)) {
                if (mIdleCountDownTimer == null) {
                    mIdleCountDownTimer = new IdleCountDownTimer(mIdleWaitTime, 1000);
                }

                // Cancelling before starting restarts the full thirty seconds each time, so the
                // timer fires only after a quiet period.
                mIdleCountDownTimer.cancel();
                mIdleCountDownTimer.start();
            }
        });
    }

    private void reGetSaleFlowWeight() {
        startIdleCountDownTimer();
        // Works on the adapter's selected line; an index outside 0..count − 1 stops with an alert.
        int index = mSaleFlowAdapter.getSelectedIndex();
        if (index < 0 || index > saleViewModel.getSaleFlowLiveData().getValue().size() - 1) {
            SylalinAlertDialog.show(mActivity, "需要选中一行商品才能继续当前操作", null);
            return;
        }

        final SaleFlow saleFlow = saleViewModel.getSaleFlowLiveData().getValue().get(index);
        final ItemInfo itemInfo = DbBase.getItemInfo(saleFlow.itemCode);
        // The item is re-read by the line's code; if it no longer exists nothing happens.
        if (itemInfo == null) return;

        // Weight devices re-weigh through the scale dialog and other devices through manual entry;
        // either result replaces the line quantity through setSaleFlowQty.
        if (GCFunc.isWeightDevice()) {
            SunmiWeightDialogFragment.newInstance(itemInfo.itemName, itemInfo.unitName, itemInfo.salePrice, new AsyncCompleteBlockWithParcelable<Double>() {
                @Override
                public void onComplete(boolean succeed, Double result, String response) {
                    if (succeed) {
                        setSaleFlowQty(saleFlow, ExtFunc.round(result, GCFunc.getWeightRound()));
                    }

                    // Once the dialog completes, successful or not, the live reading is restarted
                    // half a second later when the weight panel is on.
                    if (GCFunc.isWeightViewEnable()) {
                        mHandler.postDelayed(() -> readWeight(), 500);
                    }
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {

                }
            }).show(getChildFragmentManager(), null);
        } else {
            WeightInputDialogFragment.newInstance(itemInfo, new AsyncCompleteBlockWithParcelable<SaleFlow>() {
                @Override
                public void onComplete(boolean succeed, SaleFlow result, String response) {
                    if (succeed) {
                        // The manual dialog's returned quantity is rounded to the configured
                        // weight precision before it replaces the line's quantity.
                        setSaleFlowQty(saleFlow, ExtFunc.round(result.qty, GCFunc.getWeightRound()));
                    }

                    if (GCFunc.isWeightViewEnable()) {
                        mHandler.postDelayed(() -> readWeight(), 500);
                    }
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {

                }
            }).show(getChildFragmentManager(), null);
        }
    }
}
