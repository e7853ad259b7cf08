package com.sylalin.epos.frame;
import android.os.Parcel;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import com.sylalin.epos.ApplicationEx;
import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.epos.PubPlan.PubPlan;
import com.sylalin.epos.PubPlan.PubPlanStander;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.dao.PromotionItem;
import com.sylalin.epos.dao.PubPlanMaster;
import com.sylalin.epos.dao.PubPlanSendExt;
import com.sylalin.epos.dao.SaleBill;
import com.sylalin.epos.dao.SaleFlow;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.database.DbSale;
import com.sylalin.epos.pay.MobilePayDialogFragment;
import com.sylalin.epos.pay.VipPayDialogFragmentEx;
import com.sylalin.epos.rxbus.RxBus;
import com.sylalin.epos.rxbus.RxBusWaitPubPlanSelectItem;
import com.sylalin.epos.sale.SelectPubPlanFragment;
import com.sylalin.epos.sale.SelectPubPlanItemFragment;
import com.sylalin.epos.sale.SelectPubPlanStanderFragment;
import com.sylalin.epos.vm.SaleViewModel;
import com.sylalin.http.AsyncCompleteBlockWithParcelable;
import com.sylalin.http.GCD;
import com.sylalin.http.Http;
import com.sylalin.http.HttpResultCode;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.NetworkChangeReceiver;
import com.sylalin.util.ProgressFragment;
import com.sylalin.util.SylalinAlertDialog;
import com.sylalin.weight.WeightComponent;
import com.trello.rxlifecycle4.components.support.RxFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sale screen fragment that starts checkout. It also receives scale readings as a
 * WeightComponent.ReadListener.
 */
public class FreshSaleFragment extends RxFragment implements WeightComponent.ReadListener {
    SaleViewModel saleViewModel;
    private FragmentActivity mActivity;

    private BaseDialogFragment mPayDialogFragment;
    private VipPayDialogFragmentEx mVipPayDialogFragment;
    private MobilePayDialogFragment mMobilePayDialogFragment;

    private boolean mIsXyEdition;
    private int mStockCtlMode;

    /**
     * Guards against starting checkout twice. It is set before the checks in onPay, and every
     * branch that stops checkout must clear it again, or later pay requests are ignored.
     */
    private boolean mInPayProgress;
    private boolean isWechatmallOrderAllowDiscount;

