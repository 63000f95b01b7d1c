/*
 * Response bean holding a list of coin records on top of the shared BaseBean fields; each record
 * carries four plain string fields.
 */
package com.garmelor.customer.me.mvp.model;

import com.garmelor.basecore.http.BaseBean;

import java.util.List;

public class MyCoinBean extends BaseBean{


    public List<MyCoinModel> data;

    public static class MyCoinModel {

        public String mark;
        public String datetime;
        public String coin;
        public String coinLeft;
    }
}
