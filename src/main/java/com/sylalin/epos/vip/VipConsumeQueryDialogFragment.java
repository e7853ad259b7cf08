/*
 * Shows a member's stored-value and goods-consumption history for a chosen date range, and lets
 * the operator print or refund a selected top-up record. onQuery posts the date range and card
 * number to one of two server queries, chosen by the segment control, and refills the matching
 * list in place. A refund starts in onRefund, which checks the selected row and the payment method
 * and offers an online or a cash refund. Rows with refundStatus 0 first go through antiSav, which
 * posts a reverse top-up. Rows with refundStatus 1 go straight to refund, which may call the
 * payment channel; uploadRefundStatus then reports the result and writes a local pay flow. The
 * fields mRetSavingFlowId and mRetBillNo carry the reverse top-up's id from antiSav to
 * uploadRefundStatus, including across retries on the same bill.
 */
package com.sylalin.epos.vip;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding4.view.RxView;
import com.sylalin.epos.ApplicationEx;
import com.sylalin.epos.ArtificialVM.VMRefund;
import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.epos.common.BillNoUtil;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.common.GlobalEvent;
import com.sylalin.epos.dao.MemberInfo;
import com.sylalin.epos.dao.PayFlow;
import com.sylalin.epos.dao.Payment;
import com.sylalin.epos.dao.UserLoginInfo;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.database.DbLocal;
import com.sylalin.epos.databinding.DialogFragmentVipConsumeQueryBinding;
import com.sylalin.epos.pojo.VipChargeConsumeItem;
import com.sylalin.epos.pojo.VipGoodConsumeItem;
import com.sylalin.http.AsyncCompleteBlockWithParcelable;
import com.sylalin.http.GCD;
import com.sylalin.http.Http;
import com.sylalin.http.HttpResultCode;
import com.sylalin.http.NullStringToEmptyAdapterFactory;
import com.sylalin.printer.PrinterUtils;
import com.sylalin.util.DatePickerDialogFragment;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.LinearLayoutManagerWrapper;
import com.sylalin.util.ProgressFragment;
import com.sylalin.util.SylalinAlertDialog;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员消费查询对话框
 */
public class VipConsumeQueryDialogFragment extends BaseDialogFragment {

    DialogFragmentVipConsumeQueryBinding binding;
    /**
     * Set in onAttach and again in onCreateView; used as the context for every alert, progress
     * dialog and adapter here.
     */
    FragmentActivity mActivity;
    MemberInfo mMemberInfo;

    /**
     * Shared with mVipChargeConsumeAdapter by reference, so onQuery clears and refills this same
     * list instead of replacing it. Row indices in it must match the adapter's current selection
     * index.
     */
    ArrayList<VipChargeConsumeItem> mChargesDetails = new ArrayList<>();
    /**
     * Backs mVipGoodConsumeAdapter the same way: it is refilled in place and the adapter is then
     * notified.
     */
    ArrayList<VipGoodConsumeItem> mGoodDetails = new ArrayList<>();
    VipChargeConsumeAdapter mVipChargeConsumeAdapter;
    VipGoodConsumeAdapter mVipGoodConsumeAdapter;

    /**
     * Flow id returned by antiSav's reverse top-up. Zero means no reverse top-up has been recorded
     * yet, and uploadRefundStatus then falls back to the item's sourceId. It is reset to zero when
     * onRefund sees a bill other than mRetBillNo.
     */
    int mRetSavingFlowId = 0;
    /**
     * Bill number of the last record passed to onRefund; used only to decide whether
     * mRetSavingFlowId still belongs to the current bill.
     */
    String mRetBillNo = "";

