/*
 * A dialog fragment shows a date picker set to today and returns the chosen day through a
 * parcelable callback kept in its arguments. newInstance stores the block, and initData reads it
 * back when the view is created. onCreateView then applies the theme, inflates the binding and
 * wires the buttons. The binding lives only between onCreateView and onDestroyView.
 */
package com.sylalin.util;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.epos.databinding.DialogFragmentDatePickerBinding;
import com.sylalin.http.AsyncCompleteBlockWithParcelable;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks a day, starting from today. Confirm closes the box and hands the block (true, the day at
 * 00:00:00 local time, null); cancel only closes it.
 */
public class DatePickerDialogFragment extends BaseDialogFragment {
    private DialogFragmentDatePickerBinding binding;
    private AsyncCompleteBlockWithParcelable<Date> mCompleteBlock;

    /**
     * The system needs an empty public constructor to recreate the fragment; the block then comes
     * back from the arguments.
     */
    public DatePickerDialogFragment() {
    }

    public static DatePickerDialogFragment newInstance(AsyncCompleteBlockWithParcelable<Date> completeBlock) {
        DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        Bundle args = new Bundle();
        // The block travels in the arguments so that it survives the fragment being recreated.
        args.putParcelable("completeBlock", completeBlock);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTheme();
        binding = DialogFragmentDatePickerBinding.inflate(inflater, container, false);
        initData();
        initView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        if (args != null) {
            // Stays null when the fragment was built without newInstance; confirm then only closes
            // the box.
            mCompleteBlock = args.getParcelable("completeBlock");
        }
    }

    @Override
    protected void initView(View v) {
        binding.theTitleTextView.setText("选择日期");
        binding.theCancelTextView.setText("取消");
        binding.theConfirmTextView.setText("确定");
        Calendar today = Calendar.getInstance();
        binding.theDatePicker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));

        // dismissAllowingStateLoss avoids the exception dismiss throws once the activity has saved
        // its state.
        binding.theCancelTextView.setOnClickListener(view -> dismissAllowingStateLoss());
        binding.theConfirmTextView.setOnClickListener(view -> {
            Calendar picked = Calendar.getInstance();
            // clear() zeroes every field, so after set() the hour, minute, second and millisecond
            // are 0 and the Date is local midnight of the picked day.
            picked.clear();
            // DatePicker months are 0-based like Calendar's, so they pass through unchanged.
            picked.set(binding.theDatePicker.getYear(), binding.theDatePicker.getMonth(), binding.theDatePicker.getDayOfMonth());
            dismissAllowingStateLoss();
            if (mCompleteBlock != null) {
                mCompleteBlock.onComplete(true, picked.getTime(), null);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding stops the fragment from holding the destroyed view hierarchy.
        binding = null;
    }
}
