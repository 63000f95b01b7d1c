/*
 * Sets up a greenDAO database at schema version 1 with four entity tables: drafts, images with
 * descriptions, keywords and tags. OpenHelper creates the tables on first open. DevOpenHelper
 * handles a version change by dropping and recreating every table. A DaoMaster registers the four
 * DAO classes against a Database, and newSession hands their configurations to a DaoSession.
 * newDevSession chains these steps: open a writable database, wrap it in a DaoMaster, then start a
 * session.
 */
package com.garmelor.customer.home.mvp.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the open helpers and the AbstractDaoMaster constructor; raising it makes
     * DevOpenHelper run onUpgrade on the next open.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // A new entity must be added here, in dropAllTables and in the constructor's
        // registrations, or its table or DAO will be missing.
        DraftEntityDao.createTable(db, ifNotExists);
        ImagesAndDescriptionEntityDao.createTable(db, ifNotExists);
        KeywordEntityDao.createTable(db, ifNotExists);
        TagModelDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        DraftEntityDao.dropTable(db, ifExists);
        ImagesAndDescriptionEntityDao.dropTable(db, ifExists);
        KeywordEntityDao.dropTable(db, ifExists);
        TagModelDao.dropTable(db, ifExists);
    }
    
    /**
     * Abstract because it supplies only onCreate; each subclass decides what onUpgrade does.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false for ifNotExists, so creation fails if a table already exists; that is
            // only expected on a fresh database.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with ifExists true so missing tables cause no error, then recreates them; all
            // stored rows are lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Wraps a raw SQLiteDatabase in greenDAO's StandardDatabase, then continues in the Database
     * constructor.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds the DAO configuration that newSession later passes along in
        // daoConfigMap.
        registerDaoClass(DraftEntityDao.class);
        registerDaoClass(ImagesAndDescriptionEntityDao.class);
        registerDaoClass(KeywordEntityDao.class);
        registerDaoClass(TagModelDao.class);
    }
    
    public DaoSession newSession() {
        // Uses the session identity scope, so the session caches loaded entities by key.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    /**
     * Lets a caller choose the identity scope, for example none, to avoid caching.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Each call builds a new DevOpenHelper and DaoMaster, so sessions from separate calls share no
     * entity cache.
     */
    public static DaoSession newDevSession(Context context,String name) {
        Database db = new DaoMaster.DevOpenHelper(context,name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
}
