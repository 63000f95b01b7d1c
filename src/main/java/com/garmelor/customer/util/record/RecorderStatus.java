/*
 * Two states only, released or recording, with nothing between them.
 */
package com.garmelor.customer.util.record;

/**
 * State of the video recorder.
 */
public enum RecorderStatus {
    RELEASED,
    RECORDING
}
