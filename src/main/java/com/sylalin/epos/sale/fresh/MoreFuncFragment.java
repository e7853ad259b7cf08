/*
 * Builds a fixed list of named Runnables and shows them as a four-column grid, where tapping a
 * cell runs its Runnable. Most Runnables go through post, which sends the close code 14 and then
 * the entry's own code through GlobalEvent, so the panel closes before the host acts. The picture
 * switch flips a stored setting and posts 26 with the new value. The printer toggle writes its
 * state and updates a tip line at once. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.sylalin.epos.sale.fresh;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.common.GlobalEvent;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.databinding.AdapterMoreFuncFreshBinding;
import com.sylalin.epos.databinding.FragmentMoreFuncFreshBinding;
import com.sylalin.epos.pojo.WeiXinOrder;
import com.sylalin.epos.rxbus.RxBus;
import com.sylalin.epos.rxbus.RxBusWxOrderEvent;
import com.sylalin.epos.sale.WxOrderDialogFragment;
import com.sylalin.http.AsyncCompleteBlockWithParcelable;
import com.sylalin.printer.PrinterUtils;
import com.sylalin.util.GridLayoutManagerWrapper;
import com.trello.rxlifecycle4.components.support.RxFragment;

import java.util.ArrayList;

/**
 * The more-functions panel of the fresh sale screen. Each entry posts the GlobalEvent code its
 * host carries out: FreshMainActivity opens stocktaking (15), the loss report (17), prepackaged
 * labels (20), the date clearance (28), the stored-item and stored-suit dialogs (38, 39, 44), the
 * return dialog (43), score orders (47) and the lock screen (48); FreshSaleFragment takes the
 * preorders (51), the write-off (54) and the item picture switch (26). The panel also switches
 * receipt printing and opens the WeChat orders, whose count it shows. Every entry closes the
 * panel first (14).
 */
public class MoreFuncFragment extends RxFragment {
    private FragmentMoreFuncFreshBinding binding;
    /**
     * Filled in initData and handed by reference to EntryAdapter, so the two share one list. The
     * order of the adds is the order of the grid.
     */
    private final ArrayList<Entry> mEntries = new ArrayList<>();

    /** One entry of the panel: its name and what it does. */
    static class Entry {
        final String name;
        final Runnable action;

        Entry(String name, Runnable action) {
            this.name = name;
            this.action = action;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentMoreFuncFreshBinding.inflate(inflater, container, false);
        // initData must run before initView, because initView gives mEntries to the adapter.
        initData();
        initView();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the fragment holds no view once its view is gone; code that runs later must
        // not touch binding.
        binding = null;
    }

    private void initData() {
        // Cleared first so that a rebuilt view does not add every entry twice.
        mEntries.clear();
        mEntries.add(new Entry("快速盘点", () -> post(15)));
        mEntries.add(new Entry("快速报损", () -> post(17)));
        mEntries.add(new Entry("预包装打印", () -> post(20)));
        mEntries.add(new Entry("日清单", () -> post(28)));
        mEntries.add(new Entry("储值项目充值", () -> post(38)));
        mEntries.add(new Entry("储值项目使用", () -> post(39)));
        mEntries.add(new Entry("储值套餐充值", () -> post(44)));
        mEntries.add(new Entry("退货单", () -> post(43)));
        mEntries.add(new Entry("积分订单", () -> post(47)));
        mEntries.add(new Entry("微订单", this::onWeiXinOrder));
        mEntries.add(new Entry("预订/发货", () -> post(51)));
        mEntries.add(new Entry("扫码核销", () -> post(54)));
        // The label is chosen once, from the setting at build time, so it names what a tap will
        // do: it offers to hide the pictures while they are shown. It changes only when the
        // panel's view is built again.
        mEntries.add(new Entry(GCFunc.isFreshModeDisplayImage() ? "隐藏商品图片" : "显示商品图片", this::onSwitchDisplayImage));
        mEntries.add(new Entry("锁屏", () -> post(48)));
    }

