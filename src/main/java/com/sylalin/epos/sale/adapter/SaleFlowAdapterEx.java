/*
 * Renders each SaleFlow as an editable row for a ListView and turns taps into Listener callbacks.
 * Rows are not cached through a tag, so every getView looks up all the views again and reattaches
 * five click handlers, each carrying that row's SaleFlow and position. The listener makes the
 * actual change to the data; the adapter only reports the tap. Select mode and the selected index
 * are plain fields, so a caller that changes them must redraw the list itself, unlike setSaleBill,
 * which notifies.
 */
package com.sylalin.epos.sale.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sylalin.epos.R;
import com.sylalin.epos.dao.SaleBill;
import com.sylalin.epos.dao.SaleFlow;
import com.sylalin.epos.vm.SaleRepository;
import com.sylalin.util.ExtFunc;

import java.util.ArrayList;

/**
 * Rows of the bill on the standard sale screen: number, name and code, price (the original price
 * beside it when they differ), quantity with - and + buttons, amount and a delete button. In
 * select mode the selected row is highlighted. Amounts of a return bill are shown negative.
 */
public class SaleFlowAdapterEx extends BaseAdapter {
    /**
     * Callbacks for one row. Each receives the row's SaleFlow and its position in the list, and
     * the adapter changes no data itself.
     */
    public interface Listener {
        void onDelete(SaleFlow saleFlow, int index);

        void onDecSaleFlowQty(SaleFlow saleFlow, int index);

        void onAddSaleFlowQty(SaleFlow saleFlow, int index);

        void onSetSaleFlowQty(SaleFlow saleFlow, int index);

        void onClickSaleFlow(SaleFlow saleFlow, int index);
    }

    private final Context mContext;
    private final ArrayList<SaleFlow> mSaleFlows;
    private SaleBill mSaleBill;
    private Listener mListener;
    /**
     * On from the start. With it off, no row is highlighted, whatever mSelectedIndex holds.
     */
    private boolean mSelectMode = true;
    /**
     * -1 matches no position, so no row is highlighted until a caller sets an index.
     */
    private int mSelectedIndex = -1;

    public SaleFlowAdapterEx(Context context, SaleBill saleBill, ArrayList<SaleFlow> saleFlows) {
        mContext = context;
        mSaleBill = saleBill;
        mSaleFlows = saleFlows == null ? new ArrayList<>() : saleFlows;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void setSelectMode(boolean selectMode) {
        mSelectMode = selectMode;
    }

    public void setSaleBill(SaleBill saleBill) {
        mSaleBill = saleBill;
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int index) {
        // Like setSelectMode, this does not notify, so the highlight changes only when the rows
        // are next drawn.
        mSelectedIndex = index;
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    @Override
    public int getCount() {
        return mSaleFlows.size();
    }

    @Override
    public SaleFlow getItem(int position) {
        return mSaleFlows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_sale_flow_ex, parent, false);
        }
        SaleFlow saleFlow = mSaleFlows.get(position);
        // A saleWay other than 0 marks a return bill, and a null bill counts as a sale.
        boolean isReturn = mSaleBill != null && mSaleBill.saleWay != 0;
        TextView no = view.findViewById(R.id.theNoTextView);
        TextView name = view.findViewById(R.id.theItemNameTextView);
        TextView code = view.findViewById(R.id.theItemCodeTextView);
        TextView price = view.findViewById(R.id.thePriceTextView);
        TextView sourcePrice = view.findViewById(R.id.theSourcePriceTextView);
        TextView qty = view.findViewById(R.id.theQtyTextView);
        TextView amt = view.findViewById(R.id.theAmtTextView);
        Button dec = view.findViewById(R.id.theDecButton);
        Button add = view.findViewById(R.id.theAddButton);
        ImageButton remove = view.findViewById(R.id.theRemoveImageButton);

        no.setText(String.valueOf(position + 1));
        name.setText((saleFlow.discountType == SaleRepository.DISCOUNT_GIVE ? "[赠]" : "") + ExtFunc.setEmptyIfNull(saleFlow.itemName));
        code.setText(saleFlow.itemCode);
        price.setText(ExtFunc.formatDoubleValueEx(saleFlow.price));
        // The tolerance keeps rounding noise in the doubles from showing an original price: 9.99
        // against 9.990000001 stays hidden, while an original of 10 against a price of 8 shows 10
        // struck through. Unlike SaleFlowAdapter, a price above the original also shows it.
        if (Math.abs(saleFlow.originalPrice - saleFlow.price) > 0.00001) {
            sourcePrice.setVisibility(View.VISIBLE);
            sourcePrice.setText(ExtFunc.formatDoubleValueEx(saleFlow.originalPrice));
            sourcePrice.setPaintFlags(sourcePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            sourcePrice.setVisibility(View.GONE);
        }
        qty.setText(ExtFunc.formatDoubleValue4(saleFlow.qty));
        amt.setText((isReturn ? "-" : "") + ExtFunc.formatDoubleValueEx(saleFlow.amount));

        // Rows that are not selected are reset to transparent because a recycled view may still
        // carry the highlight from another row.
        boolean selected = mSelectMode && position == mSelectedIndex;
        view.setBackgroundColor(selected ? Color.parseColor("#D6E9FD") : Color.TRANSPARENT);

        // The handlers are set on every bind so that a recycled view reports the row it now shows.
        // Each one ignores the tap while no listener is set.
        view.setOnClickListener(v -> {
            if (mListener != null) mListener.onClickSaleFlow(saleFlow, position);
        });
        dec.setOnClickListener(v -> {
            if (mListener != null) mListener.onDecSaleFlowQty(saleFlow, position);
        });
        add.setOnClickListener(v -> {
            if (mListener != null) mListener.onAddSaleFlowQty(saleFlow, position);
        });
        qty.setOnClickListener(v -> {
            if (mListener != null) mListener.onSetSaleFlowQty(saleFlow, position);
        });
        remove.setOnClickListener(v -> {
            if (mListener != null) mListener.onDelete(saleFlow, position);
        });
        return view;
    }
}
