package com.sylalin.epos.DateClear;

import android.content.Context;

import com.sylalin.epos.dao.DateClearItem;
import com.sylalin.epos.databinding.AdapterStocktakingDetailBinding;
import com.sylalin.epos.stocktaking.SheetLineAdapter;
import com.sylalin.util.ExtFunc;

import java.util.ArrayList;

/**
 * The lines of a date clearance sheet, in the stocktaking line layout: number, name, price and
 * the quantity cleared out, with a remove button. The selected line is highlighted. The list is
 * the view model's own; the screen notifies the adapter when it changes.
 */
public class DateClearItemAdapter extends SheetLineAdapter<DateClearItem> {
    public interface Listener extends SheetLineAdapter.Listener<DateClearItem> {
    }

    public DateClearItemAdapter(Context context, ArrayList<DateClearItem> dateClearItems) {
        super(context, dateClearItems);
    }

    @Override
    protected void bindLine(AdapterStocktakingDetailBinding binding, DateClearItem item) {
        binding.theItemNameTextView.setText(ExtFunc.setEmptyIfNull(item.itemName));
        binding.thePriceTextView.setText(ExtFunc.formatDoubleValueEx(item.price));
        binding.theQtyTextView.setText(ExtFunc.formatDoubleValue4(item.qty));
    }
}
