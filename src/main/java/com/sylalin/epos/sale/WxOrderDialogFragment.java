/*
 * Lists the tenant's mall orders for a date range and an optional order number, and shows the rows
 * of the chosen order. The chosen order can be turned into the current sale or cancelled on the
 * server. The complete block comes in through the arguments, and complete calls it at most once,
 * guarded by mCompleted. Confirming sends (true, order), and the close view sends (false, null).
 * The two TextAdapters read mOrders and mSaleFlows by reference. selectOrder sets mSelectedOrder,
 * and both order actions read it. HTTP and date-picker callbacks that arrive after onDestroyView
 * find binding null and leave the views alone.
 */
package com.sylalin.epos.sale;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sylalin.epos.ApplicationEx;
import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.dao.SaleBill;
import com.sylalin.epos.dao.SaleFlow;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.database.DbSale;
import com.sylalin.epos.databinding.DialogFragmentWxOrderBinding;
import com.sylalin.epos.databinding.SimpleListItemUserBinding;
import com.sylalin.epos.pojo.WeiXinOrder;
import com.sylalin.epos.vm.SaleViewModel;
import com.sylalin.http.AsyncCompleteBlockWithParcelable;
import com.sylalin.http.GCD;
import com.sylalin.http.Http;
import com.sylalin.http.HttpResultCode;
import com.sylalin.http.NullStringToEmptyAdapterFactory;
import com.sylalin.printer.PrinterUtils;
import com.sylalin.util.DatePickerDialogFragment;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.ProgressFragment;
import com.sylalin.util.SylalinAlertDialog;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The WeChat shop orders of the tenant (client/ClientWechatMall/OrderQuery) in a period or by
 * order number. A picked order shows its rows; confirming it puts the rows on the current (empty)
 * bill at the order's prices, marks the bill with the order number, prints the order slip when
 * the printer is on, closes the box and hands the order to the block, so that the sale screen
 * goes on to payment. An order can also be cancelled (client/ClientWechatMall/OrderCancel).
 * Closing the box hands (false, null) to the block.
 */
public class WxOrderDialogFragment extends BaseDialogFragment {
    private DialogFragmentWxOrderBinding binding;
    private AsyncCompleteBlockWithParcelable<WeiXinOrder> mCompleteBlock;
    /**
     * The order adapter reads this list by reference. Each query refills it, and a successful
     * cancel removes one entry.
     */
    private final ArrayList<WeiXinOrder> mOrders = new ArrayList<>();
    /**
     * The order that the confirm and cancel buttons act on. It is null when the list is empty.
     */
    private WeiXinOrder mSelectedOrder;
    private TextAdapter<WeiXinOrder> mOrderAdapter;
    private TextAdapter<SaleFlow> mSaleFlowAdapter;
    private final ArrayList<SaleFlow> mSaleFlows = new ArrayList<>();
    /**
     * The first complete call sets this flag, so the block hears only one result even if close and
     * confirm both fire.
     */
    private boolean mCompleted;

    public static WxOrderDialogFragment newInstance(AsyncCompleteBlockWithParcelable<WeiXinOrder> completeBlock) {
        WxOrderDialogFragment fragment = new WxOrderDialogFragment();
        Bundle args = new Bundle();
        // Kept in the arguments, where initData reads it back.
        args.putParcelable("completeBlock", completeBlock);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTheme();
        binding = DialogFragmentWxOrderBinding.inflate(inflater, container, false);
        // initData runs first, so mCompleteBlock is set before any view action can reach complete.
        initData();
        initView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        if (args != null) {
            mCompleteBlock = args.getParcelable("completeBlock");
        }
    }

