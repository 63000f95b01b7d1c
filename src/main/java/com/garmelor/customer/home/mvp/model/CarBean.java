/*
 * Models a response whose data is a list of car model entries, each giving model, series, brand,
 * merchant, label and payment details as strings.
 */
package com.garmelor.customer.home.mvp.model;

import com.garmelor.basecore.http.BaseBean;

import java.io.Serializable;
import java.util.List;

public class CarBean extends BaseBean{


    /**
     * A list, not a single object; it is null if the response has no data entry.
     */
    public List<DataBean> data;

    public static class DataBean implements Serializable{

        public String modelNo;
        public String modelName;
        public String modelImg;
        public String seriesNo;
        public String seriesName;
        public String text;
        public String price;
        public String logo;
        public String merchantNo;
        public String merchantModelNo;

        /**
         * Prices and ratios are kept as strings, so callers must parse them before doing
         * arithmetic and must handle null or non-numeric text.
         */
        public String downPaymentRatio;
        public String guidancePrice;
        public String monthPayment;
        public String paymentRatio;
        public String modelType;
        public String seriesYear;
        public String seriesGroupName;
        public String modelFullName;
        public String brandName;
        public String brandNo;
        public String labelCode;
        public String labelName;
        public String labelNo;
    }
}
