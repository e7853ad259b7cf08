package com.sylalin.epos.pay;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.jakewharton.rxbinding4.view.RxView;
import com.sylalin.epos.ArtificialVM.VMTransaction;
import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.epos.database.DbLocal;
import com.sylalin.epos.database.DbLog;
import com.sylalin.epos.databinding.DialogFragmentJypVerifyBinding;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.GeneralInputKeyboard;
import com.sylalin.util.LimitClickUtils;
import com.sylalin.util.ProgressFragment;
import com.sylalin.util.SylalinAlertDialog;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Verifies a JYP ("金燕e付") payment collected on the terminal's own payment application: the
 * cashier enters its voucher number, which must not be booked by another bill yet (here or on
 * the server); the amount due is then reported as paid under that number.
 */
public class JYPVerifyDialogFragment extends BaseDialogFragment {
    /** Parcelable so it can travel in the arguments. */
    public interface MobilePayCompleteBlock extends Parcelable {
        void onComplete(boolean success, double payAmount, String tradeNo, String buyerLogonId, String payDate, String error);
    }

    DialogFragmentJypVerifyBinding binding;
    private FragmentActivity mActivity;
    private double mPayAmount;
    private MobilePayCompleteBlock mCompleteBlock;

    public static JYPVerifyDialogFragment newInstance(double payAmount, MobilePayCompleteBlock completeBlock) {
        Bundle args = new Bundle();
        args.putDouble("payAmount", payAmount);
        args.putParcelable("completeBlock", completeBlock);
        JYPVerifyDialogFragment fragment = new JYPVerifyDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTheme();
        binding = DialogFragmentJypVerifyBinding.inflate(getLayoutInflater());
        mActivity = getActivity();
        initData();
        initView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        if (args != null) {
            mPayAmount = args.getDouble("payAmount");
            mCompleteBlock = args.getParcelable("completeBlock");
        }
    }

    @Override
    protected void initView(View v) {
        setFrameRatio(0.382, 0.8);
        binding.theTitleTextView.setText("金燕e付核销");
        binding.theAmountTextView.setText(String.format("应收金额：￥%.2f", mPayAmount));
        binding.theInputEditText.setHint("请输入交易凭证号");
        ExtFunc.disableShowSoftInput(binding.theInputEditText);
        binding.theInputKeyboard.setKeyboardListener(new GeneralInputKeyboard.KeyboardListener() {
            @Override
            public void onNumberButtonClicked(String number) {
                binding.theInputEditText.setText(binding.theInputEditText.getText().append(number));
                binding.theInputEditText.setSelection(binding.theInputEditText.getText().length());
            }

            @Override
            public void onConfirmButtonClicked() {
                if (LimitClickUtils.isFastClick()) {
                    return;
                }
                onConfirm();
            }
        });
        RxView.clicks(binding.theDeleteImageButton).subscribe(unit -> {
            Editable editable = binding.theInputEditText.getText();
            if (editable.length() > 0) {
                editable.delete(editable.length() - 1, editable.length());
                binding.theInputEditText.setText(editable);
                binding.theInputEditText.setSelection(editable.length());
            }
        });
        RxView.clicks(binding.theCancelTextView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> {
            dismissAllowingStateLoss();
            if (mCompleteBlock != null) {
                mCompleteBlock.onComplete(false, 0, null, null, null, null);
            }
        });
    }

    private void onConfirm() {
        String voucherNo = binding.theInputEditText.getText().toString().trim();
        if (TextUtils.isEmpty(voucherNo)) {
            SylalinAlertDialog.show(mActivity, "请输入交易凭证号", null);
            return;
        }
        if (DbLocal.isBillWithPayCodeExists(voucherNo)) {
            SylalinAlertDialog.show(mActivity, "核销失败", "该交易已在本机销售单中使用");
            return;
        }
        ProgressFragment progress = ProgressFragment.show(mActivity, "请稍候...");
        VMTransaction.checkWriteOffBill(voucherNo, (success, state, message) -> {
            progress.dismissAllowingStateLoss();
            if (!success) {
                SylalinAlertDialog.show(mActivity, "核销失败", message);
            } else if (state != null && state != 0) {
                SylalinAlertDialog.show(mActivity, "核销失败", "该交易已被其它销售单使用");
            } else {
                DbLog.writeLog("金燕e付核销", voucherNo, "核销成功，金额:" + ExtFunc.formatDoubleValue(mPayAmount));
                dismissAllowingStateLoss();
                if (mCompleteBlock != null) {
                    mCompleteBlock.onComplete(true, mPayAmount, voucherNo, "",
                            ExtFunc.getDateStr(new Date(), "yyyy-MM-dd HH:mm:ss"), null);
                }
            }
        });
    }
}
