/*
 * Lists the bills DbLocal finds for the search text, shows the chosen bill's rows, payments and
 * totals, and turns all rows or the tapped ones into a return on the current bill. query refills
 * mBills and selects the first bill or none; selectBill reloads the row and payment lists and
 * clears the ticks. returnRows copies each chosen row with its remaining quantity. onReturn writes
 * the source bill onto the SaleViewModel's bill, switches it to sale way 1 and adds the rows. It
 * then opens the pay dialog and waits for GlobalEvent 6 or 5 to finish with success or failure.
 */
package com.sylalin.epos.sale;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.epos.common.GlobalEvent;
import com.sylalin.epos.dao.PayFlow;
import com.sylalin.epos.dao.SaleBill;
import com.sylalin.epos.dao.SaleFlow;
import com.sylalin.epos.database.DbLocal;
import com.sylalin.epos.database.DbSale;
import com.sylalin.epos.databinding.DialogFragmentBillReturnBinding;
import com.sylalin.epos.pay.PayDialogFragment;
import com.sylalin.epos.sale.adapter.SaleFlowAdapter;
import com.sylalin.epos.vm.SaleViewModel;
import com.sylalin.util.ExtFunc;
import com.sylalin.http.AsyncCompleteBlockWithParcelable;
import com.sylalin.util.SylalinAlertDialog;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;

/**
 * Return by bill: finds the bills kept on this till (by number prefix, or the last 7 days), shows
 * a bill's rows, payments and totals, and returns all rows or the tapped ones. The returned rows
 * (each up to its quantity not yet returned) become the current bill as a return naming the
 * source bill, and the pay dialog refunds it. The dialog completes when the refund is paid
 * (success) or the pay dialog is left (failure).
 */
public class BillReturnDialogFragment extends BaseDialogFragment {
    private DialogFragmentBillReturnBinding binding;
    /**
     * Told false on cancel or when the pay dialog reports code 5, and true on code 6; it stays
     * null without arguments, and then nothing is told.
     */
    private AsyncCompleteBlockWithParcelable<Object> mCompleteBlock;
    private final ArrayList<SaleBill> mBills = new ArrayList<>();
    private final ArrayList<SaleFlow> mSaleFlows = new ArrayList<>();
    private final ArrayList<PayFlow> mPayFlows = new ArrayList<>();
    private TextRowAdapter<SaleBill> mBillAdapter;
    /**
     * Each adapter's mChecked holds ticked positions: selectBill keeps at most one on the bill
     * adapter, while taps toggle any number on the row adapter.
     */
    private TextRowAdapter<SaleFlow> mSaleFlowAdapter;
    private TextRowAdapter<PayFlow> mPayFlowAdapter;
    /**
     * The bill shown, or null when the list is empty or the position is out of range; onReturn
     * will not go on without it.
     */
    private SaleBill mSelectedBill;
    /**
     * Observer set by onReturn; it removes itself at code 5 or 6, or onDestroy removes it if the
     * dialog goes first.
     */
    private Disposable mPayEvent;

