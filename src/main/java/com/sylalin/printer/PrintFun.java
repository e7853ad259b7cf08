/*
 * Builds the text of printed slips from sale, order, member and shift data: sale receipts, online
 * orders, member charge and score slips, time-card purchases, the cashier shift report, a
 * reprinted charge slip and service charge slips. Each public method emits one slip line by line
 * through the inherited PrintCenterString, PrintLeftString, PrintOneLine and PrintCut calls.
 * Header and footer text comes from DbBase system parameters, and on/off switches come from
 * GCFunc. Item tables go through printSaleBillItemInfo, which sizes its columns from bytesOfLine
 * and measures text in bytes of encodingType. Every public method except printCashierReport
 * catches any exception and only prints its stack trace.
 */
package com.sylalin.printer;

import android.content.Context;
import android.text.TextUtils;

import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.dao.CardItem;
import com.sylalin.epos.dao.MemberInfo;
import com.sylalin.epos.dao.PayFlow;
import com.sylalin.epos.dao.Payment;
import com.sylalin.epos.dao.SaleBill;
import com.sylalin.epos.dao.SaleFlow;
import com.sylalin.epos.dao.UserLoginInfo;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.pojo.CashierReport;
import com.sylalin.epos.pojo.PaymentSummery;
import com.sylalin.epos.pojo.StorageSuit;
import com.sylalin.epos.pojo.VipChargeConsumeItem;
import com.sylalin.epos.pojo.WeiXinOrder;
import com.sylalin.epos.vm.SaleRepository;
import com.sylalin.util.ExtFunc;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

/**
 * Declared abstract, so only a subclass can be created. Every slip here is assembled from the
 * inherited line primitives and the inherited bytesOfLine and encodingType fields.
 */
public abstract class PrintFun extends PrintBase {
    public PrintFun(Context pContext) {
        super(pContext);
    }

