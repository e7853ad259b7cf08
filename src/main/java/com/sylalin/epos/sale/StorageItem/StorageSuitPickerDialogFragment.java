/*
 * Lets the user pick one service package from a list that PickListDialogFragment manages. This
 * class hands it the dialog's views, the list request, the row layout and the row binding, and the
 * base class shows the rows and tracks the selection. onCreateView wires the views and runs the
 * first query at once. onQuery sends searchParam() and gives each package a detail list where it
 * has none before handing the result to showRows. Confirm needs a selected row: it closes the
 * dialog and then posts the package as event 45.
 */
package com.sylalin.epos.sale.StorageItem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.google.gson.reflect.TypeToken;
import com.sylalin.epos.common.GlobalEvent;
import com.sylalin.epos.databinding.AdapterStorageSuitBinding;
import com.sylalin.epos.databinding.DialogFragmentStorageSuitPickerBinding;
import com.sylalin.epos.pojo.StorageSuit;
import com.sylalin.epos.pojo.StorageSuitDetail;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.SylalinAlertDialog;

import java.util.ArrayList;

/**
 * Picks the service package to sell from the tenant's packages
 * (client/clientmemberservicepackage/list, narrowed by the search text by code or name). The
 * package picked goes back as GlobalEvent 45 with the StorageSuit.
 */
public class StorageSuitPickerDialogFragment extends PickListDialogFragment<StorageSuit> {
    DialogFragmentStorageSuitPickerBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTheme();
        binding = DialogFragmentStorageSuitPickerBinding.inflate(inflater);
        setupViews(binding.theTitleTextView, "选择项目套餐", binding.theSearchTextEditText, "套餐编码/名称",
                binding.theItemRecyclerView, binding.theCancelTextView, binding.theQueryButton, binding.theConfirmTextView);
        // The first query runs as soon as the views are wired, so the list fills before anything
        // is typed.
        onQuery();
        return binding.getRoot();
    }

    @Override
    void onQuery() {
        queryList("client/clientmemberservicepackage/list", searchParam(), new TypeToken<ArrayList<StorageSuit>>() {
        }, "查询项目套餐失败", suits -> {
            // A null result goes to showRows unchanged. Only a non-null list has its packages
            // patched.
            if (suits != null) {
                for (StorageSuit suit : suits) {
                    // A package without details still opens with an empty list.
                    if (suit.detailItem == null) {
                        suit.detailItem = new ArrayList<StorageSuitDetail>();
                    }
                }
            }
            showRows(suits);
        });
    }

    @Override
    void onConfirm() {
        StorageSuit suit = selectedRow();
        // With nothing selected the dialog stays open and shows a prompt, and no event is posted.
        if (suit == null) {
            SylalinAlertDialog.show(mActivity, "请选择项目套餐", null);
            return;
        }
        // The dialog is closed before the event goes out.
        dismissAllowingStateLoss();
        GlobalEvent.post(45, suit);
    }

    @Override
    ViewBinding inflateRow(LayoutInflater inflater, ViewGroup parent) {
        return AdapterStorageSuitBinding.inflate(inflater, parent, false);
    }

    @Override
    View bindRow(ViewBinding binding, StorageSuit suit, int position) {
        AdapterStorageSuitBinding row = (AdapterStorageSuitBinding) binding;
        // Row numbers are one-based, so position 0 shows 1.
        row.theRowNoTextView.setText(String.valueOf(position + 1));
        row.theNoTextView.setText(suit.code);
        row.theNameTextView.setText(suit.name);
        // The type column counts the plans the package holds.
        row.theTypeTextView.setText((suit.detailItem == null ? 0 : suit.detailItem.size()) + "个项目");
        row.theAmountTextView.setText(ExtFunc.formatDoubleValue(suit.amount));
        // The base class gets the content layout back, not the binding root.
        return row.theContentLayout;
    }
}