    @Override
    protected void initView(View v) {
        setFrameRatio(0.9, 0.9);
        binding.theTitleTextView.setText("微订单");
        // The category strip of the layout has no use in this dialog and is hidden.
        binding.theClsScrollView.setVisibility(View.GONE);
        binding.theClsLayout.setVisibility(View.GONE);

        // Both ends of the range start at today, so the opening query covers only today's orders.
        String today = ExtFunc.getDateStr(new Date(), "yyyy-MM-dd");
        binding.theBeginTimeEditText.setText(today);
        binding.theEndTimeEditText.setText(today);
        // The date boxes are not focusable, so a tap opens the date picker instead of the
        // keyboard. Dates change only through pickDate.
        binding.theBeginTimeEditText.setFocusable(false);
        binding.theEndTimeEditText.setFocusable(false);
        binding.theBeginTimeEditText.setOnClickListener(view -> pickDate(binding.theBeginTimeEditText));
        binding.theEndTimeEditText.setOnClickListener(view -> pickDate(binding.theEndTimeEditText));

        // Each order takes three lines: its number, its date, then the member name and the real
        // amount.
        mOrderAdapter = new TextAdapter<>(mOrders, order -> String.format("%s\n%s\n%s  ￥%s",
                ExtFunc.setEmptyIfNull(order.billNo), ExtFunc.setEmptyIfNull(order.operDate),
                ExtFunc.setEmptyIfNull(order.memberName), ExtFunc.formatDoubleValueEx(order.realAmount)));
        binding.theWxOrderGridView.setAdapter(mOrderAdapter);
        binding.theWxOrderGridView.setOnItemClickListener((parent, view, position, id) -> selectOrder(mOrders.get(position)));

        // Each row takes one line: item code and name, then quantity times price equals amount.
        mSaleFlowAdapter = new TextAdapter<>(mSaleFlows, flow -> String.format("%s %s  %s x %s = %s",
                ExtFunc.setEmptyIfNull(flow.itemCode), ExtFunc.setEmptyIfNull(flow.itemName),
                ExtFunc.formatDoubleValue(flow.qty), ExtFunc.formatDoubleValueEx(flow.price),
                ExtFunc.formatDoubleValueEx(flow.amount)));
        binding.theSaleFlowListView.setAdapter(mSaleFlowAdapter);

        binding.theQueryButton.setOnClickListener(view -> onQuery());
        binding.theConfirmOrderButton.setOnClickListener(view -> onConfirmOrder());
        binding.theCancelOrderButton.setOnClickListener(view -> onCancelOrder());
        binding.theCancelTextView.setOnClickListener(view -> {
            dismissAllowingStateLoss();
            complete(false, null, null);
        });

        // The first query runs as the dialog opens, using today's range and the order-number box.
        onQuery();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing binding is the signal that the query, cancel and date callbacks check before
        // touching the views.
        binding = null;
    }

    private void pickDate(android.widget.EditText target) {
        DatePickerDialogFragment.newInstance(new AsyncCompleteBlockWithParcelable<Date>() {
            @Override
            public void onComplete(boolean success, Date data, String errMessage) {
                // A date picked after the view is gone is dropped.
                if (success && binding != null) {
                    target.setText(ExtFunc.getDateStr(data, "yyyy-MM-dd"));
                }
            }
        }).show(getChildFragmentManager(), null);
    }

