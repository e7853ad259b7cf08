/*
 * Supplies bill numbers: the number of the current sale bill, or a new one built by genBillNo from
 * the terminal's client code, the time to the second and a random suffix. The stored-value number
 * adds an SV prefix and a shorter random part.
 */
package com.sylalin.epos.common;

import com.sylalin.epos.dao.ClientInfo;
import com.sylalin.epos.dao.SaleBill;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.database.DbSale;
import com.sylalin.util.ExtFunc;

import java.util.Date;

/**
 * 单号
 */
public class BillNoUtil {

    /**
     * 当前销售单的单号
     *
     * @return 单号，没有当前销售单时为 ""
     */
    public static String getCurrentBillNo() {
        try {
            SaleBill saleBill = DbSale.getCurrentSaleBill();
            if (saleBill != null && saleBill.billNo != null) {
                return saleBill.billNo;
            }
        } catch (Exception e) {
            // Both a failed lookup and a missing bill end in the empty string below.
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 会员储值单号："SV" + 终端号 + yyMMddHHmmss + 2位随机数
     *
     * @return 单号
     */
    public static String getSavBillNo() {
        return "SV" + genBillNo(2);
    }

    /**
     * 随机单号（退款等使用）：终端号 + yyMMddHHmmss + 4位随机数
     *
     * @return 单号
     */
    public static String genRandomBillNo() {
        return genBillNo(4);
    }

    private static String genBillNo(int randomLength) {
        StringBuilder billNo = new StringBuilder();
        ClientInfo clientInfo = null;
        try {
            // A failure here is handled like a missing client code.
            clientInfo = DbBase.getClientInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (clientInfo != null && clientInfo.clientCode != null && !clientInfo.clientCode.isEmpty()) {
            billNo.append(clientInfo.clientCode);
        } else {
            // Numbers generated on one terminal within the same second differ only in their random
            // suffix.
            billNo.append("00");
        }
        billNo.append(ExtFunc.getDateStr(new Date(), "yyMMddHHmmss"));
        billNo.append(ExtFunc.randomStr(randomLength));
        return billNo.toString();
    }
}
