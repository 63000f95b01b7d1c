/*
 * Stand-in for CountDownTimerSupport's callback (com.alnorio.support.countdowntimer.OnCountDownTimerListener).
 */
package com.alnorio.support.countdowntimer;

public interface OnCountDownTimerListener {
    void onTick(long millisUntilFinished);

    void onFinish();
}
