/*
 * Wraps the AMap location SDK behind a lazily created singleton, but all state, meaning the
 * client, options, context and last fix, lives in static fields shared by every caller. Each
 * getInstance call either keeps an existing fix or ends any running client and starts a new
 * one-shot request whose answer goes to the listener passed in. stopLocation and destroyLocation
 * end that request, and the getters read the stored fix as strings.
 */
package com.garmelor.customer.util;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.HashMap;
import java.util.Map;

public class LocationUtil {

    public static final String TAG = "LocationUtil";
    private static LocationUtil mInstance;


    private static AMapLocationClient mLocationClient = null;

    //声明mLocationOption对象
    private static AMapLocationClientOption mLocationOption = null;
    private static Context mContext;

    /**
     * Last fix. While it is set, initLocation starts no client; destroyLocation clears it.
     */
    static AMapLocation mLocation;

    /**
     * The double-checked lock guards only creating the instance; initLocation runs on every call.
     * When a fix is already stored, no client starts and mLocationListener is never registered, so
     * it gets no callback.
     */
    public static LocationUtil getInstance(Context mContext, AMapLocationListener mLocationListener) {
        if (mInstance == null) {
            synchronized (LocationUtil.class) {
                if (mInstance == null) {
                    mInstance = new LocationUtil(mContext);
                    LocationUtil.mContext = mContext;

                }
            }
        }
        initLocation(mContext, mLocationListener);
        return mInstance;
    }

    private LocationUtil(Context mContext) {
        LocationUtil.mContext = mContext;
    }

    private static void initLocation(Context context, AMapLocationListener mLocationListener) {

        if (mLocation != null){
          showLocation(mLocation);
        }else {
            // An earlier screen's attempt still running is ended first: the callers stop and destroy
            // "the" client, so its late answer would otherwise end this attempt instead.
            destroyLocation();
            //初始化client  发起定位
            mLocationClient = new AMapLocationClient(context);
            //设置定位参数
            mLocationOption = getDefaultOption();
            mLocationClient.setLocationOption(mLocationOption);
            // 设置定位监听
            mLocationClient.setLocationListener(mLocationListener);
            //启动定位
            startLocation();
        }
    }



    /**
     * 默认的定位参数
     */
    private static AMapLocationClientOption getDefaultOption() {
        // Builds a one-shot, high-accuracy request with address lookup, a 30 s network timeout,
        // cached and mock locations allowed, and the latest fix preferred. The HTTP protocol is
        // set on the class rather than on this option object.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        /*可选的定位模式：
         *设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
         *设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式。
         *设置定位模式为AMapLocationMode.Device_Sensors，仅设备模式。不支持室内环境的定位。*/
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //设置是否GPS优先
        mOption.setGpsFirst(false);

        //设置联网超时时间，单位毫秒
        mOption.setHttpTimeOut(30000);

        //设置定位间隔,单位毫秒
        mOption.setInterval(10 * 1000);

        //设置是否返回地址信息
        mOption.setNeedAddress(true);


        /**
         * 设置是否只定位一次
         */
        mOption.setOnceLocation(true);

        /**
         * 设置是否允许模拟位置
         */
        mOption.setMockEnable(true);
        /**
         * 定位请求协议
         */
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        /**
         * 设置是否使用传感器
         */
        mOption.setSensorEnable(false);
        /**
         * 设置是否开启wifi扫描
         */
        mOption.setWifiScan(true);
        /**
         * 设置是否开启定位缓存
         */
        mOption.setLocationCacheEnable(true);

        mOption.setOnceLocationLatest(true);
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);

        return mOption;
    }

    /**
     * 开始定位
     */
    private static void startLocation() {
        //重新设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * 停止定位
     */
    public static void stopLocation() {
        // 停止定位
        mLocationClient.stopLocation();
    }

    /**
     * 销毁定位
     */
    public static void destroyLocation() {
        // Does nothing when no client exists. Otherwise it clears the options and stored fix too,
        // so the next getInstance requests a fresh fix.
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
            mLocationClient = null;
            mLocationOption = null;
            mLocation=null;
        }
    }


    /**
     * 地图定位
     */
    public static Map<String, String> getLocation() {
        // Returns null until a fix is stored.
        return showLocation(mLocation);

    }

    public static Map<String, String> showLocation(AMapLocation location) {
        if (null == location) {
            return null;
        }

        // Coordinates become decimal strings by concatenation, so 120.5 becomes "120.5".
        Map<String, String> map = new HashMap<>();
        //经度
        map.put("longitude", location.getLongitude() + "");
        //纬度
        map.put("latitude", location.getLatitude() + "");

        return map;
    }

    //经度
    public String getLongitude() {
        // Returns an empty string, not null, when there is no fix.
        Map<String, String> map = getLocation();
        if (null != map) {

            return map.get("longitude");
        } else {
            return "";
        }
    }

    //纬度
    public String getLatitude() {
        // Returns an empty string, not null, when there is no fix.
        Map<String, String> map = getLocation();
        if (null != map) {

            return map.get("latitude");
        } else {
            return "";
        }
    }


}
