/*
 * Signs a user in against a platform service in two steps, and offers three other server calls.
 * ordinaryLogin and quickLogin first post an encrypted tenant code to the platform shakehands
 * endpoint. They store the returned host name, shakehands token and product type in GCFunc and
 * LibUtil, and only then call doOrdinaryLogin or doQuickLogin, which post encrypted credentials to
 * the login endpoint. A successful login puts the same session keys into SessionInfo and LibUtil,
 * wipes local sale data when the tenant has changed, and saves the login in DbBase, where
 * checkAppVersion later reads it. Each network step runs on a background thread and is tried at
 * most twice.
 */
package com.sylalin.epos.ArtificialVM;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sylalin.epos.ApplicationEx;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.common.WebApiImpl;
import com.sylalin.epos.dao.ClientInfo;
import com.sylalin.epos.dao.ReleaseNoticeItem;
import com.sylalin.epos.dao.SaleBill;
import com.sylalin.epos.dao.UserLoginInfo;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.database.DbSale;
import com.sylalin.epos.pojo.CheckVersionResponse;
import com.sylalin.epos.pojo.SessionInfo;
import com.sylalin.epos.vm.SaleRepository;
import com.sylalin.http.AsyncCompleteBlock;
import com.sylalin.http.GCD;
import com.sylalin.http.Http;
import com.sylalin.http.HttpResultCode;
import com.sylalin.http.HttpSyncResult;
import com.sylalin.http.NullStringToEmptyAdapterFactory;
import com.sylalin.util.AES;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.LibUtil;

import java.security.GeneralSecurityException;

import org.json.JSONException;
import org.json.JSONObject;

public class VMLogin {

