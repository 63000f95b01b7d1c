/*
 * Serializable event pairing a string code with an optional payload; the one-argument constructor
 * leaves data null.
 */
package com.garmelor.basecore.event;

import java.io.Serializable;

/**
 * RxBus 事件
 *
 */
public class RxEvent<T> implements Serializable {

    public static final int EVENT_CLOSE_ALL_ACTIVITY = 10001;
    /**
     * Both constructors overwrite this, so "-1" never survives construction.
     */
    private String eventCode = "-1";
    private T data;

    public RxEvent(String eventCode, T data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public RxEvent(String eventCode) {
        this(eventCode, null);
    }

    public String getCode() {
        return eventCode;
    }

    public T getData() {
        return data;
    }
}
