/*
 * Fills a form for a new item, checks it in buildItem, and sends the resulting ItemInfo through
 * VMReact.createCloudItem, returning the ItemCreateResponse to the caller. initData reads the
 * arguments and loads the valid categories from DbBase. initView builds the spinner from that list
 * in the same order, so spinner positions index mCategories directly. mCloudItem holds the last
 * item the cloud returned: it starts from the arguments, each successful onQueryCloud replaces it,
 * and buildItem uses it as a template while the barcode still matches. The form stays open on any
 * validation or network failure.
 */
package com.sylalin.epos.sale;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.fragment.app.FragmentActivity;

import com.sylalin.epos.ArtificialVM.VMReact;
import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.dao.ItemCategory;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.databinding.DialogFragmentItemAddBinding;
import com.sylalin.epos.pojo.ItemCreateResponse;
import com.sylalin.http.AsyncCompleteBlockWithParcelable;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.ProgressFragment;
import com.sylalin.util.SylalinAlertDialog;

import java.util.ArrayList;

/**
 * Creates an item for a code the archive does not know: barcode, name, category, sale and
 * purchase price and whether it may be discounted (and, in the Xy edition, bargained). The
 * fields start from the item the cloud library found (when given); the cloud button (shown when
 * queryCloud is set) looks the barcode up again. Confirm adds the item to the tenant's archive
 * and the local one and reports it.
 */
public class ItemAddDialogFragment extends BaseDialogFragment {
    private DialogFragmentItemAddBinding binding;
    private boolean mQueryCloud;
    /**
     * The cloud's suggestion, or null when none was given or found.
     */
    private ItemInfo mCloudItem;
    private String mBarcode;
    private AsyncCompleteBlockWithParcelable<ItemCreateResponse> mCompleteBlock;
    /**
     * Kept in the same order as the spinner entries, so the selected position indexes this list.
     */
    private final ArrayList<ItemCategory> mCategories = new ArrayList<>();

    public static ItemAddDialogFragment newInstance(boolean queryCloud, ItemCreateResponse response, String barcode,
                                                    AsyncCompleteBlockWithParcelable<ItemCreateResponse> completeBlock) {
        Bundle args = new Bundle();
        args.putBoolean("queryCloud", queryCloud);
        args.putSerializable("response", response);
        args.putString("barcode", barcode);
        args.putParcelable("completeBlock", completeBlock);
        ItemAddDialogFragment fragment = new ItemAddDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTheme();
        binding = DialogFragmentItemAddBinding.inflate(inflater, container, false);
        initData();
        initView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        if (args != null) {
            mQueryCloud = args.getBoolean("queryCloud");
            ItemCreateResponse response = (ItemCreateResponse) args.getSerializable("response");
            mCloudItem = response == null ? null : response.createdItem;
            mBarcode = args.getString("barcode");
            mCompleteBlock = args.getParcelable("completeBlock");
        }
        // Cleared before refilling, so a repeated initData does not duplicate the categories in
        // the spinner.
        mCategories.clear();
        mCategories.addAll(DbBase.getValidItemCategories());
    }