    /**
     * Entry point for checkout. An empty authCode opens the generic pay dialog, a mobile pay token
     * the mobile pay dialog, and any other code the VIP pay dialog. The call is ignored while that
     * dialog is already open or a checkout is in progress.
     */
    private synchronized void onPay(final String authCode) {
        navigationClear();

        if (mInPayProgress) {
            return;
        }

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

        // The clock is checked before it is stamped on the bill, so a bad system time never
        // reaches operDate.
        final Date ts = new Date();
        if (!GCFunc.checkSystemDate(mActivity, ts)) {
            SylalinAlertDialog.show(mActivity, "系统时间异常", "请手动校正");
            return;
        }
        SaleBill saleBill = saleViewModel.getSaleBillLiveData().getValue();
        if (saleBill != null) {
            // The time is stored even if a later check rejects the checkout.
            saleBill.operDate = ExtFunc.getDateStr(ts, "yyyy-MM-dd HH:mm:ss");
            DbSale.updateSaleBill(saleBill);
        }

        // From here on, each rejecting branch resets the flag.
        mInPayProgress = true;

        if( saleViewModel.getMemberInfoLiveData().getValue()==null )
        {
            ArrayList<SaleFlow> saleFlowArr = saleViewModel.getSaleFlowLiveData().getValue();
            for (SaleFlow flow : saleFlowArr) {
                // Items of class "QB" need a member on the bill before checkout.
                if( TextUtils.isEmpty(flow.clsNo)==false && flow.clsNo.equalsIgnoreCase("QB") ) {
                    // A bill loaded from a WeChat mall sheet is reset when checkout is refused, in
                    // this and the later rejection branches.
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
            // Totals above 99999999.0 are refused. If the total lookup throws, the exception is
            // only printed and checkout continues.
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
        // This branch clears the flag after the alert, unlike the others, which clear it before.
        if (saleViewModel.getSaleFlowLiveData().getValue().size() == 0) {
            SylalinAlertDialog.show(mActivity, "没有录入商品不需要支付", null);
            mInPayProgress = false;
            return;
        }
        DbBase.addOperatorLog("结算");

        // The online stock check runs only in the Xy edition, for saleWay other than 1, with a
        // non-zero stock control mode, and while the network is available. Otherwise payment
        // starts directly.
        if(mIsXyEdition && saleViewModel.getSaleBillLiveData().getValue().saleWay != 1 && mStockCtlMode!=0 && NetworkChangeReceiver.isNetworkAvailable(mActivity))
        {
            final ProgressFragment progressFragment = ProgressFragment.show(mActivity, "正在检查商品库存...");
            try {
                JSONArray itemArray = new JSONArray();
                ArrayList<SaleFlow> list = new ArrayList<SaleFlow>(DbSale.getSaleFlows(saleViewModel.getSaleBillLiveData().getValue().billNo));
                // merge flows of the same item so each item is checked once with its total quantity
                for (int i = 0; i < list.size(); i++) {
                    for (int j = i + 1; j < list.size(); j++) {
                        if (list.get(j).itemId == list.get(i).itemId) {
                            list.get(i).qty = list.get(i).qty + list.get(j).qty;
                            list.remove(j);
                            // Removing index j shifts the later entries left, so j is stepped back
                            // to examine the entry that moved into its place. For example, flows
                            // A×2, B×1, A×3 become A×5, B×1.
                            j--;
                        }
                    }
                }
                for (SaleFlow flow : list) {
                    ItemInfo itemInfo = DbBase.getItemInfoWithId(flow.itemId);
                    // Only items flagged "Y" for stock are sent. Items with no ItemInfo are
                    // skipped.
                    if (itemInfo != null && itemInfo.isStock.equalsIgnoreCase("Y")) {
                        JSONObject itemObj = new JSONObject();
                        itemObj.put("ItemId", flow.itemId);
                        itemObj.put("DetailItemId", new JSONArray());
                        itemObj.put("ItemQty", flow.qty);
                        itemArray.put(itemObj);
                    }
                }
                // If no sent item is stock-managed, no request is made and payment proceeds.
                if( itemArray.length()==0 ) {
                    progressFragment.dismissAllowingStateLoss();
                    doOnPay(authCode);
                }
                else {
                    JSONObject body = new JSONObject();
                    body.put("ItemList", itemArray);
                    Http.asyncPost(ApplicationEx.fullUrl("client/clientitems/ItemStockCheck"), body, true,(code, response, msg) -> {
                        progressFragment.dismissAllowingStateLoss();
                        // If the check itself fails, the user decides: cancel resets the checkout,
                        // continue pays without a stock result.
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
                                if( response.getBoolean("existNegativeStockItem") ) {
                                    StringBuilder xxBuilder = new StringBuilder();
                                    JSONArray itemList = response.getJSONArray("ItemList");
                                    for (int i = 0; i < itemList.length(); i++) {
                                        JSONObject itemObj = itemList.getJSONObject(i);
                                        // Names are looked up in the current sale flows. An id not
                                        // found there adds no name, but the separator is still
                                        // written. For example, ids A, unknown, C give "A，，C".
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
                                            xxBuilder.append(itemName);
                                        }
                                        if (i != itemList.length() - 1) {
                                            xxBuilder.append("，");
                                        }
                                    }
                                    // Mode 1 warns and lets the user continue. Mode 2 refuses the
                                    // sale. Any other mode pays despite the shortage.
                                    if(mStockCtlMode ==1) {
                                        SylalinAlertDialog.choice(
                                                mActivity,
                                                "以下商品库存不足",
                                                xxBuilder.toString(),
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
                                        SylalinAlertDialog.show(mActivity, "以下商品库存不足，不允许销售", xxBuilder.toString());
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
                                e.printStackTrace();
                                doOnPay(authCode);
                            }
                        }
                    });
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                progressFragment.dismissAllowingStateLoss();
                mInPayProgress = false;
            }
        }
        else {
            doOnPay(authCode);
        }
    }
    /**
     * With an auth code, a progress dialog is shown for 1500 ms on a background thread, then
     * payment continues on the main thread. Without a code it continues at once.
     */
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
    /**
     * Applies whole-bill promotions, then opens either verification or the pay dialog. The sale
     * flows are backed up first, before promotions change them.
     */
    private void doOnPay(boolean isVerify, String authCode) {
        DbSale.backupsSaleFlows(saleViewModel.getSaleBillLiveData().getValue().billNo);

        if (mIsXyEdition) {
            // Promotions are skipped for WeChat mall orders unless discounts are allowed on them.
            // The Xy edition uses PubPlan, other editions PubPlanStander.
            if( isWechatmallOrderAllowDiscount || TextUtils.isEmpty(saleViewModel.getSaleBillLiveData().getValue().wechatMallSheetNo) ) {
                saleViewModel.execPromotionForTOT(new PubPlan.TOTListenerEx() {
                    // After the user picks gift items, success only posts
                    // RxBusWaitPubPlanSelectItem(false). The pay dialog is not opened from this
                    // method. The success flag of the selection is not checked before userInfo is
                    // used.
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

                    void settleSelectedPlan(ArrayList<PubPlanMaster> planArray) {

                        // The chosen plans may need an item choice, which is routed through
                        // selectPlanItem.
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

                    @Override
                    public void onShowPlanToSelect(ArrayList<SaleFlow> flowArray, final ArrayList<PubPlanMaster> planArray) {
                        SelectPubPlanFragment.newInstance(planArray, new AsyncCompleteBlockWithParcelable<ArrayList<PubPlanMaster>>() {
                                    @Override
                                    public void onComplete(boolean success, ArrayList<PubPlanMaster> userInfo, String errorMsg) {
                                        // Cancelling or choosing no plan skips plan settlement and
                                        // proceeds straight to payment.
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
            if( isWechatmallOrderAllowDiscount || TextUtils.isEmpty(saleViewModel.getSaleBillLiveData().getValue().wechatMallSheetNo) ) {
                saleViewModel.execPromotionForTOT(new PubPlanStander.TOTListenerEx() {
                    @Override
                    public void onShowPlanToSelect(ArrayList<SaleFlow> flowArray, final ArrayList<PromotionItem> promotionArray) {
                        SelectPubPlanStanderFragment.newInstance(promotionArray, new AsyncCompleteBlockWithParcelable<ArrayList<PromotionItem>>() {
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

                                            // The standard promotion path never asks for item
                                            // selection, so this callback does nothing.
                                            @Override
                                            public void onShowItemToSelect(PubPlanMaster currentPlan, ArrayList<?> itemArray) {
                                            }
                                        });

                                    }

                                    @Override
                                    public void onComplete(boolean success, ArrayList<PromotionItem> userInfo, String errorMsg) {
                                        // Same rule as in the Xy edition: a cancelled or empty
                                        // selection goes straight to payment.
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

}
