/*
 * Builds the session's four DAOs from a master's map of per-DAO configurations. Each configuration
 * is cloned and given its own identity scope before a DAO is built on it, and the DAO is then
 * registered under its entity class so that the base session's generic calls reach it.
 * DraftEntityDao receives this session and passes it to every draft it attaches, so a draft's
 * relation getters query through getTagModelDao and getImagesAndDescriptionEntityDao.
 */
package com.garmelor.customer.home.mvp.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one DAO per entity, each with its own copy of the master's configuration and an identity
 * scope of the given type.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig draftEntityDaoConfig;
    private final DaoConfig imagesAndDescriptionEntityDaoConfig;
    private final DaoConfig keywordEntityDaoConfig;
    private final DaoConfig tagModelDaoConfig;

    private final DraftEntityDao draftEntityDao;
    private final ImagesAndDescriptionEntityDao imagesAndDescriptionEntityDao;
    private final KeywordEntityDao keywordEntityDao;
    private final TagModelDao tagModelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // daoConfigMap must hold an entry for each of the four DAO classes; a missing one throws
        // NullPointerException at clone.
        draftEntityDaoConfig = daoConfigMap.get(DraftEntityDao.class).clone();
        // The clone comes first so the identity scope exists only in this session's copy and not
        // in the map shared with other sessions.
        draftEntityDaoConfig.initIdentityScope(type);

        imagesAndDescriptionEntityDaoConfig = daoConfigMap.get(ImagesAndDescriptionEntityDao.class).clone();
        imagesAndDescriptionEntityDaoConfig.initIdentityScope(type);

        keywordEntityDaoConfig = daoConfigMap.get(KeywordEntityDao.class).clone();
        keywordEntityDaoConfig.initIdentityScope(type);

        tagModelDaoConfig = daoConfigMap.get(TagModelDao.class).clone();
        tagModelDaoConfig.initIdentityScope(type);

        // The configurations must be ready before the DAOs are built on them. Each DAO is passed
        // this session.
        draftEntityDao = new DraftEntityDao(draftEntityDaoConfig, this);
        imagesAndDescriptionEntityDao = new ImagesAndDescriptionEntityDao(imagesAndDescriptionEntityDaoConfig, this);
        keywordEntityDao = new KeywordEntityDao(keywordEntityDaoConfig, this);
        tagModelDao = new TagModelDao(tagModelDaoConfig, this);

        // Registering by entity class is how AbstractDaoSession's generic insert, load and query
        // methods find the right DAO.
        registerDao(DraftEntity.class, draftEntityDao);
        registerDao(ImagesAndDescriptionEntity.class, imagesAndDescriptionEntityDao);
        registerDao(KeywordEntity.class, keywordEntityDao);
        registerDao(TagModel.class, tagModelDao);
    }

    public DraftEntityDao getDraftEntityDao() {
        return draftEntityDao;
    }

    /**
     * DraftEntity calls this to load a draft's pictures.
     */
    public ImagesAndDescriptionEntityDao getImagesAndDescriptionEntityDao() {
        return imagesAndDescriptionEntityDao;
    }

    public KeywordEntityDao getKeywordEntityDao() {
        return keywordEntityDao;
    }

    /**
     * DraftEntity calls this to load a draft's tags.
     */
    public TagModelDao getTagModelDao() {
        return tagModelDao;
    }

}
