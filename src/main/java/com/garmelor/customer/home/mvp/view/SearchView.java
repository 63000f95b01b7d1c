/*
 * View contract for search; the presenter hands back the loaded keyword entities as a list.
 */
package com.garmelor.customer.home.mvp.view;

import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.home.mvp.model.KeywordEntity;

import java.util.List;

public interface SearchView extends IController.IView {

    /**
     * 拿到搜索关键字
     */
    void onLoadSearchKeywords(List<KeywordEntity> result);
}
