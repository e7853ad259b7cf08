/*
 * Static helpers over the app's key–value system parameter store. Almost every method reads or
 * writes one named string through DbBase.getSysParam/setSysParam, parsing numbers with ExtFunc and
 * encoding flags as "1"/"0" or "Y"/"N" depending on the key. A few methods do more. The session
 * object is kept as Base64-wrapped Gson JSON. Login, branch and terminal codes are pulled from
 * DbBase's stored login and client records. Weighing hardware is detected from Build fields and
 * JHService. Request signatures are MD5 over sorted parameters. The face-payment authinfo is
 * cached in the same store and refreshed through the WxPayFace SDK and an HTTP call. A system
 * clock sanity check keeps a high-water timestamp between calls.
 */
package com.sylalin.epos.common;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.dorvilin.jhsdk.JHService;
import com.sylalin.epos.dao.ClientInfo;
import com.sylalin.epos.dao.UserLoginInfo;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.database.DbLog;
import com.sylalin.epos.pojo.SessionInfo;
import com.sylalin.epos.pojo.WxPayParam;
import com.sylalin.http.AsyncCompleteBlock;
import com.sylalin.http.Http;
import com.sylalin.http.HttpResultCode;
import com.sylalin.util.ExtFunc;
import com.tencent.wxpayface.IWxPayfaceCallback;
import com.tencent.wxpayface.WxPayFace;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常用函数
 *
 */
public class GCFunc {

    /**
     * Reverses setSessionInfo: the stored text is Base64-decoded, read as UTF-8 JSON and mapped by
     * Gson onto SessionInfo. An empty stored value, or any exception from decoding or parsing such
     * as corrupt Base64 or malformed JSON, yields a new SessionInfo instead of an error.
     */
    public static SessionInfo getSessionInfo() {
        try {
            String value = DbBase.getSysParam("sessionInfo");
            if (!TextUtils.isEmpty(value)) {
                // The decoding flag and charset must stay paired with the ones setSessionInfo
                // uses, or values written by one side can no longer be read by the other.
                value = new String(Base64.decode(value, Base64.DEFAULT), StandardCharsets.UTF_8);
                Gson gson = new Gson();
                return gson.fromJson(value, SessionInfo.class);
            } else {
                return new SessionInfo();
            }
        } catch (Exception err) {
            err.printStackTrace();
            return new SessionInfo();
        }
    }

