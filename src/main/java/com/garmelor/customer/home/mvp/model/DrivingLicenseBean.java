/*
 * Holds three strings under data, read from public fields; nothing here parses or checks the plate
 * or date format.
 */
package com.garmelor.customer.home.mvp.model;

import com.garmelor.basecore.http.BaseBean;

/**
 * OCR result of a vehicle driving licence photo.
 */
public class DrivingLicenseBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        /**
         * Plate number, its first character being the province abbreviation.
         */
        public String plateNum;
        public String vin;
        /**
         * Registration date beginning with yyyy-MM-dd.
         */
        public String registerDate;
    }
}
