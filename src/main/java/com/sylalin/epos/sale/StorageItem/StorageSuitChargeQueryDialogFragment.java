package com.sylalin.epos.sale.StorageItem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.databinding.AdapterStorageSuitChargeRegisterBinding;
import com.sylalin.epos.databinding.DialogFragmentStorageSuitChargeQueryBinding;
import com.sylalin.epos.pojo.StorageSuitChargeRegister;

import org.json.JSONObject;

/**
 * Looks up the service package sheets sold in the last year
 * (client/clientmemberservicepackagematter/query, by customer code, name, phone or sheet number).
 * The customer of the sheet picked goes back as GlobalEvent 41 with a StorageSuitChargeRegister,
 * so that a customer buys again without typing.
 */
public class StorageSuitChargeQueryDialogFragment extends ChargeSheetQueryDialogFragment {
    DialogFragmentStorageSuitChargeQueryBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTheme();
        binding = DialogFragmentStorageSuitChargeQueryBinding.inflate(inflater);
        setupViews(binding.theTitleTextView, "套餐充值查询", binding.theSearchTextEditText, binding.theItemRecyclerView,
                binding.theCancelTextView, binding.theQueryButton, binding.theConfirmTextView);
        return binding.getRoot();
    }

    @Override
    String queryPath() {
        return "client/clientmemberservicepackagematter/query";
    }

    @Override
    Object registerOf(JSONObject sheet) {
        // A package sheet names the customer as ShopperCode, MemberName and MemberPhone.
        StorageSuitChargeRegister register = new StorageSuitChargeRegister();
        register.memberId = sheet.optInt("MemberId");
        register.shopperCode = sheet.optString("ShopperCode");
        register.shopperName = sheet.optString("MemberName");
        register.shopperPhone = sheet.optString("MemberPhone");
        return register;
    }

    @Override
    ViewBinding inflateRow(LayoutInflater inflater, ViewGroup parent) {
        return AdapterStorageSuitChargeRegisterBinding.inflate(inflater, parent, false);
    }

    @Override
    View bindRow(ViewBinding binding, JSONObject sheet, int position) {
        AdapterStorageSuitChargeRegisterBinding row = (AdapterStorageSuitChargeRegisterBinding) binding;
        row.theBillNoTextView.setText(sheet.optString("PackageSheetNo"));
        row.theClientCodeTextView.setText(sheet.optString("ShopperCode"));
        row.theClientNameTextView.setText(sheet.optString("MemberName"));
        row.thePhoneTextView.setText(sheet.optString("MemberPhone"));
        row.theItemNameTextView.setText(sheet.optString("PackageName"));
        return row.theContentLayout;
    }
}
