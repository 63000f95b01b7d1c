/*
 * Moves DraftEntity objects to and from the DRAFT_ENTITY table for greenDAO. The schema, the
 * statement binding, both cursor readers and Properties all share one column order: id, type,
 * title, cover, video path, create time. A change to one column must be made in all of them
 * together. The DAO also keeps its session and hands it to every draft it attaches, which is what
 * lets a draft load its tags and pictures.
 */
package com.garmelor.customer.home.mvp.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO access object for DraftEntity, keyed by the auto-increment id column.
 */
public class DraftEntityDao extends AbstractDao<DraftEntity, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "DRAFT_ENTITY";

    /**
     * Null when the config-only constructor is used; drafts attached then get a null session, and
     * their relation getters throw.
     */
    private DaoSession daoSession;

    /**
     * Without a session, drafts attached by this DAO cannot resolve their tags or pictures.
     */
    public DraftEntityDao(DaoConfig config) {
        super(config);
    }

    public DraftEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * With ifNotExists false, execSQL fails if the table already exists. AUTOINCREMENT means
     * SQLite never reuses the id of a deleted row, so tag or picture rows that still point at a
     * deleted id never match a later draft. TYPE and CREATE_TIME are NOT NULL because their fields
     * are primitives.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DRAFT_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"TYPE\" INTEGER NOT NULL ," +
                "\"TITLE\" TEXT," +
                "\"COVER\" TEXT," +
                "\"VIDEO_PATH\" TEXT," +
                "\"CREATE_TIME\" INTEGER NOT NULL );");
    }

    /**
     * With ifExists false, dropping a missing table fails.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRAFT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DraftEntity entity) {
        // Bindings are cleared first because a null field skips its bind; without this, the
        // previous entity's value would stay at that index.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves index 1 as NULL, so SQLite assigns the next id on insert.
            stmt.bindLong(1, id);
        }
        // Primitive fields are always bound; only the nullable ones are checked.
        stmt.bindLong(2, entity.getType());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(4, cover);
        }

        String videoPath = entity.getVideoPath();
        if (videoPath != null) {
            stmt.bindString(5, videoPath);
        }
        stmt.bindLong(6, entity.getCreateTime());
    }

    /**
     * Same binding for the platform SQLiteStatement; the two overloads must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DraftEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(4, cover);
        }

        String videoPath = entity.getVideoPath();
        if (videoPath != null) {
            stmt.bindString(5, videoPath);
        }
        stmt.bindLong(6, entity.getCreateTime());
    }

    /**
     * Hands the session to each loaded or inserted draft so its tags and pictures can be resolved.
     */
    @Override
    protected final void attachEntity(DraftEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row. At offset 0, column 0 is
        // _id and column 5 is CREATE_TIME.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DraftEntity readEntity(Cursor cursor, int offset) {
        // Nullable columns go through isNull so that SQL NULL becomes Java null. TYPE and
        // CREATE_TIME are NOT NULL and are read directly.
        DraftEntity entity = new DraftEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.getInt(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.getLong(offset + 5)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DraftEntity entity, int offset) {
        // Refills an existing object in the same column order. Relation lists and the swipe flag
        // are left as they were.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCover(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVideoPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateTime(cursor.getLong(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(DraftEntity entity, long rowId) {
        // rowId is SQLite's id for the new row, which equals _id because _id is the INTEGER
        // PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DraftEntity entity) {
        // A null entity gives a null key rather than throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DraftEntity entity) {
        // Throws on a null entity. A draft with a null id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // The entity has setters, so greenDAO may write back into it, as updateKeyAfterInsert
        // does.
        return true;
    }

    /**
     * Ordinals equal the cursor offsets and bind indexes minus one.
     */
    public static class Properties {
        /**
         * Only Id is marked as the primary key (fourth argument true), and its column is _id, not
         * ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Cover = new Property(3, String.class, "cover", false, "COVER");
        public final static Property VideoPath = new Property(4, String.class, "videoPath", false, "VIDEO_PATH");
        public final static Property CreateTime = new Property(5, long.class, "createTime", false, "CREATE_TIME");
    }

}
