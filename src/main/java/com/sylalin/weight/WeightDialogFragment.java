/*
 * Readings come from a WeightComponent that initView builds with this fragment as its listener.
 * onReadWeight stores the net weight in mNet, refreshes the net, tare and amount fields, and sets
 * whether confirm is enabled. The component is installed in onResume and uninstalled in onPause,
 * onDestroyView and complete. Cancel and confirm both go through complete, which ends the dialog
 * once and only then calls the block that initData read from the arguments.
 */
package com.sylalin.weight;

import android.os.Bundle;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.baymax.util.ToastUtil;
import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.epos.databinding.DialogFragmentWeightBinding;
import com.sylalin.http.AsyncCompleteBlockWithParcelable;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.SylalinAlertDialog;
import com.sylalin.util.ValueInputDialogFragmentEx;

/**
 * Weighs one item on the terminal's scale (any kind {@link WeightComponent} drives). It shows
 * net, tare and amount while the dialog is in front, offers zero and tare, and on confirm hands
 * the net weight (in the shown unit) to the completion block; cancel reports false with 0.
 * Confirm is enabled by a stable, positive weight.
 */
public class WeightDialogFragment extends BaseDialogFragment implements WeightComponent.ReadListener {

    /**
     * Everything the dialog needs travels in the arguments bundle, so initData can read it back
     * when the fragment is recreated; the block must therefore be Parcelable.
     */
    public static WeightDialogFragment newInstance(String itemName, String unit, double price, AsyncCompleteBlockWithParcelable<Double> block) {
        Bundle args = new Bundle();
        args.putString("itemName", itemName);
        args.putString("unit", unit);
        args.putDouble("salePrice", price);
        args.putParcelable("completeBlock", block);

        WeightDialogFragment fragment = new WeightDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private DialogFragmentWeightBinding binding;
    private String mItemName;
    private String mUnit;
    private double mSalePrice;
    private AsyncCompleteBlockWithParcelable<Double> mCompleteBlock;
    private WeightComponent mWeightComponent;
    private double mNet;
    /**
     * Set by the first call to complete, so the block is called at most once even after repeated
     * taps.
     */
    private boolean mCompleted;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTheme();
        binding = DialogFragmentWeightBinding.inflate(inflater, container, false);
        initData();
        initView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        mItemName = args.getString("itemName");
        mUnit = args.getString("unit");
        mSalePrice = args.getDouble("salePrice");
        mCompleteBlock = args.getParcelable("completeBlock");
    }

    @Override
    protected void initView(View v) {
        mWeightComponent = new WeightComponent(getActivity(), this);
        // This unit label is used only in the manual tare prompt and follows the component's
        // kg-to-catty setting; mUnit from the arguments labels the price instead.
        String unit = mWeightComponent.isIsKgToCatty() ? "市斤" : "千克";
        binding.theTitleTextView.setText("商品取重(" + mItemName + ")");
        // The price takes a "/unit" suffix only when a unit was given; a null or empty unit shows
        // the bare price.
        binding.theSalePriceTextView.setText(ExtFunc.formatDoubleValueEx(mSalePrice) + (mUnit == null || mUnit.isEmpty() ? "" : "/" + mUnit));
        binding.theNetTextView.setText(ExtFunc.formatDoubleValue4(0));
        binding.theTareTextView.setText(ExtFunc.formatDoubleValue4(0));
        binding.theAmtTextView.setText(ExtFunc.formatDoubleValueEx(0));
        // Confirm stays off until a reading reports a positive, stable weight.
        binding.theConfirmButton.setEnabled(false);

        binding.theZeroButton.setOnClickListener(view ->
                SylalinAlertDialog.ask(getActivity(), "清零操作前请确认电子秤上没有重物", null, "取消", null, "清零",
                        () -> mWeightComponent.setZero()));
        binding.theAutoTareButton.setOnClickListener(view -> mWeightComponent.setTareAuto());
        binding.theClearTareButton.setOnClickListener(view -> mWeightComponent.clearTare());
        // The typed tare goes to setTare as entered, in the unit named in the prompt; an input
        // that fails or gives null leaves the tare unchanged.
        binding.theManualTareButton.setOnClickListener(view ->
                ValueInputDialogFragmentEx.newInstance("手工去皮(单位：" + unit + ")", new AsyncCompleteBlockWithParcelable<Double>() {
                    @Override
                    public void onComplete(boolean success, Double value, String errMessage) {
                        if (success && value != null) {
                            mWeightComponent.setTare(value);
                        }
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                    }
                }).show(getChildFragmentManager(), null));
        binding.theCancelButton.setOnClickListener(view -> complete(false, 0.0));
        binding.theConfirmButton.setOnClickListener(view -> {
            // mNet holds the last net weight read; a zero or negative net shows an alert and keeps
            // the dialog open.
            if (mNet <= 0) {
                SylalinAlertDialog.show(getActivity(), "净重不能小于等于0", null);
            } else {
                complete(true, mNet);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // The dialog is half the screen width, e.g. 960 px on a 1920 px wide display, and its
            // height follows the content.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.5);
            getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        mWeightComponent.install();
    }

    @Override
    public void onPause() {
        super.onPause();
        mWeightComponent.uninstall();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a fragment whose initView never ran; the scale may already have
        // been released by onPause or complete.
        if (mWeightComponent != null) {
            mWeightComponent.uninstall();
        }
    }

    private void complete(boolean success, double weight) {
        if (mCompleted) {
            return;
        }
        mCompleted = true;
        // The scale is released before dismissing, so readings stop before the block runs; cancel
        // reaches here with success false and 0.0.
        mWeightComponent.uninstall();
        dismissAllowingStateLoss();
        if (mCompleteBlock != null) {
            mCompleteBlock.onComplete(success, weight, null);
        }
    }

    @Override
    public void onReadWeight(double weight, double tare, boolean isStable, boolean isZero) {
        if (binding == null) {
            return;
        }
        mNet = weight;
        binding.theNetTextView.setText(ExtFunc.formatDoubleValue4(weight));
        binding.theTareTextView.setText(ExtFunc.formatDoubleValue4(tare));
        // The amount is the sale price times the net weight, rounded to 2 decimals, e.g. 12.5 ×
        // 0.8 = 10.00.
        binding.theAmtTextView.setText(ExtFunc.formatDoubleValueEx(ExtFunc.round(mSalePrice * weight, 2)));
        binding.theConfirmButton.setEnabled(weight > 0 && isStable);
    }

    @Override
    public void onReadError(String error) {
        // Errors are only toasted, and only while the fragment is attached; they change neither
        // the readings nor the confirm state.
        if (getActivity() != null) {
            ToastUtil.showToast(getActivity(), error);
        }
    }
}
