/*
 * Response model for a list of merchants, each DataBean holding location, contact, registration
 * and sales details as strings plus a list of ListBean records. Both nested classes are
 * Serializable, so a DataBean and its ListBean entries can be written out together, for example as
 * a Bundle extra.
 */
package com.garmelor.customer.home.mvp.model;

import com.garmelor.basecore.http.BaseBean;

import java.io.Serializable;
import java.util.List;


public class MerchantsListBean extends BaseBean {


    public List<DataBean> data;

    public static class DataBean implements Serializable {


        public String bizCityCode;
        public String bizCityName;
        public String bizDistrictCode;
        public String bizDistrictName;
        public String bizProvinceCode;
        public String bizProvinceName;
        public String bizRoadAddr;
        public String channelName;
        public String channelType;
        public String cityCode;
        public String cityName;
        public String corpName;
        public String createUserCode;
        public String custMgrName;
        public String custMgrNo;
        public String custMgrPhone;
        public String deptCode;
        public String deptName;
        /**
         * Numeric values such as distance, lat, lng and price arrive as strings; parse them before
         * comparing or measuring, and expect a parse of an empty or malformed value to throw.
         */
        public String distance;
        public String distributorType;
        public String districtCode;
        public String districtName;
        public String enableStatus;
        /**
         * entryTime, exhibitionArea and regCapital are declared Object, so no type can be assumed;
         * check the runtime type before casting.
         */
        public Object entryTime;
        public Object exhibitionArea;
        public String gmtCreate;
        public String gmtModified;
        public String id;
        public String ifOpen;
        public String introduction;
        public String lat;
        public String legalMobile;
        public String legalPerson;
        public String legalRate;
        public String legalSex;
        public String legalSid;
        public String lng;
        public String mainLinkmanName;
        public String mainLinkmanPhone;
        public String mainLinkmanSex;
        public String merchantAbbr;
        public String merchantNo;
        public String modifiedUserCode;
        public String oldMerchantNo;
        public String partnerType;
        public String pcorpName;
        public String pid;
        public String pids;
        public String price;
        public String provinceCode;
        public String provinceName;
        public String qrCodeUrl;
        public Object regCapital;
        public String regDate;
        public String roadAddr;
        public String salesMonth;
        public String salesYear;
        public String salesmanNum;
        public String scoreLevel;
        public String suCreditCode;
        public String telephone;
        /**
         * Each ListBean holds attachName, attachType and attachUrl, with sortNo kept as a string,
         * so ordering by it needs parsing first: compared as text, "10" sorts before "9".
         */
        public List<ListBean> list;

        public static class ListBean implements Serializable {


            public String attachName;
            public String attachType;
            public String attachUrl;
            public String bizNo;
            public String catogory;
            public String gmtCreate;
            public String gmtModified;
            public String id;
            public String merchantNo;
            public String primaryNo;
            public String sortNo;
        }
    }
}
