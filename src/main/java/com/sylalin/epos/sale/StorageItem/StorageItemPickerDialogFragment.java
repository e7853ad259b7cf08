/*
 * Loads the service types once, then the plans matching the search text, and shows the plans in
 * the shared pick list; confirm sends the plan picked with the cached types. The types request's
 * callback starts the first plan query, so on opening the types are in place before any plan list
 * appears. Later queries from the search box or query button reuse those types. Confirm refuses
 * while no plan is picked.
 */
package com.sylalin.epos.sale.StorageItem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.google.gson.reflect.TypeToken;
import com.sylalin.epos.common.GlobalEvent;
import com.sylalin.epos.databinding.AdapterStorageItemBinding;
import com.sylalin.epos.databinding.DialogfragmentStorageItemPickerBinding;
import com.sylalin.epos.pojo.Node;
import com.sylalin.epos.pojo.StorageItem;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.SylalinAlertDialog;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Picks the service plan to sell: the tenant's plans (client/clientmemberservicematterplan/list,
 * narrowed by the search text) with their service types
 * (client/clientmemberservicemattertype/list). The plan picked goes back as GlobalEvent 40:
 * data = the StorageItem, userInfo = the service types (ArrayList of Node).
 */
public class StorageItemPickerDialogFragment extends PickListDialogFragment<StorageItem> {
    DialogfragmentStorageItemPickerBinding binding;
    /**
     * Starts empty and is only replaced by a non-null list, so the event posted on confirm carries
     * an empty list if the type query fails.
     */
    private ArrayList<Node> mServiceTypes = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTheme();
        binding = DialogfragmentStorageItemPickerBinding.inflate(inflater);
        setupViews(binding.theTitleTextView, "选择项目方案", binding.theSearchTextEditText, "项目名称",
                binding.theItemRecyclerView, binding.theCancelTextView, binding.theQueryButton, binding.theConfirmTextView);
        // Must follow setupViews, which sets mActivity that queryList uses for its progress and
        // error dialogs.
        queryServiceTypes();
        return binding.getRoot();
    }

    /** The service types first (the plans name theirs), then the plans. */
    private void queryServiceTypes() {
        queryList("client/clientmemberservicemattertype/list", new JSONObject(), new TypeToken<ArrayList<Node>>() {
        }, "获取服务类型失败", types -> {
            // A null result becomes an empty list; onQuery runs only when the type request
            // succeeds.
            mServiceTypes = types == null ? new ArrayList<>() : types;
            onQuery();
        });
    }

    @Override
    void onQuery() {
        // The search text is sent as is, even when empty, so an empty box asks for all plans.
        queryList("client/clientmemberservicematterplan/list", searchParam(), new TypeToken<ArrayList<StorageItem>>() {
        }, "查询项目方案失败", this::showRows);
    }

    @Override
    void onConfirm() {
        StorageItem item = selectedRow();
        if (item == null) {
            SylalinAlertDialog.show(mActivity, "请选择项目方案", null);
            return;
        }
        // The dialog is dismissed before the event is posted.
        dismissAllowingStateLoss();
        GlobalEvent.post(40, item, mServiceTypes);
    }

    @Override
    ViewBinding inflateRow(LayoutInflater inflater, ViewGroup parent) {
        return AdapterStorageItemBinding.inflate(inflater, parent, false);
    }

    @Override
    View bindRow(ViewBinding binding, StorageItem item, int position) {
        AdapterStorageItemBinding row = (AdapterStorageItemBinding) binding;
        // A 1-based row number: the first row shows "1".
        row.theNoTextView.setText(String.valueOf(position + 1));
        row.theNameTextView.setText(item.name);
        row.theTypeTextView.setText(item.typeName);
        // A remainQty of 0 or less reads "不限"; 5 reads "5".
        row.theTimesTextView.setText(item.remainQty > 0 ? String.valueOf(item.remainQty) : "不限");
        row.theAmountTextView.setText(ExtFunc.formatDoubleValue(item.remainAmount));
        // 30 reads "30天"; 0 or less reads "不限".
        row.theValidDaysTextView.setText(item.defaultValidityDays > 0 ? item.defaultValidityDays + "天" : "不限");
        return row.theContentLayout;
    }
}
