/*
 * Message-less IOException subtype, so IOException handlers also catch it.
 */
package com.garmelor.basecore.exception;

import java.io.IOException;

/**
 * 无网络连接
 *
 */
public class NoNetException extends IOException {

    /**
     * 无参构造
     */
    public NoNetException() {
        super();
    }

}
