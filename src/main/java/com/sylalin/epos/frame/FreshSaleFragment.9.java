package com.sylalin.epos.frame;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import com.baymax.util.ToastUtil;
import com.sylalin.AI.AIClientEvent;
import com.sylalin.epos.ArtificialVM.VMPay;
import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.epos.LDPresentationActivity;
import com.sylalin.epos.R;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.dao.ClientInfo;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.dao.SaleFlow;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.database.DbLocal;
import com.sylalin.epos.database.DbLog;
import com.sylalin.epos.database.DbSale;
import com.sylalin.epos.databinding.FragmentFreshSaleBinding;
import com.sylalin.epos.pay.MobilePayDialogFragment;
import com.sylalin.epos.pay.PayDialogFragment;
import com.sylalin.epos.pay.VerifyDialogFragment;
import com.sylalin.epos.pay.VipPayDialogFragmentEx;
import com.sylalin.epos.rxbus.RxBus;
import com.sylalin.epos.rxbus.RxBusSecondScreenEvent;
import com.sylalin.epos.sale.fresh.CategoryPageAdapter;
import com.sylalin.epos.vm.SaleViewModel;
import com.sylalin.http.GCD;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.Log;
import com.sylalin.util.PosinLedCustomerDisplayUtils;
import com.sylalin.util.SylalinAlertDialog;
import com.sylalin.weight.WeightComponent;
import com.trello.rxlifecycle4.components.support.RxFragment;