    /**
     * Prints the whole receipt once per configured copy, and each copy ends with its own cut. The
     * totals come from the detail lines, not from the bill header. For example, a line with qty 2,
     * originalPrice 10, price 8 and amount 16 adds 20 to the original sum and 16 to the amount,
     * which gives a discount of 4.
     */
    public void printSaleBill(SaleBill pSaleBill,
                              ArrayList<SaleFlow> pSaleFlows,
                              ArrayList<PayFlow> pPayFlows,
                              boolean pIsReprinted) {
        try {
            String temp;
            // A count of zero or less skips the loop, so nothing is printed.
            int printNum = GCFunc.getBillPrintCount();

            // The post-decrement runs the body exactly printNum times. For example, 2 gives two
            // full copies.
            while (printNum-- > 0) {
                DbBase.getUserLoginInfo();

                temp = DbBase.getSysParam("BillPrintTitle");
                if (!TextUtils.isEmpty(temp)) {
                    PrintCenterString(temp);
                }

                // Unlike the title, the branch line is printed even when the parameter is empty.
                temp = DbBase.getSysParam("BillPrintBranch");
                PrintCenterString(temp);

                if (pIsReprinted) {
                    PrintCenterString("***重打印小票***");
                }

                PrintLeftString("单号:" + pSaleBill.billNo);
                PrintLeftString("时间:" + pSaleBill.operDate);

                // The salesperson shares the cashier line only when the switch is on and the bill
                // carries a non-empty name.
                if (GCFunc.isPrintSaleMan() && !TextUtils.isEmpty(pSaleBill.saleManName)) {
                    PrintLeftString(make2AlignSideLeft("收银员:" + pSaleBill.operatorCode, "营业员:" + pSaleBill.saleManName));
                } else {
                    PrintLeftString("收银员:" + pSaleBill.operatorCode);
                }

                PrintOneLine();

                printSaleBillItemInfo(pSaleFlows);

                PrintOneLine();

                // Both sums restart for each copy, so repeated copies print the same figures.
                double detailOriginalAmount = 0, detailAmount = 0;
                for (SaleFlow saleFlow : pSaleFlows) {
                    // The larger of originalPrice and price is used per unit, so a line sold above
                    // its original price adds nothing to the discount.
                    detailOriginalAmount += saleFlow.qty * ((saleFlow.originalPrice > saleFlow.price) ? saleFlow.originalPrice : saleFlow.price);
                    detailAmount += saleFlow.amount;
                }

                // Rounding to two decimals keeps floating-point residue, such as 0.0000001, from
                // counting as a positive discount below.
                final double DAV = ExtFunc.round(detailOriginalAmount - detailAmount, 2);

                // Only a value of Y, in any letter case, can show the total and discount
                // breakdown. With no positive discount, or with any other value, a single
                // amount-due line is printed.
                if (DbBase.getSysParam("IsPrintSumDiscount").equalsIgnoreCase("Y")) {
                    if (DAV > 0) {
                        PrintLeftString(makeAlignSideLeft("合计", ExtFunc.formatDoubleValueEx(detailOriginalAmount)));
                        PrintLeftString(makeAlignSideLeft("优惠", ExtFunc.formatDoubleValueEx(DAV)));
                        PrintLeftString(makeAlignSideLeft("应收", ExtFunc.formatDoubleValueEx(detailAmount)));
                    } else {
                        PrintLeftString(makeAlignSideLeft("应收", ExtFunc.formatDoubleValueEx(detailAmount)));
                    }
                } else {
                    PrintLeftString(makeAlignSideLeft("应收", ExtFunc.formatDoubleValueEx(detailAmount)));
                }

                // Payments follow directly after the amount due, with no separator line in
                // between.
                printSaleBillPayFlow(pPayFlows);

                // The member block appears only for bills with a member code. Its name, balance
                // and score lines each have their own condition.
                if (!TextUtils.isEmpty(pSaleBill.memberCode)) {
                    PrintOneLine();
                    // The member code is passed through ExtFunc.flatVipCodeStrCenter2Start before
                    // it is printed.
                    PrintLeftString(makeAlignSideLeft("会员", ExtFunc.flatVipCodeStrCenter2Start(pSaleBill.memberCode)));

                    if (!TextUtils.isEmpty(pSaleBill.memberName) && GCFunc.isPrintVipName()) {
                        PrintLeftString(makeAlignSideLeft("姓名", pSaleBill.memberName));
                    }

                    // A zero or negative balance or score is left off the slip.
                    if (pSaleBill.savingRemainAmt > 0) {
                        PrintLeftString(makeAlignSideLeft("余额", ExtFunc.formatDoubleValueEx(pSaleBill.savingRemainAmt)));
                    }

                    if (pSaleBill.remainScore > 0) {
                        // In this edition the score carries an "as of" date set to the day before
                        // printing, taken from the device clock. A slip printed on the 10th says
                        // the 9th.
                        if (GCFunc.isXyEdition()) {
                            Calendar calendarVip = Calendar.getInstance();
                            calendarVip.add(Calendar.DATE, -1);
                            PrintLeftString(makeAlignSideLeft("积分", ExtFunc.formatDoubleValue(pSaleBill.remainScore) + "(截至" + ExtFunc.getDateStr(calendarVip.getTime(), "yyyy年MM月dd日)")));
                        } else {
                            PrintLeftString(makeAlignSideLeft("积分", ExtFunc.formatDoubleValue(pSaleBill.remainScore)));
                        }
                    }
                }

                PrintOneLine();

                // Footer parameters 1 through 8 are printed in order, and each is skipped when it
                // is empty. To add a footer line, a maintainer must add another block here.
                temp = DbBase.getSysParam("BillPrintFooter1");
                if (!TextUtils.isEmpty(temp)) {
                    PrintCenterString(temp);
                }

                temp = DbBase.getSysParam("BillPrintFooter2");
                if (!TextUtils.isEmpty(temp)) {
                    PrintCenterString(temp);
                }

                temp = DbBase.getSysParam("BillPrintFooter3");
                if (!TextUtils.isEmpty(temp)) {
                    PrintCenterString(temp);
                }

                temp = DbBase.getSysParam("BillPrintFooter4");
                if (!TextUtils.isEmpty(temp)) {
                    PrintCenterString(temp);
                }

                temp = DbBase.getSysParam("BillPrintFooter5");
                if (!TextUtils.isEmpty(temp)) {
                    PrintCenterString(temp);
                }

                temp = DbBase.getSysParam("BillPrintFooter6");
                if (!TextUtils.isEmpty(temp)) {
                    PrintCenterString(temp);
                }

                temp = DbBase.getSysParam("BillPrintFooter7");
                if (!TextUtils.isEmpty(temp)) {
                    PrintCenterString(temp);
                }

                temp = DbBase.getSysParam("BillPrintFooter8");
                if (!TextUtils.isEmpty(temp)) {
                    PrintCenterString(temp);
                }

                // The blank lines feed the paper past the cutter before the cut. Each line is a
                // separate PrintLeftString call.
                int emptyLineCount = GCFunc.getPrintEmptyLineCount();
                while (emptyLineCount-- > 0) {
                    PrintLeftString("\n");
                }

                PrintCut();
            }
        } catch (Exception ex) {
            // An exception in any copy abandons that copy and every remaining copy, and the cut
            // for the current copy is not issued.
            ex.printStackTrace();
        }
    }

