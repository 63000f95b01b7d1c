/*
 * Handles an article editor's two paths: publishing to the server and keeping drafts in a local
 * database. getTags and publish are network calls registered with addDisposable, and their
 * callbacks report to the PublishArticleView. saveToDraft and getDraft run synchronously on the
 * given DaoSession. A draft row is stored with two child tables, image-and-description entries and
 * tags, linked to it by the draft id. saveToDraft rewrites the children on each save, and getDraft
 * reassembles the draft from all three tables.
 */
package com.garmelor.customer.home.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.garmelor.basecore.event.RxEvent;
import com.garmelor.basecore.http.BaseBean;
import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.home.mvp.model.ArticleModel;
import com.garmelor.customer.home.mvp.model.DaoSession;
import com.garmelor.customer.home.mvp.model.DraftEntity;
import com.garmelor.customer.home.mvp.model.DraftEntityDao;
import com.garmelor.customer.home.mvp.model.ImagesAndDescriptionEntity;
import com.garmelor.customer.home.mvp.model.ImagesAndDescriptionEntityDao;
import com.garmelor.customer.home.mvp.model.TagBean;
import com.garmelor.customer.home.mvp.model.TagModel;
import com.garmelor.customer.home.mvp.model.TagModelDao;
import com.garmelor.customer.home.mvp.view.PublishArticleView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishArticlePresenter extends BasePresenter<PublishArticleView> {


    public PublishArticlePresenter(PublishArticleView mView) {
        super(mView);
    }

    public void getTags() {
        HashMap<String, Object> params = new HashMap<>();
        ServiceApi apiServer = RetrofitUtil.create(ServiceApi.class);
        addDisposable(apiServer.getTags(params), new ICallBack<TagBean>() {
            @Override
            public void onSuccess(TagBean bean) {
                mView.getTagsSuccess(bean);
            }

            @Override
            public void onFail(String errorMessage) {
                mView.getTagsFailed(errorMessage);
            }
        });
    }



    /**
     * isTf is not sent and is only echoed back to onPublishSuccess. Cover size goes as boxed ints.
     * The label string is added only when TextUtils.isEmpty is false, so a null or empty label
     * leaves the key out.
     */
    public void publish(final boolean isTf, String categoryNo, String coverPic, int coverWidth, int coverHeight, String title,String labelNoStr, List<ArticleModel> articleItemList) {
        Map<String, Object> params = new HashMap<>();
        params.put("categoryNo", categoryNo);
        params.put("title", title);
        params.put("coverPic", coverPic);
        params.put("coverHeight", coverHeight);
        params.put("coverWidth", coverWidth);
        if(!TextUtils.isEmpty(labelNoStr)){
            params.put("labelNoStr",labelNoStr);
        }
        // The article items are sent as one JSON string built by Gson, not as nested objects.
        params.put("articleItemList", new Gson().toJson(articleItemList));
        ServiceApi api = RetrofitUtil.create(ServiceApi.class);
        addDisposable(api.publishArticle(params), new ICallBack() {
            @Override
            public void onSuccess(BaseBean bean) {
                mView.onPublishSuccess(bean,isTf);
                // After the view is told of success, an RxEvent tagged "refresh_statistic" is
                // posted on the RxBus for its subscribers. Failures post nothing.
                RxBus.get().post(new RxEvent("refresh_statistic"));
            }

            @Override
            public void onFail(String message) {
                mView.onPublishFailed(message);
            }
        });
    }

    public void saveToDraft(DaoSession daoSession, DraftEntity draftEntity) {
        // The draft row is written first because its returned id is the foreign key for both child
        // tables. The create time is reset to now on every save.
        draftEntity.setCreateTime(System.currentTimeMillis());
        Long id = daoSession.getDraftEntityDao().insertOrReplace(draftEntity);

        ImagesAndDescriptionEntityDao descriptionEntityDao = daoSession.getImagesAndDescriptionEntityDao();
        // Child rows already linked to this id are deleted before the current ones are inserted,
        // so re-saving a draft with fewer images leaves no stale rows. getImagesAndDescription
        // must not return null here, since the insert loop iterates it directly.
        List<ImagesAndDescriptionEntity> entities = descriptionEntityDao.queryBuilder()
                .where(ImagesAndDescriptionEntityDao.Properties.DidImageAndDescription.eq(id)).list();
        for (ImagesAndDescriptionEntity entity : entities) {
            descriptionEntityDao.deleteByKey(entity.getId());
        }

        for (ImagesAndDescriptionEntity entity : draftEntity.getImagesAndDescription()) {
            entity.setDidImageAndDescription(id);
            daoSession.getImagesAndDescriptionEntityDao().insertOrReplace(entity);
        }

        TagModelDao tagModelDao = daoSession.getTagModelDao();
        // Tags are replaced the same way: old ones are deleted by their aid key, and new ones are
        // re-linked through Did.
        List<TagModel> tagModels = tagModelDao.queryBuilder().
                where(TagModelDao.Properties.Did.eq(id)).list();
        for (TagModel model : tagModels) {
            tagModelDao.deleteByKey(model.getAid());
        }

        List<TagModel> tagModelList = draftEntity.getTags();
        // Unlike the image list, a null or empty tag list is allowed and just leaves the draft
        // without tags.
        if (tagModelList != null && tagModelList.size() > 0) {
            for (TagModel model : tagModelList) {
                model.setDid(id);
                daoSession.getTagModelDao().insertOrReplace(model);
            }
        }

        // Success is reported only after all child rows are written. An id of 0 is treated as a
        // failed save.
        if (id != 0L) {
            mView.onSaveToDraftSuccess(id);
        } else {
            mView.onSaveToDraftFailed("保存失败！");
        }
    }

    public void getDraft(DaoSession daoSession, Long id) {
        // A null id is rejected before any query, with a message to the view.
        if (id == null) {
            mView.onQueryDraftFailed("id不能为空！");
            return;
        }
        DraftEntity entity = daoSession.getDraftEntityDao().
                queryBuilder().where(DraftEntityDao.Properties.Id.eq(id)).unique();

        // The child lists are loaded from their own tables by the draft id and set on the entity
        // before it is handed to the view.
        if (entity != null) {
            entity.setImagesAndDescription(daoSession.getImagesAndDescriptionEntityDao().
                    queryBuilder().where(ImagesAndDescriptionEntityDao.Properties.
                            DidImageAndDescription.eq(id)).
                    list());

            entity.setTags(daoSession.getTagModelDao().queryBuilder().where(TagModelDao.Properties.Did.eq(id)).list());
            mView.onQueryDraftSuccess(entity);
        } else {
            mView.onQueryDraftFailed("没有找到这条草稿信息！");
        }
    }


}
