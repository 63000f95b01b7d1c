/*
 * Keeps the request base address in its own "permanent_info" file, so MemberInfoSP.clear() leaves
 * it in place.
 */
package com.garmelor.basecore.sp;

import com.garmelor.basecore.grobal.Config;

/**
 * 长期保存的信息，退出登录时保留
 */
public class PermanentInfoSP {

    private static final String SP_NAME = "permanent_info";

    /**
     * 接口基地址
     */
    public static final SPItem baseUrl = new SPItem(SP_NAME, "baseUrl", Config.Http.BASE_URL);

    private PermanentInfoSP() {
    }
}