    /**
     * Prints an online order slip. It uses a fixed title instead of the configured header, and it
     * prints the order fields just as they are stored.
     */
    public void printWxOrder(WeiXinOrder pWxOrder) {
        try {
            PrintCenterString("天店微订单");
            // An empty centered line leaves a gap under the title.
            PrintCenterString("");

            PrintLeftString("单号:" + pWxOrder.billNo);
            PrintLeftString("时间:" + pWxOrder.operDate);

            PrintLeftString("客户姓名:" + pWxOrder.memberName);
            PrintLeftString("会员号:" + pWxOrder.memberCode);
            PrintLeftString("电话:" + pWxOrder.phone);

            PrintOneLine();

            printSaleBillItemInfo(pWxOrder.saleFlows);

            PrintOneLine();

            // The three amounts are joined to the label directly, without ExtFunc formatting, so
            // their text depends on the field types.
            PrintLeftString("商品总额:" + pWxOrder.amount);
            PrintLeftString("优惠金额:" + pWxOrder.davAmount);
            PrintLeftString("实付金额:" + pWxOrder.realAmount);

            PrintOneLine();

            // A dealType of 1 means home delivery. Any other value, including 0, prints in-store
            // pickup.
            if (pWxOrder.dealType == 1) {
                PrintLeftString("取货方式:送货上门");
            } else {
                PrintLeftString("取货方式:到店自提");
            }
            PrintLeftString("配送/取货时间:" + pWxOrder.dealTime);
            // The address and freight lines are printed for both pickup modes.
            PrintLeftString("送货地址:" + pWxOrder.address);
            PrintLeftString("运费:" + pWxOrder.expressAmount);

            int emptyLineCount = GCFunc.getPrintEmptyLineCount();
            while (emptyLineCount-- > 0) {
                PrintLeftString("\n");
            }

            PrintCut();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * When the sale-price switch is on, the table gains a unit-price column. Both layouts change
     * the item names of the SaleFlow objects passed in.
     */
    private void printSaleBillItemInfo(ArrayList<SaleFlow> pSaleFlows) {
        if (GCFunc.isPrintSalePrice()) {
            printSaleBillItemInfo4Col(pSaleFlows);
        } else {
            printSaleBillItemInfo3Col(pSaleFlows);
        }
    }

    /**
     * Lays out name, quantity and line total in three columns whose widths always add up to
     * bytesOfLine, because the last column takes the remainder. With bytesOfLine 32 the widths are
     * 16, 7 and 9.
     */
    private void printSaleBillItemInfo3Col(ArrayList<SaleFlow> pSaleFlows) {
        String itemName, itemNumber, itemOpPrice, itemNetAmt;

        int w0 = (int) Math.ceil(bytesOfLine * 0.5);
        int w1 = (int) Math.ceil(bytesOfLine * 0.2);
        int w2 = bytesOfLine - w0 - w1;
        int[] itemWidth = new int[]{w0, w1, w2};
        // Only the quantity column changes alignment. The name stays left-aligned and the total
        // stays right-aligned.
        String[] itemAlign = (GCFunc.isPrintQtyAlignLeft()) ? new String[]{"L", "L", "R"} : new String[]{"L", "R", "R"};

        // a full-width space pads the quantity on the side opposite to its alignment
        boolean isQtyAlignLeft = GCFunc.isPrintQtyAlignLeft();
        String qtyPrefix = isQtyAlignLeft ? "　" : "";
        String qtySuffix = isQtyAlignLeft ? "" : "　";

        // The header row uses the same padding, widths and alignment as the item rows, so the
        // columns line up.
        PrintLeftString(makeListItemGeneral(new String[]{"品名", qtyPrefix + "数量" + qtySuffix, "小计"}, itemAlign, itemWidth));
        PrintOneLine();

        // This switch is read once for the whole table, unlike the four-column layout, which
        // rereads it for each line.
        boolean isPrintSrcPrice = GCFunc.isPrintSrcPrice();
        SaleFlow saleFlow;

        for (int i = 0; i < pSaleFlows.size(); i++) {
            saleFlow = pSaleFlows.get(i);

            // The tag is written back into the shared SaleFlow. The startsWith check keeps a
            // second copy or a reprint from stacking the prefix twice.
            if (saleFlow.discountType == SaleRepository.DISCOUNT_GIVE && !saleFlow.itemName.startsWith("[赠]")) {
                saleFlow.itemName = String.format("[赠]%s", saleFlow.itemName);
            }

            // The time-card tag follows the same rule, so it is added at most once per line.
            if (saleFlow.discountType == SaleRepository.DISCOUNT_TIME_CARD && !saleFlow.itemName.startsWith("[次卡]")) {
                saleFlow.itemName = String.format("[次卡]%s", saleFlow.itemName);
            }

            // Line numbers start at 1 and follow the list order.
            itemName = (i + 1) + "." + saleFlow.itemName;
            itemNetAmt = ExtFunc.formatDoubleValueEx(saleFlow.amount);
            // This label is prepared for every line but printed only when the current price is
            // below the original price.
            itemOpPrice = "原价" + ExtFunc.formatDoubleValueEx(saleFlow.originalPrice);

            // Lines whose freshBit is 13, 18 or 1 have their quantity formatted with
            // formatDoubleValue4. All other lines use formatDoubleValue.
            if (saleFlow.freshBit == 13 || saleFlow.freshBit == 18 || saleFlow.freshBit == 1) {
                itemNumber = qtyPrefix + ExtFunc.formatDoubleValue4(saleFlow.qty) + qtySuffix;
            } else {
                itemNumber = qtyPrefix + ExtFunc.formatDoubleValue(saleFlow.qty) + qtySuffix;
            }

            try {
                // With item codes on, the name always takes its own line, followed by a row that
                // starts with the code indented by two spaces.
                if (GCFunc.isPrintItemNo()) {
                    if (isPrintSrcPrice && saleFlow.price < saleFlow.originalPrice) {
                        itemName = makeAlignSideLeft(itemName, itemOpPrice);
                    }

                    PrintLeftString(itemName);
                    // The code is trimmed before it is indented, so any stored padding does not
                    // shift the columns.
                    PrintLeftString(makeListItemGeneral(new String[]{"  " + saleFlow.itemCode.trim(), itemNumber, itemNetAmt}, itemAlign, itemWidth));
                } else {
                    if (isPrintSrcPrice && saleFlow.price < saleFlow.originalPrice) {
                        PrintLeftString(makeAlignSideLeft(itemName, itemOpPrice));
                        PrintLeftString(makeListItemGeneral(new String[]{"", itemNumber, itemNetAmt}, itemAlign, itemWidth));
                    } else {
                        // Widths are compared in bytes of the printer encoding, not in characters.
                        // With w0 of 16, an 18-byte name goes on its own line and the row beneath
                        // it leaves the name cell blank.
                        if (itemName.getBytes(encodingType).length > w0) {
                            PrintLeftString(itemName);
                            PrintLeftString(makeListItemGeneral(new String[]{"", itemNumber, itemNetAmt}, itemAlign, itemWidth));
                        } else {
                            PrintLeftString(makeListItemGeneral(new String[]{itemName, itemNumber, itemNetAmt}, itemAlign, itemWidth));
                        }
                    }
                }
            } catch (UnsupportedEncodingException e) {
                // An encoding failure skips only the current line, and the loop goes on with the
                // next item.
                e.printStackTrace();
            }
        }
    }

    /**
     * Lays out name, unit price, quantity and total. Each of the last three columns takes about a
     * fifth of the line, and the name column gets the remainder. With bytesOfLine 32 the widths
     * are 11, 7, 7 and 7.
     */
    private void printSaleBillItemInfo4Col(ArrayList<SaleFlow> pSaleFlows) {
        String itemName, itemNumber, itemPrice, itemOpPrice, itemNetAmt;

        int w1 = (int) Math.ceil(bytesOfLine * 0.2);
        int w2 = (int) Math.ceil(bytesOfLine * 0.2);
        int w3 = (int) Math.ceil(bytesOfLine * 0.2);
        int w4 = bytesOfLine - w1 - w2 - w3;
        int[] itemWidth = new int[]{w4, w1, w2, w3};

        // Only the quantity column, the third one, changes alignment. Price and total stay
        // right-aligned.
        String[] itemAlign = (GCFunc.isPrintQtyAlignLeft()) ? new String[]{"L", "R", "L", "R"} : new String[]{"L", "R", "R", "R"};

        // a full-width space pads the quantity on the side opposite to its alignment
        boolean isQtyAlignLeft = GCFunc.isPrintQtyAlignLeft();
        String qtyPrefix = isQtyAlignLeft ? "　" : "";
        String qtySuffix = isQtyAlignLeft ? "" : "　";

        PrintLeftString(makeListItemGeneral(new String[]{"品名", "单价", qtyPrefix + "数量" + qtySuffix, "小计"}, itemAlign, itemWidth));

        PrintOneLine();

        for (int i = 0; i < pSaleFlows.size(); i++) {
            final SaleFlow saleFlow = pSaleFlows.get(i);

            if (saleFlow.discountType == SaleRepository.DISCOUNT_GIVE && !saleFlow.itemName.startsWith("[赠]")) {
                saleFlow.itemName = String.format("[赠]%s", saleFlow.itemName);
            }

            if (saleFlow.discountType == SaleRepository.DISCOUNT_TIME_CARD && !saleFlow.itemName.startsWith("[次卡]")) {
                saleFlow.itemName = String.format("[次卡]%s", saleFlow.itemName);
            }

            // This switch is reread for each line because the check below may turn it off for one
            // line only.
            boolean isPrintSrcPrice = GCFunc.isPrintSrcPrice();
            itemName = (i + 1) + "." + saleFlow.itemName;
            itemPrice = ExtFunc.formatDoubleValueEx(saleFlow.price);
            itemOpPrice = "原价" + ExtFunc.formatDoubleValueEx(saleFlow.originalPrice);
            itemNetAmt = ExtFunc.formatDoubleValueEx(saleFlow.amount);

            if (saleFlow.freshBit == 13 || saleFlow.freshBit == 18 || saleFlow.freshBit == 1) {
                itemNumber = qtyPrefix + ExtFunc.formatDoubleValue4(saleFlow.qty) + qtySuffix;
            } else {
                itemNumber = qtyPrefix + ExtFunc.formatDoubleValue(saleFlow.qty) + qtySuffix;
            }

            // A zero original price means there is no reference price, so the crossed-price label
            // is suppressed for this line.
            if (saleFlow.originalPrice == 0) {
                isPrintSrcPrice = false;
            }

            try {
                if (GCFunc.isPrintItemNo()) {
                    if (isPrintSrcPrice && saleFlow.price < saleFlow.originalPrice) {
                        itemName = makeAlignSideLeft(itemName, itemOpPrice);
                    }

                    PrintLeftString(itemName);

                    // The code plus its two indent bytes must fit the name column. With w4 of 11,
                    // a 10-byte code needs 12 bytes, so it moves to its own line above the
                    // figures.
                    if (saleFlow.itemCode.trim().getBytes(encodingType).length + 2 > w4) {
                        PrintLeftString("  " + saleFlow.itemCode.trim());
                        PrintLeftString(makeListItemGeneral(new String[]{"", itemPrice, itemNumber, itemNetAmt}, itemAlign, itemWidth));
                    } else {
                        PrintLeftString(makeListItemGeneral(new String[]{"  " + saleFlow.itemCode.trim(), itemPrice, itemNumber, itemNetAmt}, itemAlign, itemWidth));
                    }
                } else {
                    if (isPrintSrcPrice && saleFlow.price < saleFlow.originalPrice) {
                        PrintLeftString(makeAlignSideLeft(itemName, itemOpPrice));
                        PrintLeftString(makeListItemGeneral(new String[]{"", itemPrice, itemNumber, itemNetAmt}, itemAlign, itemWidth));
                    } else {
                        if (itemName.getBytes(encodingType).length > w4) {
                            PrintLeftString(itemName);
                            PrintLeftString(makeListItemGeneral(new String[]{"", itemPrice, itemNumber, itemNetAmt}, itemAlign, itemWidth));
                        } else {
                            PrintLeftString(makeListItemGeneral(new String[]{itemName, itemPrice, itemNumber, itemNetAmt}, itemAlign, itemWidth));
                        }
                    }
                }
            } catch (UnsupportedEncodingException e) {
                // An encoding failure drops this line only. The other lines still print.
                e.printStackTrace();
            }
        }
    }

    /**
     * Prints each payment under a single heading, in list order. The amount is right-aligned
     * against the name.
     */
    private void printSaleBillPayFlow(ArrayList<PayFlow> pPayFlows) {
        PrintLeftString("付款");

        for (int i = 0; i < pPayFlows.size(); i++) {
            final PayFlow payFlow = pPayFlows.get(i);
            String paymentName = payFlow.paymentName;
            // A payFlag of 2 relabels the row as change, whatever payment name it holds.
            if (payFlow.payFlag == 2) {
                paymentName = "找零";
            }

            PrintLeftString(makeAlignSideLeft(paymentName, ExtFunc.formatDoubleValueEx(payFlow.payAmt)));

            // For the six listed codes, matched in any letter case, the transaction number stored
            // in payCardNo is printed on its own line under a label.
            if (payFlow.paymentCode.equalsIgnoreCase("ZFB") || payFlow.paymentCode.equalsIgnoreCase("WX") || payFlow.paymentCode.equalsIgnoreCase("SXP_ALI") || payFlow.paymentCode.equalsIgnoreCase("SXP_WX")
                    || payFlow.paymentCode.equalsIgnoreCase("SXP_UNIONPAY") || payFlow.paymentCode.equalsIgnoreCase("SXP")) {
                PrintLeftString("交易号:");
                PrintLeftString(payFlow.payCardNo);
            }
        }
    }

    /**
     * The balance shown is the prior balance plus the charge plus the bonus. For example, a prior
     * balance of 50, a charge of 100 and a bonus of 20 show 170. The caller must therefore pass
     * the balance from before this charge.
     */
    public void printVipChargeBill(PayFlow pPayFlow, double pPresentAmt, double pRemainAmt, String pCardNo) {
        try {
            String temp;

            temp = DbBase.getSysParam("BillPrintTitle");

            if (!TextUtils.isEmpty(temp)) {
                PrintCenterString(temp);
            }

            temp = DbBase.getSysParam("BillPrintBranch");
            PrintCenterString(temp);

            PrintCenterString("充值凭证");

            PrintLeftString("流水号:" + pPayFlow.billNo);
            // The time comes from the device clock at print time, not from the payment record.
            PrintLeftString("时间:" + ExtFunc.getDateStr(new Date(), "yyyy-MM-dd HH:mm"));
            PrintLeftString("收银员:" + DbBase.getUserLoginInfo().operatorCode);

            PrintOneLine();

            PrintLeftString("会员:" + ExtFunc.flatVipCodeStrCenter2Start(pCardNo));
            PrintLeftString("充值金额:" + ExtFunc.formatDoubleValueEx(pPayFlow.payAmt));
            PrintLeftString("赠送金额:" + ExtFunc.formatDoubleValueEx(pPresentAmt));
            // When printing a receipt that already includes this charge, a caller must not pass
            // the updated balance, or the charge would be counted twice.
            PrintLeftString("可用余额:" + ExtFunc.formatDoubleValueEx(pRemainAmt + pPayFlow.payAmt + pPresentAmt));

            PrintOneLine();

            // The closing line repeats the charged amount against the name of the payment method.
            PrintLeftString(makeAlignSideLeft("收银:" + pPayFlow.paymentName, ExtFunc.formatDoubleValueEx(pPayFlow.payAmt)));

            int emptyLineCount = GCFunc.getPrintEmptyLineCount();
            while (emptyLineCount-- > 0) {
                PrintLeftString("\n");
            }

            PrintCut();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The remaining score is computed as pScoreNow + pDeltaScore, so pScoreNow must be the score
     * before the change. For example, a score of 200 with a delta of -30 prints 170.
     */
    public void printVipScoreModifyInfo(double pDeltaScore, double pScoreNow, String pCardNo) {
        try {
            String temp;

            temp = DbBase.getSysParam("BillPrintTitle");

            if (!TextUtils.isEmpty(temp)) {
                PrintCenterString(temp);
            }

            temp = DbBase.getSysParam("BillPrintBranch");
            PrintCenterString(temp);

            PrintCenterString("积分充减凭证");
            PrintLeftString("时间:" + ExtFunc.getDateStr(new Date(), "yyyy-MM-dd HH:mm"));
            PrintLeftString("收银员:" + DbBase.getUserLoginInfo().operatorCode);

            PrintOneLine();

            PrintLeftString("会员:" + ExtFunc.flatVipCodeStrCenter2Start(pCardNo));
            // A negative delta prints with its minus sign, so a single label covers both adding
            // and deducting points.
            PrintLeftString("充减积分:" + ExtFunc.formatDoubleValueEx(pDeltaScore));
            PrintLeftString("剩余积分:" + ExtFunc.formatDoubleValueEx(pDeltaScore + pScoreNow));

            int emptyLineCount = GCFunc.getPrintEmptyLineCount();
            while (emptyLineCount-- > 0) {
                PrintLeftString("\n");
            }

            PrintCut();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Prints a time-card purchase slip. The card name, usable count and purchase quantity are
     * printed from CardItem just as they are stored. The amount paid is printed twice: once in the
     * body and once in the closing line.
     */
    public void printTimeCardBuyBill(PayFlow pPayFlow, String pCardNo, CardItem pCardItem) {
        try {
            String temp;

            temp = DbBase.getSysParam("BillPrintTitle");

            if (!TextUtils.isEmpty(temp)) {
                PrintCenterString(temp);
            }

            temp = DbBase.getSysParam("BillPrintBranch");
            PrintCenterString(temp);

            PrintCenterString("次卡购买");

            PrintLeftString("流水号:" + pPayFlow.billNo);
            PrintLeftString("时间:" + ExtFunc.getDateStr(new Date(), "yyyy-MM-dd HH:mm"));
            PrintLeftString("收银员:" + DbBase.getUserLoginInfo().operatorCode);
            PrintLeftString("会员号:" + ExtFunc.flatVipCodeStrCenter2Start(pCardNo));
            PrintLeftString("次卡项目:" + pCardItem.CardName);
            PrintLeftString("可用次数:" + pCardItem.TotalNum);
            PrintLeftString("购买数量:" + pCardItem.purCardNum);

            PrintOneLine();

            PrintLeftString("付款金额:" + ExtFunc.formatDoubleValueEx(pPayFlow.payAmt));

            PrintOneLine();

            PrintLeftString(makeAlignSideLeft("收银:" + pPayFlow.paymentName, ExtFunc.formatDoubleValueEx(pPayFlow.payAmt)));

            int emptyLineCount = GCFunc.getPrintEmptyLineCount();
            while (emptyLineCount-- > 0) {
                PrintLeftString("\n");
            }

            PrintCut();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Prints the shift reconciliation report. Unlike the other slips, it has no try/catch, so an
     * exception reaches the caller and leaves the report without a cut. Branch and operator
     * details come from the current login, not from the report object.
     */
    public void printCashierReport(CashierReport pCashierReport) {
        final UserLoginInfo loginInfo = DbBase.getUserLoginInfo();

        PrintCenterString("收银对账单");

        PrintOneLine();

        PrintLeftString("营业门店:[" + loginInfo.branchCode + "]" + loginInfo.branchName);
        PrintLeftString("收银员:[" + loginInfo.operatorCode + "]" + loginInfo.operatorName);
        PrintLeftString("对账时间:" + ExtFunc.getDateStr(new Date(), "yyyy-MM-dd HH:mm:ss"));

        PrintLeftString("首笔:" + pCashierReport.firstItemTime);
        PrintLeftString("末笔:" + pCashierReport.lastItemTime);

        PrintLeftString("交易笔数:" + ExtFunc.formatDoubleValue(pCashierReport.allQty));

        PrintOneLine();

        // The count column takes about a fifth of the line and the amount column about three
        // tenths, and the label column gets the rest. With bytesOfLine 32 the widths are 15, 7 and
        // 10.
        int w1 = (int) Math.ceil(bytesOfLine * 0.2);
        int w2 = (int) Math.ceil(bytesOfLine * 0.3);
        int w0 = bytesOfLine - w1 - w2;

        int[] itemWidth = new int[]{w0, w1, w2};
        String[] itemAlign = new String[]{"L", "R", "R"};

        // A single space fills the label cell of the header so the row still spans all three
        // columns.
        PrintLeftString(makeListItemGeneral(new String[]{" ", "笔数", "金额"}, itemAlign, itemWidth));
        PrintOneLine();

        // Each payment method always gets its total row. The sale, return, charge and time-card
        // rows appear only when their count is above zero.
        for (PaymentSummery paymentSummery : pCashierReport.paymentSummeries) {
            PrintLeftString("***" + paymentSummery.paymentName);
            PrintLeftString(makeListItemGeneral(new String[]{"合计", ExtFunc.formatDoubleValue(paymentSummery.totalQty), ExtFunc.formatDoubleValueEx(paymentSummery.totalAmount)}, itemAlign, itemWidth));

            if (paymentSummery.totalSaleQty > 0) {
                PrintLeftString(makeListItemGeneral(new String[]{"销售", ExtFunc.formatDoubleValue(paymentSummery.totalSaleQty), ExtFunc.formatDoubleValueEx(paymentSummery.totalSaleAmount)}, itemAlign, itemWidth));
            }

            if (paymentSummery.totalReturnQty > 0) {
                PrintLeftString(makeListItemGeneral(new String[]{"退货", ExtFunc.formatDoubleValue(paymentSummery.totalReturnQty), ExtFunc.formatDoubleValueEx(paymentSummery.totalReturnAmount)}, itemAlign, itemWidth));
            }

            if (paymentSummery.totalChargeQty > 0) {
                PrintLeftString(makeListItemGeneral(new String[]{"充值", ExtFunc.formatDoubleValue(paymentSummery.totalChargeQty), ExtFunc.formatDoubleValueEx(paymentSummery.totalChargeAmount)}, itemAlign, itemWidth));
            }

            if (paymentSummery.totalTimeCardQty > 0) {
                PrintLeftString(makeListItemGeneral(new String[]{"次卡购买", ExtFunc.formatDoubleValue(paymentSummery.totalTimeCardQty), ExtFunc.formatDoubleValueEx(paymentSummery.totalTimeCardAmount)}, itemAlign, itemWidth));
            }
        }
        // 总汇总
        PrintOneLine();
        // The overall section shows only sale and return breakdowns. Charges and time-card sales
        // are reported separately just below.
        PrintLeftString("***" + "交易合计");
        PrintLeftString(makeListItemGeneral(new String[]{"合计", ExtFunc.formatDoubleValue(pCashierReport.totalQty), ExtFunc.formatDoubleValueEx(pCashierReport.totalAmount)}, itemAlign, itemWidth));
        if (pCashierReport.totalSaleQty > 0) {
            PrintLeftString(makeListItemGeneral(new String[]{"销售", ExtFunc.formatDoubleValue(pCashierReport.totalSaleQty), ExtFunc.formatDoubleValueEx(pCashierReport.totalSaleAmount)}, itemAlign, itemWidth));
        }
        if (pCashierReport.totalReturnQty > 0) {
            PrintLeftString(makeListItemGeneral(new String[]{"退货", ExtFunc.formatDoubleValue(pCashierReport.totalReturnQty), ExtFunc.formatDoubleValueEx(pCashierReport.totalReturnAmount)}, itemAlign, itemWidth));
        }

        // 预售款项
        if (pCashierReport.v_totalChargeQty > 0 || pCashierReport.v_totalTimeCardQty > 0) {
            // This section is printed only when the prepaid charge count or the time-card count is
            // above zero.
            PrintLeftString("***" + "预售款项");
            PrintLeftString(makeListItemGeneral(new String[]{"合计", ExtFunc.formatDoubleValue(pCashierReport.v_totalQty), ExtFunc.formatDoubleValueEx(pCashierReport.v_totalAmount)}, itemAlign, itemWidth));
            if (pCashierReport.v_totalChargeQty > 0) {
                PrintLeftString(makeListItemGeneral(new String[]{"充值", ExtFunc.formatDoubleValue(pCashierReport.v_totalChargeQty), ExtFunc.formatDoubleValueEx(pCashierReport.v_totalChargeAmount)}, itemAlign, itemWidth));
            }
            if (pCashierReport.v_totalTimeCardQty > 0) {
                PrintLeftString(makeListItemGeneral(new String[]{"次卡购买", ExtFunc.formatDoubleValue(pCashierReport.v_totalTimeCardQty), ExtFunc.formatDoubleValueEx(pCashierReport.v_totalTimeCardAmount)}, itemAlign, itemWidth));
            }
        }

        PrintOneLine();
        PrintLeftString("***交班应缴款项");
        // The hand-over figure is printed as given and is not derived from the rows above.
        PrintLeftString("现金：" + ExtFunc.formatDoubleValueEx(pCashierReport.handOverAmount));

        PrintOneLine();

        PrintCenterString("完成");

        int emptyLineCount = GCFunc.getPrintEmptyLineCount();
        while (emptyLineCount-- > 0) {
            PrintLeftString("\n");
        }

        PrintCut();
    }

    /**
     * Reprint of a member charge row from the charge query.
     */
    public void printVipChargeFlow(MemberInfo pMemberInfo, VipChargeConsumeItem pItem) {
        // The slip is always marked as a reprint. The time and amounts come from the stored charge
        // row, while the cashier code comes from whoever is logged in now.
        try {
            printTitleAndBranch();

            PrintCenterString("充值凭证");
            PrintCenterString("***重打印小票***");

            PrintLeftString("流水号:" + pItem.billNo);
            PrintLeftString("时间:" + pItem.operDate);
            PrintLeftString("收银员:" + DbBase.getUserLoginInfo().operatorCode);

            PrintOneLine();

            PrintLeftString("会员:" + ExtFunc.flatVipCodeStrCenter2Start(pMemberInfo.code));
            if (!TextUtils.isEmpty(pMemberInfo.name) && GCFunc.isPrintVipName()) {
                PrintLeftString("姓名:" + pMemberInfo.name);
            }
            PrintLeftString("业务类型:" + pItem.transType);
            PrintLeftString("充值金额:" + ExtFunc.formatDoubleValueEx(pItem.savingAmount));
            PrintLeftString("赠送金额:" + ExtFunc.formatDoubleValueEx(pItem.giveAmount));

            PrintOneLine();

            // The payment name is looked up by id. An unknown id leaves only the label.
            PrintLeftString(makeAlignSideLeft("收银:" + paymentName(pItem.paymentId), ExtFunc.formatDoubleValueEx(pItem.realAmount)));

            printEmptyLinesAndCut();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Service-package charge slip, printed from the request body that was posted.
     */
    public void printStorageSuitCharge(StorageSuit pStorageSuit, JSONObject pParams) {
        // The request fields are read with org.json opt getters, so missing keys print as empty
        // text or 0 instead of throwing. The unit price comes from the package object, and the
        // quantity and amount paid come from the request.
        try {
            printTitleAndBranch();

            PrintCenterString("套餐充值凭证");

            PrintLeftString("单号:" + pParams.optString("PackageSheetNo"));
            PrintLeftString("时间:" + pParams.optString("OperDate"));
            PrintLeftString("收银员:" + DbBase.getUserLoginInfo().operatorCode);
            printSalesman(pParams.optString("Salesman"));

            PrintOneLine();

            // This slip reads the member name from MemberName, while the service-item slip reads
            // it from ShopperName.
            printShopper(pParams.optString("ShopperCode"), pParams.optString("MemberName"));
            PrintLeftString("套餐:[" + pStorageSuit.code + "]" + pStorageSuit.name);
            PrintLeftString("单价:" + ExtFunc.formatDoubleValueEx(pStorageSuit.amount));
            // A missing or non-numeric quantity prints as 0.
            PrintLeftString("数量:" + pParams.optInt("PackagesQty"));
            printMemo(pParams.optString("Memo"));

            PrintOneLine();

            // A missing RealAmount falls back to 0 through the explicit default.
            PrintLeftString(makeAlignSideLeft("收银:" + paymentName(pParams.optInt("PaymentId")), ExtFunc.formatDoubleValueEx(pParams.optDouble("RealAmount", 0))));

            printEmptyLinesAndCut();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Service-item charge slip, printed from the request body that was posted.
     */
    public void printStorageItemCharge(JSONObject pParams) {
        // Every field comes from the posted JSON through opt getters, so absent keys print as
        // empty text or 0. Optional lines, such as the bonus count, expiry date and memo, are
        // skipped when they are empty or zero.
        try {
            printTitleAndBranch();

            PrintCenterString("服务项目充值凭证");

            PrintLeftString("单号:" + pParams.optString("SheetNo"));
            PrintLeftString("时间:" + pParams.optString("OperDate"));
            PrintLeftString("收银员:" + DbBase.getUserLoginInfo().operatorCode);
            printSalesman(pParams.optString("Salesman"));

            PrintOneLine();

            printShopper(pParams.optString("ShopperCode"), pParams.optString("ShopperName"));
            PrintLeftString("服务项目:" + pParams.optString("MemberServiceMatterPlanName"));
            PrintLeftString("充值次数:" + pParams.optInt("SavingQty"));
            // A bonus count of zero or below, including a missing key, leaves this line off.
            if (pParams.optInt("OtherQty") > 0) {
                PrintLeftString("赠送次数:" + pParams.optInt("OtherQty"));
            }
            if (!TextUtils.isEmpty(pParams.optString("ValidDateEnd"))) {
                PrintLeftString("有效期至:" + pParams.optString("ValidDateEnd"));
            }
            printMemo(pParams.optString("Memo"));

            PrintOneLine();

            // Both the amount due and the amount actually paid are shown. Each one falls back to 0
            // when its key is missing.
            PrintLeftString(makeAlignSideLeft("应收", ExtFunc.formatDoubleValueEx(pParams.optDouble("Amount", 0))));
            PrintLeftString(makeAlignSideLeft("收银:" + paymentName(pParams.optInt("PaymentId")), ExtFunc.formatDoubleValueEx(pParams.optDouble("RealAmount", 0))));

            printEmptyLinesAndCut();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The title is printed only when it is non-empty, while the branch line is always printed.
     * This matches the inline headers of the older slips.
     */
    private void printTitleAndBranch() {
        String temp = DbBase.getSysParam("BillPrintTitle");
        if (!TextUtils.isEmpty(temp)) {
            PrintCenterString(temp);
        }
        PrintCenterString(DbBase.getSysParam("BillPrintBranch"));
    }

    /**
     * The code and the name are checked independently, so either one can appear without the other.
     */
    private void printShopper(String pCode, String pName) {
        if (!TextUtils.isEmpty(pCode)) {
            PrintLeftString("会员:" + ExtFunc.flatVipCodeStrCenter2Start(pCode));
        }
        if (!TextUtils.isEmpty(pName) && GCFunc.isPrintVipName()) {
            PrintLeftString("姓名:" + pName);
        }
    }

    /**
     * The name is printed only when it is non-empty and the salesperson switch is on.
     */
    private void printSalesman(String pName) {
        if (!TextUtils.isEmpty(pName) && GCFunc.isPrintSaleMan()) {
            PrintLeftString("营业员:" + pName);
        }
    }

    private void printMemo(String pMemo) {
        if (!TextUtils.isEmpty(pMemo)) {
            PrintLeftString("备注:" + pMemo);
        }
    }

    /**
     * Static because it uses only DbBase. A missing payment gives an empty name instead of null,
     * so callers can join it without a check.
     */
    private static String paymentName(int pPaymentId) {
        Payment payment = DbBase.getPayment(pPaymentId);
        return payment == null ? "" : payment.name;
    }

    /**
     * The same feed-then-cut ending that the older slips write inline. It is shared here so the
     * newer slips cannot drift from it.
     */
    private void printEmptyLinesAndCut() {
        int emptyLineCount = GCFunc.getPrintEmptyLineCount();
        while (emptyLineCount-- > 0) {
            PrintLeftString("\n");
        }

        PrintCut();
    }
}
