package com.sylalin.epos.pay;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.jakewharton.rxbinding4.view.RxView;
import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.epos.databinding.DialogFragmentUserDefinePayBinding;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.SylalinAlertDialog;

import java.util.concurrent.TimeUnit;

/**
 * Payment by a way the tenant defined (voucher, coupon book, ...): the cashier enters the amount
 * taken (at most the amount due) and the voucher number or a note.
 */
public class UserDefinePayDialogFragment extends BaseDialogFragment {
    /** Parcelable so it can travel in the arguments. */
    public interface UserDefinePayCompleteBlock extends Parcelable {
        void onComplete(boolean success, double paidAmount, String voucherNo);
    }

    DialogFragmentUserDefinePayBinding binding;
    private FragmentActivity mActivity;
    private double mPayAmount;
    private String mPaymentName;
    private UserDefinePayCompleteBlock mCompleteBlock;

    public static UserDefinePayDialogFragment newInstance(String paymentName, double payAmount, UserDefinePayCompleteBlock completeBlock) {
        Bundle args = new Bundle();
        args.putString("paymentName", paymentName);
        args.putDouble("payAmount", payAmount);
        args.putParcelable("completeBlock", completeBlock);
        UserDefinePayDialogFragment fragment = new UserDefinePayDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTheme();
        binding = DialogFragmentUserDefinePayBinding.inflate(getLayoutInflater());
        mActivity = getActivity();
        initData();
        initView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        if (args != null) {
            mPaymentName = args.getString("paymentName");
            mPayAmount = args.getDouble("payAmount");
            mCompleteBlock = args.getParcelable("completeBlock");
        }
    }

    @Override
    protected void initView(View v) {
        setFrameRatio(0.382, 0.6);
        binding.theTitleTextView.setText(ExtFunc.setEmptyIfNull(mPaymentName));
        binding.theAmountTextView.setText(String.format("应收金额：￥%.2f", mPayAmount));
        binding.theAmountEditText.setText(ExtFunc.formatDoubleValue(mPayAmount));
        binding.theAmountEditText.setSelection(binding.theAmountEditText.getText().length());
        RxView.clicks(binding.theCancelTextView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onCancel());
        RxView.clicks(binding.theConfirmTextView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onConfirm());
    }

    private void onCancel() {
        dismissAllowingStateLoss();
        if (mCompleteBlock != null) {
            mCompleteBlock.onComplete(false, 0, null);
        }
    }

    private void onConfirm() {
        String amountText = binding.theAmountEditText.getText().toString();
        if (TextUtils.isEmpty(amountText)) {
            SylalinAlertDialog.show(mActivity, "请输入付款金额", null);
            return;
        }
        double amount = ExtFunc.round(ExtFunc.parseDouble(amountText), 2);
        if (amount <= 0) {
            SylalinAlertDialog.show(mActivity, "付款金额不能小于等于0", null);
            return;
        }
        // Such a way gives no change.
        if (amount > ExtFunc.round(mPayAmount, 2)) {
            SylalinAlertDialog.show(mActivity, "付款金额不能大于应收金额", null);
            return;
        }
        String voucherNo = binding.theMemoEditText.getText().toString().trim();
        hideKeyboard(getView());
        dismissAllowingStateLoss();
        if (mCompleteBlock != null) {
            mCompleteBlock.onComplete(true, amount, voucherNo);
        }
    }
}