    void onQuery() {
        FragmentActivity activity = getActivity();
        try {
            JSONObject param = new JSONObject();
            // The day strings are widened to whole days. A begin and end on the same day cover
            // 00:00:00 through 23:59:59 of it.
            param.put("BeginDate", binding.theBeginTimeEditText.getText().toString().trim() + " 00:00:00");
            param.put("EndDate", binding.theEndTimeEditText.getText().toString().trim() + " 23:59:59");
            // A blank order number is sent as an empty string next to the date range.
            param.put("OrderNo", binding.theOrderNoEditText.getText().toString().trim());
            ProgressFragment progress = ProgressFragment.show(activity, "正在查询微订单...");
            Http.asyncPost(ApplicationEx.fullUrl("client/ClientWechatMall/OrderQuery"), param, true, (code, data, message) -> {
                progress.dismissAllowingStateLoss();
                // The progress box is closed even when the view is gone. After that, nothing else
                // runs.
                if (binding == null) return;
                if (code != HttpResultCode.SUCCESS) {
                    SylalinAlertDialog.show(activity, "微订单查询失败", message);
                    return;
                }
                try {
                    List<WeiXinOrder> orders = new ArrayList<>();
                    // A missing or null Orders field gives an empty list, which clears the order
                    // list and the rows.
                    if (!data.isNull("Orders")) {
                        orders = new GsonBuilder()
                                .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<WeiXinOrder>())
                                .create()
                                .fromJson(data.getJSONArray("Orders").toString(), new TypeToken<List<WeiXinOrder>>() {
                                }.getType());
                    }
                    mOrders.clear();
                    mOrders.addAll(orders);
                    mOrderAdapter.notifyDataSetChanged();
                    // Each query resets the choice to the first order, or to none when there are
                    // no orders.
                    selectOrder(mOrders.isEmpty() ? null : mOrders.get(0));
                } catch (Exception e) {
                    e.printStackTrace();
                    SylalinAlertDialog.show(activity, "微订单查询失败", ExtFunc.getExceptionTrace(e));
                }
            });
        } catch (Exception e) {
            // Only a failure while building the parameters or starting the request lands here. It
            // is printed and nothing is shown.
            e.printStackTrace();
        }
    }

    private void selectOrder(WeiXinOrder order) {
        mSelectedOrder = order;
        // The adapter matches by identity, so the order passed in must be the very object held in
        // mOrders.
        mOrderAdapter.setSelected(order);
        mSaleFlows.clear();
        // An order without saleFlows shows an empty row list.
        if (order != null && order.saleFlows != null) {
            mSaleFlows.addAll(order.saleFlows);
        }
        mSaleFlowAdapter.notifyDataSetChanged();
    }

    /**
     * Puts the picked order on the current bill. The bill must be empty, and every row's item
     * must be in the local archive, else nothing is added.
     */
    void onConfirmOrder() {
        FragmentActivity activity = getActivity();
        WeiXinOrder order = mSelectedOrder;
        if (order == null) {
            SylalinAlertDialog.show(activity, "请选择微订单", null);
            return;
        }
        // Scoped to the activity, so this is the same SaleViewModel instance as the one other
        // activity-scoped users get.
        SaleViewModel saleViewModel = new ViewModelProvider(requireActivity()).get(SaleViewModel.class);
        ArrayList<SaleFlow> current = saleViewModel.getSaleFlowLiveData().getValue();
        // Orders go only onto an empty bill. A null row list counts as empty.
        if (current != null && !current.isEmpty()) {
            SylalinAlertDialog.show(activity, "当前销售单未完成", "请先完成或清除当前销售单再处理微订单");
            return;
        }
        if (order.saleFlows == null || order.saleFlows.isEmpty()) {
            SylalinAlertDialog.show(activity, "微订单没有商品", null);
            return;
        }
        // All rows are built first and added only after every item resolves, so one unknown item
        // leaves the bill untouched.
        ArrayList<SaleFlow> rows = new ArrayList<>();
        for (SaleFlow flow : order.saleFlows) {
            ItemInfo itemInfo = DbBase.getItemInfo(flow.itemCode);
            if (itemInfo == null) {
                SylalinAlertDialog.show(activity, "商品不存在", "本机商品档案中没有 " + flow.itemCode + " " + ExtFunc.setEmptyIfNull(flow.itemName) + "\n请先下载数据");
                return;
            }
            rows.add(orderRow(itemInfo, flow));
        }
        for (SaleFlow row : rows) {
            saleViewModel.addSaleFlow(row);
        }
        // The bill is read after the rows are added. A null bill gets no order number, and the
        // rows stay added.
        SaleBill saleBill = saleViewModel.getSaleBillLiveData().getValue();
        if (saleBill != null) {
            saleBill.wechatMallSheetNo = order.billNo;
            DbSale.updateSaleBill(saleBill);
        }
        DbBase.addOperatorLog("微订单确认:" + order.billNo);

        // The printer is set up asynchronously and the slip prints on a background thread. The
        // dialog closes without waiting, and a printer that fails to open only skips the slip.
        if (GCFunc.isPrinterEnable()) {
            PrinterUtils.initPrinter(activity, (success, printer, message) -> {
                if (success && printer != null) {
                    GCD.dispatch_async_in_thread(() -> {
                        printer.printWxOrder(order);
                        printer.Close();
                    });
                }
            });
        }
        // The dialog closes first, then complete hands the order to the block.
        dismissAllowingStateLoss();
        complete(true, order, null);
    }

    /** A bill row of the item at the order's price and quantity. */
    private static SaleFlow orderRow(ItemInfo itemInfo, SaleFlow flow) {
        SaleFlow row = new SaleFlow();
        row.itemId = itemInfo.ID;
        row.itemCode = itemInfo.itemCode;
        row.itemName = itemInfo.itemName;
        row.categoryId = itemInfo.categoryId;
        row.clsNo = itemInfo.categoryCode;
        row.brandNo = itemInfo.brandCode;
        row.minPrice = itemInfo.minPrice;
        row.discountAble = itemInfo.allowDiscount;
        row.allowMemberDiscount = itemInfo.allowMemberDiscount;
        row.allowPromotion = itemInfo.allowPromotion;
        row.allowGive = itemInfo.allowGive;
        row.allowChangePrice = itemInfo.allowChangePrice;
        // originalPrice comes from the local archive, while price, qty and amount come from the
        // order.
        row.originalPrice = itemInfo.salePrice;
        row.price = flow.price;
        row.qty = flow.qty;
        // The order's amount is used when it is non-zero. Otherwise price times quantity is
        // rounded to 2 places, so 3.5 x 3 gives 10.5.
        row.amount = flow.amount != 0 ? flow.amount : ExtFunc.round(flow.price * flow.qty, 2);
        row.discount = 100;
        row.discountType = flow.discountType;
        row.memberTimesCardId = "";
        row.plan_no = "";
        return row;
    }

    void onCancelOrder() {
        FragmentActivity activity = getActivity();
        WeiXinOrder order = mSelectedOrder;
        if (order == null) {
            SylalinAlertDialog.show(activity, "请选择微订单", null);
            return;
        }
        // The server call goes out only after the user picks the cancel-order choice in the ask
        // box.
        SylalinAlertDialog.ask(activity, "取消微订单", "确认取消订单 " + order.billNo + "？", "返回", null, "取消订单", () -> {
            try {
                JSONObject param = new JSONObject();
                param.put("OrderNo", order.billNo);
                ProgressFragment progress = ProgressFragment.show(activity, "请稍候...");
                Http.asyncPost(ApplicationEx.fullUrl("client/ClientWechatMall/OrderCancel"), param, true, (code, data, message) -> {
                    progress.dismissAllowingStateLoss();
                    if (code != HttpResultCode.SUCCESS) {
                        SylalinAlertDialog.show(activity, "取消微订单失败", message);
                        return;
                    }
                    // The log is written whenever the server accepts, even if the view is gone.
                    // Only the list update needs binding.
                    DbBase.addOperatorLog("微订单取消:" + order.billNo);
                    if (binding == null) return;
                    // The same object read at the start is removed, and the choice moves to the
                    // first remaining order, if any.
                    mOrders.remove(order);
                    mOrderAdapter.notifyDataSetChanged();
                    selectOrder(mOrders.isEmpty() ? null : mOrders.get(0));
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void complete(boolean success, WeiXinOrder order, String message) {
        // Calls after the first one are ignored.
        if (mCompleted) return;
        mCompleted = true;
        if (mCompleteBlock != null) {
            mCompleteBlock.onComplete(success, order, message);
        }
    }

    /** One line of text per entry; the selected entry is highlighted. */
    private class TextAdapter<T> extends BaseAdapter {
        private final List<T> mValues;
        private final Formatter<T> mFormatter;
        private T mSelected;

        TextAdapter(List<T> values, Formatter<T> formatter) {
            mValues = values;
            mFormatter = formatter;
        }

        void setSelected(T selected) {
            // The object itself is stored, and getView compares against it by identity.
            mSelected = selected;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mValues.size();
        }

        @Override
        public T getItem(int position) {
            return mValues.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is rebound with bind, and otherwise a new row is inflated.
            SimpleListItemUserBinding row = convertView == null
                    ? SimpleListItemUserBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
                    : SimpleListItemUserBinding.bind(convertView);
            T value = mValues.get(position);
            row.text1.setText(mFormatter.format(value));
            // Only the identical selected object is highlighted. Null entries never are, and every
            // other row is reset to transparent.
            row.text1.setBackgroundColor(value != null && value == mSelected ? Color.parseColor("#FFBBDEFB") : Color.TRANSPARENT);
            return row.getRoot();
        }
    }

    private interface Formatter<T> {
        String format(T value);
    }
}
