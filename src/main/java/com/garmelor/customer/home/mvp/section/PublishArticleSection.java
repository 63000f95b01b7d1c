/*
 * Builds the publish screen for an article or a forum post, then either hands the result to the
 * presenter for publishing or stores it as a local draft. Picking a cover or images starts their
 * upload at once through one UploadManager. Its callbacks find the matching ImageModel by local
 * path and store progress and the remote URL on it. publish() proceeds only once the cover and
 * every image have a remote path. A draft opened by id is loaded through the presenter and
 * replayed through the same cover and image paths, and its tags are matched by labelNo when
 * getTags returns.
 */
package com.garmelor.customer.home.mvp.section;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hwangjr.rxbus.RxBus;
import com.jakewharton.rxbinding2.view.RxView;
import com.garmelor.basecore.event.RxEvent;
import com.garmelor.basecore.grobal.Config;
import com.garmelor.basecore.http.BaseBean;
import com.garmelor.basecore.http.upload.UploadManager;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.application.SongCheApp;
import com.garmelor.customer.home.adapter.TouristForumTagAdapterV2;
import com.garmelor.customer.home.adapter.UploadImageAdapter;
import com.garmelor.customer.home.mvp.model.ArticleModel;
import com.garmelor.customer.home.mvp.model.DraftEntity;
import com.garmelor.customer.home.mvp.model.ImagesAndDescriptionEntity;
import com.garmelor.customer.home.mvp.model.TagBean;
import com.garmelor.customer.home.mvp.model.TagModel;
import com.garmelor.customer.home.mvp.presenter.PublishArticlePresenter;
import com.garmelor.customer.home.mvp.ui.PublishArticleActivity;
import com.garmelor.customer.home.mvp.view.PublishArticleView;
import com.garmelor.customer.model.RxCategoryModel;
import com.garmelor.customer.use_car.mvp.model.ImageModel;
import com.garmelor.customer.util.ImageChooser;
import com.garmelor.customer.util.ServiceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布文章：宋车圈 (article) or, with "isTF", 车主论坛 (forum post, with tags). The article is its
 * text followed by its images; the cover and the images upload as soon as they are picked. Drafts
 * keep the local files.
 */
public class PublishArticleSection extends BaseSection<PublishArticlePresenter> implements PublishArticleView {

    /**
     * Request flags passed to ImageChooser.pickPhoto and handed back in onResultPicker; they tell
     * the cover pick apart from the images pick.
     */
    private static final int FLAG_IMAGES = 1;
    private static final int FLAG_COVER = 2;
    /**
     * Values that toDraft stores as the draft type, one per screen mode.
     */
    private static final int TYPE_ARTICLE = 1;
    private static final int TYPE_TOURIST_FORUM = 3;

    private PublishArticleActivity mSource;
    private boolean isTF;
    /**
     * Stays -1 for a new article. Any other value is the id of the draft to load in onCreate and
     * to carry into the saved entity.
     */
    private long draftId;

    private EditText etTitle;
    private EditText etContent;
    private ImageView ivCover;
    private UploadImageAdapter mImageAdapter;
    private TouristForumTagAdapterV2 mTagAdapter;
    private ImageChooser imageChooser;
    private UploadManager uploadManager;

    /**
     * Local file of the cover. It is set only through setCover, which also clears coverRemotePath.
     */
    private String coverPath;
    /**
     * URL returned by coverPath's upload; publish() waits until it is set.
     */
    private String coverRemotePath;
    /**
     * Pixel size read from the file header in setCover and sent with the cover on publish; it is
     * -1 when the file can't be decoded.
     */
    private int coverWidth;
    private int coverHeight;
    /**
     * Tags of the opened draft, selected once the tags have loaded.
     */
    private List<TagModel> draftTags;

