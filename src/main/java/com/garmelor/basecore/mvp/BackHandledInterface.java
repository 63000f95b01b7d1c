/*
 * Declares one callback through which a host receives the BackHandledFragment currently selected
 * to take Back presses.
 */
package com.garmelor.basecore.mvp;

public interface BackHandledInterface {
    /**
     * 该方法用来设置当前的Fragment用户当点击Back键时是被Fragment来处理,还是
     * 由Activity来统一处理
     *
     * @param selectedFragment 当前会处理事件的Fragment，事件将由它来消化
     */
    public void setSelectedFragment(BackHandledFragment selectedFragment);
}
