/*
 * Verifies a second operator's code, password and grant before giving the Operator to the caller.
 * The title, the required grant and the completion block travel in the fragment arguments and are
 * read in initData before initView shows the title. onConfirm requires a code, verifies the
 * credentials through checkOperator, then tests operator.hasGrant with the grant; it dismisses and
 * calls back only after all three pass. checkOperator is static and package-visible, so other code
 * in this package can verify credentials without showing the dialog.
 */
package com.sylalin.epos.sale;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylalin.epos.ApplicationEx;
import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.epos.dao.Operator;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.databinding.DialogFragmentEmpowerBinding;
import com.sylalin.http.AsyncCompleteBlockWithParcelable;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.SylalinAlertDialog;

/**
 * Another operator's authorisation: the operator's code and password (checked as at sign-in,
 * against the local operator table) and the grant the action needs. The dialog stays open on a
 * wrong code, password or grant; it reports the authorising operator on success and failure on
 * cancel.
 */
public class EmpowerDialogFragment extends BaseDialogFragment {
    private DialogFragmentEmpowerBinding binding;
    private String mTitle;
    /**
     * Passed to Operator.hasGrant; getLong yields 0 when the argument is absent.
     */
    private long mGrant;
    private AsyncCompleteBlockWithParcelable<Operator> mCompleteBlock;

    public static EmpowerDialogFragment newInstance(String title, long grant, AsyncCompleteBlockWithParcelable<Operator> completeBlock) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putLong("grant", grant);
        args.putParcelable("completeBlock", completeBlock);
        EmpowerDialogFragment fragment = new EmpowerDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTheme();
        binding = DialogFragmentEmpowerBinding.inflate(inflater, container, false);
        initData();
        initView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        if (args != null) {
            mTitle = args.getString("title");
            mGrant = args.getLong("grant");
            mCompleteBlock = args.getParcelable("completeBlock");
        }
    }

    @Override
    protected void initView(View v) {
        binding.theTitleTextView.setText(mTitle);
        binding.theCancelTextView.setOnClickListener(view -> {
            dismissAllowingStateLoss();
            // Cancel reports failure with no operator and a cancellation message.
            if (mCompleteBlock != null) mCompleteBlock.onComplete(false, null, "已取消授权");
        });
        binding.theConfirmTextView.setOnClickListener(view -> onConfirm());
        binding.theUserEditText.requestFocus();
    }

    private void onConfirm() {
        String code = binding.theUserEditText.getText().toString().trim();
        // Only the code is trimmed, so spaces typed in the password count as part of it.
        String password = binding.thePasswordEditText.getText().toString();
        // An empty password is still checked against the table; only an empty code is stopped
        // here.
        if (TextUtils.isEmpty(code)) {
            binding.theUserEditText.requestFocus();
            return;
        }
        Operator operator = checkOperator(code, password);
        if (operator == null) {
            SylalinAlertDialog.show(getActivity(), "授权失败", "操作员或密码不正确");
            return;
        }
        if (!operator.hasGrant(mGrant)) {
            SylalinAlertDialog.show(getActivity(), "授权失败", "操作员[" + operator.code + "]没有此权限");
            return;
        }
        dismissAllowingStateLoss();
        if (mCompleteBlock != null) mCompleteBlock.onComplete(true, operator, null);
    }

    /** The operator with this code and password, or null. */
    static Operator checkOperator(String code, String password) {
        Operator operator = DbBase.getOperator(code);
        // An unknown code, or an operator row without a stored password, fails before any hashing.
        if (operator == null || operator.password == null) {
            return null;
        }
        String md5 = ExtFunc.MD5(ApplicationEx.getLibUtil().P1(password));
        // The stored value is compared ignoring case with the MD5 result computed from the typed
        // password via P1, so a match does not depend on letter case.
        return operator.password.equalsIgnoreCase(md5) ? operator : null;
    }
}