    /**
     * The tenant code is the merchant and the user joined by a tab, e.g. merchant "S01" and user
     * "007" give "S01\t007", and LibUtil encrypts it before it is sent. Network results reach
     * completeBlock on the main thread. A JSONException while building the request is reported at
     * once, on the calling thread.
     */
    public static void ordinaryLogin(String merchant, String user, String password, AsyncCompleteBlock<UserLoginInfo> completeBlock) {
        String tenantCode = String.format("%s\t%s", merchant, user);
        LibUtil libUtil = ApplicationEx.getLibUtil();
        try {
            JSONObject shakehandParame = new JSONObject();
            shakehandParame.put("PKV", libUtil.PKV());
            shakehandParame.put("AppName", libUtil.AppName());
            shakehandParame.put("TenantCode", libUtil.Encrypt(tenantCode));
            shakehandParame.put("AppVersion", "2.0.43");
            GCD.dispatch_async_in_thread(() -> {
                // tryCount starts at 2 and is decremented in the loop test, so the body runs with
                // tryCount 1 and then 0: at most two posts, and the failure callback fires only
                // after the second one fails.
                int tryCount = 2;
                while (tryCount-- > 0) {
                    final HttpSyncResult syncResult = Http.syncPost(
                            String.format("%s%s", WebApiImpl.getPlatformApi(), "platform/api/clientsystem/shakehands"),
                            shakehandParame, true);

                    if (syncResult.resultCode == HttpResultCode.SUCCESS) {

                        String hostName = syncResult.responseData.optString("HostName", "");
                        // Makes the host end in a slash, e.g. "api.host" becomes "api.host/"; a
                        // value that already ends in a slash is kept, and a missing HostName
                        // becomes "/".
                        if (!hostName.endsWith("/")) {
                            hostName = hostName + "/";
                        }
                        GCFunc.setHostName(hostName);
                        GCFunc.setPushServer(syncResult.responseData.optString("RabbitPushServer", ""));

                        String shakehands = syncResult.responseData.optString("Shakehands", "");
                        // The token is stored before doOrdinaryLogin runs, because that method
                        // takes its session key from libUtil.RequestShakehands(). The token is
                        // also passed along so that the session record keeps the same value.
                        libUtil.SetShakehands(shakehands);
                        GCFunc.setProductType(syncResult.responseData.optInt("ProductType"));

                        // break ends the retry loop, so one successful shakehands leads to exactly
                        // one login call.
                        doOrdinaryLogin(merchant, user, password, completeBlock, libUtil, shakehands);
                        break;
                    } else {
                        // After the first failure the loop retries silently; only the second
                        // failure reports syncResult.errMessage.
                        if (tryCount > 0)
                            continue;
                        else {
                            GCD.dispatch_async_in_main_thread(() -> completeBlock.onComplete(false, null, syncResult.errMessage));
                        }
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            completeBlock.onComplete(false, null, ExtFunc.getExceptionTrace(e));
        }
    }

    /**
     * Follows the same two-step flow as ordinaryLogin, with three differences. The tenant code has
     * no merchant part: it is a tab followed by the user, e.g. "\t007". The push server is not
     * updated. The login uses the HexOperatorId from the shakehands reply instead of the user
     * name.
     */
    public static void quickLogin(String user, String password, AsyncCompleteBlock<UserLoginInfo> completeBlock) {
        String tenantCode = String.format("\t%s", user);
        LibUtil libUtil = ApplicationEx.getLibUtil();
        try {
            JSONObject shakehandParame = new JSONObject();
            shakehandParame.put("PKV", libUtil.PKV());
            shakehandParame.put("AppName", libUtil.AppName());
            shakehandParame.put("TenantCode", libUtil.Encrypt(tenantCode));
            shakehandParame.put("AppVersion", "2.0.43");

            GCD.dispatch_async_in_thread(() -> {
                int tryCount = 2;
                while (tryCount-- > 0) {
                    final HttpSyncResult syncResult = Http.syncPost(
                            String.format("%s%s", WebApiImpl.getPlatformApi(), "platform/api/clientsystem/shakehands"),
                            shakehandParame, true);

                    if (syncResult.resultCode == HttpResultCode.SUCCESS) {
                        // optString without a default returns "" when HostName is missing, so the
                        // slash check below still gets a string.
                        String hostName = syncResult.responseData.optString("HostName");
                        if (!hostName.endsWith("/")) {
                            hostName = hostName + "/";
                        }
                        GCFunc.setHostName(hostName);
                        String shakehands = syncResult.responseData.optString("Shakehands", "");
                        libUtil.SetShakehands(shakehands);
                        GCFunc.setProductType(syncResult.responseData.optInt("ProductType"));

                        doQuickLogin(user, password, syncResult.responseData.optString("HexOperatorId"), completeBlock, libUtil, shakehands);
                        break;
                    } else {
                        if (tryCount > 0)
                            continue;
                        else {
                            GCD.dispatch_async_in_main_thread(() -> completeBlock.onComplete(false, null, syncResult.errMessage));
                        }
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            completeBlock.onComplete(false, null, ExtFunc.getExceptionTrace(e));
        }
    }

    /**
     * Posts ExtFunc.uuid() and the device name to the client-info endpoint. The reply is decoded
     * with the null-string adapter factory and saved through DbBase.setClientInfo before success
     * is reported, so the database is written only on success. completeBlock runs on whatever
     * thread calls the Http.asyncPost callback, not the main thread.
     */
    public static void fetchClientInfo(AsyncCompleteBlock<ClientInfo> completeBlock) {
        try {
            JSONObject parameter = new JSONObject();
            parameter.put("GUID", ExtFunc.uuid());
            parameter.put("ClientName", ExtFunc.deviceName());

            Http.asyncPost(ApplicationEx.fullUrl("client/clientsystem/clientinfo"), parameter, true, (resultCode, responseData, message) -> {
                if (resultCode == HttpResultCode.SUCCESS) {
                    GsonBuilder gsonBuilder = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<ClientInfo>());
                    ClientInfo clientInfo = gsonBuilder.create().fromJson(responseData.toString(), ClientInfo.class);
                    DbBase.setClientInfo(clientInfo);
                    completeBlock.onComplete(true, clientInfo, null);
                } else {
                    completeBlock.onComplete(false, null, message);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            completeBlock.onComplete(false, null, ExtFunc.getExceptionTrace(e));
        }
    }

    /**
     * The operator code is "N" plus the user, e.g. user "007" is sent as "N007" in encrypted form;
     * doQuickLogin uses "Y" instead. A JSONException while filling the parameters is only printed,
     * so the request is still sent with the fields that were put.
     */
    private static void doOrdinaryLogin(String merchant, String user, String password, AsyncCompleteBlock<UserLoginInfo> completeBlock, LibUtil libUtil, String shakeHands) {
        String operatorCode = "N" + user;

        final JSONObject parameter = new JSONObject();
        try {
            parameter.put("OperatorCode", libUtil.Encrypt(operatorCode));
            parameter.put("Password", libUtil.Encrypt(password));
            parameter.put("SessionKey", libUtil.RequestShakehands());
            parameter.put("DataInclude", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        GCD.dispatch_async_in_thread(() -> {
            int tryCount = 2;
            while (tryCount-- > 0) {
                final HttpSyncResult syncResult = Http.syncPost(ApplicationEx.fullUrl("client/clientsystem/login"), parameter, true);
                if (syncResult.resultCode == HttpResultCode.SUCCESS) {
                    GsonBuilder gsonBuilder = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<UserLoginInfo>());
                    final UserLoginInfo loginInfo = gsonBuilder.create().fromJson(syncResult.responseData.toString(), UserLoginInfo.class);
                    // IsCashier is true only for "Y" in any case; when the field is missing it
                    // defaults to "N", which gives false.
                    loginInfo.isCashier = syncResult.responseData.optString("IsCashier", "N").equalsIgnoreCase("Y");
                    loginInfo.ordinaryLoginStoreId = merchant;
                    loginInfo.ordinaryLoginUser = user;
                    // The password is kept AES-encrypted with the key from libUtil.P(). If
                    // encryption throws, the exception is printed and ordinaryLoginPassword keeps
                    // the value Gson left there.
                    try {
                        loginInfo.ordinaryLoginPassword = AES.encrypt(libUtil.P(), password);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }
                    loginInfo.storeId = merchant;

                    // recentLoginMode 1 marks an ordinary login; doQuickLogin sets 0.
                    loginInfo.recentLoginMode = 1;
                    loginInfo.cloudValidDate = syncResult.responseData.optString("CloudValidDate", "");
                    loginInfo.agentName = syncResult.responseData.optString("AgentName", "");
                    loginInfo.agentPhone = syncResult.responseData.optString("AgentPhone", "");

                    // TenantKey and LoginCode come from the raw reply, while operatorCode and
                    // branchCode come from the decoded login. The same four values are then pushed
                    // into LibUtil.
                    SessionInfo sessionInfo = new SessionInfo();
                    sessionInfo.shakehands = shakeHands;
                    sessionInfo.userKey = syncResult.responseData.optString("TenantKey", "");
                    sessionInfo.checkCode = syncResult.responseData.optString("LoginCode", "");
                    sessionInfo.operatorCode = loginInfo.operatorCode;
                    sessionInfo.branchCode = loginInfo.branchCode;
                    GCFunc.setSessionInfo(sessionInfo);
                    libUtil.SetUserKey(sessionInfo.userKey);
                    libUtil.SetCheckCode(sessionInfo.checkCode);
                    libUtil.SetOperatorCode(sessionInfo.operatorCode);
                    libUtil.SetBranchCode(sessionInfo.branchCode);

                    UserLoginInfo userLoginInfo = DbBase.getUserLoginInfo();
                    // When a different tenant logs in (tenant codes compared ignoring case), the
                    // code wipes local base data, suspended bills, the current sale bill and the
                    // repository's bill. A first login, with nothing stored yet, wipes nothing.
                    if (userLoginInfo != null && !userLoginInfo.tenantCode.equalsIgnoreCase(loginInfo.tenantCode)) {
                        DbBase.clear();
                        DbSale.clearSuspendBill();
                        SaleBill saleBill = DbSale.getCurrentSaleBill();
                        if (saleBill != null)
                            DbSale.removeSaleBill(saleBill.billNo);
                        SaleRepository.shareInstance().deleteSaleBill();
                    }
                    // Saved after any wipe; checkAppVersion reads this stored login for its tenant
                    // code.
                    DbBase.setUserLoginInfo(loginInfo);

                    GCD.dispatch_async_in_main_thread(() -> completeBlock.onComplete(true, loginInfo, null));
                    break;
                } else {
                    if (tryCount > 0) {
                        continue;
                    } else {
                        GCD.dispatch_async_in_main_thread(() -> completeBlock.onComplete(false, null, syncResult.errMessage));
                    }
                }
            }
        });
    }

    /**
     * Works like doOrdinaryLogin, with these changes. The operator code is "Y" plus the hex id
     * from shakehands, e.g. "1A" becomes "Y1A". The user and the encrypted password go into the
     * quickLogin fields, storeId is set empty and recentLoginMode is 0.
     */
    private static void doQuickLogin(String user, String password, String operatorCode, AsyncCompleteBlock<UserLoginInfo> completeBlock, LibUtil libUtil, String shakeHands) {
        String quickLoginOperatorCode = "Y" + operatorCode;

        final JSONObject quickLoginParame = new JSONObject();
        try {
            quickLoginParame.put("OperatorCode", libUtil.Encrypt(quickLoginOperatorCode));
            quickLoginParame.put("Password", libUtil.Encrypt(password));
            quickLoginParame.put("SessionKey", libUtil.RequestShakehands());
            quickLoginParame.put("DataInclude", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        GCD.dispatch_async_in_thread(new Runnable() {
            @Override
            public void run() {
                int tryCount = 2;
                while (tryCount-- > 0) {
                    final HttpSyncResult syncResult = Http.syncPost(ApplicationEx.fullUrl("client/clientsystem/login"), quickLoginParame, true);
                    if (syncResult.resultCode == HttpResultCode.SUCCESS) {
                        GsonBuilder gsonBuilder = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<UserLoginInfo>());
                        final UserLoginInfo loginInfo = gsonBuilder.create().fromJson(syncResult.responseData.toString(), UserLoginInfo.class);
                        loginInfo.isCashier = syncResult.responseData.optString("IsCashier", "N").equalsIgnoreCase("Y");
                        loginInfo.quickLoginUser = user;
                        try {
                            loginInfo.quickLoginPassword = AES.encrypt(libUtil.P(), password);
                        } catch (GeneralSecurityException e) {
                            e.printStackTrace();
                        }
                        loginInfo.recentLoginMode = 0;
                        // Overrides any storeId Gson read from the reply, because quick login has
                        // no merchant.
                        loginInfo.storeId = "";
                        loginInfo.cloudValidDate = syncResult.responseData.optString("CloudValidDate", "");
                        loginInfo.agentName = syncResult.responseData.optString("AgentName", "");
                        loginInfo.agentPhone = syncResult.responseData.optString("AgentPhone", "");

                        SessionInfo sessionInfo = new SessionInfo();
                        sessionInfo.shakehands = shakeHands;
                        sessionInfo.userKey = syncResult.responseData.optString("TenantKey", "");
                        sessionInfo.checkCode = syncResult.responseData.optString("LoginCode", "");
                        sessionInfo.operatorCode = loginInfo.operatorCode;
                        sessionInfo.branchCode = loginInfo.branchCode;
                        GCFunc.setSessionInfo(sessionInfo);
                        libUtil.SetUserKey(sessionInfo.userKey);
                        libUtil.SetCheckCode(sessionInfo.checkCode);
                        libUtil.SetOperatorCode(sessionInfo.operatorCode);
                        libUtil.SetBranchCode(sessionInfo.branchCode);

                        UserLoginInfo userLoginInfo = DbBase.getUserLoginInfo();
                        if (userLoginInfo != null && !userLoginInfo.tenantCode.equalsIgnoreCase(loginInfo.tenantCode)) {
                            DbBase.clear();
                            DbSale.clearSuspendBill();
                            SaleBill saleBill = DbSale.getCurrentSaleBill();
                            if (saleBill != null)
                                DbSale.removeSaleBill(saleBill.billNo);
                            SaleRepository.shareInstance().deleteSaleBill();
                        }
                        DbBase.setUserLoginInfo(loginInfo);
                        GCD.dispatch_async_in_main_thread(() -> completeBlock.onComplete(true, loginInfo, null));
                        break;
                    } else {
                        if (tryCount > 0) {
                            continue;
                        } else {
                            GCD.dispatch_async_in_main_thread(() -> completeBlock.onComplete(false, null, syncResult.errMessage));
                        }
                    }
                }
            }
        });
    }

    /**
     * Needs a stored login: without one it reports failure with a null message and sends nothing.
     * Otherwise it posts the installed app version, the stored tenant code and VersionCode 1. The
     * reply is decoded with plain Gson, with no null-string adapter.
     */
    public static void checkAppVersion(AsyncCompleteBlock<CheckVersionResponse> completeBlock) {
        try {
            UserLoginInfo userLoginInfo = DbBase.getUserLoginInfo();
            if (userLoginInfo == null) {
                completeBlock.onComplete(false, null, null);
                return;
            }
            JSONObject checkAppVerParam = new JSONObject();
            checkAppVerParam.put("AppVersion", ExtFunc.getAppVersion(ApplicationEx.getContext()));
            checkAppVerParam.put("TenantCode", userLoginInfo.tenantCode);
            checkAppVerParam.put("VersionCode", 1);
            Http.asyncPost(String.format("%s%s", WebApiImpl.getPlatformApi(), "platform/api/clientsystem/versionnew"), checkAppVerParam, true,
                    (resultCode, responseData, errMessage) -> {
                        if (resultCode != HttpResultCode.SUCCESS) {
                            completeBlock.onComplete(false, null, errMessage);
                        } else {
                            Gson gson = new Gson();
                            CheckVersionResponse checkVersionResponse = gson.fromJson(responseData.toString(), CheckVersionResponse.class);
                            completeBlock.onComplete(true, checkVersionResponse, null);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            completeBlock.onComplete(false, null, ExtFunc.getExceptionTrace(e));
        }
    }

    /**
     * Asks the platform for the latest release record, with the product type chosen between two
     * fixed codes by GCFunc.isXyEdition(). If the reply succeeds but "data" is absent or JSON
     * null, the result is failure with a null message.
     */
    public static void getReleaseNoticeMessage(AsyncCompleteBlock<ReleaseNoticeItem> completeBlock) {
        try {
            JSONObject param = new JSONObject();
            param.put("ProductType", GCFunc.isXyEdition() ? 6 : 2);

            Http.asyncPost(String.format("%s%s", WebApiImpl.getPlatformApi(), "platform/api/Tenant/GetRecentReleaseRecord"), param, true,
                    (resultCode, responseData, errMessage) -> {
                        try {
                            if (resultCode != HttpResultCode.SUCCESS) {
                                completeBlock.onComplete(false, null, errMessage);
                            } else {
                                // Any parse or Gson error is caught here and reported as failure,
                                // so it does not escape the HTTP callback.
                                JSONObject result = new JSONObject(responseData.toString());
                                if (!result.isNull("data")) {
                                    JSONObject jsonObject = result.getJSONObject("data");
                                    Gson gson = new Gson();
                                    ReleaseNoticeItem releaseNoticeItem = gson.fromJson(jsonObject.toString(), ReleaseNoticeItem.class);

                                    completeBlock.onComplete(true, releaseNoticeItem, null);
                                } else {
                                    completeBlock.onComplete(false, null, null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            completeBlock.onComplete(false, null, ExtFunc.getExceptionTrace(e));
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            completeBlock.onComplete(false, null, ExtFunc.getExceptionTrace(e));
        }
    }
}