    public static BillReturnDialogFragment newInstance(AsyncCompleteBlockWithParcelable<Object> completeBlock) {
        // The block travels in the arguments bundle and initData reads it back, so it returns with
        // the fragment's arguments.
        Bundle args = new Bundle();
        args.putParcelable("completeBlock", completeBlock);
        BillReturnDialogFragment fragment = new BillReturnDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTheme();
        binding = DialogFragmentBillReturnBinding.inflate(inflater, container, false);
        initData();
        initView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Drops the pay observer if the dialog is destroyed before code 5 or 6 arrives, so a late
        // pay result no longer dismisses or completes it.
        GlobalEvent.removeObserve(mPayEvent);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            mCompleteBlock = getArguments().getParcelable("completeBlock");
        }
    }

    @Override
    protected void initView(View v) {
        binding.theTitleTextView.setText("按单退货");
        mBillAdapter = new TextRowAdapter<>(getActivity(), mBills, true,
                b -> b.billNo + "  " + ExtFunc.setEmptyIfNull(b.operDate));
        // A row reads code, name, price × qty = amount; the returned quantity is appended only
        // when returnQty is above 0.
        mSaleFlowAdapter = new TextRowAdapter<>(getActivity(), mSaleFlows, false,
                f -> String.format("%s  %s  %s × %s = %s%s", f.itemCode, f.itemName, ExtFunc.formatDoubleValueEx(f.price),
                        ExtFunc.formatDoubleValue4(f.qty), ExtFunc.formatDoubleValueEx(f.amount),
                        f.returnQty > 0 ? "  已退 " + ExtFunc.formatDoubleValue4(f.returnQty) : ""));
        mPayFlowAdapter = new TextRowAdapter<>(getActivity(), mPayFlows, false,
                p -> ExtFunc.setEmptyIfNull(p.paymentName) + "  " + ExtFunc.formatDoubleValueEx(p.payAmt));
        binding.theBillNoListView.setAdapter(mBillAdapter);
        binding.theSaleFlowListView.setAdapter(mSaleFlowAdapter);
        binding.thePayFlowListView.setAdapter(mPayFlowAdapter);

        binding.theBillNoListView.setOnItemClickListener((parent, view, position, id) -> selectBill(position));
        binding.theSaleFlowListView.setOnItemClickListener((parent, view, position, id) -> {
            // Tapping toggles the tick: remove returns false when the position wasn't ticked, so
            // it is added; a second tap removes it.
            if (!mSaleFlowAdapter.mChecked.remove(position)) {
                mSaleFlowAdapter.mChecked.add(position);
            }
            mSaleFlowAdapter.notifyDataSetChanged();
        });
        binding.theQueryButton.setOnClickListener(view -> query());
        binding.theCancelTextView.setOnClickListener(view -> {
            dismissAllowingStateLoss();
            if (mCompleteBlock != null) mCompleteBlock.onComplete(false, null, null);
        });
        binding.theReturnAllTextView.setOnClickListener(view -> onReturn(true));
        binding.theReturnTextView.setOnClickListener(view -> onReturn(false));
        // The list is filled as soon as the view is made, using whatever the search box holds.
        query();
    }

    void query() {
        mBills.clear();
        // The trimmed search text goes to DbLocal.querySaleBills, and the result replaces the list
        // rather than merging with it.
        mBills.addAll(DbLocal.querySaleBills(binding.theSearchTextEditText.getText().toString().trim()));
        mBillAdapter.notifyDataSetChanged();
        // Selects the first bill, or passes -1 to clear the detail panes when nothing matched.
        selectBill(mBills.isEmpty() ? -1 : 0);
    }

    void selectBill(int position) {
        mBillAdapter.mChecked.clear();
        // Row ticks are cleared so that positions from the previous bill cannot point into the new
        // bill's rows.
        mSaleFlowAdapter.mChecked.clear();
        mSaleFlows.clear();
        mPayFlows.clear();
        // Any position outside mBills, such as -1 from an empty query, leaves no bill selected and
        // the panes empty.
        mSelectedBill = position >= 0 && position < mBills.size() ? mBills.get(position) : null;
        if (mSelectedBill != null) {
            mBillAdapter.mChecked.add(position);
            mSaleFlows.addAll(DbLocal.getSaleFlows(mSelectedBill.billNo));
            mPayFlows.addAll(DbLocal.getPayFlows(mSelectedBill.billNo));
            // The count and total come from DbLocal queries for the bill, not from summing the
            // rows shown.
            binding.theTotalInfoTextView.setText(String.format("共 %s 件  合计 ￥%s",
                    ExtFunc.formatDoubleValue4(DbLocal.getBillItemQty(mSelectedBill.billNo)),
                    ExtFunc.formatDoubleValueEx(DbLocal.getBillTotalAmount(mSelectedBill.billNo))));
        } else {
            binding.theTotalInfoTextView.setText("");
        }
        // The payments block is hidden when the bill has no payment rows.
        binding.thePayFlowLayout.setVisibility(mPayFlows.isEmpty() ? View.GONE : View.VISIBLE);
        mBillAdapter.notifyDataSetChanged();
        mSaleFlowAdapter.notifyDataSetChanged();
        mPayFlowAdapter.notifyDataSetChanged();
    }

    /**
     * The rows to return: all rows or the tapped ones, each with the quantity not yet returned;
     * rows fully returned are left out.
     */
    ArrayList<SaleFlow> returnRows(boolean all) {
        ArrayList<SaleFlow> rows = new ArrayList<>();
        for (int i = 0; i < mSaleFlows.size(); i++) {
            if (!all && !mSaleFlowAdapter.mChecked.contains(i)) continue;
            SaleFlow src = mSaleFlows.get(i);
            // The remaining quantity is rounded to 4 places, so a float leftover such as 2 −
            // 1.9999999 becomes 0 and the row is skipped; qty 3 with returnQty 1 gives 2.
            double qty = ExtFunc.round(src.qty - src.returnQty, 4);
            if (qty <= 0) continue;
            SaleFlow row = new SaleFlow();
            row.itemId = src.itemId;
            row.hexItemId = src.hexItemId;
            row.itemCode = src.itemCode;
            row.itemName = src.itemName;
            row.categoryId = src.categoryId;
            row.clsNo = src.clsNo;
            row.brandNo = src.brandNo;
            row.originalPrice = src.originalPrice;
            row.price = src.price;
            row.qty = qty;
            // A full return keeps the stored amount; a partial one recomputes price × remaining to
            // 2 places, so price 4.5, qty 3 and returnQty 1 give 4.5 × 2 = 9.00.
            row.amount = qty == src.qty ? src.amount : ExtFunc.round(src.price * qty, 2);
            row.discountType = src.discountType;
            row.discount = src.discount;
            row.minPrice = src.minPrice;
            // Discount, price change, promotion and gift are switched off on the return row, while
            // the sold price and discount are carried over unchanged.
            row.discountAble = false;
            row.allowChangePrice = false;
            row.allowPromotion = false;
            row.allowGive = false;
            row.freshBit = src.freshBit;
            row.freshPrice = src.freshPrice;
            row.memberTimesCardId = "";
            row.plan_no = ExtFunc.setEmptyIfNull(src.plan_no);
            rows.add(row);
        }
        return rows;
    }

    void onReturn(boolean all) {
        if (mSelectedBill == null) {
            SylalinAlertDialog.show(getActivity(), "请先选择要退货的单据", null);
            return;
        }
        // Only a bill with saleWay 0 can be a source; any other sale way is refused as a return
        // bill.
        if (mSelectedBill.saleWay != 0) {
            SylalinAlertDialog.show(getActivity(), "退货单不能再退货", null);
            return;
        }
        ArrayList<SaleFlow> rows = returnRows(all);
        if (rows.isEmpty()) {
            // With all, an empty result means every row is already fully returned; otherwise
            // nothing was ticked, or only fully returned rows were.
            SylalinAlertDialog.show(getActivity(), all ? "该单据已全部退货" : "请选择要退货的商品", null);
            return;
        }
        SaleViewModel saleViewModel = new ViewModelProvider(requireActivity()).get(SaleViewModel.class);
        // The activity's shared current bill is changed in place, taking the source bill's number,
        // id and member, and is saved with DbSale before any row is added.
        SaleBill saleBill = saleViewModel.getSaleBillLiveData().getValue();
        saleBill.sourceBillNo = mSelectedBill.billNo;
        saleBill.sourceHexId = mSelectedBill.hexId;
        saleBill.memberId = mSelectedBill.memberId;
        saleBill.memberCode = mSelectedBill.memberCode;
        saleBill.memberName = mSelectedBill.memberName;
        DbSale.updateSaleBill(saleBill);
        // Sale way 1 marks the current bill as a return, so once kept it would be refused here as
        // a source.
        saleViewModel.setSaleWay(1);
        for (SaleFlow row : rows) {
            saleViewModel.addSaleFlow(row);
        }

        // Registered before the pay dialog opens: code 6 ends with success and code 5 with
        // failure, other codes are ignored, and the observer removes itself after the first of the
        // two.
        mPayEvent = GlobalEvent.addObserve(event -> {
            if (event.code == 6 || event.code == 5) {
                GlobalEvent.removeObserve(mPayEvent);
                dismissAllowingStateLoss();
                if (mCompleteBlock != null) mCompleteBlock.onComplete(event.code == 6, null, null);
            }
        });
        PayDialogFragment payDialogFragment = PayDialogFragment.newInstance(false);
        // The child fragment manager ties the pay dialog to this one, so removing this dialog also
        // removes the pay dialog.
        payDialogFragment.show(getChildFragmentManager(), payDialogFragment.getClass().getSimpleName());
    }
}
