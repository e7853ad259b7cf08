/*
 * Looks up a member through VMVip.queryVipInfo, from a typed key or from a card number the RF
 * reader fills in, and keeps the result in mMemberInfo for the confirm step. onConfirm checks that
 * member and the typed amount locally, then asks VMVip.checkMember. Only when that succeeds does
 * it close the dialog and report the amount and member to the block from the arguments; cancel
 * closes the dialog and reports failure. The card reader is started only by the read-card button,
 * and it is stopped after a successful read and whenever the dialog closes through
 * dismissAllowingStateLoss.
 */
package com.sylalin.epos.sale.StorageItem;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jakewharton.rxbinding4.view.RxView;
import com.sylalin.epos.ArtificialVM.VMVip;
import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.epos.dao.MemberInfo;
import com.sylalin.epos.databinding.DialogFragmentVipPayBinding;
import com.sylalin.rfcard.RFCardControl;
import com.sylalin.rfcard.RFCardReadService;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.ProgressFragment;
import com.sylalin.util.SylalinAlertDialog;

import java.util.concurrent.TimeUnit;

/**
 * Pays a stored-service sale from a member's stored value: the member is found by code, card
 * number or phone (typed or read from the card), the amount is checked against the amount due
 * and the balance, and a card with a password is checked by the back end first. The result goes
 * to the VipPayCompleteBlock given; the balance itself is booked with the service sheet.
 */
