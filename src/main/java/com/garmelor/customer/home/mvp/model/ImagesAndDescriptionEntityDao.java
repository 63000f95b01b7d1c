/*
 * Moves ImagesAndDescriptionEntity objects to and from their table for greenDAO, keeping one
 * column order across schema, binding, cursor reading and Properties. It also provides the query
 * DraftEntity uses to fetch a draft's pictures. That query is built once, lazily and under the
 * DAO's lock, with a placeholder parameter; each call then binds the draft id on a per-thread
 * copy. Unlike DraftEntityDao it keeps no session, because its entities resolve no relations.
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
 * greenDAO access object for ImagesAndDescriptionEntity, keyed by the auto-increment id column.
 */
public class ImagesAndDescriptionEntityDao extends AbstractDao<ImagesAndDescriptionEntity, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "IMAGES_AND_DESCRIPTION_ENTITY";

    public ImagesAndDescriptionEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session goes only to the base class; this DAO keeps none of its own.
     */
    public ImagesAndDescriptionEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * DID_IMAGE_AND_DESCRIPTION has neither NOT NULL nor a foreign key, so a picture row can exist
     * without a draft or outlive its draft.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"IMAGES_AND_DESCRIPTION_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"DID_IMAGE_AND_DESCRIPTION\" INTEGER," +
                "\"IMAGE\" TEXT," +
                "\"DESCRIPTION\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMAGES_AND_DESCRIPTION_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ImagesAndDescriptionEntity entity) {
        // Cleared first because each null field skips its bind; without this, the last entity's
        // value would remain at that index.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves index 1 NULL, so SQLite picks the next id.
            stmt.bindLong(1, id);
        }

        Long didImageAndDescription = entity.getDidImageAndDescription();
        if (didImageAndDescription != null) {
            // A null draft link is stored as SQL NULL.
            stmt.bindLong(2, didImageAndDescription);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(3, image);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ImagesAndDescriptionEntity entity) {
        // Must bind exactly as the DatabaseStatement overload does.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long didImageAndDescription = entity.getDidImageAndDescription();
        if (didImageAndDescription != null) {
            stmt.bindLong(2, didImageAndDescription);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(3, image);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 from the given offset is _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ImagesAndDescriptionEntity readEntity(Cursor cursor, int offset) {
        // All four columns are nullable, so each one is checked with isNull before it is read.
        ImagesAndDescriptionEntity entity = new ImagesAndDescriptionEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ImagesAndDescriptionEntity entity, int offset) {
        // Refills an existing object in the same column order as the constructor.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDidImageAndDescription(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setImage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(ImagesAndDescriptionEntity entity, long rowId) {
        // rowId equals _id, the INTEGER PRIMARY KEY of the new row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ImagesAndDescriptionEntity entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ImagesAndDescriptionEntity entity) {
        // Throws on a null entity; a null id means the row has not been stored.
        return entity.getId() != null;
    }

    /**
     * Returns the pictures whose didImageAndDescription equals the given draft id.
     */
    public List<ImagesAndDescriptionEntity> _queryDraftEntity_ImagesAndDescription(Long didImageAndDescription) {
        // Locking on the DAO makes racing first calls build the shared query only once.
        synchronized (this) {
            if (draftEntity_ImagesAndDescriptionQuery == null) {
                QueryBuilder<ImagesAndDescriptionEntity> queryBuilder = queryBuilder();
                // eq(null) only creates parameter 0; the real value is bound by setParameter
                // below.
                queryBuilder.where(Properties.DidImageAndDescription.eq(null));
                draftEntity_ImagesAndDescriptionQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setting the parameter cannot disturb
        // another thread's list() on the shared query.
        Query<ImagesAndDescriptionEntity> query = draftEntity_ImagesAndDescriptionQuery.forCurrentThread();
        // Example: draft id 7 binds 7, and list() returns every row whose
        // DID_IMAGE_AND_DESCRIPTION is 7; the query sets no order.
        query.setParameter(0, didImageAndDescription);
        return query.list();
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // The entity has setters, so greenDAO may write into it, as updateKeyAfterInsert does.
        return true;
    }

    /**
     * Built on first use and reused for every later call.
     */
    private Query<ImagesAndDescriptionEntity> draftEntity_ImagesAndDescriptionQuery;

    /**
     * Ordinals are the cursor offsets and the bind indexes minus one; the draft query filters on
     * DidImageAndDescription.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DidImageAndDescription = new Property(1, Long.class, "didImageAndDescription", false, "DID_IMAGE_AND_DESCRIPTION");
        public final static Property Image = new Property(2, String.class, "image", false, "IMAGE");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
    }

}
