/*
 * Runs one weighing sale in a dialog. newInstance keeps the item in a field and the completion
 * block in the arguments, and onCreateView builds the view from both. While reading is on, each
 * reading from WeightComponent reaches onReadWeight and is written to the net field, whose watcher
 * then recalculates the amount. The scale is installed in onResume and released in onPause and on
 * completion. complete reports to the block at most once, whichever button acts first.
 */
package com.sylalin.weight;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baymax.util.ToastUtil;
import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.dao.SaleFlow;
import com.sylalin.epos.databinding.DialogFragmentDetailWeightBinding;
import com.sylalin.epos.vm.SaleRepository;
import com.sylalin.http.AsyncCompleteBlockWithParcelable;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.SylalinAlertDialog;

import java.io.File;

/**
 * Sells an item counted in pieces and priced by weight (item type "W"): the pieces are typed,
 * the goods are weighed on the terminal's scale (or, once the reading is stopped, the weight is
 * typed), and the amount is the weight at the item's price per kilogram. Confirm reports a row
 * of the pieces whose amount is that amount (the unit price is the amount per piece, and
 * freshPrice keeps the price per kilogram); cancel reports false.
 */
public class DetailWeightDialogFragment extends BaseDialogFragment implements WeightComponent.ReadListener {
    private DialogFragmentDetailWeightBinding binding;
    private ItemInfo mItemInfo;
    private AsyncCompleteBlockWithParcelable<SaleFlow> mCompleteBlock;
    private WeightComponent mWeightComponent;
    /** The scale's readings fill the weight until the operator stops them. */
    private boolean mReading = true;
    private boolean mCompleted;