    /**
     * Extras are read here, so isTF and draftId are fixed before any lifecycle callback runs. The
     * cast requires the host to be a PublishArticleActivity.
     */
    public PublishArticleSection(Object source) {
        super(source);
        mSource = (PublishArticleActivity) source;
        isTF = getIntent().getBooleanExtra("isTF", false);
        draftId = getIntent().getLongExtra("id", -1);
    }

    @Override
    public PublishArticlePresenter onCreatePresenter() {
        return new PublishArticlePresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The draft is read through the app's DaoSession and comes back in onQueryDraftSuccess or
        // onQueryDraftFailed.
        if (draftId != -1) {
            // 从草稿过来的
            mPresenter.getDraft(((SongCheApp) mSource.getApplication()).getDaoSession(), draftId);
        }
        // Only forum posts have tags. For articles mTagAdapter stays null, and every tag helper
        // treats that as no tags.
        if (isTF) {
            mPresenter.getTags();
        }
    }

    @Override
    protected void initViews() {
        etTitle = findView(R.id.et_title);
        etContent = findView(R.id.et_content);
        ivCover = findView(R.id.iv_cover);
        imageChooser = new ImageChooser(mSource, isTF);

        // The last cell adds images.
        List<ImageModel> images = new ArrayList<>();
        ImageModel add = new ImageModel();
        add.type = ImageModel.TYPE_ADD;
        images.add(add);
        // The list handed over already holds the add cell, so later inserts go before its index.
        mImageAdapter = new UploadImageAdapter(images, Config.TakePhotoConfig.maxImageCount);
        RecyclerView rvImages = findView(R.id.rv_images);
        rvImages.setLayoutManager(new GridLayoutManager(mSource, 3));
        rvImages.setAdapter(mImageAdapter);

        RecyclerView rvTags = findView(R.id.rv_tags);
        if (isTF) {
            mTagAdapter = new TouristForumTagAdapterV2(null);
            rvTags.setLayoutManager(new LinearLayoutManager(mSource, RecyclerView.HORIZONTAL, false));
            rvTags.setAdapter(mTagAdapter);
            rvTags.setVisibility(View.VISIBLE);
        }

        // One manager serves the cover and every image; its callbacks tell them apart only by
        // local path.
        uploadManager = new UploadManager(this).setUploadingListener(new UploadManager.UploadingListener() {
            @Override
            public void onUpdate(String path, long total, long progress) {
                ImageModel model = findImage(path);
                if (model != null) {
                    // Whole percent, computed in long before the cast: 512 of 2048 bytes gives
                    // 51200 / 2048 = 25.
                    model.progress = (int) (progress * 100 / total);
                    mImageAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onResult(String path, String result) {
                // Matches only the current cover, so a result for a cover that has since been
                // replaced is dropped. There is no else, so a file used both as cover and as image
                // updates both.
                if (path.equals(coverPath)) {
                    coverRemotePath = result;
                }
                ImageModel model = findImage(path);
                if (model != null) {
                    model.progress = 100;
                    model.remotePath = result;
                    mImageAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(String path, String message) {
                // A failed cover is not marked anywhere; publish() starts it again because
                // coverRemotePath is still empty.
                ImageModel model = findImage(path);
                if (model != null) {
                    // A failed image shows retry; a tap on it uploads it again.
                    model.progress = -1;
                    mImageAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void initEvents() {
        // throttleFirst keeps the first tap and drops the rest within the Config debounce window;
        // addDisposable holds the subscription.
        addDisposable(RxView.clicks(ivCover).throttleFirst(Config.Debounce.During, Config.Debounce.Unit)
                .subscribe(o -> imageChooser.pickPhoto(FLAG_COVER, 1, true)));

        mImageAdapter.setOnItemClickListener((adapter, view, position) -> {
            ImageModel model = mImageAdapter.getData().get(position);
            if (model.type == ImageModel.TYPE_ADD) {
                // Free slots are the max minus the images, not counting the add cell. With a max
                // of 9 and four images, size is 5 and left is 5.
                int left = Config.TakePhotoConfig.maxImageCount - (mImageAdapter.getData().size() - 1);
                if (left > 0) {
                    imageChooser.pickPhoto(FLAG_IMAGES, left, false);
                } else {
                    Toasty.info(mSource, String.format(mSource.getResources().getString(R.string.max_image_tip),
                            Config.TakePhotoConfig.maxImageCount));
                }
            } else if (model.progress == -1) {
                model.progress = 0;
                mImageAdapter.notifyItemChanged(position);
                uploadManager.add(model.src).upload();
            }
        });
        mImageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_delete) {
                // Removed by local path, the same key addImages gave the manager, before the cell
                // itself goes.
                uploadManager.remove(mImageAdapter.getData().get(position).src);
                mImageAdapter.remove(position);
            }
        });

        if (mTagAdapter != null) {
            mTagAdapter.setOnItemClickListener((adapter, view, position) -> {
                TagModel tag = mTagAdapter.getData().get(position);
                // Any number of tags may be selected. Publishing sends the labelNo of each one,
                // and a draft keeps the objects.
                tag.setSelected(!tag.isSelected());
                mTagAdapter.notifyItemChanged(position);
            });
        }

        addDisposable(RxView.clicks(findView(R.id.tv_save_to_draft))
                .throttleFirst(Config.Debounce.During, Config.Debounce.Unit)
                .subscribe(o -> {
                    // Saving needs no login and no finished uploads, since the draft keeps local
                    // paths; the save callbacks end the loading.
                    showLoading();
                    mPresenter.saveToDraft(((SongCheApp) mSource.getApplication()).getDaoSession(), toDraft());
                }));

        addDisposable(RxView.clicks(findView(R.id.tv_confirm_publish))
                .throttleFirst(Config.Debounce.During, Config.Debounce.Unit)
                .subscribe(o -> publish()));
    }

    /**
     * Checks run in this order, and the first one that fails shows a toast and returns: login,
     * title, cover chosen, text or images, cover uploaded, then each image.
     */
    private void publish() {
        if (!ServiceUtil.doUserLogin(getContext())) {
            return;
        }
        String title = etTitle.getText().toString().trim();
        String content = etContent.getText().toString().trim();
        List<ImageModel> images = getImages();
        if (TextUtils.isEmpty(title)) {
            Toasty.info(mSource, "请输入标题");
            return;
        }
        if (TextUtils.isEmpty(coverPath)) {
            Toasty.info(mSource, "请添加封面");
            return;
        }
        // Text alone or images alone are enough; only both empty is refused.
        if (TextUtils.isEmpty(content) && images.isEmpty()) {
            Toasty.info(mSource, "还是说点什么吧？");
            return;
        }
        if (TextUtils.isEmpty(coverRemotePath)) {
            // A cover whose upload failed goes again; one still uploading is left as it is.
            uploadManager.add(coverPath).upload();
            Toasty.info(mSource, "图片上传中，请稍候");
            return;
        }
        // A failed image is reported before a missing URL, so the retry hint wins. Any image still
        // without a remote path blocks publishing.
        for (ImageModel image : images) {
            if (image.progress == -1) {
                Toasty.info(mSource, "有图片上传失败，请点击重试");
                return;
            }
            if (TextUtils.isEmpty(image.remotePath)) {
                Toasty.info(mSource, "图片上传中，请稍候");
                return;
            }
        }

        // The body is one text item when there is text, then one item per image in grid order.
        List<ArticleModel> items = new ArrayList<>();
        if (!TextUtils.isEmpty(content)) {
            ArticleModel text = new ArticleModel();
            text.content = content;
            items.add(text);
        }
        for (ImageModel image : images) {
            ArticleModel picture = new ArticleModel();
            picture.picUrlStr = image.remotePath;
            items.add(picture);
        }
        // Joined by commas: labelNos L1 and L2 give "L1,L2". For articles the list is empty and
        // the join gives "".
        List<String> labelNos = new ArrayList<>();
        for (TagModel tag : getSelectedTags()) {
            labelNos.add(tag.getLabelNo());
        }
        showLoading();
        // isTF picks the fixed category code; onPublishSuccess or onPublishFailed ends the
        // loading.
        mPresenter.publish(isTF, isTF ? "ca100020" : "ca100017", coverRemotePath, coverWidth, coverHeight,
                title, TextUtils.join(",", labelNos), items);
    }

    /**
     * The text is the item without an image, the images follow in order.
     */
    private DraftEntity toDraft() {
        // Only an opened draft carries its id into the entity; a new one leaves the id unset.
        DraftEntity draft = new DraftEntity();
        if (draftId != -1) {
            draft.setId(draftId);
        }
        draft.setType(isTF ? TYPE_TOURIST_FORUM : TYPE_ARTICLE);
        draft.setTitle(etTitle.getText().toString().trim());
        // The local cover path is saved, not the URL, so reopening the draft uploads the cover
        // again through setCover.
        draft.setCover(coverPath);
        List<ImagesAndDescriptionEntity> items = new ArrayList<>();
        // The text item is always first and always present, even when empty, and unlike the title
        // it is not trimmed.
        ImagesAndDescriptionEntity text = new ImagesAndDescriptionEntity();
        text.setDescription(etContent.getText().toString());
        items.add(text);
        for (ImageModel image : getImages()) {
            ImagesAndDescriptionEntity picture = new ImagesAndDescriptionEntity();
            // Only local paths are saved; onQueryDraftSuccess sends them through addImages, which
            // uploads them again.
            picture.setImage(image.src);
            items.add(picture);
        }
        draft.setImagesAndDescription(items);
        // Stores the TagModel objects themselves; on reload only their labelNo is compared with
        // the fetched tags.
        draft.setTags(getSelectedTags());
        return draft;
    }

    /**
     * Returns a new list of the grid cells minus the add cell, in display order; it is empty when
     * only the add cell is left.
     */
    private List<ImageModel> getImages() {
        List<ImageModel> images = new ArrayList<>();
        for (ImageModel model : mImageAdapter.getData()) {
            if (model.type != ImageModel.TYPE_ADD) {
                images.add(model);
            }
        }
        return images;
    }

    /**
     * Never null: returns an empty list when nothing is selected or when there is no tag adapter.
     */
    private List<TagModel> getSelectedTags() {
        List<TagModel> tags = new ArrayList<>();
        if (mTagAdapter != null) {
            for (TagModel tag : mTagAdapter.getData()) {
                if (tag.isSelected()) {
                    tags.add(tag);
                }
            }
        }
        return tags;
    }

    /**
     * Linear search by local path, where the first match wins; path must not be null.
     */
    private ImageModel findImage(String path) {
        for (ImageModel model : mImageAdapter.getData()) {
            if (path.equals(model.src)) {
                return model;
            }
        }
        return null;
    }

    /**
     * Clearing coverRemotePath makes publish() wait for this file's upload. inJustDecodeBounds
     * reads only the header, so the size is known without loading the bitmap.
     */
    private void setCover(String path) {
        coverPath = path;
        coverRemotePath = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        coverWidth = options.outWidth;
        coverHeight = options.outHeight;
        Glide.with(mSource).load(path).apply(new RequestOptions().centerCrop()).into(ivCover);
        uploadManager.add(path).upload();
    }

    /**
     * New images go before the add cell and start uploading; ones already there are left out.
     */
    private void addImages(List<String> paths) {
        // Each path is checked against the list as it grows, so a path repeated within one batch
        // is caught too.
        for (String path : paths) {
            if (findImage(path) != null) {
                Toasty.info(mSource, mSource.getResources().getString(R.string.add_image_repeat));
                continue;
            }
            ImageModel model = new ImageModel();
            model.type = ImageModel.TYPE_IMAGE;
            model.src = path;
            // Inserting at size-1 keeps the add cell last: with two images and the add cell, size
            // is 3 and the new image goes to index 2.
            mImageAdapter.getData().add(mImageAdapter.getData().size() - 1, model);
            uploadManager.add(path);
        }
        // The list was changed directly, so one refresh covers the whole batch, and one upload()
        // starts every queued path.
        mImageAdapter.notifyDataSetChanged();
        uploadManager.upload();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        imageChooser.onActivityResult(requestCode, resultCode, data, new ImageChooser.OnResult() {
            @Override
            public void onResultCamera(int flag, ImageModel imageResult) {
            }

            @Override
            public void onResultPicker(int flag, List<ImageModel> imageList) {
                // A null or empty pick changes nothing.
                if (imageList == null || imageList.isEmpty()) {
                    return;
                }
                // Only the first picked file becomes the cover.
                if (flag == FLAG_COVER) {
                    setCover(imageList.get(0).src);
                } else {
                    List<String> paths = new ArrayList<>();
                    for (ImageModel image : imageList) {
                        paths.add(image.src);
                    }
                    addImages(paths);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        imageChooser.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Replays the draft through setCover and addImages, the same paths a fresh pick takes, so the
     * cover and images upload again.
     */
    @Override
    public void onQueryDraftSuccess(DraftEntity draft) {
        etTitle.setText(draft.getTitle());
        if (!TextUtils.isEmpty(draft.getCover())) {
            setCover(draft.getCover());
        }
        List<String> paths = new ArrayList<>();
        for (ImagesAndDescriptionEntity item : draft.getImagesAndDescription()) {
            // Items without an image carry the text; if there are several, the last one wins.
            if (TextUtils.isEmpty(item.getImage())) {
                etContent.setText(item.getDescription());
            } else {
                paths.add(item.getImage());
            }
        }
        addImages(paths);
        // Only stored here; getTagsSuccess applies it when the tag list arrives.
        draftTags = draft.getTags();
    }

    @Override
    public void onQueryDraftFailed(String errorMsg) {
        Toasty.error(mSource, errorMsg);
    }

    @Override
    public void onSaveToDraftSuccess(long id) {
        hideLoading();
        ToastUtils.showShort("已保存至草稿箱！");
        // Reports RESULT_OK to the caller before closing; the new id is not used here.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onSaveToDraftFailed(String errorMsg) {
        hideLoading();
        Toasty.error(mSource, errorMsg);
    }

    @Override
    public void onPublishSuccess(BaseBean response, boolean isTf) {
        hideLoading();
        ToastUtils.showShort("发布成功！");
        // The event name is chosen by the isTf passed back with the result, not by the field.
        RxBus.get().post(new RxEvent(isTf ? "refresh_tourist_forum" : "refresh_songche_circle",
                new RxCategoryModel(null)));
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onPublishFailed(String errorMsg) {
        hideLoading();
        Toasty.error(mSource, errorMsg);
    }

    @Override
    public void getTagsSuccess(TagBean tagBean) {
        // Null data leaves the current list as it is.
        if (tagBean.data == null) {
            return;
        }
        // mTagAdapter exists here because getTags is requested only when isTF. Fetched tags are
        // matched to draft tags by labelNo, not by object, so a draft tag L2 selects the fetched
        // tag L2. Draft tags the server no longer lists are not shown.
        if (draftTags != null) {
            for (TagModel tag : tagBean.data) {
                for (TagModel draftTag : draftTags) {
                    if (TextUtils.equals(tag.getLabelNo(), draftTag.getLabelNo())) {
                        tag.setSelected(true);
                    }
                }
            }
        }
        // Replaces the whole list, with each item's selection already set.
        mTagAdapter.setNewData(tagBean.data);
    }

    @Override
    public void getTagsFailed(String errorMsg) {
        Toasty.error(mSource, errorMsg);
    }
}