public class GlobalVipPayDialogFragment extends BaseDialogFragment
        implements TextView.OnEditorActionListener, RFCardControl.RFCardDelegate {
    /** Told the amount paid and the member; travels in the arguments, hence Parcelable. */
    public interface VipPayCompleteBlock extends Parcelable {
        /**
         * On cancel success is false with an amount of 0 and no member; on success the amount is
         * the one typed, which may be below the amount due.
         */
        void onComplete(boolean success, double payAmount, MemberInfo memberInfo);
    }

    DialogFragmentVipPayBinding binding;
    FragmentActivity mActivity;
    private VipPayCompleteBlock mCompleteBlock;
    /**
     * The amount due, set from the arguments; it prefills the amount field and caps what may be
     * paid.
     */
    private double mPayAmount;
    /**
     * Null until a query succeeds; each later successful query replaces it, while a failed one
     * leaves the earlier member in place.
     */
    private MemberInfo mMemberInfo;

    /**
     * The amount and the block go into the arguments, so both come back when the fragment is
     * recreated; initData reads them under the same keys.
     */
    public static GlobalVipPayDialogFragment newInstance(double payAmount, VipPayCompleteBlock completeBlock) {
        Bundle args = new Bundle();
        args.putDouble("payAmount", payAmount);
        args.putParcelable("completeBlock", completeBlock);
        GlobalVipPayDialogFragment fragment = new GlobalVipPayDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTheme();
        binding = DialogFragmentVipPayBinding.inflate(inflater);
        mActivity = getActivity();
        // Read before the views are filled, since the title and amount fields show mPayAmount.
        initData();

        binding.theTitleTextView.setText("储值卡支付");
        binding.theAmountTextView.setText(String.format("应收金额：￥%.2f", mPayAmount));
        binding.theAmountEditText.setText(ExtFunc.formatDoubleValue(mPayAmount));
        // Registration and top-up are not offered while paying a service.
        binding.theRegisteredButton.setVisibility(View.GONE);
        binding.theChargeButton.setVisibility(View.GONE);
        binding.theSearchTextEditText.setOnEditorActionListener(this);

        RxView.clicks(binding.theCancelTextView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onCancel());
        RxView.clicks(binding.theQueryButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onQuery());
        RxView.clicks(binding.theReadCardButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onReadCard());
        RxView.clicks(binding.theConfirmTextView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onConfirm());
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
    public void onResume() {
        setFrameRatio(0.618, 0.8);
        super.onResume();
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Stopping the reader here covers both the cancel path and the successful confirm path, so
        // the reader does not keep running after the dialog closes.
        RFCardReadService.shareInstance().stop();
        super.dismissAllowingStateLoss();
    }

    private void onCancel() {
        // The dialog closes before the block runs, as on the success path.
        dismissAllowingStateLoss();
        if (mCompleteBlock != null) {
            mCompleteBlock.onComplete(false, 0, null);
        }
    }

    private void onQuery() {
        String key = binding.theSearchTextEditText.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            binding.theSearchTextEditText.requestFocus();
            return;
        }
        ProgressFragment progress = ProgressFragment.show(mActivity, "请稍候...");
        VMVip.queryVipInfo(key, (success, memberInfo, message) -> {
            progress.dismissAllowingStateLoss();
            if (!success || memberInfo == null) {
                SylalinAlertDialog.show(mActivity, "会员查询失败", message);
                return;
            }
            mMemberInfo = memberInfo;
            showVipInfo();
        });
    }

    private void onReadCard() {
        RFCardReadService.shareInstance().startReadCard(mActivity, this);
    }

    @Override
    public void onReadCardComplete(boolean success, String cardNo, String errMsg) {
        // A read that completes after the dialog is no longer visible is dropped, so it does not
        // touch the views of a closed dialog.
        if (!isVisible()) {
            return;
        }
        if (!success) {
            SylalinAlertDialog.show(mActivity, "读卡失败", errMsg);
            return;
        }
        // A good read stops the reader and runs the same query as a typed key, with the card
        // number as the key.
        RFCardReadService.shareInstance().stop();
        binding.theSearchTextEditText.setText(cardNo);
        binding.theSearchTextEditText.setSelection(cardNo.length());
        onQuery();
    }

    private void showVipInfo() {
        binding.theVipNoTextView.setText(mMemberInfo.code);
        binding.theCellphoneTextView.setText(mMemberInfo.phone);
        binding.theNameTextView.setText(mMemberInfo.name);
        binding.theBirthdayTextView.setText(mMemberInfo.birthday);
        binding.theSavAmountTextView.setText(ExtFunc.formatDoubleValueEx(ExtFunc.parseDouble(mMemberInfo.savingRemainAmt)));
        binding.theScoreTextView.setText(ExtFunc.formatDoubleValueEx(mMemberInfo.remainScore));
        binding.theCategoryTextView.setText(mMemberInfo.category != null ? mMemberInfo.category.name : "未知");
        binding.theStatusTextView.setText(mMemberInfo.statusString());
        // The password field shows only for a card with a password and is cleared for every new
        // member, so a password typed for an earlier member is not sent.
        binding.thePasswordEditText.setVisibility(mMemberInfo.hasPassword ? View.VISIBLE : View.GONE);
        binding.thePasswordEditText.setText("");
    }

    private void onConfirm() {
        if (mMemberInfo == null) {
            SylalinAlertDialog.show(mActivity, "请先查询会员", null);
            return;
        }
        // A member without a category passes this check; only a category whose isSaving is not Y
        // is refused.
        if (mMemberInfo.category != null && !"Y".equalsIgnoreCase(mMemberInfo.category.isSaving)) {
            SylalinAlertDialog.show(mActivity, "没有储值功能的会员卡不能用于付款", null);
            return;
        }
        if (!"0".equals(mMemberInfo.status)) {
            SylalinAlertDialog.show(mActivity, "非正常状态的会员卡不能用于付款", null);
            return;
        }
        String amountText = binding.theAmountEditText.getText().toString();
        double payAmount = ExtFunc.parseDouble(amountText);
        if (TextUtils.isEmpty(amountText) || payAmount <= 0) {
            SylalinAlertDialog.show(mActivity, "付款金额输入有误", null);
            return;
        }
        // 0.001 absorbs rounding in the double amounts: with 50 due, 50.0005 passes and 50.01 is
        // refused. The balance check below works the same way on the parsed savingRemainAmt.
        if (payAmount > mPayAmount + 0.001) {
            SylalinAlertDialog.show(mActivity, "付款金额不能大于应收金额", null);
            return;
        }
        if (payAmount > ExtFunc.parseDouble(mMemberInfo.savingRemainAmt) + 0.001) {
            SylalinAlertDialog.show(mActivity, "付款金额不能大于会员卡余额", null);
            return;
        }
        // The back end checks the password (when the card has one) and the balance once more.
        ProgressFragment progress = ProgressFragment.show(mActivity, "请稍候...");
        VMVip.checkMember(mMemberInfo.ID, 0, 0, binding.thePasswordEditText.getText().toString(), payAmount, 0, (success, memberInfo, message) -> {
            progress.dismissAllowingStateLoss();
            if (!success) {
                SylalinAlertDialog.show(mActivity, "支付失败", message);
                return;
            }
            dismissAllowingStateLoss();
            if (mCompleteBlock != null) {
                // The member reported is the one from the query, not the one checkMember passes
                // back.
                mCompleteBlock.onComplete(true, payAmount, mMemberInfo);
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Acts on the search action or on Enter, and with a key event only on its key-down, so a
        // down and up pair does not query twice; returning false leaves the event to the default
        // handling.
        if ((event == null || event.getAction() == KeyEvent.ACTION_DOWN)
                && (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
            hideKeyboard(getView());
            onQuery();
        }
        return false;
    }
}
