/*
 * Supplies the service item sheet details to the shared charge-sheet query dialog: it inflates the
 * dialog layout and hands its views and title to setupViews, names the server path to query, fills
 * each result row from the sheet JSON, and turns the sheet picked into a
 * StorageItemChargeRegister. The row and register both read the customer from ShopperCode,
 * ShopperName and ShopperPhone.
 */
package com.sylalin.epos.sale.StorageItem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.dao.StorageItemChargeRegister;
import com.sylalin.epos.databinding.AdapterStorageItemChargeRegisterBinding;
import com.sylalin.epos.databinding.DialogfragmentStorageItemChargeQueryBinding;

import org.json.JSONObject;

/**
 * Looks up the service item sheets sold in the last year
 * (client/clientmemberservicemattersheet/query, by customer code, name, phone or sheet number).
 * The customer of the sheet picked goes back as GlobalEvent 41 with a StorageItemChargeRegister,
 * so that a customer charges again without typing.
 */
public class StorageItemChargeQueryDialogFragment extends ChargeSheetQueryDialogFragment {
    DialogfragmentStorageItemChargeQueryBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setupTheme runs before the layout is inflated, and setupViews needs the inflated
        // binding's views.
        setupTheme();
        binding = DialogfragmentStorageItemChargeQueryBinding.inflate(inflater);
        setupViews(binding.theTitleTextView, "项目充值查询", binding.theSearchTextEditText, binding.theItemRecyclerView,
                binding.theCancelTextView, binding.theQueryButton, binding.theConfirmTextView);
        return binding.getRoot();
    }

    @Override
    String queryPath() {
        return "client/clientmemberservicemattersheet/query";
    }

    @Override
    Object registerOf(JSONObject sheet) {
        // optInt yields 0 and optString yields an empty string for a missing key, so a sheet
        // without MemberId gives memberId 0 rather than failing.
        StorageItemChargeRegister register = new StorageItemChargeRegister();
        register.memberId = sheet.optInt("MemberId");
        register.shopperCode = sheet.optString("ShopperCode");
        register.shopperName = sheet.optString("ShopperName");
        register.shopperPhone = sheet.optString("ShopperPhone");
        return register;
    }

    @Override
    ViewBinding inflateRow(LayoutInflater inflater, ViewGroup parent) {
        return AdapterStorageItemChargeRegisterBinding.inflate(inflater, parent, false);
    }

    @Override
    View bindRow(ViewBinding binding, JSONObject sheet, int position) {
        // The cast holds because inflateRow builds this binding type for every row.
        AdapterStorageItemChargeRegisterBinding row = (AdapterStorageItemChargeRegisterBinding) binding;
        row.theBillNoTextView.setText(sheet.optString("SheetNo"));
        row.theClientCodeTextView.setText(sheet.optString("ShopperCode"));
        row.theClientNameTextView.setText(sheet.optString("ShopperName"));
        row.thePhoneTextView.setText(sheet.optString("ShopperPhone"));
        row.theItemNameTextView.setText(sheet.optString("MemberServiceMatterPlanName"));
        row.theItemTypeTextView.setText(sheet.optString("TypeName"));
        // The content layout, not the row root, is the view handed back to the base dialog.
        return row.theContentLayout;
    }
}
