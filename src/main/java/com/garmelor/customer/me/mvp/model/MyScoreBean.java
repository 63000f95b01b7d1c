/*
 * Response bean holding a list of score rows, each with three string fields: mark, datetime and
 * score.
 */
package com.garmelor.customer.me.mvp.model;

import com.garmelor.basecore.http.BaseBean;

import java.util.List;

public class MyScoreBean extends BaseBean {


    public List<MyScoreModel> data;

    public static class MyScoreModel {

        public String mark;
        public String datetime;
        public String score;
    }
}
