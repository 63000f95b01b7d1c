/*
 * Declares four lifecycle callbacks, for create, destroy, show and hide, for implementers.
 */
package com.garmelor.basecore.lifecycle;

public interface ILifecycle {
    void onCreate();
    void onDestory();
    void onShow();
    void onHide();

}
