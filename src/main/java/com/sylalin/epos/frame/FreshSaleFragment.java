package com.sylalin.epos.frame;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import com.sylalin.AI.AIServerEvent;
import com.sylalin.epos.ApplicationEx;
import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.epos.R;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.common.GlobalEvent;
import com.sylalin.epos.dao.ClientInfo;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.dao.UserLoginInfo;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.databinding.FragmentFreshSaleBinding;
import com.sylalin.epos.pay.MobilePayDialogFragment;
import com.sylalin.epos.pay.VipPayDialogFragmentEx;
import com.sylalin.epos.pojo.sku.Good;
import com.sylalin.epos.pojo.sku.Member;
import com.sylalin.epos.pojo.sku.Trade;
import com.sylalin.epos.rxbus.RxBus;
import com.sylalin.epos.rxbus.RxBusSecondScreenEvent;
import com.sylalin.epos.sale.fresh.CategoryPageAdapter;
import com.sylalin.epos.sale.fresh.ItemCategoryAdapter;
import com.sylalin.epos.sale.fresh.ItemInfoAdapter;
import com.sylalin.epos.sale.fresh.SaleFlowAdapter;
import com.sylalin.epos.vm.SaleViewModel;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.GridLayoutManagerWrapper;
import com.sylalin.util.Log;
import com.sylalin.util.NetworkChangeReceiver;
import com.sylalin.weight.WeightComponent;
import com.trello.rxlifecycle4.components.support.RxFragment;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ArrayBlockingQueue;

