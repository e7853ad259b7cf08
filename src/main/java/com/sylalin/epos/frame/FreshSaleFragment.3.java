package com.sylalin.epos.frame;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import com.baymax.util.ToastUtil;
import com.sylalin.epos.ApplicationEx;
import com.sylalin.epos.ArtificialVM.VMPay;
import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.epos.common.BillNoUtil;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.common.GlobalEvent;
import com.sylalin.epos.dao.ClientInfo;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.dao.MemberInfo;
import com.sylalin.epos.dao.SaleBill;
import com.sylalin.epos.dao.SaleFlow;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.database.DbLocal;
import com.sylalin.epos.database.DbLog;
import com.sylalin.epos.databinding.FragmentFreshSaleBinding;
import com.sylalin.epos.pay.MobilePayDialogFragment;
import com.sylalin.epos.pay.PaySettleUtil;
import com.sylalin.epos.pay.VerifyDialogFragment;
import com.sylalin.epos.pay.VipPayDialogFragmentEx;
import com.sylalin.epos.pojo.MobilePayResponse;
import com.sylalin.epos.rxbus.RxBus;
import com.sylalin.epos.rxbus.RxBusBackPressedEvent;
import com.sylalin.epos.rxbus.RxBusObjectEvent;
import com.sylalin.epos.rxbus.RxBusWxOrderEvent;
import com.sylalin.epos.sale.PreorderDialogFragment;
import com.sylalin.epos.sale.PreorderListDialogFragment;
import com.sylalin.epos.sale.fresh.CategoryPageAdapter;
import com.sylalin.epos.sale.fresh.ItemInfoAdapter;
import com.sylalin.epos.sale.fresh.SaleFlowAdapter;
import com.sylalin.epos.vm.ABCPProvider;
import com.sylalin.epos.vm.PayViewModel;
import com.sylalin.epos.vm.SaleViewModel;
import com.sylalin.http.GCD;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.Log;
import com.sylalin.util.SylalinAlertDialog;
import com.sylalin.weight.WeightComponent;
import com.sylalin.weight.WeightRoundDialogFragment;
import com.trello.rxlifecycle4.components.support.RxFragment;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sale screen fragment that also receives scale readings through WeightComponent.ReadListener.
 */
public class FreshSaleFragment extends RxFragment implements WeightComponent.ReadListener {
    private FragmentFreshSaleBinding binding;
    private FragmentActivity mActivity;
    private BaseDialogFragment mAiStudyDialogFragment;
    private Disposable mBackDisposable;
    private CategoryPageAdapter mCategoryPageAdapter;
    public RxFragment mCurrentFragment;
    private Disposable mGlobalDisposable;
    private Disposable mGlobalEvent;
    private boolean mIsContinuousWeighEnable;
    private boolean mIsXyEdition;
    private ItemInfoAdapter mItemInfoAdapter;
    private MobilePayDialogFragment mMobilePayDialogFragment;
    private BaseDialogFragment mPayDialogFragment;
    private SaleFlowAdapter mSaleFlowAdapter;
    private VipPayDialogFragmentEx mVipPayDialogFragment;
    private WeightComponent mWeightComponent;
    private Disposable mWxDisposable;
    SaleViewModel saleViewModel;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mBackPressedTime = 0L;
    private double mCurrentContinuousWeight = 0.0;
    private final ClientInfo mClientInfo;
    private final ArrayList<ItemInfo> mItemInfos;
    private boolean mInPayProgress;
    BroadcastReceiver wxBroadcastReceiver;

