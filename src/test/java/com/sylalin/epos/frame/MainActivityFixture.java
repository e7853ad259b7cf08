package com.sylalin.epos.frame;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sylalin.epos.ApplicationEx;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.sylalin.epos.ArtificialVM.BackendFixture;
import com.sylalin.epos.R;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.dao.ClientInfo;
import com.sylalin.epos.dao.PayFlow;
import com.sylalin.epos.dao.SaleBill;
import com.sylalin.epos.dao.SaleFlow;
import com.sylalin.epos.dao.UserLoginInfo;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.database.DbLocal;
import com.sylalin.epos.pojo.SessionInfo;
import com.sylalin.epos.service.BillUploadService;
import com.sylalin.util.LibUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

import backend.BackendServer;

/**
 * MainActivity as the app starts it after a login: the login data stored as VMLogin stores it,
 * the bill-upload service bound as the app binds it, and (where a test needs one) the back-end
 * stand-in on a loopback port. Call {@link #close()} after each test.
 */
public final class MainActivityFixture {
    public static final long ALL_GRANTS = 33554431L;
    /** A host nothing listens on, for tests that need no back end. */
    public static final String NO_HOST = "http://127.0.0.1:9/";

    final Application app;
    private final ServiceController<BillUploadService> uploadService;
    private final ArrayList<ActivityController<MainActivity>> launched = new ArrayList<>();
    /** The back-end stand-in, once a test started it. */
    public BackendServer server;

