/*
 * Collects ThreePlatform objects through chained addThreePlatform calls, then init passes the
 * context given at construction to each one in the order added. Calling init before any add, or
 * with a null context, does nothing.
 */
package com.garmelor.basecore.threeplatform;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * @funName ThreePlatformManager
 * @description 第三方平台管理
 */
public class ThreePlatformManager {

    private List<ThreePlatform> list;
    private Context context;

    public ThreePlatformManager(Context context) {
        this.context = context;
    }

    public ThreePlatformManager addThreePlatform(ThreePlatform threePlatform){
        if(list == null){
            list = new ArrayList<>();
        }
        list.add(threePlatform);
        return this;
    }

    public void init(){
        if(list!=null&&context!=null){
            for (ThreePlatform platform : list) {
                platform.init(context);
            }
        }
    }
}
