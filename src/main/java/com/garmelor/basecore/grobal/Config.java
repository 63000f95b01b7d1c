/*
 * Compile-time constants grouped by topic in nested classes: the click debounce window, HTTP base
 * addresses, response codes and page addresses, logger settings and the photo picker limit; the
 * outer class cannot be instantiated.
 */
package com.garmelor.basecore.grobal;

import java.util.concurrent.TimeUnit;

/**
 * 全局配置
 */
public final class Config {

    private Config() {
    }

    /**
     * 防抖：连续点击在此时间内只响应第一次
     */
    public static class Debounce {
        /**
         * With During 500 and Unit milliseconds, a second tap 300 ms after the first is ignored,
         * while one 600 ms after it is handled.
         */
        public static final long During = 500;
        public static final TimeUnit Unit = TimeUnit.MILLISECONDS;
    }

    public static class Http {
        /**
         * Default of PermanentInfoSP.baseUrl until the launcher stores the host it is given; a
         * setting, so a run points it at the server it uses.
         */
        public static final String BASE_URL = "http://localhost:8080/";
        /**
         * 预发布环境
         */
        public static final String URL_PRE = "https://pre.example/";

        /**
         * Compared as strings against the bean's code in ICallBack.onNext; only CODE_SUCC counts
         * as success, and CODE_SESSION_OVERDUE additionally posts an RxEvent before failing.
         */
        public static final String CODE_SUCC = "200";
        public static final String CODE_SESSION_OVERDUE = "401";

        /**
         * Prefix of the page addresses below; each one is this prefix with a path appended, e.g.
         * URL_CAR_LIFE ends in carLife.
         */
        private static final String H5 = "https://h5.example/";
        public static final String URL_CAR_LIFE = H5 + "carLife";
        public static final String URL_CAR_CONFIGURATION = H5 + "carConfiguration";
        public static final String URL_BUY_CAR_DESCRIPTION = H5 + "buyCarDescription";
        public static final String URL_BUY_CAR_PLAN = H5 + "buyCarPlan";
        public static final String URL_H5_ORDER_PROFILE_VIEW = H5 + "orderProfile";
        public static final String URL_REGISTER_AGREEMENT = H5 + "registerAgreement";
        public static final String URL_USERCENTER_ABOUTUS = H5 + "aboutUs";
        public static final String URL_USERCENTER_HELPCENTER = H5 + "helpCenter";
    }

    public static class Logger {
        public static final boolean Show_Thread = false;
        public static final int Method_Count = 0;
        public static final String Base_Tag = "garmelor";
    }

    public static class TakePhotoConfig {
        /**
         * 最多可选图片数
         */
        public static final int maxImageCount = 9;
    }
}
