/*
 * Drives the point-of-sale login screen. It chooses between merchant-code login and quick login
 * and validates the input. It signs in online through VMLogin, or offline against the locally
 * stored UserLoginInfo and Operator records when there is no network or after a failed request. A
 * successful online login runs a fixed chain: checkCloudServerValidDate, then onFetchClientInfo,
 * then onDownloadImportantData, which opens MainActivity and uploads operator logs. onResume
 * requests the release notice and domain list on every resume, and the version and agreement links
 * under conditions. requestPermission gates initConfig, whose mInitDone flag onResume reads before
 * starting the sub-screen activity.
 */
package com.sylalin.epos;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.StatFs;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSONObject;
import com.alipay.iot.sdk.APIManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.rxbinding4.view.RxView;
import com.minipos.device.SDK;
import com.sylalin.epos.ArtificialVM.VMDownload;
import com.sylalin.epos.ArtificialVM.VMLogin;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.common.WebApiImpl;
import com.sylalin.epos.dao.Operator;
import com.sylalin.epos.dao.TenantOperationLogDetail;
import com.sylalin.epos.dao.UserLoginInfo;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.database.DbLog;
import com.sylalin.epos.databinding.ActivityLoginBinding;
import com.sylalin.epos.frame.MainActivity;
import com.sylalin.epos.pojo.CheckVersionResponse;
import com.sylalin.epos.pojo.TenantOperationLogRequest;
import com.sylalin.epos.rxbus.RxBus;
import com.sylalin.epos.rxbus.RxBusAliSecondScreenEvent;
import com.sylalin.epos.rxbus.RxBusSecondScreenEvent;
import com.sylalin.epos.service.AliSecondScreenService;
import com.sylalin.epos.service.SecondScreenService;
import com.sylalin.epos.service.SecondScreenServiceBinder;
import com.sylalin.http.DispatchTask;
import com.sylalin.http.GCD;
import com.sylalin.http.Http;
import com.sylalin.http.HttpResultCode;
import com.sylalin.util.AES;
import com.sylalin.util.AJTextToSpeech;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.Log;
import com.sylalin.util.NetworkChangeReceiver;
import com.sylalin.util.PosinLedCustomerDisplayUtils;
import com.sylalin.util.ProgressFragment;
import com.sylalin.util.SylalinAlertDialog;
import com.sylalin.util.SoftKeyboardStateHelper;
import com.smartpos.dualscreen.DualScreen;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The activity itself listens for IME actions and focus changes on the two password fields, so
 * onEditorAction and onFocusChange are shared by both login forms.
 */
public class LoginActivity extends BaseActivity implements TextView.OnEditorActionListener, View.OnFocusChangeListener {
    /**
     * Agreement URLs cached by getAgreementLink. An empty value makes the matching link fetch them
     * again before opening.
     */
    private String privacyUrl;
    private String businessUrl;

    /**
     * Set by onCheckVersion once the review gate passes. downloadApk needs it for the package URL,
     * the version-based file name and fileLength for progress, and offers a refresh while it is
     * still null.
     */
    private CheckVersionResponse mCheckVersionResponse;

    ActivityLoginBinding binding;

    /**
     * Holds one of the LoginType constants. The login and settings buttons set it right before
     * starting a login.
     */
    private int mLoginType = LoginType.OrdinaryLogin;
    /**
     * Kept so onDestroy can unbind. Each connection stays null when its service was never bound.
     */
    private ServiceConnection mAliServiceConnection;
    private ServiceConnection mSecondScreenServiceConnection;

    /**
     * Becomes true in initConfig. Until then onResume does not launch the presentation activity on
     * the sub-screen.
     */
    private boolean mInitDone = false;

    /**
     * Attached to all five input fields, so typing in any of them re-evaluates whether the two
     * buttons are enabled.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        // Snapshot taken before each edit so afterTextChanged can tell growth from deletion.
        private String textBefore;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            textBefore = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            checkInput();
            // Only growth triggers the regrouping; deleting characters leaves the current spacing
            // as it is. Growth in any watched field, not only the merchant code, re-runs it.
            if (textBefore.length() < s.length()) {
                AdjustMerchantCodeDisplay();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the launcher starts the app while its task already holds other activities, this
        // extra instance closes itself at once and the existing stack stays in front.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }

        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // initConfig runs here immediately when permissions are already held or the release is
        // older than M, and otherwise later from onRequestPermissionsResult.
        requestPermission();

        // Restores the agreement box from the stored preference. The listener set in initEvent
        // writes every change back.
        binding.theAgreeCheckBox.setChecked(GCFunc.isAgreeCheckBoxOn());

        initData();
        initView();
        initEvent();
        initService();

        // recentLoginMode 1 reopens the merchant-code form with tenant code and user filled in;
        // any other value opens the quick form. With no stored info the merchant-code form is the
        // default.
        UserLoginInfo userLoginInfo = DbBase.getUserLoginInfo();
        if (userLoginInfo != null) {
            if (userLoginInfo.recentLoginMode == 1) {
                binding.theOrdinaryLoginTextView.setSelected(true);
                binding.theMerchantCodeEditText.setText(userLoginInfo.tenantCode);
                binding.theUserEditText.setText(userLoginInfo.ordinaryLoginUser);
                binding.thePasswordEditText.requestFocus();
            } else {
                binding.theQuickLoginTextView.setSelected(true);
                binding.theOrdinaryLoginTextView.setSelected(false);
                binding.theOrdinaryLoginLayout.setVisibility(View.GONE);
                binding.theQuickLoginLayout.setVisibility(View.VISIBLE);
                binding.theQuickUserEditText.setText(userLoginInfo.quickLoginUser);
                binding.theQuickPasswordEditText.requestFocus();
            }
            // After 200 ms the form scrolls to 96 px, the same offset used when a password field
            // gains focus or the keyboard opens.
            mHandler.postDelayed(() -> binding.theContentScrollView.smoothScrollTo(0, 96), 200);
        } else {
            binding.theOrdinaryLoginTextView.setSelected(true);
            binding.theQuickLoginTextView.setSelected(false);
            binding.theQuickLoginLayout.setVisibility(View.GONE);
            binding.theOrdinaryLoginLayout.setVisibility(View.VISIBLE);
        }
        // Groups a restored merchant code into blocks of four, so 12345678 shows as 1234 5678.
        AdjustMerchantCodeDisplay();

        // Opening the keyboard scrolls to 96 px only while a password field has focus; closing it
        // always scrolls back to the top.
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(getWindow().getDecorView());
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                if (binding.theQuickPasswordEditText.hasFocus() || binding.thePasswordEditText.hasFocus()) {
                    binding.theContentScrollView.smoothScrollTo(0, 96);
                }
            }

            @Override
            public void onSoftKeyboardClosed() {
                binding.theContentScrollView.smoothScrollTo(0, 0);
            }
        });

        // The device SDK is initialised only when the manufacturer string contains the checked
        // name. Catching Throwable also covers Errors such as linkage failures, so login still
        // starts if init fails.
        if (Build.MANUFACTURER.toLowerCase().contains("posin")) {
            try {
                SDK.init(this);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // Writes manufacturer, brand, model and app version to the local log each time the screen
        // is created.
        DbLog.writeLog("系统信息", "系统", "MANUFACTURER-" + Build.MANUFACTURER + " BRAND-" + Build.BRAND + " MODEL-" + Build.MODEL + " VERSION-" + ExtFunc.getAppVersion(this));
    }

    /**
     * Login modes. The two *2SystemSettings values are recorded when the settings button, rather
     * than the login button, starts a login.
     */
    interface LoginType {
        int OrdinaryLogin = 0;
        int QuickLogin = 1;

