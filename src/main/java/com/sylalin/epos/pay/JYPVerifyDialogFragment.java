/*
 * Runs inside PayAmountDialogFragment's lifecycle: initView shows the amount and wires the keypad
 * so its confirm calls onConfirm. onConfirm checks the voucher locally first, then asks the server
 * through VMTransaction.checkWriteOffBill behind a progress dialog. It closes the dialog with
 * success only when that call succeeds and the returned state is null or 0. Cancel closes the
 * dialog and reports failure with no data.
 */
package com.sylalin.epos.pay;

import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.jakewharton.rxbinding4.view.RxView;
import com.sylalin.epos.ArtificialVM.VMTransaction;
import com.sylalin.epos.database.DbLocal;
import com.sylalin.epos.database.DbLog;
import com.sylalin.epos.databinding.DialogFragmentJypVerifyBinding;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.ProgressFragment;
import com.sylalin.util.SylalinAlertDialog;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Verifies a JYP ("金燕e付") payment collected on the terminal's own payment application: the
 * cashier enters its voucher number, which must not be booked by another bill yet (here or on
 * the server); the amount due is then reported as paid under that number.
 */
public class JYPVerifyDialogFragment extends PayAmountDialogFragment<DialogFragmentJypVerifyBinding,
        JYPVerifyDialogFragment.MobilePayCompleteBlock> {
    /** Parcelable so it can travel in the arguments. */
    public interface MobilePayCompleteBlock extends Parcelable {
        /**
         * On success this dialog passes the voucher number as tradeNo, an empty buyerLogonId, the
         * current time as payDate and a null error.
         */
        void onComplete(boolean success, double payAmount, String tradeNo, String buyerLogonId, String payDate, String error);
    }

    public static JYPVerifyDialogFragment newInstance(double payAmount, MobilePayCompleteBlock completeBlock) {
        JYPVerifyDialogFragment fragment = new JYPVerifyDialogFragment();
        fragment.setArguments(payArguments(payAmount, completeBlock));
        return fragment;
    }

    @Override
    DialogFragmentJypVerifyBinding inflate(LayoutInflater inflater) {
        return DialogFragmentJypVerifyBinding.inflate(inflater);
    }

    @Override
    protected void initView(View v) {
        setFrameRatio(0.382, 0.8);
        binding.theTitleTextView.setText("金燕e付核销");
        // mPayAmount is shown with two decimals, e.g. 12.5 as 12.50.
        binding.theAmountTextView.setText(String.format("应收金额：￥%.2f", mPayAmount));
        binding.theInputEditText.setHint("请输入交易凭证号");
        PayCodeKeypad.wire(binding.theInputEditText, binding.theInputKeyboard,
                RxView.clicks(binding.theDeleteImageButton), this::onConfirm);
        RxView.clicks(binding.theCancelTextView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> {
            dismissAllowingStateLoss();
            if (mCompleteBlock != null) {
                mCompleteBlock.onComplete(false, 0, null, null, null, null);
            }
        });
    }

    /**
     * Stops at the first failing check; each failure shows an alert and leaves the dialog open for
     * another number.
     */
    private void onConfirm() {
        String voucherNo = binding.theInputEditText.getText().toString().trim();
        if (TextUtils.isEmpty(voucherNo)) {
            SylalinAlertDialog.show(mActivity, "请输入交易凭证号", null);
            return;
        }
        // The local check runs first, so a voucher already on a bill on this terminal never
        // reaches the server.
        if (DbLocal.isBillWithPayCodeExists(voucherNo)) {
            SylalinAlertDialog.show(mActivity, "核销失败", "该交易已在本机销售单中使用");
            return;
        }
        ProgressFragment progress = ProgressFragment.show(mActivity, "请稍候...");
        VMTransaction.checkWriteOffBill(voucherNo, (success, state, message) -> {
            // The progress dialog goes away whatever the answer.
            progress.dismissAllowingStateLoss();
            if (!success) {
                SylalinAlertDialog.show(mActivity, "核销失败", message);
            } else if (state != null && state != 0) {
                SylalinAlertDialog.show(mActivity, "核销失败", "该交易已被其它销售单使用");
            } else {
                DbLog.writeLog("金燕e付核销", voucherNo, "核销成功，金额:" + ExtFunc.formatDoubleValue(mPayAmount));
                // The dialog is closed before the block runs, and only on this path or on cancel.
                dismissAllowingStateLoss();
                if (mCompleteBlock != null) {
                    mCompleteBlock.onComplete(true, mPayAmount, voucherNo, "",
                            ExtFunc.getDateStr(new Date(), "yyyy-MM-dd HH:mm:ss"), null);
                }
            }
        });
    }
}
