package com.garmelor.basecore.mvp;

/**
 * MVP 约定：视图与主持者
 */
public interface IController {

    /**
     * 视图，BaseSection 实现
     */
    interface IView {
    }

    /**
     * 主持者，BasePresenter 实现
     */
    interface IPresenter {

        /**
         * Called by BaseSection when its host is destroyed: running requests are cancelled and the
         * view is let go, so isViewAttach() turns false.
         */
        void detachView();
    }
}
