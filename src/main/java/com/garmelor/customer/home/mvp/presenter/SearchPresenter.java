/*
 * Keeps the local search-keyword history in greenDAO. Every change, adding a keyword or clearing
 * all of them, ends by calling loadKeywords, so the view always gets the full list again, newest
 * first.
 */
package com.garmelor.customer.home.mvp.presenter;

import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.home.mvp.model.DaoSession;
import com.garmelor.customer.home.mvp.model.KeywordEntity;
import com.garmelor.customer.home.mvp.model.KeywordEntityDao;
import com.garmelor.customer.home.mvp.view.SearchView;

import java.util.List;

public class SearchPresenter extends BasePresenter<SearchView> {

    public SearchPresenter(SearchView mView) {
        super(mView);
    }

    /**
     * Records the keyword through addToSearchHistory, which also pushes the refreshed history to
     * the view.
     */
    public void search(DaoSession mDaoSession, String keyword) {
        // TODO: 调接口
        addToSearchHistory(mDaoSession, keyword);
    }

    /**
     * Rows whose keyword matches are deleted first, and the second loop skips any entry equal to
     * the keyword. A new row is then inserted, so a repeated search appears as a newly inserted
     * entry and is not duplicated.
     */
    public void addToSearchHistory(DaoSession mDaoSession, String keyword) {
        KeywordEntityDao dao = mDaoSession.getKeywordEntityDao();
        List<KeywordEntity> list = dao.queryBuilder().where(KeywordEntityDao.Properties.KeyWord.eq(keyword)).list();
        if (list.size() > 0) {
            for (KeywordEntity keywordEntity : list) {
                dao.delete(keywordEntity);
            }
            for (KeywordEntity keywordEntity : list) {
                if (keywordEntity.getKeyWord().equals(keyword)) continue;
                dao.insert(keywordEntity);
            }
        }
        KeywordEntity entity = new KeywordEntity();
        entity.setKeyWord(keyword);
        dao.insert(entity);
        loadKeywords(mDaoSession);
    }

    /**
     * Removes every stored keyword, then reloads so the view receives an empty list.
     */
    public void clearKeywords(DaoSession mDaoSession) {
        KeywordEntityDao dao = mDaoSession.getKeywordEntityDao();
        dao.deleteAll();
        loadKeywords(mDaoSession);
    }

    /*加载历史搜索关键字*/
    public void loadKeywords(DaoSession mDaoSession) {
        // Sorting by descending id puts the most recently inserted keyword first.
        KeywordEntityDao dao = mDaoSession.getKeywordEntityDao();
        List<KeywordEntity> list = dao.queryBuilder()
                .orderDesc(KeywordEntityDao.Properties.Id)
                .list();
        mView.onLoadSearchKeywords(list);
    }
}
