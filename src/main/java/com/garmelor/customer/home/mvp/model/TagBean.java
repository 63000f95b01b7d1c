/*
 * Response model whose data is a list of TagModel, the entity TagModelDao stores.
 */
package com.garmelor.customer.home.mvp.model;

import com.garmelor.basecore.http.BaseBean;

import java.util.List;

public class TagBean extends BaseBean {



    public List<TagModel> data;

}