    public static DetailWeightDialogFragment newInstance(ItemInfo itemInfo, AsyncCompleteBlockWithParcelable<SaleFlow> completeBlock) {
        DetailWeightDialogFragment fragment = new DetailWeightDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("completeBlock", completeBlock);
        fragment.setArguments(args);
        // The item is kept only in this field, not in the arguments, so a fragment rebuilt from
        // its arguments has no item and initView dismisses it.
        fragment.mItemInfo = itemInfo;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTheme();
        binding = DialogFragmentDetailWeightBinding.inflate(inflater, container, false);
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
        if (mItemInfo == null) {
            dismissAllowingStateLoss();
            return;
        }
        mWeightComponent = new WeightComponent(getActivity(), this);
        int device = mWeightComponent.getDevice();
        // Reading starts only when a scale exists; with none, the net field can be typed from the
        // start and the stop button stays hidden.
        mReading = device != WeightComponent.DEVICE_NONE;

        binding.theTitleTextView.setText("单品称重");
        binding.tvCode.setText(mItemInfo.itemCode);
        binding.tvName.setText(mItemInfo.itemName);
        binding.tvPrice.setText(ExtFunc.formatDoubleValueEx(mItemInfo.salePrice));
        showImage();

        // The tare row shows only for scales that report a tare; the serial scale always delivers
        // a tare of 0.
        binding.layoutTare.setVisibility(device == WeightComponent.DEVICE_SUNMI || device == WeightComponent.DEVICE_LONGFLY
                || device == WeightComponent.DEVICE_YS ? View.VISIBLE : View.GONE);
        binding.theStableLayout.setVisibility(mReading ? View.VISIBLE : View.GONE);
        binding.tvStopGetWeight.setVisibility(mReading ? View.VISIBLE : View.GONE);
        binding.tvStopGetWeight.setText("停止取重");
        binding.tvStopGetWeight.setOnClickListener(view -> toggleReading());

        binding.etQty.setText("1");
        binding.etNet.setText(ExtFunc.formatDoubleValue4(0));
        binding.etTare.setText(ExtFunc.formatDoubleValue4(0));
        // Tare and amount are read-only: tare comes from the scale, and amount is derived from the
        // net weight.
        binding.etTare.setEnabled(false);
        binding.etAmount.setEnabled(false);
        binding.etNet.setEnabled(!mReading);
        binding.etNet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs on every change to net, whether typed or written by onReadWeight, so
                // the amount always follows the net weight.
                showAmount();
            }
        });
        showAmount();

        binding.theCancelTextView.setOnClickListener(view -> complete(false, null));
        binding.theConfirmTextView.setOnClickListener(view -> onConfirm());
    }

    private void showImage() {
        String path = mItemInfo.imagePath;
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(path) && new File(path).isFile()) {
            bitmap = BitmapFactory.decodeFile(path);
        }
        if (bitmap != null) {
            binding.ivItem.setImageBitmap(bitmap);
            binding.ivItem.setVisibility(View.VISIBLE);
        } else {
            binding.ivItem.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The scale is installed only while reading is on, so a dialog whose reading was stopped
        // stays in manual entry after it resumes.
        if (mReading && mWeightComponent != null) {
            mWeightComponent.install();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWeightComponent != null) {
            // The scale is always released on pause; uninstall does nothing when the scale is not
            // installed.
            mWeightComponent.uninstall();
        }
    }

    /** Stops the scale's readings so that the weight can be typed, or starts them again. */
    private void toggleReading() {
        // This is reachable only through the stop button, which shows only when a scale exists, so
        // mWeightComponent is set here.
        mReading = !mReading;
        if (mReading) {
            mWeightComponent.install();
            binding.tvStopGetWeight.setText("停止取重");
        } else {
            mWeightComponent.uninstall();
            binding.tvStopGetWeight.setText("继续取重");
        }
        binding.etNet.setEnabled(!mReading);
    }

    private double net() {
        return ExtFunc.parseDouble(binding.etNet.getText().toString().trim());
    }

    private double amount(double net) {
        // The shown amount uses the item's list price, for example 9.98 × 0.375 = 3.7425, shown as
        // 3.74; the confirmed row is priced by makeSaleFlow instead.
        return ExtFunc.round(mItemInfo.salePrice * net, 2);
    }

    private void showAmount() {
        binding.etAmount.setText(ExtFunc.formatDoubleValueEx(amount(net())));
    }

    private void onConfirm() {
        double qty = ExtFunc.parseDouble(binding.etQty.getText().toString().trim());
        double net = net();
        // Quantity is checked before weight. Either failure shows a notice and leaves the dialog
        // open for correction.
        if (qty <= 0) {
            SylalinAlertDialog.show(getActivity(), "数量必须大于0", null);
            return;
        }
        if (net <= 0) {
            SylalinAlertDialog.show(getActivity(), "重量必须大于0", null);
            return;
        }
        SaleFlow saleFlow = SaleRepository.shareInstance().makeSaleFlow(mItemInfo, qty);
        // makeSaleFlow prices the item for the member and promotions; that price is per weight
        double pricePerKg = saleFlow.price;
        saleFlow.freshPrice = pricePerKg;
        // Example: a price of 10.00 per kilogram, a net of 1.0 and a quantity of 3 give an amount
        // of 10.00 and a unit price of 3.33. The amount stays the total even though 3.33 × 3 is
        // 9.99.
        saleFlow.amount = ExtFunc.round(pricePerKg * net, 2);
        saleFlow.price = ExtFunc.round(saleFlow.amount / qty, 2);
        saleFlow.freshAmount = saleFlow.amount;
        complete(true, saleFlow);
    }

    private void complete(boolean success, SaleFlow saleFlow) {
        // Repeated taps, or cancel after confirm, are ignored, so the block is told only once.
        if (mCompleted) {
            return;
        }
        mCompleted = true;
        if (mWeightComponent != null) {
            // The scale is released before the dialog closes, so the screen beneath can install
            // its own reader.
            mWeightComponent.uninstall();
        }
        dismissAllowingStateLoss();
        if (mCompleteBlock != null) {
            mCompleteBlock.onComplete(success, saleFlow, null);
        }
    }

    @Override
    public void onReadWeight(double weight, double tare, boolean isStable, boolean isZero) {
        // Readings that arrive before the view exists, or after reading was stopped, are dropped
        // so that a typed weight is not overwritten.
        if (binding == null || !mReading) {
            return;
        }
        // Writing the net weight fires the watcher, which updates the amount.
        binding.etNet.setText(ExtFunc.formatDoubleValue4(weight));
        binding.etTare.setText(ExtFunc.formatDoubleValue4(tare));
        binding.theStableTextView.setSelected(isStable);
        binding.theZeroTextView.setSelected(isZero);
    }

    @Override
    public void onReadError(String error) {
        // Scale errors show as a toast only while the fragment is attached to an activity.
        if (getActivity() != null) {
            ToastUtil.showToast(getActivity(), error);
        }
    }
}
