/*
 * Stand-in for CountDownTimerSupport (com.alnorio.support.countdowntimer.CountDownTimerSupport): a
 * countdown on the framework's CountDownTimer that ticks on the main thread. start() runs it from
 * the full time, stop() ends it without onFinish and clears the time left, and resume() goes on
 * from the time left when it is not running (so after stop() or the end it does nothing).
 */
package com.alnorio.support.countdowntimer;

import android.os.CountDownTimer;

public class CountDownTimerSupport {

    private final long millisInFuture;
    private final long countDownInterval;
    private OnCountDownTimerListener listener;
    private CountDownTimer timer;
    private long millisLeft;

    public CountDownTimerSupport(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        this.listener = listener;
    }

    public void start() {
        cancel();
        run(millisInFuture);
    }

    public void resume() {
        if (timer == null && millisLeft > 0) {
            run(millisLeft);
        }
    }

    public void stop() {
        cancel();
        millisLeft = 0;
    }

    private void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void run(long millis) {
        millisLeft = millis;
        timer = new CountDownTimer(millis, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                millisLeft = millisUntilFinished;
                if (listener != null) {
                    listener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                timer = null;
                millisLeft = 0;
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }.start();
    }
}
