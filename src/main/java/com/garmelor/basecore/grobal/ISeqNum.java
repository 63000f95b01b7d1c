/*
 * Single-method contract that returns a sequence number as a string.
 */
package com.garmelor.basecore.grobal;

/**
 * 生成唯一请求序号接口
 */
public interface ISeqNum {

    String getSeqNum();

}