import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FreshSaleFragment extends RxFragment implements WeightComponent.ReadListener {
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private FragmentFreshSaleBinding binding;
    SaleViewModel saleViewModel;

    private final ClientInfo mClientInfo;
    private CategoryPageAdapter mCategoryPageAdapter;

    private boolean mIsContinuousWeighEnable;
    //连续称重最大值
    private int mContinuousWeightMaxValue;
    private double mCurrentContinuousWeight = 0;

    private boolean mIsAiEnable;
    private boolean mIsAiStudyMode;
    private final ArrayList<ItemInfo> mItemInfos;

    private double mSaveWeightItemPrice;
    private ItemInfo mCurrentItemInfo;

    private double mLastStableWeight;
    private boolean mIsAiRecognizeAble;
    private final ArrayBlockingQueue<Boolean> mStableQueue;
    private double mCurrentWeight;
    private BaseDialogFragment mPayDialogFragment;
    private MobilePayDialogFragment mMobilePayDialogFragment;
    private VipPayDialogFragmentEx mVipPayDialogFragment;

    private BaseDialogFragment mAiStudyDialogFragment;
    private boolean mAiRegSuccess;
    private int mAiFailureTime;
    private boolean mAiCanReTry;

    private int weighRound;
    private boolean mIsXyEdition;

    private FragmentActivity mActivity;

    /**
     * Scale callback. It drives AI recognition, continuous weighing and the weight display, and
     * adds the selected item once the weight is stable.
     */
    @Override
    public void onReadWeight(double weight, double tareWeight, boolean isStable, boolean isZero) {
        // Readings are ignored while the fragment is not visible.
        if (!isVisible()) {
            return;
        }

        //AI称重
        if (mIsAiEnable) {
            mCurrentWeight = weight;
            // Below 0.01 the pan is treated as empty, which re-arms recognition and drops the
            // stability history.
            if (weight < 0.01) {
                mIsAiRecognizeAble = true;
                mStableQueue.clear();
            }
            // At zero or below, the retry state is reset so the next item gets a full set of
            // retries.
            if (weight <= 0) {
                mAiCanReTry = true;
                mAiFailureTime = 0;
                if (mCategoryPageAdapter != null) {
                    // refresh the item list only when every item has an AI id
                    boolean allHaveAiSid = true;
                    // Any item without an AI id leaves the list as it is.
                    for (ItemInfo itemInfo : mItemInfos) {
                        if (TextUtils.isEmpty(itemInfo.aiSid)) {
                            allHaveAiSid = false;
                            break;
                        }
                    }
                    if (allHaveAiSid) {
                        // While the filter keyboard is shown, the search is re-run; otherwise the
                        // selected category page is reloaded, if one is selected.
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
                mIsAiRecognizeAble = false;
                if (!mIsAiStudyMode && !(mAiStudyDialogFragment != null && mAiStudyDialogFragment.isVisible())) {
                    AIClientEvent.post(5, null);
                }
            } else {
                if (isStable) {
                    // A stable weight that differs from the last stable one by more than 0.01
                    // counts as a new item and triggers a fresh recognition.
                    if (Math.abs(weight - mLastStableWeight) > 0.01) {
                        if (!mIsAiStudyMode && !(mAiStudyDialogFragment != null && mAiStudyDialogFragment.isVisible())) {
                            Log.debug("重量已稳定，发送识别命令");
                            mStableQueue.clear();
                            mIsAiRecognizeAble = false;
                            AIClientEvent.post(5, null);
                        }
                    } else {
                        // If the weight is stable and unchanged, recognition is retried after 250
                        // ms, but only while it has not succeeded, fewer than 10 failures are
                        // counted, and study mode is off. The delayed task checks success again
                        // because a result may arrive during the wait.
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
                // Only the last three stability flags are kept; the oldest is dropped before
                // adding.
                if (mStableQueue.size() >= 3) {
                    mStableQueue.poll();
                }
                mStableQueue.offer(isStable);
            }
        }
        if (mIsContinuousWeighEnable) {
            // In continuous weighing the reading is net of what has already been weighed. For
            // example, 1.2 accumulated and 1.5 on the scale gives 0.3. A negative result is
            // clamped to 0.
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

        binding.theWeightPriceTextView.setText(ExtFunc.formatDoubleValueEx(mSaveWeightItemPrice));
        binding.theWeightAmtTextView.setText(ExtFunc.formatDoubleValueEx(mSaveWeightItemPrice * weight));
        updateScWeightDisplay(mCurrentItemInfo, weight, isStable, mSaveWeightItemPrice);
        if (mCurrentItemInfo != null) {
            // The price is kept after mCurrentItemInfo is cleared, so later readings still show
            // price and amount.
            mSaveWeightItemPrice = mCurrentItemInfo.salePrice;
            updateScWeightDisplay(mCurrentItemInfo, weight, isStable, mSaveWeightItemPrice);
            binding.theWeightItemNameTextView.setText(mCurrentItemInfo.itemName);
            binding.theWeightPriceTextView.setText(ExtFunc.formatDoubleValueEx(mCurrentItemInfo.salePrice));
            binding.theWeightAmtTextView.setText(ExtFunc.formatDoubleValueEx(mCurrentItemInfo.salePrice * weight));
            if (isStable) {
                if (weight > 0) {
                    // A line is refused if it would push the accumulated weight past the
                    // configured maximum.
                    if (mIsContinuousWeighEnable && mCurrentContinuousWeight + weight > mContinuousWeightMaxValue) {
                        ToastUtil.showToast(mActivity, "重量超出连续称重最大值");
                    } else {
                        saleViewModel.addSaleFlow(mCurrentItemInfo, weight, true);
                    }
                } else {
                    ToastUtil.showToast(mActivity, "请放置商品");
                    resetWeightDisplay();
                }
                // Cleared on any stable reading, so one item selection yields at most one sale
                // line.
                mCurrentItemInfo = null;
            }
        }
    }

    @Override
    public void onReadError(String errorCode) {
        ToastUtil.showToast(mActivity, errorCode);
    }

    private String mCurrentSearchText;

    /**
     * A null authCode opens the general pay dialog. Otherwise the scanned code picks stored-value
     * card payment or mobile scan payment.
     */
    private void showPayFragment(String authCode) {
        if (authCode == null) {
            mPayDialogFragment = new PayDialogFragment();
            mPayDialogFragment.show(getChildFragmentManager(), mPayDialogFragment.getClass().getSimpleName());
        } else {
            boolean isVipPayToken = ExtFunc.isVipPayToken(authCode);
            // When saleWay is 1, both card and scan payment are refused, and the pay flag is
            // cleared so payment can be started again.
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
                // Stored-value payment needs the "SAV" payment method in local data.
                if (DbBase.getPayment("SAV") == null) {
                    SylalinAlertDialog.show(mActivity, "付款方式不完整", "请下传数据后再试");
                    return;
                }
                VMPay vmPay = VMPay.shareInstance();
                vmPay.init(0, true);
                mVipPayDialogFragment = VipPayDialogFragmentEx.newInstance(vmPay.getCurrentNeedPayAmount(), true, authCode);
                mVipPayDialogFragment.show(getChildFragmentManager(), mVipPayDialogFragment.getClass().getSimpleName());

            } else {
                // Each sale line is sent with a trimmed item code and qty and price as strings. A
                // line whose put throws is left out. The list is logged with the bill number
                // before the dialog opens.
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
                DbLog.writeLog("销售界面扫码付款", saleViewModel.getSaleBillLiveData().getValue().billNo, items.toString());
                mMobilePayDialogFragment = MobilePayDialogFragment.newInstance(authCode, items.toString());
                mMobilePayDialogFragment.show(getChildFragmentManager(), "MobilePayDialogFragment");
            }
        }
        mInPayProgress = false;
    }

    private boolean mInPayProgress;

    private void onPayVerify() {
        // Verification needs at least one sale line; every link of the chain is checked for null.
        if (saleViewModel == null ||
                saleViewModel.getSaleFlowLiveData() == null ||
                saleViewModel.getSaleFlowLiveData().getValue() == null ||
                saleViewModel.getSaleFlowLiveData().getValue().size() == 0) {
            SylalinAlertDialog.show(mActivity, "你还没有录入商品，不能核销", null);
            return;
        }
        // The second argument is the negation of the mobile-pay-not-settle-tail setting.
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
        // LANDI devices with a second screen use the presentation; all others get a bus event with
        // action 3.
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
            // The POSIN LED shows the change when there is any, otherwise the amount paid.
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
            // Only the Xy edition logs a cancelled settlement. The POS id falls back to 0 without
            // client info.
            DbLog.addOperatorExceptionLog(saleViewModel.getOperator().ID, saleViewModel.getOperator().code, "取消结算"
                    , 0, 0, mClientInfo == null ? 0 : mClientInfo.posId, "取消结算");
        }
        mInPayProgress = false;
        mPayDialogFragment = null;
        mMobilePayDialogFragment = null;
        mVipPayDialogFragment = null;

        // Sale lines are restored so the cashier can continue the bill after cancelling.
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
        // This may be called off the main thread; the bill reset and UI updates must run on it.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            GCD.dispatch_async_in_main_thread(this::Pay_doOnPaySuccess);
        } else {
            Pay_doOnPaySuccess();
        }
        checkMemory();
    }

    private void Pay_doOnPaySuccess() {
        saleViewModel.startNewBill();
        // Backup lines are cleared only after the new bill has been started.
        DbSale.clearBackupSaleFlows();
        mPayDialogFragment = null;
        ToastUtil.showToast(mActivity, "结账成功");
        resetWeightDisplay();
        loadLastBillInfo(true);
    }

    private void loadLastBillInfo(boolean isShowInfo) {
        // billInfos is read as [0] bill number, [1] paid, [2] change, [3] amount due.
        DbLocal.getLastBillInfo((isSuccess, billInfos, errorMsg) -> {
            try {
                if (isSuccess && mClientInfo != null) {
                    int len = saleViewModel.getUserLoginInfo().branchCode.length() + mClientInfo.clientCode.length();
                    // The bill number is assumed to start with the branch code and then the client
                    // code; the six characters after them and the last four are shown. With a
                    // 2-character branch code and a 3-character client code, len is 5 and
                    // characters 5 to 10 are taken. A shorter bill number throws, and the catch
                    // below swallows it.
                    String bill = billInfos[0].substring(len, len + 6);
                    String serialNo = billInfos[0].substring(billInfos[0].length() - 4);
                    binding.lastBillInfoTextView.setText(String.format("上一单:\t-%s-%s\t付款:￥%s\t\t找零:￥%s", bill, serialNo, billInfos[1], billInfos[2]));

                    if (isShowInfo) {
                        binding.tvLatestBillNo.setText("单号：" + billInfos[0]);
                        String realPay = String.format("实付：%s", billInfos[1]);
                        SpannableString realPaySpan = new SpannableString(realPay);
                        // The span covers 0 to 3, the two-character label plus its full-width
                        // colon, so only the label is blacked and shrunk to 70%. The same holds
                        // for the two spans below.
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
                    binding.lastBillInfoTextView.setText("上一单:不存在");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
