package com.sylalin.epos.ArtificialVM;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sylalin.epos.ApplicationEx;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.dao.MemberInfo;
import com.sylalin.epos.pojo.VipChargeRule;
import com.sylalin.http.AsyncCompleteBlock;
import com.sylalin.http.Http;
import com.sylalin.http.HttpResultCode;
import com.sylalin.http.NullStringToEmptyAdapterFactory;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.LibUtil;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * Member requests to the tenant back end: look-up, top-up rules, top-up and the password and
 * balance check before a stored-value payment. Results arrive on the main thread.
 */
public class VMVip {

    /**
     * Finds a member by code, card number or phone.
     */
    public static void queryVipInfo(String query, AsyncCompleteBlock<MemberInfo> completeBlock) {
        try {
            JSONObject param = new JSONObject();
            param.put("Query", query);
            Http.asyncPost(ApplicationEx.fullUrl("client/clientmember/memberquery"), param, true,
                    (code, data, message) -> completeMember(code, data, message, completeBlock));
        } catch (Exception e) {
            e.printStackTrace();
            completeBlock.onComplete(false, null, ExtFunc.getExceptionTrace(e));
        }
    }

    /**
     * The top-up rules (pay so much, get so much on top) that apply to the member.
     */
    public static void queryVipChargeRule(int memberId, AsyncCompleteBlock<ArrayList<VipChargeRule>> completeBlock) {
        try {
            JSONObject param = new JSONObject();
            param.put("MemberId", memberId);
            Http.asyncPost(ApplicationEx.fullUrl("client/clientmember/memberchargerule"), param, true, (code, data, message) -> {
                if (code != HttpResultCode.SUCCESS) {
                    completeBlock.onComplete(false, null, message);
                    return;
                }
                try {
                    ArrayList<VipChargeRule> rules = new ArrayList<>();
                    if (!data.isNull("Rules")) {
                        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<VipChargeRule>()).create();
                        rules = gson.fromJson(data.getJSONArray("Rules").toString(), new TypeToken<ArrayList<VipChargeRule>>() {
                        }.getType());
                    }
                    completeBlock.onComplete(true, rules, null);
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

    public static void memberCharge(MemberInfo memberInfo, String billNo, int paymentId, String payCardNo,
                                    double chargeAmt, double realAmt, AsyncCompleteBlock<JSONObject> completeBlock) {
        memberCharge(memberInfo, billNo, paymentId, payCardNo, chargeAmt, realAmt, -1, "", completeBlock);
    }

    /**
     * Tops up the member's stored value: chargeAmt is what the customer paid, realAmt what the
     * balance grows by (gift included). ruleId is the chosen top-up rule, -1 for none; payChannel
     * ("WX", "ALI", ...) is kept so that an electronic top-up can be refunded the same way. The
     * amounts go encrypted, as in the reverse top-up of VipConsumeQueryDialogFragment.
     */
    public static void memberCharge(MemberInfo memberInfo, String billNo, int paymentId, String payCardNo,
                                    double chargeAmt, double realAmt, int ruleId, String payChannel,
                                    AsyncCompleteBlock<JSONObject> completeBlock) {
        try {
            LibUtil libUtil = ApplicationEx.getLibUtil();
            JSONObject param = new JSONObject();
            // The Xy edition names the bill number differently.
            if (GCFunc.isXyEdition()) {
                param.put("BillNo", billNo);
            } else {
                param.put("Paybillno", billNo);
            }
            param.put("HexMemberId", String.format("%x", memberInfo.ID));
            param.put("PaymentId", paymentId);
            param.put("PayCardNo", ExtFunc.setEmptyIfNull(payCardNo));
            param.put("RealAmount", libUtil.Encrypt(String.valueOf(chargeAmt)));
            param.put("SavingRemainAmt", libUtil.Encrypt(String.valueOf(realAmt)));
            param.put("PayCardType", ExtFunc.setEmptyIfNull(payChannel));
            param.put("Memo", "前台充值");
            param.put("OperDate", ExtFunc.getDateStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
            param.put("RuleId", ruleId);
            param.put("PayChannel", ExtFunc.setEmptyIfNull(payChannel));
            Http.asyncPost(ApplicationEx.fullUrl("client/clientmember/membersaving"), param, true, (code, data, message) -> {
                if (code != HttpResultCode.SUCCESS) {
                    completeBlock.onComplete(false, null, message);
                } else {
                    completeBlock.onComplete(true, data, null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            completeBlock.onComplete(false, null, ExtFunc.getExceptionTrace(e));
        }
    }

    /**
     * Asks the back end whether the member may pay: the password (sent encrypted) must match and
     * the balance must cover payAmount and the score payScore. Answers the member as it stands.
     */
    public static void checkMember(int memberId, int cardType, int payScore, String password, double payAmount,
                                   int payTimes, AsyncCompleteBlock<MemberInfo> completeBlock) {
        try {
            JSONObject param = new JSONObject();
            param.put("MemberId", memberId);
            param.put("CardType", cardType);
            param.put("PayScore", payScore);
            param.put("Password", ApplicationEx.getLibUtil().Encrypt(ExtFunc.setEmptyIfNull(password)));
            param.put("PayAmount", payAmount);
            param.put("PayTimes", payTimes);
            Http.asyncPost(ApplicationEx.fullUrl("client/clientmember/membercheck"), param, true,
                    (code, data, message) -> completeMember(code, data, message, completeBlock));
        } catch (Exception e) {
            e.printStackTrace();
            completeBlock.onComplete(false, null, ExtFunc.getExceptionTrace(e));
        }
    }

    private static void completeMember(int code, JSONObject data, String message, AsyncCompleteBlock<MemberInfo> completeBlock) {
        if (code != HttpResultCode.SUCCESS) {
            completeBlock.onComplete(false, null, message);
            return;
        }
        try {
            if (data.isNull("Member")) {
                completeBlock.onComplete(false, null, "会员不存在");
                return;
            }
            Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<MemberInfo>()).create();
            MemberInfo memberInfo = gson.fromJson(data.getJSONObject("Member").toString(), MemberInfo.class);
            completeBlock.onComplete(true, memberInfo, null);
        } catch (Exception e) {
            e.printStackTrace();
            completeBlock.onComplete(false, null, ExtFunc.getExceptionTrace(e));
        }
    }
}