    @Override
    protected void initView(View v) {
        binding.theTitleTextView.setText("商品建档");
        ArrayList<String> names = new ArrayList<>();
        for (ItemCategory category : mCategories) {
            names.add(category.name);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.theCategorySpinner.setAdapter(adapter);
        binding.theChangePriceCheckBoxEx.setVisibility(GCFunc.isXyEdition() ? View.VISIBLE : View.GONE);
        binding.theQueryCloudButton.setVisibility(mQueryCloud ? View.VISIBLE : View.GONE);
        binding.theBarcodeEditText.setText(ExtFunc.setEmptyIfNull(mBarcode));
        // Both discount boxes default to checked on a blank form; showItem overwrites them when a
        // cloud item exists.
        binding.theDiscountCheckBox.setChecked(true);
        binding.theDiscountCheckBoxEx.setChecked(true);
        // Runs after the barcode is set, so a cloud item's itemCode replaces the passed barcode in
        // the box.
        showItem(mCloudItem);

        binding.theQueryCloudButton.setOnClickListener(view -> onQueryCloud());
        binding.theCancelTextView.setOnClickListener(view -> {
            dismissAllowingStateLoss();
            if (mCompleteBlock != null) mCompleteBlock.onComplete(false, null, null);
        });
        binding.theConfirmTextView.setOnClickListener(view -> onConfirm());
    }

    private void showItem(ItemInfo item) {
        if (item == null) return;
        binding.theBarcodeEditText.setText(item.itemCode);
        binding.theItemNameEditText.setText(item.itemName);
        binding.theSalePriceEditText.setText(ExtFunc.formatDoubleValue(item.salePrice));
        binding.theInComePriceEditText.setText(ExtFunc.formatDoubleValue(item.purcPrice));
        binding.theDiscountCheckBox.setChecked(item.allowDiscount);
        binding.theDiscountCheckBoxEx.setChecked(item.allowMemberDiscount);
        binding.theChangePriceCheckBoxEx.setChecked(item.allowChangePrice);
        // Selects the spinner entry whose category ID matches; if none matches, the selection is
        // left unchanged.
        for (int i = 0; i < mCategories.size(); i++) {
            if (mCategories.get(i).ID == item.categoryId) {
                binding.theCategorySpinner.setSelection(i);
                break;
            }
        }
    }

    void onQueryCloud() {
        String barcode = binding.theBarcodeEditText.getText().toString().trim();
        if (TextUtils.isEmpty(barcode)) {
            binding.theBarcodeEditText.requestFocus();
            return;
        }
        FragmentActivity activity = getActivity();
        ProgressFragment progressFragment = ProgressFragment.show(activity, "请稍候...");
        // The activity is captured before the request, so the failure alert is shown on the
        // activity held when the button was clicked.
        VMReact.queryCloudItem(barcode, (success, response, message) -> {
            progressFragment.dismissAllowingStateLoss();
            // A success whose response has no createdItem is handled like a failure and shows the
            // message.
            if (success && response.createdItem != null) {
                mCloudItem = response.createdItem;
                if (binding != null) showItem(mCloudItem);
            } else {
                SylalinAlertDialog.show(activity, "在云端查询商品失败", message);
            }
        });
    }

    /** The item the fields describe, or null (with a message) when they are incomplete. */
    ItemInfo buildItem() {
        String barcode = binding.theBarcodeEditText.getText().toString().trim();
        String name = binding.theItemNameEditText.getText().toString().trim();
        String salePrice = binding.theSalePriceEditText.getText().toString().trim();
        String inPrice = binding.theInComePriceEditText.getText().toString().trim();
        if (TextUtils.isEmpty(barcode)) {
            SylalinAlertDialog.show(getActivity(), "请输入商品条码", null);
            return null;
        }
        if (TextUtils.isEmpty(name)) {
            SylalinAlertDialog.show(getActivity(), "请输入商品名称", null);
            return null;
        }
        // The sale price is required and may be 0, but negatives are refused; the purchase price
        // below may be left empty and is then stored as 0.
        if (!ExtFunc.isNumberDecimal(salePrice) || ExtFunc.parseDouble(salePrice) < 0) {
            SylalinAlertDialog.show(getActivity(), "请输入正确的售价", null);
            return null;
        }
        if (!TextUtils.isEmpty(inPrice) && !ExtFunc.isNumberDecimal(inPrice)) {
            SylalinAlertDialog.show(getActivity(), "请输入正确的进价", null);
            return null;
        }
        int position = binding.theCategorySpinner.getSelectedItemPosition();
        // With no categories the spinner's position is AdapterView.INVALID_POSITION (-1), so the
        // form cannot be confirmed.
        if (position < 0 || position >= mCategories.size()) {
            SylalinAlertDialog.show(getActivity(), "请选择商品类别", null);
            return null;
        }
        // Barcodes are compared ignoring case, so "abc" matches a cloud item coded "ABC"; the
        // stored itemCode then becomes the typed text.
        boolean sameAsCloud = mCloudItem != null && barcode.equalsIgnoreCase(mCloudItem.itemCode);
        // An existing local item with this barcode blocks creation, unless the barcode belongs to
        // the cloud suggestion.
        if (!sameAsCloud && DbBase.getItemInfo(barcode) != null) {
            SylalinAlertDialog.show(getActivity(), "编码为[" + barcode + "]的商品已存在", null);
            return null;
        }
        // Cloning keeps the cloud item's fields that the form does not show, while the editable
        // ones are overwritten below.
        ItemInfo item = sameAsCloud ? mCloudItem.clone() : new ItemInfo();
        ItemCategory category = mCategories.get(position);
        item.itemCode = barcode;
        item.itemName = name;
        item.categoryId = category.ID;
        item.categoryCode = category.code;
        // Prices are rounded to two decimal places before they are stored.
        item.salePrice = ExtFunc.round(ExtFunc.parseDouble(salePrice), 2);
        item.purcPrice = TextUtils.isEmpty(inPrice) ? 0 : ExtFunc.round(ExtFunc.parseDouble(inPrice), 2);
        item.allowDiscount = binding.theDiscountCheckBox.isChecked();
        item.allowMemberDiscount = binding.theDiscountCheckBoxEx.isChecked();
        // Outside the Xy edition the change-price box is hidden, so bargaining follows the
        // discount box.
        item.allowChangePrice = GCFunc.isXyEdition() ? binding.theChangePriceCheckBoxEx.isChecked() : item.allowDiscount;
        // New items get fixed defaults (promotion and giving allowed, measureFlag "J", status
        // "0"); cloned items keep the cloud's values.
        if (!sameAsCloud) {
            item.allowPromotion = true;
            item.allowGive = true;
            item.measureFlag = "J";
            item.status = "0";
        }
        return item;
    }

    void onConfirm() {
        ItemInfo item = buildItem();
        if (item == null) return;
        FragmentActivity activity = getActivity();
        ProgressFragment progressFragment = ProgressFragment.show(activity, "请稍候...");
        // The caller hears only of success; on failure the form stays open with the server
        // message, so the user can correct it and retry.
        VMReact.createCloudItem(item, (success, response, message) -> {
            progressFragment.dismissAllowingStateLoss();
            if (!success) {
                SylalinAlertDialog.show(activity, "商品建档失败", message);
                return;
            }
            dismissAllowingStateLoss();
            if (mCompleteBlock != null) mCompleteBlock.onComplete(true, response, null);
        });
    }
}
