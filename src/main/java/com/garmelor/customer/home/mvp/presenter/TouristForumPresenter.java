/*
 * Deprecated presenter for a TouristForumView that pages forum lists by category or by tag and
 * loads the tag list, built on CategoryPresenter. The like and follow hooks forward the flag, item
 * position and any message to the view. The collect hooks are empty, so collect outcomes produce
 * no view call. In getData the paging marker decides where results go, and the label decides which
 * endpoint is called.
 */
package com.garmelor.customer.home.mvp.presenter;

import android.text.TextUtils;

import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.home.mvp.model.CategoryBean;
import com.garmelor.customer.home.mvp.model.TagBean;
import com.garmelor.customer.home.mvp.view.TouristForumView;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class TouristForumPresenter extends CategoryPresenter<TouristForumView> {

    public TouristForumPresenter(TouristForumView view) {
        super(view);
    }

    @Override
    protected void onLikeSuccess(boolean isPositive,int position) {
        mView.onLikeSuccess(isPositive,position);
    }

    @Override
    protected void onLikeFailed(boolean isPositive,int position, String failMsg) {
        mView.onLikeFailed(isPositive,position,failMsg);
    }

    @Override
    protected void onCollectSuccess(boolean isPositive, int position) {

    }

    @Override
    protected void onCollectFailed(boolean isPositive, int position, String failMsg) {

    }

    @Override
    protected void onFollowSuccess(boolean isPositive,int position) {
        mView.onFollowSuccess(isPositive,position);
    }

    @Override
    protected void onFollowFailed(boolean isPositive,int position, String failMsg) {
        mView.onFollowFailed(isPositive,position,failMsg);
    }

    /**
     * 获取分类数据
     * @param seqNum 分页位置标识
     * @param pageSize 分页大小
     * @param categoryNo 栏目ID
     * @param labelNo 标签ID  如果标签ID为空，则使用栏目ID获取数据
     */
    public void getData(final String seqNum, int pageSize, final String categoryNo, final String labelNo){
        Map<String,Object> map = new HashMap<>();
        // A non-empty seqNum adds seqNum and pageFlag -1 and sends results to the load-more
        // callbacks. Otherwise the first page is requested and results go to the refresh
        // callbacks.
        if (!TextUtils.isEmpty(seqNum)){
            map.put("seqNum",seqNum);
            map.put("pageFlag",-1);
        }
        map.put("pageSize",pageSize);

        // Only one of categoryNo and labelNo goes into the body: a non-empty labelNo wins, and
        // categoryNo is then dropped.
        if (TextUtils.isEmpty(labelNo))
            map.put("categoryNo",categoryNo);
        else
            map.put("labelNo",labelNo);

        // The same labelNo test picks the endpoint, so the key always matches it. For example,
        // getData(null, 20, "c1", "t9") sends {pageSize: 20, labelNo: "t9"} to
        // getListByCategoryTags and reports through refreshSuccess.
        addDisposable(TextUtils.isEmpty(labelNo) ? RetrofitUtil.create(ServiceApi.class).getListByCategoryId(map)
                : RetrofitUtil.create(ServiceApi.class).getListByCategoryTags(map), new ICallBack<CategoryBean>() {
            @Override
            public void onSuccess(CategoryBean data) {
                if (TextUtils.isEmpty(seqNum))
                    mView.refreshSuccess(data);
                else
                    mView.loadMoreSuccess(data);
            }

            @Override
            public void onFail(String failMsg) {
                if (TextUtils.isEmpty(seqNum))
                    mView.refreshFailed(failMsg);
                else
                    mView.loadMoreFailed(failMsg);
            }
        });
    }

    /**
     * 获取标签数据
     */
    public void getTags(){
        // An empty map is sent as the request body, and the whole TagBean or the failure message
        // goes to the view.
        HashMap<String,Object> map = new HashMap<>();
        addDisposable(RetrofitUtil.create(ServiceApi.class).getTags(map), new ICallBack<TagBean>() {
            @Override
            public void onSuccess(TagBean data) {
                mView.getTagsSuccess(data);
            }

            @Override
            public void onFail(String failMsg) {
                mView.getTagsFailed(failMsg);
            }
        });
    }
}
