package com.garmelor.customer.faceid;

import com.garmelor.basecore.http.BaseBean;
import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.home.mvp.model.FaceTokenBean;

/**
 * Callbacks from FacePresenter to the face-verification screen, one per step of the flow.
 */
public interface FaceView extends IController.IView {
    /**
     * FaceToken 获取成功
     * @param faceTokenBean
     */
    void onFaceTokenSuccess(FaceTokenBean faceTokenBean);

    /**
     * FaceToken 获取失败
     * @param error
     */
    void onFaceTokenFailure(String error);

    /**
     * 异步验证网络授权 CallBack
     */
    void netWorkWarrantyCallBack(boolean hasLisence);

    /**
     * Android 6.0申请相机权限 CallBack
     * @param granted
     */
    void reqCameraPermissionCallBack(boolean granted);

    /**
     * 验证成功的回调
     * @param baseBean
     */
    void faceVerifySucc(BaseBean baseBean);

    /**
     * 验证失败的回调
     * @param error
     */
    void faceVerifyFail(String error);
}
