/*
 * Lets the user resume or discard a bill suspended earlier. newInstance puts the complete block
 * into the arguments. initData reads it back and loads the bill numbers from DbSale, and initView
 * then builds both adapters over the two lists this class owns. mSelected holds one index into
 * mBillNos, and select keeps the adapter's checked mark and the rows in mSaleFlows in step with
 * it. Confirm closes the dialog and hands (true, billNo) to the block, and cancel hands (false,
 * null). Delete removes the bill from the database and from the list, then refreshes the shared
 * suspended-bill count.
 */
package com.sylalin.epos.sale;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.epos.dao.SaleBill;
import com.sylalin.epos.dao.SaleFlow;
import com.sylalin.epos.database.DbSale;
import com.sylalin.epos.databinding.DialogFragmentGetSuspendBillBinding;
import com.sylalin.epos.sale.adapter.SaleFlowAdapter;
import com.sylalin.epos.vm.SaleRepository;
import com.sylalin.http.AsyncCompleteBlockWithParcelable;
import com.sylalin.util.SylalinAlertDialog;

import java.util.ArrayList;

/**
 * Today's suspended bills: a bill number shows its rows; confirm reports the chosen number to
 * resume, delete throws the chosen bill away.
 */
public class SuspendBillDialogFragment extends BaseDialogFragment {
    private DialogFragmentGetSuspendBillBinding binding;
    private AsyncCompleteBlockWithParcelable<String> mCompleteBlock;
    /**
     * The bill-number adapter reads this list by reference, so changes show after
     * notifyDataSetChanged.
     */
    private final ArrayList<String> mBillNos = new ArrayList<>();
    /**
     * The row adapter reads this list by reference. select refills it.
     */
    private final ArrayList<SaleFlow> mSaleFlows = new ArrayList<>();
    private TextRowAdapter<String> mBillNoAdapter;
    private SaleFlowAdapter mSaleFlowAdapter;
    /**
     * -1 means no bill is selected. It stays -1 when there are no suspended bills, and it returns
     * to -1 after the last one is deleted.
     */
    private int mSelected = -1;

    public static SuspendBillDialogFragment newInstance(AsyncCompleteBlockWithParcelable<String> completeBlock) {
        Bundle args = new Bundle();
        // Kept in the arguments, where initData reads it back.
        args.putParcelable("completeBlock", completeBlock);
        SuspendBillDialogFragment fragment = new SuspendBillDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTheme();
        binding = DialogFragmentGetSuspendBillBinding.inflate(inflater, container, false);
        // initData must run before initView, because initView builds the bill-number adapter over
        // the list that initData fills.
        initData();
        initView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            mCompleteBlock = getArguments().getParcelable("completeBlock");
        }
        mBillNos.clear();
        mBillNos.addAll(DbSale.getSuspendBills());
    }

    @Override
    protected void initView(View v) {
        binding.theTitleTextView.setText("取单");
        mBillNoAdapter = new TextRowAdapter<>(getActivity(), mBillNos, true, s -> s);
        binding.theBillNoListView.setAdapter(mBillNoAdapter);
        // The adapter gets a new, empty SaleBill. The rows it shows are the suspended ones that
        // select loads.
        mSaleFlowAdapter = new SaleFlowAdapter(getActivity(), new SaleBill(), mSaleFlows, false);
        binding.theSaleFlowListView.setAdapter(mSaleFlowAdapter);
        binding.theBillNoListView.setOnItemClickListener((parent, view, position, id) -> select(position));
        binding.theCancelTextView.setOnClickListener(view -> {
            dismissAllowingStateLoss();
            if (mCompleteBlock != null) mCompleteBlock.onComplete(false, null, null);
        });
        binding.theConfirmTextView.setOnClickListener(view -> onConfirm());
        binding.theDeleteTextView.setOnClickListener(view -> onDelete());
        // The first bill is selected at once so its rows show. With no bills the row list stays
        // empty and mSelected stays -1.
        if (!mBillNos.isEmpty()) {
            select(0);
        }
    }

    void select(int position) {
        mSelected = position;
        // Clearing the set first keeps exactly one checked position, so only one bill is
        // highlighted.
        mBillNoAdapter.mChecked.clear();
        mBillNoAdapter.mChecked.add(position);
        mBillNoAdapter.notifyDataSetChanged();
        mSaleFlows.clear();
        // select(-1) after the last delete only empties the rows. The -1 still goes into mChecked,
        // where it matches no row.
        if (position >= 0 && position < mBillNos.size()) {
            mSaleFlows.addAll(DbSale.getSuspendSaleFlows(mBillNos.get(position)));
        }
        mSaleFlowAdapter.notifyDataSetChanged();
    }

    void onConfirm() {
        if (mSelected < 0 || mSelected >= mBillNos.size()) {
            SylalinAlertDialog.show(getActivity(), "请选择要取回的挂单", null);
            return;
        }
        String billNo = mBillNos.get(mSelected);
        dismissAllowingStateLoss();
        if (mCompleteBlock != null) mCompleteBlock.onComplete(true, billNo, null);
    }

    void onDelete() {
        if (mSelected < 0 || mSelected >= mBillNos.size()) {
            SylalinAlertDialog.show(getActivity(), "请选择要删除的挂单", null);
            return;
        }
        // remove(int) takes the entry out by index and returns that bill number, which is then
        // deleted from the database.
        DbSale.removeSuspendBill(mBillNos.remove(mSelected));
        SaleRepository.shareInstance().refreshSuspendBillCount();
        // After a delete the first bill is selected again. For example, deleting index 2 of 4
        // selects index 0, not the bill that followed.
        select(mBillNos.isEmpty() ? -1 : 0);
    }
}
