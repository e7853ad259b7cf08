package com.sylalin.epos.sale.StorageItem;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.fragment.app.FragmentActivity;

import com.jakewharton.rxbinding4.view.RxView;
import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.epos.common.GlobalEvent;
import com.sylalin.epos.dao.Payment;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.databinding.DialogFragmentGlobalPayBinding;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.NumberKeyboardEx;
import com.sylalin.util.SylalinAlertDialog;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Chooses how a stored-service sale is paid: cash (with the amount tendered and the change),
 * scan pay, the member's stored value, bank card, UnionPay or a user-defined payment. The choice
 * goes back to the opener as GlobalEvent 50: data = the payment code, userInfo = the amount due
 * (Double); the opener then runs that payment.
 */
public class GlobalPayDialogFragment extends BaseDialogFragment {
    DialogFragmentGlobalPayBinding binding;
    FragmentActivity mActivity;
    private double mAmount;
    private final ArrayList<String> mCodes = new ArrayList<>();
    private final ArrayList<String> mNames = new ArrayList<>();

    /**
     * @param title      the business paid for, e.g. "项目充值"
     * @param amount     the amount due
     * @param showVipPay whether the member's stored value (SAV) is offered
     */
    public static GlobalPayDialogFragment newInstance(String title, double amount, boolean showVipPay) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putDouble("amount", amount);
        args.putBoolean("showVipPay", showVipPay);
        GlobalPayDialogFragment fragment = new GlobalPayDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTheme();
        binding = DialogFragmentGlobalPayBinding.inflate(inflater);
        mActivity = getActivity();

        Bundle args = getArguments();
        String title = args == null ? "" : args.getString("title", "");
        mAmount = args == null ? 0 : args.getDouble("amount");
        boolean showVipPay = args != null && args.getBoolean("showVipPay");

        binding.theTitleTextView.setText(title);
        binding.theShouldPayTextView.setText("应付金额：");
        binding.theShouldPayEditText.setText(ExtFunc.formatDoubleValue(mAmount));
        binding.theShouldPayEditText.setEnabled(false);
        binding.theInputEditText.setText(ExtFunc.formatDoubleValue(mAmount));
        binding.theInputEditText.setSelection(binding.theInputEditText.getText().length());
        ExtFunc.disableShowSoftInput(binding.theInputEditText);
        binding.theMemoTextView.setText("现金支付时输入实收金额，其他方式按应付金额收款");
        showChange();

        loadPayments(showVipPay);
        binding.theItemListView.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, mNames));
        binding.theItemListView.setOnItemClickListener((parent, view, position, id) -> onSelect(mCodes.get(position)));

        binding.theInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showChange();
            }
        });

        // The keyboard's confirm takes the amount tendered in cash.
        binding.theNumberKeyboard.setKeyboardListener(NumberKeyboardEx.typingDecimalInto(binding.theInputEditText, () -> onSelect("CAS")));

        RxView.clicks(binding.theCancelTextView).throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(unit -> dismissAllowingStateLoss());
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        setFrameRatio(0.6, 0.8);
        super.onResume();
    }

    /**
     * The ways offered, as their openers handle them: CAS, one scan-pay entry (SXP) when any of
     * SXP, ZFB or WX is set up, SAV (when asked for), CRD, YLP, then the user-defined payments.
     */
    private void loadPayments(boolean showVipPay) {
        mCodes.clear();
        mNames.clear();
        addPayment(DbBase.getPayment("CAS"), "CAS");
        if (DbBase.getPayment("SXP") != null || DbBase.getPayment("ZFB") != null || DbBase.getPayment("WX") != null) {
            mCodes.add("SXP");
            mNames.add("扫码支付");
        }
        if (showVipPay) {
            addPayment(DbBase.getPayment("SAV"), "SAV");
        }
        addPayment(DbBase.getPayment("CRD"), "CRD");
        addPayment(DbBase.getPayment("YLP"), "YLP");
        for (Payment payment : DbBase.getPayments()) {
            if (payment.paymentType == 1 && !mCodes.contains(payment.code)) {
                addPayment(payment, payment.code);
            }
        }
    }

    private void addPayment(Payment payment, String code) {
        if (payment != null) {
            mCodes.add(code);
            mNames.add(payment.name);
        }
    }

    private void showChange() {
        double change = ExtFunc.parseDouble(binding.theInputEditText.getText().toString()) - mAmount;
        binding.theChgTextView.setText("找零：" + ExtFunc.formatDoubleValue(change > 0 ? ExtFunc.round(change, 2) : 0));
    }

    private void onSelect(String code) {
        if (!mCodes.contains(code)) {
            SylalinAlertDialog.show(mActivity, "付款方式不完整", "请下传数据后再试");
            return;
        }
        // Cash must cover the amount due; what is tendered above it is change.
        if (code.equalsIgnoreCase("CAS")
                && ExtFunc.parseDouble(binding.theInputEditText.getText().toString()) + 0.001 < mAmount) {
            SylalinAlertDialog.show(mActivity, "实收金额不能小于应付金额", null);
            return;
        }
        dismissAllowingStateLoss();
        GlobalEvent.post(50, code, Double.valueOf(mAmount));
    }
}
