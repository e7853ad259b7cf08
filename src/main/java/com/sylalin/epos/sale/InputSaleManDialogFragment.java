/*
 * Looks up a salesman by the typed code in the local table and returns the SaleMan through the
 * completion block. initData reads the completion block from the arguments before initView wires
 * the buttons. Both the soft keyboard's done or Enter action and the on-screen number keyboard's
 * confirm key lead to onConfirm. onConfirm dismisses and reports success only once
 * DbBase.getSaleMan finds a match.
 */
package com.sylalin.epos.sale;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.epos.dao.SaleMan;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.databinding.DialogFragmentSaleManBinding;
import com.sylalin.http.AsyncCompleteBlockWithParcelable;
import com.sylalin.util.NumberKeyboardEx;
import com.sylalin.util.SylalinAlertDialog;

/**
 * Asks for a salesman's code and reports the salesman of the local table; an unknown code keeps
 * the dialog open.
 */
public class InputSaleManDialogFragment extends BaseDialogFragment {
    private DialogFragmentSaleManBinding binding;
    private AsyncCompleteBlockWithParcelable<SaleMan> mCompleteBlock;

    public static InputSaleManDialogFragment newInstance(AsyncCompleteBlockWithParcelable<SaleMan> completeBlock) {
        Bundle args = new Bundle();
        args.putParcelable("completeBlock", completeBlock);
        InputSaleManDialogFragment fragment = new InputSaleManDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTheme();
        binding = DialogFragmentSaleManBinding.inflate(inflater, container, false);
        initData();
        initView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            mCompleteBlock = getArguments().getParcelable("completeBlock");
        }
    }

    @Override
    protected void initView(View v) {
        binding.theTitleTextView.setText("营业员");
        binding.theCancelTextView.setOnClickListener(view -> {
            dismissAllowingStateLoss();
            if (mCompleteBlock != null) mCompleteBlock.onComplete(false, null, null);
        });
        binding.theSaleManEditText.setOnEditorActionListener((view, actionId, event) -> {
            // Accepts either the editor's done action or a hardware Enter key; checking
            // ACTION_DOWN makes one Enter press confirm once rather than on both key down and key
            // up.
            if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                onConfirm();
                // Returning true consumes the action, so the edit box does not handle it as well.
                return true;
            }
            return false;
        });
        binding.theNumberKeyboard.setKeyboardListener(NumberKeyboardEx.typingInto(binding.theSaleManEditText, this::onConfirm));
        binding.theSaleManEditText.requestFocus();
    }

    void onConfirm() {
        // The code is trimmed before lookup, so " 007 " is looked up as "007"; an empty result
        // only refocuses the box.
        String code = binding.theSaleManEditText.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            binding.theSaleManEditText.requestFocus();
            return;
        }
        SaleMan saleMan = DbBase.getSaleMan(code);
        if (saleMan == null) {
            SylalinAlertDialog.show(getActivity(), "营业员[" + code + "]不存在", null);
            // The box is cleared after an unknown code, so the next code is typed from empty
            // instead of being appended to the wrong one.
            binding.theSaleManEditText.setText("");
            return;
        }
        dismissAllowingStateLoss();
        if (mCompleteBlock != null) mCompleteBlock.onComplete(true, saleMan, null);
    }
}
