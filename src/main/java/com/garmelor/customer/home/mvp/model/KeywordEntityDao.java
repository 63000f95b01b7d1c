/*
 * Moves KeywordEntity objects to and from KEYWORD_ENTITY for greenDAO. bindValues and readEntity
 * move the id and keyword between object and row in the same column order, and
 * updateKeyAfterInsert stores the new row id on the object. It has no relation queries and keeps
 * no session.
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
 * greenDAO access object for KeywordEntity, keyed by the auto-increment id column.
 */
public class KeywordEntityDao extends AbstractDao<KeywordEntity, Long> {

    public static final String TABLENAME = "KEYWORD_ENTITY";

    public KeywordEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session goes only to the base class; keywords resolve no relations.
     */
    public KeywordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * KEY_WORD has no UNIQUE or NOT NULL constraint, so both repeated and null keywords are
     * stored.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"KEYWORD_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"KEY_WORD\" TEXT);");
    }

    /**
     * With ifExists false, dropping a missing table fails.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KEYWORD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, KeywordEntity entity) {
        // Cleared first because a null keyword skips its bind and would otherwise keep the
        // previous value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves index 1 NULL, so SQLite assigns the next id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String keyWord = entity.getKeyWord();
        if (keyWord != null) {
            stmt.bindString(2, keyWord);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, KeywordEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String keyWord = entity.getKeyWord();
        if (keyWord != null) {
            stmt.bindString(2, keyWord);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 from the given offset is _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public KeywordEntity readEntity(Cursor cursor, int offset) {
        // Both columns are nullable; a NULL keyword comes back as null.
        KeywordEntity entity = new KeywordEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, KeywordEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKeyWord(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(KeywordEntity entity, long rowId) {
        // rowId equals _id, the INTEGER PRIMARY KEY of the inserted row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(KeywordEntity entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(KeywordEntity entity) {
        // Throws on a null entity; a null id means the keyword has not been stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // The entity has setters, so greenDAO may write back into it, as updateKeyAfterInsert
        // does.
        return true;
    }

    public static class Properties {
        /**
         * Ordinals match the cursor offsets and the bind indexes minus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property KeyWord = new Property(1, String.class, "keyWord", false, "KEY_WORD");
    }

}
