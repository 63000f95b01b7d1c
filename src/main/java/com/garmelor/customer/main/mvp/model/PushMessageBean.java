/*
 * Push message parse target; its one field, extend, holds three plain strings.
 */
package com.garmelor.customer.main.mvp.model;

/**
 * 推送消息解析bean
 * */

public class PushMessageBean {

    public ExtendBean extend;

    public static class ExtendBean {

        public String jumpTo;
        public String messageType;
        public String data;

    }
}
