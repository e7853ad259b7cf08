/*
 * A compound view that inflates its layout into itself and forwards each action button to a single
 * OnFunctionFragmentClickListener; the buttons do nothing until a listener is set. setSaleFlow
 * fills the display from a SaleFlow and keeps it for getSaleFlow, and nothing here writes back to
 * the row. Quantity changes from the - and + buttons and from the done key are only reported
 * through onFunctionCountChanged.
 */
package com.sylalin.epos.sale;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import com.sylalin.epos.dao.SaleFlow;
import com.sylalin.epos.databinding.LayoutSaleEditBinding;
import com.sylalin.util.ExtFunc;

/**
 * The row edit panel of the standard sale screen: the row's name, price and quantity, a quantity
 * box with - and +, and the discount, bargain, give, delete and re-weigh actions. Weighed rows
 * (a weight on the row) show re-weighing; quantities are confirmed with the keyboard's done key.
 */
public class ItemEditLayout extends LinearLayout {
    /**
     * One method per action button, plus onFunctionCountChanged for quantities coming from the -/+
     * buttons or the input box.
     */
    public interface OnFunctionFragmentClickListener {
        void onFunctionFragmentDiscountClick();

        void onFunctionFragmentBargainClick();

        void onFunctionFragmentGiveClick();

        void onFunctionFragmentDeleteClick();

        void onFunctionCountChanged(double count);

        void onFunctionClose();

        void onReGetWeight();
    }

    private final LayoutSaleEditBinding binding;
    private OnFunctionFragmentClickListener mListener;
    private SaleFlow mSaleFlow;

    public ItemEditLayout(Context context) {
        this(context, null);
    }

    public ItemEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToParent is true, so the inflated views become children of this LinearLayout,
        // which setOrientation made vertical.
        binding = LayoutSaleEditBinding.inflate(LayoutInflater.from(context), this, true);

        binding.saleEditDiscount.setOnClickListener(v -> {
            if (mListener != null) mListener.onFunctionFragmentDiscountClick();
        });
        binding.saleEditBargain.setOnClickListener(v -> {
            if (mListener != null) mListener.onFunctionFragmentBargainClick();
        });
        binding.saleEditGive.setOnClickListener(v -> {
            if (mListener != null) mListener.onFunctionFragmentGiveClick();
        });
        binding.saleEditDelete.setOnClickListener(v -> {
            if (mListener != null) mListener.onFunctionFragmentDeleteClick();
        });
        binding.saleEditClose.setOnClickListener(v -> {
            if (mListener != null) mListener.onFunctionClose();
        });
        binding.reGetWeightButton.setOnClickListener(v -> {
            if (mListener != null) mListener.onReGetWeight();
        });
        binding.saleEditMinus.setOnClickListener(v -> stepCount(-1));
        binding.saleEditPlus.setOnClickListener(v -> stepCount(1));
        binding.saleEditInput.setOnEditorActionListener((v, actionId, event) -> {
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId == EditorInfo.IME_ACTION_DONE || enter) {
                confirmCount();
                return true;
            }
            return false;
        });
    }

    public void setOnFunctionFragmentClickListener(OnFunctionFragmentClickListener listener) {
        mListener = listener;
    }

    /** Shows the row; the quantity box starts with its quantity. */
    public void setSaleFlow(SaleFlow saleFlow) {
        mSaleFlow = saleFlow;
        binding.saleEditGoodsName.setText(saleFlow.itemName);
        binding.saleEditGoodsPrize.setText("￥" + ExtFunc.formatDoubleValueEx(saleFlow.price));
        binding.saleEditGoodsNum.setText(saleFlow.itemCode);
        // Both the display and the input box use formatDoubleValue4, matching the four-decimal
        // rounding in confirmCount.
        binding.saleEditCountValue.setText(ExtFunc.formatDoubleValue4(saleFlow.qty));
        binding.saleEditInput.setText(ExtFunc.formatDoubleValue4(saleFlow.qty));
        // The re-weigh action shows when freshBit is non-zero or the quantity is fractional: 1.25
        // shows it and 2 hides it. The button copies the container's visibility.
        binding.actionLayoutGetWeight.setVisibility(saleFlow.freshBit != 0 || saleFlow.qty != Math.floor(saleFlow.qty) ? View.VISIBLE : View.GONE);
        binding.reGetWeightButton.setVisibility(binding.actionLayoutGetWeight.getVisibility());
    }

    public SaleFlow getSaleFlow() {
        return mSaleFlow;
    }

    private void stepCount(int step) {
        // Steps from the typed text, not the row's quantity, so unconfirmed edits carry over:
        // typed 2.5 plus one gives 3.5.
        double count = ExtFunc.parseDouble(binding.saleEditInput.getText().toString()) + step;
        // Clamped at 0, so 0.5 minus one becomes 0, and that 0 is still reported to the listener.
        if (count < 0) count = 0;
        binding.saleEditInput.setText(ExtFunc.formatDoubleValue4(count));
        if (mListener != null) mListener.onFunctionCountChanged(count);
    }

    /** Reports the typed quantity; an empty box reports nothing. */
    public void confirmCount() {
        String text = binding.saleEditInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) return;
        // Rounded to four decimals before reporting, so a typed 1.23456 is reported as 1.2346.
        if (mListener != null) mListener.onFunctionCountChanged(ExtFunc.round(ExtFunc.parseDouble(text), 4));
    }
}
