/*
 * Maps TagModel entities to rows of the SQLite table TAG_MODEL through greenDAO's AbstractDao,
 * keyed by the Long aid stored in _id. createTable and dropTable manage the schema; bindValues
 * writes an entity into statement slots 1 to 11 and readEntity rebuilds it from cursor columns
 * offset + 0 to offset + 10, both in the column order of the CREATE TABLE text and Properties, so
 * these four must change together. After an insert, updateKeyAfterInsert copies the new row id
 * into the entity, and _queryDraftEntity_Tags lists rows by DID through one lazily built query.
 */
package com.garmelor.customer.home.mvp.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Key type Long matches aid in the _id column; getKey and hasKey read only that field.
 */
public class TagModelDao extends AbstractDao<TagModel, Long> {

    public static final String TABLENAME = "TAG_MODEL";

    public TagModelDao(DaoConfig config) {
        super(config);
    }

    public TagModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the IF NOT EXISTS clause makes the call a no-op on a database that
     * already has the table instead of an error. _id is INTEGER PRIMARY KEY AUTOINCREMENT, so
     * SQLite assigns it when left NULL, and IS_SELECTED is the only NOT NULL column.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TAG_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"DID\" INTEGER," +
                "\"ID\" TEXT," +
                "\"STATUS\" TEXT," +
                "\"LABEL_NO\" TEXT," +
                "\"LABEL_NAME\" TEXT," +
                "\"WEIGHT\" TEXT," +
                "\"CREATE_USER_CODE\" TEXT," +
                "\"GMT_CREATE\" TEXT," +
                "\"GMT_MODIFIED\" TEXT," +
                "\"IS_SELECTED\" INTEGER NOT NULL );");
    }

    /**
     * With ifExists false, dropping a missing table makes SQLite raise an error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TAG_MODEL\"";
        db.execSQL(sql);
    }

    /**
     * Slot numbers are column positions in the CREATE TABLE text counted from 1, that is,
     * Properties ordinal plus one; both overloads must stay in step with each other and with
     * readEntity.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TagModel entity) {
        // Resetting every slot to NULL first means a null field below is simply skipped and stored
        // as NULL, rather than keeping a value bound for an earlier entity on the reused
        // statement.
        stmt.clearBindings();

        // A null aid stays unbound, so an insert leaves _id NULL and SQLite picks the next row id.
        Long aid = entity.getAid();
        if (aid != null) {
            stmt.bindLong(1, aid);
        }

        Long did = entity.getDid();
        if (did != null) {
            stmt.bindLong(2, did);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(3, id);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(4, status);
        }

        String labelNo = entity.getLabelNo();
        if (labelNo != null) {
            stmt.bindString(5, labelNo);
        }

        String labelName = entity.getLabelName();
        if (labelName != null) {
            stmt.bindString(6, labelName);
        }

        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(7, weight);
        }

        String createUserCode = entity.getCreateUserCode();
        if (createUserCode != null) {
            stmt.bindString(8, createUserCode);
        }

        String gmtCreate = entity.getGmtCreate();
        if (gmtCreate != null) {
            stmt.bindString(9, gmtCreate);
        }

        String gmtModified = entity.getGmtModified();
        if (gmtModified != null) {
            stmt.bindString(10, gmtModified);
        }
        // The primitive boolean is always bound, as 1 or 0, matching the NOT NULL IS_SELECTED
        // column.
        stmt.bindLong(11, entity.getIsSelected() ? 1L: 0L);
    }

    /**
     * Same binding as above, for a raw Android SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TagModel entity) {
        stmt.clearBindings();

        Long aid = entity.getAid();
        if (aid != null) {
            stmt.bindLong(1, aid);
        }

        Long did = entity.getDid();
        if (did != null) {
            stmt.bindLong(2, did);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(3, id);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(4, status);
        }

        String labelNo = entity.getLabelNo();
        if (labelNo != null) {
            stmt.bindString(5, labelNo);
        }

        String labelName = entity.getLabelName();
        if (labelName != null) {
            stmt.bindString(6, labelName);
        }

        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(7, weight);
        }

        String createUserCode = entity.getCreateUserCode();
        if (createUserCode != null) {
            stmt.bindString(8, createUserCode);
        }

        String gmtCreate = entity.getGmtCreate();
        if (gmtCreate != null) {
            stmt.bindString(9, gmtCreate);
        }

        String gmtModified = entity.getGmtModified();
        if (gmtModified != null) {
            stmt.bindString(10, gmtModified);
        }
        stmt.bindLong(11, entity.getIsSelected() ? 1L: 0L);
    }

    /**
     * The key is column offset + 0, with SQL NULL mapped to a null Long.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * offset is where this entity's columns begin in the cursor, so rows whose columns follow
     * others, as in a joined query, read the same way; each nullable column is checked with isNull
     * and turned into null.
     */
    @Override
    public TagModel readEntity(Cursor cursor, int offset) {
        TagModel entity = new TagModel(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
                cursor.getShort(offset + 10) != 0
        );
        // Returns a new entity each call; the overload below refills an existing one instead.
        return entity;
    }

    /**
     * Refills an existing entity in place, with the same column mapping as the method above.
     */
    @Override
    public void readEntity(Cursor cursor, TagModel entity, int offset) {
        entity.setAid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLabelNo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLabelName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWeight(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreateUserCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGmtCreate(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setGmtModified(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // IS_SELECTED is NOT NULL, so there is no isNull check: a stored 1 reads as true and 0 as
        // false.
        entity.setIsSelected(cursor.getShort(offset + 10) != 0);
    }

    /**
     * Called after an insert with SQLite's new row id; writing it into aid lets later updates and
     * deletes find the row. For example, the third row inserted into a fresh table gets aid 3.
     */
    @Override
    protected final Long updateKeyAfterInsert(TagModel entity, long rowId) {
        entity.setAid(rowId);
        return rowId;
    }

    /**
     * getKey returns null for a null entity, while hasKey calls getAid directly and needs a
     * non-null entity.
     */
    @Override
    public Long getKey(TagModel entity) {
        if (entity != null) {
            return entity.getAid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TagModel entity) {
        return entity.getAid() != null;
    }

    /**
     * Returns every TagModel whose DID equals did. The query is built once under the DAO's lock
     * with a placeholder from Properties.Did.eq(null); each call then takes forCurrentThread,
     * greenDAO's per-thread copy, and sets parameter 0 to did, so calls on different threads don't
     * overwrite each other's parameter.
     */
    public List<TagModel> _queryDraftEntity_Tags(Long did) {
        synchronized (this) {
            if (draftEntity_TagsQuery == null) {
                QueryBuilder<TagModel> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Did.eq(null));
                draftEntity_TagsQuery = queryBuilder.build();
            }
        }
        Query<TagModel> query = draftEntity_TagsQuery.forCurrentThread();
        query.setParameter(0, did);
        return query.list();
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Created lazily by _queryDraftEntity_Tags and reused for every later call.
     */
    private Query<TagModel> draftEntity_TagsQuery;

    /**
     * Column metadata: ordinal, Java type, field name, primary-key flag and column name. Ordinals
     * 0 to 10 are the offsets readEntity adds and one less than the bindValues slots; query
     * conditions such as Did.eq are built from these.
     */
    public static class Properties {
        public final static Property Aid = new Property(0, Long.class, "aid", true, "_id");
        public final static Property Did = new Property(1, Long.class, "did", false, "DID");
        public final static Property Id = new Property(2, String.class, "id", false, "ID");
        public final static Property Status = new Property(3, String.class, "status", false, "STATUS");
        public final static Property LabelNo = new Property(4, String.class, "labelNo", false, "LABEL_NO");
        public final static Property LabelName = new Property(5, String.class, "labelName", false, "LABEL_NAME");
        public final static Property Weight = new Property(6, String.class, "weight", false, "WEIGHT");
        public final static Property CreateUserCode = new Property(7, String.class, "createUserCode", false, "CREATE_USER_CODE");
        public final static Property GmtCreate = new Property(8, String.class, "gmtCreate", false, "GMT_CREATE");
        public final static Property GmtModified = new Property(9, String.class, "gmtModified", false, "GMT_MODIFIED");
        public final static Property IsSelected = new Property(10, boolean.class, "isSelected", false, "IS_SELECTED");
    }

}
