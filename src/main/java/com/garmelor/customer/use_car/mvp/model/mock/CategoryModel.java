/*
 * Response holding one category: an id, a name and an isSelected flag that the category adapter
 * displays.
 */
package com.garmelor.customer.use_car.mvp.model.mock;

import com.garmelor.basecore.http.BaseBean;

/**
 * @des 车类列表
 */
public class CategoryModel extends BaseBean {

    public DataBean data;

    public static class DataBean {
        public int id;
        public String name;
        public boolean isSelected;
    }

}
