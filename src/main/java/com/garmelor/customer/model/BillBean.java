/*
 * Holds instalment rows, one DataBean per term. Each row carries a date, term number, day count,
 * status codes and amounts, all as Strings, so callers must parse them before doing arithmetic or
 * sorting.
 */
package com.garmelor.customer.model;

import com.garmelor.basecore.http.BaseBean;

import java.util.List;

public class BillBean extends BaseBean {

    /**
     * data : [{"collectRepayDate":"2018-03-21","collectRepayInter":"86.17","collectRepayStatus":"Y","collectRentalAmt":"0.00","collectDueAmt":"106.42","collectTotalAmt":"192.59","statusCode":"S","collectTerm":"2","dueDays":"167","collectRepayPrin":"20.25"},{"collectRepayDate":"2018-04-20","collectRepayInter":"82.77","collectRepayStatus":"N","collectRentalAmt":"0.00","collectDueAmt":"109.82","collectTotalAmt":"192.59","statusCode":"S","collectTerm":"3","dueDays":"136","collectRepayPrin":"24.65"},{"collectRepayDate":"2018-05-21","collectRepayInter":"79.05","collectRepayStatus":"N","collectRentalAmt":"0.00","collectDueAmt":"113.54","collectTotalAmt":"192.59","statusCode":"S","collectTerm":"4","dueDays":"105","collectRepayPrin":"29.15"},{"collectRepayDate":"2018-06-20","collectRepayInter":"55.12","collectRepayStatus":"N","collectRentalAmt":"0.00","collectDueAmt":"0.00","collectTotalAmt":"0.00","statusCode":"C","collectTerm":"5","dueDays":"75","collectRepayPrin":"163.52"}]
     */

    public List<DataBean> data;

    public static class DataBean {
        /**
         * collectRepayDate : 2018-03-21
         * collectRepayInter : 86.17
         * collectRepayStatus : Y
         * collectRentalAmt : 0.00
         * collectDueAmt : 106.42
         * collectTotalAmt : 192.59
         * statusCode : S
         * collectTerm : 2
         * dueDays : 167
         * collectRepayPrin : 20.25
         */

        public String collectRepayDate;// 收款日期
        public String collectRepayInter;// 应收利息
        public String collectRepayStatus;// 回款状态
        public String collectRentalAmt;// 回款租息
        public String collectDueAmt;// 应收罚息
        public String collectTotalAmt;// 总的收款金额
        /**
         * In the sample, each row with statusCode S has collectTotalAmt equal to collectRepayInter
         * plus collectDueAmt, for example 86.17 + 106.42 = 192.59. collectRepayPrin (20.25) is not
         * part of that sum. The C row shows 0.00 totals beside nonzero interest and principal, so
         * don't rebuild totals from the parts.
         */
        public String statusCode;
        public String collectTerm;
        /**
         * In the sample it falls as the term rises (167, 136, 105, 75); parse it before comparing,
         * since as text "75" sorts after "167".
         */
        public String dueDays;
        public String collectRepayPrin;// 应收本金
    }
}
