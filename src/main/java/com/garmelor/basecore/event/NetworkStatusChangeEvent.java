/*
 * Carries whether the network is connected; the private constructor makes callers pass that flag.
 */
package com.garmelor.basecore.event;

public class NetworkStatusChangeEvent {

    public boolean isConnect = false;

    /**
     * 禁止无参构造函数调用
     */
    private NetworkStatusChangeEvent() {
        this.isConnect = true;
    }

    /**
     * @param isConnect 是否连接
     */
    public NetworkStatusChangeEvent(boolean isConnect) {
        this.isConnect = isConnect;
    }
}