public class FreshSaleFragment extends RxFragment
        implements WeightComponent.ReadListener {

    private FragmentFreshSaleBinding binding;
    public RxFragment mCurrentFragment;
    public ArrayList<RxFragment> mFragmentStack = new ArrayList<>();
    private FragmentActivity mActivity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mContinuousMultiplier = 1000;
    private final ClientInfo mClientInfo = DbBase.getClientInfo();
    private final ArrayList<ItemInfo> mItemInfos = new ArrayList<>();
    private ItemCategoryAdapter mItemCategoryAdapter;
    private CategoryPageAdapter mCategoryPageAdapter;
    private ItemInfoAdapter mItemInfoAdapter;
    private MobilePayDialogFragment mMobilePayDialogFragment;
    private VipPayDialogFragmentEx mVipPayDialogFragment;
    private SaleFlowAdapter mSaleFlowAdapter;
    private ItemInfo mCurrentItemInfo;
    private Trade mTrade;
    private UserLoginInfo mUserLoginInfo;
    private BaseDialogFragment mAiStudyDialogFragment;
    private Disposable mAiServerEvent;
    private RxBusSecondScreenEvent scWeightEvent;
    private long mBackPressedTime = 0;
    private boolean mIsQuickMobilePayEnable = false;
    private boolean mIsQuickVipPayEnable = false;
    private boolean mIsAiStudyMode = false;
    private boolean mIsAiEnable = false;
    private boolean mIsAiRecognizeAble = true;
    /**
     * The stability queue holds at most 3 readings. It is bounded, so it never grows past this
     * length.
     */
    private final int STABLE_QUEUE_LEN = 3;
    private final ArrayBlockingQueue<Boolean> mStableQueue = new ArrayBlockingQueue<>(STABLE_QUEUE_LEN);
    private String mLfAiSid = "";
    private double mCurrentWeight = 0;
    private double mLastStableWeight = 0;
    private double mCurrentContinuousWeight = 0;
    private int weighRound;
    private boolean mIsScanSupportFz, mIsXyEdition, mMustSaleMan;
    private WeightComponent mWeightComponent;
    private String mCurrentSearchText = "";
    private boolean mIsContinuousWeighEnable;
    private int mContinuousWeightMaxValue;
    private int mStockCtlMode;
    private ArrayList<Good> mGoods = new ArrayList<>();
    private Member mMember;
    private double mSaveWeightItemPrice;
    private boolean mInPayProgress = false;
    SaleViewModel saleViewModel;
    private boolean isWechatmallOrderAllowDiscount = false;
    private BaseDialogFragment mPayDialogFragment;
    private boolean mAiRegSuccess = false;
    private int mAiFailureTime = 0;
    private boolean mAiCanReTry = true;
    private boolean mIsAiAutoStudy = false;
    private int mTtsMode = 0;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Set here so the activity reference exists before the view is created. onCreateView
        // assigns it again from getActivity().
        mActivity = (FragmentActivity) context;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the last stable weight survives recreation. Every other weighing and AI field
        // starts from its default.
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

        // onCreateView runs before onViewStateRestored, so the saved weight is read here as well
        // so that setup code in this method already sees it.
        if (savedInstanceState != null) {
            mLastStableWeight = savedInstanceState.getDouble("lastStableWeight");
        }

        binding = FragmentFreshSaleBinding.inflate(inflater);

        mActivity = getActivity();
        mIsQuickMobilePayEnable = GCFunc.isQuickMobilePayEnable();
        mIsQuickVipPayEnable = GCFunc.isQuickVipPayEnable();
        mIsXyEdition = GCFunc.isXyEdition();
        mStockCtlMode = GCFunc.getStockCtlMode();
        mMustSaleMan = GCFunc.isMustSaleManForSale();
        mIsScanSupportFz = GCFunc.isSaleScanSupportFz();
        // This must be read before initProductInfo, which shows the branch and cashier from it or
        // falls back to the error labels when it is null.
        mUserLoginInfo = DbBase.getUserLoginInfo();

        saleViewModel = new ViewModelProvider(mActivity).get(SaleViewModel.class);
        saleViewModel.init();

        initProductInfo();

        weighRound = GCFunc.getWeightRound();

        mIsContinuousWeighEnable = GCFunc.isContinuousWeighingEnable();
        mContinuousWeightMaxValue = GCFunc.getContinuousWeightMaxValue();
        if (mIsContinuousWeighEnable) {
            // The progress view's maximum is the configured value scaled by 1000, so a setting of
            // 5 gives 5000.
            binding.continuousWeighingProgressView.setMaxValue(mContinuousWeightMaxValue * 1000);
        }

        // AI requires all three: the "longfly" channel, at least one of the two AI flags, and the
        // weight view enabled.
        mIsAiEnable = ApplicationEx.sChannel.equalsIgnoreCase("longfly") && (GCFunc.isAIEnable() || GCFunc.isSfAiEnable()) && GCFunc.isWeightViewEnable();
        if (!mIsAiEnable) {
            binding.theAIModeButton.setVisibility(View.GONE);
        } else {
            mIsAiAutoStudy = GCFunc.isAiAutoStudy();
        }

        if (ApplicationEx.sChannel.equalsIgnoreCase("longfly")) {
            mTtsMode = GCFunc.getItemInfoTtsMode();
        } else {
            mTtsMode = 0;
        }

        initWeight();
        if (mIsAiEnable && GCFunc.isWeightViewEnable()) {
            initAI();
        }

        isWechatmallOrderAllowDiscount = GCFunc.isWechatmallOrderAllowDiscount();

        // Defer the rest of the setup until the main looper is idle
        Looper.myQueue().addIdleHandler(() -> {
            // The printer is switched on by default only when a printer is configured and no
            // isPrinterEnable value has been stored, so an explicit setting is left untouched.
            if (GCFunc.getPrinter() != 0) {
                if (TextUtils.isEmpty(DbBase.getSysParam("isPrinterEnable", ""))) {
                    GCFunc.setPrinterEnable(true);
                }
            }

            // A new bill is started before the category, item and sale-flow views are built on the
            // view model's data.
            saleViewModel.startNewBill();

            initService();

            updateBillStatus();

            initCategory();
            initCategoryPage();
            initItemInfo();
            initSaleFlow();
            initObserver();
            initEvent();
            initMore();

            binding.lastBillInfoTextView.setMinTextSize(14);
            loadLastBillInfo(false);

            // Returning false removes the idle handler, so this deferred setup runs only once per
            // view creation.
            return false;
        });

        return binding.getRoot();
    }

    private void checkMemory() {
        try {
            final String STORE = Environment.getExternalStorageDirectory().getAbsolutePath();
            StatFs rStatFs = new StatFs(STORE);
            long rBlockSize = rStatFs.getBlockSizeLong();
            long rAvailCount = rStatFs.getAvailableBlocksLong();
            // Free bytes are converted to MB. For example, 76800 available blocks of 4096 bytes
            // gives 300 MB, which is exactly at the threshold and does not warn.
            double rFreeStoreSize = rAvailCount * rBlockSize / 1024.0 / 1024.0;
            // Below 300 MB of storage, the storage warning is shown and the memory check is
            // skipped. The RAM warning can only appear when storage is sufficient.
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
                // The banner is hidden again once free RAM is back at 100 MB or more.
                binding.theLowMemoryTextView.setVisibility((rAvailMem < 100) ? View.VISIBLE : View.GONE);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateSecondScreenDisplay(true);

        if (GCFunc.isLongflyDevice() || GCFunc.isQhWeightScale()) {
            if (mWeightComponent != null) {
                mWeightComponent.uninstall();
                // The scale is reinstalled one second after uninstall. The inner null check covers
                // onDestroyView clearing the component during that delay.
                mHandler.postDelayed(() -> {
                    if (mWeightComponent != null) {
                        mWeightComponent.install();
                    }
                }, 1000);
            }
        }

        // On resume, AI recognition is re-enabled, and stability readings and the session id from
        // before the pause are discarded.
        mIsAiRecognizeAble = true;
        mStableQueue.clear();
        mLfAiSid = "";
        checkMemory();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pending clock ticks are removed so the runnable stops reposting itself after the view is
        // gone.
        if (mTimeDisplayRunnable != null) {
            mHandler.removeCallbacks(mTimeDisplayRunnable);
            mTimeDisplayRunnable = null;
        }

        GlobalEvent.removeObserve(mGlobalEvent);
        RxBus.getInstance().unregister(mBackDisposable, mWxDisposable, mGlobalDisposable);
        // unregisterReceiver throws if the receiver was never registered. The catch lets the rest
        // of the teardown still run.
        try {
            mActivity.unregisterReceiver(mNetworkChangeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mWeightComponent != null) {
            mWeightComponent.uninstall();
            mWeightComponent = null;
        }

        try {
            mActivity.unregisterReceiver(wxBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mAiServerEvent != null) {
            AIServerEvent.removeObserve(mAiServerEvent);
            mAiServerEvent = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The view model is scoped to the activity, so it is cleared here rather than left to the
        // activity.
        saleViewModel.clear();
    }

    public void navigationClear() {
        try {
            // The loop walks from the end so removing by index never shifts an entry that has not
            // been visited yet. An exception stops it partway and leaves the remaining entries in
            // the list.
            for (int i = mFragmentStack.size() - 1; i >= 0; i--) {
                getChildFragmentManager().beginTransaction().remove(mFragmentStack.get(i)).commitAllowingStateLoss();
                mFragmentStack.remove(i);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Replace resets the stack to just this fragment, whatever was stacked before.
     */
    public void navigationReplace(RxFragment fragment) {
        mCurrentFragment = fragment;
        mFragmentStack.clear();
        mFragmentStack.add(mCurrentFragment);

        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_container_view, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * The new fragment is added and every earlier one is hidden, so the last stack entry is always
     * the visible one.
     */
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

    /**
     * Returns null when nothing has been navigated to.
     */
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
            // The clock stops rescheduling once the fragment is detached or the binding is
            // missing.
            if (isDetached() || binding == null) {
                mHandler.removeCallbacks(mTimeDisplayRunnable);
                return;
            }

            // The clock reschedules itself every 1000 ms before updating the text.
            mHandler.postDelayed(this, 1000);
            binding.theTimeTextView.setText(ExtFunc.getDateStr(new Date(), "HH:mm:ss"));
        }
    };

    private void initProductInfo() {
        int rProductType = GCFunc.getProductType();

        // Product types 10, 14, 15, 16 and 40 get their own label. Type 40 also swaps the logo.
        // Any other value falls through to the final label.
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

        if (mUserLoginInfo != null) {
            binding.theBranchNameTextView.setText(mUserLoginInfo.branchName);
            binding.theCashierTextView.setText(mUserLoginInfo.operatorName);
        } else {
            binding.theBranchNameTextView.setText("登录异常");
            binding.theCashierTextView.setText("请重新登录");
        }
    }

    /**
     * This assumes the category list is non-null and non-empty, because get(0) below selects the
     * first category and would throw on an empty list.
     */
    private void initCategory() {
        int rSpanCount = 1;
        // More than 6 categories switches the horizontal grid to two rows.
        if (saleViewModel.getCategoryLiveData().getValue().size() > 6) {
            rSpanCount = 2;
        }

        GridLayoutManagerWrapper rGridLayoutManager = new GridLayoutManagerWrapper(mActivity, rSpanCount, GridLayoutManager.HORIZONTAL, false);
        binding.theCategoryRecyclerView.setLayoutManager(rGridLayoutManager);

        mItemCategoryAdapter = new ItemCategoryAdapter(mActivity, saleViewModel.getCategoryLiveData().getValue());
        saleViewModel.setCurrentCategoryLiveData(saleViewModel.getCategoryLiveData().getValue().get(0));
        mItemCategoryAdapter.setListener((position, value) -> saleViewModel.setCurrentCategoryLiveData(value));

        binding.theCategoryRecyclerView.setAdapter(mItemCategoryAdapter);
    }

    private void initCategoryPage() {
        GridLayoutManagerWrapper rGridLayoutManager = new GridLayoutManagerWrapper(mActivity, 1, GridLayoutManager.HORIZONTAL, false);
        binding.thePageNumberRecyclerView.setLayoutManager(rGridLayoutManager);

        mCategoryPageAdapter = new CategoryPageAdapter(mActivity, saleViewModel.getCategoryPageLiveData().getValue());
        mCategoryPageAdapter.setListener(position -> gotoPage(position));

        binding.thePageNumberRecyclerView.setAdapter(mCategoryPageAdapter);

        binding.theLeftArrowButton.setFocusable(false);
        binding.theRightArrowButton.setFocusable(false);
        binding.theLeftArrowButton.setOnClickListener(v -> {
            int rSelectPos = mCategoryPageAdapter.getCurrentSelectIndex();
            // The left arrow does nothing on the first page.
            if (rSelectPos > 0) {
                rSelectPos = rSelectPos - 1;
                mCategoryPageAdapter.setCurrentSelectIndex(rSelectPos);
                binding.thePageNumberRecyclerView.scrollToPosition(rSelectPos);
                gotoPage(rSelectPos);
            }
        });
        binding.theRightArrowButton.setOnClickListener(v -> {
            int rSelectPos = mCategoryPageAdapter.getCurrentSelectIndex() + 1;
            // The right arrow stops at the last page, index size - 1.
            if (rSelectPos < saleViewModel.getCategoryPageLiveData().getValue().size()) {
                mCategoryPageAdapter.setCurrentSelectIndex(rSelectPos);
                binding.thePageNumberRecyclerView.scrollToPosition(rSelectPos);
                gotoPage(rSelectPos);
            }
        });
    }

    private void gotoPage(int index) {
        Log.debug("转到页：" + index);
        saleViewModel.fetchItemInfoF(index);
    }

    private Disposable mGlobalEvent;
    private Disposable mGlobalDisposable;
    private Disposable mBackDisposable;
    private Disposable mWxDisposable;
    private NetworkChangeReceiver mNetworkChangeReceiver;

    BroadcastReceiver wxBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.debug(intent.getStringExtra("message"));

            // The order count is persisted and incremented by one for each broadcast received,
            // then shown on the badge.
            int rOrderNum = GCFunc.getWxOrderNum();
            rOrderNum++;
            GCFunc.setWxOrderNum(rOrderNum);

            binding.theWxOrderNumTextView.setText(String.valueOf(rOrderNum));
            binding.theWxOrderNumTextView.setVisibility(View.VISIBLE);
        }
    };
}
