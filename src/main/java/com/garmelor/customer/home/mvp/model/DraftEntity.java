/*
 * greenDAO entity whose six scalar fields are the columns of DRAFT_ENTITY. The tag and picture
 * lists are filled lazily by querying other DAOs through the session that
 * DraftEntityDao.attachEntity sets. After the first load a list stays cached on the object, so
 * later database changes are missed until the list is set to null.
 */
package com.garmelor.customer.home.mvp.model;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToMany;
import org.greenrobot.greendao.annotation.Transient;

import java.util.List;

/**
 * A locally saved draft of an article or (type 2) a video. Tags and article pictures are rows of
 * their own tables pointing back at the draft's id.
 */
@Entity
public class DraftEntity {

    /**
     * Null until the draft is inserted; DraftEntityDao.updateKeyAfterInsert writes the SQLite row
     * id back here.
     */
    @Id(autoincrement = true)
    private Long id;
    private int type;
    private String title;
    private String cover;
    private String videoPath;
    /**
     * Primitive, so a new draft stores 0 unless this is set.
     */
    private long createTime;

    /**
     * Rows of TagModel whose did column equals this draft's id, loaded through
     * TagModelDao._queryDraftEntity_Tags.
     */
    @ToMany(referencedJoinProperty = "did")
    private List<TagModel> tags;

    /**
     * Rows of ImagesAndDescriptionEntity whose didImageAndDescription equals this draft's id.
     */
    @ToMany(referencedJoinProperty = "didImageAndDescription")
    private List<ImagesAndDescriptionEntity> imagesAndDescription;

    /**
     * Swipe state of the row in the draft list; not stored.
     */
    @Transient
    private boolean isOpen;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * DraftEntityDao.readEntity calls this with the column values in table order. The relation
     * lists stay null until first requested.
     */
    public DraftEntity(Long id, int type, String title, String cover, String videoPath,
                       long createTime) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.cover = cover;
        this.videoPath = videoPath;
        this.createTime = createTime;
    }

    /**
     * A draft built here has a null id, so inserting it lets SQLite assign one.
     */
    public DraftEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return this.cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getVideoPath() {
        return this.videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Starts false on every object read from the database, because readEntity never sets it.
     */
    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<TagModel> getTags() {
        if (tags == null) {
            final DaoSession daoSession = this.daoSession;
            // A draft that was built in code and never inserted or loaded has no session and
            // throws here, unless its list was set first with setTags.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TagModelDao targetDao = daoSession.getTagModelDao();
            // The query runs outside the lock.
            List<TagModel> tagsNew = targetDao._queryDraftEntity_Tags(id);
            // If two threads race past the null check, both query, but only the first result is
            // stored; the other thread's result is discarded and it returns the stored list.
            synchronized (this) {
                if (tags == null) {
                    tags = tagsNew;
                }
            }
        }
        return tags;
    }

    /**
     * Setting null clears the cache so the next getTags queries again. A non-null list is returned
     * as it is and is never written to the database.
     */
    public void setTags(List<TagModel> tags) {
        this.tags = tags;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<ImagesAndDescriptionEntity> getImagesAndDescription() {
        if (imagesAndDescription == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // Same rule as for tags: without a session, and with no list set, this throws.
                throw new DaoException("Entity is detached from DAO context");
            }
            ImagesAndDescriptionEntityDao targetDao = daoSession.getImagesAndDescriptionEntityDao();
            List<ImagesAndDescriptionEntity> imagesAndDescriptionNew =
                    targetDao._queryDraftEntity_ImagesAndDescription(id);
            // Same double check as for tags: the first stored result wins.
            synchronized (this) {
                if (imagesAndDescription == null) {
                    imagesAndDescription = imagesAndDescriptionNew;
                }
            }
        }
        return imagesAndDescription;
    }

    /**
     * Setting null makes the next getter query again.
     */
    public void setImagesAndDescription(List<ImagesAndDescriptionEntity> imagesAndDescription) {
        this.imagesAndDescription = imagesAndDescription;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // DraftEntityDao.attachEntity sets this whenever greenDAO attaches the draft.
        this.daoSession = daoSession;
    }
}
