/*
 * Reads and deletes locally stored drafts through a DAO session supplied by the caller, reporting
 * results to the view. load picks drafts of one type, newest first, and remove deletes one row by
 * key, then echoes the list position back so the view can drop that item.
 */
package com.garmelor.customer.me.mvp.presenter;

import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.home.mvp.model.DaoSession;
import com.garmelor.customer.home.mvp.model.DraftEntity;
import com.garmelor.customer.home.mvp.model.DraftEntityDao;
import com.garmelor.customer.me.mvp.view.MyDraftsInOneView;

import java.util.List;

public class MyDraftsInOnePresenter extends BasePresenter<MyDraftsInOneView> {

    public MyDraftsInOnePresenter(MyDraftsInOneView view) {
        super(view);
    }

    public void load(DaoSession daoSession, int type) {
        DraftEntityDao draftEntityDao = daoSession.getDraftEntityDao();
        // Runs synchronously on the calling thread, so the failure branch below fires only if the
        // query hands back null.
        List<DraftEntity> draftEntityList = draftEntityDao.queryBuilder().where(DraftEntityDao.Properties.Type.eq(type)).orderDesc(DraftEntityDao.Properties.CreateTime).list();
        if (draftEntityList != null) {
            mView.onGetMyDraftsSuccess(draftEntityList);
        } else {
            mView.onGetMyDraftsFailed("没有查询到数据哦");
        }
    }

    public void remove(DaoSession daoSession, Long id, int position) {
        DraftEntityDao draftEntityDao = daoSession.getDraftEntityDao();
        draftEntityDao.deleteByKey(id);
        mView.onRemoveSuccess(position);
    }
}
