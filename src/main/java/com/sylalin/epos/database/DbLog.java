package com.sylalin.epos.database;

import android.database.sqlite.SQLiteDatabase;

import com.sylalin.util.ExtFunc;
import com.sylalin.util.Log;

import java.util.Date;

/**
 * The till's own logs, kept in the base database: the trace of payments, uploads and HTTP calls
 * (t_rm_log), and the operator actions that need watching, such as deleting a line or changing a
 * price (t_rm_operator_exception_log). Each entry also goes to the system log. Before
 * DbBase.init has run, entries reach the system log only.
 */
public class DbLog {

    private DbLog() {
    }

    /**
     * Adds one trace entry.
     *
     * @param logType what the entry is about, e.g. 数据上传 or 支付宝
     * @param billNo  bill or trade number it belongs to, or another short tag
     * @param message the entry
     */
    public static void writeLog(String logType, String billNo, String message) {
        String logTime = now();
        Log.debug("[" + logType + "][" + billNo + "] " + message);

        SQLiteDatabase db = DbBase.getDb();
        if (db == null) {
            return;
        }

        try {
            db.execSQL("insert into t_rm_log(logTime, logType, billNo, message) values(?, ?, ?, ?)",
                    new Object[] { logTime, ExtFunc.setEmptyIfNull(logType), ExtFunc.setEmptyIfNull(billNo),
                            ExtFunc.setEmptyIfNull(message) });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records an operator action that needs watching.
     *
     * @param operatorId   operator who did it
     * @param operatorCode that operator's code
     * @param operName     the action, e.g. 单品删除, 整单取消, 挂单, 单品议价
     * @param operType     kind of action; the callers pass 0
     * @param amount       money the action concerns, e.g. the amount removed or the price
     *                     difference
     * @param posId        the till (ClientInfo.posId), 0 when unknown
     * @param memo         details
     */
    public static void addOperatorExceptionLog(int operatorId, String operatorCode, String operName,
            int operType, double amount, int posId, String memo) {
        String logTime = now();
        Log.debug("[" + operName + "][" + operatorCode + "] " + amount + " " + memo);

        SQLiteDatabase db = DbBase.getDb();
        if (db == null) {
            return;
        }

        try {
            db.execSQL("insert into t_rm_operator_exception_log(logTime, operatorId, operatorCode,"
                            + " operName, operType, amount, posId, memo) values(?, ?, ?, ?, ?, ?, ?, ?)",
                    new Object[] { logTime, operatorId, ExtFunc.setEmptyIfNull(operatorCode),
                            ExtFunc.setEmptyIfNull(operName), operType, amount, posId, ExtFunc.setEmptyIfNull(memo) });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String now() {
        return ExtFunc.getDateStr(new Date(), "yyyy-MM-dd HH:mm:ss");
    }
}
