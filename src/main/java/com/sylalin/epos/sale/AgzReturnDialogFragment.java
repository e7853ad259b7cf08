package com.sylalin.epos.sale;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.epos.databinding.DialogfragmentAgzReturnBinding;

/**
 * The return dialog the fresh edition opens from its more-functions panel (GlobalEvent 43): the
 * layout of its binding, closed by its cancel and confirm actions. It has no logic of its
 * own.
 */
public class AgzReturnDialogFragment extends BaseDialogFragment {
    private DialogfragmentAgzReturnBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTheme();
        binding = DialogfragmentAgzReturnBinding.inflate(inflater, container, false);
        initView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    protected void initView(View v) {
        binding.theTitleTextView.setText("退货单");
        binding.theCancelTextView.setText("取消");
        binding.theConfirmTextView.setText("确定");
        binding.theCancelTextView.setOnClickListener(view -> dismissAllowingStateLoss());
        binding.theConfirmTextView.setOnClickListener(view -> dismissAllowingStateLoss());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
