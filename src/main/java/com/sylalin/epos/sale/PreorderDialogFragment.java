package com.sylalin.epos.sale;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.epos.databinding.DialogFragmentPreorderBinding;

/**
 * The preorder dialog the fresh sale screen opens for a bill with rows (GlobalEvent 51): the layout of its binding, closed by its cancel action. No first-commit logic belongs to
 * it alone.
 */
public class PreorderDialogFragment extends BaseDialogFragment {
    private DialogFragmentPreorderBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTheme();
        binding = DialogFragmentPreorderBinding.inflate(inflater, container, false);
        initView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    protected void initView(View v) {
        binding.theTitleTextView.setText("预订");
        binding.theCancelTextView.setText("取消");
        binding.theCancelTextView.setOnClickListener(view -> dismissAllowingStateLoss());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