    public MainActivityFixture() {
        app = RuntimeEnvironment.getApplication();
        // MainActivity binds the upload service; Robolectric hands the connection this binder.
        uploadService = Robolectric.buildService(BillUploadService.class).create();
        Intent intent = new Intent(app, BillUploadService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BillUploadService.class), uploadService.get().onBind(intent));
    }

    public void close() {
        // Destroying drops each screen's bus subscriptions, which outlive a test otherwise.
        for (ActivityController<MainActivity> controller : launched) {
            controller.pause().stop().destroy();
        }
        uploadService.destroy();
        if (server != null) {
            server.stop();
        }
    }

    /**
     * What a successful ordinary login leaves behind (VMLogin.ordinaryLogin and fetchClientInfo):
     * host name and product type from the shakehands, the session, the login info and the till.
     */
    public static void seedLogin(String hostName, int productType, long posGrant) {
        LibUtil libUtil = ApplicationEx.getLibUtil();
        GCFunc.setHostName(hostName);
        GCFunc.setPushServer("");
        libUtil.SetShakehands("shakehands-token");
        GCFunc.setProductType(productType);

        UserLoginInfo loginInfo = new UserLoginInfo();
        loginInfo.tenantId = 10001;
        loginInfo.tenantCode = "1001";
        loginInfo.branchId = 1;
        loginInfo.branchCode = "0001";
        loginInfo.branchName = "总店";
        loginInfo.operatorCode = "01";
        loginInfo.operatorName = "店长";
        loginInfo.posGrant = posGrant;
        loginInfo.isCashier = true;
        loginInfo.ordinaryLoginStoreId = "1001";
        loginInfo.ordinaryLoginUser = "01";
        loginInfo.storeId = "1001";
        loginInfo.recentLoginMode = 1;
        loginInfo.cloudValidDate = "2099-12-31";
        loginInfo.agentName = "示例经销商";
        loginInfo.agentPhone = "400-000-0000";

        SessionInfo sessionInfo = new SessionInfo();
        sessionInfo.shakehands = "shakehands-token";
        sessionInfo.userKey = "";
        sessionInfo.checkCode = "";
        sessionInfo.operatorCode = loginInfo.operatorCode;
        sessionInfo.branchCode = loginInfo.branchCode;
        GCFunc.setSessionInfo(sessionInfo);
        libUtil.SetUserKey(sessionInfo.userKey);
        libUtil.SetCheckCode(sessionInfo.checkCode);
        libUtil.SetOperatorCode(sessionInfo.operatorCode);
        libUtil.SetBranchCode(sessionInfo.branchCode);
        DbBase.setUserLoginInfo(loginInfo);

        ClientInfo clientInfo = new ClientInfo();
        clientInfo.clientCode = "05";
        DbBase.setClientInfo(clientInfo);
    }

    /** The back end on a loopback port (sample data) and the login of its tenant 1001. */
    public void seedLoginWithBackend(int productType, long posGrant) throws IOException {
        seedLoginWithBackend(productType, posGrant, null);
    }

    /**
     * As {@link #seedLoginWithBackend(int, long)}, with the given WeChat mall orders added to the
     * sample tenant's data.
     */
    public void seedLoginWithBackend(int productType, long posGrant, JsonArray wechatMallOrders) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), StandardCharsets.UTF_8);
        JsonReader reader = new JsonReader(new StringReader(text));
        reader.setLenient(true);
        JsonObject data = JsonParser.parseReader(reader).getAsJsonObject();
        if (wechatMallOrders != null) {
            data.getAsJsonArray("tenants").get(0).getAsJsonObject().add("wechatMallOrders", wechatMallOrders);
        }
        Path copy = Files.createTempFile("backend-data", ".json");
        Files.write(copy, data.toString().getBytes(StandardCharsets.UTF_8));
        server = BackendServer.start(copy, 0);
        GCFunc.setPlatformDomain(server.platformUrl());
        seedLogin(server.platformUrl(), productType, posGrant);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts MainActivity and lets its deferred start-up (the idle handler) run. */
    public MainActivity launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        launched.add(controller);
        idle();
        return controller.get();
    }

    public static void clickNav(MainActivity activity, String name) {
        ListView list = activity.binding.theNavListView;
        for (int i = 0; i < activity.mMainNavItems.size(); i++) {
            if (activity.mMainNavItems.get(i).name.equals(name)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no navigation entry " + name);
    }

    public static String dialogTitle(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.theTitleTextView)).getText().toString();
    }

    /** The alert box (SylalinAlertDialog) showing the title, waited for up to 30 s. */
    public static Dialog awaitAlert(String title) {
        Dialog[] found = {null};
        BackendFixture.waitUntil(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                TextView view = dialog.isShowing() ? dialog.findViewById(R.id.theTitleTextView) : null;
                if (view != null && title.equals(view.getText().toString())) {
                    found[0] = dialog;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Types text into the text box of an input alert (showInputDialog) and confirms it. */
    public static void answerInput(String title, String text) {
        Dialog dialog = awaitAlert(title);
        ViewGroup root = (ViewGroup) dialog.findViewById(R.id.theTitleTextView).getParent();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof EditText) {
                ((EditText) root.getChildAt(i)).setText(text);
            }
        }
        dialog.findViewById(R.id.theConfirmButton).performClick();
        idle();
    }

    /** A sale of two items at 3.50, paid 7 in paymentCode, kept locally with the given status. */
    public static SaleBill commitBill(String billNo, String operDate, String paymentCode, String paymentName, int status) {
        SaleBill bill = new SaleBill();
        bill.billNo = billNo;
        bill.saleWay = 0;
        bill.saleMoney = 7;
        bill.clientCode = "05";
        bill.operatorCode = "01";
        bill.operDate = operDate;
        bill.memo = "";
        bill.status = status;

        SaleFlow flow = new SaleFlow();
        flow.billNo = billNo;
        flow.rowNo = 1;
        flow.itemId = 1;
        flow.itemCode = "6901234567892";
        flow.itemName = "可乐 330ml";
        flow.originalPrice = 3.5;
        flow.price = 3.5;
        flow.qty = 2;
        flow.amount = 7;
        ArrayList<SaleFlow> saleFlows = new ArrayList<>();
        saleFlows.add(flow);

        PayFlow pay = new PayFlow();
        pay.billNo = billNo;
        pay.rowNo = 1;
        pay.paymentId = 1;
        pay.paymentCode = paymentCode;
        pay.paymentName = paymentName;
        pay.payAmt = 7;
        pay.memo = "";
        pay.operDate = operDate;
        pay.operatorCode = "01";
        ArrayList<PayFlow> payFlows = new ArrayList<>();
        payFlows.add(pay);

        assertTrue(DbLocal.commitSaleData2Local(bill, saleFlows, payFlows));
        return bill;
    }
}
