/*
 * Runs the sale screen for scanned and weighed goods. Text from the search box, the on-screen
 * keyboard, the product grid and the scale becomes bill lines through SaleViewModel. That view
 * model's LiveData is the shared state, and the observers built in initObserver redraw the bill,
 * totals, grid and customer displays from it. onReadWeight takes each scale reading, paces AI
 * recognition requests and adds a pending weighed item on the first stable reading. Setup runs in
 * order: onCreateView reads settings and installs the scale, then a one-shot idle handler starts a
 * bill before wiring lists, observers and buttons. Checkout runs onPay, then doOnPay and promotion
 * selection, and mInPayProgress guards it until a GlobalEvent ends it.
 */
package com.sylalin.epos.frame;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.StatFs;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSON;
import com.baymax.util.ToastUtil;
import com.jakewharton.rxbinding4.view.RxView;
import com.sylalin.AI.AIClientEvent;
import com.sylalin.AI.AIServerEvent;
import com.sylalin.AI.LongFlyAiStudyDialogFragment;
import com.sylalin.epos.ApplicationEx;
import com.sylalin.epos.ArtificialVM.VMPay;
import com.sylalin.epos.ArtificialVM.VMReact;
import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.epos.LDPresentationActivity;
import com.sylalin.epos.PubPlan.PubPlan;
import com.sylalin.epos.PubPlan.PubPlanStander;
import com.sylalin.epos.R;
import com.sylalin.epos.common.BillNoUtil;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.common.GlobalEvent;
import com.sylalin.epos.dao.ClientInfo;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.dao.MemberInfo;
import com.sylalin.epos.dao.Operator;
import com.sylalin.epos.dao.PromotionItem;
import com.sylalin.epos.dao.PubPlanMaster;
import com.sylalin.epos.dao.PubPlanSendExt;
import com.sylalin.epos.dao.SaleBill;
import com.sylalin.epos.dao.SaleFlow;
import com.sylalin.epos.dao.SaleMan;
import com.sylalin.epos.dao.UserLoginInfo;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.database.DbLocal;
import com.sylalin.epos.database.DbLog;
import com.sylalin.epos.database.DbSale;
import com.sylalin.epos.databinding.FragmentFreshSaleBinding;
import com.sylalin.epos.pay.MobilePayDialogFragment;
import com.sylalin.epos.pay.PayDialogFragment;
import com.sylalin.epos.pay.PaySettleUtil;
import com.sylalin.epos.pay.VerifyDialogFragment;
import com.sylalin.epos.pay.VipPayDialogFragmentEx;
import com.sylalin.epos.pojo.ItemCreateResponse;
import com.sylalin.epos.pojo.MobilePayResponse;
import com.sylalin.epos.pojo.ShiFangResult;
import com.sylalin.epos.pojo.TemplatePosPage;
import com.sylalin.epos.pojo.sku.Good;
import com.sylalin.epos.pojo.sku.Member;
import com.sylalin.epos.pojo.sku.Trade;
import com.sylalin.epos.rxbus.RxBus;
import com.sylalin.epos.rxbus.RxBusBackPressedEvent;
import com.sylalin.epos.rxbus.RxBusObjectEvent;
import com.sylalin.epos.rxbus.RxBusSecondScreenEvent;
import com.sylalin.epos.rxbus.RxBusWaitPubPlanSelectItem;
import com.sylalin.epos.rxbus.RxBusWxOrderEvent;
import com.sylalin.epos.sale.BargainningDialogFragment;
import com.sylalin.epos.sale.BillReturnDialogFragment;
import com.sylalin.epos.sale.DiscountDialogFragment;
import com.sylalin.epos.sale.InputSaleManDialogFragment;
import com.sylalin.epos.sale.ItemAddDialogFragment;
import com.sylalin.epos.sale.PreorderDialogFragment;
import com.sylalin.epos.sale.PreorderListDialogFragment;
import com.sylalin.epos.sale.ReturnItemPopupWindow;
import com.sylalin.epos.sale.SaleUtil;
import com.sylalin.epos.sale.SelectPubPlanFragment;
import com.sylalin.epos.sale.SelectPubPlanItemFragment;
import com.sylalin.epos.sale.SelectPubPlanStanderFragment;
import com.sylalin.epos.sale.SuspendBillDialogFragment;
import com.sylalin.epos.sale.VipDialogFragment;
import com.sylalin.epos.sale.fresh.CategoryPageAdapter;
import com.sylalin.epos.sale.fresh.ItemCategoryAdapter;
import com.sylalin.epos.sale.fresh.ItemInfoAdapter;
import com.sylalin.epos.sale.fresh.MoreFuncFragment;
import com.sylalin.epos.sale.fresh.SaleFlowAdapter;
import com.sylalin.epos.sale.fresh.SaleFlowEditFragment;
import com.sylalin.epos.vm.ABCPProvider;
import com.sylalin.epos.vm.PayViewModel;
import com.sylalin.epos.vm.SaleRepository;
import com.sylalin.epos.vm.SaleViewModel;
import com.sylalin.http.AsyncCompleteBlockWithParcelable;
import com.sylalin.http.DispatchTask;
import com.sylalin.http.GCD;
import com.sylalin.http.Http;
import com.sylalin.http.HttpResultCode;
import com.sylalin.printer.PrinterUtils;
import com.sylalin.util.AJTextToSpeech;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.FilterKeyboard;
import com.sylalin.util.GridLayoutManagerWrapper;
import com.sylalin.util.LinearLayoutManagerWrapper;
import com.sylalin.util.Log;
import com.sylalin.util.NetworkChangeReceiver;
import com.sylalin.util.PosinLedCustomerDisplayUtils;
import com.sylalin.util.ProgressFragment;
import com.sylalin.util.SylalinAlertDialog;
import com.sylalin.util.ValueInputDialogFragmentEx;
import com.sylalin.weight.DetailWeightDialogFragment;
import com.sylalin.weight.WeightComponent;
import com.sylalin.weight.WeightDialogFragment;
import com.sylalin.weight.WeightInputDialogFragment;
import com.sylalin.weight.WeightRoundDialogFragment;
import com.trello.rxlifecycle4.components.support.RxFragment;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import static com.sylalin.util.ExtFunc.formatDoubleValue4;
import static com.sylalin.util.ExtFunc.formatDoubleValueEx;