    /**
     * Passing null stores an empty string, which getSessionInfo treats as "no session" and answers
     * with a fresh SessionInfo. Any failure while serializing or saving is only printed, so
     * callers get no signal that the save did not happen.
     */
    public static void setSessionInfo(SessionInfo info) {
        try {
            if (info == null) {
                DbBase.setSysParam("sessionInfo", "");
            } else {
                Gson gson = new Gson();
                String value = gson.toJson(info);
                // Base64.DEFAULT wraps the output with line breaks. The DEFAULT decoder in
                // getSessionInfo accepts them, so both sides must keep using the same flag.
                value = Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
                DbBase.setSysParam("sessionInfo", value);
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * 系统默认主机名称
     *
     * @param hostName 主机名称
     */
    public static void setHostName(String hostName) {
        DbBase.setSysParam("hostName", hostName);
    }

    /**
     * 获得系统上级主机名称
     *
     * @return 系统上级主机名称
     */
    public static String getHostName() {
        // Returns an empty string when no host name has been saved.
        return DbBase.getSysParam("hostName", "");
    }

    /**
     * 主机产品类型
     *
     * @param productType 产品类型
     */
    public static void setProductType(int productType) {
        DbBase.setSysParam("productType", String.valueOf(productType));
    }

    /**
     * 是否烟讯版本
     *
     * @return 是/否
     */
    public static boolean isXyEdition() {
        // The product type is stored as text and parsed on every call. Only the two codes 10 and
        // 14 make this true; getProductType returns the raw parsed code for other checks.
        int type = ExtFunc.parseInt(DbBase.getSysParam("productType"));
        return (type == 10 || type == 14);
    }

    /**
     * 主机产品类型
     *
     * @return 产品类型
     */
    public static int getProductType() {
        return ExtFunc.parseInt(DbBase.getSysParam("productType"));
    }

    /**
     * 是否自动增加属性到mSessionInfo，并提交
     *
     * @param autoAccItem 是、否
     */
    public static void setAutoAccItem(boolean autoAccItem) {
        // Flags of this group are stored as "1" or "0". Readers compare case-insensitively against
        // "1" with a default of "0", so they stay off until explicitly set.
        DbBase.setSysParam("autoAccItem", autoAccItem ? "1" : "0");
    }

    /**
     * 获取是否自动增加属性到mSessionInfo，并提交
     *
     * @return 是、否
     */
    public static boolean isAutoAccItem() {
        return DbBase.getSysParam("autoAccItem", "0").equalsIgnoreCase("1");
    }

    /**
     * 会员必须扫卡开单
     *
     * @param on 必须扫、不需要
     */
    public static void setMustScanMemCardBeforeSale(boolean on) {
        // The setter and isMustScanMemCardBeforeSale share this exact key string, spelling
        // included, and must change together or the flag will stop round-tripping.
        DbBase.setSysParam("mustScanMemeberCardBeforeSale", on ? "1" : "0");
    }

    /**
     * 判断是否开启了开单前必须扫卡的功能
     *
     * @return 必须扫、不需要
     */
    public static boolean isMustScanMemCardBeforeSale() {
        return DbBase.getSysParam("mustScanMemeberCardBeforeSale", "0").equalsIgnoreCase("1");
    }

    public static boolean isPhoneAsVipNoCheckBox() {
        // Unlike the "1"/"0" flags, this key stores "Y"/"N" and defaults to "Y". The option is on
        // until someone turns it off.
        return DbBase.getSysParam("UsePhoneAsMemberNo", "Y").equalsIgnoreCase("Y");
    }

    public static void setPhoneAsVipNoCheckBox(boolean on) {
        DbBase.setSysParam("UsePhoneAsMemberNo", on ? "Y" : "N");
    }

    /**
     * 收款后保持导购员工号
     *
     * @param keepSaleMan 是否保持
     */
    public static void setKeepSaleManAfterPay(boolean keepSaleMan) {
        DbBase.setSysParam("keepSaleManAfterPay", keepSaleMan ? "1" : "0");
    }

    /**
     * 收款后是否保持导购员工号
     *
     * @return 是否保持
     */
    public static boolean isKeepSaleManAfterPay() {
        return DbBase.getSysParam("keepSaleManAfterPay", "0").equalsIgnoreCase("1");
    }

    /**
     * 获得条码开单模式
     *
     * @return 条码开单模式
     */
    public static boolean isBarcodeSaleMode() {
        // Stored as "Y"/"N" with default "N", matching setBarcodeSaleMode below.
        return DbBase.getSysParam("barcodeSaleMode", "N").equalsIgnoreCase("Y");
    }

    /**
     * 设置条码开单模式
     *
     * @param barcodeSaleMode 条码开单模式
     */
    public static void setBarcodeSaleMode(boolean barcodeSaleMode) {
        DbBase.setSysParam("barcodeSaleMode", barcodeSaleMode ? "Y" : "N");
    }

    /**
     * 获得销售商品显示模式
     *
     * @return 0:普通【详细】 1:简单 2:图文
     */
    public static int getSaleItemDisplayMode() {
        // Returns whatever integer is stored, without a range check. Only the setter clamps.
        return ExtFunc.parseInt(DbBase.getSysParam("SaleItemDisplayMode", "0"));
    }

    /**
     * 设置销售商品显示模式
     *
     * @param mode 0:详细 1:简单 2:图文，其它值按0处理
     */
    public static void setSaleItemDisplayMode(int mode) {
        // Out-of-range input is coerced to the detailed mode. For example 5 or -1 are both saved
        // as "0", while 2 is saved unchanged.
        if (mode < 0 || mode > 2) {
            mode = 0;
        }
        DbBase.setSysParam("SaleItemDisplayMode", String.valueOf(mode));
    }

    /**
     * 获取支付界面样式
     *
     * @param context context
     * @return 0: 普通 1:阿里智惠收银iot版
     */
    public static int getPayViewStyle(Context context) {
        // A stored "-1" (the default when the key is absent) means the style was never chosen. In
        // that case the device is probed once with ExtFunc.isAliIotDevice and the result is
        // persisted as 1 or 0, so later calls skip detection. Example: on a fresh install on a
        // non-IoT device, -1 is read, "0" is written, and 0 is returned. The next call reads "0"
        // directly.
        int payViewStyle = ExtFunc.parseInt(DbBase.getSysParam("payViewStyle", "-1"));
        if (payViewStyle == -1) {
            boolean isIotDevice = ExtFunc.isAliIotDevice(context);
            setPayViewStyle(isIotDevice ? 1 : 0);
        }
        // The value is re-read instead of reusing the local variable, so the freshly persisted
        // choice is what gets returned.
        return ExtFunc.parseInt(DbBase.getSysParam("payViewStyle", "0"));
    }

    /**
     * 设置支付界面样式
     *
     * @param payViewStyle 1:阿里智惠收银iot版 0:普通
     */
    public static void setPayViewStyle(int payViewStyle) {
        // No validation here. Writing -1 would make the next getPayViewStyle call run device
        // detection again.
        DbBase.setSysParam("payViewStyle", String.valueOf(payViewStyle));
    }

    /**
     * 设置是否开启微信扫脸支付
     *
     * @param cardReader 读卡器(0:键盘 1:键盘+扫脸(微信) 2:键盘+扫脸(支付宝))
     */
    public static void setCardReader(int cardReader) {
        DbBase.setSysParam("cardReader", String.valueOf(cardReader));
    }

    /**
     * 获取是否开启微信扫脸支付
     *
     * @return (0:键盘 1:键盘+扫脸(微信) 2:键盘+扫脸(支付宝))
     */
    public static int getCardReader() {
        // The code meanings follow the setter's javadoc. Default 0 means keyboard only, so face
        // pay is off when unset.
        return ExtFunc.parseInt(DbBase.getSysParam("cardReader", "0"));
    }

    /**
     * 打印收银小票的纸宽
     *
     * @return 纸宽
     */
    public static int getPrinterPaperWidth() {
        // Default paper width is 32 when nothing was saved.
        return ExtFunc.parseInt(DbBase.getSysParam("printerPaperWidth", "32"));
    }

    /**
     * 打印收银小票的纸宽
     *
     * @param width 纸宽
     */
    public static void setPrinterPaperWidth(int width) {
        DbBase.setSysParam("printerPaperWidth", String.valueOf(width));
    }

    /**
     * 获取蓝牙打印部名称
     *
     * @return 蓝牙打印部名称
     */
    public static String getBluetoothPrinterName() {
        return DbBase.getSysParam("bluetoothPrinterName", "");
    }

    /**
     * 设置蓝牙打印部名称
     *
     * @param bluetoothPrinterName 蓝牙打印部名称
     */
    public static void setBluetoothPrinterName(String bluetoothPrinterName) {
        DbBase.setSysParam("bluetoothPrinterName", bluetoothPrinterName);
    }

    /**
     * 获取WIFI打印机IP
     *
     * @return WIFI打印机IP
     */
    public static String getWifiPrinterIP() {
        // Read with the one-argument getSysParam, unlike the port, which has a "9100" default.
        return DbBase.getSysParam("wifiPrinterIp");
    }

    /**
     * 设置WIFI打印机IP
     *
     * @param wifiPrinterIP WIFI打印机IP
     */
    public static void setWifiPrinterIP(String wifiPrinterIP) {
        DbBase.setSysParam("wifiPrinterIp", wifiPrinterIP);
    }

    /**
     * 获取WIFI打印机端口
     *
     * @return WIFI打印机端口
     */
    public static String getWifiPrinterPort() {
        // The port is kept and returned as text, not parsed to an int. Callers do any conversion
        // themselves.
        return DbBase.getSysParam("wifiPrinterPort", "9100");
    }

    /**
     * 设置WIFI打印机端口
     *
     * @param wifiPrinterPort WIFI打印机端口
     */
    public static void setWifiPrinterPort(String wifiPrinterPort) {
        DbBase.setSysParam("wifiPrinterPort", wifiPrinterPort);
    }

    /**
     * 获取USB打印机的产品ID
     *
     * @return USB打印机的产品ID
     */
    public static int getUsbPrinterProductID() {
        // Product and vendor IDs default to 0 when no USB printer has been chosen.
        return ExtFunc.parseInt(DbBase.getSysParam("usbPrinterProductID", "0"));
    }

    /**
     * 设置USB打印机的产品ID
     *
     * @param usbPrinterProductID USB打印机的产品ID
     */
    public static void setUsbPrinterProductID(int usbPrinterProductID) {
        DbBase.setSysParam("usbPrinterProductID", String.valueOf(usbPrinterProductID));
    }

    /**
     * 获取USB打印机的厂商ID
     *
     * @return USB打印机的厂商ID
     */
    public static int getUsbPrinterVendorID() {
        return ExtFunc.parseInt(DbBase.getSysParam("usbPrinterVendorID", "0"));
    }

    /**
     * 设置USB打印机的厂商ID
     *
     * @param usbPrinterVendorID 　USB打印机的厂商ID
     */
    public static void setUsbPrinterVendorID(int usbPrinterVendorID) {
        DbBase.setSysParam("usbPrinterVendorID", String.valueOf(usbPrinterVendorID));
    }

    public static String getUsbPrinterType() {
        // Returns an empty string when no USB printer type has been saved.
        return DbBase.getSysParam("usbPrinterType", "");
    }

    public static void setUsbPrinterType(String usbPrinterType) {
        DbBase.setSysParam("usbPrinterType", usbPrinterType);
    }

    /**
     * 获取USB打印机的厂商名称
     *
     * @return USB打印机的厂商名称
     */
    public static String getUsbLabelPrinterManufacturerName() {
        // Returns an empty string when no manufacturer name has been saved.
        return DbBase.getSysParam("usbPrinterManufacturerName", "");
    }

    /**
     * 设置USB打印机的厂商名称
     *
     * @param usbPrinterManufacturerName USB打印机的厂商名称
     */
    public static void setUsbLabelPrinterManufacturerName(String usbPrinterManufacturerName) {
        DbBase.setSysParam("usbPrinterManufacturerName", usbPrinterManufacturerName);
    }

    /**
     * 小票打印份数
     *
     * @return 份数
     */
    public static int getBillPrintCount() {
        // Default is one copy per receipt.
        return ExtFunc.parseInt(DbBase.getSysParam("billPrintCount", "1"));
    }

    /**
     * 小票打印份数
     *
     * @param billPrintCount 份数
     */
    public static void setBillPrintCount(int billPrintCount) {
        DbBase.setSysParam("billPrintCount", String.valueOf(billPrintCount));
    }

    /**
     * 获取打印单据结尾要打印的空行
     *
     * @return 空行
     */
    public static int getPrintEmptyLineCount() {
        // Default is three blank lines after each printed document.
        return ExtFunc.parseInt(DbBase.getSysParam("printEmptyLineCount", "3"));
    }

    /**
     * 设置打印单据结尾要打印的空行
     *
     * @param printEmptyLineCount 空行
     */
    public static void setPrintEmptyLineCount(int printEmptyLineCount) {
        DbBase.setSysParam("printEmptyLineCount", String.valueOf(printEmptyLineCount));
    }

    /**
     * 是否打印商品编码
     *
     * @return 是否打印
     */
    public static boolean isPrintItemNo() {
        // The print-option flags below all use "1"/"0" and default to off, except
        // isPrintCompanyName, which defaults to on.
        return DbBase.getSysParam("printItemNo", "0").equalsIgnoreCase("1");
    }

    /**
     * 设置是否打印商品编码
     *
     * @param printItemNo 是否打印
     */
    public static void setPrintItemNo(boolean printItemNo) {
        DbBase.setSysParam("printItemNo", printItemNo ? "1" : "0");
    }

    /**
     * 是否打印商品子编码＋编码
     *
     * @return 是否打印
     */
    public static boolean isPrintItemSubNo() {
        return DbBase.getSysParam("printItemSubNo", "0").equalsIgnoreCase("1");
    }

    /**
     * 设置是否打印商品子编码＋编码
     *
     * @param printItemSubNo 是否打印
     */
    public static void setPrintItemSubNo(boolean printItemSubNo) {
        DbBase.setSysParam("printItemSubNo", printItemSubNo ? "1" : "0");
    }

    /**
     * 是否打印商品实际售价
     *
     * @return 是否打印
     */
    public static boolean isPrintSrcPrice() {
        return DbBase.getSysParam("isPrintSrcPrice", "0").equalsIgnoreCase("1");
    }

    /**
     * 设置是否打印商品实际售价
     *
     * @param printSrcPrice 是否打印
     */
    public static void setPrintSrcPrice(boolean printSrcPrice) {
        DbBase.setSysParam("isPrintSrcPrice", printSrcPrice ? "1" : "0");
    }

    /**
     * 是否打印商品售价X数量
     *
     * @return 是否打印
     */
    public static boolean isPrintSalePrice() {
        return DbBase.getSysParam("isPrintSalePrice", "0").endsWith("1");
    }

    /**
     * 设置是否打印商品售价X数量
     *
     * @param printSalePrice 是否打印
     */
    public static void setPrintSalePrice(boolean printSalePrice) {
        DbBase.setSysParam("isPrintSalePrice", printSalePrice ? "1" : "0");
    }

    /**
     * 是否打印会员名称
     *
     * @return 是否打印
     */
    public static boolean isPrintVipName() {
        return DbBase.getSysParam("isPrintVipName", "0").equalsIgnoreCase("1");
    }

    /**
     * 设置是否打印会员名称
     *
     * @param printVipName 是否打印
     */
    public static void setPrintVipName(boolean printVipName) {
        DbBase.setSysParam("isPrintVipName", printVipName ? "1" : "0");
    }

    /**
     * 是否打印导购员
     *
     * @return 是否打印
     */
    public static boolean isPrintSaleMan() {
        return DbBase.getSysParam("isPrintSaleMan", "0").equalsIgnoreCase("1");
    }

    /**
     * 设置是否打印导购员
     *
     * @param printSaleMan 是否打印
     */
    public static void setPrintSaleMan(boolean printSaleMan) {
        DbBase.setSysParam("isPrintSaleMan", printSaleMan ? "1" : "0");
    }

    /**
     * 打印数量靠左或靠右连续排版
     *
     * @return true 数量靠左连续排版，false 数量靠右连续排版
     */
    public static boolean isPrintQtyAlignLeft() {
        // true means quantity aligned left, false aligned right, with left off by default.
        return DbBase.getSysParam("isPrintQtyAlignLeft", "0").equalsIgnoreCase("1");
    }

    /**
     * 设置打印数量靠左或靠右连续排版
     *
     * @param beginToPrintBillQtyLeft true 数量靠左连续排版，false 数量靠右连续排版
     */
    public static void setPrintQtyAlignLeft(boolean beginToPrintBillQtyLeft) {
        DbBase.setSysParam("isPrintQtyAlignLeft", beginToPrintBillQtyLeft ? "1" : "0");
    }

    /**
     * 是否打印超市名称
     *
     * @return 是否打印
     */
    public static boolean isPrintCompanyName() {
        // Default "1": the company name is printed unless it has been switched off.
        return DbBase.getSysParam("isPrintCompanyName", "1").equalsIgnoreCase("1");
    }

    /**
     * 设置是否打印超市名称
     *
     * @param printCompanyName 是否打印
     */
    public static void setPrintCompanyName(boolean printCompanyName) {
        DbBase.setSysParam("isPrintCompanyName", printCompanyName ? "1" : "0");
    }

    /**
     * 设置打印机类型
     *
     * @param printer 打印机类型
     */
    public static void setPrinter(int printer) {
        DbBase.setSysParam("printer", String.valueOf(printer));
    }

    /**
     * 获取打印机类型
     *
     * @return 打印机类型
     */
    public static int getPrinter() {
        // Printer type code defaults to 0.
        return ExtFunc.parseInt(DbBase.getSysParam("printer", "0"));
    }

    /**
     * 是否允许打印
     *
     * @return 是、否
     */
    public static boolean isPrinterEnable() {
        // Parsed as an int and compared with 1 rather than string-compared. A stored "1" enables
        // printing, and the default "0" leaves it disabled.
        return ExtFunc.parseInt(DbBase.getSysParam("isPrinterEnable", "0")) == 1;
    }

    /**
     * 是否允许打印
     *
     * @param isPrinterEnable 是、否
     */
    public static void setPrinterEnable(boolean isPrinterEnable) {
        DbBase.setSysParam("isPrinterEnable", isPrinterEnable ? "1" : "0");
    }

    /**
     * 设置设备类型
     *
     * @param device 设备类型
     */
    public static void setDevice(int device) {
        DbBase.setSysParam("device", String.valueOf(device));
    }

    /**
     * 获取设备类型
     *
     * @return 设备类型
     */
    public static int getDevice() {
        // Device type code defaults to 0.
        return ExtFunc.parseInt(DbBase.getSysParam("device", "0"));
    }

    /**
     * 开钱箱命令 cashBoxOpenCmd
     *
     * @return 开钱箱命令
     */
    public static String getCashBoxOpenCmd() {
        // Returned verbatim as stored text. The default is a comma-separated list of numbers, and
        // this method does no parsing or validation of its contents.
        return DbBase.getSysParam("cashBoxOpenCmd", "27,112,0,100,100");
    }

    /**
     * 开钱箱命令 cashBoxOpenCmd
     *
     * @param cashBoxOpenCmd 开钱箱命令
     */
    public static void setCashBoxOpenCmd(String cashBoxOpenCmd) {
        DbBase.setSysParam("cashBoxOpenCmd", cashBoxOpenCmd);
    }

    /**
     * 获取电子称条码类型
     *
     * @return 条码类型
     */
    public static String getBalanceCode() {
        // The scale barcode type is a string code with default "22". The M, W and C variants below
        // are separate integer keys with their own defaults.
        return DbBase.getSysParam("balanceCode", "22");
    }

    /**
     * 设置电子称条码类型
     *
     * @param balanceCode 条码类型
     */
    public static void setBalanceCode(String balanceCode) {
        DbBase.setSysParam("balanceCode", balanceCode);
    }

    /**
     * 设置电子称条码类型掌柜版
     *
     * @param balanceCodeM 电子称条码类型掌柜版
     */
    public static void setBalanceCodeM(int balanceCodeM) {
        DbBase.setSysParam("balanceCodeM", String.valueOf(balanceCodeM));
    }

    /**
     * 获取电子称条码类型掌柜版
     *
     * @return 电子称条码类型掌柜版
     */
    public static int getBalanceCodeM() {
        // Defaults to 2 when unset, as does getBalanceCodeW. getBalanceCodeC defaults to 0.
        return ExtFunc.parseInt(DbBase.getSysParam("balanceCodeM", "2"));
    }

    /**
     * 设置电子称条码类型W
     *
     * @param balanceCodeW 电子称条码类型W
     */
    public static void setBalanceCodeW(int balanceCodeW) {
        DbBase.setSysParam("balanceCodeW", String.valueOf(balanceCodeW));
    }

    /**
     * 获取电子称条码类型W
     *
     * @return 电子称条码类型W
     */
    public static int getBalanceCodeW() {
        return ExtFunc.parseInt(DbBase.getSysParam("balanceCodeW", "2"));
    }

    /**
     * 设置电子称条码类型C
     *
     * @param balanceCodeC 电子称条码类型C
     */
    public static void setBalanceCodeC(int balanceCodeC) {
        DbBase.setSysParam("balanceCodeC", String.valueOf(balanceCodeC));
    }

    /**
     * 获取电子称条码类型C
     *
     * @return 电子称条码类型C
     */
    public static int getBalanceCodeC() {
        return ExtFunc.parseInt(DbBase.getSysParam("balanceCodeC", "0"));
    }

    /**
     * 电子标签价格域开关
     *
     * @return 电子标签价格域开关
     */
    public static boolean balanceCode13IsValueAmount() {
        // Defaults to "1", so the price-field option is on unless cleared.
        return DbBase.getSysParam("balanceCode13ValueAmount", "1").equalsIgnoreCase("1");
    }

    /**
     * 电子标签价格域开关
     *
     * @param balanceCode13ValueAmount 电子标签价格域开关
     */
    public static void setBalanceCode13ValueAmount(boolean balanceCode13ValueAmount) {
        DbBase.setSysParam("balanceCode13ValueAmount", balanceCode13ValueAmount ? "1" : "0");
    }

    /**
     * 是否同时发送前后称
     *
     * @return 是否同时发送前后称
     */
    public static boolean isSendScalePc() {
        // Defaults to off.
        return DbBase.getSysParam("isSendScalePc", "0").equalsIgnoreCase("1");
    }

    /**
     * 是否同时发送前后称
     *
     * @param isSendScalePc 前后称
     */
    public static void setSendScalePc(boolean isSendScalePc) {
        DbBase.setSysParam("isSendScalePc", isSendScalePc ? "1" : "0");
    }

    /**
     * 掌柜定制
     *
     * @return 是否需要功能
     */
    public static boolean isSpecialDownstream() {
        // Read-only from this class. The key carries a "bs_" prefix and defaults to "0".
        return DbBase.getSysParam("bs_isSpecialDownstream", "0").equalsIgnoreCase("1");
    }

    /**
     * 找零长数,0：默认十分位，1、2：对应的十位、百位
     *
     * @return 找零长数
     */
    public static int getSmallChangeRound() {
        // Defaults to 0 when the parameter is absent.
        return ExtFunc.parseInt(DbBase.getSysParam("SmallChangeRound", "0"));
    }

    /**
     * 获取AliPayAppId
     *
     * @return AliPayAppId
     */
    public static String getAliPayAppId() {
        // These payment identifiers are read-only here and return an empty string when unset.
        return DbBase.getSysParam("AliPayApp_Id", "");
    }

    /**
     * 获取AliStoreId
     *
     * @return AliStoreId
     */
    public static String getAliPayStoreId() {
        return DbBase.getSysParam("AliStoreId", "");
    }

    /**
     * 获取SissPayCode
     *
     * @return SissPayCode
     */
    public static String getSxPayAppId() {
        return DbBase.getSysParam("SissPayCode", "");
    }

    /**
     * 获取WxPaySubMchId
     *
     * @return WxPaySubMchId
     */
    public static String getWxPaySubMchId() {
        return DbBase.getSysParam("wx_sub_mch_id", "");
    }

    /**
     * 获取Goods-TenantCode
     *
     * @return Goods-TenantCode
     */
    public static String getTenantCode() {
        // Each login-derived getter reads DbBase's stored UserLoginInfo on every call. A missing
        // record gives an empty string; otherwise the field is returned as stored.
        UserLoginInfo user = DbBase.getUserLoginInfo();
        if (user == null) {
            return "";
        } else {
            return user.tenantCode;
        }
    }

    /**
     * 获取Goods-BranchNo
     *
     * @return Goods-BranchNo
     */
    public static String getBranchNo() {
        // The branch code and branch name also serve as store_id and store_name in the face-pay
        // authinfo request and in its cache comparison.
        UserLoginInfo user = DbBase.getUserLoginInfo();
        if (user == null) {
            return "";
        } else {
            return user.branchCode;
        }
    }

    /**
     * 获取BranchName
     *
     * @return BranchName
     */
    public static String getBranchName() {
        UserLoginInfo user = DbBase.getUserLoginInfo();
        if (user == null) {
            return "";
        } else {
            return user.branchName;
        }
    }

    /**
     * 获取操作员编码
     *
     * @return 操作员编码
     */
    public static String getOperID() {
        // Same pattern: an empty string when no login record exists.
        UserLoginInfo user = DbBase.getUserLoginInfo();
        if (user == null) {
            return "";
        } else {
            return user.operatorCode;
        }
    }

    /**
     * 获取Goods-DeviceID（当前登录收银台的终端号，由后台系统维护）
     *
     * @return Goods-DeviceID
     */
    public static String getPosID() {
        // The terminal code comes from the client record rather than the login record. An empty
        // string is returned when no client record is stored.
        ClientInfo clientInfo = DbBase.getClientInfo();
        if (clientInfo == null) {
            return "";
        } else {
            return clientInfo.clientCode;
        }
    }

    /**
     * 获取ExchangeScoreForPaying
     *
     * @return ExchangeScoreForPaying
     */
    public static double getExchangeScoreForPaying() {
        // Read without a default. The companion worth amount below defaults to 1.
        return ExtFunc.parseDouble(DbBase.getSysParam("ExchangeScoreForPaying"));
    }

    /**
     * 获取ExchangeScoreWorthAmount
     *
     * @return ExchangeScoreWorthAmount
     */
    public static double getExchangeScoreWorthAmount() {
        return ExtFunc.parseDouble(DbBase.getSysParam("ExchangeScoreWorthAmount", "1"));
    }

    /**
     * 设置最后日结日期
     *
     * @param lastHandOverTime 最后日结日期
     */
    public static void setLastHandOverTime(String lastHandOverTime) {
        DbBase.setSysParam("lastHandOverTime", lastHandOverTime);
    }

    /**
     * 获取最后日结日期
     *
     * @return 最后日结日期
     */
    public static String getLastHandOverTime() {
        // When never set, falls back to midnight of the current day in 19-character "yyyy-MM-dd
        // HH:mm:ss" form. The same length normalization is repeated in checkSystemDate.
        String lastHandOverDate = DbBase.getSysParam("lastHandOverTime", ExtFunc.getDateStr(new Date(), "yyyy-MM-dd 00:00:00"));
        // A value saved with minute precision, shape "yyyy-MM-dd HH:mm" (16 characters), gets
        // ":00" appended to reach 19 characters. That makes it comparable with seconds-precision
        // strings.
        if (lastHandOverDate.length() < 19) {
            lastHandOverDate += ":00";
        }
        return lastHandOverDate;
    }

    /**
     * 设置PlugPt拉取信息的IP地址
     *
     * @param pullServer PlugPt拉取信息的IP地址
     */
    public static void setPushServer(String pullServer) {
        // The parameter is named pullServer, but it is stored under the "pushServer" key read by
        // getPushServer.
        DbBase.setSysParam("pushServer", pullServer);
    }

    /**
     * 获取PlugPt拉取信息的IP地址
     *
     * @return PlugPt拉取信息的IP地址
     */
    public static String getPushServer() {
        return DbBase.getSysParam("pushServer");
    }

    /**
     * 设置微信下单的排队号
     *
     * @param wxOrderNum 微信下单的排队号
     */
    public static void setWxOrderNum(int wxOrderNum) {
        // The queue number is persisted as text and parsed back by getWxOrderNum, defaulting to 0.
        DbBase.setSysParam("wxOrderNum", String.valueOf(wxOrderNum));
    }

    /**
     * 获取微信下单的排队号
     *
     * @return 微信下单的排队号
     */
    public static int getWxOrderNum() {
        return ExtFunc.parseInt(DbBase.getSysParam("wxOrderNum", "0"));
    }

    /**
     * 标签打印部
     *
     * @param labelPrinter 标签打印部
     */
    public static void setLabelPrinter(int labelPrinter) {
        // Label-printer settings use keys with a "Label" prefix. They are kept apart from the
        // receipt-printer keys above, so the two printers can be configured independently. Note
        // the lowercase second word in several of these keys; getters and setters must use
        // identical strings.
        DbBase.setSysParam("Labelprinter", String.valueOf(labelPrinter));
    }

    /**
     * 获取标签打印部
     *
     * @return 标签打印部
     */
    public static int getLabelPrinter() {
        return ExtFunc.parseInt(DbBase.getSysParam("Labelprinter", "0"));
    }

    /**
     * 获取标签蓝牙打印部名称
     *
     * @return 标签蓝牙打印部名称
     */
    public static String getLabelBluetoothPrinterName() {
        return DbBase.getSysParam("LabelbluetoothPrinterName", "");
    }

    /**
     * 设置标签蓝牙打印部名称
     *
     * @param labelBluetoothPrinterName 标签蓝牙打印部名称
     */
    public static void setLabelBluetoothPrinterName(String labelBluetoothPrinterName) {
        DbBase.setSysParam("LabelbluetoothPrinterName", labelBluetoothPrinterName);
    }

    /**
     * 获取标签WIFI打印机IP
     *
     * @return WIFI打印机IP
     */
    public static String getLabelWifiPrinterIP() {
        // Read without a default, like the receipt printer's IP.
        return DbBase.getSysParam("LabelwifiPrinterIp");
    }

    /**
     * 设置标签WIFI打印机IP
     *
     * @param labelWifiPrinterIp 标签WIFI打印机IP
     */
    public static void setLabelWifiPrinterIP(String labelWifiPrinterIp) {
        DbBase.setSysParam("LabelwifiPrinterIp", labelWifiPrinterIp);
    }

    /**
     * 获取标签WIFI打印机端口
     *
     * @return WIFI打印机端口
     */
    public static String getLabelWifiPrinterPort() {
        // The label printer port defaults to "9100" and is returned as text.
        return DbBase.getSysParam("LabelwifiPrinterPort" , "9100");
    }

    /**
     * 设置标签WIFI打印机端口
     *
     * @param labelWifiPrinterPort 标签WIFI打印机端口
     */
    public static void setLabelWifiPrinterPort(String labelWifiPrinterPort) {
        DbBase.setSysParam("LabelwifiPrinterPort", labelWifiPrinterPort);
    }

    /**
     * 获取标签USB打印机的产品ID
     *
     * @return USB打印机的产品ID
     */
    public static int getLabelUsbPrinterProductID() {
        // Label USB product and vendor IDs default to 0.
        return ExtFunc.parseInt(DbBase.getSysParam("LabelusbPrinterProductID", "0"));
    }

    /**
     * 设置标签USB打印机的产品ID
     *
     * @param labelUsbPrinterProductID USB打印机的产品ID
     */
    public static void setLabelUsbPrinterProductID(int labelUsbPrinterProductID) {
        DbBase.setSysParam("LabelusbPrinterProductID", String.valueOf(labelUsbPrinterProductID));
    }

    /**
     * 获取标签USB打印机的厂商ID
     *
     * @return USB打印机的厂商ID
     */
    public static int getLabelUsbPrinterVendorID() {
        return ExtFunc.parseInt(DbBase.getSysParam("LabelusbPrinterVendorID", "0"));
    }

    /**
     * 设置标签USB打印机的厂商ID
     *
     * @param labelUsbPrinterVendorID 　USB打印机的厂商ID
     */
    public static void setLabelUsbPrinterVendorID(int labelUsbPrinterVendorID) {
        DbBase.setSysParam("LabelusbPrinterVendorID", String.valueOf(labelUsbPrinterVendorID));
    }

    /**
     * 获取标签USB打印机的类型
     *
     * @return 类型
     */
    public static String getLabelUsbPrinterType() {
        // Label USB type and detail type default to an empty string.
        return DbBase.getSysParam("LabelusbPrinterType", "");
    }

    /**
     * 设置标签USB打印机的类型
     *
     * @param labelUsbPrinterType 类型
     */
    public static void setLabelUsbPrinterType(String labelUsbPrinterType) {
        DbBase.setSysParam("LabelusbPrinterType", labelUsbPrinterType);
    }

    /**
     * 获取标签USB打印机子类型
     *
     * @return 子类型
     */
    public static String getLabelUsbPrinterDetailType() {
        return DbBase.getSysParam("LabelusbPrinterDetailType", "");
    }

    /**
     * 设置标签USB打印机子类型
     *
     * @param labelUsbPrinterDetailType 子类型
     */
    public static void setLabelUsbPrinterDetailType(String labelUsbPrinterDetailType) {
        DbBase.setSysParam("LabelusbPrinterDetailType", labelUsbPrinterDetailType);
    }

    /**
     * 标签宽度
     *
     * @param width 宽度
     */
    public static void setLabelWidth(int width) {
        DbBase.setSysParam("labelWidth", String.valueOf(width));
    }

    /**
     * 获取标签宽度
     *
     * @return 宽度
     */
    public static int getLabelWidth() {
        // Label geometry defaults are width 40, height 30 and gap 5. The values are stored as
        // integers in text form.
        return ExtFunc.parseInt(DbBase.getSysParam("labelWidth", "40"));
    }

    /**
     * 标签高度
     *
     * @param height 高度
     */
    public static void setLabelHeight(int height) {
        DbBase.setSysParam("labelHeight", String.valueOf(height));
    }

    /**
     * 获取标签高度
     *
     * @return 高度
     */
    public static int getLabelHeight() {
        return ExtFunc.parseInt(DbBase.getSysParam("labelHeight", "30"));
    }

    /**
     * 标签间隙
     *
     * @param gap 间隙
     */
    public static void setLabelGap(int gap) {
        DbBase.setSysParam("labelGap", String.valueOf(gap));
    }

    /**
     * 获取标签间隙
     *
     * @return 间隙
     */
    public static int getLabelGap() {
        return ExtFunc.parseInt(DbBase.getSysParam("labelGap", "5"));
    }

    /**
     * 是否启用会员储值
     *
     * @return 是、否
     */
    public static boolean isMemberSavingOpen() {
        return DbBase.getSysParam("IsMemberSavingOpen").equalsIgnoreCase("Y");
    }

    /**
     * 是否允许会员充值有赠送
     *
     * @return 是、否
     */
    public static boolean isAllowOpenMemberTopUpGift() {
        // The member and payment switches below use "Y"/"N" with default "N", so each stays
        // disabled unless configured.
        return DbBase.getSysParam("IsAllowOpenMemberTopUpGift", "N").equalsIgnoreCase("Y");
    }

    /**
     * 是否显示会员键盘
     *
     * @return 是、否
     */
    public static boolean isMemberKeyboardEnabled() {
        return DbBase.getSysParam("IsMemberKeyboardEnabled", "N").equalsIgnoreCase("Y");
    }

    /**
     * 是否允许免密支付
     *
     * @return 是、否
     */
    public static boolean isSavingKeyboardEnabled() {
        return DbBase.getSysParam("IsSavingKeyboardEnabled", "N").equalsIgnoreCase("Y");
    }

    /**
     * 是否允许找零
     *
     * @return 是、否
     */
    public static boolean isGiveChange() {
        return DbBase.getSysParam("IsGiveChange", "N").equalsIgnoreCase("Y");
    }

    /**
     * 设置电子称类型
     *
     * @param weightScale 电子称类型
     */
    public static void setWeightScale(int weightScale) {
        DbBase.setSysParam("weightScale", String.valueOf(weightScale));
    }

    /**
     * 获取电子称类型
     *
     * @return 电子称类型
     */
    public static int getWeightScale() {
        // Scale type defaults to 0, and the serial port name defaults to the literal "NONE".
        return ExtFunc.parseInt(DbBase.getSysParam("weightScale", "0"));
    }

    /**
     * 设置电子称的串口序号
     *
     * @param weightScaleCom 电子称的串口序号
     */
    public static void setWeightScaleCom(String weightScaleCom) {
        DbBase.setSysParam("weightScaleCom", weightScaleCom);
    }

    /**
     * 获取电子称的串口序号
     *
     * @return 电子称的串口序号
     */
    public static String getWeightScaleCom() {
        return DbBase.getSysParam("weightScaleCom", "NONE");
    }

    /**
     * 设置电子称重量精度
     *
     * @param weightRound 重量精度
     */
    public static void setWeightRound(int weightRound) {
        DbBase.setSysParam("weightRound", String.valueOf(weightRound));
    }

    /**
     * 读取电子称重量精度
     *
     * @return 重量精度
     */
    public static int getWeightRound() {
        // Weight precision defaults to 2.
        return ExtFunc.parseInt(DbBase.getSysParam("weightRound", "2"));
    }

    /**
     * 是否计重
     *
     * @return 是、否
     */
    public static boolean isWeightViewEnable() {
        // An explicit setting always wins, and an empty value means the user never chose. In that
        // case the answer comes from hardware detection. Example: on a fresh device where
        // isWeightDevice() is true this returns true. After setWeightViewEnable(false) stores "0",
        // it returns false regardless of hardware.
        String weightViewEnable = DbBase.getSysParam("isWeightViewEnable", "");
        if (TextUtils.isEmpty(weightViewEnable)) {
            return isWeightDevice();
        } else {
            // Only an exact "1" counts as enabled here.
            return (weightViewEnable).equals("1");
        }
    }

    /**
     * 是否带称重功能的设备
     *
     * @return 是、否
     */
    public static boolean isWeightDevice() {
        // The three checks are ORed and short-circuit in order: first the manufacturer/model list,
        // then a Build brand and model match, then the JHService brand query. JHService is
        // therefore only consulted when both Build-based checks fail.
        return isLongflyWeightDevice() || (Build.BRAND.contains("SUNMI") && Build.MODEL.equals("S2"))||isYsWeightDevice();
    }

    /**
     * 是否计重
     *
     * @param weightViewEnable 是、否
     */
    public static void setWeightViewEnable(boolean weightViewEnable) {
        DbBase.setSysParam("isWeightViewEnable", weightViewEnable ? "1" : "0");
    }

    /**
     * 判断是否是龙飞的设备
     *
     * @return 是、否
     */
    public static boolean isLongflyDevice() {
        // The manufacturer is lower-cased before the substring test, so differently capitalized
        // manufacturer strings still match.
        return Build.MANUFACTURER.toLowerCase().contains("longfly");
    }

    /**
     * 判断是否是益升的设备
     *
     * @return 是、否
     */
    public static boolean isYsWeightDevice() {
        // Asks the JHService singleton for its info map and casts the "brand" entry to String. A
        // missing entry yields false, and the comparison ignores case.
        String s = (String) JHService.getInstance().getInfo().get("brand");
        return s != null && s.equalsIgnoreCase("YSScale");
    }

    /**
     * 判断是否是龙飞的称重设备
     *
     * @return 是、否
     */
    public static boolean isLongflyWeightDevice() {
        // Requires both the manufacturer substring and an exact, case-sensitive match against one
        // of eight model strings. Other models from the same manufacturer return false, though
        // isLongflyDevice would still be true for them.
        return Build.MANUFACTURER.toLowerCase().contains("longfly") && (Build.MODEL.equals("L1413") || Build.MODEL.equals("L151310") || Build.MODEL.equals("L151910") || Build.MODEL.equals("L151919") || Build.MODEL.equals("A130") || Build.MODEL.equals("A230") || Build.MODEL.equals("A330") || Build.MODEL.equals("A530"));
    }

    /**
     * 生成签名
     *
     * @param parameters 生成签名所用的参数
     * @param key        秘钥
     * @return 签名
     */
    public static String createSign(HashMap<String, String> parameters, String key) {
        // Builds "k1=v1&k2=v2&...&key=<key>" and returns ExtFunc.MD5 of it. Keys are sorted in
        // natural String order, which is case-sensitive with uppercase before lowercase, so
        // HashMap iteration order never affects the result. Example: {b:"2", a:"1"} with key "K"
        // hashes "a=1&b=2&key=K". Empty values are kept in the string, and a null value is
        // appended as the text "null".
        StringBuilder sb = new StringBuilder();
        ArrayList<String> list = new ArrayList<>(parameters.keySet());
        Collections.sort(list);
        for (String k : list) {
            sb.append(k);
            sb.append("=");
            sb.append(parameters.get(k));
            sb.append("&");
        }
        // The secret is appended after the sorted pairs rather than sorted in with them. Any
        // verifier must build the string the same way.
        sb.append("key=");
        sb.append(key);
        return ExtFunc.MD5(sb.toString());
    }

    /**
     * 促销方案多选是否允许
     *
     * @return 是、否
     */
    public static boolean isMultipleGivePlanPromotionSelEnable() {
        // Both promotion multi-select switches use "Y"/"N" and default to off.
        return DbBase.getSysParam("IsPromotionMulitiSelect", "N").equalsIgnoreCase("Y");
    }

    /**
     * 促销赠品多选是否允许
     *
     * @return 是、否
     */
    public static boolean isMultipleGiveItemSelEnalbe() {
        return DbBase.getSysParam("IsPromotionGiftMulitiSelect", "N").equalsIgnoreCase("Y");
    }

    /**
     * 是否允许按价格销售
     *
     * @return 是、否
     */
    public static boolean isAllowPriceSale() {
        // Both conditions must hold: the flag must be "Y" and the configured maximum must be above
        // zero. Because AutoPrice defaults to "200", the flag alone enables it unless a
        // non-positive maximum is stored.
        return DbBase.getSysParam("IsAutoPriceCreate", "N").equalsIgnoreCase("Y") && (maxPriceSaleValue() > 0);
    }

    /**
     * 按价格销售的最大值
     *
     * @return 最大值
     */
    public static double maxPriceSaleValue() {
        return ExtFunc.parseDouble(DbBase.getSysParam("AutoPrice", "200"));
    }

    /**
     * 设置副屏播放内容的播放时间
     *
     * @param playTime 时间
     */
    public static void setSecondaryPlayTime(int playTime) {
        DbBase.setSysParam("secondaryDisplayTime", String.valueOf(playTime));
    }

    /**
     * 获取副屏播放内容的播放时间
     *
     * @return 时间
     */
    public static int getSecondaryPlayTime() {
        // Secondary display play time defaults to 10.
        return ExtFunc.parseInt(DbBase.getSysParam("secondaryDisplayTime", "10"));
    }

    /**
     * 获取积分计算的类型
     *
     * @return 类型
     */
    public static int vipScoreCalType() {
        // The scoring type, base and rounding type are read-only here. Their defaults are 0, 0.0
        // and 0.
        return ExtFunc.parseInt(DbBase.getSysParam("ScoreType", "0"));
    }

    /**
     * 获取积分计算的基数
     *
     * @return 基数
     */
    public static double vipScoreCalUnit() {
        return ExtFunc.parseDouble(DbBase.getSysParam("ScoreCardinal", "0"));
    }

    /**
     * 获取积分计算的四舍五入类型
     *
     * @return 类型
     */
    public static int vipScoreCalRange() {
        return ExtFunc.parseInt(DbBase.getSysParam("ScoreRang", "0"));
    }

    /**
     * 积分付款是否计分
     *
     * @return true不积分，false积分
     */
    public static boolean isScorePayingNoScoring() {
        // The sense is inverted: true means paying with points earns no new points. The default
        // "Y" therefore means no scoring on point payments.
        return DbBase.getSysParam("IsScorePayingNoScoring", "Y").equalsIgnoreCase("Y");
    }

    /**
     * 判断是否显示vip星星
     */
    public static boolean isMemberDisplayStar() {
        // Defaults to "Y", so stars are shown unless disabled.
        return DbBase.getSysParam("IsMemberDisplay", "Y").equalsIgnoreCase("Y");
    }

    /**
     * Http日志
     *
     * @return 是否显示Http日志
     */
    public static boolean isHttpLogEnable() {
        // HTTP logging is off by default.
        return DbBase.getSysParam("isHttpLogEnable", "0").equalsIgnoreCase("1");
    }

    /**
     * Http日志
     *
     * @param isHttpLogEnable 是否显示Http日志
     */
    public static void setHttpLogEnable(boolean isHttpLogEnable) {
        DbBase.setSysParam("isHttpLogEnable", isHttpLogEnable ? "1" : "0");
    }

    /**
     * 判断是否允许积分抵扣
     *
     * @return 是、否
     */
    public static boolean isAllowScorePaying() {
        // Score-based payment is off unless the parameter is "Y".
        return DbBase.getSysParam("IsAllowScorePaying", "N").equalsIgnoreCase("Y");
    }

    /**
     * 设置是否显示二维码
     *
     * @param isShowQrcodeOnSecondScreen 是否显示二维码
     */
    public static void setSecondScreenOverlay(boolean isShowQrcodeOnSecondScreen) {
        // The parameter concerns the QR code, but the stored key is "secondScreenOverlay", and
        // isSecondScreenOverlay reads the same key.
        DbBase.setSysParam("secondScreenOverlay", isShowQrcodeOnSecondScreen ? "1" : "0");
    }

    /**
     * 是否在副屏上显示二维码
     *
     * @return 是、否
     */
    public static boolean isSecondScreenOverlay() {
        // Parsed as an int and compared with 1, as is secondScreenDisplayRaw below.
        return ExtFunc.parseInt(DbBase.getSysParam("secondScreenOverlay", "0")) == 1;
    }

    /**
     * 副屏是否显示原商品价格
     *
     * @param displayRawPrice 是/否
     */
    public static void setSecondScreenDisplayRaw(boolean displayRawPrice) {
        DbBase.setSysParam("secondScreenDisplayRaw", displayRawPrice ? "1" : "0");
    }

    /**
     * 副屏是否显示原商品价格
     *
     * @return 是/否
     */
    public static boolean isSecondScreenDisplayRaw() {
        return ExtFunc.parseInt(DbBase.getSysParam("secondScreenDisplayRaw", "0")) == 1;
    }

    /**
     * 是否自动取无条码商品
     *
     * @return 是、否
     */
    public static boolean isAutoNoneBarcodeSale() {
        // Auto no-barcode sale is off unless "Y".
        return DbBase.getSysParam("IsAutoBarcode", "N").equalsIgnoreCase("Y");
    }

    /**
     * 为扫描的条码可支持热码和商品编码
     *
     * @return 是、否
     */
    public static boolean isBarcodeScaleHotKeyEqualCode() {
        // Defaults to 1, so hot-key and item-code matching is enabled until switched off.
        return ExtFunc.parseInt(DbBase.getSysParam("isBarcodeScaleHotKeyEqualCode", "1")) == 1;
    }

    /**
     * 为扫描的条码可支持热码和商品编码
     *
     * @param isBarcodeScaleHotKeyEqualCode 是、否
     */
    public static void setBarcodeScaleHotKeyEqualCode(boolean isBarcodeScaleHotKeyEqualCode) {
        DbBase.setSysParam("isBarcodeScaleHotKeyEqualCode", isBarcodeScaleHotKeyEqualCode ? "1" : "0");
    }

    /**
     * 获取支付宝伙伴是否存在
     *
     * @return true:可用 false:不可用
     */
    public static boolean isAliBuddyValid() {
        // An exact "1" marks the buddy device as valid; the default "0" means not valid.
        return DbBase.getSysParam("isAliBuddyValid", "0").equals("1");
    }

    /**
     * 设置支付宝伙伴是否存在
     *
     * @param isAliBuddyValid true:可用 false:不可用
     */
    public static void setIsAliBuddyValid(boolean isAliBuddyValid) {
        DbBase.setSysParam("isAliBuddyValid", isAliBuddyValid ? "1" : "0");
    }

    /**
     * 设置条码的类型
     *
     * @param barcodeType 类型
     */
    public static void setBarcodeType(int barcodeType) {
        DbBase.setSysParam("barcodeType", String.valueOf(barcodeType));
    }

    /**
     * 获取条码的类型
     *
     * @return 类型
     */
    public static int getBarcodeType() {
        // Barcode type defaults to 0.
        return ExtFunc.parseInt(DbBase.getSysParam("barcodeType", "0"));
    }

    /**
     * 设置打印方向
     *
     * @param printDirection 方向
     */
    public static void setPrintDirection(int printDirection) {
        // Only 1 selects reverse printing; every other value, such as 0, 2 or -1, stores the
        // forward token. The getter maps back the same way, so set(1) reads back 1 and set(7)
        // reads back 0.
        if (printDirection == 1) {
            DbBase.setSysParam("key_print_direction_param", "print_reserve_direction");
        } else {
            DbBase.setSysParam("key_print_direction_param", "print_forward_direction");
        }
    }

    /**
     * 获取打印方向
     *
     * @return 0:正向打印 1：反向打印
     */
    public static int getPrintDirection() {
        String currentSetting = DbBase.getSysParam("key_print_direction_param");
        // An unset key or any other stored token yields 0, forward printing.
        if (currentSetting.equalsIgnoreCase("print_reserve_direction")) {
            return 1;
        }
        return 0;
    }

    /**
     * 获取是否应该跳转
     *
     * @return 是否应该跳转到标签打印设置
     */
    public static boolean getTurnLabelPrinterParam() {
        // Stored as named tokens rather than "1"/"0". Any value other than the "should navigate"
        // token reads as false.
        String param = DbBase.getSysParam("key_navigate_to_label_print_setting");
        return param.equalsIgnoreCase("value_should_navigate");
    }

    /**
     * 设置是否应该跳转
     *
     * @param shouldTurn 是否应该设置
     */
    public static void setTurnLabelPrinterParam(boolean shouldTurn) {
        // Writes one of two fixed tokens. getTurnLabelPrinterParam only checks for the first.
        if (shouldTurn) {
            DbBase.setSysParam("key_navigate_to_label_print_setting", "value_should_navigate");
        } else {
            DbBase.setSysParam("key_navigate_to_label_print_setting", "value_not_navigate");
        }
    }

    /**
     * 从云端获取刷脸支付的密钥
     */
    public static void getWxpayfaceAuthinfo(Context context, AsyncCompleteBlock<String> completeBlock) {
        // 判断参数是否存在
        WxPayParam wxPayParam = WxPayParam.getInstance();
        // The callback is reached in one of two ways. It runs synchronously when payment
        // parameters are missing, when a valid cached authinfo exists, or when the cache fails to
        // parse. Otherwise it runs later, from the WxPayFace rawdata callback and then the HTTP
        // completion. A successful fetch overwrites the cache under "wxpayfaceAuthinfo".
        if (wxPayParam == null) {
            completeBlock.onComplete(false, null, "后台未设置微信支付参数");
            return;
        }
        // The cached value is the JSON request object built below, saved after success together
        // with authinfo, expires_in and call_time.
        String wxpayfaceAuthinfo = DbBase.getSysParam("wxpayfaceAuthinfo", "");
        if (!TextUtils.isEmpty(wxpayfaceAuthinfo)) {
            try {
                JSONObject obj = new JSONObject(wxpayfaceAuthinfo);
                // The cache is reused only if appid, mch_id, sub_mch_id, branch code and branch
                // name all match the current configuration, ignoring case. Changing merchant or
                // store settings forces a fresh fetch; the per-request device_id is not compared.
                if (obj.optString("appid", "").equalsIgnoreCase(wxPayParam.wzf_appid)
                        && obj.optString("mch_id", "").equalsIgnoreCase(wxPayParam.wzf_mch_id)
                        && obj.optString("sub_mch_id", "").equalsIgnoreCase(wxPayParam.wzf_sub_mch_id)
                        && obj.optString("store_id", "").equalsIgnoreCase(GCFunc.getBranchNo())
                        && obj.optString("store_name", "").equalsIgnoreCase(GCFunc.getBranchName())) {
                    // call_time is stored in epoch seconds and expires_in in seconds. Reuse
                    // requires the age to be less than expires_in minus a 60-second margin.
                    // Example: call_time 1000 and expires_in 3600 are reused while now − 1000 <
                    // 3540, that is, until now reaches 4540.
                    long call_time = ExtFunc.parseLong(obj.optString("call_time", ""));
                    long expires_in = ExtFunc.parseLong(obj.optString("expires_in", ""));
                    // Seconds, to match the unit of call_time written at save time.
                    long currentTime = System.currentTimeMillis() / 1000;
                    // 缓存的authinfo参数一致且未过期（预留60秒）时直接使用
                    if (currentTime - call_time < expires_in - 60) {
                        DbLog.writeLog("刷脸支付-获取authinfo", BillNoUtil.getCurrentBillNo(),
                                "authinfo已存在，信息一致且未超时，直接使用");
                        completeBlock.onComplete(true, obj.optString("authinfo", ""), null);
                        return;
                    }
                }
            } catch (Exception err) {
                // A cached value that cannot be parsed ends the call with its error message. No
                // fetch from the SDK is attempted in that case.
                err.printStackTrace();
                completeBlock.onComplete(false, null, err.getLocalizedMessage());
                return;
            }
        }
        // The current bill number tags every log entry in this flow, so one payment's steps can be
        // grouped.
        DbLog.writeLog("刷脸支付-获取authinfo", BillNoUtil.getCurrentBillNo(), "getWxpayfaceRawdata");
        // 从微信支付获取rawdata
        WxPayFace.getInstance().getWxpayfaceRawdata(new IWxPayfaceCallback() {
            @Override
            public void response(Map info) {
                try {
                    // The SDK's return_code must be exactly "SUCCESS" (case-sensitive). The HTTP
                    // response check further down ignores case.
                    String return_code = (String) info.get("return_code");
                    if (return_code == null || !return_code.equals("SUCCESS")) {
                        // The SDK's return_msg is passed through as the error text. The map is
                        // logged after the callback has been invoked.
                        completeBlock.onComplete(false, null, (String) info.get("return_msg"));
                        DbLog.writeLog("刷脸支付-获取authinfo", BillNoUtil.getCurrentBillNo(), "getWxpayfaceRawdata返回:" + info.toString());
                        return;
                    }
                    DbLog.writeLog("刷脸支付-获取authinfo", BillNoUtil.getCurrentBillNo(), "getWxpayfaceRawdata返回:" + info.toString());
                    // 构建请求参数（商户密钥不随明文HTTP请求发送）
                    JSONObject params = new JSONObject();
                    // These identity fields are the ones later compared for cache reuse. Renaming
                    // or dropping one here would make every cached entry miss.
                    params.put("appid", wxPayParam.wzf_appid);
                    params.put("mch_id", wxPayParam.wzf_mch_id);
                    params.put("sub_mch_id", wxPayParam.wzf_sub_mch_id);
                    params.put("store_id", getBranchNo());
                    params.put("store_name", getBranchName());
                    // A fresh UUID is sent as device_id on each request. It is not part of the
                    // cache match.
                    params.put("device_id", ExtFunc.uuid());
                    // The rawdata returned by the SDK is forwarded unchanged to the face server.
                    params.put("rawdata", info.get("rawdata"));
                    // 日志中不记录密钥
                    JSONObject logParams = new JSONObject(params.toString());
                    logParams.remove("key");
                    DbLog.writeLog("刷脸支付-获取authinfo", BillNoUtil.getCurrentBillNo(), "param:" + logParams.toString());
                    // 和刷脸服务器交互
                    Http.asyncPost("http://" + wxPayParam.wzf_wxpay_serverip + "/wxpay/faceauthinfo", params, true, (errCode, authResponse, errMessage) -> {
                        // On a transport-level failure the HTTP layer's message is reported.
                        // Logging is wrapped separately so a log error cannot stop the callback
                        // path.
                        if (errCode != HttpResultCode.SUCCESS) {
                            completeBlock.onComplete(false, null, errMessage);
                            try {
                                DbLog.writeLog("刷脸支付-获取authinfo", BillNoUtil.getCurrentBillNo(), "errMessage:" + errMessage);
                            } catch (Exception err) {
                                err.printStackTrace();
                            }
                            return;
                        }
                        try {
                            // Log failures are caught so that the response is still evaluated even
                            // if writing the log throws.
                            DbLog.writeLog("刷脸支付-获取authinfo", BillNoUtil.getCurrentBillNo(), "response:" + authResponse.toString());
                        } catch (Exception err) {
                            err.printStackTrace();
                        }
                        // A reply that arrives but lacks return_code "SUCCESS" reports return_msg,
                        // or a fixed fallback text when that is absent.
                        if (!authResponse.optString("return_code", "").equalsIgnoreCase("SUCCESS")) {
                            completeBlock.onComplete(false, null, authResponse.optString("return_msg", "未知错误"));
                            return;
                        }
                        try {
                            // 成功的情况
                            params.put("authinfo", authResponse.optString("authinfo", ""));
                            // expires_in is stored as text and call_time as a number. The cache
                            // check reads both back through optString and parseLong, and optString
                            // returns a number's string form.
                            params.put("expires_in", authResponse.optString("expires_in", ""));
                            params.put("call_time", System.currentTimeMillis() / 1000);
                            // The cache is persisted before the caller is notified, so any call
                            // made from inside the completion already finds the new entry.
                            DbBase.setSysParam("wxpayfaceAuthinfo", params.toString());
                            // Reads back the authinfo just stored in params, keeping the returned
                            // value identical to the cached one.
                            completeBlock.onComplete(true, params.getString("authinfo"), null);
                        } catch (JSONException err) {
                            err.printStackTrace();
                            completeBlock.onComplete(false, null, err.getLocalizedMessage());
                        }
                    });
                } catch (Exception err) {
                    // This covers exceptions from building the request JSON and from starting the
                    // HTTP call. The error is delivered through the same callback as the other
                    // failures.
                    err.printStackTrace();
                    completeBlock.onComplete(false, null, err.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * 支付设备号
     *
     * @return 支付设备号
     */
    public static String getPayDeviceId() {
        // The payment device number defaults to an empty string.
        return DbBase.getSysParam("payDeviceId", "");
    }

    /**
     * 设置支付设备号
     *
     * @param payDeviceId 支付设备号
     */
    public static void setPayDeviceId(String payDeviceId) {
        DbBase.setSysParam("payDeviceId", payDeviceId);
    }

    /**
     * 当前操作的主机
     *
     * @param domainName 主机
     */
    public static void setCurrentDomain(String domainName) {
        DbBase.setSysParam("currentDomain", domainName);
    }

    /**
     * 当前操作的主机
     *
     * @return 主机
     */
    public static String getCurrentDomain() {
        // Returns an empty string when no current host has been stored.
        return DbBase.getSysParam("currentDomain", "");
    }

    /**
     * 是否只是第一次登陆的时候更新基础资料和商品，其它时候不做更新
     *
     * @return 是、否
     */
    public static boolean isDownloadOnlyFirstLogin() {
        // Off by default.
        return DbBase.getSysParam("downloadOnlyFirstLogin", "0").equalsIgnoreCase("1");
    }

    /**
     * 设置是否只是第一次登陆的时候更新基础资料和商品，其它时候不做更新
     *
     * @param downloadOnlyFirstLogin 是、否
     */
    public static void setDownloadOnlyFirstLogin(boolean downloadOnlyFirstLogin) {
        DbBase.setSysParam("downloadOnlyFirstLogin", downloadOnlyFirstLogin ? "1" : "0");
    }

    /**
     * 设置上次登录的日期
     *
     * @param loginDate 日期
     */
    public static void setLoginDate(String loginDate) {
        DbBase.setSysParam("loginDate", loginDate);
    }

    /**
     * 获取上次登录的日期
     *
     * @return 日期
     */
    public static String getLoginDate() {
        // The last login date is stored as whatever string the caller supplied, with an empty
        // string when unset.
        return DbBase.getSysParam("loginDate", "");
    }

    /**
     * 设置已经添加的请求Host
     *
     * @param domains 请求Host
     */
    public static void setAdditionDomains(String domains) {
        // Stored as one string. getAdditionDomains returns it unchanged, defaulting to empty.
        DbBase.setSysParam("additionDomains", domains);
    }

    /**
     * 获取支付版本
     *
     * @return 版本
     */
    public static String getPayVersion() {
        // A fixed constant, not read from the parameter store, so it cannot be changed by
        // configuration.
        return "20160701";
    }

    /**
     * 促销方案清理标记
     *
     * @return 标记
     */
    public static boolean pubPlanForceClearPromotion() {
        // Always returns false, independent of any stored parameter.
        return false;
    }

    /**
     * 设置是否使用语音播报
     *
     * @param isTipOn 是、否
     */
    public static void setUseTts(boolean isTipOn) {
        DbBase.setSysParam("useTts", isTipOn ? "1" : "0");
    }

    /**
     * 是否使用语音播报
     *
     * @return 是、否
     */
    public static boolean isUseTts() {
        // Voice announcements are off by default.
        return DbBase.getSysParam("useTts", "0").equalsIgnoreCase("1");
    }

    /**
     * 是否勾选了同意选项
     *
     * @return 是、否
     */
    public static boolean isAgreeCheckBoxOn() {
        // The agree checkbox starts unchecked ("0") until setAgreeCheckBoxOn(true) stores "1".
        return DbBase.getSysParam("agreeCheckBoxOn", "0").equalsIgnoreCase("1");
    }

    public static void setAgreeCheckBoxOn(boolean on) {
        DbBase.setSysParam("agreeCheckBoxOn", on ? "1" : "0");
    }

    /**
     * 获取已经添加的请求Host
     *
     * @return 请求Host
     */
    public static String getAdditionDomains() {
        // Returns whatever setAdditionDomains last stored, or empty.
        return DbBase.getSysParam("additionDomains", "");
    }

    /**
     * 设置云平台地址（通道1），如 "http://127.0.0.1:8080/"
     *
     * @param platformDomain 云平台地址
     */
    public static void setPlatformDomain(String platformDomain) {
        DbBase.setSysParam("platformDomain", platformDomain);
    }

    /**
     * 获取云平台地址（通道1）
     *
     * @return 云平台地址，未设置时为""
     */
    public static String getPlatformDomain() {
        // An empty string means no platform address has been configured.
        return DbBase.getSysParam("platformDomain", "");
    }

    /**
     * 检查系统时间：早于2000年、早于最后日结时间或早于上次检查通过的时间（容许5分钟误差）都视为异常。
     * 检查通过时记下该时间。
     *
     * @param context 上下文
     * @param date    要检查的时间
     * @return 正常/异常
     */
    public static boolean checkSystemDate(Context context, Date date) {
        // A null date fails immediately without touching stored state.
        if (date == null) {
            return false;
        }
        // Comparing zero-padded, fixed-width "yyyy-MM-dd HH:mm:ss" strings lexicographically
        // orders them the same as the times they represent. That is why plain compareTo works for
        // the floor and the handover checks.
        String now = ExtFunc.getDateStr(date, "yyyy-MM-dd HH:mm:ss");
        if (now.compareTo("2000-01-01 00:00:00") < 0) {
            return false;
        }
        // An unset handover time skips this check. A set one is padded to seconds the same way as
        // in getLastHandOverTime, then must not be later than the checked time; no tolerance
        // applies here.
        String lastHandOverTime = DbBase.getSysParam("lastHandOverTime", "");
        if (!TextUtils.isEmpty(lastHandOverTime)) {
            if (lastHandOverTime.length() < 19) {
                lastHandOverTime += ":00";
            }
            if (now.compareTo(lastHandOverTime) < 0) {
                return false;
            }
        }
        // The high-water mark is in epoch milliseconds, and a 5-minute tolerance (300,000 ms)
        // allows small backward clock moves. Example: with a stored mark of 1,000,000, a date of
        // 800,000 passes because it is not below 700,000, while 600,000 fails.
        long lastCheckTime = ExtFunc.parseLong(DbBase.getSysParam("lastSystemDateCheckTime", "0"));
        if (date.getTime() < lastCheckTime - 5 * 60 * 1000L) {
            return false;
        }
        // The mark only moves forward, so a passing but slightly earlier time does not lower it.
        // Checking once with a far-future clock raises the mark, and later real times more than 5
        // minutes below it then fail.
        if (date.getTime() > lastCheckTime) {
            DbBase.setSysParam("lastSystemDateCheckTime", String.valueOf(date.getTime()));
        }
        return true;
    }

    /**
     * 扫码枪扫到移动支付付款码时直接收款
     *
     * @return 是、否
     */
    public static boolean isQuickMobilePayEnable() {
        // The quick-pay switches are read-only here and off by default.
        return DbBase.getSysParam("quickMobilePayEnable", "0").equalsIgnoreCase("1");
    }

    /**
     * 扫码枪扫到会员付款码时直接储值付款
     *
     * @return 是、否
     */
    public static boolean isQuickVipPayEnable() {
        return DbBase.getSysParam("quickVipPayEnable", "0").equalsIgnoreCase("1");
    }

    /**
     * 库存控制方式（烟讯版）
     *
     * @return 0:不控制 1:库存不足时提示 2:库存不足时禁止销售
     */
    public static int getStockCtlMode() {
        // The javadoc lists modes 0 to 2. The stored value is returned without a range check,
        // defaulting to 0.
        return ExtFunc.parseInt(DbBase.getSysParam("StockCtlMode", "0"));
    }

    /**
     * 销售时必须先选导购员
     *
     * @return 是、否
     */
    public static boolean isMustSaleManForSale() {
        return DbBase.getSysParam("mustSaleManForSale", "0").equalsIgnoreCase("1");
    }

    /**
     * 扫码销售支持辅助码
     *
     * @return 是、否
     */
    public static boolean isSaleScanSupportFz() {
        // Off by default.
        return DbBase.getSysParam("saleScanSupportFz", "0").equalsIgnoreCase("1");
    }

    /**
     * 连续称重
     *
     * @return 是、否
     */
    public static boolean isContinuousWeighingEnable() {
        return DbBase.getSysParam("continuousWeighingEnable", "0").equalsIgnoreCase("1");
    }

    /**
     * 连续称重的满量程（公斤）
     *
     * @return 满量程
     */
    public static int getContinuousWeightMaxValue() {
        // The continuous-weighing full scale defaults to 5.
        return ExtFunc.parseInt(DbBase.getSysParam("continuousWeightMaxValue", "5"));
    }

    /**
     * AI识别
     *
     * @return 是、否
     */
    public static boolean isAIEnable() {
        return DbBase.getSysParam("aiEnable", "0").equalsIgnoreCase("1");
    }

    /**
     * 生鲜AI识别
     *
     * @return 是、否
     */
    public static boolean isSfAiEnable() {
        return DbBase.getSysParam("sfAiEnable", "0").equalsIgnoreCase("1");
    }

    /**
     * AI自动学习
     *
     * @return 是、否
     */
    public static boolean isAiAutoStudy() {
        return DbBase.getSysParam("aiAutoStudy", "0").equalsIgnoreCase("1");
    }

    /**
     * 点选商品时的语音播报
     *
     * @return 0:不播报 1:只播报AI识别的商品 2:全部播报
     */
    public static int getItemInfoTtsMode() {
        // Defaults to 0, no announcements. The stored integer is returned without range checking.
        return ExtFunc.parseInt(DbBase.getSysParam("itemInfoTtsMode", "0"));
    }

    /**
     * 微商城订单允许打折
     *
     * @return 是、否
     */
    public static boolean isWechatmallOrderAllowDiscount() {
        // Stored as "Y"/"N", default off.
        return DbBase.getSysParam("IsWechatmallOrderAllowDiscount", "N").equalsIgnoreCase("Y");
    }

    /**
     * 生鲜版商品列表显示图片
     *
     * @return 是、否
     */
    public static boolean isFreshModeDisplayImage() {
        return DbBase.getSysParam("freshModeDisplayImage", "0").equalsIgnoreCase("1");
    }

    public static void setFreshModeDisplayImage(boolean on) {
        DbBase.setSysParam("freshModeDisplayImage", on ? "1" : "0");
    }

    /**
     * 退出时显示确认框
     *
     * @return 是、否
     */
    public static boolean isShowExitConfirmDialog() {
        // Defaults to "1", so the exit confirmation is shown unless disabled.
        return DbBase.getSysParam("showExitConfirmDialog", "1").equalsIgnoreCase("1");
    }

    /**
     * 挂单时输入备注
     *
     * @return 是、否
     */
    public static boolean isShowSuspendMemoView() {
        return DbBase.getSysParam("showSuspendMemoView", "0").equalsIgnoreCase("1");
    }

    /**
     * 称重取整按钮
     *
     * @return 是、否
     */
    public static boolean isWeighRoundEnable() {
        return DbBase.getSysParam("weighRoundEnable", "0").equalsIgnoreCase("1");
    }

    /**
     * 电子称是否QH型（安装后需重新连接）
     *
     * @return 是、否
     */
    public static boolean isQhWeightScale() {
        // Off by default.
        return DbBase.getSysParam("qhWeightScale", "0").equalsIgnoreCase("1");
    }

    /**
     * 称重显示市斤（1 千克 = 2 市斤）
     *
     * @return 是、否
     */
    public static boolean isKgToCatty() {
        // Off by default; the conversion factor itself is not applied here.
        return DbBase.getSysParam("kgToCatty", "0").equalsIgnoreCase("1");
    }

    /**
     * 移动支付不抹零
     *
     * @return 是、否
     */
    public static boolean isMobilePayNotSettleTailEnable() {
        return DbBase.getSysParam("mobilePayNotSettleTail", "0").equalsIgnoreCase("1");
    }

    /**
     * 新的微信订单播放提示音
     *
     * @return 是、否
     */
    public static boolean isPlayWxOrderTip() {
        // Defaults to "1", so the new-order tip plays unless turned off.
        return DbBase.getSysParam("playWxOrderTip", "1").equalsIgnoreCase("1");
    }

    /**
     * 空闲自动锁屏
     *
     * @return 是、否
     */
    public static boolean isLockScreenEnable() {
        return DbBase.getSysParam("lockScreenEnable", "0").equalsIgnoreCase("1");
    }

    /**
     * 空闲多久后锁屏（分钟）
     *
     * @return 分钟
     */
    public static int getLockScreenTime() {
        // Defaults to 5 minutes. isLockScreenEnable must also be on for locking to apply.
        return ExtFunc.parseInt(DbBase.getSysParam("lockScreenTime", "5"));
    }

    /**
     * 盘点时同一商品数量自动累加
     *
     * @return 是、否
     */
    public static boolean isStocktakingAutoAcc() {
        // Defaults to "1", so repeated scans accumulate unless switched off.
        return DbBase.getSysParam("stocktakingAutoAcc", "1").equalsIgnoreCase("1");
    }

    public static void setStocktakingAutoAcc(boolean on) {
        DbBase.setSysParam("stocktakingAutoAcc", on ? "1" : "0");
    }

    /**
     * 当前使用的预包装标签模板
     *
     * @return 模板名称
     */
    public static String getCurrentPrepackagedTemplateName() {
        // An empty string means no template is selected. The name is used as a suffix in the
        // per-template size keys below.
        return DbBase.getSysParam("currentPrepackagedTemplateName", "");
    }

    public static void setCurrentPrepackagedTemplateName(String templateName) {
        DbBase.setSysParam("currentPrepackagedTemplateName", templateName);
    }

    /**
     * 预包装标签模板的纸宽（毫米）
     *
     * @param templateName 模板名称
     * @return 纸宽
     */
    public static int getPrepackagedPaperWidth(String templateName) {
        // Each template has its own key, built by appending the template name through
        // ExtFunc.setEmptyIfNull. For example, template "A" reads prepackagedPaperWidth_A, and
        // unsaved templates fall back to 40.
        return ExtFunc.parseInt(DbBase.getSysParam("prepackagedPaperWidth_" + ExtFunc.setEmptyIfNull(templateName), "40"));
    }

    /**
     * 预包装标签模板的纸高（毫米）
     *
     * @param templateName 模板名称
     * @return 纸高
     */
    public static int getPrepackagedPaperHeight(String templateName) {
        // Same per-template key scheme as the width, with a fallback of 30.
        return ExtFunc.parseInt(DbBase.getSysParam("prepackagedPaperHeight_" + ExtFunc.setEmptyIfNull(templateName), "30"));
    }


    /**
     * 预包装标签条码的内容：0 生鲜码（含重量、金额，收银时可扫），1 商品编码
     *
     * @return 条码类型
     */
    public static int getPrepackagedBarcodeType() {
        // The stored type is returned without clamping, defaulting to 0.
        return ExtFunc.parseInt(DbBase.getSysParam("prepackagedBarcodeType", "0"));
    }

    public static void setPrepackagedBarcodeType(int type) {
        DbBase.setSysParam("prepackagedBarcodeType", String.valueOf(type));
    }

    /**
     * 预包装标签生鲜码的位数：13 或 18
     *
     * @return 位数
     */
    public static int getPrepackagedBarcodeFormat() {
        // Normalized on read: only a stored 13 yields 13; anything else, such as 12, an unparsable
        // value or the default, yields 18.
        return ExtFunc.parseInt(DbBase.getSysParam("prepackagedBarcodeFormat", "18")) == 13 ? 13 : 18;
    }

    public static void setPrepackagedBarcodeFormat(int format) {
        // The same normalization is applied on write, so 13 is stored as "13" and any other input,
        // such as 20, as "18".
        DbBase.setSysParam("prepackagedBarcodeFormat", String.valueOf(format == 13 ? 13 : 18));
    }

    /**
     * 会员充值是否允许赠送金额
     *
     * @return 是、否
     */
    public static boolean savingIsGive() {
        // Stored as "Y"/"N", default off.
        return DbBase.getSysParam("SavingIsGive", "N").equalsIgnoreCase("Y");
    }



    /**
     * 获取LED客显的串口
     *
     * @return 串口设备，NONE 表示没有
     */
    public static String getLedDisplayCom() {
        // The literal "NONE" is the default and stands for no LED display port configured.
        return DbBase.getSysParam("ledDisplayCom", "NONE");
    }
}
