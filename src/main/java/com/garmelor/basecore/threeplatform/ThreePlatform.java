package com.garmelor.basecore.threeplatform;

import android.content.Context;

/**
 * @funName ThreePlatform
 * @description 第三方接入平台对象
 */
public interface ThreePlatform {

    /**
     * 第三方平台初始化
     * @param context
     */
    void init(Context context);
}
