/*
 * Models a response carrying full details for one car model, including specification fields,
 * pricing and payment strings, and a list of images. Every detail field is a String, and fields
 * the response leaves out stay null.
 */
package com.garmelor.customer.home.mvp.model;

import com.garmelor.basecore.http.BaseBean;

import java.io.Serializable;
import java.util.List;

public class CarDetailBean extends BaseBean{


    public DataBean data;

    /**
     * Numeric-looking fields such as price, seats and doors are strings, so a caller must parse
     * them and handle null.
     */
    public static class DataBean implements Serializable {

        public String brandName;
        public String brandNo;
        public String classType;
        public String cycle;
        public String doors;
        public String downPaymentRatio;
        public String driveType;
        public String engine;
        public String engineEnvirStandard;
        public String engineExhaust;
        /**
         * Sits beside engineExhaust as a separate string field; the two are filled independently
         * from the response.
         */
        public String engineExhaustForFloat;
        public String engineFuel;
        public String engineIntake;
        public String engineMaxNj;
        public String engineMaxNjSpeed;
        public String engineMaxPower;
        public String engineMaxPowerSpeed;
        public String engineType;
        public String fullName;
        public String gearNum;
        public String gearboxType;
        public String highSpeed;
        public String hight;
        public String hlSize;
        public String listedTime;
        public String ljH;
        public String ljQ;
        public String logourl;
        public String longMm;
        public String luggage;
        public String masterBrand;
        public String modelImg;
        public String modelName;
        public String modelNo;
        public String monthPayment;
        public String name;
        public String parkingType;
        public String price;
        public String qlSize;
        public String referprice;
        public String referpriceNew;
        public String seats;
        public String serialName;
        public String serialPic;
        public String seriesName;
        public String seriesNo;
        public String stated;
        public String struct;
        public String tag;
        public String tank;
        public String width;
        public String yyyy;
        public String zj;

        /**
         * The field name is imgeList as spelled, so the response key must match it exactly to be
         * filled.
         */
        public List<ImgeListBean> imgeList;

        /**
         * Each image entry carries its own modelNo, creator code, creation time, id, name and URL.
         */
        public static class ImgeListBean implements Serializable{
            public String createUserCode;
            public String gmtCreate;
            public String id;
            public String imageName;
            public String imageUrl;
            public String modelNo;
        }
    }
}
