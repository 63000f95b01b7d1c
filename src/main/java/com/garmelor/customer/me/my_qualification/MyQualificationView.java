package com.garmelor.customer.me.my_qualification;

import com.garmelor.basecore.mvp.IController;

/**
 *
 * 描述:我的资质
 */

public interface MyQualificationView extends IController.IView {
}
