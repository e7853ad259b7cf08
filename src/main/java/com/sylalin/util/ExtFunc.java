/*
 * Static helpers used across the app. They cover lenient number parsing and HALF_UP decimal
 * formatting, checks on scanned payment codes, masking and Chinese numerals for display, random
 * digits and an MD5 hex digest, date and stack-trace text, device and app queries, keyboard and
 * editor-action helpers, and file writes under the sdcard epos folder. The parsers return 0 where
 * the text cannot be parsed. uuid keeps its value in private shared preferences, so later calls
 * return the same id.
 */
package com.sylalin.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.sylalin.epos.ApplicationEx;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 常用的辅助函数
 */
public class ExtFunc {
    /**
     * One shared SecureRandom feeds randomStr.
     */
    private static final SecureRandom sRandom = new SecureRandom();

    /**
     * The three alternatives are anchored at both ends, so a code with extra characters does not
     * match.
     */
    private static final Pattern MOBILE_PAY_TOKEN = Pattern.compile("^(1[0-5]\\d{16}|(2[5-9]|30)\\d{14,22}|62\\d{17})$");
    private static final Pattern DIGITS = Pattern.compile("^\\d+$");
    private static final Pattern DECIMAL = Pattern.compile("^\\d+(\\.\\d+)?$");
    private static final Pattern NUMBER_ALPHABET = Pattern.compile("^[0-9A-Za-z]+$");

    private static final String[] CHINESE_DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    // ---------- 字符串与数字 ----------