/**
 * Fresh-goods sale screen. It receives scale readings through WeightComponent.ReadListener and
 * sends bill changes through SaleViewModel. Every action is refused with an alert or routed
 * through another operator's authorization before it changes the bill.
 * <p>
 * Sale screen for weighed goods. It receives scale readings as a WeightComponent.ReadListener and
 * handles gift, discount, bargaining, reweighing and tare actions on the selected line.
 * <p>
 * Sale screen fragment that starts checkout. It also receives scale readings as a
 * WeightComponent.ReadListener.
 * <p>
 * Sale screen fragment that also receives scale readings through WeightComponent.ReadListener.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class FreshSaleFragment extends RxFragment
        implements WeightComponent.ReadListener {

    private FragmentFreshSaleBinding binding;
    // The fragment last placed in the child container. The back-press handler closes side panels
    // when this fragment is visible and otherwise starts the exit checks.
    public RxFragment mCurrentFragment;
    // Child fragments in fragment_container_view, oldest first. navigationAdd pushes onto it,
    // navigationReplace resets it to one entry, and navigationClear empties it from the back, so
    // the last entry is what getTopFragment returns.
    public ArrayList<RxFragment> mFragmentStack = new ArrayList<>();
    private FragmentActivity mActivity;
    /**
     * Bound to the main looper, so posted scale reinstalls run on the UI thread.
     */
    // Main-looper handler, so the delayed scale reinstall runs on the UI thread.
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mContinuousMultiplier = 1000;
    // Read once when the fragment object is constructed and may be null. Every use of its posId in
    // exception logs, and of clientCode in loadLastBillInfo, first tests it for null.
    private final ClientInfo mClientInfo = DbBase.getClientInfo();
    // Backing list handed to ItemInfoAdapter. The item-info observer clears and refills it in
    // place, so the adapter keeps the same list reference; onReadWeight also scans it for entries
    // that lack an AI id.
    private final ArrayList<ItemInfo> mItemInfos = new ArrayList<>();
    private ItemCategoryAdapter mItemCategoryAdapter;
    private CategoryPageAdapter mCategoryPageAdapter;
    private ItemInfoAdapter mItemInfoAdapter;
    // References to the open checkout dialogs, one per payment route. onPay refuses to open a
    // route whose reference is still set, and the references are nulled when payment ends or when
    // the pay button starts a fresh checkout.
    private MobilePayDialogFragment mMobilePayDialogFragment;
    private VipPayDialogFragmentEx mVipPayDialogFragment;
    private SaleFlowAdapter mSaleFlowAdapter;
    // A weighed item waiting for the scale. addWeightSaleFlow sets it when the weight panel is on,
    // and onReadWeight adds it to the bill at the next stable reading and then sets it back to
    // null.
    private ItemInfo mCurrentItemInfo;
    // Reused by updateSecondScreenDisplay on each bill change. It is created once and then reset
    // rather than rebuilt, and its amounts are formatted strings.
    private Trade mTrade;
    private UserLoginInfo mUserLoginInfo;
    // Study dialog opened for an item in AI study mode. While it is visible, neither onReadWeight
    // nor the AI result observer acts on readings; GlobalEvent code 65534 sets it back to null.
    private BaseDialogFragment mAiStudyDialogFragment;
    //AI识别事件
    private Disposable mAiServerEvent;
    // The last weight event posted to the second screen. It is kept so updateScWeightDisplay can
    // skip a repost when the item, weight and stability flag are unchanged.
    private RxBusSecondScreenEvent scWeightEvent;
    // Time in milliseconds of the last counted back press. A second press within 3000 ms leaves
    // the screen when no exit confirmation dialog is configured.
    private long mBackPressedTime = 0;
    private boolean mIsQuickMobilePayEnable = false;
    private boolean mIsQuickVipPayEnable = false;
    private boolean mIsAiStudyMode = false;
    private boolean mIsAiEnable = false;
    // True while a rising weight may trigger one recognition request. onReadWeight clears it when
    // it sends that request, and sets it again when the weight drops below 0.01 or when the screen
    // resumes.
    private boolean mIsAiRecognizeAble = true;
    private final int STABLE_QUEUE_LEN = 3;
    // Holds up to the last three stability flags from the scale. onReadWeight drops the oldest
    // before offering a new one, and the grid's auto-study against the latest result requires the
    // queue to be non-empty.
    private final ArrayBlockingQueue<Boolean> mStableQueue = new ArrayBlockingQueue<>(STABLE_QUEUE_LEN);
    // Id of the latest AI recognition result. A grid pick of a weighed item with no AI id of its
    // own is taught against this id; the id also appears in the status messages.
    private String mLfAiSid = "";
    // Latest weight reported by the scale, stored only when AI is enabled. The AI observer ignores
    // recognition results unless this is above zero.
    private double mCurrentWeight = 0;
    // Weight of the last stable reading, saved and restored with the instance state. A stable
    // reading more than 0.01 away from it sends a new recognition request.
    private double mLastStableWeight = 0;
    // Sum of qty over the bill lines whose freshBit is 1, recomputed by both bill observers. In
    // continuous weighing it is subtracted from each reading, so the panel shows only the load
    // added since.
    private double mCurrentContinuousWeight = 0;
    // Rounding precision passed to ExtFunc.round for weights from the weighing dialogs and for
    // continuous-weighing totals before they are shown or applied.
    private int weighRound;
    // Settings read once per view. mIsScanSupportFz makes scans go through the list search,
    // mIsXyEdition adds exception logs and extra grant checks, and mMustSaleMan requires a
    // salesperson before any line is added.
    private boolean mIsScanSupportFz, mIsXyEdition, mMustSaleMan;
    // 电子秤
    /**
	 * 电子秤
	 */
    private WeightComponent mWeightComponent;
    private String mCurrentSearchText = "";
    private boolean mIsContinuousWeighEnable;
    //连续称重最大值
    private int mContinuousWeightMaxValue;
    // Stock control mode. 0 skips the server stock check in onPay, 1 warns and lets the cashier
    // continue, 2 refuses the sale, and any other value proceeds after the check.
    private int mStockCtlMode;
    // Reused list of goods entries for the template display in updateSecondScreenDisplay. It is
    // cleared before each refill, so it always mirrors the current bill lines.
    private ArrayList<Good> mGoods = new ArrayList<>();
    private Member mMember;
    // Price shown on the weight panel. onReadWeight copies the pending item's price into it and
    // resetWeightDisplay sets it to 0, so the panel keeps the last item's price until the next
    // item or reset.
    private double mSaveWeightItemPrice;
    // Guard against entering checkout twice or adding lines during checkout. onPay and
    // showPayFragment set it; cancel, success, promotion failures and each refusal clear it.
    // addSaleFlow refuses input while it is set and clears it one second later if no pay dialog is
    // visible.
    private boolean mInPayProgress = false;
    SaleViewModel saleViewModel;
    // When false, a bill with a wechatMallSheetNo skips whole-bill promotion calculation in
    // doOnPay and goes straight to the pay or verify dialog.
    private boolean isWechatmallOrderAllowDiscount = false;
    // General pay dialog opened when onPay gets no payment code. While it is non-null, onPay
    // without a code does nothing.
    private BaseDialogFragment mPayDialogFragment;
    //AI采样等
    private boolean mAiRegSuccess = false;
    // Failed recognitions for the current load. onReadWeight retries only while this is under 10;
    // a result whose matches map to no item counts as three failures and any other miss as one.
    private int mAiFailureTime = 0;
    // Allows one extra recognition when the top match's score is below 0.9. It is cleared after
    // that retry and set again when the scale reads zero or less.
    private boolean mAiCanReTry = true;
    // When set, a grid pick teaches the recognizer the chosen item directly, with no study dialog.
    private boolean mIsAiAutoStudy = false;
    // 0 不朗读
    // 1 仅朗读带有AI标识的商品
    // 2 朗读所有商品
    private int mTtsMode = 0;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Taken from the context in case callbacks run before onCreateView. onCreateView then
        // replaces it with getActivity().
        mActivity = (FragmentActivity) context;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the last stable weight is kept across recreation. The bill itself lives in the
        // activity-scoped SaleViewModel.
        outState.putDouble("lastStableWeight", mLastStableWeight);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            mLastStableWeight = savedInstanceState.getDouble("lastStableWeight");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Read before any setup so the value is in place before initWeight installs the scale and
        // readings start to arrive.
        if (savedInstanceState != null) {
            mLastStableWeight = savedInstanceState.getDouble("lastStableWeight");
        }

        // Inflated without a parent container; the root view is returned at the end of this method
        // for the fragment manager to attach.
        binding = FragmentFreshSaleBinding.inflate(inflater);

        mActivity = getActivity();
        // Settings are read once per view, so a changed setting takes effect only after the view
        // is recreated.
        mIsQuickMobilePayEnable = GCFunc.isQuickMobilePayEnable();
        mIsQuickVipPayEnable = GCFunc.isQuickVipPayEnable();
        mIsXyEdition = GCFunc.isXyEdition();
        mStockCtlMode = GCFunc.getStockCtlMode();
        mMustSaleMan = GCFunc.isMustSaleManForSale();
        mIsScanSupportFz = GCFunc.isSaleScanSupportFz();
        mUserLoginInfo = DbBase.getUserLoginInfo();

        // Scoped to the activity, so the bill and its LiveData outlive this view and are shared
        // with other fragments of the same activity. init runs before any LiveData value is read
        // below.
        saleViewModel = new ViewModelProvider(mActivity).get(SaleViewModel.class);
        saleViewModel.init();

        // Uses mUserLoginInfo, assigned just above, for the branch and cashier labels, so it has
        // to run after that read.
        initProductInfo();

        weighRound = GCFunc.getWeightRound();

        mIsContinuousWeighEnable = GCFunc.isContinuousWeighingEnable();
        mContinuousWeightMaxValue = GCFunc.getContinuousWeightMaxValue();
        if (mIsContinuousWeighEnable) {
            // The progress view counts in thousandths, the same scale as the dividers the bill
            // observers add at weight times 1000; for example, a maximum of 15 gives the view a
            // maximum of 15000.
            binding.continuousWeighingProgressView.setMaxValue(mContinuousWeightMaxValue * 1000);
        }

        // AI needs the checked channel, either AI setting and the weight panel together. Without
        // all three the mode button is hidden and auto-study stays off.
        mIsAiEnable = ApplicationEx.sChannel.equalsIgnoreCase("longfly") && (GCFunc.isAIEnable() || GCFunc.isSfAiEnable()) && GCFunc.isWeightViewEnable();
        if (!mIsAiEnable) {
            binding.theAIModeButton.setVisibility(View.GONE);
        } else {
            mIsAiAutoStudy = GCFunc.isAiAutoStudy();
        }

        // Reading item names aloud is configurable only on the same channel; elsewhere mode 0
        // turns it off.
        if (ApplicationEx.sChannel.equalsIgnoreCase("longfly")) {
            mTtsMode = GCFunc.getItemInfoTtsMode();
        } else {
            mTtsMode = 0;
        }

        // The scale is installed before the idle setup runs, so readings can arrive early.
        // onReadWeight returns while the fragment is not visible, and it tests
        // mCategoryPageAdapter for null before using it.
        initWeight();
        if (mIsAiEnable && GCFunc.isWeightViewEnable()) {
            initAI();
        }

        isWechatmallOrderAllowDiscount = GCFunc.isWechatmallOrderAllowDiscount();

        // Defer the rest of the setup until the main looper is idle
        Looper.myQueue().addIdleHandler(() -> {
            // A configured printer with no stored isPrinterEnable value is switched on. A value
            // that is already stored, whether on or off, is left alone.
            if (GCFunc.getPrinter() != PrinterUtils.PRINTER_NONE) {
                if (TextUtils.isEmpty(DbBase.getSysParam("isPrinterEnable", ""))) {
                    GCFunc.setPrinterEnable(true);
                }
            }

            // A bill must exist first, because updateBillStatus, initSaleFlow and the observers
            // below all read the bill LiveData.
            saleViewModel.startNewBill();

            initService();

            updateBillStatus();

            // Order matters here. initCategory selects the first category before initObserver
            // subscribes, so the category observer fires on registration and loads page 0, and all
            // adapters exist before any observer callback uses them.
            initCategory();
            initCategoryPage();
            initItemInfo();
            initSaleFlow();
            initObserver();
            initEvent();
            initMore();

            binding.lastBillInfoTextView.setMinTextSize(14);
            loadLastBillInfo(false);

            // Returning false removes the idle handler after its first run, so this setup happens
            // once per view.
            return false;
        });

        return binding.getRoot();
    }

    // Shows a warning banner when free external storage is under 300 MB; only when storage is
    // sufficient does it test available RAM, warning under 100 MB. Storage is therefore reported
    // first, and any exception leaves the banner as it was.
    private void checkMemory() {
        try {
            final String STORE = Environment.getExternalStorageDirectory().getAbsolutePath();
            StatFs rStatFs = new StatFs(STORE);
            long rBlockSize = rStatFs.getBlockSizeLong();
            long rAvailCount = rStatFs.getAvailableBlocksLong();
            // Converts free blocks to megabytes. For example, 50,000 free blocks of 4096 bytes is
            // 204,800,000 bytes, about 195.3 MB, which is under 300, so the storage warning shows.
            double rFreeStoreSize = rAvailCount * rBlockSize / 1024.0 / 1024.0;
            if (rFreeStoreSize < 300) {
                binding.theLowMemoryTextView.setText(String.format("请注意：设备可用存储空间仅余%sM", ExtFunc.formatDoubleValue(rFreeStoreSize)));
                binding.theLowMemoryTextView.setVisibility(View.VISIBLE);
            } else {
                ActivityManager am = (ActivityManager) mActivity.
                        getSystemService(mActivity.ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(outInfo);
                double rAvailMem = outInfo.availMem / 1024.0 / 1024.0;
                Log.debug("可用内存：" + rAvailMem + "M");
                if (rAvailMem < 100) {
                    binding.theLowMemoryTextView.setText(String.format("请注意：设备可用内存仅余%sM", ExtFunc.formatDoubleValue(rAvailMem)));
                }
                // With enough memory the banner is hidden, so a warning left over from an earlier
                // low reading disappears on the next check.
                binding.theLowMemoryTextView.setVisibility((rAvailMem < 100) ? View.VISIBLE : View.GONE);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the screen comes back, the bill is pushed to the customer displays with the
        // force flag set.
        updateSecondScreenDisplay(true);

        // On these scale types the scale is reopened on resume: it is uninstalled now and
        // installed again one second later on the main looper. The delayed task tests for null
        // because onDestroyView may have released the component in the meantime.
        if (GCFunc.isLongflyDevice() || GCFunc.isQhWeightScale()) {
            if (mWeightComponent != null) {
                mWeightComponent.uninstall();
                mHandler.postDelayed(() -> {
                    if (mWeightComponent != null) {
                        mWeightComponent.install();
                    }
                }, 1000);
            }
        }

        // Starts a fresh recognition cycle: the next rising weight may trigger a request, and old
        // stability flags and the last result id are dropped.
        mIsAiRecognizeAble = true;
        mStableQueue.clear();
        mLfAiSid = "";
        checkMemory();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stops the one-second clock. Removing the pending callback and nulling the field ends the
        // self-rescheduling runnable.
        if (mTimeDisplayRunnable != null) {
            mHandler.removeCallbacks(mTimeDisplayRunnable);
            mTimeDisplayRunnable = null;
        }

        GlobalEvent.removeObserve(mGlobalEvent);
        // Releases the bus subscriptions made in initObserver, which would otherwise keep calling
        // into a fragment whose view is gone.
        RxBus.getInstance().unregister(mBackDisposable, mWxDisposable, mGlobalDisposable);
        // Each receiver unregister is wrapped in try because both receivers are registered only in
        // the idle setup, and unregisterReceiver throws IllegalArgumentException for a receiver
        // that was never registered.
        try {
            mActivity.unregisterReceiver(mNetworkChangeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uninstalling stops readings. Nulling the field makes the delayed reinstall tasks, which
        // all test for null, do nothing after this point.
        if (mWeightComponent != null) {
            mWeightComponent.uninstall();
            mWeightComponent = null;
        }

        try {
            mActivity.unregisterReceiver(wxBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Detaches the AI result observer added in initAI, so recognition results stop reaching
        // this fragment.
        if (mAiServerEvent != null) {
            AIServerEvent.removeObserve(mAiServerEvent);
            mAiServerEvent = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The activity-scoped view model is cleared only when the fragment itself is destroyed,
        // not when just its view is.
        saleViewModel.clear();
    }

    // Removes every stacked child fragment, newest first. Commits allow state loss so this can run
    // after onSaveInstanceState, and exceptions are swallowed so callers can clear without checks.
    // Nearly every action calls this first to close any open side panel.
    public void navigationClear() {
        try {
            // The loop walks backwards, so remove(i) never shifts an entry that has not been
            // visited yet.
            for (int i = mFragmentStack.size() - 1; i >= 0; i--) {
                getChildFragmentManager().beginTransaction().remove(mFragmentStack.get(i)).commitAllowingStateLoss();
                mFragmentStack.remove(i);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // FragmentTransaction.replace removes whatever fragments sit in the container, and the stack
    // is reset to match, holding only the new fragment.
    public void navigationReplace(RxFragment fragment) {
        mCurrentFragment = fragment;
        mFragmentStack.clear();
        mFragmentStack.add(mCurrentFragment);

        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_container_view, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    // Adds the fragment on top and hides every fragment below it, so the ones beneath stay alive
    // but invisible.
    public void navigationAdd(RxFragment fragment) {
        getChildFragmentManager().beginTransaction()
                .add(R.id.fragment_container_view, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();

        for (RxFragment item : mFragmentStack) {
            getChildFragmentManager().beginTransaction().hide(item).commitAllowingStateLoss();
        }

        mFragmentStack.add(fragment);
        mCurrentFragment = fragment;
    }

    // Returns the newest stacked fragment, or null when nothing is shown; onShowMoreFunc uses it
    // to toggle the more-functions panel.
    public RxFragment getTopFragment() {
        if (mFragmentStack.size() == 0) {
            return null;
        } else {
            return mFragmentStack.get(mFragmentStack.size() - 1);
        }
    }

    // Refreshes the clock once per second while the view exists
    Runnable mTimeDisplayRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops rescheduling once the fragment is detached or binding is null, so the loop
            // cannot write into a view that no longer exists.
            if (isDetached() || binding == null) {
                mHandler.removeCallbacks(mTimeDisplayRunnable);
                return;
            }

            // Rescheduled before the text update, one tick per second; onDestroyView removes
            // whichever tick is pending.
            mHandler.postDelayed(this, 1000);
            binding.theTimeTextView.setText(ExtFunc.getDateStr(new Date(), "HH:mm:ss"));
        }
    };

    // Labels the header by product type: types 10, 14, 15 and 16 get their own product names, type
    // 40 also swaps the logo image, and every other type shows the standard edition label.
    private void initProductInfo() {
        int rProductType = GCFunc.getProductType();

        if (rProductType == 10) {
            binding.theEditionTextView.setText(String.format("%s%s", "星耀 v", "2.1.53"));
        } else if (rProductType == 14) {
            binding.theEditionTextView.setText(String.format("%s%s", "星云 v", "2.1.53"));
        } else if (rProductType == 15) {
            binding.theEditionTextView.setText(String.format("%s%s", "星火 v", "2.1.53"));
        } else if (rProductType == 16) {
            binding.theEditionTextView.setText(String.format("%s%s", "云选 v", "2.1.53"));
        } else if (rProductType == 40) {
            binding.theExitTextView.setImageResource(R.mipmap.hk_logo_black);
            binding.theEditionTextView.setText(String.format("%s%s", "v", "2.1.53"));
        } else {
            binding.theEditionTextView.setText(String.format("%s%s", "标准版 v", "2.1.53"));
        }

        // A missing login record shows an error label and a re-login prompt in place of the branch
        // and cashier names.
        if (mUserLoginInfo != null) {
            binding.theBranchNameTextView.setText(mUserLoginInfo.branchName);
            binding.theCashierTextView.setText(mUserLoginInfo.operatorName);
        } else {
            binding.theBranchNameTextView.setText("登录异常");
            binding.theCashierTextView.setText("请重新登录");
        }
    }

    // Builds the horizontal category strip from the category LiveData. More than six categories
    // switch it to two rows; for example, eight categories fill two rows of four columns.
    private void initCategory() {
        int rSpanCount = 1;
        if (saleViewModel.getCategoryLiveData().getValue().size() > 6) {
            rSpanCount = 2;
        }

        GridLayoutManagerWrapper rGridLayoutManager = new GridLayoutManagerWrapper(mActivity, rSpanCount, GridLayoutManager.HORIZONTAL, false);
        binding.theCategoryRecyclerView.setLayoutManager(rGridLayoutManager);

        mItemCategoryAdapter = new ItemCategoryAdapter(mActivity, saleViewModel.getCategoryLiveData().getValue());
        // get(0) requires at least one category. Selecting it before initObserver subscribes makes
        // the category observer load page 0 on registration.
        saleViewModel.setCurrentCategoryLiveData(saleViewModel.getCategoryLiveData().getValue().get(0));
        // A tap only changes the current category; the category observer then fetches that
        // category's page 0.
        mItemCategoryAdapter.setListener((position, value) -> saleViewModel.setCurrentCategoryLiveData(value));

        binding.theCategoryRecyclerView.setAdapter(mItemCategoryAdapter);
    }

    // Builds the page-number strip and its arrow buttons. Every route ends in gotoPage, which asks
    // the view model for that page's items.
    private void initCategoryPage() {
        GridLayoutManagerWrapper rGridLayoutManager = new GridLayoutManagerWrapper(mActivity, 1, GridLayoutManager.HORIZONTAL, false);
        binding.thePageNumberRecyclerView.setLayoutManager(rGridLayoutManager);

        mCategoryPageAdapter = new CategoryPageAdapter(mActivity, saleViewModel.getCategoryPageLiveData().getValue());
        mCategoryPageAdapter.setListener(position -> gotoPage(position));

        binding.thePageNumberRecyclerView.setAdapter(mCategoryPageAdapter);

        // The arrow buttons never take focus, so the search box keeps it for scanner input.
        binding.theLeftArrowButton.setFocusable(false);
        binding.theRightArrowButton.setFocusable(false);
        binding.theLeftArrowButton.setOnClickListener(v -> {
            // The left arrow stops at page 0. For example, from index 2 it selects, scrolls to and
            // loads index 1, and from index 0 it does nothing.
            int rSelectPos = mCategoryPageAdapter.getCurrentSelectIndex();
            if (rSelectPos > 0) {
                rSelectPos = rSelectPos - 1;
                mCategoryPageAdapter.setCurrentSelectIndex(rSelectPos);
                binding.thePageNumberRecyclerView.scrollToPosition(rSelectPos);
                gotoPage(rSelectPos);
            }
        });
        binding.theRightArrowButton.setOnClickListener(v -> {
            // The right arrow stops at the last page. For example, with 5 pages, index 4 gives 5,
            // which fails the bound, so nothing happens.
            int rSelectPos = mCategoryPageAdapter.getCurrentSelectIndex() + 1;
            if (rSelectPos < saleViewModel.getCategoryPageLiveData().getValue().size()) {
                mCategoryPageAdapter.setCurrentSelectIndex(rSelectPos);
                binding.thePageNumberRecyclerView.scrollToPosition(rSelectPos);
                gotoPage(rSelectPos);
            }
        });
    }

    // Pages are zero-based. The items arrive later through the item-info LiveData observer, which
    // refills the grid.
    private void gotoPage(int index) {
        Log.debug("转到页：" + index);
        saleViewModel.fetchItemInfoF(index);
    }

    // Subscriptions created in initObserver and released in onDestroyView.
    private Disposable mGlobalEvent;
    private Disposable mGlobalDisposable;
    private Disposable mBackDisposable;
    private Disposable mWxDisposable;
    //联网
    private NetworkChangeReceiver mNetworkChangeReceiver;

    // Counts pushed orders. Each broadcast with the action registered in initObserver adds one to
    // the stored count and shows the badge; onShowMoreFunc hides the badge and the
    // RxBusWxOrderEvent handler resets the count to 0.
    BroadcastReceiver wxBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.debug(intent.getStringExtra("message"));

            // The count is stored through GCFunc, so it carries over between views; for example, a
            // stored 2 becomes 3 and the badge shows 3.
            int rOrderNum = GCFunc.getWxOrderNum();
            rOrderNum++;
            GCFunc.setWxOrderNum(rOrderNum);

            binding.theWxOrderNumTextView.setText(String.valueOf(rOrderNum));
            binding.theWxOrderNumTextView.setVisibility(View.VISIBLE);
        }
    };

    // Builds the four-column product grid over mItemInfos. A tap adds the item to the bill and
    // clears the search text. It may also read the name aloud and, with AI on, teach the
    // recognizer which item matched the current load.
    private void initItemInfo() {
        GridLayoutManagerWrapper layoutManagerWrapper = new GridLayoutManagerWrapper(mActivity, 4, GridLayoutManager.VERTICAL, false);
        binding.theItemInfoRecyclerView.setLayoutManager(layoutManagerWrapper);

        mItemInfoAdapter = new ItemInfoAdapter(mActivity, GCFunc.isFreshModeDisplayImage(), mItemInfos);
        mItemInfoAdapter.setListener((position, itemInfo) -> {
            Log.debug("选中了商品：" + itemInfo.itemName);

            // 添加到销售单
            addSaleFlow(itemInfo);
            // 清空搜索数据
            binding.theFilterEditText.setText("");

            // Mode 2 reads every picked item aloud, mode 1 only items that have an AI id, and mode
            // 0 none.
            if (mTtsMode == 2) {
                // 朗读所有的商品信息
                AJTextToSpeech.shareInstance().speak(itemInfo.itemName);
            } else if (mTtsMode == 1 && !TextUtils.isEmpty(itemInfo.aiSid)) {
                // 朗读已经有AI的商品信息
                AJTextToSpeech.shareInstance().speak(itemInfo.itemName);
            }

            if (mIsAiEnable) {
                // 进行AI学习
                binding.theAiMessageTextView.setText("");
                if (!TextUtils.isEmpty(itemInfo.aiSid)) {
                    // 用户有选择动作，将搜索到的商品，学习到该结果上
                    if (mIsAiAutoStudy) {
                        // Action 12 carries the picked item and its own AI id with inTop set to
                        // true; the weight field is sent as the string 0.
                        try {
                            final JSONObject data = new JSONObject();
                            data.put("sid", itemInfo.aiSid);
                            data.put("itemId", String.valueOf(itemInfo.ID));
                            data.put("itemName", itemInfo.itemName);
                            data.put("weight", "0");
                            data.put("inTop", "true");
                            AIClientEvent.post(12, itemInfo, data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // After teaching, the grid is reloaded: from the current page when the page
                    // strip is shown, or from the last search text while the keyboard is shown,
                    // replacing the recognition results.
                    if (binding.theFilterKeyboard.getVisibility() != View.VISIBLE) {
                        final int index = mCategoryPageAdapter.getCurrentSelectIndex();
                        if (index >= 0) {
                            // 选择当前的品类
                            gotoPage(index);
                        }
                    } else {
                        saleViewModel.searchItemInfo(mCurrentSearchText);
                    }
                } else {
                    // 商品不在识别结果中，学习到最近一次识别结果上
                    // 先确保商品是称重商品
                    if (itemInfo.measureFlag.equalsIgnoreCase("Z") || itemInfo.measureFlag.equalsIgnoreCase("S")) {
                        // 能够进行学习
                        if (mIsAiAutoStudy && !mStableQueue.isEmpty() && !TextUtils.isEmpty(mLfAiSid)) {
                            // Teaching against the latest result needs auto-study, at least one
                            // stability flag since the last reset and a result id. inTop is false
                            // here because the picked item has no AI id.
                            try {
                                final JSONObject data = new JSONObject();
                                data.put("sid", mLfAiSid);
                                data.put("itemId", String.valueOf(itemInfo.ID));
                                data.put("itemName", itemInfo.itemName);
                                data.put("weight", "0");
                                data.put("inTop", "false");
                                AIClientEvent.post(12, itemInfo, data);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
        binding.theItemInfoRecyclerView.setAdapter(mItemInfoAdapter);
    }

    // Builds the bill line list. Removing a line closes side panels and then deletes through the
    // grant-checked path. Selecting a line opens the line editor.
    private void initSaleFlow() {
        LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(mActivity, RecyclerView.VERTICAL, false);
        binding.theSaleFlowRecyclerView.setLayoutManager(linearLayoutManagerWrapper);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        binding.theSaleFlowRecyclerView.addItemDecoration(dividerItemDecoration);

        mSaleFlowAdapter = new SaleFlowAdapter(mActivity, saleViewModel.getSaleBillLiveData().getValue(), saleViewModel.getSaleFlowLiveData().getValue());
        mSaleFlowAdapter.setListener(new SaleFlowAdapter.Listener() {
            @Override
            public void onRemoveSaleFlow(final int position, final SaleFlow saleFlow) {
                // 清除所有导航动作
                navigationClear();
                onDeleteSaleFlow(saleFlow);
            }

            @Override
            public void onSelectSaleFlow(int position, SaleFlow saleFlow) {
                // 只更新选中的索引，不刷新整个销售单
                saleViewModel.setCurrentSaleFlowIndexNotRefresh(position);
                mSaleFlowAdapter.setSelectedIndex(position);
                mSaleFlowAdapter.notifyDataSetChanged();

                // Replacing the container's content means tapping another line swaps the editor
                // instead of stacking a second one.
                showSaleFlowEditFragment(saleFlow);
            }
        });
        binding.theSaleFlowRecyclerView.setAdapter(mSaleFlowAdapter);
    }

    // With the weight panel enabled, shows the panel, installs the scale with this fragment as
    // listener and wires tare and zero buttons for devices that support them. Otherwise the panel
    // is hidden and no scale is opened.
    private void initWeight() {
        if (GCFunc.isWeightViewEnable()) {
            binding.weightArea.setVisibility(View.VISIBLE);

            mWeightComponent = new WeightComponent(mActivity, this);
            mWeightComponent.install();
            // When the component converts kilograms to the catty unit, the tare and net labels
            // switch to that unit.
            if (mWeightComponent.isIsKgToCatty()) {
                binding.tareLabel.setText("皮重(市斤)");
                binding.netLabel.setText("净重(市斤)");
            }

            final int device = mWeightComponent.getDevice();
            // Devices 1, 2, 3, 5, 6, 7 and 8 show the stable mark and tare readout and wire the
            // scale buttons; device 8 hides the tare button row. Any other device hides these
            // controls.
            if (device == 1 || device == 2 || device == 3 || device == 5 ||
                    device == 6 || device == 7 || device == 8) {
                if (device != 8) {
                    binding.theWeightTareLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.theWeightTareLayout.setVisibility(View.GONE);
                }

                // 称重设备支持才显示稳定标志
                binding.theStableLayout.setVisibility(View.VISIBLE);
                binding.theTareLayout.setVisibility(View.VISIBLE);
                // Each scale button is throttled to one click per 600 ms, so a double tap sends
                // only one command.
                RxView.clicks(binding.theWeightClrButton)
                        .throttleFirst(600, TimeUnit.MILLISECONDS)
                        .subscribe(unit -> onWeightClrZero());
                RxView.clicks(binding.theWeightClrTareButton)
                        .throttleFirst(600, TimeUnit.MILLISECONDS)
                        .subscribe(unit -> onWeightClrTare());
                RxView.clicks(binding.theWeightSetClrTareButton)
                        .throttleFirst(600, TimeUnit.MILLISECONDS)
                        .subscribe(unit -> onWeightSetTare());
                RxView.clicks(binding.theWeightTareButton)
                        .throttleFirst(600, TimeUnit.MILLISECONDS)
                        .subscribe(unit -> onWeightSetTareAuto());
            } else {
                // 不支持时隐藏去皮和稳定标志
                binding.theWeightTareLayout.setVisibility(View.GONE);
                binding.theStableLayout.setVisibility(View.INVISIBLE);
                binding.theTareLayout.setVisibility(View.INVISIBLE);
            }

            if (mIsContinuousWeighEnable) {
                binding.continuousWeighingStateTextView.setSelected(true);
            }
        } else {
            binding.weightArea.setVisibility(View.GONE);
        }
    }

    // Finishes input wiring. Focus is pinned to the search box, hardware Enter goes to
    // onScanSuccess and the on-screen Enter to addSaleFlow, and the continuous-weighing and
    // rounding controls appear when enabled.
    private void initMore() {
        // 列表和按钮不获取焦点，焦点保留在输入框上
        binding.theItemInfoRecyclerView.setFocusable(false);
        binding.theSaleFlowRecyclerView.setFocusable(false);
        binding.thePageNumberRecyclerView.setFocusable(false);
        binding.theCategoryRecyclerView.setFocusable(false);
        binding.theMoreActionButton.setFocusable(false);
        binding.continuousWeighingProgressView.setFocusable(false);

        binding.continuousWeighingNetTextView.setMinTextSize(16);

        if (GCFunc.isAllowPriceSale()) {
            // With price sales enabled, the hint adds the accepted price range, from 0 up to the
            // configured maximum.
            String hint = binding.theFilterEditText.getHint().toString();
            hint += "/价格(0 ~ " + ExtFunc.formatDoubleValue(GCFunc.maxPriceSaleValue()) + ")";
            binding.theFilterEditText.setHint(hint);
        }

        binding.theFilterEditText.requestFocus();
        // Focus is taken back whenever the box loses it, so scanned text always lands in the
        // search box.
        binding.theFilterEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                binding.theFilterEditText.requestFocus();
            }
        });
        binding.theFilterEditText.setOnEditorActionListener((v, actionId, event) -> {
            // Acts on key-down only, so one Enter adds one line; key code 66 is
            // KeyEvent.KEYCODE_ENTER. Returning false leaves the event to default handling.
            if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || event.getKeyCode() == 66) {
                    onScanSuccess();
                }
            }
            return false;
        });

        // The system keyboard is suppressed and the input type set to none; FilterKeyboard
        // supplies the keys instead.
        binding.theFilterEditText.setShowSoftInputOnFocus(false);
        binding.theFilterEditText.setInputType(InputType.TYPE_NULL);
        binding.theFilterKeyboard.attachEditText(binding.theFilterEditText);
        binding.theFilterKeyboard.setListener(new FilterKeyboard.Listener() {
            @Override
            public void onEnter() {
                // Keyboard entries pass false for fresh-code handling. settleNotFoundBarcode
                // therefore always runs the list search for unknown keyboard text, while scans
                // search only when fuzzy scanning is on.
                String text = binding.theFilterEditText.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    addSaleFlow(text, false);
                    binding.theFilterEditText.setText("");
                }
            }

            @Override
            public void onTextChanged() {
                // Every keystroke reruns the search. mCurrentSearchText is kept so the grid-pick
                // and scale code can reload the same search later.
                mCurrentSearchText = binding.theFilterEditText.getText().toString();
                saleViewModel.searchItemInfo(mCurrentSearchText);
            }
        });

        if (mIsContinuousWeighEnable) {
            binding.continuousWeighingLayout.setVisibility(View.VISIBLE);

            // With continuous weighing on, the weighing info panel gets a normal top margin below
            // the continuous-weighing row.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.weighInfoLayout.getLayoutParams();
            params.topMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.marginNormal);
            binding.weighInfoLayout.setLayoutParams(params);
        } else {
            binding.continuousWeighingLayout.setVisibility(View.GONE);
        }

        // The rounding button appears only with rounding enabled and a real scale device, meaning
        // device is not 0.
        if (GCFunc.isWeighRoundEnable() && WeightComponent.device() != 0) {
            binding.weighRoundButton.setVisibility(View.VISIBLE);
        } else {
            binding.weighRoundButton.setVisibility(View.GONE);
        }

    }

    // Registers every LiveData observer and bus subscription for the screen. The LiveData
    // observers follow the view lifecycle; the bus disposables, the global observer and the order
    // receiver are released in onDestroyView.
    private void initObserver() {
        // A bill header change refreshes the status, member and salesperson labels and rebuilds
        // the continuous-weighing dividers.
        saleViewModel.getSaleBillLiveData().observe(getViewLifecycleOwner(), saleBill -> {
            updateBillStatus();

            if (mSaleFlowAdapter != null) {
                mSaleFlowAdapter.setSaleBill(saleBill);
            }

            MemberInfo memberInfo = saleViewModel.getMemberInfoLiveData().getValue();
            updateMemberInfo(memberInfo);

            updateSaleMan();

            if (mIsContinuousWeighEnable) {
                binding.continuousWeighingProgressView.clearDivider();
                mCurrentContinuousWeight = 0.0;

                ArrayList<SaleFlow> saleFlows = saleViewModel.getSaleFlowLiveData().getValue();
                if (saleFlows != null) {
                    // Each weighed line (freshBit 1) adds a divider at the running total in
                    // thousandths. For example, lines of 0.5 and 1.25 give dividers at 500 and
                    // 1750, and mCurrentContinuousWeight ends at 1.75.
                    for (int i = 0; i < saleFlows.size(); i++) {
                        if (saleFlows.get(i).freshBit == 1) {
                            mCurrentContinuousWeight += saleFlows.get(i).qty;
                            binding.continuousWeighingProgressView.addDivider((int) (mCurrentContinuousWeight * 1000));
                        }
                    }

                    binding.continuousWeighingProgressView.updateProgress();
                }
            }
        });

        // Any category change loads its first page. This observer also fires once on registration,
        // for the category set in initCategory.
        saleViewModel.getCurrentCategoryLiveData().observe(getViewLifecycleOwner(), category -> {
            saleViewModel.fetchItemInfoF(0);
        });

        saleViewModel.getCategoryPageLiveData().observe(getViewLifecycleOwner(), categoryPages -> {
            Log.debug("总页数：" + categoryPages.size());

            // A new page list resets the selection to page 0. The strip is told that a range up to
            // Integer.MAX_VALUE was removed and that the new page count was inserted, then scrolls
            // to the start.
            mCategoryPageAdapter.setCurrentSelectIndex(0);
            mCategoryPageAdapter.notifyItemRangeRemoved(0, Integer.MAX_VALUE);
            mCategoryPageAdapter.notifyItemRangeInserted(0, categoryPages.size());
            binding.thePageNumberRecyclerView.scrollToPosition(0);
        });

        saleViewModel.getItemInfoLiveData().observe(getViewLifecycleOwner(), saleFlows -> {
            synchronized (this) {
                try {
                    // RecyclerView throws if its adapter is notified during a layout pass. If a
                    // pass is running, a background thread waits for it to end and then refills on
                    // the UI thread, testing the layout state again before touching the list.
                    if (!binding.theItemInfoRecyclerView.isComputingLayout()) {
                        // The list is refilled in place from the LiveData value, not from the
                        // callback argument. The old and new sizes drive the notices; for example,
                        // 12 old items and 8 new ones report 12 removed and then 8 inserted.
                        int oldSize = mItemInfos.size();
                        mItemInfos.clear();
                        mItemInfos.addAll(saleViewModel.getItemInfoLiveData().getValue());
                        mItemInfoAdapter.notifyItemRangeRemoved(0, oldSize);
                        mItemInfoAdapter.notifyItemRangeInserted(0, mItemInfos.size());
                        binding.theItemInfoRecyclerView.scrollToPosition(0);
                    } else {
                        GCD.dispatch_async_in_thread(() -> {
                            Log.debug("theItemInfoRecyclerView isComputingLayout");
                            // wait until the layout pass has finished before touching the adapter
                            while (binding.theItemInfoRecyclerView.isComputingLayout()) {
                            }

                            mActivity.runOnUiThread(() -> {
                                if (!binding.theItemInfoRecyclerView.isComputingLayout()) {
                                    // On this delayed path, the recycled view pool is also cleared
                                    // before the refill.
                                    binding.theItemInfoRecyclerView.getRecycledViewPool().clear();
                                    int oldSize = mItemInfos.size();
                                    mItemInfos.clear();
                                    mItemInfos.addAll(saleViewModel.getItemInfoLiveData().getValue());
                                    mItemInfoAdapter.notifyItemRangeRemoved(0, oldSize);
                                    mItemInfoAdapter.notifyItemRangeInserted(0, mItemInfos.size());
                                    binding.theItemInfoRecyclerView.scrollToPosition(0);
                                }
                            });
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        saleViewModel.getSaleFlowLiveData().observe(getViewLifecycleOwner(), saleFlows -> {
            Log.debug("saleflow changed");

            int index = saleViewModel.getCurrentSaleFlowIndex();

            // Keeps the selection in range before scrolling to it: an index below 0 becomes 0, and
            // one past the end becomes the last. For example, index 5 with three lines becomes 2,
            // while index 0 on an empty list becomes -1.
            if (index < 0) {
                index = 0;
            } else if (index >= saleFlows.size()) {
                index = saleFlows.size() - 1;
            }
            mSaleFlowAdapter.setSelectedIndex(index);
            mSaleFlowAdapter.notifyDataSetChanged();
            binding.theSaleFlowRecyclerView.scrollToPosition(index);

            // Totals and the customer displays refresh on every line change.
            updateTotalInfoView();

            if (mIsContinuousWeighEnable) {
                mCurrentContinuousWeight = 0.0;
                binding.continuousWeighingProgressView.clearDivider();
                for (int i = 0; i < saleFlows.size(); i++) {
                    if (saleFlows.get(i).freshBit == 1) {
                        mCurrentContinuousWeight += saleFlows.get(i).qty;
                        binding.continuousWeighingProgressView.addDivider((int) (mCurrentContinuousWeight * 1000));
                    }
                }

                binding.continuousWeighingProgressView.updateProgress();
            }

            // Any line change hides the last-bill summary that appears after a successful payment.
            binding.layoutLatestBill.setVisibility(View.GONE);
        });

        saleViewModel.getMemberInfoLiveData().observe(getViewLifecycleOwner(), this::updateMemberInfo);

        // The suspended-bill badge shows the count when it is above zero and is hidden otherwise.
        saleViewModel.getSuspendBillCount().observe(getViewLifecycleOwner(), integer -> {
            if (integer > 0) {
                binding.theSuspendBillNumTextView.setVisibility(View.VISIBLE);
                binding.theSuspendBillNumTextView.setText(String.valueOf(integer));
            } else {
                binding.theSuspendBillNumTextView.setVisibility(View.GONE);
                binding.theSuspendBillNumTextView.setText(String.valueOf(integer));
            }
        });

        // Bus objects with code 0 add one to the stored order count and show the badge. The work
        // is moved to the main thread before any view is touched.
        mGlobalDisposable = RxBus.getInstance().toObservable(RxBusObjectEvent.class).map(event -> event).subscribe(event -> GCD.dispatch_async_in_main_thread(() -> {
            if (event.code == 0) {
                int newNum = GCFunc.getWxOrderNum() + 1;
                GCFunc.setWxOrderNum(newNum);
                binding.theWxOrderNumTextView.setText(String.valueOf(newNum));
                binding.theWxOrderNumTextView.setVisibility(View.VISIBLE);
            }
        }));

        // The order-push receiver is registered here and unregistered in onDestroyView.
        IntentFilter filter = new IntentFilter();
        filter.addAction("WEI_XIN_ORDER_PUSH");
        mActivity.registerReceiver(wxBroadcastReceiver, filter);

        // An order event from the bus closes side panels and zeroes the order count. It then
        // refreshes the bill, resets the pay guard and dialog references so onPay is not refused,
        // and starts ordinary checkout.
        mWxDisposable = RxBus.getInstance().toObservable(RxBusWxOrderEvent.class).map(event -> event).subscribe(event -> {
            navigationClear();
            GCFunc.setWxOrderNum(0);
            updateBillStatus();
            mSaleFlowAdapter.notifyDataSetChanged();
            updateTotalInfoView();
            mInPayProgress = false;
            mMobilePayDialogFragment = null;
            mVipPayDialogFragment = null;
            mPayDialogFragment = null;

            onPay(null);
        });

        // Any earlier global observer is removed first, so each event is handled only once.
        if (null != mGlobalEvent && !mGlobalEvent.isDisposed()) {
            GlobalEvent.removeObserve(mGlobalEvent);
        }
        mGlobalEvent = GlobalEvent.addObserve(event -> {
            // Events are dropped while the fragment is not visible.
            if (!isVisible())
                return;

            switch (event.code) {
                // Code -1 shows its payload as an alert message.
                case -1:
                    SylalinAlertDialog.show(mActivity, (String) event.data, null);
                    break;
                // Code 2 sets the bill's member; the member observer then relabels the member
                // button.
                case 2:
                    saleViewModel.setMemberInfo((MemberInfo) event.data);
                    break;
                // Code 46 settles with stored value. The payload holds the amount and the member,
                // a pay line using the SAV payment is added, and the bill is uploaded. A
                // successful upload posts code 6, which runs Pay_onPaySuccess. On an empty bill
                // nothing happens.
                case 46:
                    if (saleViewModel.getSaleFlowLiveData().getValue().size() > 0) {
                        double payAmt = (Double) event.data;
                        MemberInfo memberInfo = (MemberInfo) event.userInfo;

                        VMPay.shareInstance().addPayFlow(0, payAmt, 0, memberInfo.code, "", "", DbBase.getPayment("SAV"), null, memberInfo.ID);

                        String currentBillNo = BillNoUtil.getCurrentBillNo();
                        DbLog.writeLog("结算", currentBillNo, "结算成功，准备提交数据...");
                        PaySettleUtil.uploadData(mActivity, saleViewModel, false, () -> {
                            DbLog.writeLog("结算", currentBillNo, "结算成功...");
                            GlobalEvent.post(6, null);
                        });
                    }
                    break;
                // Code 51 is refused during a return. Otherwise it opens the preorder dialog when
                // the bill has lines, and the preorder list when it has none.
                case 51:
                    navigationClear();

                    if (saleViewModel.getSaleBillLiveData().getValue().saleWay == 1) {
                        SylalinAlertDialog.show(mActivity, "退货不能预订/发货", null);
                        return;
                    }

                    if (saleViewModel.getSaleFlowLiveData().getValue().size() > 0) {
                        PreorderDialogFragment preorderDialogFragment = new PreorderDialogFragment();
                        preorderDialogFragment.show(getChildFragmentManager(), preorderDialogFragment.getClass().getSimpleName());
                    } else {
                        PreorderListDialogFragment preorderListDialogFragment = new PreorderListDialogFragment();
                        preorderListDialogFragment.show(getChildFragmentManager(), preorderListDialogFragment.getClass().getSimpleName());
                    }
                    break;
                // Code 65534 forgets the study dialog, so scale readings can trigger recognition
                // again.
                case 65534:
                    mAiStudyDialogFragment = null;
                    break;
                // Code 18 writes a rounded weighing back to a line: amount and weight come from
                // the map, the price is derived from them, and the discount type depends on the
                // edition. If the weight panel is on, the scale is reinstalled 500 ms later.
                case 18: {
                    navigationClear();
                    HashMap<String, Double> saleFlowWeight = (HashMap<String, Double>) event.userInfo;
                    SaleFlow saleFlow = (SaleFlow) event.data;

                    saleFlow.amount = saleFlowWeight.get("amount");
                    saleFlow.qty = saleFlowWeight.get("weight");
                    // The price is the amount divided by the weight, rounded to two places; for
                    // example, 10.00 over 0.75 gives 13.33.
                    saleFlow.price = ExtFunc.round(saleFlow.amount / saleFlow.qty, 2);
                    saleFlow.freshAmount = saleFlow.amount;
                    if (mIsXyEdition) {
                        saleFlow.discountType = SaleRepository.DISCOUNT_DISCOUNT;
                    } else {
                        saleFlow.discountType = SaleRepository.DISCOUNT_BARGAIN;
                    }
                    saleViewModel.updateSaleFlow(saleFlow);

                    if (GCFunc.isWeightViewEnable())
                        mHandler.postDelayed(() -> {
                            WeightComponent weightComponent = mWeightComponent;
                            if (null != weightComponent)
                                weightComponent.install();
                        }, 500);
                    break;
                }
                // Code 19 opens the rounding dialog for the line in the payload.
                case 19:
                    navigationClear();
                    WeightRoundDialogFragment.newInstance((SaleFlow) event.data).show(getChildFragmentManager(), null);
                    break;
                // Code 25 only closes side panels and reinstalls the scale 500 ms later when the
                // weight panel is on.
                case 25:
                    navigationClear();
                    if (GCFunc.isWeightViewEnable())
                        mHandler.postDelayed(() -> {
                            WeightComponent weightComponent = mWeightComponent;
                            if (null != weightComponent)
                                weightComponent.install();
                        }, 500);
                    break;
                // Code 26 switches the grid between showing item images and not.
                case 26:
                    navigationClear();
                    saleViewModel.setFreshModeDisplayImage((Boolean) event.data);
                    break;
                // Code 30 turns a mobile pay response into pay lines and uploads the bill. On the
                // checked channel with ABCPProvider ready it also reports the bill number, and
                // success posts code 6.
                case 30:
                    if (saleViewModel.getSaleFlowLiveData().getValue().size() > 0) {
                        MobilePayResponse response = (MobilePayResponse) event.data;
                        response.makePayFlow(mActivity, VMPay.shareInstance(), () -> {
                            String currentBillNo = BillNoUtil.getCurrentBillNo();
                            DbLog.writeLog("结算", currentBillNo, "结算成功，准备提交数据...");
                            PaySettleUtil.uploadData(mActivity, saleViewModel, false, () -> {
                                if (ApplicationEx.sChannel.equalsIgnoreCase("ali") && ABCPProvider.isInit())
                                    ABCPProvider.reportTrans(currentBillNo);
                                DbLog.writeLog("结算", currentBillNo, "结算成功...");
                                GlobalEvent.post(6, null);
                            });
                        });
                    }
                    break;
                // Code 31 opens the verify dialog with the bill lines as a JSON array of code,
                // name, quantity and price strings. A line that fails to serialize is left out.
                case 31: {
                    JSONArray items = new JSONArray();
                    ArrayList<SaleFlow> saleFlows = saleViewModel.getSaleFlowLiveData().getValue();
                    for (SaleFlow saleFlow : saleFlows) {
                        JSONObject item = new JSONObject();
                        try {
                            item.put("goods_id", saleFlow.itemCode.trim());
                            item.put("goods_name", saleFlow.itemName);
                            item.put("quantity", String.valueOf(saleFlow.qty));
                            item.put("price", String.valueOf(saleFlow.price));
                            items.put(item);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    VerifyDialogFragment.newInstance(items.toString()).show(getChildFragmentManager(), null);
                    break;
                }
                // Code 53 restarts ordinary checkout with the pay guard and dialog references
                // reset, the same as the pay button.
                case 53:
                    updateBillStatus();
                    mSaleFlowAdapter.notifyDataSetChanged();
                    updateTotalInfoView();
                    mInPayProgress = false;
                    mMobilePayDialogFragment = null;
                    mVipPayDialogFragment = null;
                    mPayDialogFragment = null;
                    onPay(null);
                    break;
                // Code 54 runs promotion calculation and then the verify dialog in place of a pay
                // dialog. It calls doOnPay directly, so onPay's checks are not applied.
                case 54:
                    navigationClear();
                    doOnPay(true, "");
                    break;
                // Codes 5 to 8 relay pay dialog outcomes: cancel, success, changed data, and the
                // cash entered with its change.
                case 5:
                    Pay_onPayCancel();
                    break;
                case 6:
                    Pay_onPaySuccess();
                    break;
                case 7:
                    Pay_onPayChangeData();
                    break;
                case 8:
                    try {
                        PayViewModel.OddChg oddChg = (PayViewModel.OddChg) event.data;
                        Pay_onPayCashInfoChanged(oddChg.inputValue, oddChg.chg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Code 9 sets a line's quantity through the limits and grant checks in
                // setSaleFlowQty.
                case 9:
                    navigationClear();
                    setSaleFlowQty((SaleFlow) event.data, (Double) event.userInfo);
                    break;
                // Code 10 discounts a line. A positive integer string in userInfo is applied at
                // once; anything else opens the full discount flow with its grant checks.
                case 10: {
                    navigationClear();
                    SaleFlow saleFlow = (SaleFlow) event.data;
                    int discount;
                    if (event.userInfo instanceof String) {
                        discount = ExtFunc.parseInt((String) event.userInfo);
                    } else {
                        discount = 0;
                    }
                    if (discount > 0) {
                        double oldPrice = saleFlow.price;
                        saleViewModel.discountOne(saleFlow, discount);
                        double newPrice = saleFlow.price;
                        if (mIsXyEdition) {
                            int operatorId = saleViewModel.getOperator().ID;
                            String operatorCode = saleViewModel.getOperator().code;
                            // The logged loss is the price drop times quantity; for example, 12.00
                            // cut to 10.80 on a quantity of 2.5 logs 3.00.
                            double diffAmount = (oldPrice - newPrice) * saleFlow.qty;
                            ClientInfo clientInfo = mClientInfo;
                            DbLog.addOperatorExceptionLog(operatorId, operatorCode, "单品折扣", 0, diffAmount,
                                    clientInfo == null ? 0 : clientInfo.posId,
                                    "商品<" + saleFlow.itemName + ">折扣<" + discount + ">，价格"
                                            + ExtFunc.formatDoubleValue(oldPrice) + "-->" + ExtFunc.formatDoubleValue(newPrice));
                        }
                        ToastUtil.showToast(mActivity, "折扣成功");
                        break;
                    }
                    onDiscount(saleFlow);
                    break;
                }
                // Code 11 does the same with a bargain price given as a decimal string; zero or
                // anything unparsable opens the bargaining flow.
                case 11: {
                    navigationClear();
                    SaleFlow saleFlow = (SaleFlow) event.data;
                    double bargainPrice;
                    if (event.userInfo instanceof String) {
                        bargainPrice = ExtFunc.parseDouble((String) event.userInfo);
                    } else {
                        bargainPrice = 0.0;
                    }
                    if (bargainPrice > 0.0) {
                        // For item code 99999999, the no-code item used for price sales,
                        // originalPrice is also set to the entered price.
                        if (saleFlow.itemCode.equalsIgnoreCase("99999999")) {
                            saleFlow.originalPrice = bargainPrice;
                        }
                        double oldPrice = saleFlow.price;
                        saleViewModel.barginningOne(saleFlow, bargainPrice);
                        double newPrice = saleFlow.price;
                        if (mIsXyEdition) {
                            int operatorId = saleViewModel.getOperator().ID;
                            String operatorCode = saleViewModel.getOperator().code;
                            double diffAmount = (oldPrice - newPrice) * saleFlow.qty;
                            ClientInfo clientInfo = mClientInfo;
                            DbLog.addOperatorExceptionLog(operatorId, operatorCode, "单品议价", 0, diffAmount,
                                    clientInfo == null ? 0 : clientInfo.posId,
                                    "修改商品<" + saleFlow.itemName + ">的价格，"
                                            + ExtFunc.formatDoubleValue(oldPrice) + "-->" + ExtFunc.formatDoubleValue(newPrice));
                        }
                        ToastUtil.showToast(mActivity, "议价成功");
                        break;
                    }
                    onBargainning(saleFlow);
                    break;
                }
                // Codes 12 and 13 open the gift and reweigh flows for the line in the payload;
                // code 14 only closes side panels.
                case 12:
                    navigationClear();
                    onPresent((SaleFlow) event.data);
                    break;
                case 13:
                    navigationClear();
                    reReadSaleFlowWeight((SaleFlow) event.data);
                    break;
                case 14:
                    navigationClear();
                    break;
                default:
                    break;
            }
        });

        // Back press closes an open side panel first. Otherwise it warns about bills not yet
        // uploaded, then about lines still on the bill, then asks for confirmation or needs a
        // second press within three seconds, before resetting the bill and finishing the activity.
        mBackDisposable = RxBus.getInstance().toObservable(RxBusBackPressedEvent.class).map(event -> event).subscribe(event -> {
            if (mCurrentFragment != null && mCurrentFragment.isVisible()) {
                navigationClear();
            } else if (DbLocal.existsLocalNotUploadBill(saleViewModel.getUserLoginInfo().tenantId)) {
                SylalinAlertDialog.ask(mActivity,
                        "存在未上传成功的销售单",
                        "请确认是否退出\n如果当前网络可用，建议等待所有销售单自动上传成功后再退出\n你也可以到【生意】-【交易查询】中手动上传",
                        "取消",
                        null,
                        "仍要退出",
                        () -> {
                            saleViewModel.resetSaleBill();
                            mActivity.finish();
                        });
            } else if (saleViewModel.getSaleFlowLiveData().getValue().size() > 0) {
                SylalinAlertDialog.ask(mActivity, "退出销售界面将会清除所有数据", "请确认是否退出", "取消", null, "退出", () -> {
                    saleViewModel.resetSaleBill();
                    mActivity.finish();
                });
            } else {
                if (GCFunc.isShowExitConfirmDialog()) {
                    SylalinAlertDialog.ask(mActivity,
                            "退出到登录界面？",
                            null,
                            "取消",
                            null,
                            "退出",
                            () -> {
                                saleViewModel.resetSaleBill();
                                mActivity.finish();
                            });
                } else {
                    long currentTime = System.currentTimeMillis();
                    // For example, presses at 10,000 ms and 12,500 ms are 2,500 ms apart, so the
                    // second one exits; a later press at 16,000 ms would only show the toast
                    // again.
                    if ((currentTime - mBackPressedTime) > 3000) {
                        ToastUtil.showToast(mActivity, "再按一次返回登录界面");
                        mBackPressedTime = currentTime;
                    } else {
                        saleViewModel.resetSaleBill();
                        mActivity.finish();
                    }
                }
            }
        });
    }

    // Starts the one-second clock and a connectivity receiver that swaps the network icon. On
    // reconnect it also initializes ABCPProvider on the checked channel if it is not ready yet.
    private void initService() {
        mHandler.postDelayed(mTimeDisplayRunnable, 1000);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mNetworkChangeReceiver = new NetworkChangeReceiver();
        mNetworkChangeReceiver.setNetworkChangeListener(aBoolean -> {
            if (aBoolean) {
                if (ApplicationEx.sChannel.equalsIgnoreCase("ali") && !ABCPProvider.isInit()) {
                    ABCPProvider.init(mActivity.getApplicationContext());
                }

                binding.theNetworkStateImageView.setImageResource(R.mipmap.wifi);
            } else {
                binding.theNetworkStateImageView.setImageResource(R.mipmap.wifi_off);
            }
        });
        mActivity.registerReceiver(mNetworkChangeReceiver, intentFilter);
    }

    private void initEvent() {
        //结算
        RxView.clicks(binding.thePayButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> {
            // Clearing the guard and dialog references first means a stale guard cannot block a
            // checkout started from the button.
            mInPayProgress = false;
            mMobilePayDialogFragment = null;
            mVipPayDialogFragment = null;
            mPayDialogFragment = null;
            onPay(null);
        });
        //删除单据
        RxView.clicks(binding.theBillDeleteButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onDeleteBill());

        //会员
        RxView.clicks(binding.theVipButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onInputVip());
        //称重四舍五入销售
        RxView.clicks(binding.weighRoundButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit ->
                onWeighRoundSaleFlow());

        //页码类别abc之间切换
        RxView.clicks(binding.theChangeCategoryAreaButton).throttleFirst(100, TimeUnit.MILLISECONDS).subscribe(unit -> {
            // Switches between the letter keyboard and the page strip. Going back to pages clears
            // the search text and reloads the selected page.
            if (binding.theFilterKeyboard.getVisibility() == View.VISIBLE) {
                binding.theFilterKeyboard.setVisibility(View.GONE);
                binding.thePageNumberLayout.setVisibility(View.VISIBLE);
                binding.theChangeCategoryAreaButton.setText("abc");

                binding.theFilterEditText.setText("");
                int selectIndex = mCategoryPageAdapter.getCurrentSelectIndex();

                if (selectIndex >= 0)
                    gotoPage(selectIndex);
            } else {
                binding.theFilterKeyboard.setVisibility(View.VISIBLE);
                binding.thePageNumberLayout.setVisibility(View.GONE);
                binding.theChangeCategoryAreaButton.setText("类别");
            }
        });

        // Touching the search box shows the keyboard. Returning false lets the touch reach the box
        // as usual.
        binding.theFilterEditText.setOnTouchListener((v, event) -> {
            binding.theFilterKeyboard.setVisibility(View.VISIBLE);
            binding.thePageNumberLayout.setVisibility(View.GONE);
            binding.theChangeCategoryAreaButton.setText("类别");

            return false;
        });

        //营业员
        RxView.clicks(binding.theSaleManButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit ->
                onInputSaleMan());
        //改变收银方式
        RxView.clicks(binding.theRefundButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onChangeSaleWay());
        //挂单
        RxView.clicks(binding.theSuspendButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> {
            // With lines on the bill and memo input enabled, a memo dialog comes first. setMemo
            // runs only when the callback's first argument is false, and suspension proceeds
            // either way. An empty bill goes straight to onSuspendBill, which then resumes a bill
            // instead.
            if (saleViewModel.getSaleFlowLiveData().getValue().size() > 0) {
                if (GCFunc.isShowSuspendMemoView()) {
                    SylalinAlertDialog.showInputDialog(mActivity, "请输入挂单备注",
                            saleViewModel.getSaleBillLiveData().getValue().memo, 160, (ok, memo) -> {
                                if (!ok) {
                                    saleViewModel.setMemo(memo);
                                }

                                onSuspendBill();
                            });
                } else {
                    onSuspendBill();
                }
            } else {
                onSuspendBill();
            }
        });
        //更多功能
        RxView.clicks(binding.theMoreActionButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onShowMoreFunc());
        //自动学习模式切换
        RxView.clicks(binding.theAIModeButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onChangeAIMode());
        //扫码支付
        if (ApplicationEx.sChannel.equalsIgnoreCase("ali")) {
            // The quick mobile pay button exists only on the checked channel. It passes an empty
            // string, not null, so showPayFragment takes its code branch instead of opening the
            // general pay dialog.
            RxView.clicks(binding.theMobilePayButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onPay(""));
        } else {
            binding.theMobilePayButton.setVisibility(View.GONE);
        }
    }

    // Subscribes to AI server events. Results with code 19 or 65535 fill the grid through the view
    // model when there is weight on the scale and no study dialog open; other codes report
    // initialization and status text. Events are ignored while the fragment is hidden or in study
    // mode.
    private void initAI() {
        // Status text is always set through the main thread before any view is touched.
        GCD.dispatch_async_in_main_thread(() -> binding.theAiMessageTextView.setText("AI正在初始化..."));

        if (mAiServerEvent != null) {
            AIServerEvent.removeObserve(mAiServerEvent);
        }

        mAiServerEvent = AIServerEvent.addObserve(event -> {
            if (isVisible() && !mIsAiStudyMode) {
                // Two result formats arrive. Code 19 carries the candidate list as JSON text in
                // userInfo and the result id in data, and code 65535 carries a ShiFangResult; both
                // set mLfAiSid for later teaching.
                if (event.code == 19 || event.code == 65535) {
                    if (event.result && mCurrentWeight > 0) {
                        if (mAiStudyDialogFragment == null || !mAiStudyDialogFragment.isVisible()) {
                            int rows;
                            if (event.code == 19) {
                                mLfAiSid = (String) event.data;
                                rows = saleViewModel.searchItemInfoAI((String) event.userInfo,
                                        (String) event.data);
                            } else {
                                mLfAiSid = ((ShiFangResult) event.data).requestId;
                                rows = saleViewModel.searchItemInfoAISf((ShiFangResult) event.data);
                            }

                            // At least one matching item counts as success; it resets the failure
                            // count, which stops the retry loop in onReadWeight.
                            if (rows > 0) {
                                GCD.dispatch_async_in_main_thread(() -> binding.theAiMessageTextView.setText("已从AI识别结果中查询到商品，标识：" + mLfAiSid));
                                mAiRegSuccess = true;
                                mAiFailureTime = 0;

                                if (event.code == 19) {
                                    // The first nested array in the candidate list is read, with
                                    // its second element as the score. Below 0.9 one extra
                                    // recognition is requested; for example, 0.85 triggers it
                                    // once, until the scale next reads zero.
                                    JSONArray jsonArray = new JSONArray((String) event.userInfo);

                                    int index = -1;
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        if (jsonArray.get(i) instanceof JSONArray) {
                                            index = i;
                                            break;
                                        }
                                    }

                                    if (index >= 0) {
                                        if (jsonArray.getJSONArray(index).length() > 1) {
                                            double pro = jsonArray.getJSONArray(index).getDouble(1);
                                            if (pro < 0.9) {
                                                if (mAiCanReTry) {
                                                    mAiCanReTry = false;
                                                    Log.debug("识别率小于0.9，启动重新识别...");
                                                    //重新识别
                                                    AIClientEvent.post(5, null);
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Matches that map to no item add 2 here and 1 more below, three
                                // failures in all; a plain miss adds one. onReadWeight stops
                                // retrying at 10.
                                if (event.code == 65535) {
                                    if (((ShiFangResult) event.data).matchResults.size() > 0) {
                                        GCD.dispatch_async_in_main_thread(() -> binding.theAiMessageTextView.setText("AI识别有结果返回，但查询不到商品，标识：" + mLfAiSid));

                                        mAiFailureTime += 2;
                                    } else {
                                        GCD.dispatch_async_in_main_thread(() -> binding.theAiMessageTextView.setText("AI识别无结果返回，标识：" + mLfAiSid));
                                    }
                                } else {
                                    GCD.dispatch_async_in_main_thread(() -> binding.theAiMessageTextView.setText("未能从AI识别结果中查询到商品，标识：" + mLfAiSid));
                                }
                                mAiRegSuccess = false;

                                ++mAiFailureTime;
                            }
                        }
                    } else {
                        // A failed result shows its message and counts as a failure. A successful
                        // result with no weight on the scale is ignored.
                        if (!event.result) {
                            mAiRegSuccess = false;
                            ++mAiFailureTime;

                            GCD.dispatch_async_in_main_thread(() -> binding.theAiMessageTextView.setText((CharSequence) event.data));
                        }
                    }
                } else {
                    if (event.code == 12) {
                        Log.debug((String) event.data);
                    } else if (event.code == 20) {
                        // Code 20 reports initialization. On success the counters are reset and a
                        // first recognition is requested at once.
                        if (event.result) {
                            GCD.dispatch_async_in_main_thread(() -> binding.theAiMessageTextView.setText("AI初始化成功"));
                            mAiRegSuccess = false;
                            mAiFailureTime = 0;

                            AIClientEvent.post(5, null);
                        } else {
                            GCD.dispatch_async_in_main_thread(() -> binding.theAiMessageTextView.setText((CharSequence) event.data));
                        }
                    } else if (event.code == 0) {
                        GCD.dispatch_async_in_main_thread(() -> binding.theAiMessageTextView.setText("AI正在初始化..."));
                    } else if (event.code == 25 || event.code == 26 ||
                            event.code == 28 || event.code == 27) {
                        GCD.dispatch_async_in_main_thread(() -> {
                            String message = (String) event.data;
                            if (!TextUtils.isEmpty(message)) {
                                binding.theAiMessageTextView.setText(message);
                            }
                        });
                    }
                }
            }
        });
    }

    // Shows the bill number and colors the mode label. saleWay 0 means sale; any other value means
    // return and relabels the refund button as the cancel-return action.
    private void updateBillStatus() {
        SaleBill saleBill = saleViewModel.getSaleBillLiveData().getValue();
        if (saleBill != null) {
            binding.theBillNoTextView.setText(saleBill.billNo);
            if (saleBill.saleWay == 0) {
                binding.theSaleStatusTextView.setTextColor(Color.parseColor("#2F88F4"));
                binding.theSaleStatusTextView.setText("[销售]");
                binding.theRefundButton.setText("退货");
            } else {
                binding.theSaleStatusTextView.setTextColor(Color.parseColor("#FFF76260"));
                binding.theSaleStatusTextView.setText("[退货]");
                binding.theRefundButton.setText("取消退货");
            }
        }
    }

    // Fills a missing member category from the database, setting it on the MemberInfo object
    // itself, before showing the member code. null restores the plain member label.
    private void updateMemberInfo(MemberInfo memberInfo) {
        if (memberInfo != null) {
            if (memberInfo.category == null) {
                memberInfo.category = DbBase.getMemberCategory(memberInfo.categoryCode);
            }
            binding.theVipButton.setText(String.format("会员(%s)", memberInfo.code));
        } else {
            binding.theVipButton.setText("会员");
        }
    }

    // A saleManId above 0 means a salesperson is set, the same test onInputSaleMan and addSaleFlow
    // use.
    private void updateSaleMan() {
        SaleBill saleBill = saleViewModel.getSaleBillLiveData().getValue();
        if (saleBill.saleManId > 0) {
            binding.theSaleManButton.setText(String.format("营业员(%s)", saleBill.saleManName));
        } else {
            binding.theSaleManButton.setText("营业员");
        }
    }

    //更新销售信息
    private void updateTotalInfoView() {
        //更新"整单取消(N个商品)"
        binding.theBillDeleteButton.setText(String.format("整单取消(%s个商品)",
                formatDoubleValue4(DbSale.getBillItemQty(saleViewModel.getSaleBillLiveData().getValue().billNo))));
        //更新应付金额
        String totalAmount = (saleViewModel.getSaleBillLiveData().getValue().saleWay == 0 ? "￥" : "￥-")
                + formatDoubleValueEx(DbSale.getBillTotalAmount(saleViewModel.getSaleBillLiveData().getValue().billNo));
        // Totals come from the database by bill number, not from the LiveData lines; returns show
        // a minus sign before the amount.
        binding.theTotalAmountTextView.setText(totalAmount);

        updateSecondScreenDisplay(false);
    }

    // Pushes the bill to the customer displays. One brand with a second screen gets the
    // presentation activity. Otherwise a bus event goes to the second screen, and on the checked
    // channel a template page is built from trade, member and goods JSON. One manufacturer's LED
    // display gets the amount due. Any exception is swallowed.
    private void updateSecondScreenDisplay(boolean force) {
        try {
            SaleBill saleBill = saleViewModel.getSaleBillLiveData().getValue();

            if (ExtFunc.hasSecondScreen(mActivity) || ABCPProvider.isInit()) {
                if (Build.BRAND.contains("LANDI") && ExtFunc.hasSecondScreen(mActivity)) {
                    LDPresentationActivity.postSaleFlowDisplayEvent(saleBill,
                            saleViewModel.getSaleFlowLiveData().getValue());
                } else {
                    double totalAmount = DbSale.getBillSrcTotalAmount(saleBill.billNo);
                    double promotionAmount = DbSale.getBillPromotionAmount(saleBill.billNo);
                    // The amount due is the source total minus promotions; for example, 58.00 less
                    // 8.00 gives 50.00.
                    double needPayAmount = totalAmount - promotionAmount;

                    RxBusSecondScreenEvent event = new RxBusSecondScreenEvent();
                    event.activity = mActivity;
                    event.action = 2;
                    event.saleBill = saleBill;
                    event.totalAmt = totalAmount;
                    event.promotionAmt = promotionAmount;
                    event.needPayAmt = needPayAmount;

                    event.saleFlows = saleViewModel.getSaleFlowLiveData().getValue();
                    event.force = force;

                    RxBus.getInstance().post(event);

                    // The template page is sent only when ABCPProvider is ready. The member block
                    // is added only when the bill has a member.
                    if (ApplicationEx.sChannel.equalsIgnoreCase("ali") && ABCPProvider.isInit()) {
                        if (mTrade == null) {
                            mTrade = new Trade();
                        } else {
                            mTrade.reset();
                        }
                        mTrade.totalAmount = formatDoubleValueEx(totalAmount);
                        mTrade.totalDiscount = formatDoubleValueEx(promotionAmount);
                        mTrade.actualAmount = formatDoubleValueEx(needPayAmount);

                        com.alibaba.fastjson.JSONObject jsonItem = new com.alibaba.fastjson.JSONObject();
                        jsonItem.put("trade", JSON.toJSON(mTrade));

                        if (saleViewModel.getMemberInfoLiveData().getValue() != null) {
                            if (mMember == null) {
                                mMember = new Member();
                            } else {
                                mMember.reset();
                            }
                            MemberInfo memberInfo = saleViewModel.getMemberInfoLiveData().getValue();
                            mMember.no = memberInfo.code;
                            mMember.phoneNo = memberInfo.phone;
                            mMember.point = formatDoubleValueEx(memberInfo.remainScore);
                            mMember.balance = formatDoubleValueEx(ExtFunc.parseDouble(memberInfo.savingRemainAmt));

                            jsonItem.put("member", JSON.toJSON(mMember));
                        }

                        mGoods.clear();
                        ArrayList<SaleFlow> saleFlows = saleViewModel.getSaleFlowLiveData().getValue();
                        if (saleFlows != null) {
                            Good good;
                            for (SaleFlow flow : saleFlows) {
                                good = new Good();
                                good.name = flow.itemName;
                                // A line shows its originalPrice and line total only when its
                                // price differs from it. For example, originalPrice 10.00 sold at
                                // 8.00 on 2 units shows 10.00 and 20.00 beside 8.00 and the line
                                // amount.
                                if (flow.price != flow.originalPrice) {
                                    good.price = formatDoubleValueEx(flow.originalPrice);
                                    good.finPrice = formatDoubleValueEx(flow.originalPrice * flow.qty);
                                }
                                good.actualPrice = formatDoubleValueEx(flow.price);
                                good.finActualPrice = formatDoubleValueEx(flow.amount);

                                good.number = formatDoubleValue4(flow.qty);

                                mGoods.add(good);
                            }
                        }

                        jsonItem.put("goods", JSON.toJSON(mGoods));

                        ABCPProvider.startTemplatePos(TemplatePosPage.sku, "show",
                                jsonItem.toString(), null);
                    }
                }
            }

            // The LED total uses the same amount due as the second screen: the source total minus
            // promotions.
            if (Build.MANUFACTURER.equalsIgnoreCase("POSIN")) {//行业收银机
                double totalAmount = DbSale.getBillSrcTotalAmount(saleBill.billNo);
                double promotionAmount = DbSale.getBillPromotionAmount(saleBill.billNo);
                PosinLedCustomerDisplayUtils.ledDisplayTotal(ExtFunc.formatDoubleValue(totalAmount - promotionAmount));
            }
        } catch (Exception e) {
        }
    }

    // Posts the weight to the second screen only when the item, weight or stability changed. The
    // item is compared by reference, and the saved price is not compared.
    private void updateScWeightDisplay(ItemInfo itemInfo, double weight, boolean isStable, double savedPrice) {
        if (scWeightEvent != null && scWeightEvent.itemInfo == itemInfo &&
                scWeightEvent.weight == weight && scWeightEvent.isStable == isStable) return;

        if (scWeightEvent == null) {
            scWeightEvent = new RxBusSecondScreenEvent();
        }

        scWeightEvent.activity = mActivity;
        scWeightEvent.action = 5;
        scWeightEvent.itemInfo = itemInfo;
        scWeightEvent.weight = weight;
        scWeightEvent.isStable = isStable;
        scWeightEvent.saveItemPrice = savedPrice;

        RxBus.getInstance().post(scWeightEvent);
    }

	// Handles a finished scan or Enter in the search box. Empty input shows a toast; payment codes
	// go to onPay when quick pay is enabled for that kind; anything else becomes a bill line. The
	// box is cleared in every case.
	public void onScanSuccess() {
		if (!this.isVisible()) {
			return;
		}
		String barcode = binding.theFilterEditText.getText().toString();
		Log.debug("barcode: " + barcode);
		if (TextUtils.isEmpty(barcode)) {
			binding.theFilterEditText.setText("");
			ToastUtil.showToast(mActivity, "请输入查询条件");
		}
		else {
			binding.theFilterEditText.setText("");
			if (mIsQuickMobilePayEnable && ExtFunc.isMobilePayToken(barcode)) {
				onPay(barcode);
			}
			else if (mIsQuickVipPayEnable && ExtFunc.isVipPayToken(barcode)) {
				onPay(barcode);
			}
			else {
				addSaleFlow(barcode, true);
			}
		}
	}

	// Turns typed or scanned text into a bill line. Lookup order: exact code, then self code (one
	// hit is added, several go to the grid for picking), then a price sale through the no-code
	// item, then a scale label, then the not-found path.
	private void addSaleFlow(String barcode, boolean parseFreshCode) {
		navigationClear();
		// During checkout, input is refused and logged. A background check one second later clears
		// a stale guard when no pay dialog is visible, so the next input works.
		if (mInPayProgress) {
			DbLog.writeLog("异常操作", BillNoUtil.getCurrentBillNo(), "试图在付款状态中录入商品：" + barcode);
			GCD.dispatch_async_in_thread(() -> {
				try {
					TimeUnit.SECONDS.sleep(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (mInPayProgress) {
					BaseDialogFragment payDialogFragment = mPayDialogFragment != null ? mPayDialogFragment
							: mMobilePayDialogFragment != null ? mMobilePayDialogFragment : mVipPayDialogFragment;
					if (payDialogFragment == null || !payDialogFragment.isVisible()) {
						mInPayProgress = false;
					}
				}
			});
			return;
		}
		// A required salesperson is asked for first. The scanned text is dropped and has to be
		// entered again.
		if (mMustSaleMan && saleViewModel.getSaleBillLiveData().getValue().saleManId == 0) {
			onInputSaleMan();
			return;
		}
		if (saleViewModel.getMemberInfoLiveData().getValue() == null
				&& GCFunc.isMustScanMemCardBeforeSale()) {
			SylalinAlertDialog.show(mActivity, "输入会员后才能进行销售", "配置参数可在[设置-业务设置]中更改");
			return;
		}
		ItemInfo itemInfo = DbBase.getItemInfo(barcode);
		if (itemInfo == null) {
			// Several items can share a self code, so multiple matches go to the grid for the
			// cashier to pick.
			ArrayList<ItemInfo> itemInfos = DbBase.getItemInfosWithSelfCode(barcode);
			if (itemInfos.size() == 1) {
				itemInfo = itemInfos.get(0);
			} else if (itemInfos.size() > 0) {
				saleViewModel.setItemInfosF(itemInfos);
				return;
			}
		}
		if (itemInfo == null) {
			//输入金额
			if (GCFunc.isAllowPriceSale() && ExtFunc.isNumberDecimal(barcode)) {
				// Numeric text may be a price. A leading zero without a decimal point, a value of
				// zero or less, or a value above the maximum breaks out of the do-while(false) to
				// the scale-label check. For example, 12.5 qualifies but 0125 does not.
				double priceSale = ExtFunc.parseDouble(barcode);
				do {
					if (barcode.startsWith("0") && !barcode.contains(".")) {
						break;
					}
					if (priceSale <= 0 || priceSale > GCFunc.maxPriceSaleValue()) {
						break;
					}
					ItemInfo customItemInfo = DbBase.getItemInfo("99999999");
					if (customItemInfo == null) {
						ToastUtil.showToast(mActivity, "无码商品不存在或已淘汰");
						return;
					}
					// The price is set on the freshly loaded no-code item, and the cashier
					// confirms before it is added.
					customItemInfo.salePrice = priceSale;
					SylalinAlertDialog.choice(mActivity, "输入价格销售？", "当前价格为" + ExtFunc.formatDoubleValueEx(priceSale),
							"取消", () -> {
					}, "确定", () -> addSaleFlow(customItemInfo));
					return;
				} while (false);
			}
			//鲜食商品
			boolean shouldInputFreshPrice = ((barcode.length() == 13 || barcode.length() == 18)
					&& barcode.startsWith(GCFunc.getBalanceCode()));
			// A scale label is 13 or 18 characters long and starts with the balance prefix.
			// Characters 2 to 6 give the item code; for example, 2812345001234 looks up 12345.
			if (shouldInputFreshPrice) {
				ItemInfo freshItemInfo = DbBase.getItemInfo(barcode.substring(2, 7));
				if (freshItemInfo == null) {
					settleNotFoundBarcode(barcode, parseFreshCode);
				} else {
					// A zero-priced item on a 13-character label asks for a price first;
					// 18-character labels are parsed as they are.
					if (freshItemInfo.salePrice == 0 && barcode.length() != 18) {
						ValueInputDialogFragmentEx parceable = ValueInputDialogFragmentEx.newInstance(
								"请输入商品价格", "当前商品价格为0，请核实", "",
								new AsyncCompleteBlockWithParcelable<Double>() {
									@Override
									public void onComplete(boolean success, Double objValue, String errorMsg) {
										if (success) {
											if (objValue > 0) {
												// Prices above 999999 are refused, zero or less
												// shows an alert, and a dialog closed without
												// success does nothing.
												if (objValue > 999999) {
													SylalinAlertDialog.show(mActivity, "输入价格不能大于999999", null);
													return;
												}
												freshItemInfo.salePrice = objValue;
												// parseFreshCode adds the line itself. Only a
												// failure is handled here, by the not-found path.
												saleViewModel.parseFreshCode(barcode, freshItemInfo, (ok, fresh, message) -> {
													if (!ok) {
														settleNotFoundBarcode(barcode, parseFreshCode);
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
								});
						parceable.show(getChildFragmentManager(), parceable.getClass().getSimpleName());
					} else {
						saleViewModel.parseFreshCode(barcode, freshItemInfo, (ok, fresh, message) -> {
							if (!ok) {
								settleNotFoundBarcode(barcode, parseFreshCode);
							}
						});
					}
				}
			} else {
				settleNotFoundBarcode(barcode, parseFreshCode);
			}
		} else if (mIsScanSupportFz) {
			// With fuzzy scanning, even an exact hit goes through the sale-item search. Only a
			// single match is added directly; otherwise the matches, possibly none, fill the grid.
			ArrayList<ItemInfo> itemInfos = DbBase.getItemInfosForSale(barcode);
			if (itemInfos.size() == 1) {
				addSaleFlow(itemInfo);
			} else {
				saleViewModel.setItemInfosF(itemInfos);
			}
		} else {
			addSaleFlow(itemInfo);
		}
	}

	// Decides what to show for unknown text. Keyboard entries, and scans when fuzzy scanning is
	// on, search for similar items and list any found. Otherwise, or when nothing is found, an
	// alert names the code and, with auto-build on, offers to create the item from the cloud.
	private void settleNotFoundBarcode(String barcode, boolean fuzzySearch) {
		boolean isAutoBuild = GCFunc.isAutoNoneBarcodeSale();
		if (!fuzzySearch || mIsScanSupportFz) {
			ArrayList<ItemInfo> list = DbBase.getItemInfosForSale(barcode);
			if (list.size() == 0) {
				if (isAutoBuild) {
					SylalinAlertDialog.choice(mActivity, "不存在编码为[" + barcode + "]的商品",
							"是否从云端建档？", "取消", null, "商品建档", () -> onCloudItemQuery(barcode));
				} else {
					SylalinAlertDialog
							.show(mActivity, "不存在编码为[" + barcode + "]的商品", null);
				}
			} else {
				saleViewModel.setItemInfosF(list);
			}
		} else {
			if (isAutoBuild) {
				SylalinAlertDialog.choice(mActivity, "不存在编码为[" + barcode + "]的商品",
						"是否从云端建档？", "取消", null, "商品建档", () -> onCloudItemQuery(barcode));
			} else {
				SylalinAlertDialog
						.show(mActivity, "不存在编码为[" + barcode + "]的商品", null);
			}
		}
	}

	// Needs a network. A progress dialog stays up while VMReact queries the cloud; a created item
	// opens the prefilled item form, and a failure or an empty result offers manual creation with
	// a blank form.
	private void onCloudItemQuery(String query) {
		if (!NetworkChangeReceiver.isNetworkAvailable(mActivity)) {
			SylalinAlertDialog
					.show(mActivity, "离线销售时无法建档", null);
			return;
		}
		ProgressFragment progressFragment = ProgressFragment.show(mActivity, "请稍后...");
		VMReact.queryCloudItem(query, (success, response, message) -> {
			progressFragment.dismissAllowingStateLoss();
			if (success) {
				if (response.createdItem != null) {
					onBuildItemInfo(response, query);
					return;
				}
			}
			SylalinAlertDialog.choice(mActivity, "在云端查询商品失败",
					message, "取消", null, "手动建档", () -> onBuildItemInfo(null, query));
		});
	}

	private void onBuildItemInfo(ItemCreateResponse itemInfo, String itemCode) {
		UserLoginInfo userLoginInfo = DbBase.getUserLoginInfo();
		// grant bit for item creation, depending on the edition
		int loginGrant = GCFunc.isXyEdition()
				? 67108864
				: 524288;
		// The item form opens only for operators holding that grant. A created item's code is then
		// fed back through addSaleFlow with fresh-code handling, so the normal lookup adds it to
		// the bill.
		if (!Operator.hasGrant(userLoginInfo.posGrant, loginGrant)) {
			SylalinAlertDialog.show(mActivity, "你没有商品建档权限", null);
			return;
		}
		ItemAddDialogFragment.newInstance(true, itemInfo, itemCode,
				new AsyncCompleteBlockWithParcelable<ItemCreateResponse>() {

					@Override
					public void onComplete(boolean success, ItemCreateResponse objValue, String errorMsg) {
						if (success) {
							addSaleFlow(objValue.createdItem.itemCode, true);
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

	// Adds a picked item after the same guards as text input. In AI study mode the item opens the
	// study dialog instead of being sold. Weighed items (measureFlag Z) go to addWeightSaleFlow,
	// itemType W goes to the detail weighing dialog, and the rest go straight to the view model.
	private void addSaleFlow(ItemInfo itemInfo) {
		if (itemInfo == null) {
			return;
		}
		if (mInPayProgress) {
			DbLog.writeLog("异常操作", BillNoUtil.getCurrentBillNo(), "试图在付款状态中录入商品：" + itemInfo.itemCode);
			GCD.dispatch_async_in_thread(() -> {
				try {
					TimeUnit.SECONDS.sleep(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (mInPayProgress) {
					BaseDialogFragment payDialogFragment = mPayDialogFragment != null ? mPayDialogFragment
							: mMobilePayDialogFragment != null ? mMobilePayDialogFragment : mVipPayDialogFragment;
					if (payDialogFragment == null || !payDialogFragment.isVisible()) {
						mInPayProgress = false;
					}
				}
			});
			return;
		}
		if (mMustSaleMan && saleViewModel.getSaleBillLiveData().getValue().saleManId == 0) {
			onInputSaleMan();
			return;
		}
		if (mIsAiStudyMode) {
			mAiStudyDialogFragment = LongFlyAiStudyDialogFragment.newInstance(itemInfo);
			mAiStudyDialogFragment.show(
					getChildFragmentManager(), mAiStudyDialogFragment.getClass().getSimpleName());
			return;
		}
		if (saleViewModel.getMemberInfoLiveData().getValue() == null
				&& GCFunc.isMustScanMemCardBeforeSale()) {
			SylalinAlertDialog.show(mActivity, "输入会员后才能进行销售", "配置参数可在[设置-业务设置]中更改");
			return;
		}
		// A zero price asks the cashier for one; prices above 999999 are refused, and zero or less
		// is ignored.
		if (itemInfo.salePrice == 0) {
			ValueInputDialogFragmentEx parceable = ValueInputDialogFragmentEx.newInstance(
					"请输入商品价格", "当前商品价格为0，请核实", "",
					new AsyncCompleteBlockWithParcelable<Double>() {
						@Override
						public void onComplete(boolean success, Double objValue, String errorMsg) {
							if (success) {
								if (objValue > 0) {
									if (objValue > 999999) {
										SylalinAlertDialog.show(mActivity, "输入价格不能大于999999", null);
										return;
									}
									ItemInfo pricedItemInfo;
									try {
										// The price goes on a clone, so the item passed in keeps
										// its zero price. If cloning throws, the item is reloaded
										// by id, and a failed reload shows a toast.
										pricedItemInfo = itemInfo.clone();
									} catch (Exception e) {
										pricedItemInfo = DbBase.getItemInfoWithId(itemInfo.ID);
									}
									if (pricedItemInfo != null) {
										pricedItemInfo.salePrice = objValue;
										// Only measureFlag Z counts as weighed here, whereas the
										// grid's AI teaching also accepts S.
										if (itemInfo.measureFlag.equalsIgnoreCase("Z")) {
											addWeightSaleFlow(pricedItemInfo);
										} else if (!mInPayProgress) {
											//付款时不能增加
											saleViewModel.addSaleFlow(pricedItemInfo);
										}
									} else {
										ToastUtil.showToast(mActivity, "获取商品信息失败，请重新下传数据");
									}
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
					});
			parceable.show(getChildFragmentManager(), parceable.getClass().getSimpleName());
		} else {
			// Items with a normal price follow the same routing as priced ones: measureFlag Z
			// first, then itemType W, then a plain add.
			if (itemInfo.measureFlag.equalsIgnoreCase("Z")) {
				addWeightSaleFlow(itemInfo);
			} else if (itemInfo.itemType.equalsIgnoreCase("W")) {
				addSingleDetailSaleFlow(itemInfo);
			} else {
				if (!mInPayProgress) {
					//付款时不能增加
					saleViewModel.addSaleFlow(itemInfo);
				}
			}
		}
	}

	// With the weight panel on, the item only becomes pending in mCurrentItemInfo, and the next
	// stable reading in onReadWeight adds it. Without the panel, device 0 asks for the weight by
	// hand, and other devices open a weighing dialog whose result is rounded by weighRound.
	private void addWeightSaleFlow(ItemInfo itemInfo) {
		boolean isWeightViewEnable = GCFunc.isWeightViewEnable();
		if (isWeightViewEnable) {
			mCurrentItemInfo = itemInfo;
			return;
		} else {
			if (WeightComponent.device() == 0) {
				WeightInputDialogFragment parceable = WeightInputDialogFragment.newInstance(
						itemInfo,
						new AsyncCompleteBlockWithParcelable<SaleFlow>() {
							@Override
							public void onComplete(boolean success, SaleFlow objValue, String errorMsg) {
								if (success) {
									// Hand-entered weights are marked freshBit 1 like scale lines,
									// so they count toward continuous weight; their amount is also
									// kept as freshAmount.
									objValue.freshBit = 1;
									objValue.freshAmount = objValue.amount;
									saleViewModel.addWeightSaleFlow(objValue);
								}
							}

							@Override
							public int describeContents() {
								return 0;
							}

							@Override
							public void writeToParcel(Parcel dest, int flags) {

							}
						});
				parceable.show(getChildFragmentManager(), null);
			} else {
				WeightDialogFragment parceable = WeightDialogFragment.newInstance(
						itemInfo.itemName, itemInfo.unitName, itemInfo.salePrice,
						new AsyncCompleteBlockWithParcelable<Double>() {
							@Override
							public void onComplete(boolean success, Double objValue, String errorMsg) {
								if (success) {
									saleViewModel.addSaleFlow(itemInfo, ExtFunc.round(objValue, weighRound), true);
								}
							}

							@Override
							public int describeContents() {
								return 0;
							}

							@Override
							public void writeToParcel(Parcel dest, int flags) {

							}
						});
				parceable.show(getChildFragmentManager(), parceable.getClass().getSimpleName());
			}
		}
	}

	// The panel's scale is closed while the detail dialog is open. It is reinstalled 500 ms after
	// the dialog completes, successful or not, when the weight panel is on.
	private void addSingleDetailSaleFlow(ItemInfo itemInfo) {
		if (mWeightComponent != null) {
			mWeightComponent.uninstall();
		}
		DetailWeightDialogFragment parceable = DetailWeightDialogFragment.newInstance(itemInfo,
				new AsyncCompleteBlockWithParcelable<SaleFlow>() {
					@Override
					public void onComplete(boolean success, SaleFlow objValue, String errorMsg) {
						if (success && objValue != null) {
							saleViewModel.addSaleFlow(objValue);
						}
						boolean isWeightViewEnable = GCFunc.isWeightViewEnable();
						if (isWeightViewEnable) {
							mHandler.postDelayed(() -> {
								if (mWeightComponent != null) {
									mWeightComponent.install();
								}
							}, 500);
						}
					}

					@Override
					public int describeContents() {
						return 0;
					}

					@Override
					public void writeToParcel(Parcel dest, int flags) {

					}
				});
		parceable.show(getChildFragmentManager(), parceable.getClass().getSimpleName());
	}

	// Checks a quantity change before the view model applies it. Time-card lines with a member are
	// locked, quantities above 100000 are refused, and zero or less, used for deleting, needs
	// grant 262144 in the Xy edition or another operator's authorization.
	private void setSaleFlowQty(SaleFlow selectedSaleFlow, double qty) {
		if ((selectedSaleFlow.discountType == SaleRepository.DISCOUNT_TIME_CARD)
				&& (saleViewModel.getMemberInfoLiveData().getValue() != null)) {
			SylalinAlertDialog.show(mActivity, "已使用次卡的商品不能修改数量", "请先取消会员");
			return;
		}

		if (qty > 100000) {
			SylalinAlertDialog.show(mActivity, "数量不能大于100000", null);
			return;
		}

		// Lines entered from a scale label (freshBit 13 or 18) accept only 0; for example, such a
		// line can be set to 0 to delete it but not to 2.
		if (qty != 0 && (selectedSaleFlow.freshBit == 13 || selectedSaleFlow.freshBit == 18)) {
			SylalinAlertDialog.show(mActivity, "通过生鲜条码录入的商品不能手动修改数量", null);
			return;
		}

		if (qty <= 0) {
			// The one-element array lets the anonymous callback store the authorizing operator.
			Operator[] operator = new Operator[1];
			operator[0] = saleViewModel.getOperator();
			if (mIsXyEdition && !operator[0].hasGrant(262144)) {
				SylalinAlertDialog.choice(mActivity, "你没有商品删除权限", "请选择他人授权", "取消", null, "授权", () -> {
					SaleUtil.onEmpower(mActivity, "商品删除授权", 262144, new AsyncCompleteBlockWithParcelable<Operator>() {
						@Override
						public void onComplete(boolean isSuccess, Operator result, String error) {
							if (isSuccess) {
								operator[0] = result;
								saleViewModel.setSaleFlowQty(selectedSaleFlow, qty);
							}
						}

						@Override
						public int describeContents() {
							return 0;
						}

						@Override
						public void writeToParcel(Parcel parcel, int flags) {}
					});
				});
			} else {
				saleViewModel.setSaleFlowQty(selectedSaleFlow, qty);
			}
		} else {
			saleViewModel.setSaleFlowQty(selectedSaleFlow, qty);
		}
	}

	// Deletes a line by setting its quantity to 0. With no line given, the adapter's selected
	// index picks it, and an out-of-range index, such as 3 with three lines, shows an alert.
	private void onDeleteSaleFlow(SaleFlow saleFlow) {
		if (saleFlow == null) {
			int idx = mSaleFlowAdapter.getSelectedIndex();
			if (idx < 0 || idx > saleViewModel.getSaleFlowLiveData().getValue().size() - 1) {
				SylalinAlertDialog.show(mActivity, "需要选中一行商品才能删除", null);
				return;
			}
			saleFlow = saleViewModel.getSaleFlowLiveData().getValue().get(idx);
		}
		if (saleFlow != null) {
			if ((saleFlow.discountType == SaleRepository.DISCOUNT_TIME_CARD) && (saleViewModel.getMemberInfoLiveData().getValue() != null)) {
				SylalinAlertDialog.show(mActivity, "已使用次卡的商品不能删除", "请先取消会员");
				return;
			}
			// In the Xy edition the deletion is logged right after the request is made, with the
			// line amount as the value.
			setSaleFlowQty(saleFlow, 0);
			if (mIsXyEdition) {
				DbLog.addOperatorExceptionLog(saleViewModel.getOperator().ID, saleViewModel.getOperator().code,
						"单品删除", 0,
						saleFlow.amount,
						(mClientInfo == null) ? 0 : mClientInfo.posId,
						"删除商品<" + saleFlow.itemName + ">数量<" + ExtFunc.formatDoubleValue4(saleFlow.qty) + ">");
			}
		}
	}

	// Cancels the whole bill for operators holding grant 131072, after a yes/no question. The bill
	// is reset and the weight panel cleared; the Xy edition logs the bill total first.
	private void onDeleteBill() {
		navigationClear();

		if (!Operator.hasGrant(DbBase.getUserLoginInfo().posGrant, 131072)) {
			SylalinAlertDialog.show(mActivity, "你没有整单取消权限", null);
		} else {
			SylalinAlertDialog.ask(mActivity, "整单取消？", null, "否", null, "是", () -> {
				if (mIsXyEdition) {
					DbLog.addOperatorExceptionLog(saleViewModel.getOperator().ID, saleViewModel.getOperator().code,
							"整单取消", 0,
							DbSale.getBillTotalAmount(saleViewModel.getSaleBillLiveData().getValue().billNo),
							(mClientInfo == null) ? 0 : mClientInfo.posId,
							"整单取消");
				}
				saleViewModel.resetSaleBill();
				resetWeightDisplay();
			});
		}
	}

	// Toggles the member: with one set it asks to remove it, and otherwise it opens the member
	// dialog.
	private void onInputVip() {
		navigationClear();

		if (saleViewModel.getMemberInfoLiveData().getValue() != null) {
			SylalinAlertDialog.ask(mActivity, "取消会员？", null, "否", null, "是", () -> {
				saleViewModel.setMemberInfo(null);
			});
		} else {
			VipDialogFragment vipDialogFragment = new VipDialogFragment();
			vipDialogFragment.show(getChildFragmentManager(), vipDialogFragment.getClass().getSimpleName());
		}
	}

	// Toggles the salesperson the same way. The chosen salesperson is stored on the bill, and the
	// bill observer relabels the button through updateSaleMan.
	private void onInputSaleMan() {
		navigationClear();

		DbBase.addOperatorLog("营业员");
		if (saleViewModel.getSaleBillLiveData().getValue().saleManId > 0) {
			SylalinAlertDialog.ask(mActivity, "取消营业员？", null, "否", null, "是", () -> {
				saleViewModel.setSaleMan(null);
			});
		} else {
			InputSaleManDialogFragment.newInstance(new AsyncCompleteBlockWithParcelable<SaleMan>() {
				@Override
				public void onComplete(boolean isSuccess, SaleMan result, String error) {
					if (isSuccess) {
						saleViewModel.setSaleMan(result);
					}
				}

				@Override
				public int describeContents() {
					return 0;
				}

				@Override
				public void writeToParcel(Parcel parcel, int flags) {}
			}).show(getChildFragmentManager(), null);
		}
	}

	// Switches between sale and return, allowed only on an empty bill. From sale mode a popup
	// offers a whole-bill return or plain return mode; from return mode it switches straight back
	// to sale.
	private void onChangeSaleWay() {
		navigationClear();

		if (saleViewModel.getSaleFlowLiveData().getValue().size() > 0) {
			SylalinAlertDialog.show(mActivity, "已有商品记录，不能切换为" + ((saleViewModel.getSaleBillLiveData().getValue().saleWay != 0) ? "销售" : "退货"), null);
			return;
		}

		if (saleViewModel.getSaleBillLiveData().getValue().saleWay == 0) {
			// The popup is 120 px wider than the button and starts 60 px to its left, with its
			// measured content height placed above the button's top edge.
			int width = binding.theRefundButton.getWidth() + 120;
			ReturnItemPopupWindow returnItemPopupWindow = new ReturnItemPopupWindow(mActivity, width, LinearLayout.LayoutParams.WRAP_CONTENT);
			returnItemPopupWindow.setOnClickListener(view -> {
				if (view.getId() == R.id.theBillReturnTextView) {
					onBillReturn();
				} else {
					Operator[] operator = new Operator[1];
					operator[0] = saleViewModel.getOperator();
					// Plain return mode needs grant 32, or another operator's authorization before
					// the mode changes.
					if (!operator[0].hasGrant(32)) {
						SylalinAlertDialog.choice(mActivity, "你没有退货权限", "请选择他人授权", "取消", null, "授权", () -> {
							SaleUtil.onEmpower(mActivity, "退货授权", 32, new AsyncCompleteBlockWithParcelable<Operator>() {
								@Override
								public void onComplete(boolean isSuccess, Operator result, String error) {
									if (isSuccess) {
										operator[0] = result;
										binding.theRefundButton.setText("取消退货");
										saleViewModel.setSaleWay(1);
									}
								}

								@Override
								public int describeContents() {
									return 0;
								}

								@Override
								public void writeToParcel(Parcel parcel, int flags) {}
							});
						});
					} else {
						binding.theRefundButton.setText("取消退货");
						saleViewModel.setSaleWay(1);
					}
				}
			});
			int[] souY = new int[2];
			binding.theRefundButton.getLocationOnScreen(souY);
			returnItemPopupWindow.showAtLocation(binding.theRefundButton, Gravity.NO_GRAVITY, souY[0] - 60, souY[1] - returnItemPopupWindow.getContentView().getMeasuredHeight());
		} else {
			binding.theRefundButton.setText("退货");
			saleViewModel.setSaleWay(0);
		}
	}

	// A whole-bill return needs a network, an empty bill, and grant 16 or an authorizing operator.
	private void onBillReturn() {
		navigationClear();

		DbBase.addOperatorLog("按单退货");
		if (!NetworkChangeReceiver.isNetworkAvailable(mActivity)) {
			SylalinAlertDialog.show(mActivity, "离线销售不支持按单退货",
					"POS系统会在网络无法连接时转换为离线销售状态\n此时部分需要联网的功能不可使用");
		} else if (Objects.requireNonNull(saleViewModel.getSaleFlowLiveData().getValue()).size() > 0) {
			SylalinAlertDialog.show(mActivity, "已存在商品销售不能按单退货", null);
		} else {
			Operator[] operator = new Operator[1];
			operator[0] = saleViewModel.getOperator();
			if (!operator[0].hasGrant(16)) {
				SylalinAlertDialog.choice(mActivity, "你没有按单退货权限", "请选择他人授权", "取消", null, "授权", () -> {
					SaleUtil.onEmpower(mActivity, "按单退货授权", 16, new AsyncCompleteBlockWithParcelable<Operator>() {
						@Override
						public void onComplete(boolean isSuccess, Operator result, String error) {
							if (isSuccess) {
								operator[0] = result;
								showBillReturnView();
							}
						}

						@Override
						public int describeContents() {
							return 0;
						}

						@Override
						public void writeToParcel(Parcel parcel, int flags) {}
					});
				});
			} else {
				showBillReturnView();
			}
		}
	}

	// Clears the member first. Whatever the dialog reports, the bill is then reset and the
	// last-bill line reloaded.
	private void showBillReturnView() {
		saleViewModel.setMemberInfo(null);
		BillReturnDialogFragment.newInstance(new AsyncCompleteBlockWithParcelable<Object>() {
			@Override
			public void onComplete(boolean isSuccess, Object result, String error) {
				saleViewModel.resetSaleBill();
				loadLastBillInfo(false);
			}

			@Override
			public int describeContents() {
				return 0;
			}

			@Override
			public void writeToParcel(Parcel parcel, int flags) {}
		}).show(getChildFragmentManager(), null);
	}

	// Suspends the current bill or resumes one, and is refused in return mode. With lines, the
	// bill is suspended; with none, a single suspended bill resumes directly and several open a
	// picker.
	private void onSuspendBill() {
		navigationClear();

		DbBase.addOperatorLog("挂单");
		if (saleViewModel.getSaleBillLiveData().getValue().saleWay == 1) {
			SylalinAlertDialog.show(mActivity, "退货状态不能挂单或取单", null);
		} else if (saleViewModel.getSaleFlowLiveData().getValue().size() > 0) {
			Operator[] operator = new Operator[1];
			Operator nowOperator = saleViewModel.getOperator();
			operator[0] = nowOperator;
			// A missing operator stops suspension and asks for a new login.
			if (nowOperator == null) {
				SylalinAlertDialog.show(mActivity, "操作员权限验证失败，请重新登录", null);
				return;
			}
			// The Xy edition needs grant 16777216 or another operator's authorization, and logs
			// the bill total before suspending.
			if (mIsXyEdition && !nowOperator.hasGrant(16777216)) {
				SylalinAlertDialog.choice(mActivity, "你没有挂单权限", "请选择他人授权", "取消", null, "授权", () -> {
					SaleUtil.onEmpower(mActivity, "挂单授权", 16777216, new AsyncCompleteBlockWithParcelable<Operator>() {
						@Override
						public void onComplete(boolean isSuccess, Operator result, String error) {
							if (isSuccess) {
								operator[0] = result;
								if (mIsXyEdition) {
									DbLog.addOperatorExceptionLog(saleViewModel.getOperator().ID, saleViewModel.getOperator().code,
											"挂单", 0,
											DbSale.getBillTotalAmount(saleViewModel.getSaleBillLiveData().getValue().billNo),
											(mClientInfo == null) ? 0 : mClientInfo.posId,
											"挂单");
								}
								saleViewModel.suspendBill();
							}
						}

						@Override
						public int describeContents() {
							return 0;
						}

						@Override
						public void writeToParcel(Parcel parcel, int flags) {}
					});
				});
			} else {
				if (mIsXyEdition) {
					DbLog.addOperatorExceptionLog(saleViewModel.getOperator().ID, saleViewModel.getOperator().code,
							"挂单", 0,
							DbSale.getBillTotalAmount(saleViewModel.getSaleBillLiveData().getValue().billNo),
							(mClientInfo == null) ? 0 : mClientInfo.posId,
							"挂单");
				}
				saleViewModel.suspendBill();
			}
		} else {
			if (DbSale.getSuspendBillNum() == 0) {
				SylalinAlertDialog.show(mActivity, "没有挂起的销售单", null);
			} else {
				ArrayList<String> suspendBills = DbSale.getSuspendBills();
				if (suspendBills.size() == 1) {
					saleViewModel.resumeBill(suspendBills.get(0));
				} else {
					SuspendBillDialogFragment.newInstance(new AsyncCompleteBlockWithParcelable<String>() {
						@Override
						public void onComplete(boolean isSuccess, String result, String error) {
							if (isSuccess) {
								saleViewModel.resumeBill(result);
							}
						}

						@Override
						public int describeContents() {
							return 0;
						}

						@Override
						public void writeToParcel(Parcel parcel, int flags) {}
					}).show(getChildFragmentManager(), null);
				}
			}
		}
	}

	// Flips between study and recognition modes. Study mode turns grid picks into study dialogs.
	private void onChangeAIMode() {
		mIsAiStudyMode = !mIsAiStudyMode;
		if (mIsAiStudyMode) {
			binding.theAIModeButton.setSelected(true);
			ToastUtil.showToast(mActivity, "已切换为AI学习模式");
		} else {
			binding.theAIModeButton.setSelected(false);
			ToastUtil.showToast(mActivity, "已切换为AI识别模式");
			// Leaving study mode requests a recognition at once, so the load on the scale is
			// identified again.
			AIClientEvent.post(5, null);
		}
	}

	// Hides the order badge and toggles the more-functions panel: it is shown when not on top and
	// closed when it is.
	private void onShowMoreFunc() {
		binding.theWxOrderNumTextView.setVisibility(View.GONE);
		binding.theWxOrderNumTextView.setText("");
		if (getTopFragment() instanceof MoreFuncFragment) {
			navigationClear();
		} else {
			navigationClear();
			navigationReplace(new MoreFuncFragment());
		}
	}


    // Opens the rounding dialog for the selected line, which must be weighed (freshBit 1). The
    // scale is closed first, and the dialog opens 500 ms later on the main thread.
    private void onWeighRoundSaleFlow() {
        int index = this.saleViewModel.getCurrentSaleFlowIndex();
        if (index < 0 || index >= ((ArrayList) this.saleViewModel.getSaleFlowLiveData().getValue()).size()) {
            SylalinAlertDialog.show(this.mActivity, "请选择一个商品再使用凑整功能", null);
            return;
        }
        SaleFlow saleFlow = (SaleFlow) ((ArrayList) this.saleViewModel.getSaleFlowLiveData().getValue()).get(index);
        if (saleFlow.freshBit != 1) {
            SylalinAlertDialog.show(this.mActivity, "当前商品不是称重商品", null);
            return;
        }
        // The GlobalEvent handlers for codes 18 and 25 reinstall the scale after rounding.
        if (this.mWeightComponent != null) {
            this.mWeightComponent.uninstall();
        }

        GCD.dispatch_async_in_thread(() -> {
            try {
                TimeUnit.MILLISECONDS.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            GCD.dispatch_async_in_main_thread(() -> {
                WeightRoundDialogFragment dialogFragment = WeightRoundDialogFragment.newInstance(saleFlow);
                dialogFragment.show(this.getChildFragmentManager(), dialogFragment.getClass().getSimpleName());
            });
        });
    }

    /**
     * 打开销售流水编辑界面
     *
     * @param saleFlow 当前销售流水
     */
    private void showSaleFlowEditFragment(SaleFlow saleFlow) {
        // Replacing the container content means a second edit swaps the editor instead of stacking
        // another.
        SaleFlowEditFragment fragment = SaleFlowEditFragment.newInstance(saleFlow);
        this.navigationReplace(fragment);
    }

    /**
     * 赠送：赠送商品的折扣类型为 5
     * <p>
     * 已使用次卡且有会员的商品不能赠送；已赠送的商品取消赠送；商品不可赠送时提示返回；
     * 操作员有赠送权限则直接赠送，否则请他人授权后赠送
     *
     * @param saleFlow 当前销售流水
     */
    private void onPresent(final SaleFlow saleFlow) {
        DbBase.addOperatorLog("赠送");

        if (saleFlow.discountType == SaleRepository.DISCOUNT_TIME_CARD && this.saleViewModel.getMemberInfoLiveData().getValue() != null) {
            SylalinAlertDialog.show(this.mActivity, "已使用次卡的商品不能赠送", "请先取消会员");
            return;
        }

        if (saleFlow.discountType == SaleRepository.DISCOUNT_GIVE) {
            this.saleViewModel.cancelSaleFlowPresent(saleFlow);
            return;
        }

        // The Xy edition checks allowGive; other editions use discountAble.
        if (this.mIsXyEdition ? !saleFlow.allowGive : !saleFlow.discountAble) {
            SylalinAlertDialog.show(this.mActivity, "商品不可赠送", null);
            return;
        }

        if (this.saleViewModel.getOperator() == null) {
            SylalinAlertDialog.show(this.mActivity, "操作员权限验证失败，请重新登录", null);
            return;
        }
        // Grant 8192 lets the operator give the item directly; otherwise another operator's
        // authorization must succeed before the line is marked as given.
        if (!this.saleViewModel.getOperator().hasGrant(8192)) {
            SylalinAlertDialog.choice(this.mActivity, "你没有赠送权限", "请选择他人授权", "取消", null, "授权",
                    () -> SaleUtil.onEmpower(FreshSaleFragment.this.mActivity, "赠送授权", 8192,
                            new AsyncCompleteBlockWithParcelable<Operator>() {
                                @Override
                                public int describeContents() {
                                    return 0;
                                }

                                @Override
                                public void writeToParcel(Parcel dest, int flags) {
                                }

                                @Override
                                public void onComplete(boolean success, Operator object, String message) {
                                    if (success) {
                                        FreshSaleFragment.this.saleViewModel.saleFlowPresent(saleFlow);
                                        ToastUtil.showToast(FreshSaleFragment.this.mActivity, "赠送成功");
                                    }
                                }
                            }));
        } else {
            this.saleViewModel.saleFlowPresent(saleFlow);
            ToastUtil.showToast(this.mActivity, "赠送成功");
        }
    }


    /**
     * 折扣流程（参考赠送流程）
     * <p>
     * 已使用次卡且有会员的商品、已赠送商品、不可折扣商品提示返回
     * --> 有折扣权限时打开折扣界面，否则请他人授权后打开
     * --> 折扣完成后单品折扣，Xy 版本记录操作员异常日志
     *
     * @param saleFlow 当前销售流水
     */
    private void onDiscount(SaleFlow saleFlow) {
        DbBase.addOperatorLog("折扣");
        if (saleFlow.discountType == SaleRepository.DISCOUNT_TIME_CARD && this.saleViewModel.getMemberInfoLiveData().getValue() != null) {
            SylalinAlertDialog.show(this.mActivity, "已使用次卡的商品不能折扣", "请先取消会员");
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

        // 实际操作员
        final Operator[] operator = {this.saleViewModel.getOperator()};

        // Opening the dialog is wrapped in a task so it can run either at once or after
        // authorization. The task reads operator[0] when it runs, so an authorizing operator
        // replaces the cashier in the dialog.
        final DispatchTask task = () -> DiscountDialogFragment.newInstance(operator[0], FreshSaleFragment.this.mSaleFlowAdapter.getSelectedIndex(), new AsyncCompleteBlockWithParcelable<Integer>() {
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
            }

            @Override
            public void onComplete(boolean success, Integer object, String message) {
                if (success) {
                    // Reading the price before and after the view model call gives the logged
                    // loss: (old minus new) times quantity.
                    double oldPrice = saleFlow.price;
                    FreshSaleFragment.this.saleViewModel.discountOne(saleFlow, object);
                    double newPrice = saleFlow.price;

                    if (FreshSaleFragment.this.mIsXyEdition) {
                        // Xy 版本记录折扣日志
                        DbLog.addOperatorExceptionLog(FreshSaleFragment.this.saleViewModel.getOperator().ID,
                                FreshSaleFragment.this.saleViewModel.getOperator().code, "单品折扣", 0,
                                (oldPrice - newPrice) * saleFlow.qty,
                                FreshSaleFragment.this.mClientInfo == null ? 0 : mClientInfo.posId,
                                "商品<" + saleFlow.itemName + ">折扣<" + object + ">，价格"
                                        + ExtFunc.formatDoubleValue(oldPrice) + "-->"
                                        + ExtFunc.formatDoubleValue(newPrice));
                    }

                    ToastUtil.showToast(FreshSaleFragment.this.mActivity, "折扣成功");
                }
            }
        }).show(this.getChildFragmentManager(), null);

        // The task has only been built above; nothing opens until one of the branches below
        // executes it.
        if (operator[0] == null) {
            SylalinAlertDialog.show(mActivity, "操作员权限验证失败，请重新登录", null);
            return;
        }

        // Grant 2 opens the dialog directly; otherwise another operator must authorize first.
        if (!operator[0].hasGrant(2)) {
            SylalinAlertDialog.choice(mActivity, "你没有折扣权限", "请选择他人授权", "取消", null, "授权",
                    () -> SaleUtil.onEmpower(FreshSaleFragment.this.mActivity, "折扣授权", 2,
                            new AsyncCompleteBlockWithParcelable<Operator>() {
                                @Override
                                public int describeContents() {
                                    return 0;
                                }

                                @Override
                                public void writeToParcel(Parcel dest, int flags) {
                                }

                                @Override
                                public void onComplete(boolean success, Operator object, String message) {
                                    if (success) {
                                        operator[0] = object;
                                        task.execute();
                                    }
                                }
                            }));
        } else {
            task.execute();
        }
    }

    /**
     * 参考折扣
     *
     * @param saleFlow 当前销售流水
     */
    private void onBargainning(SaleFlow saleFlow) {
        DbBase.addOperatorLog("议价");
        if (saleFlow.discountType == SaleRepository.DISCOUNT_TIME_CARD && this.saleViewModel.getMemberInfoLiveData().getValue() != null) {
            SylalinAlertDialog.show(this.mActivity, "已使用次卡的商品不能议价", "请先取消会员");
            return;
        }

        if (saleFlow.discountType == SaleRepository.DISCOUNT_GIVE) {
            SylalinAlertDialog.show(mActivity, "已赠送商品不能议价", null);
            return;
        }

        // The Xy edition checks allowChangePrice; other editions use discountAble, as for gifts.
        if (this.mIsXyEdition ? !saleFlow.allowChangePrice : !saleFlow.discountAble) {
            SylalinAlertDialog.show(this.mActivity, "商品不可议价", null);
            return;
        }

        // Same task pattern as onDiscount: the bargaining dialog gets whichever operator is in the
        // array when the task runs.
        final Operator[] operator = {this.saleViewModel.getOperator()};

        // 要执行的任务
        final DispatchTask task = () -> BargainningDialogFragment.newInstance(operator[0], FreshSaleFragment.this.mSaleFlowAdapter.getSelectedIndex(), new AsyncCompleteBlockWithParcelable<Double>() {
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
            }

            @Override
            public void onComplete(boolean success, Double inputPrice, String message) {
                if (success) {
                    // 编码为 99999999 的商品同时改写原价
                    if (saleFlow.itemCode.equalsIgnoreCase("99999999")) {
                        saleFlow.originalPrice = inputPrice;
                    }

                    double oldPrice = saleFlow.price;
                    FreshSaleFragment.this.saleViewModel.barginningOne(saleFlow, inputPrice);
                    double newPrice = saleFlow.price;

                    if (FreshSaleFragment.this.mIsXyEdition) {
                        // Xy 版本记录议价日志
                        DbLog.addOperatorExceptionLog(FreshSaleFragment.this.saleViewModel.getOperator().ID,
                                FreshSaleFragment.this.saleViewModel.getOperator().code, "单品议价", 0,
                                (oldPrice - newPrice) * saleFlow.qty, FreshSaleFragment.this.mClientInfo == null ? 0 : mClientInfo.posId,
                                "修改商品<" + saleFlow.itemName + ">的价格，" + ExtFunc.formatDoubleValue(oldPrice)
                                        + "-->" + ExtFunc.formatDoubleValue(newPrice));
                    }
                    ToastUtil.showToast(mActivity, "议价成功");
                }
            }
        }).show(this.getChildFragmentManager(), null);

        if (operator[0] == null) {
            SylalinAlertDialog.show(mActivity, "操作员权限验证失败，请重新登录", null);
            return;
        }
        // Grant 1 opens the dialog directly; otherwise another operator must authorize first.
        if (!operator[0].hasGrant(1)) {
            SylalinAlertDialog.choice(mActivity, "你没有议价权限", "请选择他人授权", "取消", null, "授权",
                    () -> SaleUtil.onEmpower(FreshSaleFragment.this.mActivity, "议价授权", 1, new AsyncCompleteBlockWithParcelable<Operator>() {
                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        @Override
                        public void writeToParcel(Parcel dest, int flags) {
                        }

                        @Override
                        public void onComplete(boolean success, Operator object, String message) {
                            if (success) {
                                operator[0] = object;
                                task.execute();
                            }
                        }
                    }));
        } else {
            task.execute();
        }
    }



    /**
     * 重新称重（或手工输入重量），并写回当前销售流水的数量
     *
     * @param saleFlow 当前销售流水
     */
    private void reReadSaleFlowWeight(final SaleFlow saleFlow) {
        // Reweighs a line. The item is reloaded by id, and if it no longer exists nothing happens.
        final ItemInfo theItem = DbBase.getItemInfoWithId(saleFlow.itemId);
        if (theItem == null) {
            return;
        }

        // 关闭电子秤自动读取
        if (this.mWeightComponent != null) {
            this.mWeightComponent.uninstall();
        }

        // A scale device opens the weighing dialog, and device 0 asks for the weight by hand.
        // Either result is rounded, applied through setSaleFlowQty's checks, and followed by a
        // scale reinstall 500 ms later.
        if (WeightComponent.device() != 0) {
            WeightDialogFragment dialogFragment = WeightDialogFragment.newInstance(theItem.itemName, theItem.unitName, theItem.salePrice,
                    new AsyncCompleteBlockWithParcelable<Double>() {
                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                }

                @Override
                public void onComplete(boolean success, Double object, String message) {
                    if (success) {
                        FreshSaleFragment.this.setSaleFlowQty(saleFlow, ExtFunc.round(object, FreshSaleFragment.this.weighRound));
                    }
                    if (GCFunc.isWeightViewEnable()) {
                        FreshSaleFragment.this.mHandler.postDelayed(() -> {
                            if (FreshSaleFragment.this.mWeightComponent != null) {
                                FreshSaleFragment.this.mWeightComponent.install();
                            }
                        }, 500);
                    }
                }
            });
            dialogFragment.show(this.getChildFragmentManager(), dialogFragment.getClass().getSimpleName());
        } else {
            // 没有电子秤时手工输入重量
            WeightInputDialogFragment.newInstance(theItem, new AsyncCompleteBlockWithParcelable<SaleFlow>() {
                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                }

                @Override
                public void onComplete(boolean success, SaleFlow object, String message) {
                    if (success) {
                        FreshSaleFragment.this.setSaleFlowQty(saleFlow, ExtFunc.round(object.qty, FreshSaleFragment.this.weighRound));
                    }
                    if (GCFunc.isWeightViewEnable()) {
                        FreshSaleFragment.this.mHandler.postDelayed(() -> {
                            if (FreshSaleFragment.this.mWeightComponent != null) {
                                FreshSaleFragment.this.mWeightComponent.install();
                            }
                        }, 500);
                    }
                }
            }).show(this.getChildFragmentManager(), null);
        }
    }

    /**
     * 重置电子秤显示
     */
    private void resetWeightDisplay() {
        // Posts action 6 to the second screen, then zeroes the panel's price and amount and clears
        // the item name.
        RxBusSecondScreenEvent secondScreenEvent = new RxBusSecondScreenEvent();
        secondScreenEvent.activity = mActivity;
        secondScreenEvent.action = 6;
        RxBus.getInstance().post(secondScreenEvent);

        mSaveWeightItemPrice = 0.0;
        this.binding.theWeightItemNameTextView.setText("");
        this.binding.theWeightPriceTextView.setText(ExtFunc.formatDoubleValueEx(0.0));
        this.binding.theWeightAmtTextView.setText(ExtFunc.formatDoubleValueEx(0.0));
    }

    /**
     * 自动去皮
     */
    private void onWeightSetTareAuto() {
        if (this.mWeightComponent != null) {
            this.mWeightComponent.setTareAuto();
        }
    }

    /**
     * 数字去皮
     */
    private void onWeightSetTare() {
        // The typed tare goes to the scale as entered, in the kilograms named in the dialog title.
        ValueInputDialogFragmentEx dialogFragment = ValueInputDialogFragmentEx.newInstance("数字去皮(单位：千克)",
                new AsyncCompleteBlockWithParcelable<Double>() {
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
            }

            @Override
            public void onComplete(boolean success, Double object, String message) {
                if (success) {
                    if (FreshSaleFragment.this.mWeightComponent != null) {
                        FreshSaleFragment.this.mWeightComponent.setTare(object);
                    }
                }
            }
        });
        dialogFragment.show(this.getChildFragmentManager(), dialogFragment.getClass().getSimpleName());
    }

    /**
     * 清除皮重
     */
    private void onWeightClrTare() {
        if (this.mWeightComponent != null) {
            this.mWeightComponent.clearTare();
        }
    }

    /**
     * 清零重量
     */
    private void onWeightClrZero() {
        if (this.mWeightComponent != null) {
            this.mWeightComponent.setZero();
        }
    }

    // Entry to checkout, synchronized and guarded by mInPayProgress. It refuses repeats per dialog
    // kind, stamps the bill time, then checks coupon-pack items, bill size, the member
    // requirement, cashier rights and an empty bill; each refusal clears the guard.
    private synchronized void onPay(final String authCode) {
        navigationClear();

        if (mInPayProgress) {
            return;
        }

        // A non-empty code picks which reference blocks a repeat: mobile pay tokens check
        // mMobilePayDialogFragment and any other code the stored-value dialog. With no code, the
        // general pay dialog reference is checked.
        if (!TextUtils.isEmpty(authCode)) {
            if (ExtFunc.isMobilePayToken(authCode)) {
                if (mMobilePayDialogFragment != null) {
                    return;
                }
            }
            else {
                if (mVipPayDialogFragment != null) {
                    return;
                }
            }
        }
        else {
            if (mPayDialogFragment != null) {
                return;
            }
        }

        final Date ts = new Date();
        // Checkout is refused when GCFunc.checkSystemDate rejects the clock. The same timestamp is
        // then written to the bill as operDate.
        if (!GCFunc.checkSystemDate(mActivity, ts)) {
            SylalinAlertDialog.show(mActivity, "系统时间异常", "请手动校正");
            return;
        }
        SaleBill saleBill = saleViewModel.getSaleBillLiveData().getValue();
        if (saleBill != null) {
            saleBill.operDate = ExtFunc.getDateStr(ts, "yyyy-MM-dd HH:mm:ss");
            DbSale.updateSaleBill(saleBill);
        }

        // Set before the remaining checks, so each refusal below has to clear it again.
        mInPayProgress = true;

        // Without a member, any line whose clsNo is QB blocks checkout. A bill carrying a
        // wechatMallSheetNo is also reset.
        if( saleViewModel.getMemberInfoLiveData().getValue()==null )
        {
            ArrayList<SaleFlow> saleFlowArr = saleViewModel.getSaleFlowLiveData().getValue();
            for (SaleFlow flow : saleFlowArr) {
                if( TextUtils.isEmpty(flow.clsNo)==false && flow.clsNo.equalsIgnoreCase("QB") ) {
                    if( TextUtils.isEmpty(saleViewModel.getSaleBillLiveData().getValue().wechatMallSheetNo)==false )
                    {
                        saleViewModel.resetSaleBill();
                    }
                    mInPayProgress = false;
                    SylalinAlertDialog.show(mActivity, "存在券包商品，输入会员后才能结算", null);
                    return;
                }
            }
        }

        try {
            // Totals above 99999999 are refused. If the total lookup throws, the trace is printed
            // and checkout continues.
            if (DbSale.getBillTotalAmount(saleViewModel.getSaleBillLiveData().getValue().billNo) > 99999999.0) {
                mInPayProgress = false;
                SylalinAlertDialog.show(mActivity, "单据金额过大", "单据金额超过99999999时不能结算");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(saleViewModel.getMemberInfoLiveData().getValue() == null && GCFunc.isMustScanMemCardBeforeSale())
        {
            if( TextUtils.isEmpty(saleViewModel.getSaleBillLiveData().getValue().wechatMallSheetNo)==false )
            {
                saleViewModel.resetSaleBill();
            }
            mInPayProgress = false;
            SylalinAlertDialog.show(mActivity, "输入会员后才能进行销售", "配置参数可在[设置-业务设置]中更改");
            return;
        }

        if (!saleViewModel.getUserLoginInfo().isCashier) {
            if( TextUtils.isEmpty(saleViewModel.getSaleBillLiveData().getValue().wechatMallSheetNo)==false )
            {
                saleViewModel.resetSaleBill();
            }
            mInPayProgress = false;
            SylalinAlertDialog.show(mActivity, "你没有收银权限", null);
            return;
        }
        // The empty-bill check comes last; for example, a non-cashier with an empty bill sees the
        // cashier-rights alert.
        if (saleViewModel.getSaleFlowLiveData().getValue().size() == 0) {
            SylalinAlertDialog.show(mActivity, "没有录入商品不需要支付", null);
            mInPayProgress = false;
            return;
        }
        DbBase.addOperatorLog("结算");

        // The server stock check runs only for sales in the Xy edition, with stock control on and
        // the network up. Otherwise checkout goes straight to doOnPay.
        if(mIsXyEdition && saleViewModel.getSaleBillLiveData().getValue().saleWay != 1 && mStockCtlMode!=0 && NetworkChangeReceiver.isNetworkAvailable(mActivity))
        {
            final ProgressFragment progressFragment = ProgressFragment.show(mActivity, "正在检查商品库存...");
            try {
                JSONArray itemArray = new JSONArray();
                ArrayList<SaleFlow> list = new ArrayList<SaleFlow>(DbSale.getSaleFlows(saleViewModel.getSaleBillLiveData().getValue().billNo));
                // merge flows of the same item so each item is checked once with its total quantity
                for (int i = 0; i < list.size(); i++) {
                    for (int j = i + 1; j < list.size(); j++) {
                        // For example, two lines of the same item with qty 1 and 2 become one
                        // entry of 3; j-- re-examines the slot that the removal shifted down.
                        if (list.get(j).itemId == list.get(i).itemId) {
                            list.get(i).qty = list.get(i).qty + list.get(j).qty;
                            list.remove(j);
                            j--;
                        }
                    }
                }
                for (SaleFlow flow : list) {
                    ItemInfo itemInfo = DbBase.getItemInfoWithId(flow.itemId);
                    // Only items with isStock Y are sent, each with an empty detail list.
                    if (itemInfo != null && itemInfo.isStock.equalsIgnoreCase("Y")) {
                        JSONObject itemObj = new JSONObject();
                        itemObj.put("ItemId", flow.itemId);
                        itemObj.put("DetailItemId", new JSONArray());
                        itemObj.put("ItemQty", flow.qty);
                        itemArray.put(itemObj);
                    }
                }
                // With nothing to check, no request is made and checkout continues.
                if( itemArray.length()==0 ) {
                    progressFragment.dismissAllowingStateLoss();
                    doOnPay(authCode);
                }
                else {
                    JSONObject body = new JSONObject();
                    body.put("ItemList", itemArray);
                    Http.asyncPost(ApplicationEx.fullUrl("client/clientitems/ItemStockCheck"), body, true,(code, response, msg) -> {
                        progressFragment.dismissAllowingStateLoss();
                        // A failed request lets the cashier choose. Cancel clears the guard and
                        // resets a mall-order bill; continue proceeds to doOnPay.
                        if( code!= HttpResultCode.SUCCESS) {
                            String tmpMsg = "由于以下原因，未能获取到商品库存检查结果，请选择是否继续结账";
                            SylalinAlertDialog.choice(
                                    mActivity,
                                    tmpMsg,
                                    msg,
                                    "取消",
                                    () -> {
                                        if( TextUtils.isEmpty(saleViewModel.getSaleBillLiveData().getValue().wechatMallSheetNo)==false )
                                        {
                                            saleViewModel.resetSaleBill();
                                        }
                                        mInPayProgress = false;
                                    },
                                    "继续",
                                    () -> doOnPay(authCode)
                            );

                        }
                        else {
                            try {
                                // Short items are named by matching their ids against the bill
                                // lines. An id not on the bill adds only the separator; for
                                // example, two named short items give A，B.
                                if( response.getBoolean("existNegativeStockItem") ) {
                                    StringBuilder shortItemNames = new StringBuilder();
                                    JSONArray itemList = response.getJSONArray("ItemList");
                                    for (int i = 0; i < itemList.length(); i++) {
                                        JSONObject itemObj = itemList.getJSONObject(i);
                                        int itemId = itemObj.optInt("ItemId", 0);
                                        double stockQty = itemObj.optDouble("ItemQty", 0);
                                        String itemName = null;
                                        for (SaleFlow flow : saleViewModel.getSaleFlowLiveData().getValue()) {
                                            if (flow.itemId == itemId) {
                                                itemName = flow.itemName;
                                                break;
                                            }
                                        }
                                        if (itemName != null) {
                                            shortItemNames.append(itemName);
                                        }
                                        if (i != itemList.length() - 1) {
                                            shortItemNames.append("，");
                                        }
                                    }
                                    // Mode 1 lets the cashier continue after the warning, mode 2
                                    // refuses and clears the guard, and any other mode proceeds.
                                    if(mStockCtlMode ==1) {
                                        SylalinAlertDialog.choice(
                                                mActivity,
                                                "以下商品库存不足",
                                                shortItemNames.toString(),
                                                "取消",
                                                () -> {
                                                    if( TextUtils.isEmpty(saleViewModel.getSaleBillLiveData().getValue().wechatMallSheetNo)==false )
                                                    {
                                                        saleViewModel.resetSaleBill();
                                                    }
                                                    mInPayProgress = false;
                                                },
                                                "继续结账",
                                                () -> doOnPay(authCode)
                                        );
                                    }
                                    else if(mStockCtlMode==2) {
                                        if( TextUtils.isEmpty(saleViewModel.getSaleBillLiveData().getValue().wechatMallSheetNo)==false )
                                        {
                                            saleViewModel.resetSaleBill();
                                        }
                                        SylalinAlertDialog.show(mActivity, "以下商品库存不足，不允许销售", shortItemNames.toString());
                                        mInPayProgress = false;
                                    }
                                    else {
                                        doOnPay(authCode);
                                    }
                                }
                                else {
                                    doOnPay(authCode);
                                }
                            }
                            catch (Exception e) {
                                // A malformed response does not stop the sale; checkout continues.
                                e.printStackTrace();
                                doOnPay(authCode);
                            }
                        }
                    });
                }
            }
            catch (Exception e) {
                // An error while building the request closes the progress dialog and clears the
                // guard, and checkout ends without an alert.
                e.printStackTrace();
                progressFragment.dismissAllowingStateLoss();
                mInPayProgress = false;
            }
        }
        else {
            doOnPay(authCode);
        }
    }
    // A payment code waits 1.5 seconds behind a progress dialog, then continues on the main
    // thread; without a code it continues at once.
    private void doOnPay(String authCode) {
        if (!TextUtils.isEmpty(authCode)) {
            final ProgressFragment progressFragment = ProgressFragment.show(mActivity, "请稍后...");
            GCD.dispatch_async_in_thread(() -> {
                try {
                    TimeUnit.MILLISECONDS.sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                GCD.dispatch_async_in_main_thread(() -> {
                    progressFragment.dismissAllowingStateLoss();
                    doOnPay(false, authCode);
                });
            });
        } else {
            doOnPay(false, authCode);
        }
    }
    // Backs up the bill lines, runs whole-bill promotions, and then opens either the verify dialog
    // or a pay dialog. The Xy edition uses PubPlan listeners, which may ask for plans and then
    // gift items; other editions use PubPlanStander, which asks only for plans.
    private void doOnPay(boolean isVerify, String authCode) {
        // Pay_onPayCancel later calls restoreSaleFlow, and Pay_doOnPaySuccess clears these
        // backups.
        DbSale.backupsSaleFlows(saleViewModel.getSaleBillLiveData().getValue().billNo);

        if (mIsXyEdition) {
            // Bills with a wechatMallSheetNo skip promotions unless isWechatmallOrderAllowDiscount
            // is set. Every promotion failure clears the guard and shows the reason.
            if( isWechatmallOrderAllowDiscount || TextUtils.isEmpty(saleViewModel.getSaleBillLiveData().getValue().wechatMallSheetNo) ) {
                saleViewModel.execPromotionForTOT(new PubPlan.TOTListenerEx() {
                    // Runs when a chosen plan has gift items to pick. After picking, success is
                    // announced on the bus as RxBusWaitPubPlanSelectItem(false).
                    void selectPlanItem(final PubPlanMaster currentPlan, final ArrayList<PubPlanSendExt> itemArray) {

                        SelectPubPlanItemFragment.newInstance(currentPlan, itemArray, new AsyncCompleteBlockWithParcelable<ArrayList<PubPlanSendExt>>() {
                                    @Override
                                    public void onComplete(boolean success, ArrayList<PubPlanSendExt> userInfo, String errorMsg) {
                                        saleViewModel.execPromotionForTOTAfterSelectItem(currentPlan, userInfo, new PubPlan.TOTListener() {
                                            @Override
                                            public void onSuccess(ArrayList<SaleFlow> saleFlowArr) {
                                                RxBus.getInstance().post(new RxBusWaitPubPlanSelectItem(false));
                                            }

                                            @Override
                                            public void onFailure(String msg) {
                                                mInPayProgress = false;
                                                SylalinAlertDialog.show(mActivity, "进入结账界面失败", "计算促销失败：" + msg);
                                            }
                                        });
                                    }

                                    @Override
                                    public int describeContents() {
                                        return 0;
                                    }

                                    @Override
                                    public void writeToParcel(Parcel parcel, int flags) {
                                    }
                                })
                                .show(getChildFragmentManager(), null);
                    }

                    // Applies the plans the cashier chose. It may call back asking for item
                    // choices before it reports success.
                    void settleSelectedPlan(ArrayList<PubPlanMaster> planArray) {

                        saleViewModel.execPromotionForTOTAfterSelectPlan(planArray, new PubPlan.TOTListenerExEx() {
                            @Override
                            public void onShowItemToSelect(PubPlanMaster currentPlan, ArrayList<PubPlanSendExt> itemArray) {
                                selectPlanItem(currentPlan, itemArray);
                            }

                            @Override
                            public void onSuccess(ArrayList<SaleFlow> saleFlowArr) {
                                if (isVerify) {
                                    onPayVerify();
                                } else {
                                    showPayFragment(authCode);
                                }
                            }

                            @Override
                            public void onFailure(String msg) {
                                mInPayProgress = false;
                                SylalinAlertDialog.show(mActivity, "进入结账界面失败", "计算促销失败：" + msg);
                            }
                        });
                    }

                    // Several plans apply, so a picker opens. Cancelling or choosing none goes on
                    // to payment without them.
                    @Override
                    public void onShowPlanToSelect(ArrayList<SaleFlow> flowArray, final ArrayList<PubPlanMaster> planArray) {
                        SelectPubPlanFragment.newInstance(planArray, new AsyncCompleteBlockWithParcelable<ArrayList<PubPlanMaster>>() {
                                    @Override
                                    public void onComplete(boolean success, ArrayList<PubPlanMaster> userInfo, String errorMsg) {
                                        if (success == false || userInfo.size() == 0) {
                                            if (isVerify) {
                                                onPayVerify();
                                            } else {
                                                showPayFragment(authCode);
                                            }
                                        } else {
                                            settleSelectedPlan(userInfo);
                                        }
                                    }

                                    @Override
                                    public int describeContents() {
                                        return 0;
                                    }

                                    @Override
                                    public void writeToParcel(Parcel parcel, int flags) {
                                    }
                                })
                                .show(getChildFragmentManager(), null);
                    }

                    @Override
                    public void onSuccess(ArrayList<SaleFlow> saleFlowArr) {
                        if (isVerify) {
                            onPayVerify();
                        } else {
                            showPayFragment(authCode);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        mInPayProgress = false;
                        SylalinAlertDialog.show(mActivity, "进入结账界面失败", "计算促销失败：" + msg);
                    }
                });
            }
            else {
                if (isVerify) {
                    onPayVerify();
                } else {
                    showPayFragment(authCode);
                }
            }
        } else {
            // Same promotion gate for the standard edition.
            if( isWechatmallOrderAllowDiscount || TextUtils.isEmpty(saleViewModel.getSaleBillLiveData().getValue().wechatMallSheetNo) ) {
                saleViewModel.execPromotionForTOT(new PubPlanStander.TOTListenerEx() {
                    @Override
                    public void onShowPlanToSelect(ArrayList<SaleFlow> flowArray, final ArrayList<PromotionItem> promotionArray) {
                        SelectPubPlanStanderFragment.newInstance(promotionArray, new AsyncCompleteBlockWithParcelable<ArrayList<PromotionItem>>() {
                                    // Standard-edition counterpart of settleSelectedPlan; its
                                    // item-selection callback is empty.
                                    void settleSelectPlan(ArrayList<PromotionItem> selectedArray) {
                                        saleViewModel.execPromotionForTOTAfterSelectPlan(selectedArray, new PubPlanStander.TOTListenerExEx() {
                                            @Override
                                            public void onSuccess(ArrayList<SaleFlow> saleFlowArr) {
                                                if (isVerify) {
                                                    onPayVerify();
                                                } else {
                                                    showPayFragment(authCode);
                                                }
                                            }

                                            @Override
                                            public void onFailure(String msg) {
                                                mInPayProgress = false;
                                                SylalinAlertDialog.show(mActivity, "进入结账界面失败", "计算促销失败：" + msg);
                                            }

                                            @Override
                                            public void onShowItemToSelect(PubPlanMaster currentPlan, ArrayList<?> itemArray) {
                                            }
                                        });

                                    }

                                    @Override
                                    public void onComplete(boolean success, ArrayList<PromotionItem> userInfo, String errorMsg) {
                                        if (success == false || userInfo.size() == 0) {
                                            if (isVerify) {
                                                onPayVerify();
                                            } else {
                                                showPayFragment(authCode);
                                            }
                                        } else {
                                            settleSelectPlan(userInfo);
                                        }
                                    }

                                    @Override
                                    public int describeContents() {
                                        return 0;
                                    }

                                    @Override
                                    public void writeToParcel(Parcel parcel, int flags) {
                                    }
                                })
                                .show(getChildFragmentManager(), null);
                    }

                    @Override
                    public void onSuccess(ArrayList<SaleFlow> saleFlowArr) {
                        if (isVerify) {
                            onPayVerify();
                        } else {
                            showPayFragment(authCode);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        mInPayProgress = false;
                        SylalinAlertDialog.show(mActivity, "进入结账界面失败", "计算促销失败：" + msg);
                    }
                });
            }
            else {
                if (isVerify) {
                    onPayVerify();
                } else {
                    showPayFragment(authCode);
                }
            }
        }
    }

    // Called by WeightComponent for each reading. With AI on, it paces recognition requests. It
    // then updates the panel, the second screen and the continuous-weighing net, and adds a
    // pending item at the first stable reading.
    @Override
    public void onReadWeight(double weight, double tareWeight, boolean isStable, boolean isZero) {
        if (!isVisible()) {
            return;
        }

        //AI称重
        if (mIsAiEnable) {
            mCurrentWeight = weight;
            // Below 0.01 the scale counts as empty: the next rise may trigger recognition, and the
            // stability flags are cleared.
            if (weight < 0.01) {
                mIsAiRecognizeAble = true;
                mStableQueue.clear();
            }
            // At zero or less, retries are re-armed. If every item in the grid has an AI id, which
            // includes an empty grid, the grid reloads its page or search.
            if (weight <= 0) {
                mAiCanReTry = true;
                mAiFailureTime = 0;
                if (mCategoryPageAdapter != null) {
                    // refresh the item list only when every item has an AI id
                    boolean allHaveAiSid = true;
                    for (ItemInfo itemInfo : mItemInfos) {
                        if (TextUtils.isEmpty(itemInfo.aiSid)) {
                            allHaveAiSid = false;
                            break;
                        }
                    }
                    if (allHaveAiSid) {
                        if (binding.theFilterKeyboard.getVisibility() == View.VISIBLE) {
                            saleViewModel.searchItemInfo(mCurrentSearchText);
                        } else {
                            int selectIndex = mCategoryPageAdapter.getCurrentSelectIndex();
                            if (selectIndex >= 0) {
                                gotoPage(selectIndex);
                            }
                        }
                    }
                }

            } else if (mIsAiRecognizeAble && weight > 0.01) {
                // The first reading above 0.01 after a reset sends one recognition unless study
                // mode or the study dialog is active.
                mIsAiRecognizeAble = false;
                if (!mIsAiStudyMode && !(mAiStudyDialogFragment != null && mAiStudyDialogFragment.isVisible())) {
                    AIClientEvent.post(5, null);
                }
            } else {
                if (isStable) {
                    // For example, a last stable weight of 0.50 and a new one of 0.52 differ by
                    // 0.02, so a new recognition is sent; 0.505 would lead to the delayed retry
                    // instead.
                    if (Math.abs(weight - mLastStableWeight) > 0.01) {
                        if (!mIsAiStudyMode && !(mAiStudyDialogFragment != null && mAiStudyDialogFragment.isVisible())) {
                            Log.debug("重量已稳定，发送识别命令");
                            mStableQueue.clear();
                            mIsAiRecognizeAble = false;
                            AIClientEvent.post(5, null);
                        }
                    } else {
                        // The same stable weight retries every 250 ms until a result matches an
                        // item, failures reach 10, or study mode starts.
                        if (!mAiRegSuccess && mAiFailureTime < 10 && weight > 0.01 && !mIsAiStudyMode) {
                            if (!(mAiStudyDialogFragment != null && mAiStudyDialogFragment.isVisible())) {
                                mHandler.postDelayed(() -> {
                                    if (!mAiRegSuccess) {
                                        AIClientEvent.post(5, null);
                                    } else {
                                        Log.debug("AI识别已成功，停止重试");
                                    }
                                }, 250);
                            }
                        }
                    }
                    mLastStableWeight = weight;
                }
                // Keeps at most three flags. The oldest is dropped before offering, so offer never
                // meets a full queue.
                if (mStableQueue.size() >= 3) {
                    mStableQueue.poll();
                }
                mStableQueue.offer(isStable);
            }
        }
        if (mIsContinuousWeighEnable) {
            // Continuous weighing shows only the new load. For example, 2.30 on the scale with
            // 1.75 already on the bill shows 0.55, and a reading below the bill total shows 0.
            weight -= mCurrentContinuousWeight;
            if (weight < 0) {
                weight = 0;
            }
            binding.continuousWeighingNetTextView.setText(ExtFunc.formatDoubleValue4(ExtFunc.round(mCurrentContinuousWeight, weighRound)));
        }
        binding.theNetTextView.setText(ExtFunc.formatDoubleValue4(weight));
        binding.theTareTextView.setText(ExtFunc.formatDoubleValue4(tareWeight));
        binding.theStableTextView.setSelected(isStable);
        binding.theZeroTextView.setSelected(isZero);

        // The panel first shows the saved price times this reading; with a pending item it is then
        // overwritten with that item's own price.
        binding.theWeightPriceTextView.setText(ExtFunc.formatDoubleValueEx(mSaveWeightItemPrice));
        binding.theWeightAmtTextView.setText(ExtFunc.formatDoubleValueEx(mSaveWeightItemPrice * weight));
        updateScWeightDisplay(mCurrentItemInfo, weight, isStable, mSaveWeightItemPrice);
        if (mCurrentItemInfo != null) {
            mSaveWeightItemPrice = mCurrentItemInfo.salePrice;
            updateScWeightDisplay(mCurrentItemInfo, weight, isStable, mSaveWeightItemPrice);
            binding.theWeightItemNameTextView.setText(mCurrentItemInfo.itemName);
            binding.theWeightPriceTextView.setText(ExtFunc.formatDoubleValueEx(mCurrentItemInfo.salePrice));
            binding.theWeightAmtTextView.setText(ExtFunc.formatDoubleValueEx(mCurrentItemInfo.salePrice * weight));
            // The first stable reading decides. Above zero the item is added unless continuous
            // weighing would pass its maximum, such as 14.5 on the bill plus 0.8 against 15. Zero
            // or less resets the panel. Either way the pending item is cleared, so one placement
            // adds one line.
            if (isStable) {
                if (weight > 0) {
                    if (mIsContinuousWeighEnable && mCurrentContinuousWeight + weight > mContinuousWeightMaxValue) {
                        ToastUtil.showToast(mActivity, "重量超出连续称重最大值");
                    } else {
                        saleViewModel.addSaleFlow(mCurrentItemInfo, weight, true);
                    }
                } else {
                    ToastUtil.showToast(mActivity, "请放置商品");
                    resetWeightDisplay();
                }
                mCurrentItemInfo = null;
            }
        }
    }

    @Override
    public void onReadError(String error) {
        ToastUtil.showToast(mActivity, error);
    }

    // Opens the dialog for the chosen route. null opens the general pay dialog, a stored-value
    // code opens that dialog with the amount due from VMPay, and any other code opens mobile pay
    // with the lines as JSON. In return mode codes are refused and the guard is cleared.
    private void showPayFragment(String authCode) {
        if (authCode == null) {
            mPayDialogFragment = new PayDialogFragment();
            mPayDialogFragment.show(getChildFragmentManager(), mPayDialogFragment.getClass().getSimpleName());
        } else {
            boolean isVipPayToken = ExtFunc.isVipPayToken(authCode);
            if (saleViewModel.getSaleBillLiveData().getValue().saleWay == 1) {
                if (isVipPayToken) {
                    SylalinAlertDialog.show(mActivity, "非按单退货不支持储值卡付款", null);
                } else {
                    SylalinAlertDialog.show(mActivity, "退货不支持扫码付", null);
                }
                mInPayProgress = false;
                return;
            }
            if (isVipPayToken) {
                // Stored value needs the SAV payment to be present in the database.
                if (DbBase.getPayment("SAV") == null) {
                    SylalinAlertDialog.show(mActivity, "付款方式不完整", "请下传数据后再试");
                    return;
                }
                VMPay vmPay = VMPay.shareInstance();
                vmPay.init(0, true);
                mVipPayDialogFragment = VipPayDialogFragmentEx.newInstance(vmPay.getCurrentNeedPayAmount(), true, authCode);
                mVipPayDialogFragment.show(getChildFragmentManager(), mVipPayDialogFragment.getClass().getSimpleName());

            } else {
                JSONArray items = new JSONArray();
                for (SaleFlow saleFlow : saleViewModel.getSaleFlowLiveData().getValue()) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("goods_id", saleFlow.itemCode.trim());
                        jsonObject.put("goods_name", saleFlow.itemName);
                        jsonObject.put("quantity", String.valueOf(saleFlow.qty));
                        jsonObject.put("price", String.valueOf(saleFlow.price));
                        items.put(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // The line list is logged under the bill number before the mobile pay dialog
                // opens.
                DbLog.writeLog("销售界面扫码付款", saleViewModel.getSaleBillLiveData().getValue().billNo, items.toString());
                mMobilePayDialogFragment = MobilePayDialogFragment.newInstance(authCode, items.toString());
                mMobilePayDialogFragment.show(getChildFragmentManager(), "MobilePayDialogFragment");
            }
        }
        // Set again after a dialog opens, matching what onPay already set.
        mInPayProgress = true;
    }

    // Refuses when the line list is missing or empty, then prepares VMPay and opens the verify
    // dialog with the lines as JSON.
    private void onPayVerify() {
        if (saleViewModel == null ||
                saleViewModel.getSaleFlowLiveData() == null ||
                saleViewModel.getSaleFlowLiveData().getValue() == null ||
                saleViewModel.getSaleFlowLiveData().getValue().size() == 0) {
            SylalinAlertDialog.show(mActivity, "你还没有录入商品，不能核销", null);
            return;
        }
        // The second init argument is the opposite of isMobilePayNotSettleTailEnable.
        VMPay.shareInstance().init(0, !GCFunc.isMobilePayNotSettleTailEnable());

        //准备交易信息
        JSONArray items = new JSONArray();
        for (SaleFlow saleFlow : saleViewModel.getSaleFlowLiveData().getValue()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("goods_id", saleFlow.itemCode.trim());
                jsonObject.put("goods_name", saleFlow.itemName);
                jsonObject.put("quantity", String.valueOf(saleFlow.qty));
                jsonObject.put("price", String.valueOf(saleFlow.price));
                items.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        VerifyDialogFragment verifyDialogFragment = VerifyDialogFragment.newInstance(items.toString());
        verifyDialogFragment.show(getChildFragmentManager(), verifyDialogFragment.getClass().getSimpleName());
    }

    //设置付款信息
    private void Pay_onPayCashInfoChanged(double paidinRealMoney, double oddChange) {
        // Cash tendered and change go to the presentation activity on one brand, and to the bus as
        // action 3 elsewhere. The LED display shows the change when it is positive and the
        // tendered amount otherwise.
        if (Build.BRAND.contains("LANDI") && ExtFunc.hasSecondScreen(mActivity)) {
            LDPresentationActivity.postCashPayInfo(true, paidinRealMoney, oddChange);
        } else {
            RxBusSecondScreenEvent event = new RxBusSecondScreenEvent();
            event.activity = mActivity;
            event.action = 3;
            event.cash = paidinRealMoney;
            event.oddChg = oddChange;
            RxBus.getInstance().post(event);
        }
        if (Build.MANUFACTURER.equalsIgnoreCase("POSIN")) {
            if (oddChange > 0) {
                PosinLedCustomerDisplayUtils.ledDisplayChange(ExtFunc.formatDoubleValue(oddChange));
            } else {
                PosinLedCustomerDisplayUtils.ledDisplayPayment(ExtFunc.formatDoubleValue(paidinRealMoney));
            }
        }
    }

    private void Pay_onPayChangeData() {
        updateSecondScreenDisplay(false);
    }

    //结波取消
    private void Pay_onPayCancel() {
        if (mIsXyEdition) {
            DbLog.addOperatorExceptionLog(saleViewModel.getOperator().ID, saleViewModel.getOperator().code, "取消结算"
                    , 0, 0, mClientInfo == null ? 0 : mClientInfo.posId, "取消结算");
        }
        // Cancel releases the guard and every dialog reference, then restores the lines through
        // the view model and clears the weight panel.
        mInPayProgress = false;
        mPayDialogFragment = null;
        mMobilePayDialogFragment = null;
        mVipPayDialogFragment = null;

        saleViewModel.restoreSaleFlow();
        mPayDialogFragment = null;
        resetWeightDisplay();
    }

    //结波成功
    private void Pay_onPaySuccess() {
        mInPayProgress = false;
        mPayDialogFragment = null;
        mMobilePayDialogFragment = null;
        mVipPayDialogFragment = null;
        // Success can be reported from another thread, so the bill restart is moved to the main
        // thread when needed; storage and memory are checked afterwards.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            GCD.dispatch_async_in_main_thread(this::Pay_doOnPaySuccess);
        } else {
            Pay_doOnPaySuccess();
        }
        checkMemory();
    }

    private void Pay_doOnPaySuccess() {
        // Starts the next bill, drops the line backups made in doOnPay, clears the panel and shows
        // the finished bill's summary.
        saleViewModel.startNewBill();
        DbSale.clearBackupSaleFlows();
        mPayDialogFragment = null;
        ToastUtil.showToast(mActivity, "结账成功");
        resetWeightDisplay();
        loadLastBillInfo(true);
    }

    // Reads the last bill asynchronously; the entries are bill number, paid, change and amount
    // due. The header shows a slice of the number and its last four characters. With isShowInfo,
    // the full summary panel shows, with black labels at 70% size.
    private void loadLastBillInfo(boolean isShowInfo) {
        DbLocal.getLastBillInfo((isSuccess, billInfos, errorMsg) -> {
            try {
                if (isSuccess && mClientInfo != null) {
                    // Skips the branch code and client code and shows the next six characters. For
                    // example, branch 0012 and client 03 skip 6 characters and show characters 6
                    // to 11.
                    int len = saleViewModel.getUserLoginInfo().branchCode.length() + mClientInfo.clientCode.length();
                    String bill = billInfos[0].substring(len, len + 6);
                    String serialNo = billInfos[0].substring(billInfos[0].length() - 4);
                    binding.lastBillInfoTextView.setText(String.format("上一单:\t-%s-%s\t付款:￥%s\t\t找零:￥%s", bill, serialNo, billInfos[1], billInfos[2]));

                    if (isShowInfo) {
                        binding.tvLatestBillNo.setText("单号：" + billInfos[0]);
                        String realPay = String.format("实付：%s", billInfos[1]);
                        SpannableString realPaySpan = new SpannableString(realPay);
                        // Each span covers the first three characters, a two-character label and
                        // its colon.
                        realPaySpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        realPaySpan.setSpan(new RelativeSizeSpan(0.7f), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        binding.tvLatestRealPay.setText(realPaySpan);

                        String needPay = String.format("应付：%s", billInfos[3]);
                        SpannableString needPaySpan = new SpannableString(needPay);
                        needPaySpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        needPaySpan.setSpan(new RelativeSizeSpan(0.7f), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        binding.tvLatestNeedPay.setText(needPaySpan);

                        String sc = String.format("找零：%s", billInfos[2]);
                        SpannableString scSpan = new SpannableString(sc);
                        scSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        scSpan.setSpan(new RelativeSizeSpan(0.7f), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        binding.tvLatestSmallCharge.setText(scSpan);

                        binding.layoutLatestBill.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A failed read or missing client info shows that no last bill exists.
                    binding.lastBillInfoTextView.setText("上一单:不存在");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
