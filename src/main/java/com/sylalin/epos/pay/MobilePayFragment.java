/*
 * Takes the code from the keypad or a scanner's enter key through PayCodeKeypad.wireScanInput and
 * calls onConfirm. onConfirm checks the code and the amount due, clears the entry and opens
 * MobilePayDialogFragment with the sale's items as JSON. That dialog reports either a finished
 * payment or a request to verify, which opens VerifyDialogFragment. Both success paths end in
 * book, which looks up the local pay way and adds the flow to PayViewModel. The view models belong
 * to the activity, so the rest of the panel sees the booked flow.
 */
package com.sylalin.epos.pay;

import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.jakewharton.rxbinding4.view.RxView;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.dao.Payment;
import com.sylalin.epos.dao.SaleFlow;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.databinding.FragmentMobilePayBinding;
import com.sylalin.epos.pojo.MobilePayResponse;
import com.sylalin.epos.vm.PayViewModel;
import com.sylalin.epos.vm.SaleViewModel;
import com.sylalin.util.AJTextToSpeech;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.SylalinAlertDialog;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The scan page of the docked pay panel: the customer's pay code (scanned or typed) is paid for
 * the amount due through MobilePayDialogFragment, which creates the trade and follows it; the
 * payment it reports is booked in the shared PayViewModel. Its verify button opens
 * VerifyDialogFragment for a payment made earlier.
 */
public class MobilePayFragment extends Fragment {
    FragmentMobilePayBinding binding;
    private FragmentActivity mActivity;
    private PayViewModel payViewModel;
    private SaleViewModel saleViewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMobilePayBinding.inflate(inflater, container, false);
        mActivity = requireActivity();
        payViewModel = new ViewModelProvider(mActivity).get(PayViewModel.class);
        saleViewModel = new ViewModelProvider(mActivity).get(SaleViewModel.class);

        // Delete clicks are throttled to one per 300 ms before the keypad helper removes a
        // character.
        PayCodeKeypad.wireScanInput(binding.theInputEditText, binding.theInputKeyboard, binding.theDeleteImageButton,
                RxView.clicks(binding.theDeleteImageButton).throttleFirst(300, TimeUnit.MILLISECONDS), this::onConfirm);
        return binding.getRoot();
    }

    /**
     * Builds a JSON array with one object per sale flow, in sale order. Every value is a string,
     * and a row that throws a JSONException is left out, because the row is appended only after
     * all its fields are put.
     */
    private String itemJson() {
        JSONArray items = new JSONArray();
        for (SaleFlow saleFlow : saleViewModel.getSaleFlowLiveData().getValue()) {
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
        return items.toString();
    }

    public void onConfirm() {
        String authCode = binding.theInputEditText.getText().toString().trim();
        if (TextUtils.isEmpty(authCode)) {
            SylalinAlertDialog.show(mActivity, "请扫描支付宝或微信付款码", null);
            return;
        }
        // A zero or negative amount due is refused before any dialog opens.
        double needPay = payViewModel.getCurrentNeedPayAmount();
        if (needPay <= 0) {
            SylalinAlertDialog.show(mActivity, "应收金额为0不能使用扫码付", null);
            return;
        }
        // The entry is cleared before the dialog opens, so the next scan starts empty.
        binding.theInputEditText.setText("");
        // The items are built once and handed to both the payment dialog and a later verify.
        String items = itemJson();
        MobilePayDialogFragment dialog = MobilePayDialogFragment.newInstance(false, false, authCode, needPay, items,
                new MobilePayDialogFragment.MobilePayCompleteBlock() {
                    @Override
                    public void onVerify() {
                        // Verify takes the amount due at the time it is pressed, not the one the
                        // payment dialog was opened with.
                        VerifyDialogFragment.newInstance(false, payViewModel.getCurrentNeedPayAmount(), 0, "", items,
                                new VerifyDialogFragment.MobilePayCompleteBlock() {
                                    @Override
                                    public void onComplete(boolean success, String payway, double payAmount, String tradeNo,
                                                           String outTradeNo, String tradeTime, String error) {
                                        // Failures are left to the dialogs; only a success books.
                                        if (success) {
                                            book(payway, payAmount, tradeNo, outTradeNo, tradeTime);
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
                    public void onComplete(boolean success, String payway, double payAmount, String tradeNo,
                                           String outTradeNo, String tradeTime, String extra) {
                        if (success) {
                            book(payway, payAmount, tradeNo, outTradeNo, tradeTime);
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
        // Shown on the child fragment manager, tagged with the dialog's class name.
        dialog.show(getChildFragmentManager(), dialog.getClass().getSimpleName());
    }

    /** Books the payment reported by the gateway and announces it when speech is on. */
    private void book(String payway, double payAmount, String tradeNo, String outTradeNo, String tradeTime) {
        // toMobilePayResponse turns the reported pay way into a local payment code and carries
        // over the trade numbers.
        MobilePayResponse response = MobilePayDialogFragment.toMobilePayResponse(payway, payAmount, tradeNo, outTradeNo, tradeTime);
        Payment payment = DbBase.getPayment(response.paymentCode);
        if (payment == null) {
            // Nothing is booked when the code is not in the local data; the alert names the
            // missing code.
            SylalinAlertDialog.show(mActivity, "付款方式不完整", "未找到付款方式" + response.paymentCode + "，请下传数据后再试");
            return;
        }
        // The paid amount goes in the second place, with 0 in the other amount places and an empty
        // string before the payment.
        payViewModel.addPayFlow(0, payAmount, 0, response.tradeNo, response.outTradeNo, "", payment, tradeTime);
        if (GCFunc.isUseTts()) {
            // The phrase follows the pay way: a suffix of UNIONPAY picks the first, a suffix of
            // ALI or exactly ZFB the second, and anything else, such as WX, the third.
            String voice = payway.endsWith("UNIONPAY") ? "云闪付到账" : payway.endsWith("ALI") || payway.equals("ZFB") ? "支付宝到账" : "微信到账";
            // A new speech helper is created for each announcement, and the amount is spoken as
            // ExtFunc.formatDoubleValue formats it.
            new AJTextToSpeech(mActivity).speak(voice + ExtFunc.formatDoubleValue(payAmount) + "元");
        }
    }
}
