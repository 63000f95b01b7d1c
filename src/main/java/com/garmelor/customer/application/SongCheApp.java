/*
 * Opens the database session once in onCreate and keeps it for the lifetime of the app. It also
 * holds the last home data handed over by whichever screen set it.
 */
package com.garmelor.customer.application;

import com.garmelor.basecore.BaseApp;
import com.garmelor.customer.home.mvp.model.DaoMaster;
import com.garmelor.customer.home.mvp.model.DaoSession;
import com.garmelor.customer.home.mvp.model.HomeV4Bean;

/**
 * The app's Application: BaseApp sets up utilcode and the logger (Config.Logger); here the
 * draft and search-history database and the home categories that the search screen reuses.
 */
public class SongCheApp extends BaseApp {

    private DaoSession mDaoSession;
    /**
     * Null until setHomeV4Bean is called, so readers must handle null.
     */
    private HomeV4Bean mHomeV4Bean;

    @Override
    public void onCreate() {
        super.onCreate();
        // Opened before any screen runs, so getDaoSession returns a session from then on.
        mDaoSession = DaoMaster.newDevSession(this, "songche.db");
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public HomeV4Bean getHomeV4Bean() {
        return mHomeV4Bean;
    }

    public void setHomeV4Bean(HomeV4Bean homeV4Bean) {
        mHomeV4Bean = homeV4Bean;
    }
}
