package com.sylalin.epos.frame;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sylalin.epos.ApplicationEx;
import com.sylalin.epos.BaseActivity;
import com.sylalin.epos.R;
import com.sylalin.epos.common.GlobalEvent;
import com.sylalin.epos.dao.Operator;
import com.sylalin.epos.dao.UserLoginInfo;
import com.sylalin.epos.database.DbBase;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.SylalinAlertDialog;

/**
 * The lock over the fresh sale screen, opened after the set minutes without input (or from the
 * more-functions panel). Only the signed-in operator's password opens it again; it is checked
 * against the operator record the way the offline login checks it. The back key does not leave it.
 */
public class LockScreenActivity extends BaseActivity {
    /** True while a lock screen is open, so that no second one is started. */
    public static volatile boolean isVisible = false;

    private TextView mOperatorTextView;
    private EditText mPasswordEditText;
    private Button mUnlockButton;
    private UserLoginInfo mUserLoginInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isVisible = true;
        setContentView(R.layout.activity_lock_screen);
        mOperatorTextView = findViewById(R.id.theLockOperatorTextView);
        mPasswordEditText = findViewById(R.id.theLockPasswordEditText);
        mUnlockButton = findViewById(R.id.theUnlockButton);
        initData();
        initView();
        initEvent();
        DbBase.addOperatorLog("锁屏");
    }

    @Override
    protected void initData() {
        mUserLoginInfo = DbBase.getUserLoginInfo();
    }

    @Override
    protected void initView() {
        if (mUserLoginInfo != null) {
            mOperatorTextView.setText(String.format("操作员：%s(%s)", mUserLoginInfo.operatorName, mUserLoginInfo.operatorCode));
        }
        mPasswordEditText.requestFocus();
    }

    @Override
    protected void initEvent() {
        mUnlockButton.setOnClickListener(v -> onUnlock());
    }

    private void onUnlock() {
        String password = mPasswordEditText.getText().toString();
        if (TextUtils.isEmpty(password)) {
            mPasswordEditText.requestFocus();
            return;
        }
        Operator operator = mUserLoginInfo == null ? null : DbBase.getOperator(mUserLoginInfo.operatorCode);
        if (operator == null || operator.password == null
                || !operator.password.equalsIgnoreCase(ExtFunc.MD5(ApplicationEx.getLibUtil().P1(password)))) {
            mPasswordEditText.setText("");
            SylalinAlertDialog.show(this, "密码不正确", "请输入当前操作员的密码");
            return;
        }
        DbBase.addOperatorLog("解锁");
        // Unlocking counts as input, so the idle clock of the sale screen starts again.
        GlobalEvent.post(29, null);
        isVisible = false;
        finish();
    }

    @Override
    public void onBackPressed() {
        // The lock is left only by the password.
    }

    @Override
    protected void onDestroy() {
        isVisible = false;
        super.onDestroy();
    }
}