    /**
     * The member travels in the fragment arguments under the key "memberInfo", so it can be
     * restored with the fragment. onCreateView reads it back into mMemberInfo.
     */
    public static VipConsumeQueryDialogFragment newInstance(MemberInfo memberInfo) {
        Bundle args = new Bundle();
        args.putParcelable("memberInfo", memberInfo);
        VipConsumeQueryDialogFragment fragment = new VipConsumeQueryDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        mActivity = (FragmentActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        setupTheme();
        setFrameRatio(0.9, 0.9);

        binding = DialogFragmentVipConsumeQueryBinding.inflate(inflater);

        mActivity = getActivity();

        // throttleFirst passes the first tap and drops further taps for 600 ms, so a double tap
        // cannot open two pickers or send a query or refund twice. The same throttle guards every
        // button below.
        RxView.clicks(binding.theCancelTextView).throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(unit -> dismissAllowingStateLoss());
        // Print and refund are hidden on both tabs because they depend on a row picked in the
        // charge list. Returning to the charge tab clears that selection (-1), so no row looks
        // selected while the buttons are hidden.
        binding.theQueryTypeSegmentControl.setOnSegmentChangedListener(index -> {
            if (index == 0) {
                binding.theChargeConsumeLayout.setVisibility(View.VISIBLE);
                binding.theItemConsumeLayout.setVisibility(View.GONE);
                binding.thePrintTextView.setVisibility(View.GONE);
                binding.theRefundTextView.setVisibility(View.GONE);

                if (mVipChargeConsumeAdapter != null) {
                    mVipChargeConsumeAdapter.setCurrentSelectIndex(-1);
                    mVipChargeConsumeAdapter.notifyDataSetChanged();
                }
            } else {
                binding.theChargeConsumeLayout.setVisibility(View.GONE);
                binding.theItemConsumeLayout.setVisibility(View.VISIBLE);
                binding.thePrintTextView.setVisibility(View.GONE);
                binding.theRefundTextView.setVisibility(View.GONE);
            }
        });

        // The default range runs from three months before today up to today, both written as
        // yyyy-MM-dd, the format onQuery compares and extends.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -3);
        binding.theBeginTimeEditText.setText(ExtFunc.getDateStr(calendar.getTime(), "yyyy-MM-dd"));
        binding.theEndTimeEditText.setText(ExtFunc.getDateStr(new Date(), "yyyy-MM-dd"));

        RxView.clicks(binding.theBeginTimeEditText).throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(unit -> onSetBeginTime());
        RxView.clicks(binding.theEndTimeEditText).throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(unit -> onSetEndTime());
        RxView.clicks(binding.theQueryButton).throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(unit -> onQuery());
        RxView.clicks(binding.theRefundTextView).throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(unit -> onRefund());
        RxView.clicks(binding.thePrintTextView).throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(unit -> onPrint());

        // mMemberInfo is filled only here, and onQuery, onRefund, antiSav and the print job all
        // read its code or ID.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mMemberInfo = arguments.getParcelable("memberInfo");
            if (mMemberInfo != null) {
                binding.theTitleTextView.setText("会员消费查询（会员：" + mMemberInfo.code + "）");
            }
        }

        // Each RecyclerView gets its own layout manager, since one LayoutManager instance can be
        // attached to only one RecyclerView.
        LinearLayoutManagerWrapper layoutManager1 = new LinearLayoutManagerWrapper(mActivity,
                LinearLayoutManager.VERTICAL, false);
        binding.theChargeConsumeRecyclerView.setLayoutManager(layoutManager1);
        binding.theChargeConsumeRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity,
                RecyclerView.VERTICAL));
        LinearLayoutManagerWrapper layoutManager2 = new LinearLayoutManagerWrapper(mActivity,
                LinearLayoutManager.VERTICAL, false);
        binding.theItemConsumeRecyclerView.setLayoutManager(layoutManager2);
        binding.theItemConsumeRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity,
                RecyclerView.VERTICAL));

        mVipChargeConsumeAdapter = new VipChargeConsumeAdapter(mActivity, mChargesDetails);
        // Chooses which buttons to show from the tapped row. A "充值" row always shows print, and
        // shows refund only when refundStatus is 0 or 1. So a top-up with refundStatus 2 shows
        // print but not refund. A "退储值" row shows print only, and any other type hides both.
        mVipChargeConsumeAdapter.setListener((index, item) -> {
            if (item.transType.equalsIgnoreCase("充值")) {
                binding.thePrintTextView.setVisibility(View.VISIBLE);
                if (item.refundStatus == 0 || item.refundStatus == 1) {
                    binding.theRefundTextView.setVisibility(View.VISIBLE);
                } else {
                    binding.theRefundTextView.setVisibility(View.GONE);
                }
            } else {
                if (item.transType.equalsIgnoreCase("退储值")) {
                    binding.thePrintTextView.setVisibility(View.VISIBLE);
                } else {
                    binding.thePrintTextView.setVisibility(View.GONE);
                }

                binding.theRefundTextView.setVisibility(View.GONE);
            }
        });

        mVipGoodConsumeAdapter = new VipGoodConsumeAdapter(mActivity, mGoodDetails);

        binding.theChargeConsumeRecyclerView.setAdapter(mVipChargeConsumeAdapter);
        binding.theItemConsumeRecyclerView.setAdapter(mVipGoodConsumeAdapter);

        return binding.getRoot();
    }

    /**
     * Opens a date picker whose callback writes the chosen day into the begin field. The
     * Parcelable methods write nothing, so the callback puts no data into a parcel. A cancelled or
     * failed pick leaves the earlier date unchanged.
     */
    private void onSetBeginTime() {
        DatePickerDialogFragment dialogFragment = DatePickerDialogFragment
                .newInstance(new AsyncCompleteBlockWithParcelable<Date>() {
                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                    }

                    @Override
                    public void onComplete(boolean success, Date data, String errMsg) {
                        if (success) {
                            binding.theBeginTimeEditText.setText(
                                    ExtFunc.getDateStr(data, "yyyy-MM-dd"));
                        }
                    }
                });
        dialogFragment.show(getChildFragmentManager(), null);
    }

    /**
     * Same as onSetBeginTime but fills the end field; the order of the two dates is checked only
     * when the query runs.
     */
    private void onSetEndTime() {
        DatePickerDialogFragment dialogFragment = DatePickerDialogFragment
                .newInstance(new AsyncCompleteBlockWithParcelable<Date>() {
                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                    }

                    @Override
                    public void onComplete(boolean success, Date data, String errMsg) {
                        if (success) {
                            binding.theEndTimeEditText.setText(
                                    ExtFunc.getDateStr(data, "yyyy-MM-dd"));
                        }
                    }
                });
        dialogFragment.show(getChildFragmentManager(), null);
    }

    private void onQuery() {
        JSONObject jsonObject = new JSONObject();
        try {
            String beginDate = binding.theBeginTimeEditText.getText().toString();
            String endDate = binding.theEndTimeEditText.getText().toString();
            // A plain string comparison is enough because zero-padded yyyy-MM-dd strings sort in
            // the same order as the dates they name.
            if (beginDate.compareTo(endDate) > 0) {
                SylalinAlertDialog.show(mActivity, "开始时间不能大于结束时间", null);
                return;
            }
            // The day-only fields are stretched to cover whole days, from 00:00:00 on the first
            // day to 23:59:59 on the last, so records from the end day are included.
            jsonObject.put("BeginDate", beginDate + " 00:00:00");
            jsonObject.put("EndDate", endDate + " 23:59:59");
            jsonObject.put("CardNo", mMemberInfo.code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Gson is built with NullStringToEmptyAdapterFactory registered, and both response parsers
        // below use this instance.
        ProgressFragment dialogFragment = ProgressFragment.show(mActivity, "请稍后...");
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(
                new NullStringToEmptyAdapterFactory<>()).create();

        // The endpoint and the target list follow whichever tab is selected when the query is
        // sent. Index 0 means stored-value records and any other index means goods consumption.
        if (binding.theQueryTypeSegmentControl.getSelectedIndex() == 0) {
            String url = ApplicationEx.fullUrl("client/clientmember/MemberSavingDetailQuery");
            Http.asyncPost(url, jsonObject, true, (code, resp, msg) -> {
                // The progress dialog is dismissed first, whatever the result code.
                dialogFragment.dismissAllowingStateLoss();

                if (code != HttpResultCode.SUCCESS) {
                    SylalinAlertDialog.show(mActivity, "查询失败", msg);
                } else {
                    try {
                        // The list is cleared only after a successful response, so a failed query
                        // leaves the old rows on screen.
                        mChargesDetails.clear();

                        JSONArray jsonArray = resp.getJSONArray("MemberSavingDetailList");
                        Type type = new TypeToken<List<VipChargeConsumeItem>>() {
                        }.getType();
                        List<VipChargeConsumeItem> items = gson.fromJson(jsonArray.toString(), type);
                        ArrayList<VipChargeConsumeItem> arrayList = new ArrayList<>(items);
                        // Sorted in descending order by comparing operDate strings, which puts the
                        // newest first when every row uses the same timestamp format.
                        Collections.sort(arrayList, (o1, o2) -> o2.operDate.compareTo(o1.operDate));
                        mChargesDetails.addAll(arrayList);

                        // The old selection index would now point at a different row, so it is
                        // cleared and print and refund are hidden until a new row is tapped.
                        mVipChargeConsumeAdapter.setCurrentSelectIndex(-1);
                        mVipChargeConsumeAdapter.notifyDataSetChanged();

                        binding.thePrintTextView.setVisibility(View.GONE);
                        binding.theRefundTextView.setVisibility(View.GONE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            String url = ApplicationEx.fullUrl("client/clientmember/MemberConsumptionDetailQuery");
            Http.asyncPost(url, jsonObject, true, (code, resp, msg) -> {
                dialogFragment.dismissAllowingStateLoss();

                if (code != HttpResultCode.SUCCESS) {
                    SylalinAlertDialog.show(mActivity, "查询失败", msg);
                } else {
                    try {
                        mGoodDetails.clear();
                        JSONArray jsonArray = resp.getJSONArray("MemberConsumptionDetaillList");

                        Type type = new TypeToken<List<VipGoodConsumeItem>>() {
                        }.getType();
                        List<VipGoodConsumeItem> items = gson.fromJson(jsonArray.toString(), type);
                        ArrayList<VipGoodConsumeItem> arrayList = new ArrayList<>(items);
                        Collections.sort(arrayList, (o1, o2) -> o2.operDate.compareTo(o1.operDate));
                        mGoodDetails.addAll(arrayList);

                        // The goods list has no selection or buttons, so only a redraw is needed
                        // after the refill.
                        mVipGoodConsumeAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Runs checks in order and stops at the first one that fails: the charge tab must be active, a
     * row must be selected, the row must not have refundStatus 2, its payment must exist locally,
     * realAmount must not be negative, and the remaining balance must cover savingAmount.
     */
    private void onRefund() {
        if (binding.theQueryTypeSegmentControl.getSelectedIndex() != 0) {
            SylalinAlertDialog.show(mActivity, "充值业务才可以退单", null);
            return;
        }

        int index = mVipChargeConsumeAdapter.getCurrentSelectIndex();
        if (index < 0 || index > mChargesDetails.size() - 1) {
            SylalinAlertDialog.show(mActivity, "请选择一个充值单", null);
            return;
        }

        VipChargeConsumeItem item = mChargesDetails.get(index);
        if (item.refundStatus == 2) {
            SylalinAlertDialog.show(mActivity, "选择的充值单已退单退款，不能重复退单", null);
            return;
        }

        Payment payment = DbBase.getPayment(item.paymentId);
        if (payment == null) {
            SylalinAlertDialog.show(mActivity, "未在本地获取到充值的付款方式，不能退款", null);
            return;
        }

        if (item.realAmount < 0) {
            SylalinAlertDialog.show(mActivity, "实付金额小于0时，不能退款", null);
            return;
        }

        // Example: a 100 top-up with only 80 remaining fails this check, because the member has
        // already spent part of the stored value.
        if (item.savingAmount > item.remainSavingAmount) {
            SylalinAlertDialog.show(mActivity, "实时余额少于充值金额，不能退款", null);
            return;
        }

        // 判断当前交易日期是否在7天内
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The window is 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, and the L suffix keeps the
        // product in long arithmetic. If operDate cannot be parsed, the exception is only printed
        // and the refund goes on.
        try {
            java.util.Date oldDate = dateFormat.parse(item.operDate);
            java.util.Date nowDate = new java.util.Date();
            if (nowDate.getTime() - oldDate.getTime() > 7L * 24 * 60 * 60 * 1000) {
                SylalinAlertDialog.show(mActivity, "按单操作，只允许退最近7天内的充值单，超过7天，请通过负充值处理", null);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Converts the stored payment code into a channel number used only to pick the button
        // label below. An unknown code gives -1, which leaves webPayTips empty, so only the cash
        // refund choice is offered.
        int payType = 1;
        switch (payment.code) {
            case "ZFB":
                payType = 7;
                break;
            case "WX":
                payType = 4;
                break;
            case "SXP":
                payType = 5;
                break;
            case "SXP_ALI":
                payType = 2;
                break;
            case "SXP_WX":
                payType = 0;
                break;
            case "SXP_UNIONPAY":
                payType = 8;
                break;
            case "YLP":
                payType = 6;
                break;
            case "YLP_ALI":
                payType = 3;
                break;
            case "YLP_WX":
                payType = 1;
                break;
            case "YLP_UNIONPAY":
                payType = 9;
                break;
            default:
                payType = -1;
                break;
        }

        String webPayTips = "";
        switch (payType) {
            case 2: // 思迅P ,支付宝
            case 5: // 思迅P
            case 0: // 思迅P ，微信
            case 8: // 思迅P ，银联
                webPayTips = "思迅Pay退款";
                break;
            case 1: // 银联P ，微信
            case 3: // 银联P ，支付宝
            case 6: // 银联P
            case 9: // 银联P ，银联
                webPayTips = "银联退款";
                break;
            case 4: // 微信
                webPayTips = "微信退款";
                break;
            case 7: // 支付宝
                webPayTips = "支付宝退款";
                break;
        }

        // Lists the bill number, member code, top-up amount and the amount actually paid back,
        // each amount formatted by ExtFunc.
        String tips = "即将退款的充值单号为[" + item.billNo + "]，\n" +
                "退款会员号为[" + mMemberInfo.code + "]，\n" +
                "退款充值金额为[" + ExtFunc.formatDoubleValueEx(item.savingAmount) + "]，\n" +
                "实退金额：" + ExtFunc.formatDoubleValueEx(item.realAmount);

        // If the operator returns to the same bill, for example after a failed online refund, the
        // reverse top-up id from the earlier antiSav is kept. Choosing a different bill drops it.
        if (!mRetBillNo.equalsIgnoreCase(item.billNo)) {
            mRetSavingFlowId = 0;
        }
        mRetBillNo = item.billNo;

        if (!TextUtils.isEmpty(webPayTips)) {
            SylalinAlertDialog.three(mActivity, null, tips, "取消", () -> {
            }, webPayTips, () -> {
                // An online refund needs the original transaction, so bills whose number starts
                // with "SV" or that have no payCardType are sent to another refund method.
                if (item.billNo.startsWith("SV") || TextUtils.isEmpty(item.payCardType)) {
                    SylalinAlertDialog.show(mActivity,
                            "当前充值单存在异常，未找到交易号或未获取到支付方式，请使用其他退款方式", null);
                    return;
                }

                // refundStatus 0 means no reverse top-up exists yet, so antiSav posts one and then
                // calls refund. refundStatus 1 skips that step and refunds with a freshly
                // generated bill number.
                if (item.refundStatus == 0) {
                    antiSav(item, payment, false);
                } else if (item.refundStatus == 1) {
                    refund(item, payment, BillNoUtil.genRandomBillNo(), false);
                }
            }, "现金退款", () -> {
                if (item.refundStatus == 0) {
                    antiSav(item, payment, true);
                } else if (item.refundStatus == 1) {
                    refund(item, payment, BillNoUtil.genRandomBillNo(), true);
                }
            });
        } else {
            // With no online channel, only cancel and cash refund are offered; the status
            // branching is the same as in the three-button dialog.
            SylalinAlertDialog.choice(mActivity, null, tips, "取消", () -> {
            }, "现金退款", () -> {
                if (item.refundStatus == 0) {
                    antiSav(item, payment, true);
                } else if (item.refundStatus == 1) {
                    refund(item, payment, BillNoUtil.genRandomBillNo(), true);
                }
            });
        }
    }

    /**
     * Decides between paying back in cash and through the original channel. payType becomes 1 only
     * for the listed online payment codes. A cash request, or any other code, records the refund
     * against the local "CAS" payment without contacting a channel.
     */
    private void refund(VipChargeConsumeItem item, Payment payment, String retBillNo, boolean cash) {
        int payType = 0;
        switch (payment.code) {
            case "SXP":
            case "SXP_ALI":
            case "SXP_WX":
            case "SXP_UNIONPAY":

            case "YLP":
            case "YLP_ALI":
            case "YLP_WX":
            case "YLP_UNIONPAY":

            case "WX":
            case "ZFB":
                payType = 1;
                break;
        }

        if (cash || payType == 0) {
            uploadRefundStatus(item, DbBase.getPayment("CAS"), retBillNo);
        } else {
            ProgressFragment dialogFragment = ProgressFragment.show(mActivity, "正在退款...");
            // VMRefund receives the original bill number, card number, card type and operDate so
            // the channel can find the original payment. A new random bill number is passed for
            // the refund request itself.
            VMRefund.refund(mActivity, payment, item.payCardType, BillNoUtil.genRandomBillNo(),
                    item.realAmount, item.billNo, item.payCardNo, item.operDate,
                    (success, data, errMsg) -> {
                        dialogFragment.dismissAllowingStateLoss();
                        if (!success) {
                            // On failure nothing is reported to the server; pressing OK re-runs
                            // onQuery so the list shows the current refund status.
                            SylalinAlertDialog.confirm(mActivity, "退款失败",
                                    errMsg + "\n请重试或尝试其他退款方式", "确定", this::onQuery);
                        } else {
                            // On success the original payment, not cash, is reported and written
                            // to the local pay flow.
                            uploadRefundStatus(item, payment, retBillNo);
                        }
                    });
        }
    }

    // 2、向后台上报退款状态
    private void uploadRefundStatus(VipChargeConsumeItem item, Payment payment, String retBillNo) {
        // Only the payment id and the two flow ids carry values; the card number and card type are
        // sent empty.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("RetPayCardNo", "");
            jsonObject.put("RetPaymentId", payment.ID);
            jsonObject.put("RetPayCardType", "");

            // Uses the reverse top-up id when antiSav set one, and otherwise the item's own
            // sourceId.
            jsonObject.put("RetSavingFlowId",
                    mRetSavingFlowId == 0 ? item.sourceId : mRetSavingFlowId);
            jsonObject.put("SourceSavingFlowId", item.savingFlowId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = ApplicationEx.fullUrl("client/clientmember/UpdateRefundStatus");
        Http.asyncPost(url, jsonObject, true, (code, resp, msg) -> {
            if (code != HttpResultCode.SUCCESS) {
                // Retry calls this method again with the same item, payment and bill number, so
                // the report can be repeated until it succeeds or is cancelled.
                SylalinAlertDialog.choice(mActivity, "已成功退单，但修改退款状态失败，请重试", msg, "取消",
                        () -> {
                        }, "重试", () -> uploadRefundStatus(item, payment, retBillNo));
            } else {
                // The local pay flow is written only after the server accepts the status and the
                // operator confirms the dialog.
                SylalinAlertDialog.confirm(mActivity, "退款成功", null, "确定", () -> {
                    onQuery();
                    // The member's balance changed: the member screen looks it up again.
                    GlobalEvent.post(3, mMemberInfo);

                    // 记录实退金额
                    PayFlow payFlow = new PayFlow();
                    UserLoginInfo userLoginInfo = DbBase.getUserLoginInfo();
                    payFlow.tenantId = userLoginInfo == null ? 0 : userLoginInfo.tenantId;
                    payFlow.billNo = retBillNo;
                    payFlow.paymentId = payment.ID;

                    payFlow.paymentCode = payment.code;
                    payFlow.paymentName = payment.name;
                    payFlow.payOrderNo = "";
                    payFlow.payCardNo = "";
                    payFlow.operDate = ExtFunc.getDateStr(new Date(), "yyyy-MM-dd HH:mm:ss");
                    payFlow.operatorCode = GCFunc.getOperID();
                    // The refund is written as a single pay flow row under retBillNo.
                    payFlow.rowNo = 1;
                    // 充值退单，收款标记=0
                    payFlow.payFlag = 0;
                    // Stored as a negative amount, so a realAmount of 100 is recorded as -100
                    // against the chosen payment.
                    payFlow.payAmt = item.realAmount * -1;
                    payFlow.memo = "会员充值";
                    DbLocal.addPayFlow(payFlow);
                });
            }
        });
    }

    // 1、先向后台提交反向充值单，成功后再退款
    private void antiSav(VipChargeConsumeItem item, Payment payment, boolean cash) {
        String retBillNo = BillNoUtil.getSavBillNo();

        ProgressFragment dialogFragment = ProgressFragment.show(mActivity, "正在退单...");
        try {
            JSONObject jsonObject = new JSONObject();

            // 星云版退单接口参数名不同
            if (GCFunc.isXyEdition()) {
                jsonObject.put("BillNo", retBillNo);
            } else {
                jsonObject.put("Paybillno", retBillNo);
            }

            // The member id is sent as lowercase hexadecimal, so an ID of 255 becomes "ff".
            jsonObject.put("HexMemberId", String.format("%x", mMemberInfo.ID));
            jsonObject.put("PaymentId", payment.ID);
            jsonObject.put("PayCardNo", "");
            // Amounts are negated before being passed through the library's Encrypt call.
            jsonObject.put("RealAmount",
                    ApplicationEx.getLibUtil().Encrypt(String.valueOf(item.realAmount * -1)));
            // The balance change reverses both the paid and the bonus part. For example,
            // realAmount 100 with giveAmount 20 gives -100 - 20 = -120.
            double remainAmt = item.realAmount * -1 + item.giveAmount * -1;

            jsonObject.put("SavingRemainAmt", ApplicationEx.getLibUtil().Encrypt(String.valueOf(remainAmt)));
            jsonObject.put("PayCardType", "");
            jsonObject.put("Memo", "前台退充值");
            jsonObject.put("OperDate", ExtFunc.getDateStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
            jsonObject.put("SourceSavingFlowId", item.savingFlowId);

            String url = ApplicationEx.fullUrl("client/clientmember/membersaving");
            Http.asyncPost(url, jsonObject, true, (code, resp, msg) -> {
                dialogFragment.dismissAllowingStateLoss();
                if (code != HttpResultCode.SUCCESS) {
                    SylalinAlertDialog.confirm(mActivity, "退单失败", msg, "确定", this::onQuery);
                } else {
                    try {
                        // If the response lacks RetSavingFlowId, the field keeps its previous
                        // value and the refund still goes ahead.
                        this.mRetSavingFlowId = resp.getInt("RetSavingFlowId");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    refund(item, payment, retBillNo, cash);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            // A failure while building the request closes the progress dialog here, because no
            // HTTP callback will run to do it.
            dialogFragment.dismissAllowingStateLoss();
            SylalinAlertDialog.show(mActivity, "退单失败", e.getLocalizedMessage());
        }
    }

    /**
     * Needs the same tab and selected row as a refund, plus a configured printer. The printer is
     * opened asynchronously, and the job runs on a background thread through GCD, closing the
     * printer after printing the member's top-up record.
     */
    private void onPrint() {
        if (binding.theQueryTypeSegmentControl.getSelectedIndex() != 0) {
            SylalinAlertDialog.show(mActivity, "充值业务才支持打印", null);
            return;
        }

        int index = mVipChargeConsumeAdapter.getCurrentSelectIndex();
        if (index < 0 || index > mChargesDetails.size() - 1) {
            SylalinAlertDialog.show(mActivity, "请选择一个充值业务单", null);
            return;
        }

        int printer = GCFunc.getPrinter();
        if (printer == PrinterUtils.PRINTER_NONE) {
            SylalinAlertDialog.show(mActivity, "未设置打印机", null);
            return;
        }

        VipChargeConsumeItem item = mChargesDetails.get(index);
        PrinterUtils.initPrinter(getActivity(), (success, printFun, msg) -> {
            if (success && printFun != null) {
                GCD.dispatch_async_in_thread(() -> {
                    printFun.printVipChargeFlow(mMemberInfo, item);
                    printFun.Close();
                });
            }
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // When the tag equals this class's simple name, the dialog is shown only if the manager
        // has no fragment with that tag, which stops duplicate dialogs from stacking. Any other
        // tag, including null, always shows.
        if (tag != null && tag.equals(getClass().getSimpleName())) {
            Fragment fragment = manager.findFragmentByTag(tag);
            if (fragment == null) {
                super.show(manager, tag);
            }
        } else {
            super.show(manager, tag);
        }
    }
}
