/*
 * Runs the cashier's main screen: a side navigation list and a row of header buttons drive one
 * fragment container, and the background work (clock tick, bill upload service, network receiver,
 * push service and order badge subscription) starts once the first layout pass is idle. Navigation
 * goes through navigationReplace, navigationAdd and the pop methods, which keep mFragmentStack and
 * mCurrentFragment in step with the fragment manager. Fragment tags are always the fragment's
 * simple class name, and shouldNavigate and back handling compare against them. onDestroy undoes
 * the service binding, receiver and bus subscription that initService sets up.
 */
package com.sylalin.epos.frame;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding4.view.RxView;
import com.jakewharton.rxbinding4.widget.RxAdapterView;
import com.sylalin.epos.ArtificialVM.Agreement;
import com.sylalin.epos.BaseActivity;
import com.sylalin.epos.ItemInfo.ItemInfoFragment;
import com.sylalin.epos.ItemInfo.XyItemInfoFragment;
import com.sylalin.epos.R;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.dao.Operator;
import com.sylalin.epos.dao.UserLoginInfo;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.databinding.ActivityMainBinding;
import com.sylalin.epos.pojo.MainNavItem;
import com.sylalin.epos.pojo.WeiXinOrder;
import com.sylalin.epos.rxbus.RxBus;
import com.sylalin.epos.rxbus.RxBusBackPressedEvent;
import com.sylalin.epos.rxbus.RxBusObjectEvent;
import com.sylalin.epos.rxbus.RxBusWxOrderEvent;
import com.sylalin.epos.sale.QrcodePopupWindow;
import com.sylalin.epos.sale.WxOrderDialogFragment;
import com.sylalin.epos.service.BillUploadService;
import com.sylalin.epos.service.BillUploadServiceBinder;
import com.sylalin.epos.service.PushService;
import com.sylalin.epos.vm.SaleViewModel;
import com.sylalin.http.AsyncCompleteBlockWithParcelable;
import com.sylalin.http.GCD;
import com.sylalin.printer.PrinterUtils;
import com.sylalin.util.AJTextToSpeech;
import com.sylalin.util.DensityAutoAdjust;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.Log;
import com.sylalin.util.NetworkChangeReceiver;
import com.sylalin.util.SylalinAlertDialog;
import com.trello.rxlifecycle4.components.support.RxFragment;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class MainActivity extends BaseActivity {
    /**
     * Lambdas and anonymous classes below use this field so that they refer to the activity, not
     * to the inner object.
     */
    MainActivity thisRef = this;

    SaleViewModel saleViewModel;

    ActivityMainBinding binding;
    MainNavAdapter mMainNavAdapter;
    /**
     * Adapter positions index this list, so the click handler in initEvent can look up the item
     * name by position.
     */
    ArrayList<MainNavItem> mMainNavItems = MainNavItem.list();

    UserLoginInfo mUserLoginInfo;
    /**
     * Time in milliseconds of the last back press outside the sale screen; starting at 0 makes the
     * first press always show the toast, because now - 0 is greater than 3000.
     */
    private long mBackPressedTime = 0;
    private ServiceConnection mBillUploadConn;
    private NetworkChangeReceiver mNetworkChangeReceiver;
    private Disposable mWxDisposable;
    /**
     * Fragments currently in the container, with the last entry on top; navigationReplace resets
     * it to one entry, navigationAdd pushes, and navigationPop drops the last entry.
     */
    public ArrayList<RxFragment> mFragmentStack = new ArrayList<>();
    /**
     * Most recently shown fragment; it stays null until initView adds the first one, and its tag
     * decides back handling and whether navigation is skipped.
     */
    public RxFragment mCurrentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.debug(getClass().getSimpleName() + " onCreate");
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        saleViewModel = new ViewModelProvider(this).get(SaleViewModel.class);

        //添加到 myQueue.addIdleHandler 是等 activity 布局完成后再执行点耗时操作
        Looper.myQueue().addIdleHandler(() -> {
            // The order matters: initData creates the adapter and loads login info that initView
            // reads, initEvent subscribes to views that initView configures, and initService
            // starts last.
            initData();
            initView();
            initEvent();
            initService();

            //检测是否有安装可用的浏览器
            try {
                // The agreement dialog opens the policy link in a browser, so the check runs only
                // when one exists; any exception is printed and swallowed so the speech preload
                // still runs.
                if (ExtFunc.existsExplorer(thisRef))
                    checkAgreement();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            //文字转语音资源文件预加载
            if (GCFunc.isUseTts()) {
                new AJTextToSpeech(thisRef).preInit();
            }
            // Returning false tells the message queue to drop this idle handler, so the whole
            // setup runs only once.
            return false;
        });
    }

    @Override
    protected void initData() {
        mMainNavAdapter = new MainNavAdapter(thisRef, mMainNavItems);
        // May be null; initView and onOpenDrawer both handle a missing login.
        mUserLoginInfo = DbBase.getUserLoginInfo();
    }

    @Override
    protected void initView() {
        // Clears any leftover fragments first, so the sale screen becomes the only and bottom
        // entry of the stack.
        navigationClear();
        navigationAdd(new SaleFragmentEx());

        // Alpha 0x74 dims the "more" entry while it is unselected; navigationReplace applies the
        // same values for every fragment except the more page.
        binding.theMoreTextView.setTextColor(Color.parseColor("#74FFFFFF"));
        binding.theMoreImageView.setAlpha(0.74f);
        binding.theMoreLayout.setSelected(false);

        binding.theNavListView.setAdapter(mMainNavAdapter);
        binding.theNavListView.setFocusable(false);

        // Product type 10 and 14 each get their own edition prefix; any other value falls through
        // to the standard prefix.
        switch (GCFunc.getProductType()) {
            case 10:
                binding.theNavigationLayout.theEditionTextView.setText(String.format("%s%s", "星耀 v", "2.0.43"));
                break;
            case 14:
                binding.theNavigationLayout.theEditionTextView.setText(String.format("%s%s", "星云 v", "2.0.43"));
                break;
            default:
                binding.theNavigationLayout.theEditionTextView.setText(String.format("%s%s", "标准版 v", "2.0.43"));
                break;
        }

        // Without a stored login, the header shows placeholder text asking the cashier to log in
        // again.
        if (mUserLoginInfo != null) {
            binding.theNavigationLayout.theBranchNameTextView.setText(mUserLoginInfo.branchName);
            binding.theNavigationLayout.theCashierTextView.setText(mUserLoginInfo.operatorName);
        } else {
            binding.theNavigationLayout.theBranchNameTextView.setText("登录异常");
            binding.theNavigationLayout.theCashierTextView.setText("请重新登录");
        }

        // Sets the starting network icon only; later changes arrive through the receiver
        // registered in initService.
        if (NetworkChangeReceiver.isNetworkAvailable(thisRef)) {
            binding.theNavigationLayout.theNetworkStateImageView.setImageResource(R.mipmap.wifi);
        } else {
            binding.theNavigationLayout.theNetworkStateImageView.setImageResource(R.mipmap.wifi_off);
        }

        if (GCFunc.isPrinterEnable()) {
            binding.theNavigationLayout.thePrinterStateTextView.setImageResource(R.mipmap.ic_printer_open);
        } else {
            binding.theNavigationLayout.thePrinterStateTextView.setImageResource(R.mipmap.ic_printer_close);
        }
    }

    @Override
    protected void initEvent() {
        //主导航切换事件
        RxAdapterView.itemClicks(binding.theNavListView).subscribe(position -> {
            onMainNavClicked(mMainNavItems.get(position).name);
            mMainNavAdapter.setSelectIndex(position);
            mMainNavAdapter.notifyDataSetChanged();
        });

        //退出按钮事件
        RxView.clicks(binding.theNavigationLayout.theExitTextView)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(unit -> onExit());

        //开钱箱事件
        RxView.clicks(binding.theNavigationLayout.theDrawerTextView)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(unit -> onOpenDrawer());

        //微订单事件
        RxView.clicks(binding.theNavigationLayout.theWxOrderTextView)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(unit -> onWeiXinOrder());

        //切换销售界面显示样式
        RxView.clicks(binding.theNavigationLayout.theViewModeTextView)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(unit -> onChangeViewMode());

        //启用／禁用打印机
        RxView.clicks(binding.theNavigationLayout.thePrinterStateTextView)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(unit -> onChangePrinterState());

        // Like the other header buttons, clicks pass through throttleFirst, so after one click any
        // further click within 600 ms is dropped and a double tap cannot open two dialogs.
        RxView.clicks(binding.theNavigationLayout.theCustomerServiceTextView)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(unit -> onShowCustomerServiceQrcode());

        //跳转到更多
        RxView.clicks(binding.theMoreLayout)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(unit -> {
                    // The more page is only created when it is not already current;
                    // navigationReplace then highlights the more entry and clears the list
                    // selection.
                    if (shouldNavigate(MoreFunFragment.class.getSimpleName()))
                        navigationReplace(new MoreFunFragment());
                });
    }

    private void initService() {
        //启动时间显示
        mHandler.postDelayed(mTimeDisplayRunnable, 1000);

        //启动上传收银数据线程
        Intent intent = new Intent(thisRef, BillUploadService.class);
        // Starting the service before binding it means the upload service is both started and
        // bound, so under standard Android rules it keeps running after onDestroy unbinds.
        startService(intent);

        mBillUploadConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The listener is set before run() so upload progress is logged from the first
                // bill; both callbacks only log.
                BillUploadServiceBinder binder = (BillUploadServiceBinder) service;
                binder.setListener(new BillUploadServiceBinder.Listener() {
                    @Override
                    public void onUploading(String billCode) {
                        Log.debug("uploading sale bill " + billCode);
                    }

                    @Override
                    public void onUploadFailed(String billCode, String errMessage) {
                        Log.debug("upload sale bill " + billCode + " failed: " + errMessage);
                    }
                });
                binder.run();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        // The connection is kept in a field because onDestroy must pass the same object to
        // unbindService.
        bindService(intent, mBillUploadConn, Context.BIND_AUTO_CREATE);

        //针对网络状态进行处理
        IntentFilter filter = new IntentFilter();
        // Connectivity broadcasts drive the same wifi and wifi_off icons that initView chose at
        // start.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mNetworkChangeReceiver = new NetworkChangeReceiver();
        mNetworkChangeReceiver.setNetworkChangeListener(isAvailable -> {
            if (isAvailable) {
                binding.theNavigationLayout.theNetworkStateImageView.setImageResource(R.mipmap.wifi);
            } else {
                binding.theNavigationLayout.theNetworkStateImageView.setImageResource(R.mipmap.wifi_off);
            }
        });
        registerReceiver(mNetworkChangeReceiver, filter);

        // The push service is not started when the device model string contains "x86".
        if (!Build.MODEL.contains("x86")) {
            Intent pushService = new Intent(thisRef, PushService.class);
            startService(pushService);
        }

        //RxJava+Rxbus注册广播，微订单获取
        mWxDisposable = RxBus.getInstance()
                .toObservable(RxBusObjectEvent.class)
                .map(rxBusObjectEvent -> rxBusObjectEvent)
                .subscribe(rxBusObjectEvent -> {
                    // Bus events may arrive on any thread, so view changes are moved to the main
                    // thread; only code 0 counts, e.g. a stored count of 2 becomes 3 and the badge
                    // shows "3". onWeiXinOrder resets the count to 0.
                    GCD.dispatch_async_in_main_thread(() -> {
                        if (rxBusObjectEvent.code == 0) {
                            int wxOrderNum = GCFunc.getWxOrderNum() + 1;
                            GCFunc.setWxOrderNum(wxOrderNum);
                            binding.theNavigationLayout.theWxOrderNumTextView.setText(String.valueOf(wxOrderNum));
                            binding.theNavigationLayout.theWxOrderNumTextView.setVisibility(View.VISIBLE);
                        }
                    });
                });
    }

    @Override
    protected void onResume() {
        Log.debug(getClass().getSimpleName() + " onResume");

        super.onResume();
        // Re-enables the view mode button one second after each resume.
        mHandler.postDelayed(() -> binding.theNavigationLayout.theViewModeTextView.setEnabled(true), 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The pending tick is removed and the field nulled, so the runnable cannot repost itself
        // after destruction.
        if (mTimeDisplayRunnable != null) {
            mHandler.removeCallbacks(mTimeDisplayRunnable);
            mTimeDisplayRunnable = null;
        }

        // All four cleanup calls share one try block, so if one throws, the calls after it are
        // skipped and the exception is only printed.
        try {
            unbindService(mBillUploadConn);
            unregisterReceiver(mNetworkChangeReceiver);
            RxBus.getInstance().unregister(mWxDisposable);

            Glide.get(thisRef).clearMemory();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onLowMemory() {
        Log.debug("onLowMemory...");
        Glide.get(thisRef).clearMemory();
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        Log.debug("onTrimMemory...");
        // Levels at or above TRIM_MEMORY_RUNNING_LOW clear Glide's memory cache; lower levels are
        // only logged.
        if (level >= TRIM_MEMORY_RUNNING_LOW) {
            Log.debug("Glide clearMemory");
            Glide.get(thisRef).clearMemory();
        }
        super.onTrimMemory(level);
    }

    @Override
    public void onBackPressed() {
        // Outside the sale screen, two presses within 3000 ms exit: a press at 10000 with the last
        // at 0 shows the toast, and a press at 12000 differs by 2000 and calls onExit. On the sale
        // screen, the press is posted on the bus instead.
        if (mCurrentFragment == null || !mCurrentFragment.getTag().equalsIgnoreCase(SaleFragmentEx.class.getSimpleName())) {
            long now = System.currentTimeMillis();
            if (now - mBackPressedTime > 3000) {
                Toast.makeText(thisRef, "再按一次返回登录界面", Toast.LENGTH_SHORT).show();
                mBackPressedTime = now;
            } else {
                onExit();
            }
        } else {
            RxBus.getInstance().post(new RxBusBackPressedEvent());
        }
    }

    private void onMainNavClicked(String menuName) {
        //需要重新设定一下
        DensityAutoAdjust.load(getApplication(), thisRef);

        // The switch matches on the navigation item's name; a name with no case does nothing.
        switch (menuName) {
            case "收银":
                //切换界面
                if (shouldNavigate(SaleFragmentEx.class.getSimpleName()))
                    navigationReplace(new SaleFragmentEx());
                break;
            case "商品":
                // The product screen variant depends on GCFunc.isXyEdition.
                if (GCFunc.isXyEdition()) {
                    if (shouldNavigate(XyItemInfoFragment.class.getSimpleName()))
                        navigationReplace(new XyItemInfoFragment());
                } else {
                    if (shouldNavigate(ItemInfoFragment.class.getSimpleName()))
                        navigationReplace(new ItemInfoFragment());
                }
                break;
            case "会员":
                if (shouldNavigate(VipFragment.class.getSimpleName()))
                    navigationReplace(new VipFragment());
                break;
            case "对账":
                if (shouldNavigate(CashierReportFragment.class.getSimpleName()))
                    navigationReplace(new CashierReportFragment());
                break;
            case "管店":
                if (shouldNavigate(StoreManageFragment.class.getSimpleName()))
                    navigationReplace(new StoreManageFragment());
                break;
            case "生意":
                if (shouldNavigate(BusinessFragment.class.getSimpleName()))
                    navigationReplace(new BusinessFragment());
                break;
            case "设置":
                if (shouldNavigate(SettingsFragment.class.getSimpleName()))
                    navigationReplace(new SettingsFragment());
                break;
        }
    }

    private boolean shouldNavigate(String fragmentTag) {
        // A null current fragment always allows navigation; otherwise tags are compared ignoring
        // case.
        if (mCurrentFragment == null) return true;
        return !mCurrentFragment.getTag().equalsIgnoreCase(fragmentTag);
    }

    private void onExit() {
        // Pending sale lines come from the view model; with any line present the cashier must
        // confirm, and both paths reset the bill before finishing.
        ArrayList<?> saleItems = (ArrayList<?>) saleViewModel.getSaleFlowLiveData().getValue();
        if (saleItems.size() > 0) {
            SylalinAlertDialog.ask(thisRef, "退出销售界面将会清除所有数据", "请确认是否退出", "取消", null, "退出", () -> {
                saleViewModel.resetSaleBill();
                finish();
            });
        } else {
            saleViewModel.resetSaleBill();
            finish();
        }
    }

    private void onOpenDrawer() {
        // The action is logged before the permission check, so denied attempts are logged too.
        DbBase.addOperatorLog("开钱箱");

        UserLoginInfo loginInfo = DbBase.getUserLoginInfo();
        // Opening needs login info whose posGrant passes Operator.hasGrant with 128; no login
        // means no permission.
        boolean allowOpenDrawer = loginInfo != null && Operator.hasGrant(loginInfo.posGrant, 128);
        if (!allowOpenDrawer) {
            SylalinAlertDialog.show(thisRef, "你没有开钱箱权限", null);
            return;
        }
        // Two drawers are tried: the configured printer's cash box once initPrinter reports
        // success with a printer, and the embedded drawer; both run off the main thread.
        PrinterUtils.initPrinter(thisRef, (success, thePrinter, errMessage) -> {
            if (success && thePrinter != null) {
                GCD.dispatch_async_in_thread(thePrinter::openCashBox);
            }
        });
        GCD.dispatch_async_in_thread(() -> PrinterUtils.openEmbedDrawer(thisRef));
    }

    private void onWeiXinOrder() {
        DbBase.addOperatorLog("微订单");

        // Orders can only be opened while the sale screen is the current fragment.
        String currentTag = mCurrentFragment.getTag();
        if (!currentTag.equalsIgnoreCase(SaleFragmentEx.class.getSimpleName())) {
            SylalinAlertDialog.show(thisRef, "请先返回收银界面", null);
            return;
        }

        // The dialog receives a callback object; the overridden Parcelable methods write nothing.
        WxOrderDialogFragment.newInstance(new AsyncCompleteBlockWithParcelable<WeiXinOrder>() {
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {

            }

            @Override
            public void onComplete(boolean success, WeiXinOrder order, String errMessage) {
                // The badge count is reset and the badge hidden whether or not the order
                // succeeded; only success posts the order event.
                GCFunc.setWxOrderNum(0);
                binding.theNavigationLayout.theWxOrderNumTextView.setVisibility(View.GONE);
                if (success) {
                    //发消息
                    RxBus.getInstance().post(new RxBusWxOrderEvent());
                }
            }
        }).show(getSupportFragmentManager(), null);
    }

    private void onChangeViewMode() {
        DbBase.addOperatorLog("切换销售界面");

        // Display modes cycle 0 to 1, 2 to 0, and 1 or any other value to 2.
        switch (GCFunc.getSaleItemDisplayMode()) {
            case 0:
                GCFunc.setSaleItemDisplayMode(1);
                break;
            case 2:
                GCFunc.setSaleItemDisplayMode(0);
                break;
            default:
                GCFunc.setSaleItemDisplayMode(2);
                break;
        }
        //需要重新设定一下
        DensityAutoAdjust.load(getApplication(), thisRef);
        // Glide requests are paused and its memory cleared before the activity restarts itself, so
        // the new instance lays out in the new mode and density.
        try {
            Glide.with(thisRef).pauseAllRequests();
            Glide.get(thisRef).clearMemory();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finish();
        startActivity(MainActivity.class);
    }

    /**
     * 显示二维码
     */
    private void onShowCustomerServiceQrcode() {
        QrcodePopupWindow qrcodePopupWindow = new QrcodePopupWindow(thisRef, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Centers the popup over the button: with the button at x 200 and width 100 and a popup
        // 300 wide, left = 200 - 100 = 100; the top offset is the button's height.
        int popWidth = qrcodePopupWindow.getContentView().getMeasuredWidth();
        int btnWidth = binding.theNavigationLayout.theCustomerServiceTextView.getWidth();
        int left = (int) binding.theNavigationLayout.theCustomerServiceTextView.getX() - Math.abs(popWidth - btnWidth) / 2;
        qrcodePopupWindow.showAtLocation(binding.theNavigationLayout.theCustomerServiceTextView, Gravity.NO_GRAVITY, left, binding.theNavigationLayout.theCustomerServiceTextView.getHeight());
    }

    private void onChangePrinterState() {
        DbBase.addOperatorLog("启用／禁用打印机");

        // Enabling is refused while no printer type is configured; disabling is always allowed.
        if (!GCFunc.isPrinterEnable() && GCFunc.getPrinter() == PrinterUtils.PRINTER_NONE) {
            SylalinAlertDialog.show(thisRef, "打印机启用失败", "未设置打印机\n请进入系统设置界面配置打印机类型");
            return;
        }
        // The flag is toggled, then read again to pick the dialog text and the icon.
        GCFunc.setPrinterEnable(!GCFunc.isPrinterEnable());
        if (GCFunc.isPrinterEnable()) {
            SylalinAlertDialog.show(thisRef, "打印机已启用", null);
            binding.theNavigationLayout.thePrinterStateTextView.setImageResource(R.mipmap.ic_printer_open);
        } else {
            SylalinAlertDialog.show(thisRef, "打印机已禁用", null);
            binding.theNavigationLayout.thePrinterStateTextView.setImageResource(R.mipmap.ic_printer_close);
        }
    }

    public void navigationClear() {
        try {
            // Every navigation method returns early while the fragment container is not yet in the
            // layout.
            if (findViewById(R.id.fragment_container_view) == null) {
                Log.debug("find " + "R.id.fragment_container_view" + " return null");
                return;
            }

            // Clearing focus and hiding the keyboard stops an input in the outgoing fragment from
            // keeping the keyboard open.
            View focusView = getCurrentFocus();
            if (focusView != null) {
                focusView.clearFocus();
                ExtFunc.hideKeyboard(focusView);
            }

            // Removes fragments from the top down, one transaction each; mCurrentFragment is not
            // changed here.
            for (int i = mFragmentStack.size() - 1; i >= 0; i--) {
                getSupportFragmentManager().beginTransaction().remove(mFragmentStack.get(i)).commitAllowingStateLoss();
                mFragmentStack.remove(i);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void navigationReplace(RxFragment toFragment) {
        if (findViewById(R.id.fragment_container_view) == null) {
            Log.debug("find " + "R.id.fragment_container_view" + " return null");
            return;
        }

        View focusView = getCurrentFocus();
        if (focusView != null) {
            focusView.clearFocus();
            ExtFunc.hideKeyboard(focusView);
        }
        // The more page highlights its own entry and clears the list selection with index -1; any
        // other fragment dims the more entry again.
        if (toFragment instanceof MoreFunFragment) {
            binding.theMoreImageView.setAlpha(1.0f);
            binding.theMoreTextView.setTextColor(Color.parseColor("#FFFFFF"));
            binding.theMoreLayout.setSelected(true);
            mMainNavAdapter.setSelectIndex(-1);
            mMainNavAdapter.notifyDataSetChanged();
        } else {
            binding.theMoreTextView.setTextColor(Color.parseColor("#74FFFFFF"));
            binding.theMoreImageView.setAlpha(0.74f);
            binding.theMoreLayout.setSelected(false);
        }

        // The stack becomes this single fragment, replacing whatever the container held; state
        // loss is allowed so the commit does not throw after state is saved.
        mCurrentFragment = toFragment;
        mFragmentStack.clear();
        mFragmentStack.add(mCurrentFragment);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container_view, toFragment, toFragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    public void navigationAdd(RxFragment addFragment) {
        if (findViewById(R.id.fragment_container_view) == null) {
            Log.debug("find " + "R.id.fragment_container_view" + " return null");
            return;
        }

        View focusView = getCurrentFocus();
        if (focusView != null) {
            focusView.clearFocus();
            ExtFunc.hideKeyboard(focusView);
        }
        // The new fragment is added on top, and every earlier fragment is hidden but kept, so
        // popping can show it again.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container_view, addFragment, addFragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
        for (RxFragment fragment : mFragmentStack
        ) {
            getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
        mFragmentStack.add(addFragment);

        mCurrentFragment = addFragment;
    }

    public void navigationPopTo(String fragmentTag) {
        if (findViewById(R.id.fragment_container_view) == null) {
            Log.debug("find " + "R.id.fragment_container_view" + " return null");
            return;
        }

        // Walks down from the top and stops at the first matching tag; each miss pops one entry,
        // so for [Sale, A, B] with tag "A", B is popped and the loop returns at A. A tag that is
        // never found pops every entry.
        for (int i = mFragmentStack.size() - 1; i >= 0; ) {
            if (mFragmentStack.get(i).getTag().equalsIgnoreCase(fragmentTag))
                return;

            //防止 pop 的tag名称是错的
            navigationPopBack();
            i--;
        }
    }

    public void navigationPopBack() {
        if (findViewById(R.id.fragment_container_view) == null) {
            Log.debug("find " + "R.id.fragment_container_view" + " return null");
            return;
        }

        if (mFragmentStack.size() > 0) {
            // Pops the top entry, if there is one.
            navigationPop(mFragmentStack.get(mFragmentStack.size() - 1));
        }
    }

    public void navigationPop(RxFragment popFragment) {
        if (findViewById(R.id.fragment_container_view) == null) {
            Log.debug("find " + "R.id.fragment_container_view" + " return null");
            return;
        }
        // The stack then drops its last entry, so callers pass the top fragment, as
        // navigationPopBack does.
        getSupportFragmentManager().beginTransaction().remove(popFragment).commitAllowingStateLoss();

        if (mFragmentStack.size() >= 1)
            mFragmentStack.remove(mFragmentStack.size() - 1);

        // The new top was hidden by navigationAdd, so it is shown again and becomes current.
        if (mFragmentStack.size() >= 1) {
            mCurrentFragment = mFragmentStack.get(mFragmentStack.size() - 1);
            getSupportFragmentManager().beginTransaction().show(mCurrentFragment).commitAllowingStateLoss();
        }
    }

    public RxFragment getTopFragment() {
        // Returns null for an empty stack instead of indexing it.
        if (mFragmentStack.size() == 0) return null;

        return mFragmentStack.get(mFragmentStack.size() - 1);
    }

    public int getFragmentCount() {
        return mFragmentStack.size();
    }

    /**
     * Updates the clock every 1000 ms by reposting itself while the activity is not finishing;
     * initService posts the first tick.
     */
    Runnable mTimeDisplayRunnable = new Runnable() {
        @Override
        public void run() {
            if (isFinishing()) {
                mHandler.removeCallbacks(mTimeDisplayRunnable);
            } else {
                mHandler.postDelayed(this, 1000);
                binding.theNavigationLayout.theTimeTextView.setText(ExtFunc.getDateStr(new Date(), "HH:mm:ss"));
            }
        }
    };

    private void checkAgreement() {
        // Does nothing when the query fails or the latest agreement is already read; otherwise
        // asks the cashier to open it.
        Agreement.AgreementLogQuery(thisRef, (isOk, logItem, errMessage) -> {
            if (!isOk) return;
            if (!logItem.IsRead) {
                SylalinAlertDialog.confirm(thisRef, "隐私政策有更新，请阅读同意", null, "确定", () -> {
                    if (!logItem.Link.startsWith("http://") && !logItem.Link.startsWith("https://")) {
                        logItem.Link = "http://" + logItem.Link;
                    }
                    // The browser is checked again here because only one was found at startup.
                    if (!ExtFunc.existsExplorer(thisRef)) {
                        SylalinAlertDialog.show(thisRef, "未检测到浏览器", "请安装浏览器后查看");
                    } else {
                        try {
                            Intent intent = new Intent();
                            // This is the standard view action string, so any installed browser
                            // can handle the link.
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(logItem.Link);
                            intent.setData(content_url);
                            startActivity(intent);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            SylalinAlertDialog.show(thisRef, "打开失败", "请检查是否已安装浏览器");
                        }
                    }
                });
            }
        });
    }
}