    /**
     * Wires LiveData observers to the view lifecycle and adds RxBus, GlobalEvent and broadcast
     * subscriptions. binding, mActivity and the adapters must be set first, because the callbacks
     * use them without null checks (mSaleFlowAdapter excepted).
     */
    private void initObserver() {
        saleViewModel.getSaleBillLiveData().observe(getViewLifecycleOwner(), saleBill -> {
            updateBillStatus();

            if (mSaleFlowAdapter != null) {
                mSaleFlowAdapter.setSaleBill(saleBill);
            }

            MemberInfo memberInfo = saleViewModel.getMemberInfoLiveData().getValue();
            updateMemberInfo(memberInfo);

            updateSaleMan();

            // Continuous-weighing progress is rebuilt from scratch on every change: clear
            // dividers, reset the running sum, then add one cumulative divider per line with
            // freshBit == 1. Example: fresh quantities 0.25 and 0.5 give dividers at 250 and 750,
            // since the running total is multiplied by 1000 and truncated by the int cast.
            if (mIsContinuousWeighEnable) {
                binding.continuousWeighingProgressView.clearDivider();
                mCurrentContinuousWeight = 0.0;

                // A null line list skips the progress update and leaves the dividers cleared.
                ArrayList<SaleFlow> saleFlows = (ArrayList<SaleFlow>) saleViewModel.getSaleFlowLiveData().getValue();
                if (saleFlows != null) {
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

        saleViewModel.getCurrentCategoryLiveData().observe(getViewLifecycleOwner(), category -> {
            // Any category change reloads items starting from page 0.
            saleViewModel.fetchItemInfoF(0);
        });

        saleViewModel.getCategoryPageLiveData().observe(getViewLifecycleOwner(), categoryPages -> {
            Log.debug("总页数：" + categoryPages.size());

            // Selection goes back to the first page. The whole old range is reported removed and
            // the new count inserted, so the page strip is rebuilt rather than diffed.
            mCategoryPageAdapter.setCurrentSelectIndex(0);
            mCategoryPageAdapter.notifyItemRangeRemoved(0, Integer.MAX_VALUE);
            mCategoryPageAdapter.notifyItemRangeInserted(0, categoryPages.size());
            binding.thePageNumberRecyclerView.scrollToPosition(0);
        });

        saleViewModel.getItemInfoLiveData().observe(getViewLifecycleOwner(), saleFlows -> {
            // RecyclerView rejects adapter changes made while it is computing a layout. The item
            // list is swapped immediately only outside a layout pass.
            synchronized (this) {
                try {
                    if (!binding.theItemInfoRecyclerView.isComputingLayout()) {
                        mItemInfos.clear();
                        mItemInfos.addAll(saleViewModel.getItemInfoLiveData().getValue());
                        mItemInfoAdapter.notifyItemRangeRemoved(0, Integer.MAX_VALUE);
                        mItemInfoAdapter.notifyItemRangeInserted(0, mItemInfos.size());
                        binding.theItemInfoRecyclerView.scrollToPosition(0);
                    } else {
                        // Otherwise a worker thread waits for the pass to finish and hands the
                        // update back to the UI thread. There the layout state is checked again,
                        // because a new pass may have started in between.
                        GCD.dispatch_async_in_thread(() -> {
                            Log.debug("theItemInfoRecyclerView isComputingLayout");
                            // wait until the layout pass has finished before touching the adapter
                            while (binding.theItemInfoRecyclerView.isComputingLayout()) {
                            }

                            mActivity.runOnUiThread(() -> {
                                if (!binding.theItemInfoRecyclerView.isComputingLayout()) {
                                    binding.theItemInfoRecyclerView.getRecycledViewPool().clear();
                                    mItemInfos.clear();
                                    // The deferred update reads the LiveData value when it runs,
                                    // so it applies the latest item list, not necessarily the one
                                    // that triggered this callback.
                                    mItemInfos.addAll(saleViewModel.getItemInfoLiveData().getValue());
                                    mItemInfoAdapter.notifyItemRangeRemoved(0, Integer.MAX_VALUE);
                                    mItemInfoAdapter.notifyItemRangeInserted(0, mItemInfos.size());
                                    binding.theItemInfoRecyclerView.setScaleY(0.0f);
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

            // Keeps the selection inside the list. On an empty list a stored index of 0 or more
            // becomes -1, and a negative one becomes 0.
            int index = saleViewModel.getCurrentSaleFlowIndex();

            if (index < 0) {
                index = 0;
            } else if (index >= saleFlows.size()) {
                index = saleFlows.size() - 1;
            }
            mSaleFlowAdapter.setSelectedIndex(index);
            mSaleFlowAdapter.notifyDataSetChanged();
            binding.theSaleFlowRecyclerView.scrollToPosition(index);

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

            // Any change to the sale lines hides the latest-bill panel.
            binding.layoutLatestBill.setVisibility(View.GONE);
        });

        saleViewModel.getMemberInfoLiveData().observe(getViewLifecycleOwner(), this::updateMemberInfo);

        // A count of 0 or less hides the badge but still writes the number into it.
        saleViewModel.getSuspendBillCount().observe(getViewLifecycleOwner(), integer -> {
            if (integer > 0) {
                binding.theSuspendBillNumTextView.setVisibility(View.VISIBLE);
                binding.theSuspendBillNumTextView.setText(String.valueOf(integer));
            } else {
                binding.theSuspendBillNumTextView.setVisibility(View.GONE);
                binding.theSuspendBillNumTextView.setText(String.valueOf(integer));
            }
        });

        // Only code 0 is handled: the stored order count goes up by one and the badge shows it.
        // View work goes through the main-thread dispatch.
        mGlobalDisposable = RxBus.getInstance().toObservable(RxBusObjectEvent.class).map(event -> event).subscribe(event -> GCD.dispatch_async_in_main_thread(() -> {
            if (event.code == 0) {
                int newNum = GCFunc.getWxOrderNum() + 1;
                GCFunc.setWxOrderNum(newNum);
                binding.theWxOrderNumTextView.setText(String.valueOf(newNum));
                binding.theWxOrderNumTextView.setVisibility(View.VISIBLE);
            }
        }));

        IntentFilter filter = new IntentFilter();
        filter.addAction("WEI_XIN_ORDER_PUSH");
        mActivity.registerReceiver(wxBroadcastReceiver, filter);

        // Resets pay state before onPay(null) so the pay flow starts with no in-progress flag and
        // no leftover dialogs. Code 53 below does the same without clearing navigation or the
        // order count.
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

        // Drops any earlier GlobalEvent subscription first, so calling this again does not handle
        // each event twice.
        if (null != mGlobalEvent && !mGlobalEvent.isDisposed()) {
            GlobalEvent.removeObserve(mGlobalEvent);
        }
        mGlobalEvent = GlobalEvent.addObserve(event -> {
            // Events that arrive while the fragment is not visible are dropped, not queued.
            if (!isVisible())
                return;

            switch (event.code) {
                case -1:
                    SylalinAlertDialog.show(mActivity, (String) event.data, null);
                    break;
                case 2:
                    saleViewModel.setMemberInfo((MemberInfo) event.data);
                    break;
                case 46:
                    // Acts only when the bill has lines. event.data carries the amount and
                    // event.userInfo the member. A pay flow with the "SAV" payment is added, and
                    // on upload completion code 6 is posted, which this switch routes to
                    // Pay_onPaySuccess.
                    if (((ArrayList<SaleFlow>) saleViewModel.getSaleFlowLiveData().getValue()).size() > 0) {
                        double payAmt = (Double) event.data;
                        MemberInfo memberInfo = (MemberInfo) event.userInfo;

                        VMPay.shareInstance().addPayFlow(0, payAmt, 0, memberInfo.code, "", "", DbBase.getPayment("SAV"), null, memberInfo.ID);

                        // The bill number is read once, so both log entries refer to the same
                        // bill.
                        String currentBillNo = BillNoUtil.getCurrentBillNo();
                        DbLog.writeLog("结算", currentBillNo, "结算成功，准备提交数据...");
                        PaySettleUtil.uploadData(mActivity, saleViewModel, false, () -> {
                            DbLog.writeLog("结算", currentBillNo, "结算成功...");
                            GlobalEvent.post(6, null);
                        });
                    }
                    break;
                case 51:
                    navigationClear();

                    // A bill with saleWay 1 is refused with a message and nothing opens. With
                    // lines present a new preorder is created; with none, the preorder list is
                    // shown.
                    if (((SaleBill) saleViewModel.getSaleBillLiveData().getValue()).saleWay == 1) {
                        SylalinAlertDialog.show(mActivity, "退货不能预订/发货", null);
                        return;
                    }

                    if (((ArrayList<SaleFlow>) saleViewModel.getSaleFlowLiveData().getValue()).size() > 0) {
                        PreorderDialogFragment preorderDialogFragment = new PreorderDialogFragment();
                        preorderDialogFragment.show(getChildFragmentManager(), preorderDialogFragment.getClass().getSimpleName());
                    } else {
                        PreorderListDialogFragment preorderListDialogFragment = new PreorderListDialogFragment();
                        preorderListDialogFragment.show(getChildFragmentManager(), preorderListDialogFragment.getClass().getSimpleName());
                    }
                    break;
                case 65534:
                    mAiStudyDialogFragment = null;
                    break;
                case 18: {
                    navigationClear();
                    HashMap<String, Double> saleFlowWeight = (HashMap<String, Double>) event.userInfo;
                    SaleFlow saleFlow = (SaleFlow) event.data;

                    // Amount and weight come from the userInfo map, and the unit price is derived
                    // and rounded to 2 places. Example: amount 10.0 over weight 0.3 gives 33.33.
                    // discountType is 2 or 3 depending on mIsXyEdition.
                    saleFlow.amount = saleFlowWeight.get("amount");
                    saleFlow.qty = saleFlowWeight.get("weight");
                    saleFlow.price = ExtFunc.round(saleFlow.amount / saleFlow.qty, 2);
                    saleFlow.freshAmount = saleFlow.amount;
                    if (mIsXyEdition) {
                        saleFlow.discountType = 2;
                    } else {
                        saleFlow.discountType = 3;
                    }
                    saleViewModel.updateSaleFlow(saleFlow);

                    // After 500 ms the scale component is installed again. The field is read when
                    // the delay ends, so a component cleared in the meantime is skipped.
                    if (GCFunc.isWeightViewEnable())
                        mHandler.postDelayed(() -> {
                            WeightComponent weightComponent = mWeightComponent;
                            if (null != weightComponent)
                                weightComponent.install();
                        }, 500);
                    break;
                }
                case 19:
                    navigationClear();
                    WeightRoundDialogFragment.newInstance((SaleFlow) event.data).show(getChildFragmentManager(), null);
                    break;
                case 25:
                    navigationClear();
                    if (GCFunc.isWeightViewEnable())
                        mHandler.postDelayed(() -> {
                            WeightComponent weightComponent = mWeightComponent;
                            if (null != weightComponent)
                                weightComponent.install();
                        }, 500);
                    break;
                case 26:
                    navigationClear();
                    saleViewModel.setFreshModeDisplayImage((Boolean) event.data);
                    break;
                case 30:
                    if (((ArrayList<SaleFlow>) saleViewModel.getSaleFlowLiveData().getValue()).size() > 0) {
                        MobilePayResponse response = (MobilePayResponse) event.data;
                        response.makePayFlow(mActivity, VMPay.shareInstance(), () -> {
                            String currentBillNo = BillNoUtil.getCurrentBillNo();
                            DbLog.writeLog("结算", currentBillNo, "结算成功，准备提交数据...");
                            PaySettleUtil.uploadData(mActivity, saleViewModel, false, () -> {
                                // The transaction is reported only on the "ali" channel and only
                                // once the provider is initialised.
                                if (ApplicationEx.sChannel.equalsIgnoreCase("ali") && ABCPProvider.isInit())
                                    ABCPProvider.reportTrans(currentBillNo);
                                DbLog.writeLog("结算", currentBillNo, "结算成功...");
                                GlobalEvent.post(6, null);
                            });
                        });
                    }
                    break;
                case 31: {
                    JSONArray items = new JSONArray();
                    ArrayList<SaleFlow> saleFlows = (ArrayList<SaleFlow>) saleViewModel.getSaleFlowLiveData().getValue();
                    // Builds the line list for verification with the item code trimmed and
                    // quantity and price as strings. A line that fails to serialise is left out
                    // and the rest are still sent.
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
                case 54:
                    navigationClear();
                    doOnPay(true, "");
                    break;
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
                case 9:
                    navigationClear();
                    setSaleFlowQty((SaleFlow) event.data, (Double) event.userInfo);
                    break;
                case 10: {
                    navigationClear();
                    SaleFlow saleFlow = (SaleFlow) event.data;
                    int discount;
                    // The discount is parsed only from a String userInfo; any other type counts as
                    // 0. A value of 0 or less opens the discount dialog instead.
                    if (event.userInfo instanceof String) {
                        discount = ExtFunc.parseInt((String) event.userInfo);
                    } else {
                        discount = 0;
                    }
                    if (discount > 0) {
                        // discountOne changes saleFlow.price in place, so the price is read before
                        // and after the call. Logged difference example: old 10, new 8, qty 3
                        // gives 6.
                        double oldPrice = saleFlow.price;
                        saleViewModel.discountOne(saleFlow, discount);
                        double newPrice = saleFlow.price;
                        if (mIsXyEdition) {
                            int operatorId = saleViewModel.getOperator().ID;
                            String operatorCode = saleViewModel.getOperator().code;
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
                case 11: {
                    navigationClear();
                    SaleFlow saleFlow = (SaleFlow) event.data;
                    double bargainPrice;
                    // The bargain price is parsed only from a String userInfo. A value of 0 or
                    // less opens the bargaining dialog instead.
                    if (event.userInfo instanceof String) {
                        bargainPrice = ExtFunc.parseDouble((String) event.userInfo);
                    } else {
                        bargainPrice = 0.0;
                    }
                    if (bargainPrice > 0.0) {
                        // For this item code the bargain price also becomes the original price,
                        // before barginningOne runs.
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

        // Back press is handled in a fixed order: close an open child fragment, then warn about
        // bills not yet uploaded, then warn that current lines will be cleared, and only then
        // exit. Each exit path resets the sale bill before finishing the activity.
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
            } else if (((ArrayList<SaleFlow>) saleViewModel.getSaleFlowLiveData().getValue()).size() > 0) {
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
                    // Without the confirm dialog, two presses within 3000 ms exit. Presses at 0
                    // and 2500 ms exit; presses at 0 and 3500 ms show the toast again and restart
                    // the window.
                    long currentTime = System.currentTimeMillis();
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

}