    public static String setEmptyIfNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * 解析整数，容忍空白和小数形式（"12.0" 得 12），无法解析时为 0
     */
    public static int parseInt(String s) {
        if (s == null) {
            return 0;
        }
        s = s.trim();
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            try {
                // A decimal such as "12.9" falls through to here and is truncated toward zero,
                // giving 12; "-3.7" gives -3. "9999999999" overflows int, so the cast saturates at
                // Integer.MAX_VALUE.
                return (int) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    /**
     * 解析长整数，无法解析时为 0
     */
    public static long parseLong(String s) {
        if (s == null) {
            return 0;
        }
        s = s.trim();
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            try {
                // As with parseInt, decimals are truncated, and a value beyond the long range
                // saturates at Long.MAX_VALUE or MIN_VALUE.
                return (long) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    /**
     * 解析小数，无法解析时为 0
     */
    public static double parseDouble(String s) {
        if (s == null) {
            return 0;
        }
        try {
            double d = Double.parseDouble(s.trim());
            // Strings such as "NaN" or "Infinity" parse without error, so they are mapped to 0
            // here.
            return Double.isNaN(d) || Double.isInfinite(d) ? 0 : d;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 四舍五入到 scale 位小数（按十进制，2.675 得 2.68）
     */
    public static double round(double value, int scale) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        // BigDecimal.valueOf uses the double's shortest decimal string, so 2.675 is rounded as
        // 2.675 and not as its slightly smaller binary value. A negative scale is treated as 0.
        return BigDecimal.valueOf(value).setScale(Math.max(0, scale), RoundingMode.HALF_UP).doubleValue();
    }

    private static String format(double value, String pattern) {
        // Locale.US symbols fix the decimal separator to '.' whatever the device locale is.
        DecimalFormat df = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        df.setRoundingMode(RoundingMode.HALF_UP);
        // The BigDecimal is formatted, not the double, so rounding matches round(). -0.001 with
        // "0.00" gives "-0.00", which the next line turns into "0.00".
        String s = df.format(BigDecimal.valueOf(value));
        // -0 不显示负号
        return s.matches("-0(\\.0*)?") ? s.substring(1) : s;
    }

    /**
     * 最多两位小数，去掉末尾的 0：12.5 得 "12.5"，3 得 "3"
     */
    public static String formatDoubleValue(double value) {
        return format(value, "0.##");
    }

    /**
     * 固定两位小数（金额）：12.5 得 "12.50"
     */
    public static String formatDoubleValueEx(double value) {
        return format(value, "0.00");
    }

    /**
     * 最多四位小数，去掉末尾的 0（重量、数量）：0.4 得 "0.4"，1.2345 得 "1.2345"
     */
    public static String formatDoubleValue4(double value) {
        return format(value, "0.####");
    }

    public static boolean isNumber(String s) {
        // Needs at least one digit and nothing else; an empty string, signs, spaces and decimals
        // give false.
        return s != null && DIGITS.matcher(s).matches();
    }

    public static boolean isNumberDecimal(String s) {
        // A dot needs digits on both sides: "12." and ".5" give false.
        return s != null && DECIMAL.matcher(s).matches();
    }

    public static boolean isNumberAlphabet(String s) {
        return s != null && NUMBER_ALPHABET.matcher(s).matches();
    }

    /**
     * 移动支付付款码：微信 10~15 开头 18 位，支付宝 25~30 开头 16~24 位，银联 62 开头 19 位
     */
    public static boolean isMobilePayToken(String s) {
        return s != null && MOBILE_PAY_TOKEN.matcher(s.trim()).matches();
    }

    /**
     * 会员储值付款码：18~20 位数字，且不是移动支付付款码
     */
    public static boolean isVipPayToken(String s) {
        if (s == null) {
            return false;
        }
        s = s.trim();
        // Length is checked on the trimmed string. An 18-digit code starting with 10 to 15 counts
        // as mobile pay, so it is rejected here.
        return isNumber(s) && s.length() >= 18 && s.length() <= 20 && !isMobilePayToken(s);
    }

    /**
     * 隐藏会员号、手机号、姓名的中间部分：手机号 "13812345678" 得 "138****5678"，
     * "张三丰" 得 "张*丰"，"张三" 得 "张*"
     */
    public static String flatVipCodeStrCenter2Start(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        int n = s.length();
        if (n == 1) {
            return s;
        }
        if (n == 2) {
            return s.charAt(0) + "*";
        }
        int head;
        int tail;
        // Eleven or more characters keep 3 in front and 4 at the end. Shorter strings keep a
        // quarter on each side, at least one: "ABCDEFGH" keeps 2 and 2, giving "AB****GH".
        if (n >= 11) {
            head = 3;
            tail = 4;
        } else {
            head = Math.max(1, n / 4);
            tail = Math.max(1, n / 4);
        }
        StringBuilder sb = new StringBuilder(s.substring(0, head));
        for (int i = head; i < n - tail; i++) {
            sb.append('*');
        }
        sb.append(s.substring(n - tail));
        return sb.toString();
    }

    /**
     * 中文数字，0~99：3 得 "三"，12 得 "十二"，20 得 "二十"；其它值用阿拉伯数字
     */
    public static String getChineseNumber(int n) {
        if (n < 0 || n > 99) {
            return String.valueOf(n);
        }
        if (n < 10) {
            return CHINESE_DIGITS[n];
        }
        int tens = n / 10;
        int ones = n % 10;
        // For 35, tens 3 and ones 5 give "三十五"; for 10 to 19 the leading "一" is left out, and a
        // zero ones digit adds nothing.
        return (tens == 1 ? "" : CHINESE_DIGITS[tens]) + "十" + (ones == 0 ? "" : CHINESE_DIGITS[ones]);
    }

    /**
     * 随机数字串
     *
     * @param length 长度
     */
    public static String randomStr(int length) {
        StringBuilder sb = new StringBuilder();
        // A length of 0 or less gives an empty string; leading zeros are kept, so the result is
        // text, not a number.
        for (int i = 0; i < length; i++) {
            sb.append(sRandom.nextInt(10));
        }
        return sb.toString();
    }

    /**
     * MD5，大写十六进制
     */
    public static String MD5(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // A null input is hashed as the empty string instead of failing.
            byte[] digest = md.digest((s == null ? "" : s).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255, so each byte gives exactly two hex
                // digits.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Java platforms are required to provide MD5, so this only wraps the checked
            // exception.
            throw new IllegalStateException("MD5 unavailable", e);
        }
    }

    // ---------- 日期与异常 ----------

    public static String getDateStr(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // A new SimpleDateFormat is made on each call because that class is not thread-safe;
        // Locale.CHINA fixes month and weekday names.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String getExceptionTrace(Throwable e) {
        if (e == null) {
            return "";
        }
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    // ---------- 设备 ----------

    /**
     * 本机标识：首次调用时生成，此后不变
     */
    public static synchronized String uuid() {
        // synchronized, so two first calls cannot each generate and store a different id.
        SharedPreferences prefs = ApplicationEx.getContext().getSharedPreferences("ExtFunc", Context.MODE_PRIVATE);
        String id = prefs.getString("uuid", null);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            // commit writes synchronously, so the id is stored before it is returned.
            prefs.edit().putString("uuid", id).commit();
        }
        return id;
    }

    public static String deviceName() {
        return (Build.MANUFACTURER + " " + Build.MODEL).trim();
    }

    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 是否接有副屏（可用于 Presentation 的显示器）
     */
    public static boolean hasSecondScreen(Context context) {
        DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        if (dm == null) {
            return false;
        }
        Display[] displays = dm.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
        return displays != null && displays.length > 0;
    }

    /**
     * 是否支付宝 IoT 设备（"ali" 渠道的安装包只装在这类设备上）
     */
    public static boolean isAliIotDevice(Context context) {
        // The context is unused; the answer comes only from the build channel.
        return "ali".equalsIgnoreCase(ApplicationEx.sChannel);
    }

    /**
     * 是否装有能打开网页的浏览器
     */
    public static boolean existsExplorer(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10 dp at density
        // 1.5 gives 15.5, which becomes 15.
        return (int) (dp * density + 0.5f);
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view's window token tells the input method which window's keyboard to hide.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 输入框的搜索、完成或回车键（键按下时）
     */
    public static boolean isEnterAction(int actionId, KeyEvent event) {
        // Enter counts only on ACTION_DOWN, so one press is not handled twice, once for down and
        // once for up.
        return actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN);
    }

    /**
     * 输入框获得焦点时不弹出系统软键盘（使用界面上的数字键盘）
     */
    public static void disableShowSoftInput(EditText editText) {
        if (editText != null) {
            editText.setShowSoftInputOnFocus(false);
        }
    }

    // ---------- 文件 ----------

    /**
     * 保存到 {@link ApplicationEx#getSdCard()}/epos/name
     *
     * @return 保存的文件
     */
    public static File saveFileToDataDir(String name, byte[] bytes) throws IOException {
        // Rejects names with a slash or "..", so the file lands directly inside the epos folder.
        if (name == null || name.contains("/") || name.contains("..")) {
            throw new IOException("invalid file name: " + name);
        }
        File dir = new File(ApplicationEx.getSdCard(), "epos");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, name);
        // An existing file of that name is overwritten; try-with-resources closes the stream even
        // when the write fails.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /**
     * 把 assets/ad 中的副屏广告图复制到 {@link ApplicationEx#getSdCard()}/epos/ad，已存在的不覆盖
     */
    public static void copyAdAssets(Context context) {
        AssetManager assets = context.getAssets();
        try {
            String[] names = assets.list("ad");
            if (names == null || names.length == 0) {
                return;
            }
            File dir = new File(new File(ApplicationEx.getSdCard(), "epos"), "ad");
            if (!dir.exists() && !dir.mkdirs()) {
                // Failures are only logged, so the caller cannot tell whether any images were
                // copied.
                Log.debug("copyAdAssets: cannot create " + dir);
                return;
            }
            byte[] buf = new byte[8192];
            for (String name : names) {
                File target = new File(dir, name);
                // Files already present are skipped, so images replaced in the folder are kept on
                // later runs.
                if (target.exists()) {
                    continue;
                }
                try (InputStream in = assets.open("ad/" + name);
                     OutputStream out = new FileOutputStream(target)) {
                    int n;
                    // Copies in 8 KB chunks until read returns -1 at the end of the asset.
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            // The catch sits outside the loop, so an IOException on one file stops the copying of
            // the rest in this call.
            Log.debug("copyAdAssets: " + e);
        }
    }
}
