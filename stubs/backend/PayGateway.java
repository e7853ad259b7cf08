// Stand-in for the app's cloud back end: a plain payment gateway (Alipay, WeChat Pay and the
// SylaLin Pay aggregator, plus refunds and the WeChat face-pay auth server). It keeps each
// transaction and reports its state; the pay code (auth_code) chooses the outcome.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Outcome by the last four digits of the pay code: "0000" is declined (FAILED at once), "1111"
 * waits (WAITING) and is paid at the first query, "2222" waits and is cancelled by the payer at
 * the first query (FAILED), anything else (and an empty code, as for face pay) is paid at once.
 * Every answer: TradeStatus "SUCCESS" | "WAITING" | "FAILED", Message, and the channel's trade
 * fields; an unknown trade or a bad request is refused with Code != 0.
 */
final class PayGateway {
    static final String SUCCESS = "SUCCESS";
    static final String WAITING = "WAITING";
    static final String FAILED = "FAILED";

    private final BackendServer server;
    /** out_trade_no to transaction, in arrival order. */
    private final Map<String, JsonObject> trades = new LinkedHashMap<>();
    private long sequence;

    PayGateway(BackendServer server) {
        this.server = server;
    }

    void register() {
        server.route("client/clientpay/alipay/pay", r -> pay(r, "alipay"));
        server.route("client/clientpay/alipay/query", r -> query(r, "alipay"));
        server.route("client/clientpay/wxpay/pay", r -> pay(r, "wxpay"));
        server.route("client/clientpay/wxpay/query", r -> query(r, "wxpay"));
        server.route("client/clientpay/sxpay/pay", r -> pay(r, "sxpay"));
        server.route("client/clientpay/sxpay/query", r -> query(r, "sxpay"));
        server.route("client/clientpay/refund", this::refund);
        server.route("wxpay/faceauthinfo", this::faceAuthInfo);
    }

