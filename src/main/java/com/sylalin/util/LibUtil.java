/*
 * Keeps one device key and the session strings that outgoing requests carry. The constructor loads
 * or creates the key once, and PKV, Encrypt and P are all derived from it. The setters turn null
 * into "", so the Request methods never return null. The volatile fields let a value set on one
 * thread be seen on another, while the user-data map is guarded by its own lock.
 */
package com.sylalin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 与云端会话的加密与会话值。
 * <p>
 * 每次安装生成一次随机的 16 字节密钥，以 Base64 存在 SharedPreferences("LibUtil") 的 "key" 中；
 * 握手时以 PKV 发给服务器。Encrypt = Base64(NO_WRAP)(AES/ECB/PKCS5Padding(密钥, UTF-8))。
 * 会话值（Shakehands、TenantKey、LoginCode、操作员、门店）由登录流程设置。
 */
public class LibUtil {
    private static final String PREFS = "LibUtil";
    private static final String KEY = "key";

    private final Context mContext;
    private final byte[] mKey;

    private volatile String mShakehands = "";
    private volatile String mUserKey = "";
    private volatile String mCheckCode = "";
    private volatile String mOperatorCode = "";
    private volatile String mBranchCode = "";
    private final Map<String, String> mUserData = new HashMap<>();

    public LibUtil(Context context) {
        // The application context is kept so this object does not hold on to an activity; the
        // given context is used only when no application context exists.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mKey = loadOrCreateKey(mContext);
    }

    /**
     * Static and synchronized, so two instances built at once on different threads cannot each
     * find no key and store different ones. A stored value is reused only if it decodes to exactly
     * 16 bytes; bad Base64 or a wrong length is replaced with a fresh key.
     */
    private static synchronized byte[] loadOrCreateKey(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String stored = prefs.getString(KEY, null);
        if (!TextUtils.isEmpty(stored)) {
            try {
                byte[] key = Base64.decode(stored, Base64.NO_WRAP);
                // 16 bytes is an AES-128 key; any other length would make the cipher init in
                // Encrypt fail.
                if (key.length == 16) {
                    return key;
                }
            } catch (IllegalArgumentException e) {
                Log.debug("LibUtil key invalid, a new one is made");
            }
        }
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        // commit writes synchronously, so the key is on disk before it is returned and can be sent
        // out through PKV.
        prefs.edit().putString(KEY, Base64.encodeToString(key, Base64.NO_WRAP)).commit();
        return key;
    }

    /**
     * 本机密钥（Base64, NO_WRAP），握手时发给服务器
     */
    public String PKV() {
        return Base64.encodeToString(mKey, Base64.NO_WRAP);
    }

    /**
     * 应用名称（包名）
     */
    public String AppName() {
        return mContext.getPackageName();
    }

    /**
     * 用本机密钥加密
     *
     * @param s 明文
     * @return Base64(NO_WRAP) 密文；s 为 null 时按 "" 加密
     */
    public String Encrypt(String s) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(mKey, "AES"));
            // Null is encrypted as "". Padding always adds a block: an empty input gives 16 bytes,
            // which is 24 Base64 characters, and 16 input bytes give 32.
            byte[] data = cipher.doFinal((s == null ? "" : s).getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any cipher failure, including a bad key, becomes an unchecked exception, so callers
            // need no try block.
            throw new IllegalStateException("AES unavailable", e);
        }
    }

    /**
     * 本地保存密码用的密钥：本机密钥的 MD5（十六进制）
     */
    public String P() {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder();
            // The 16-byte digest gives exactly 32 lowercase hex characters, two per byte; masking
            // prints a byte of -1 as "ff".
            for (byte b : md.digest(mKey)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException("MD5 unavailable", e);
        }
    }

    /**
     * 操作员密码的加盐形式：TenantKey + 密码。服务器下发的操作员密码为其 MD5。
     *
     * @param password 明文密码
     */
    public String P1(String password) {
        // Plain concatenation with no hashing: a tenant key "T1" and password "123" give "T1123".
        // Null counts as "".
        return mUserKey + (password == null ? "" : password);
    }

    /**
     * 登录请求的 SessionKey：握手得到的 Shakehands
     */
    public String RequestShakehands() {
        return mShakehands;
    }

    /**
     * 每个请求的 SessionKey：握手得到的 Shakehands（握手前为 ""）
     */
    public String RequestSessionKey() {
        // Returns the same field as RequestShakehands; both are "" until SetShakehands is called.
        return mShakehands;
    }

    /**
     * 每个请求的 TenantCode：加密后的 TenantKey（登录前为 ""）
     */
    public String RequestTenantCode() {
        // An empty tenant key is sent as "" rather than encrypted, so requests made before login
        // carry an empty TenantCode.
        return TextUtils.isEmpty(mUserKey) ? "" : Encrypt(mUserKey);
    }

    public void SetShakehands(String shakehands) {
        mShakehands = shakehands == null ? "" : shakehands;
    }

    public void SetUserKey(String userKey) {
        mUserKey = userKey == null ? "" : userKey;
    }

    public void SetCheckCode(String checkCode) {
        mCheckCode = checkCode == null ? "" : checkCode;
    }

    public void SetOperatorCode(String operatorCode) {
        mOperatorCode = operatorCode == null ? "" : operatorCode;
    }

    public void SetBranchCode(String branchCode) {
        mBranchCode = branchCode == null ? "" : branchCode;
    }

    /**
     * 保存一项用户数据（如读卡密码 RFRWPASS）
     */
    public void SetUserData(String key, String value) {
        // HashMap is not thread-safe, so each write locks the map itself; a null value is stored
        // as "".
        synchronized (mUserData) {
            mUserData.put(key, value == null ? "" : value);
        }
    }
}
