/*
 * Prepares a sale or return for the back office and sends it there, or saves it locally. Totals
 * and points come from the shared VMPay instance, so VMPay must still hold the current transaction
 * when these methods run. The async upload adjusts the data, and on a retry first asks the server
 * whether the bill number already exists. For a sale it redeems a coupon paid with code "WSDYHQ"
 * and then commits the bill. The synchronous upload returns a status code instead of calling back,
 * and checkWriteOffBill maps the server's reply on an external trade number to 0, 1 or -1.
 */
package com.sylalin.epos.ArtificialVM;

import android.util.Pair;

import com.google.common.collect.Collections2;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sylalin.epos.ApplicationEx;
import com.sylalin.epos.common.BillNoUtil;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.dao.ClientInfo;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.dao.MemberInfo;
import com.sylalin.epos.dao.PayFlow;
import com.sylalin.epos.dao.SaleBill;
import com.sylalin.epos.dao.SaleFlow;
import com.sylalin.epos.dao.UserLoginInfo;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.database.DbLocal;
import com.sylalin.epos.database.DbLog;
import com.sylalin.http.AsyncCompleteBlock;
import com.sylalin.http.GCD;
import com.sylalin.http.Http;
import com.sylalin.http.HttpResultCode;
import com.sylalin.http.HttpSyncResult;
import com.sylalin.http.NullStringToEmptyAdapterFactory;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class VMTransaction {

    /**
     * Everything up to the retry state check runs on a background thread. The coupon and commit
     * steps then run on the main thread when retrying and stay on the background thread otherwise.
     * The listener gets (success, retryable, message).
     */
    public static void upload(SaleBill saleBill, ArrayList<SaleFlow> saleFlows, ArrayList<PayFlow> payFlows, MemberInfo memberInfo, String wsdCouponInfoJsonStr, boolean isRetry, UploadListener listener) {
        GCD.dispatch_async_in_thread(() -> {
            adjustTransactionData(saleBill, saleFlows, payFlows, memberInfo);
            // Only the first matching pay flow's payOrderNo is ever used for redemption, even if
            // several flows carry "WSDYHQ".
            Collection<PayFlow> payFlows2 = Collections2.filter(payFlows, payFlow -> payFlow.paymentCode.equalsIgnoreCase("WSDYHQ"));
            if (isRetry) {
                DbLog.writeLog("数据上传", saleBill.billNo, "重试前检查单据状态");
                // This is a blocking network call, which is why it runs before hopping to the main
                // thread.
                Pair<Integer, String> statePair = checkUploadState(saleBill.billNo);
                GCD.dispatch_async_in_main_thread(() -> {
                    // State 0 means the server already has this bill, so success is reported and
                    // nothing is sent again, which avoids booking it twice.
                    if (statePair.first == 0) {
                        DbLog.writeLog("数据上传", saleBill.billNo, "重试前检查单据状态.检查到单据已存在");
                        listener.onComplete(true, false, "当前销售单后台已存在");
                    } else if (statePair.first == 1) {
                        DbLog.writeLog("数据上传", saleBill.billNo, "重试前检查单据状态.检查到未上传成功");
                        if (saleBill.saleWay == 0) {
                            if (payFlows2.size() > 0) {
                                DbLog.writeLog("数据上传", saleBill.billNo, "重试.核销微商店优惠券");
                                // Redemption runs again on every retry of a sale, before the
                                // commit, and a failed redemption stops the commit.
                                useWsdCoupon(payFlows2.iterator().next().payOrderNo, wsdCouponInfoJsonStr, (success, alert, message) -> {
                                    if (!success) {
                                        listener.onComplete(false, alert, message);
                                    } else {
                                        doUpload(saleBill, saleFlows, payFlows, listener);
                                    }
                                });
                                // Returns so that the unconditional doUpload below runs only when
                                // no coupon step was started.
                                return;
                            }
                        }
                        DbLog.writeLog("数据上传", saleBill.billNo, "重试.执行上传");
                        doUpload(saleBill, saleFlows, payFlows, listener);
                    } else {
                        // States 2 and 3 (network exception or other failure during the check) are
                        // both reported as retryable, with the check's error text.
                        listener.onComplete(false, true, statePair.second);
                    }
                });
            }
            else if (saleBill.saleWay == 0) {
                if (payFlows2.size() > 0) {
                    //如果是销售，并且交易存在 微商店的优惠券
                    DbLog.writeLog("数据上传", saleBill.billNo, "核销微商店优惠券");
                    useWsdCoupon(payFlows2.iterator().next().payOrderNo, wsdCouponInfoJsonStr, (success, alert, message) -> {
                        if (!success) {
                            listener.onComplete(false, alert, message);
                        } else {
                            doUpload(saleBill, saleFlows, payFlows, listener);
                        }
                    });
                }
                else {
                    DbLog.writeLog("数据上传", saleBill.billNo, "执行上传");
                    doUpload(saleBill, saleFlows, payFlows, listener);
                }
            }
            else {
                DbLog.writeLog("数据上传", saleBill.billNo, "执行上传");
                doUpload(saleBill, saleFlows, payFlows, listener);
            }
        });
    }

    /**
     * Fills in the bill's score balance, money, operator, client and timestamp, and turns a return
     * into negative amounts. It changes the passed objects in place and swallows any exception. A
     * missing client or login record therefore leaves the later fields unset, and the upload still
     * goes ahead.
     */
    private static void adjustTransactionData(SaleBill saleBill, ArrayList<SaleFlow> saleFlows, ArrayList<PayFlow> payFlows, MemberInfo memberInfo) {
        try {
            ClientInfo clientInfo = DbBase.getClientInfo();
            UserLoginInfo userLoginInfo = DbBase.getUserLoginInfo();
            // Reset on every call. When scores are counted, it starts from the member's balance
            // before points and the score-payment deduction below are applied.
            saleBill.remainScore = 0;

            if (memberInfo != null) {
                saleBill.setMemberInfo(memberInfo);

                // Points are counted only when a member is attached, this is not the Xy edition,
                // and the bill's isCountScore is "Y". Otherwise remainScore stays 0.
                if (!GCFunc.isXyEdition() && saleBill.isCountScore.equalsIgnoreCase("Y")) {
                    // 计算积分
                    double totalPoints = 0.0;
                    saleBill.remainScore = memberInfo.remainScore;

                    // Type 0 earns points per unit of money spent. Any other type earns a fixed
                    // scoreValue per quantity of each scoring item.
                    if (GCFunc.vipScoreCalType() == 0) {
                        double amtRate = GCFunc.vipScoreCalUnit();

                        // A zero unit would divide by zero, so no amount-based points are earned
                        // in that case.
                        if (amtRate != 0) {
                            if (GCFunc.vipScoreCalRange() == 0) {
                                // Range 0 uses the whole paid total. For example, 105.0 with a
                                // unit of 10 gives 10.5 points, which becomes 10 after the int
                                // cast below.
                                totalPoints = VMPay.shareInstance().getTotalAmount() / amtRate;
                            }
                            else {
                                // Other ranges sum amount/unit only over lines whose item is
                                // marked isScore "Y". Lines whose item can't be found earn
                                // nothing.
                                for (SaleFlow flow : saleFlows) {
                                    ItemInfo ii = DbBase.getItemInfo(flow.itemCode);
                                    if (ii != null && ii.isScore.equalsIgnoreCase("Y")) {
                                        totalPoints += (flow.amount / amtRate);
                                    }
                                }
                            }
                        }
                    }
                    else {
                        for (SaleFlow flow : saleFlows) {
                            ItemInfo ii = DbBase.getItemInfo(flow.itemCode);
                            if (ii != null && ii.isScore.equalsIgnoreCase("Y") && ii.scoreValue > 0) {
                                totalPoints += flow.qty * ii.scoreValue;
                            }
                        }
                    }

                    if (totalPoints > 0) {
                        if (GCFunc.isScorePayingNoScoring()) {
                            // 积分支付占比（排除积分支付）
                            double sco_percent = 0.0;

                            for (PayFlow pf : VMPay.shareInstance().getPayFlows()) {
                                if (pf.paymentCode.equalsIgnoreCase("SCO")) {
                                    // The share is rounded to two places and only the first SCO
                                    // flow counts. For example, paying 30 of a 100 total by score
                                    // gives 0.30, so 70% of the points remain.
                                    sco_percent = ExtFunc.round(pf.payAmt / VMPay.shareInstance().getTotalAmount(), 2);
                                    break;
                                }
                            }

                            if (sco_percent != 0.0) {
                                totalPoints = totalPoints * (1.0 - sco_percent);
                            }
                        }

                        if (saleBill.saleWay == 1) {
                            // A return takes the earned points away from the balance instead of
                            // adding them.
                            totalPoints *= -1;
                        }

                        // The (int) cast truncates toward zero, so 10.5 becomes 10 and -10.5
                        // becomes -10.
                        saleBill.remainScore = memberInfo.remainScore + (int) totalPoints;
                    }

                    // Points spent through every SCO payment are deducted whether or not any
                    // points were earned. The values are read from VMPay's pay flows, not from the
                    // payFlows argument.
                    for (PayFlow pf : VMPay.shareInstance().getPayFlows()) {
                        if (pf.paymentCode.equalsIgnoreCase("SCO")) {
                            saleBill.remainScore -= pf.payScore;
                        }
                    }
                }
            }

            // The bill's money is overwritten with VMPay's total, not summed from the sale lines.
            saleBill.saleMoney = VMPay.shareInstance().getTotalAmount();

            saleBill.operatorCode = userLoginInfo.operatorCode;
            saleBill.clientCode = clientInfo.clientCode;
            saleBill.operDate = ExtFunc.getDateStr(new Date(), "yyyy-MM-dd HH:mm:ss");

            // Only positive values are negated, so running this again on already-negative data
            // changes nothing.
            if (saleBill.saleWay == 1) {
                //单据处理
                if (saleBill.saleMoney > 0) {
                    saleBill.saleMoney *= -1;
                }
                //销售流水
                for (SaleFlow sf : saleFlows) {
                    if (sf.qty > 0) {
                        sf.qty *= -1;
                    }
                    if (sf.amount > 0) {
                        sf.amount *= -1;
                    }
                }
                //收款流水
                for (PayFlow pf : payFlows) {
                    // Only pay flows with payFlag 0 have their amount flipped. Points paid are
                    // always made negative on a return.
                    if (pf.payAmt > 0 && pf.payFlag == 0) {
                        pf.payAmt *= -1;
                    }
                    if (pf.payScore > 0) {
                        pf.payScore *= -1;
                    }
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reports through the same listener shape as the upload. A final failure after the attempts is
     * flagged retryable, while an exception is not. The listener is always called on the main
     * thread.
     */
    private static void useWsdCoupon(String payOrderNo, String wsdCouponInfoJsonStr, UploadListener listener) {
        GCD.dispatch_async_in_thread(() -> {
            try {
                int retries = 3;
                boolean success = false;
                String error = "";
                // The post-decrement runs the loop body at most three times (retries 3, 2, 1),
                // stopping at the first success.
                while (retries-- > 0) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("Code", payOrderNo);
                    JSONObject couponObj = null;
                    Integer shopId = null;
                    try {
                        // If the coupon JSON can't be parsed, the request goes out without a
                        // Coupon and with a null ShopId.
                        couponObj = new JSONObject(wsdCouponInfoJsonStr);
                        jsonObject.put("Coupon", couponObj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (couponObj != null) {
                        // optInt yields 0 when the coupon has no "shopid".
                        shopId = couponObj.optInt("shopid");
                    }
                    jsonObject.put("ShopId", shopId);
                    jsonObject.put("BillNo", BillNoUtil.getCurrentBillNo());

                    String url = ApplicationEx.fullUrl("client/ClientWechatMall/UseCoupon");

                    HttpSyncResult httpSyncResult = Http.syncPost(url, jsonObject, true);
                    if (httpSyncResult.resultCode == HttpResultCode.SUCCESS) {
                        success = true;
                        break;
                    } else {
                        // Only the last attempt's error message is kept for the user.
                        error = httpSyncResult.errMessage;
                    }
                }
                if (!success) {
                    String finalError = error;
                    GCD.dispatch_async_in_main_thread(() -> listener.onComplete(false, true, "微商店优惠券使用失败：" + finalError));
                } else {
                    GCD.dispatch_async_in_main_thread(() -> listener.onComplete(true, false, null));
                }
            } catch (Exception e) {
                e.printStackTrace();
                GCD.dispatch_async_in_main_thread(() -> listener.onComplete(false, false, ExtFunc.getExceptionTrace(e)));
            }
        });
    }

    /**
     * Sends the bill, with its sale lines and pay flows nested inside, as one commit request. The
     * full payload is written to the log first.
     */
    private static void doUpload(SaleBill saleBill, ArrayList<SaleFlow> saleFlows, ArrayList<PayFlow> payFlows, UploadListener listener) {
        try {
            Gson gson = new GsonBuilder()
                    .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>())
                    .create();
            JSONObject billObj = new JSONObject(gson.toJson(saleBill));
            billObj.put("SaleFlows", new JSONArray(gson.toJson(saleFlows)));
            billObj.put("PayFlows", new JSONArray(gson.toJson(payFlows)));

            JSONObject postData = new JSONObject();
            postData.put("Bill", billObj);
            // The commit status is always sent as 0 from this class.
            postData.put("BillCommitStatus", 0);

            DbLog.writeLog("数据上传", saleBill.billNo, "执行上传.参数." + postData.toString());

            String url = ApplicationEx.fullUrl("client/clientbill/commit");

            Http.asyncPost(url, postData, false, (resultCode, result, errMessage) -> {
                if (resultCode != HttpResultCode.SUCCESS) {
                    // FAILED means the server answered but rejected the bill, so it is reported as
                    // not retryable. Any other non-success result is treated as a transport
                    // problem the user may retry.
                    if (resultCode == HttpResultCode.FAILED) {
                        DbLog.writeLog("数据上传", saleBill.billNo, "执行上传失败.返回结果.HttpResultCode.FAILED." + errMessage);
                        listener.onComplete(false, false, errMessage);
                        return;
                    }
                    //直接失败，需要让用户重试
                    DbLog.writeLog("数据上传", saleBill.billNo, "执行上传失败.返回结果." + errMessage);
                    listener.onComplete(false, true, errMessage);
                } else {
                    //返回结果
                    DbLog.writeLog("数据上传", saleBill.billNo, "执行上传成功，回调结果");
                    // On success the bill takes the server's OperDate and remaining stored-value
                    // balance, falling back to now and 0 when those keys are absent.
                    saleBill.operDate = result.optString("OperDate", ExtFunc.getDateStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
                    saleBill.savingRemainAmt = result.optDouble("RemainSavingAmount", 0);
                    Log.debug("RemainSavingAmount: " + saleBill.savingRemainAmt);
                    listener.onComplete(true, false, null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            DbLog.writeLog("数据上传", saleBill.billNo, "执行上传失败.出现异常." + ExtFunc.getExceptionTrace(e));
            // Exceptions while building the request are not retryable, and the callback is posted
            // to the main thread.
            GCD.dispatch_async_in_main_thread(() -> listener.onComplete(false, false, ExtFunc.getExceptionTrace(e)));
        }
    }

    /**
     * Returns 0 if the server already has the bill, 1 if it does not, 2 on a network exception and
     * 3 on any other failure. The second element is a message for the user.
     */
    private static Pair<Integer, String> checkUploadState(String billNo) {
        //检查当前单据是否已经后台上传成功
        //避免重复上传 导致重复记账
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("BillNo", billNo);
            String checkUrl = ApplicationEx.fullUrl("client/clientbill/billcheckquery");
            HttpSyncResult httpSyncResult = Http.syncPost(checkUrl, jsonObject, true);
            if (httpSyncResult.resultCode != HttpResultCode.SUCCESS) {
                //网络错误，需要让用户重试检测
                if (httpSyncResult.resultCode == HttpResultCode.EXCEPTION) {
                    return new Pair<>(2, httpSyncResult.errMessage);
                }
                return new Pair<>(3, httpSyncResult.errMessage);
            }

            // isNull is also true when the "Bill" key is missing, so an empty response counts as
            // not uploaded.
            if (httpSyncResult.responseData.isNull("Bill")) {
                return new Pair<>(1, "数据未提交成功");
            }

            return new Pair<>(0, "数据已提交成功");
        } catch (Exception e) {
            e.printStackTrace();
            return new Pair<>(3, e.getLocalizedMessage());
        }
    }

    /**
     * Applies the same adjustments as the async upload before saving to the local database, so
     * VMPay must still hold this transaction.
     */
    public static boolean commitToLocal(SaleBill saleBill, ArrayList<SaleFlow> saleFlows, ArrayList<PayFlow> payFlows, MemberInfo memberInfo) {
        adjustTransactionData(saleBill, saleFlows, payFlows, memberInfo);
        return DbLocal.commitSaleData2Local(saleBill, saleFlows, payFlows);
    }

    //同步上传单据：0 已上传，-1 上传失败，1 其他错误
    public static int upload(SaleBill saleBill, ArrayList<SaleFlow> saleFlows, ArrayList<PayFlow> payFlows, StringBuilder errMessageOut) {
        // This path skips adjustTransactionData and only flips return signs. The positive-only
        // checks keep the flip harmless on bills already negated before they were stored.
        if (saleBill.saleWay == 1) {
            //单据处理
            if (saleBill.saleMoney > 0) {
                saleBill.saleMoney *= -1;
            }
            //销售流水
            for (SaleFlow sf : saleFlows) {
                if (sf.qty > 0) {
                    sf.qty *= -1;
                }
                if (sf.amount > 0) {
                    sf.amount *= -1;
                }
            }
            //收款流水
            for (PayFlow pf : payFlows) {
                if (pf.payAmt > 0 && pf.payFlag == 0) {
                    pf.payAmt *= -1;
                }
                if (pf.payScore > 0) {
                    pf.payScore *= -1;
                }
            }
        }
        // Both requests run one after another with Http.syncPost on the calling thread. Unlike the
        // async upload, no coupon redemption is done here.
        Pair<Integer, String> pair = checkUploadState(saleBill.billNo);
        if (pair.first == 0) {
            return 0;//订单已经存在
        } else if (pair.first == 1) {
            try {
                Gson gson = new GsonBuilder()
                        .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>())
                        .create();
                JSONObject billObj = new JSONObject(gson.toJson(saleBill));
                billObj.put("SaleFlows", new JSONArray(gson.toJson(saleFlows)));
                billObj.put("PayFlows", new JSONArray(gson.toJson(payFlows)));

                JSONObject postData = new JSONObject();
                postData.put("Bill", billObj);
                postData.put("BillCommitStatus", 0);

                DbLog.writeLog("离线数据上传", saleBill.billNo, "执行上传.参数." + postData.toString());

                String url = ApplicationEx.fullUrl("client/clientbill/commit");
                HttpSyncResult httpSyncResult = Http.syncPost(url, postData, false);
                if (httpSyncResult.resultCode == HttpResultCode.SUCCESS) {
                    return 0;
                }
                errMessageOut.append(httpSyncResult.errMessage);
                // A server rejection (FAILED) and a serialization exception both give -1. Other
                // transport failures give 1.
                return httpSyncResult.resultCode == HttpResultCode.FAILED? -1:1;
            } catch (Exception e) {
                e.printStackTrace();
                errMessageOut.append(ExtFunc.getExceptionTrace(e));
                return -1;
            }
        } else {
            // A failed state check (codes 2 or 3) returns 1 with the check's message.
            errMessageOut.append(pair.second);
            return 1;
        }
    }

    //检查交易单是否已存在
    public static void checkWriteOffBill(String outTradeNo, AsyncCompleteBlock<Integer> completeBlock) {
        try {
            String url = ApplicationEx.fullUrl("client/clientbill/checkwriteoffbill");
            JSONObject postData = new JSONObject();
            postData.put("TenantRealBillNo", outTradeNo);
            // The reply's meaning is inverted: FAILED means the trade number already exists (1),
            // and SUCCESS means it does not (0).
            Http.asyncPost(url, postData, true, (resultCode, result, errMessage) -> {
                if (resultCode == HttpResultCode.FAILED) {
                    completeBlock.onComplete(true, 1, "订单已存在");
                } else if (resultCode == HttpResultCode.SUCCESS) {
                    completeBlock.onComplete(true, 0, "订单不存在");
                } else {
                    // Any other result is reported as unsuccessful with value -1 and the server's
                    // error text.
                    completeBlock.onComplete(false, -1, errMessage);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // An exception while building the request calls back at once on the caller's thread
            // with a null value.
            completeBlock.onComplete(false, null, ExtFunc.getExceptionTrace(e));
        }
    }

    /**
     * The second flag tells the caller whether retrying the same bill makes sense. The message is
     * null on success.
     */
    public interface UploadListener {
        void onComplete(boolean success, boolean errorAndNeedRetry, String message);
    }
}