    List<JsonObject> snapshot() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : trades.values()) {
            out.add(t.deepCopy());
        }
        return out;
    }

    /** The tenant setting that must equal the request's merchant id, per channel; null = none. */
    private static String[] merchantField(String channel) {
        switch (channel) {
            case "alipay":
                return new String[] {"app_id", "AliPayApp_Id"};
            case "wxpay":
                return new String[] {"appid", "wzf_appid"};
            default:
                return new String[] {"app_id", "SissPayCode"};
        }
    }

    private static String setting(Tenant t, String key) {
        for (JsonObject o : t.table("settings")) {
            if (J.str(o, "Key").equalsIgnoreCase(key)) {
                return J.str(o, "Value");
            }
        }
        return "";
    }

    /** The amount in yuan: total_amount, or WeChat's total_fee in cents. */
    private static double amount(JsonObject body, String channel) {
        if (channel.equals("wxpay")) {
            return J.num(body, "total_fee") / 100.0;
        }
        return J.num(body, "total_amount");
    }

    private JsonObject pay(Request r, String channel) {
        Tenant t = r.tenant();
        String[] merchant = merchantField(channel);
        String configured = setting(t, merchant[1]);
        if (configured.isEmpty() || !configured.equals(J.str(r.body, merchant[0]))) {
            throw new ApiException("商户号" + merchant[0] + "无效或未开通" + channel);
        }
        String outTradeNo = J.str(r.body, "out_trade_no");
        if (outTradeNo.isEmpty()) {
            throw new ApiException("缺少out_trade_no");
        }
        double amount = amount(r.body, channel);
        if (amount <= 0) {
            throw new ApiException("支付金额必须大于0");
        }
        JsonObject trade = trades.get(outTradeNo);
        if (trade != null) {
            if (!J.str(trade, "channel").equals(channel) || Math.abs(J.num(trade, "amount") - amount) > 0.001) {
                throw new ApiException("商户订单号重复：" + outTradeNo);
            }
            return answer(trade);
        }
        String authCode = J.str(r.body, "auth_code");
        trade = new JsonObject();
        trade.addProperty("channel", channel);
        trade.addProperty("tenantId", t.id());
        trade.addProperty("merchant", J.str(r.body, merchant[0]));
        trade.addProperty("out_trade_no", outTradeNo);
        trade.addProperty("trade_no", channelTradeNo(channel));
        trade.addProperty("amount", J.money(amount));
        trade.addProperty("auth_code", authCode);
        trade.addProperty("pay_way", J.str(r.body, "pay_way"));
        trade.addProperty("created", J.now());
        trade.addProperty("refunded", 0);
        trade.add("refunds", new JsonArray());
        trade.add("request", r.body.deepCopy());
        if (authCode.endsWith("0000")) {
            finish(trade, FAILED, "支付失败：付款码被拒绝（余额不足）");
        } else if (authCode.endsWith("1111") || authCode.endsWith("2222")) {
            trade.addProperty("state", WAITING);
            trade.addProperty("message", "等待用户输入密码");
        } else {
            finish(trade, SUCCESS, "支付成功");
        }
        trades.put(outTradeNo, trade);
        return answer(trade);
    }

    private String channelTradeNo(String channel) {
        sequence++;
        String stamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String prefix = channel.equals("alipay") ? "2088" : channel.equals("wxpay") ? "4200" : "7700";
        return prefix + stamp + String.format("%06d", sequence);
    }

    private static void finish(JsonObject trade, String state, String message) {
        J.set(trade, "state", state);
        J.set(trade, "message", message);
        if (state.equals(SUCCESS)) {
            J.set(trade, "paid", J.now());
        }
    }

    private JsonObject query(Request r, String channel) {
        String outTradeNo = J.str(r.body, "out_trade_no");
        JsonObject trade = trades.get(outTradeNo);
        if (trade == null || !J.str(trade, "channel").equals(channel)) {
            throw new ApiException("交易不存在：" + outTradeNo);
        }
        if (J.str(trade, "state").equals(WAITING)) {
            if (J.str(trade, "auth_code").endsWith("1111")) {
                finish(trade, SUCCESS, "支付成功");
            } else {
                finish(trade, FAILED, "用户取消支付");
            }
        }
        return answer(trade);
    }

    private static JsonObject answer(JsonObject trade) {
        String channel = J.str(trade, "channel");
        JsonObject out = new JsonObject();
        out.addProperty("TradeStatus", J.str(trade, "state"));
        out.addProperty("Message", J.str(trade, "message"));
        out.addProperty("out_trade_no", J.str(trade, "out_trade_no"));
        String paid = J.str(trade, "paid");
        String time = paid.isEmpty() ? "" : paid;
        switch (channel) {
            case "alipay":
                out.addProperty("trade_no", J.str(trade, "trade_no"));
                out.addProperty("send_pay_date", time);
                out.addProperty("total_amount", J.money(J.num(trade, "amount")));
                break;
            case "wxpay":
                out.addProperty("transaction_id", J.str(trade, "trade_no"));
                out.addProperty("time_end", time.replaceAll("[^0-9]", ""));
                out.addProperty("total_fee", Math.round(J.num(trade, "amount") * 100));
                break;
            default:
                out.addProperty("trade_no", J.str(trade, "trade_no"));
                out.addProperty("trade_time", time);
                out.addProperty("pay_way", J.str(trade, "pay_way"));
                out.addProperty("total_amount", J.money(J.num(trade, "amount")));
                break;
        }
        return out;
    }

    /**
     * Refunds RefundAmount of the paid trade named by OutTradeNo (or TradeNo). OutRefundNo names
     * the refund: asked again, it answers the same refund. More than the paid amount in all, or an
     * AppId other than the trade's merchant id, is refused. Answer: RefundNo, RefundAmount,
     * TotalRefunded.
     */
    private JsonObject refund(Request r) {
        String outTradeNo = J.str(r.body, "OutTradeNo");
        JsonObject trade = trades.get(outTradeNo);
        if (trade == null) {
            String tradeNo = J.str(r.body, "TradeNo");
            for (JsonObject x : trades.values()) {
                // The app may keep the trade number behind a wallet prefix, e.g. "WX_4200...".
                String no = J.str(x, "trade_no");
                if (!tradeNo.isEmpty() && (tradeNo.equals(no) || tradeNo.endsWith("_" + no))) {
                    trade = x;
                }
            }
        }
        if (trade == null) {
            throw new ApiException("原交易不存在：" + outTradeNo);
        }
        if (!J.str(trade, "state").equals(SUCCESS)) {
            throw new ApiException("原交易未支付成功，不能退款");
        }
        String appId = J.str(r.body, "AppId");
        if (!appId.isEmpty() && !appId.equals(J.str(trade, "merchant"))) {
            throw new ApiException("AppId与原交易不符");
        }
        String outRefundNo = J.str(r.body, "OutRefundNo");
        if (outRefundNo.isEmpty()) {
            throw new ApiException("缺少退款单号OutRefundNo");
        }
        JsonArray refunds = trade.getAsJsonArray("refunds");
        for (JsonObject done : J.objects(refunds)) {
            if (J.str(done, "OutRefundNo").equals(outRefundNo)) {
                return refundAnswer(trade, done);
            }
        }
        double amount = J.num(r.body, "RefundAmount");
        if (amount <= 0) {
            throw new ApiException("退款金额必须大于0");
        }
        double refunded = J.num(trade, "refunded");
        if (refunded + amount > J.num(trade, "amount") + 0.001) {
            throw new ApiException("退款金额超过可退金额：" + J.money(J.num(trade, "amount") - refunded));
        }
        JsonObject done = new JsonObject();
        done.addProperty("OutRefundNo", outRefundNo);
        done.addProperty("RefundNo", "RF" + J.str(trade, "trade_no") + String.format("%02d", refunds.size() + 1));
        done.addProperty("RefundAmount", J.money(amount));
        done.addProperty("PaymentCode", J.str(r.body, "PaymentCode"));
        done.addProperty("RefundDate", J.now());
        refunds.add(done);
        J.set(trade, "refunded", J.money(refunded + amount));
        if (refunded + amount >= J.num(trade, "amount") - 0.001) {
            J.set(trade, "refundState", "REFUND");
        }
        return refundAnswer(trade, done);
    }

    private static JsonObject refundAnswer(JsonObject trade, JsonObject done) {
        JsonObject out = new JsonObject();
        out.addProperty("RefundNo", J.str(done, "RefundNo"));
        out.addProperty("RefundAmount", J.money(J.num(done, "RefundAmount")));
        out.addProperty("TotalRefunded", J.money(J.num(trade, "refunded")));
        out.addProperty("OutTradeNo", J.str(trade, "out_trade_no"));
        return out;
    }

    /**
     * The face-pay auth server (http://wzf_wxpay_serverip/wxpay/faceauthinfo): for a request
     * with rawdata, appid and mch_id it answers return_code SUCCESS, an authinfo made from them
     * and expires_in 3600; without rawdata, return_code FAIL.
     */
    private JsonObject faceAuthInfo(Request r) {
        JsonObject out = new JsonObject();
        String raw = J.str(r.body, "rawdata");
        if (raw.isEmpty() || J.str(r.body, "appid").isEmpty() || J.str(r.body, "mch_id").isEmpty()) {
            out.addProperty("return_code", "FAIL");
            out.addProperty("return_msg", "缺少rawdata、appid或mch_id");
            return out;
        }
        out.addProperty("return_code", "SUCCESS");
        out.addProperty("return_msg", "OK");
        out.addProperty("authinfo", Crypto.md5(raw + J.str(r.body, "appid") + J.str(r.body, "mch_id")
                + J.str(r.body, "store_id") + System.nanoTime()));
        out.addProperty("expires_in", "3600");
        return out;
    }
}
