/*
 * Drives a serial LED customer display by building raw command bytes. Totals, payments and change
 * each light their own lamp through display, which packs the lamp and number into one command.
 * send then opens the port, writes once and closes it, separately for every command.
 */
package com.sylalin.util;

import android.text.TextUtils;

import com.sylalin.epos.common.GCFunc;
import com.sylalin.http.GCD;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 收银机自带的 LED 客显（串口）。
 * <p>
 * 命令：ESC @ 初始化；ESC s n 点亮指示灯（0 全灭，1 单价，2 总计，3 收款，4 找零）；
 * ESC Q A 数字 CR 显示数字；FF 清屏。串口取自 {@link GCFunc#getLedDisplayCom()}，为 "NONE" 时不输出。
 * 写串口在后台线程进行，失败只记日志。
 */
public class PosinLedCustomerDisplayUtils {
    private static final byte ESC = 0x1B;

    public static void ledClear() {
        send(new byte[]{ESC, '@', 0x0C, ESC, 's', '0'});
    }

    /** 显示应付总计 */
    public static void ledDisplayTotal(String amount) {
        display('2', amount);
    }

    /** 显示实收金额 */
    public static void ledDisplayPayment(String amount) {
        display('3', amount);
    }

    /** 显示找零 */
    public static void ledDisplayChange(String amount) {
        display('4', amount);
    }

    private static void display(char lamp, String amount) {
        // Only digits, dot and minus are kept, and at most 8 of them: "¥1,234.50" becomes
        // "1234.50", and "123456789" becomes "12345678".
        String digits = amount == null ? "" : amount.replaceAll("[^0-9.\\-]", "");
        if (digits.length() > 8) {
            digits = digits.substring(0, 8);
        }
        byte[] text = digits.getBytes(StandardCharsets.US_ASCII);
        // The layout is two 3-byte ESC prefixes, then the text, then CR. "12.50" gives 3+3+5+1 =
        // 11 bytes; an empty amount still sends 7.
        byte[] cmd = new byte[3 + 3 + text.length + 1];
        cmd[0] = ESC;
        cmd[1] = 's';
        cmd[2] = (byte) lamp;
        cmd[3] = ESC;
        cmd[4] = 'Q';
        cmd[5] = 'A';
        System.arraycopy(text, 0, cmd, 6, text.length);
        cmd[cmd.length - 1] = 0x0D;
        send(cmd);
    }

    private static void send(byte[] cmd) {
        String com = GCFunc.getLedDisplayCom();
        // A blank name, NONE in any case, or a name containing "../" sends nothing and starts no
        // thread.
        if (TextUtils.isEmpty(com) || com.equalsIgnoreCase("NONE") || com.contains("../")) {
            return;
        }
        GCD.dispatch_async_in_thread(() -> {
            SerialPort port = null;
            try {
                // Each command opens the port at 2400 baud, and the finally block closes it even
                // when the write throws.
                port = new SerialPort(new File(com), 2400, 0);
                OutputStream out = port.getOutputStream();
                out.write(cmd);
                out.flush();
            } catch (IOException | SecurityException e) {
                Log.debug("LED customer display " + com + ": " + e);
            } finally {
                if (port != null) {
                    port.close();
                }
            }
        });
    }
}
