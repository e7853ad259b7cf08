/*
 * Hosts the fresh-goods sales screen: a side navigation list and a single fragment container that
 * shows the work screen the user picks. onCreate defers initData, initView, initEvent and
 * initService to an idle handler, then subscribes to global events that also switch screens or
 * open dialogs. Every screen switch goes through the navigation methods, which keep mFragmentStack
 * and mCurrentFragment in step with FragmentManager transactions. Touch and key dispatch stamp
 * mLastUserActionTime, and a self-rescheduling runnable checks it each minute to open
 * LockScreenActivity after the configured idle time. onDestroy unbinds the services and drops the
 * observers.
 */
package com.sylalin.epos.frame;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.StatFs;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.baymax.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding4.widget.RxAdapterView;
import com.sylalin.epos.ApplicationEx;
import com.sylalin.epos.ArtificialVM.Agreement;
import com.sylalin.epos.BaseActivity;
import com.sylalin.epos.DateClear.DateClearFragment;
import com.sylalin.epos.ItemInfo.ItemInfoFragment;
import com.sylalin.epos.R;
import com.sylalin.epos.common.BillNoUtil;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.common.GlobalEvent;
import com.sylalin.epos.dao.Operator;
import com.sylalin.epos.dao.UserLoginInfo;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.database.DbLocal;
import com.sylalin.epos.database.DbLog;
import com.sylalin.epos.database.DbSale;
import com.sylalin.epos.databinding.ActivityMainFreshBinding;
import com.sylalin.epos.pojo.MainNavItem;
import com.sylalin.epos.prepackaged.PrepackagedFragment;
import com.sylalin.epos.rxbus.RxBus;
import com.sylalin.epos.rxbus.RxBusBackPressedEvent;
import com.sylalin.epos.rxbus.RxBusObjectEvent;
import com.sylalin.epos.rxbus.RxBusSecondScreenEvent;
import com.sylalin.epos.sale.AgzReturnDialogFragment;
import com.sylalin.epos.sale.ScoreOrderDialogFragment;
import com.sylalin.epos.sale.StorageItem.StorageItemChargeDialogFragment;
import com.sylalin.epos.sale.StorageItem.StorageItemUseDialogFragment;
import com.sylalin.epos.sale.StorageItem.StorageSuitChargeDialogFragment;
import com.sylalin.epos.service.BillUploadService;
import com.sylalin.epos.service.BillUploadServiceBinder;
import com.sylalin.epos.service.PushService;
import com.sylalin.epos.settings.BarcodeScaleActivity;
import com.sylalin.epos.stocktaking.StocktakingFragment;
import com.sylalin.epos.vm.SaleViewModel;
import com.sylalin.http.GCD;
import com.sylalin.printer.PrinterUtils;
import com.sylalin.util.AJTextToSpeech;
import com.sylalin.util.DensityAutoAdjust;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.Log;
import com.sylalin.util.MediaPlayerUtil;
import com.sylalin.util.ProgressFragment;
import com.sylalin.util.SylalinAlertDialog;
import com.trello.rxlifecycle4.components.support.RxFragment;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class FreshMainActivity extends BaseActivity {
    //region View
    ActivityMainFreshBinding binding;
    //endregion

    //region Member
    FreshMainActivity thisRef = this;
    /**
     * Built in initData over mMainNavItems; a click updates its selected index so the tapped row
     * is highlighted.
     */
    MainNavAdapter mMainNavAdapter;
    /**
     * Click positions index into this list, and each item's name must match one of the labels in
     * onMainNavClicked's switch or the click does nothing.
     */
    ArrayList<MainNavItem> mMainNavItems = MainNavItem.listFresh();
    /**
     * Scoped to this activity; onExit reads the tenant id from its login info and the size of its
     * sale flow list from it.
     */
    SaleViewModel saleViewModel;
    //endregion

    //region 成员变量
    UserLoginInfo mUserLoginInfo;
    /**
     * Time of the last back press that showed the "press again" toast; a second press within 3000
     * ms of it exits.
     */
    private long mBackPressedTime = 0;
    /**
     * Fragments this activity has placed in the container, in push order, with the top at the end;
     * only the navigation methods below may change it, so it stays in step with the
     * FragmentManager.
     */
    public ArrayList<RxFragment> mFragmentStack = new ArrayList<>();
    /**
     * Handle for the GlobalEvent observer; removed before a new one is added and again in
     * onDestroy.
     */
    private Disposable mGlobalEvent;
    private ProgressFragment mProgressFragment;
    /**
     * 销售单上传服务的连接
     */
    private ServiceConnection mBillUploadConn;
    /**
     * 主界面和服务信息的连接
     */
    private ServiceConnection mPushConn;

    /**
     * Fragment last shown by replace, add or pop; its tag, the class simple name, is what
     * shouldNavigate and onBackPressed compare.
     */
    public RxFragment mCurrentFragment;

    /**
     * Zero means no action recorded yet and makes the lock task skip its idle check; volatile so a
     * write from the event callbacks is seen by the lock task.
     */
    private volatile long mLastUserActionTime = 0;
    /**
     * Handle for the RxBus new-order subscription, unregistered in onDestroy.
     */
    private Disposable mWxDisposable;// 新订单提示监听
    /**
     * Cached copy of the new-order tip setting, read again only in onCreate and when the cashier
     * item is tapped, so a changed setting takes effect only at those points.
     */
    private boolean mIsPlayWxTip = true;

    //endregion

    //region 方法/事件
    private final Runnable mLockScreenTask = new Runnable() {
        // Reposts itself every 60 s, so the lock check runs at most once a minute and a lock can
        // come up to a minute after the idle limit.
        @Override
        public void run() {
            // Ends the chain once the activity is finishing, so no lock screen opens over a
            // closing screen.
            if (isFinishing()) {
                mHandler.removeCallbacks(mLockScreenTask);
            } else {
                if (GCFunc.isLockScreenEnable()) {
                    // Example: a lock time of 5 gives 5*60*1000 = 300000 ms, so a last action 301
                    // s ago triggers the lock; the isVisible check stops a second lock screen
                    // opening on the next minute's run.
                    if (mLastUserActionTime != 0
                            && (System.currentTimeMillis() - mLastUserActionTime) > (GCFunc.getLockScreenTime() * 60 * 1000L)
                            && !LockScreenActivity.isVisible) {
                        startActivity(LockScreenActivity.class);
                    }
                }
                // Rescheduled even while locking is disabled, so enabling it later is picked up
                // within a minute without restarting this screen.
                mHandler.postDelayed(mLockScreenTask, 1000 * 60);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.debug(getClass().getSimpleName() + " onCreate");
        super.onCreate(savedInstanceState);
        binding = ActivityMainFreshBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The provider ties the view model to this activity, so the same instance survives
        // configuration changes.
        saleViewModel = new ViewModelProvider(this).get(SaleViewModel.class);
        mIsPlayWxTip = GCFunc.isPlayWxOrderTip();
        // 放在页面绘制完成后处理
        Looper.myQueue().addIdleHandler(() -> {
            // This block runs once after the first frame, when the main queue goes idle; returning
            // false at the end removes the idle handler so it never repeats.
            initData();
            initView();
            initEvent();
            initService();

            try {
                // The agreement link can only be opened in a browser, so the check is skipped when
                // none is installed; any exception is only logged so startup goes on.
                if (ExtFunc.existsExplorer(thisRef)) {
                    checkAgreement();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (GCFunc.isUseTts()) {
                try {
                    // Failures are caught so a missing speech engine cannot stop the rest of
                    // startup.
                    AJTextToSpeech.shareInstance().preInit();// 提前加载语音服务
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // 接收全局消息
            if (mGlobalEvent != null && !mGlobalEvent.isDisposed()) {
                // Drops any earlier observer so this screen never holds two subscriptions that
                // would each navigate or open a dialog.
                GlobalEvent.removeObserve(mGlobalEvent);
            }
            // Each known code either switches screens, resets the idle timer, opens a dialog or
            // forces the lock screen; unknown codes are ignored, and nothing happens once the
            // activity is finishing.
            mGlobalEvent = GlobalEvent.addObserve(event -> {
                if (!isFinishing()) {
                    // Codes 15 and 17 both check the StocktakingFragment tag, so a code-17 request
                    // is ignored while any stocktaking screen is current, whichever instance it
                    // is.
                    if (event.code == 15) {
                        if (shouldNavigate("StocktakingFragment")) {
                            navigationReplace(new StocktakingFragment());
                        }
                    } else if (event.code == 16) {
                        if (shouldNavigate("FreshSaleFragment")) {
                            navigationReplace(new FreshSaleFragment());
                        }
                    } else if (event.code == 17) {
                        if (shouldNavigate("StocktakingFragment")) {
                            navigationReplace(StocktakingFragment.newInstance(1));
                        }
                    } else if (event.code == 20) {
                        if (shouldNavigate("PrepackagedFragment")) {
                            navigationReplace(new PrepackagedFragment());
                        }
                    } else if (event.code == 28) {
                        if (shouldNavigate("DateClearFragment")) {
                            navigationReplace(new DateClearFragment());
                        }
                    } else if (event.code == 29) {
                        // Counts as user activity, the same as a touch, and postpones the idle
                        // lock.
                        mLastUserActionTime = System.currentTimeMillis();
                    } else if (event.code == 38) {
                        // Each dialog is shown with its class simple name as tag, through this
                        // activity's fragment manager.
                        StorageItemChargeDialogFragment dialog = new StorageItemChargeDialogFragment();
                        dialog.show(getSupportFragmentManager(), dialog.getClass().getSimpleName());
                    } else if (event.code == 39) {
                        StorageItemUseDialogFragment dialog = new StorageItemUseDialogFragment();
                        dialog.show(getSupportFragmentManager(), dialog.getClass().getSimpleName());
                    } else if (event.code == 43) {
                        AgzReturnDialogFragment dialog = new AgzReturnDialogFragment();
                        dialog.show(getSupportFragmentManager(), dialog.getClass().getSimpleName());
                    } else if (event.code == 44) {
                        StorageSuitChargeDialogFragment dialog = new StorageSuitChargeDialogFragment();
                        dialog.show(getSupportFragmentManager(), dialog.getClass().getSimpleName());
                    } else if (event.code == 47) {
                        ScoreOrderDialogFragment dialog = new ScoreOrderDialogFragment();
                        dialog.show(getSupportFragmentManager(), dialog.getClass().getSimpleName());
                    } else if (event.code == 48) {// 到了设置空闲自动锁屏的时间
                        // Same guard as the timed task, so a lock screen that is already up is not
                        // opened a second time.
                        if (!LockScreenActivity.isVisible) {
                            startActivity(LockScreenActivity.class);
                        }
                    }
                }
            });
            // Both log entries are written on every start of this screen, after the observer is in
            // place.
            DbBase.addOperatorLog("启动生鲜版本");
            DbLog.writeLog("销售", BillNoUtil.getCurrentBillNo(), "进入了生鲜版销售界面，当前版本：" + ExtFunc.getAppVersion(thisRef));
            // Starts the minute-by-minute lock check, with the idle window counted from now.
            checkLockScreen();

            try {
                // Free space in MB is block size times available blocks, divided by 1024 twice.
                // Example: 4096-byte blocks with 20000 free gives 81920000 bytes, about 78 MB,
                // which is below 100 and shows the warning.
                String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                StatFs statFs = new StatFs(path);
                long blockSize = statFs.getBlockSizeLong();
                long availableBlocks = statFs.getAvailableBlocksLong();
                // The product is a long before the divisions by 1024.0, so it does not overflow an
                // int and the result keeps its fraction.
                double availableSpace = blockSize * availableBlocks / 1024.0 / 1024.0;
                if (availableSpace < 100) {
                    SylalinAlertDialog.show(thisRef, "设备可用存储空间已经小于100M", "请清理其他数据并重启机器后再使用收银APP，否则可能会出现数据异常\n注：收银APP产生的数据不能清除");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        });
    }

    @Override
    protected void initData() {
        // Must run before initView, which sets this adapter on the list.
        mMainNavAdapter = new MainNavAdapter(thisRef, mMainNavItems);
        mUserLoginInfo = DbBase.getUserLoginInfo();
        DbSale.removeSuspendBill7DayAgo(); // 清理7天前的挂单
    }

    @Override
    protected void initView() {
        // Clears whatever the stack holds and then shows the cashier screen, so the screen always
        // opens on the cashier screen with a one-entry stack.
        navigationClear();
        navigationReplace(new FreshSaleFragment());
        binding.theNavListView.setAdapter(mMainNavAdapter);
        // Keeps the navigation list from taking key focus away from the views inside the current
        // fragment.
        binding.theNavListView.setFocusable(false);
    }

    @Override
    protected void initEvent() {
        // The clicked position indexes mMainNavItems; the highlight moves even for items such as
        // logout or the scale screen that do not change the fragment.
        RxAdapterView.itemClicks(binding.theNavListView)
                .subscribe(position -> {
                    onMainNavClicked(mMainNavItems.get(position).name);
                    mMainNavAdapter.setSelectIndex(position);
                    mMainNavAdapter.notifyDataSetChanged();
                });
    }

    private void initService() {
        // 信息推送服务
        bindService(new Intent(thisRef, PushService.class), mPushConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, BIND_AUTO_CREATE);

        // 销售数据上传服务
        Intent billUploadServiceIntent = new Intent(thisRef, BillUploadService.class);
        // Started as well as bound, so it keeps running as a started service after onDestroy
        // unbinds it; onDestroy does not stop it.
        startService(billUploadServiceIntent);
        bindService(billUploadServiceIntent, mBillUploadConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Casting assumes the service returns a BillUploadServiceBinder from onBind.
                BillUploadServiceBinder binder = (BillUploadServiceBinder) service;
                BillUploadServiceBinder.Listener listener = new BillUploadServiceBinder.Listener() {
                    @Override
                    public void onUploading(String billno) {
                        Log.debug("uploading sale bill " + billno);
                    }

                    @Override
                    public void onUploadFailed(String billno, String message) {
                        Log.debug("upload sale bill " + billno + " failed: " + message);
                    }
                };
                // The listener is set before run so events from the very first upload are already
                // logged.
                binder.setListener(listener);
                binder.run();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, BIND_AUTO_CREATE);

        ((ApplicationEx) ApplicationEx.getContext()).initWinTecService();
        // 监听新订单，播放提示音
        mWxDisposable = RxBus.getInstance().toObservable(RxBusObjectEvent.class)
                .map(event -> event)
                .subscribe(event -> {
                    // Moves to the main thread before playing; only code 0 plays the tip sound,
                    // and only while mIsPlayWxTip is true.
                    GCD.dispatch_async_in_main_thread(() -> {
                        if (event.code == 0) {
                            if (mIsPlayWxTip) {
                                MediaPlayerUtil.play(thisRef, "nyxdwdd");
                            }
                        }
                    });
                });
    }

    @Override
    protected void onResume() {
        Log.debug(getClass().getSimpleName() + " onResume");
        // Posted on every resume with this activity and action 0, before super.onResume.
        RxBusSecondScreenEvent ev = new RxBusSecondScreenEvent();
        ev.activity = this;
        ev.action = 0;
        RxBus.getInstance().post(ev);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Cleanup steps share one try block, so an exception from an earlier call skips the later
        // ones in it; removing the GlobalEvent observer sits outside the block and runs either
        // way.
        super.onDestroy();
        try {
            unbindService(mBillUploadConn);
            Glide.get(this).clearMemory();
            mHandler.removeCallbacks(mLockScreenTask);
            unbindService(mPushConn);
            stopService(new Intent(thisRef, PushService.class));
            RxBus.getInstance().unregister(mWxDisposable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        GlobalEvent.removeObserve(mGlobalEvent);
        mProgressFragment = null;
        mCurrentFragment = null;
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
        //TRIM_MEMORY_RUNNING_LOW == 10
        if (level >= TRIM_MEMORY_RUNNING_LOW) {
            Log.debug("Glide clearMemory");
            Glide.get(thisRef).clearMemory();
        }
        super.onTrimMemory(level);
    }

    @Override
    public void onBackPressed() {
        // While one of these four work screens is current, back is handed to it as an
        // RxBusBackPressedEvent and this activity does not exit.
        if (mCurrentFragment != null && mCurrentFragment.getTag() != null &&
                (mCurrentFragment.getTag().equalsIgnoreCase("FreshSaleFragment")
                        || mCurrentFragment.getTag().equalsIgnoreCase("StocktakingFragment")
                        || mCurrentFragment.getTag().equalsIgnoreCase("PrepackagedFragment")
                        || mCurrentFragment.getTag().equalsIgnoreCase("DateClearFragment"))) {
            RxBus.getInstance().post(new RxBusBackPressedEvent());
        } else {
            // With the confirm dialog enabled, one press goes straight to onExit, which then asks
            // for confirmation itself.
            if (GCFunc.isShowExitConfirmDialog()) {
                onExit();
            } else {
                long now = System.currentTimeMillis();
                // Example: a press at 10000 ms shows the toast; a press at 12500 ms, 2.5 s later,
                // exits; a press at 14000 ms, 4 s later, would show the toast again instead.
                if (now - mBackPressedTime > 3000) {
                    ToastUtil.showToast(this, "再按一次返回登录界面");
                    mBackPressedTime = now;
                } else {
                    onExit();
                }
            }
        }
    }

    /**
     * 主导航选项单击
     *
     * @param title String
     */
    private void onMainNavClicked(@NonNull String title) {
        // Screen density is reloaded before every navigation, including for items that change no
        // fragment.
        DensityAutoAdjust.load(getApplication(), this);
        switch (title) {
            case "收银":
                if (shouldNavigate("FreshSaleFragment")) {
                    navigationReplace(new FreshSaleFragment());
                }
                // Going back to the cashier screen reloads the new-order tip setting.
                mIsPlayWxTip = GCFunc.isPlayWxOrderTip();
                break;
            case "商品":
                if (shouldNavigate("ItemInfoFragment")) {
                    navigationReplace(new ItemInfoFragment());
                }
                break;
            case "对账":
                if (shouldNavigate("CashierReportFragment")) {
                    navigationReplace(new CashierReportFragment());
                }
                break;
            case "生意":
                if (shouldNavigate("BusinessFragment")) {
                    navigationReplace(new BusinessFragment());
                }
                break;
            case "管店":
                if (shouldNavigate("StoreManageFragment")) {
                    navigationReplace(new StoreManageFragment());
                }
                break;
            case "会员":
                if (shouldNavigate("VipFragment")) {
                    navigationReplace(new VipFragment());
                }
                break;
            case "更多":
                if (shouldNavigate("MoreFunFragment")) {
                    navigationReplace(new MoreFunFragment());
                }
                break;
            case "注销":
                onExit();
                break;
            case "设置":
                if (shouldNavigate("SettingsFragment")) {
                    navigationReplace(new SettingsFragment());
                }
                break;
            case "传秤":
                // Opened as a separate activity, so the fragment stack and mCurrentFragment stay
                // as they were.
                startActivity(BarcodeScaleActivity.class);
                break;
        }
    }

    private boolean shouldNavigate(String target) {
        // True when nothing is current or the current tag differs from target, ignoring case;
        // since tags are class simple names, the same screen is not rebuilt when tapped again.
        return (mCurrentFragment == null) || (!mCurrentFragment.getTag().equalsIgnoreCase(target));
    }

    /**
     * 退出
     */
    private void onExit() {
        // Checks are tiered: unuploaded bills for this tenant warn first, then a non-empty sale
        // flow, then the optional plain confirm; every path that exits resets the sale bill before
        // finish.
        if (DbLocal.existsLocalNotUploadBill(saleViewModel.getUserLoginInfo().tenantId)) {
            SylalinAlertDialog.ask(thisRef,
                    "存在未上传成功的销售单",
                    "请确认是否退出\n如果当前网络可用，建议等待所有销售单自动上传成功后再退出\n你也可以到【生意】-【交易查询】中手动上传",
                    "取消", null,
                    "仍要退出",
                    () -> {
                        saleViewModel.resetSaleBill();
                        finish();
                    }
            );
        } else if (((ArrayList<?>) saleViewModel.getSaleFlowLiveData().getValue()).size() > 0) {
            SylalinAlertDialog.ask(thisRef,
                    "退出销售界面将会清除所有数据",
                    "请确认是否退出",
                    "取消", null,
                    "退出",
                    () -> {
                        saleViewModel.resetSaleBill();
                        finish();
                    }
            );
        } else {
            if (GCFunc.isShowExitConfirmDialog()) {
                SylalinAlertDialog.ask(thisRef,
                        "退出到登录界面？",
                        null,
                        "取消", null,
                        "退出",
                        () -> {
                            saleViewModel.resetSaleBill();
                            finish();
                        }
                );
            } else {
                saleViewModel.resetSaleBill();
                finish();
            }
        }
    }

    @SuppressWarnings("unused")
    private void onOpenDrawer() {
        // The log entry is written before the permission check, so denied attempts are logged too.
        DbBase.addOperatorLog("开钱箱");
        if (!Operator.hasGrant(DbBase.getUserLoginInfo().posGrant, 128)) {
            SylalinAlertDialog.show(thisRef, "你没有开钱箱权限", null);
            return;
        }
        // Both the printer's cash box and the embedded drawer are triggered, each on a background
        // thread; the printer path runs only when init reports success and returns a printer.
        PrinterUtils.initPrinter(thisRef, (result, printer, message) -> {
            if (result && printer != null) {
                GCD.dispatch_async_in_thread(printer::openCashBox);
            }
        });
        GCD.dispatch_async_in_thread(() -> PrinterUtils.openEmbedDrawer(thisRef));
    }
    //endregion

    //region 切换Fragment
    /**
     * 清除全部的fragment
     */
    @SuppressLint("CommitTransaction")
    public void navigationClear() {
        try {
            // Without the container in the layout no transaction is attempted; the same guard
            // opens every navigation method.
            if (findViewById(R.id.fragment_container_view) == null) {
                Log.debug("find R.id.fragment_container_view return null");
                return;
            }
            // Clears focus and hides the keyboard so it does not stay open over views that are
            // being removed.
            View currentFocus = getCurrentFocus();
            if (currentFocus != null) {
                currentFocus.clearFocus();
                ExtFunc.hideKeyboard(currentFocus);
            }
            // Pops from the top down with one transaction per fragment; mCurrentFragment is left
            // as it was, and initView's following replace sets it.
            for (int i = mFragmentStack.size() - 1; i >= 0; i--) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .remove(mFragmentStack.get(i))
                        .commitAllowingStateLoss();
                mFragmentStack.remove(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 替换控件
     *
     * @param fragment RxFragment
     */
    @SuppressLint("CommitTransaction")
    public void navigationReplace(@NonNull RxFragment fragment) {
        // Calls from any thread other than the main one are dropped without a message, so they
        // never change the screen.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            return;
        }
        if (findViewById(R.id.fragment_container_view) == null) {
            Log.debug("find R.id.fragment_container_view return null");
            return;
        }
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            currentFocus.clearFocus();
            ExtFunc.hideKeyboard(currentFocus);
        }
        // The stack is reset to just this fragment, matching replace, which removes every fragment
        // already added to the container.
        mCurrentFragment = fragment;
        mFragmentStack.clear();
        mFragmentStack.add(mCurrentFragment);
        // The tag is the class simple name, which shouldNavigate, onBackPressed and
        // navigationPopTo compare against.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container_view, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * 添加Fragment并隐藏之前的Fragment
     *
     * @param fragment RxFragment
     */
    @SuppressLint("CommitTransaction")
    public void navigationAdd(@NonNull RxFragment fragment) {
        if (findViewById(R.id.fragment_container_view) == null) {
            Log.debug("find R.id.fragment_container_view return null");
            return;
        }
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            currentFocus.clearFocus();
            ExtFunc.hideKeyboard(currentFocus);
        }
        // The new fragment is added first, then every stacked fragment is hidden, including ones
        // already hidden, so only the new one stays visible.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container_view, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
        for (RxFragment stackFragment : mFragmentStack) {
            getSupportFragmentManager().beginTransaction().hide(stackFragment).commitAllowingStateLoss();
        }
        mFragmentStack.add(fragment);
        mCurrentFragment = fragment;
    }

    /**
     * 移除到fragmentTag指定界面
     *
     * @param fragmentTag String
     */
    public void navigationPopTo(@NonNull String fragmentTag) {
        if (findViewById(R.id.fragment_container_view) == null) {
            Log.debug("find R.id.fragment_container_view return null");
            return;
        }
        // Walks down from the top and stops at the first tag match, ignoring case; each miss pops
        // the top, so i always points at the current top. Example: [A,B,C] with "A" pops C, then
        // B, then stops at A; a tag not in the stack pops everything.
        for (int i = mFragmentStack.size() - 1; i >= 0; i--) {
            if (mFragmentStack.get(i).getTag().equalsIgnoreCase(fragmentTag)) {
                break;
            }
            navigationPopBack();
        }
    }

    /**
     * 移除最后Fragment
     */
    public void navigationPopBack() {
        if (findViewById(R.id.fragment_container_view) == null) {
            Log.debug("find R.id.fragment_container_view return null");
            return;
        }
        // An empty stack is a no-op.
        if (mFragmentStack.size() > 0) {
            navigationPop(mFragmentStack.get(mFragmentStack.size() - 1));
        }
    }

    /**
     * 移除单个区域fragment
     *
     * @param fragment RxFragment
     */
    @SuppressLint("CommitTransaction")
    public void navigationPop(@NonNull RxFragment fragment) {
        if (findViewById(R.id.fragment_container_view) == null) {
            Log.debug("find R.id.fragment_container_view return null");
            return;
        }
        // The given fragment is removed from the manager, but the stack always drops its last
        // entry, so callers pass the top fragment, as navigationPopBack does.
        getSupportFragmentManager()
                .beginTransaction()
                .remove(fragment)
                .commitAllowingStateLoss();
        if (mFragmentStack.size() >= 1) {
            mFragmentStack.remove(mFragmentStack.size() - 1);
        }
        // The new top becomes current and is shown; when the stack becomes empty, mCurrentFragment
        // is left unchanged.
        if (mFragmentStack.size() >= 1) {
            mCurrentFragment = mFragmentStack.get(mFragmentStack.size() - 1);
            getSupportFragmentManager()
                    .beginTransaction()
                    .show(mCurrentFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * 最顶层Fragment
     *
     * @return RxFragment
     */
    public RxFragment getTopFragment() {
        // Returns null when nothing is stacked, otherwise the last entry, which navigationAdd
        // shows on top.
        if (mFragmentStack.size() == 0) {
            return null;
        }
        return mFragmentStack.get(mFragmentStack.size() - 1);
    }

    /**
     * 当前Fragment数量
     *
     * @return int
     */
    public int getFragmentCount() {
        // Counts only fragments pushed through these methods, not every fragment the manager
        // holds.
        return mFragmentStack.size();
    }
    //endregion

    //region 隐私政策
    /**
     * 检查隐私政策是否已阅读
     */
    private void checkAgreement() {
        // The query is asynchronous; a prompt appears only when it succeeds and reports the
        // current policy as unread.
        Agreement.AgreementLogQuery(thisRef, (isSuccess, result, message) -> {
            if (isSuccess) {
                if (!result.IsRead) {
                    SylalinAlertDialog.confirm(thisRef, "隐私政策有更新，请阅读同意", null, "确定", () -> {
                        if (!result.Link.startsWith("http://") && !result.Link.startsWith("https://")) {
                            result.Link = "http://" + result.Link;
                        }
                        // Checked again when the button is tapped, and a failed launch is caught
                        // and reported instead of crashing.
                        if (!ExtFunc.existsExplorer(thisRef)) {
                            SylalinAlertDialog.show(thisRef, "未检测到浏览器", "请安装浏览器后查看");
                        } else {
                            try {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri uriLink = Uri.parse(result.Link);
                                intent.setData(uriLink);
                                this.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                SylalinAlertDialog.show(thisRef, "打开失败", "请检查是否已安装浏览器");
                            }
                        }
                    });
                }
            }
        });
    }
    //endregion

    //region 防自动锁屏
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch resets the idle timer before normal dispatch, and the dispatch result is
        // returned unchanged.
        mLastUserActionTime = System.currentTimeMillis();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key input such as a barcode scanner or keyboard resets the timer the same way.
        mLastUserActionTime = System.currentTimeMillis();
        return super.dispatchKeyEvent(event);
    }

    /**
     * 锁屏触发
     */
    private void checkLockScreen() {
        // The idle window starts now, and any pending run is removed before posting so only one
        // reposting chain exists.
        mLastUserActionTime = System.currentTimeMillis();
        mHandler.removeCallbacks(mLockScreenTask);
        mHandler.post(mLockScreenTask);
    }
    //endregion
}
