/*
 * Carries one flag, true from construction, telling a receiver whether to finish; setNeedFinish
 * can clear it.
 */
package com.garmelor.customer.model;

public class FinishEvent {
    public FinishEvent() {
        this.needFinish = true;
    }

    public boolean isNeedFinish() {
        return needFinish;
    }

    public void setNeedFinish(boolean needFinish) {
        this.needFinish = needFinish;
    }

    private boolean needFinish;
}