    private void initView() {
        binding.theCancelButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // Posts only the close code.
        binding.theCancelButton.setOnClickListener(v -> GlobalEvent.post(14, null));

        boolean printerEnable = GCFunc.isPrinterEnable();
        binding.theEnablePrinterToggleButton.setChecked(printerEnable);
        updatePrinterTip(printerEnable);
        // The listener is attached after setChecked, so setting the initial state neither logs an
        // entry nor writes the setting again.
        binding.theEnablePrinterToggleButton.setOnCheckedChangeListener((view, isChecked) -> {
            DbBase.addOperatorLog(isChecked ? "开启打印小票" : "关闭打印小票");
            GCFunc.setPrinterEnable(isChecked);
            updatePrinterTip(isChecked);
        });

        binding.theFunctionRecyclerView.setLayoutManager(new GridLayoutManagerWrapper(getActivity(), 4, GridLayoutManager.VERTICAL, false));
        binding.theFunctionRecyclerView.setAdapter(new EntryAdapter(getActivity(), mEntries));
    }

    private void updatePrinterTip(boolean printerEnable) {
        // With no printer set, the tip says so whatever the toggle holds.
        if (GCFunc.getPrinter() == PrinterUtils.PRINTER_NONE) {
            binding.thePrinterTipTextView.setText("未设置小票打印机");
        } else {
            binding.thePrinterTipTextView.setText(printerEnable ? "结账后打印小票" : "结账后不打印小票");
        }
    }

    private static void post(int code) {
        // The close code is posted first and the action code after it.
        GlobalEvent.post(14, null);
        GlobalEvent.post(code, null);
    }

    private void onSwitchDisplayImage() {
        // Reads the stored value and writes its inverse. The new value goes out with code 26, so
        // the receiver need not read the setting again.
        boolean displayImage = !GCFunc.isFreshModeDisplayImage();
        GCFunc.setFreshModeDisplayImage(displayImage);
        GlobalEvent.post(26, displayImage);
    }

    private void onWeiXinOrder() {
        DbBase.addOperatorLog("微订单");
        // Closes the panel before the dialog opens. If the fragment has no activity, nothing more
        // happens.
        GlobalEvent.post(14, null);
        if (getActivity() == null) {
            return;
        }
        WxOrderDialogFragment.newInstance(new AsyncCompleteBlockWithParcelable<WeiXinOrder>() {
            @Override
            public void onComplete(boolean success, WeiXinOrder order, String errMessage) {
                // The order count is cleared whenever the dialog completes; a taken order goes to
                // checkout on the sale screen.
                GCFunc.setWxOrderNum(0);
                if (success) {
                    RxBus.getInstance().post(new RxBusWxOrderEvent());
                }
            }
        }).show(getActivity().getSupportFragmentManager(), null);
    }

    static class EntryAdapter extends RecyclerView.Adapter<EntryAdapter.ViewHolder> {
        private final Context mContext;
        private final ArrayList<Entry> mEntries;

        EntryAdapter(Context context, ArrayList<Entry> entries) {
            mContext = context;
            mEntries = entries;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(AdapterMoreFuncFreshBinding.inflate(LayoutInflater.from(mContext), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Entry entry = mEntries.get(position);
            holder.binding.theTextView.setText(entry.name);
            holder.binding.theTextView.setGravity(Gravity.CENTER);
            holder.binding.theTextView.setTextColor(Color.BLACK);
            // The WeChat order entry shows how many new orders have come in.
            int badge = "微订单".equals(entry.name) ? GCFunc.getWxOrderNum() : 0;
            holder.binding.theBadgeTextView.setVisibility(badge > 0 ? View.VISIBLE : View.GONE);
            holder.binding.theBadgeTextView.setText(String.valueOf(badge));
            holder.binding.getRoot().setOnClickListener(v -> {
                int index = holder.getAdapterPosition();
                // The position is read at tap time, and NO_POSITION is ignored.
                if (index != RecyclerView.NO_POSITION) {
                    mEntries.get(index).action.run();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mEntries.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            final AdapterMoreFuncFreshBinding binding;

            ViewHolder(AdapterMoreFuncFreshBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
