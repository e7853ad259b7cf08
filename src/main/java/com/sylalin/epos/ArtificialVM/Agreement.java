/*
 * Asks the platform whether the operator of the stored login has read the current privacy policy.
 * The answer comes through the completion block, which is called once on every path: no login, a
 * failed request, a missing Data field, a parse error or success.
 */
package com.sylalin.epos.ArtificialVM;

import android.content.Context;

import com.google.gson.Gson;
import com.sylalin.epos.common.WebApiImpl;
import com.sylalin.epos.dao.UserLoginInfo;
import com.sylalin.epos.database.DbBase;
import com.sylalin.http.AsyncCompleteBlock;
import com.sylalin.http.Http;
import com.sylalin.http.HttpResultCode;
import com.sylalin.util.ExtFunc;

import org.json.JSONObject;

/**
 * The privacy-policy state of the signed-in operator, kept by the platform.
 */
public class Agreement {

    /** Whether the operator has read the current policy, and where it is. */
    public static class AgreementLog {
        public boolean IsRead;
        public String Link;
    }

    /**
     * Asks the platform whether the stored login's operator has read the current privacy policy.
     * Fails without a stored login.
     */
    public static void AgreementLogQuery(Context context, AsyncCompleteBlock<AgreementLog> completeBlock) {
        try {
            UserLoginInfo userLoginInfo = DbBase.getUserLoginInfo();
            // Without a stored login nothing is sent and the call fails with "未登录".
            if (userLoginInfo == null) {
                completeBlock.onComplete(false, null, "未登录");
                return;
            }
            JSONObject param = new JSONObject();
            param.put("TenantCode", userLoginInfo.tenantCode);
            param.put("OperatorCode", userLoginInfo.operatorCode);
            // This goes to the platform API base, not to the tenant host that
            // ApplicationEx.fullUrl uses.
            Http.asyncPost(WebApiImpl.getPlatformApi() + "platform/api/Agreement/AgreementLogQuery", param, true, (code, data, message) -> {
                if (code != HttpResultCode.SUCCESS) {
                    completeBlock.onComplete(false, null, message);
                    return;
                }
                // A successful HTTP answer without Data still fails, with the server's Message or
                // "".
                if (data.isNull("Data")) {
                    completeBlock.onComplete(false, null, data.optString("Message", ""));
                    return;
                }
                try {
                    AgreementLog log = new Gson().fromJson(data.getJSONObject("Data").toString(), AgreementLog.class);
                    // A missing link becomes "", so callers never receive a null Link.
                    if (log.Link == null) {
                        log.Link = "";
                    }
                    completeBlock.onComplete(true, log, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    completeBlock.onComplete(false, null, ExtFunc.getExceptionTrace(e));
                }
            });
        } catch (Exception e) {
            // This catches errors while building the request or starting the post, before any
            // callback exists.
            e.printStackTrace();
            completeBlock.onComplete(false, null, ExtFunc.getExceptionTrace(e));
        }
    }
}
