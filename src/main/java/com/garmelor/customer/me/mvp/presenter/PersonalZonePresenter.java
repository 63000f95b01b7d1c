/*
 * Backs a member's personal page: it fetches that member's statistics, reads all local drafts, and
 * follows or unfollows the member. Statistics come from the server for whichever memberNo the
 * caller passes, drafts come synchronously from the DAO session with no filter, and follow picks
 * the follow or unfollow endpoint and on success posts refresh_statistic on RxBus so statistics
 * listeners can reload.
 */
package com.garmelor.customer.me.mvp.presenter;

import com.hwangjr.rxbus.RxBus;
import com.garmelor.basecore.event.RxEvent;
import com.garmelor.basecore.http.BaseBean;
import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.home.mvp.model.DaoSession;
import com.garmelor.customer.home.mvp.model.DraftEntityDao;
import com.garmelor.customer.me.mvp.model.StatisticsBean;
import com.garmelor.customer.me.mvp.view.PersonalZoneView;

import java.util.HashMap;
import java.util.Map;

public class PersonalZonePresenter extends BasePresenter<PersonalZoneView> {

    public PersonalZonePresenter(PersonalZoneView view) {
        super(view);
    }

    /**
     * Unlike MyPresenter.getStatistics, the member number comes from the caller, so any member's
     * page can be shown.
     */
    public void getStatistics(String memberNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("memberNo", memberNo);
        addDisposable(RetrofitUtil.create(ServiceApi.class)
                        .getStatistics(params),
                new ICallBack<StatisticsBean>() {
                    @Override
                    public void onSuccess(StatisticsBean data) {
                        mView.onGetStatisticsSuccess(data);
                    }

                    @Override
                    public void onFail(String msg) {
                        mView.onGetStatisticsFailed(msg);
                    }
                });
    }

    public void getDraft(DaoSession daoSession) {
        DraftEntityDao draftEntityDao = daoSession.getDraftEntityDao();
        // loadAll returns drafts of every type with no ordering applied here; compare
        // MyDraftsInOnePresenter.load, which filters by type and orders by creation time.
        mView.onGetDraftSuccess(draftEntityDao.loadAll());
    }

    /**
     * On success the view gets back the toMember string rather than a list position, and on
     * failure only the flag and the message.
     */
    public void follow(String toMember, boolean isPositive) {
        Map<String, Object> map = new HashMap();
        map.put("toMember", toMember);
        if (isPositive) {
            addDisposable(RetrofitUtil.create(ServiceApi.class).follow(map), new ICallBack() {
                @Override
                public void onSuccess(BaseBean baseBean) {
                    mView.onFollowSuccess(isPositive, toMember);
                    RxBus.get().post(new RxEvent("refresh_statistic"));
                }

                @Override
                public void onFail(String e) {
                    mView.onFollowFailed(isPositive, e);
                }
            });
        } else {
            addDisposable(RetrofitUtil.create(ServiceApi.class).disfollow(map), new ICallBack() {
                @Override
                public void onSuccess(BaseBean baseBean) {
                    mView.onFollowSuccess(isPositive, toMember);
                    RxBus.get().post(new RxEvent("refresh_statistic"));
                }

                @Override
                public void onFail(String e) {
                    mView.onFollowFailed(isPositive, e);
                }
            });
        }
    }
}
