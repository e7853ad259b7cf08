package com.sylalin.epos.pay;

import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.jakewharton.rxbinding4.view.RxView;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.SylalinAlertDialog;

import java.util.concurrent.TimeUnit;

/**
 * A payment taken outside the till (on a card terminal, by a voucher, ...): the cashier enters
 * the amount taken, at most the amount due since such a payment gives no change, and the voucher
 * (reference) number or a note.
 */
abstract class VoucherPayDialogFragment<B extends ViewBinding, C extends Parcelable> extends PayAmountDialogFragment<B, C> {
    /** Reports to the completion block, when there is one. */
    abstract void complete(boolean success, double paidAmount, String voucherNo);

    /** Sizes the dialog, shows the amount due (the amount field starts with it) and wires cancel and confirm. */
    void initVoucherView(TextView amountTextView, EditText amountEditText, EditText memoEditText,
                         View cancelView, View confirmView) {
        setFrameRatio(0.382, 0.6);
        amountTextView.setText(String.format("应收金额：￥%.2f", mPayAmount));
        amountEditText.setText(ExtFunc.formatDoubleValue(mPayAmount));
        amountEditText.setSelection(amountEditText.getText().length());
        RxView.clicks(cancelView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onCancel());
        RxView.clicks(confirmView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onConfirm(amountEditText, memoEditText));
    }

    private void onCancel() {
        dismissAllowingStateLoss();
        complete(false, 0, null);
    }

    private void onConfirm(EditText amountEditText, EditText memoEditText) {
        String amountText = amountEditText.getText().toString();
        if (TextUtils.isEmpty(amountText)) {
            SylalinAlertDialog.show(mActivity, "请输入付款金额", null);
            return;
        }
        double amount = ExtFunc.round(ExtFunc.parseDouble(amountText), 2);
        if (amount <= 0) {
            SylalinAlertDialog.show(mActivity, "付款金额不能小于等于0", null);
            return;
        }
        // Such a payment gives no change.
        if (amount > ExtFunc.round(mPayAmount, 2)) {
            SylalinAlertDialog.show(mActivity, "付款金额不能大于应收金额", null);
            return;
        }
        String voucherNo = memoEditText.getText().toString().trim();
        hideKeyboard(getView());
        dismissAllowingStateLoss();
        complete(true, amount, voucherNo);
    }
}