        int OrdinaryLogin2SystemSettings = 2;
        int QuickLogin2SystemSettings = 3;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // The version label gets the test-platform prefix when the platform API address contains
        // "test".
        binding.theVersionTextView.setText(String.format("%sv%s", WebApiImpl.getPlatformApi().contains("test") ? "测试平台 " : "", ExtFunc.getAppVersion(this)));
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initEvent() {
        binding.theMerchantCodeEditText.addTextChangedListener(mTextWatcher);
        binding.theUserEditText.addTextChangedListener(mTextWatcher);
        binding.thePasswordEditText.addTextChangedListener(mTextWatcher);
        binding.theQuickUserEditText.addTextChangedListener(mTextWatcher);
        binding.theQuickPasswordEditText.addTextChangedListener(mTextWatcher);

        // Every click stream uses throttleFirst(600 ms): further taps within 600 ms of the first
        // are dropped, so a double tap cannot start two logins. The selected tab text view decides
        // which login path runs.
        RxView.clicks(binding.theLoginButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> {
            if (binding.theOrdinaryLoginTextView.isSelected()) {
                mLoginType = LoginType.OrdinaryLogin;
                onLogin();
            } else {
                mLoginType = LoginType.QuickLogin;
                onQuickLogin();
            }
        });

        RxView.clicks(binding.theSettingButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> {
            if (binding.theOrdinaryLoginTextView.isSelected()) {
                mLoginType = LoginType.OrdinaryLogin2SystemSettings;
                onLogin();
            } else {
                mLoginType = LoginType.QuickLogin2SystemSettings;
                onQuickLogin();
            }
        });

        // Switching tabs swaps the visible form and re-runs checkInput, because the enabled state
        // depends on which form's fields are filled.
        RxView.clicks(binding.theOrdinaryLoginTextView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> {
            binding.theOrdinaryLoginTextView.setSelected(true);
            binding.theQuickLoginTextView.setSelected(false);
            binding.theQuickLoginLayout.setVisibility(View.GONE);
            binding.theOrdinaryLoginLayout.setVisibility(View.VISIBLE);
            checkInput();
        });

        RxView.clicks(binding.theQuickLoginTextView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> {
            binding.theQuickLoginTextView.setSelected(true);
            binding.theOrdinaryLoginTextView.setSelected(false);
            binding.theOrdinaryLoginLayout.setVisibility(View.GONE);
            binding.theQuickLoginLayout.setVisibility(View.VISIBLE);
            checkInput();
        });

        RxView.clicks(binding.theUpdateVersionTextView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> downloadApk());

        RxView.clicks(binding.theHelpImageButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> {
            HelpDialogFragment helpDialogFragment = new HelpDialogFragment();
            helpDialogFragment.show(getSupportFragmentManager(), null);
        });

        // Each tap flips the selected state. Selected shows the password through the
        // visible-password variation; unselected restores the masked text class. The cursor is put
        // back at the end after the input type changes.
        RxView.clicks(binding.theOrdinaryEyeButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> {
            binding.theOrdinaryEyeButton.setSelected(!binding.theOrdinaryEyeButton.isSelected());
            if (binding.theOrdinaryEyeButton.isSelected()) {
                binding.theOrdinaryEyeButton.setImageResource(R.mipmap.ic_eye_close);
                binding.thePasswordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                binding.theOrdinaryEyeButton.setImageResource(R.mipmap.ic_eye);
                binding.thePasswordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            }
            binding.thePasswordEditText.setSelection(binding.thePasswordEditText.getText().length());
        });

        RxView.clicks(binding.theQuickEyeButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> {
            binding.theQuickEyeButton.setSelected(!binding.theQuickEyeButton.isSelected());
            if (binding.theQuickEyeButton.isSelected()) {
                binding.theQuickEyeButton.setImageResource(R.mipmap.ic_eye_close);
                binding.theQuickPasswordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                binding.theQuickEyeButton.setImageResource(R.mipmap.ic_eye);
                binding.theQuickPasswordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            }
            binding.theQuickPasswordEditText.setSelection(binding.theQuickPasswordEditText.getText().length());
        });

        binding.changeDomainTextView.setVisibility(View.VISIBLE);
        // WebApiImpl.changeDomain returns the new channel number. It is spoken when TTS is enabled
        // and always shown in a dialog.
        RxView.clicks(binding.changeDomainTextView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> {
            int to = WebApiImpl.changeDomain();
            if (GCFunc.isUseTts()) {
                new AJTextToSpeech(this).speak("已切换到通道" + ExtFunc.getChineseNumber(to));
            }
            SylalinAlertDialog.show(this, "已切换到通道" + ExtFunc.getChineseNumber(to), null);
        });

        // Opens the cached URL directly. If none is cached yet, getAgreementLink fetches with a
        // progress dialog, and result code 1 (business) or 2 (privacy) opens the matching link
        // once it arrives.
        RxView.clicks(binding.showBusinessAgreementTextView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> {
            if (!TextUtils.isEmpty(businessUrl)) {
                openAgreementExplorer(businessUrl);
            } else {
                getAgreementLink(true, 1);
            }
        });

        RxView.clicks(binding.showPrivacyAgreementTextView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> {
            if (!TextUtils.isEmpty(privacyUrl)) {
                openAgreementExplorer(privacyUrl);
            } else {
                getAgreementLink(true, 2);
            }
        });

        binding.theAgreeCheckBox.setOnCheckedChangeListener((button, checked) -> GCFunc.setAgreeCheckBoxOn(checked));

        // Both password fields route IME actions and focus changes to this activity; see
        // onEditorAction and onFocusChange.
        binding.thePasswordEditText.setOnEditorActionListener(this);
        binding.theQuickPasswordEditText.setOnEditorActionListener(this);

        binding.thePasswordEditText.setOnFocusChangeListener(this);
        binding.theQuickPasswordEditText.setOnFocusChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The version check is skipped when GCFunc.isAliBuddyValid() returns true. Any exception
        // from the check is only printed.
        try {
            if (!GCFunc.isAliBuddyValid()) {
                onCheckVersion();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fetches the links silently while either one is missing: no progress dialog, result 0,
        // nothing opened.
        if (TextUtils.isEmpty(businessUrl) || TextUtils.isEmpty(privacyUrl)) {
            getAgreementLink(false, 0);
        }

        // There are two second-screen paths. On the brand checked here with a second screen, the
        // presentation activity is started on the sub-screen, but only after initConfig has set
        // mInitDone. On other devices, if initService bound the second-screen service, an action 0
        // event carrying this activity is posted.
        if (Build.BRAND.contains("LANDI") && ExtFunc.hasSecondScreen(this)) {
            if (mInitDone) {
                try {
                    Intent intent = new Intent(this, LDPresentationActivity.class);
                    DualScreen dualScreen = new DualScreen(this);
                    dualScreen.startActivityOnSubScreen(intent);
                    LDPresentationActivity.postVideoDisplayEvent();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (mSecondScreenServiceConnection != null) {
            RxBusSecondScreenEvent event = new RxBusSecondScreenEvent();
            event.activity = this;
            event.action = 0;
            RxBus.getInstance().post(event);
        }

        // The IoT device check runs on a background thread through GCD; the poster event is posted
        // only on such a device.
        GCD.dispatch_async_in_thread(() -> {
            if (ExtFunc.isAliIotDevice(this)) {
                showAliBuddyAds();
            }
        });

        onGetReleaseNoticeMessage();

        getValidDomain();

        PosinLedCustomerDisplayUtils.ledClear();
    }

    /**
     * Builds the message {code: 1, data: {}, message} with an empty data object and posts it on
     * RxBus as an RxBusAliSecondScreenEvent.
     */
    private void showAliBuddyAds() {
        JSONObject dataObject = new JSONObject();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code", 1);
        jsonObject.put("data", dataObject);
        jsonObject.put("message", "全屏显示海报");

        RxBusAliSecondScreenEvent event = new RxBusAliSecondScreenEvent(jsonObject);
        RxBus.getInstance().post(event);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Each cleanup block catches its own exceptions, so a failure in one does not skip the
        // next. The SDK connection is unbound before deinitialize, and only when the SDK
        // environment reports ready, the same condition under which initService bound it.
        super.onDestroy();
        try {
            APIManager apiManager = APIManager.getInstance();
            if (apiManager != null && apiManager.isIoTSDKEnvReady(this)) {
                if (mAliServiceConnection != null) {
                    unbindService(mAliServiceConnection);
                    mAliServiceConnection = null;
                }
                apiManager.deinitialize();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (mSecondScreenServiceConnection != null) {
                unbindService(mSecondScreenServiceConnection);
                mSecondScreenServiceConnection = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (mSecondScreenServiceConnection != null) {
                RxBusSecondScreenEvent event = new RxBusSecondScreenEvent();
                event.activity = this;
                event.action = 4;
                RxBus.getInstance().post(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the ad assets and then marks setup done. It is called from requestPermission or from
     * onRequestPermissionsResult, the latter whatever the grant results are.
     */
    private void initConfig() {
        ExtFunc.copyAdAssets(this);
        mInitDone = true;
    }

    /**
     * Binds up to two services. The SDK service is started and bound only inside the asynchronous
     * initialize callback when it reports success, so mAliServiceConnection can stay null for a
     * while after onCreate. The second-screen service is bound on devices with a second screen,
     * except the brand that onResume handles through DualScreen.
     */
    private void initService() {
        try {
            APIManager apiManager = APIManager.getInstance();
            if (apiManager != null && apiManager.isIoTSDKEnvReady(this)) {
                apiManager.initialize(this, "ALIPAY_APP_ID_PLACEHOLDER", success -> {
                    Log.debug("Alipay ApiManager initialize " + (success ? "success" : "failed"));
                    if (success) {
                        Intent intent = new Intent(this, AliSecondScreenService.class);
                        startService(intent);
                        mAliServiceConnection = new ServiceConnection() {
                            @Override
                            public void onServiceConnected(ComponentName name, IBinder service) {
                                Log.debug("AliSecondScreenService onServiceConnected");
                            }

                            @Override
                            public void onServiceDisconnected(ComponentName name) {
                            }
                        };
                        bindService(intent, mAliServiceConnection, BIND_AUTO_CREATE);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (ExtFunc.hasSecondScreen(this) && !Build.BRAND.contains("LANDI")) {
            Intent intent = new Intent(this, SecondScreenService.class);
            startService(intent);
            mSecondScreenServiceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    Log.debug("SecondScreenService onServiceConnected");
                    ((SecondScreenServiceBinder) service).execute(LoginActivity.this);

                    RxBusSecondScreenEvent event = new RxBusSecondScreenEvent();
                    event.activity = LoginActivity.this;
                    event.action = 0;
                    RxBus.getInstance().post(event);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                }
            };
            bindService(intent, mSecondScreenServiceConnection, BIND_AUTO_CREATE);
        }
    }

    /**
     * Strips spaces and, for codes longer than four characters, inserts a space after every fourth
     * character. For example, "123456789" becomes "1234 5678 9". The watcher is detached around
     * setText so the rewrite does not re-enter afterTextChanged, and the cursor is moved to the
     * end. Codes of four or fewer characters are left exactly as typed.
     */
    private void AdjustMerchantCodeDisplay() {
        try {
            String merchantCode = binding.theMerchantCodeEditText.getText().toString().replace(" ", "");
            if (merchantCode.length() > 4) {
                binding.theMerchantCodeEditText.removeTextChangedListener(mTextWatcher);
                StringBuilder stringBuilder = new StringBuilder(merchantCode);
                // groups of four digits, each followed by an inserted space
                for (int i = 4; i < stringBuilder.length(); i += 5) {
                    stringBuilder.insert(i, ' ');
                }
                binding.theMerchantCodeEditText.setText(stringBuilder.toString());
                binding.theMerchantCodeEditText.setSelection(binding.theMerchantCodeEditText.getText().length());
                binding.theMerchantCodeEditText.addTextChangedListener(mTextWatcher);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        if (view == binding.thePasswordEditText || view == binding.theQuickPasswordEditText) {
            if (b) {
                binding.theContentScrollView.smoothScrollTo(0, 96);
            } else {
                binding.theContentScrollView.scrollTo(0, 0);
            }
        }
    }

    /**
     * Buttons are enabled only when every field of the visible form is non-empty: three fields for
     * merchant-code login, two for quick login. Spaces count as content here, though the login
     * methods strip them before their own checks.
     */
    private void checkInput() {
        boolean validate;
        if (binding.theOrdinaryLoginTextView.isSelected()) {
            validate = (binding.theMerchantCodeEditText.getText().length() > 0
                    && binding.theUserEditText.getText().length() > 0
                    && binding.thePasswordEditText.getText().length() > 0);
        } else {
            validate = (binding.theQuickUserEditText.getText().length() > 0
                    && binding.theQuickPasswordEditText.getText().length() > 0);
        }
        binding.theLoginButton.setEnabled(validate);
        binding.theSettingButton.setEnabled(validate);
    }

    /**
     * Checks run in this order: the agreement box, then each field after removing spaces (focus
     * moves to the first empty one), then the network. Stored login info and the operator for this
     * user name are read before the request, so the offline task and the failure handler see the
     * same snapshot.
     */
    private void onLogin() {
        if (!GCFunc.isAgreeCheckBoxOn()) {
            SylalinAlertDialog.show(this, "请同意用户协议和隐私政策", null);
            return;
        }

        String merchantCode = binding.theMerchantCodeEditText.getText().toString().replace(" ", "");
        String ordinaryLoginUser = binding.theUserEditText.getText().toString().replace(" ", "");
        String ordinaryLoginPassword = binding.thePasswordEditText.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(merchantCode)) {
            binding.theMerchantCodeEditText.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(ordinaryLoginUser)) {
            binding.theUserEditText.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(ordinaryLoginPassword)) {
            binding.thePasswordEditText.requestFocus();
            return;
        }

        UserLoginInfo userLoginInfo = DbBase.getUserLoginInfo();
        Operator operator = DbBase.getOperator(ordinaryLoginUser);

        // Offline login needs stored info whose tenant code matches the entered code ignoring
        // case. The operator's stored password must equal ExtFunc.MD5 of the P1-transformed
        // entered password, compared ignoring case. On success the password field is cleared
        // before MainActivity opens.
        DispatchTask offlineLoginTask = () -> {
            if (userLoginInfo == null) {
                SylalinAlertDialog.show(this, "离线登录失败", "登录信息不存在，无法离线使用");
            } else {
                if (!userLoginInfo.tenantCode.equalsIgnoreCase(merchantCode)) {
                    SylalinAlertDialog.show(this, "离线登录失败", "本次登录的商户号与上次登录的商户号不同，无法离线使用");
                } else {
                    if (operator == null || !operator.password.equalsIgnoreCase(ExtFunc.MD5(ApplicationEx.getLibUtil().P1(ordinaryLoginPassword)))) {
                        SylalinAlertDialog.show(this, "离线登录失败", "操作员或密码不正确");
                    } else {
                        binding.thePasswordEditText.setText("");
                        startActivity(MainActivity.class);
                    }
                }
            }
        };

        // Without a network the offline check runs at once and no request is sent.
        boolean isNetworkAvailable = NetworkChangeReceiver.isNetworkAvailable(this);
        if (!isNetworkAvailable) {
            offlineLoginTask.execute();
            return;
        }

        ProgressFragment progressFragment = ProgressFragment.show(this, "正在登录...");
        // On failure the progress dialog is closed. The offline option is offered only when the
        // same checks the offline task makes would pass; otherwise only the error is shown. On
        // success the flow continues to the service-expiry check with the dialog still open.
        VMLogin.ordinaryLogin(merchantCode, ordinaryLoginUser, ordinaryLoginPassword, (success, data, error) -> {
            if (!success) {
                progressFragment.dismissAllowingStateLoss();
                if (userLoginInfo != null
                        && userLoginInfo.tenantCode.equalsIgnoreCase(merchantCode)
                        && (operator != null && operator.password.equalsIgnoreCase(ExtFunc.MD5(ApplicationEx.getLibUtil().P1(ordinaryLoginPassword))))) {
                    SylalinAlertDialog.choice(this, "登录失败", error, "取消", null, "离线登录", offlineLoginTask::execute);
                } else {
                    SylalinAlertDialog.show(this, "登录失败", error);
                }
            } else {
                checkCloudServerValidDate(progressFragment);
            }
        });
    }

    /**
     * Treats cloudValidDate as a yyyy-MM-dd day that ends at 23:59:59. A missing date, a parse
     * failure or any exception skips the warning and goes straight to onFetchClientInfo. With 15
     * or fewer whole days left a notice is shown. Confirming continues only if the service has not
     * yet expired; otherwise it just closes the progress dialog and the login stops there.
     */
    private void checkCloudServerValidDate(ProgressFragment progressFragment) {
        UserLoginInfo userLoginInfo = DbBase.getUserLoginInfo();
        if (userLoginInfo != null && !TextUtils.isEmpty(userLoginInfo.cloudValidDate)) {
            try {
                Date expireDate = null;
                try {
                    expireDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(userLoginInfo.cloudValidDate + " 23:59:59");
                } catch (ParseException parseException) {
                }
                if (expireDate == null) {
                    onFetchClientInfo(progressFragment);
                } else {

                    Calendar expireDateCalendar = Calendar.getInstance();
                    expireDateCalendar.setTime(expireDate);

                    Calendar calendar = Calendar.getInstance();
                    // aDay is in seconds, matching the millisecond difference divided by 1000.
                    // days keeps the fraction and leftDays truncates toward zero. With 3.6 days
                    // left, leftDays is 3 and the text says 3 days; 0.4 gives 0 and the today
                    // text. -0.4 also truncates to 0, but days < 0 is tested first, so the expired
                    // text wins.
                    double aDay = 24 * 60 * 60 ;
                    double days = ((expireDateCalendar.getTime().getTime() - calendar.getTime().getTime()) / 1000.0) / aDay;
                    long leftDays = (long) days;
                    if (leftDays <= 15) {
                        StringBuilder builder = new StringBuilder();
                        String branchName = "";
                        if (!TextUtils.isEmpty(userLoginInfo.branchName)) {
                            branchName = userLoginInfo.branchName + "的";
                        }
                        if (days < 0) {
                            builder.append("你的账号(").append(userLoginInfo.tenantCode).append(")").append(branchName).append("云平台服务费已到期，为保证你的正常使用，请及时续费。");
                        } else if (leftDays == 0) {
                            builder.append("你的账号(").append(userLoginInfo.tenantCode).append(")").append(branchName).append("云平台服务费将在今天到期，到期后该门店云平台服务将终止，为保证你的正常使用，请及时续费。");
                        } else {
                            builder.append("你的账号(").append(userLoginInfo.tenantCode).append(")").append(branchName).append("云平台服务费将在")
                                    .append(leftDays).append("天后(").append(userLoginInfo.cloudValidDate).append(")到期，到期后该门店云平台服务将终止，为保证你的正常使用，请及时续费。");
                        }
                        // The agent name and, if present, the agent phone are appended; with no
                        // agent, fixed support contact lines are used instead.
                        if (!TextUtils.isEmpty(userLoginInfo.agentName)) {
                            builder.append("\n产品购买及续费请联系天店指定经销商：").append(userLoginInfo.agentName);
                            if (!TextUtils.isEmpty(userLoginInfo.agentPhone)) {
                                builder.append("\n联系电话：").append(userLoginInfo.agentPhone);
                            }
                        } else {
                            builder.append("\n你所在区域暂无经销商，产品购买及续费请联系天店官方客服").append("\n座机：0000-00000000").append("\n非工作时间电话：000 0000 0000");
                        }
                        SylalinAlertDialog.confirm(this, "温馨提示", builder.toString(), "确定", () -> {
                            if (days >= 0) {
                                onFetchClientInfo(progressFragment);
                            } else if (progressFragment != null) {
                                progressFragment.dismissAllowingStateLoss();
                            }
                        });
                    } else {
                        onFetchClientInfo(progressFragment);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                onFetchClientInfo(progressFragment);
            }
        } else {
            onFetchClientInfo(progressFragment);
        }
    }

    /**
     * Same checks as onLogin, without a merchant code. Only the stored info is read up front.
     * Offline, the entered password is compared, ignoring case, with the stored quick password
     * decrypted by AES under getLibUtil().P(). Any decrypt exception counts as a mismatch.
     */
    private void onQuickLogin() {
        if (!GCFunc.isAgreeCheckBoxOn()) {
            SylalinAlertDialog.show(this, "请同意用户协议和隐私政策", null);
            return;
        }

        String quickLoginUser = binding.theQuickUserEditText.getText().toString().replace(" ", "");
        String quickLoginPassword = binding.theQuickPasswordEditText.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(quickLoginUser)) {
            binding.theQuickUserEditText.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(quickLoginPassword)) {
            binding.theQuickPasswordEditText.requestFocus();
            return;
        }

        UserLoginInfo userLoginInfo = DbBase.getUserLoginInfo();

        DispatchTask offlineLoginTask = () -> {
            if (userLoginInfo == null) {
                SylalinAlertDialog.show(this, "离线登录失败", "登录信息不存在，无法离线使用");
            } else {
                if (!userLoginInfo.quickLoginUser.equalsIgnoreCase(quickLoginUser)) {
                    SylalinAlertDialog.show(this, "离线登录失败", "快捷登录帐号不存在本地或与上次登录的帐号不同，无法离线使用");
                } else {
                    try {
                        if (!AES.decrypt(ApplicationEx.getLibUtil().P(), userLoginInfo.quickLoginPassword).equalsIgnoreCase(quickLoginPassword)) {
                            SylalinAlertDialog.show(this, "离线登录失败", "密码校验失败");
                        } else {
                            binding.theQuickPasswordEditText.setText("");
                            startActivity(MainActivity.class);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        SylalinAlertDialog.show(this, "离线登录失败", "密码校验失败");
                    }
                }
            }
        };

        boolean isNetworkAvailable = NetworkChangeReceiver.isNetworkAvailable(this);
        if (!isNetworkAvailable) {
            offlineLoginTask.execute();
            return;
        }

        ProgressFragment progressFragment = ProgressFragment.show(this, "正在登录...");
        VMLogin.quickLogin(quickLoginUser, quickLoginPassword, (success, data, error) -> {
            if (!success) {
                progressFragment.dismissAllowingStateLoss();
                // After a failed request the offline option is offered whenever the stored quick
                // user matches. The password is checked only when that option is chosen.
                if (userLoginInfo != null && userLoginInfo.quickLoginUser.equalsIgnoreCase(quickLoginUser)) {
                    SylalinAlertDialog.choice(this, "登录失败", error, "取消", null, "离线登录", offlineLoginTask::execute);
                } else {
                    SylalinAlertDialog.show(this, "登录失败", error);
                }
            } else {
                checkCloudServerValidDate(progressFragment);
            }
        });
    }

    /**
     * Second step after login. On failure the chain ends with an error dialog and the progress
     * dialog closed; on success it moves to the data download with the same dialog.
     */
    private void onFetchClientInfo(ProgressFragment progressFragment) {
        progressFragment.setMessage("正在获取终端信息...");
        VMLogin.fetchClientInfo((success, data, error) -> {
            if (!success) {
                progressFragment.dismissAllowingStateLoss();
                SylalinAlertDialog.show(this, "获取终端信息失败", error);
            } else {
                onDownloadImportantData(progressFragment);
            }
        });
    }

    /**
     * Final step. When download-only-on-first-login is on, the key is the tenant code followed by
     * today's yyyy-MM-dd. If it equals the stored login date and the item table is not empty, the
     * download is skipped. Otherwise VMDownload runs with its progress text forwarded to the
     * dialog, and on success the key is stored so later logins that day can skip. Both paths clear
     * the password fields, open MainActivity and upload operator logs.
     */
    private void onDownloadImportantData(ProgressFragment progressFragment) {
        UserLoginInfo userLoginInfo = DbBase.getUserLoginInfo();
        if (GCFunc.isDownloadOnlyFirstLogin()) {
            String todayLoginKey = userLoginInfo.tenantCode + ExtFunc.getDateStr(new Date(), "yyyy-MM-dd");
            if (GCFunc.getLoginDate().equalsIgnoreCase(todayLoginKey) && DbBase.getItemInfoCount() != 0) {
                progressFragment.dismissAllowingStateLoss();
                binding.thePasswordEditText.setText("");
                binding.theQuickPasswordEditText.setText("");
                startActivity(MainActivity.class);
                uploadOperatorLog();
                return;
            }
        }
        progressFragment.setMessage("正在下传数据...");
        VMDownload.start(-1, true, new VMDownload.Listener() {
            @Override
            public void onComplete(boolean isSuccess, String errorMsg) {
                progressFragment.dismissAllowingStateLoss();
                if (!isSuccess) {
                    SylalinAlertDialog.show(LoginActivity.this, "下传数据失败", errorMsg);
                } else {
                    Log.debug("下传数据成功");
                    GCFunc.setLoginDate(userLoginInfo.tenantCode + ExtFunc.getDateStr(new Date(), "yyyy-MM-dd"));
                    binding.thePasswordEditText.setText("");
                    binding.theQuickPasswordEditText.setText("");
                    startActivity(MainActivity.class);
                    uploadOperatorLog();
                }
            }

            @Override
            public void onProgress(String content) {
                progressFragment.setMessage(content);
            }
        });
    }

    /**
     * A version marked in review is applied only for the three tenant codes listed; otherwise the
     * response is dropped. Each dot-separated part is padded to three digits and the joined
     * strings are compared. 1.2.10 becomes 001002010 and 1.2.9 becomes 001002009, so 1.2.10 counts
     * as newer. A newer version shows the notice and the update link; otherwise both are hidden.
     */
    private void onCheckVersion() {
        VMLogin.checkAppVersion((success, response, error) -> {
            if (success) {
                try {
                    if (response.inReview) {
                        UserLoginInfo userLoginInfo = DbBase.getUserLoginInfo();
                        if (!userLoginInfo.tenantCode.equalsIgnoreCase("88324074")
                            && !userLoginInfo.tenantCode.equalsIgnoreCase("82000000")
                            && !userLoginInfo.tenantCode.equalsIgnoreCase("81000000")) {
                            return;
                        }
                    }
                    mCheckVersionResponse = response;
                    String preVersion = response.version;
                    String currVersion = ExtFunc.getAppVersion(this);
                    String[] preVersions = preVersion.split("\\.");
                    String[] currVersions = currVersion.split("\\.");
                    StringBuilder versionBuilder = new StringBuilder();
                    StringBuilder currVersionBuilder = new StringBuilder();
                    for (String version : preVersions) {
                        versionBuilder.append(String.format("%03d", ExtFunc.parseInt(version)));
                    }
                    for (String s : currVersions) {
                        currVersionBuilder.append(String.format("%03d", ExtFunc.parseInt(s)));
                    }
                    if (versionBuilder.toString().compareTo(currVersionBuilder.toString()) > 0) {
                        binding.theNewVersionTextView.setText("");
                        binding.theNewVersionTextView.append(" *** 检测到新版本：" + preVersion + "\n");
                        binding.theNewVersionTextView.append(response.message);
                        binding.theNewVersionTextView.setVisibility(View.VISIBLE);
                        binding.theUpdateVersionTextView.setVisibility(View.VISIBLE);
                    } else {
                        binding.theNewVersionTextView.setVisibility(View.GONE);
                        binding.theUpdateVersionTextView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * result selects what happens after a successful fetch: 1 opens the business agreement, 2 the
     * privacy policy, and any other value only caches both URLs. The error dialog appears only for
     * fetches that showed a progress dialog; background fetches fail silently. A missing key
     * yields an empty string, which the click handlers treat as not cached.
     */
    private void getAgreementLink(boolean showProgress, int result) {
        ProgressFragment progressFragment = null;
        if (showProgress) {
            progressFragment = ProgressFragment.show(this, "请稍后...");
        }
        ProgressFragment finalProgressFragment = progressFragment;
        Http.asyncGet(WebApiImpl.getPlatformApi() + "platform/api/Agreement/GetAgreementLink?IsReturnConfigLink=true", (success, data, error) -> {
            if (showProgress) {
                if (finalProgressFragment != null) {
                    finalProgressFragment.dismissAllowingStateLoss();
                }
            }
            if (!success) {
                if (showProgress) {
                    if (finalProgressFragment != null) {
                        SylalinAlertDialog.show(this, "获取连接失败，请重试", error);
                    }
                }
            } else {
                try {
                    String receiveStr = new String(data.toByteArray(), StandardCharsets.UTF_8);
                    org.json.JSONObject receiveObject = new org.json.JSONObject(receiveStr);
                    org.json.JSONObject jsonObject = receiveObject.getJSONObject("Data");
                    privacyUrl = jsonObject.optString("PrivacyUrl", "");
                    businessUrl = jsonObject.optString("BusinessUrl", "");
                    Log.debug("AgreementUrls: " + jsonObject.toString());
                    if (result == 1) {
                        openAgreementExplorer(businessUrl);
                    } else if (result == 2) {
                        openAgreementExplorer(privacyUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, process -> {
        });
    }

    private void openAgreementExplorer(String url) {
        Log.debug("url: " + url);
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        if (!ExtFunc.existsExplorer(this)) {
            SylalinAlertDialog.show(this, "未检测到浏览器", "请安装浏览器后查看");
            return;
        }

        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            SylalinAlertDialog.show(this, "打开失败", "请检查是否已安装浏览器");
        }
    }

    /**
     * Needs a response from onCheckVersion; without one it offers a refresh. The package is
     * fetched from the response URL with a progress dialog, and a failure offers a retry that
     * calls this method again. On success old .apk files in the epos folder are deleted and the
     * bytes are saved as version + ".apk" through ExtFunc.saveFileToDataDir. After a one-second
     * pause an install intent opens that name in the epos folder.
     */
    private void downloadApk() {
        if (mCheckVersionResponse == null) {
            SylalinAlertDialog.confirm(this, "数据异常", null, "刷新", () -> {
                onCheckVersion();
            });
            return;
        }

        ProgressFragment progressFragment = ProgressFragment.newInstance("正在下传安装包...", true, false);
        progressFragment.setProgress(0);
        progressFragment.show(getSupportFragmentManager(), null);

        Http.asyncGet(mCheckVersionResponse.url, (success, data, error) -> {
            progressFragment.dismissAllowingStateLoss();
            if (!success) {
                SylalinAlertDialog.choice(this, "下载安装包失败", error, "取消", null, "重试", () -> {
                    downloadApk();
                });
            } else {
                try {
                    File sdCard = ApplicationEx.getSdCard();
                    File epos = new File(sdCard, "epos");
                    if (!epos.exists()) {
                        epos.mkdir();
                    } else {
                        try {
                            File[] files = epos.listFiles((dir, name) -> name.endsWith(".apk"));
                            for (File file : files) {
                                file.delete();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    byte[] bytes = data.toByteArray();
                    ExtFunc.saveFileToDataDir(mCheckVersionResponse.version + ".apk", bytes);
                    Thread.sleep(1 * 1000);

                    if (mCheckVersionResponse.version.contains("../")) {
                        return;
                    }
                    File file = new File(sdCard + "/epos", mCheckVersionResponse.version + ".apk");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // From N on, the file is exposed through the FileProvider authority as a
                    // content URI with read permission granted. Older releases pass a plain file
                    // URI and start a new task.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri uri = FileProvider.getUriForFile(this, "com.sylalin.epos.fileProvider", file);
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    } else {
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    SylalinAlertDialog.show(this, "APK安装失败", e.getLocalizedMessage());
                }
            }
        }, value -> {
            // Progress is the received amount over fileLength as a percentage: 512 of 2048 gives
            // 25.
            progressFragment.setProgress((int) (((double) value / (double) mCheckVersionResponse.fileLength) * 100.0));
        });
    }

    /**
     * Clears the notice, then warns when free external storage is under 1 GiB: available blocks
     * times block size, divided by 1024 three times, so 0.5 shows the warning. With no stored
     * login info nothing is requested. A fetched notice is shown while the current "yyyy-MM-dd
     * HH:mm" time sorts before releaseDate plus endTime; fixed-width fields make the string
     * compare follow time order. A shown notice replaces the storage warning.
     */
    private void onGetReleaseNoticeMessage() {
        binding.theReleaseNoticeMessage.setText("");
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            double storeValue = availableBlocks * blockSize / 1024.0 / 1024.0 / 1024.0;
            Log.debug("可用存储空间：" + ExtFunc.formatDoubleValue(storeValue) + "GB");
            if (storeValue < 1.0) {
                binding.theReleaseNoticeMessage.setText("系统可用存储空间小于1GB，请注意清除其他应用产生的数据\n收银系统的数据需要保留");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (DbBase.getUserLoginInfo() == null) {
            return;
        }
        VMLogin.getReleaseNoticeMessage((success, item, error) -> {
            if (success && item != null) {
                try {
                    String endDateTime = item.getReleaseDate() + " " + item.getEndTime();
                    if (ExtFunc.getDateStr(new Date(), "yyyy-MM-dd HH:mm").compareToIgnoreCase(endDateTime) < 0) {
                        // The release date is split on "-" into year, month and day for the notice
                        // text.
                        String[] dates = item.getReleaseDate().split("-");
                        String text = "服务升级通知：\n" +
                                "为提供更好的服务，我方将于\n" +
                                dates[0] + "年" + dates[1] + "月" + dates[2] + "日" + " " + item.getBeginTime() + "~" + item.getEndTime() + " 升级服务系统\n" +
                                "在此期间在线业务可能出现短暂的不稳定，升级完成后即会自动恢复";
                        binding.theReleaseNoticeMessage.setText(text);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks, with request code 0, only for the storage permissions not yet granted. initConfig runs
     * at once when nothing is missing or on releases before M, where runtime checks do not apply;
     * otherwise it waits for onRequestPermissionsResult.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (permissions.size() > 0) {
                String[] requestPermissions = new String[permissions.size()];
                for (int i = 0; i < permissions.size(); i++) {
                    requestPermissions[i] = permissions.get(i);
                }
                requestPermissions(requestPermissions, 0);
            } else {
                initConfig();
            }
        } else {
            initConfig();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // initConfig runs regardless of which permissions were granted or denied.
        initConfig();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // GO on either password keyboard starts the login of the selected tab. This path bypasses
        // the click throttle and leaves mLoginType unchanged. Returning false lets default
        // handling of the action continue.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            if (binding.theOrdinaryLoginTextView.isSelected()) {
                onLogin();
            } else {
                onQuickLogin();
            }
        }
        return false;
    }

    /**
     * Sends the logs from DbBase.getOperatorLogs in one signed request carrying the count, the
     * current time, the details and the tenant id. It is signed by GCFunc.createSign over
     * request.signMap(), and nothing is sent when the list is empty. Gson writes dates as
     * yyyy-MM-dd'T'HH:mm:ss.
     */
    private void uploadOperatorLog() {
        try {
            ArrayList<TenantOperationLogDetail> logDetails = DbBase.getOperatorLogs();
            if (logDetails.size() > 0) {
                UserLoginInfo userLoginInfo = DbBase.getUserLoginInfo();
                TenantOperationLogRequest request = new TenantOperationLogRequest();
                request.sendQty = logDetails.size();
                request.operDate = new Date();
                request.logDetails = logDetails;
                request.tenantId = userLoginInfo.tenantId;
                request.msg_signature = GCFunc.createSign(request.signMap(), "APP_SIGN_KEY_PLACEHOLDER");

                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                org.json.JSONObject jsonObject = new org.json.JSONObject(gson.toJson(request));
                Http.asyncPost(WebApiImpl.getPlatformApi() + "platform/api/Tenant/AddTenantOperationLog", jsonObject, false, (resultCode, data, error) -> {
                    if (resultCode == HttpResultCode.SUCCESS) {
                        // Local logs are cleared only after a SUCCESS result whose status field is
                        // present and not "error". Any other outcome keeps them for a later
                        // upload.
                        if (!data.isNull("status") && !data.optString("status").equalsIgnoreCase("error")) {
                            Log.debug("Upload operator logs success");
                            DbBase.clearOperatorLogs();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the Data array of the domain list and reloads WebApiImpl's extra domains. An empty
     * array stores "", which clears them. Request failures and parse errors leave the stored list
     * unchanged.
     */
    private void getValidDomain() {
        Http.asyncGet(WebApiImpl.getPlatformApi() + "platform/api/Domain/GetDomainList", (success, data, error) -> {
            if (success) {
                try {
                    String receiveStr = new String(data.toByteArray(), StandardCharsets.UTF_8);
                    Log.debug("getValidDomain receiveStr: " + receiveStr);
                    org.json.JSONArray array = new org.json.JSONObject(receiveStr).getJSONArray("Data");
                    if (array.length() > 0) {
                        GCFunc.setAdditionDomains(array.toString());
                        WebApiImpl.setupAdditionDomains();
                    } else {
                        Log.debug("clear domains...");
                        GCFunc.setAdditionDomains("");
                        WebApiImpl.setupAdditionDomains();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, process -> {
        });
    }
}
