/*
 * Runs the comment screen for one published item: it pages comments into a list, lets the user
 * follow authors, like comments, open replies, copy or report a comment, and post a new comment
 * with up to three images. The item number and the caller's list position come from the launching
 * intent; the presenter answers through the view callbacks here. Like and follow taps change the
 * list first and are undone in the failure callbacks. Images begin uploading as soon as they are
 * picked, and a comment can be sent only after every image has a remote path. Each successful load
 * is broadcast on the bus so other screens can update their comment counts.
 */
package com.garmelor.customer.home.mvp.section;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.jakewharton.rxbinding2.view.RxView;
import com.lxj.xpopup.XPopup;
import com.garmelor.basecore.event.RxEvent;
import com.garmelor.basecore.grobal.Config;
import com.garmelor.basecore.http.BaseBean;
import com.garmelor.basecore.http.upload.UploadManager;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.util.ClipboardUtils;
import com.garmelor.basecore.util.KeyboardUtil;
import com.garmelor.basecore.widget.divider.LinearDivider;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.home.adapter.CommentAdapter;
import com.garmelor.customer.home.adapter.SmallImageAdapter;
import com.garmelor.customer.home.mvp.model.CommentBean;
import com.garmelor.customer.home.mvp.presenter.CommentListPresenter;
import com.garmelor.customer.home.mvp.ui.CommentListActivity;
import com.garmelor.customer.home.mvp.ui.PhotoViewerActivity;
import com.garmelor.customer.home.mvp.ui.ReplyCommentActivity;
import com.garmelor.customer.home.mvp.ui.ReportActivity;
import com.garmelor.customer.home.mvp.view.CommentListView;
import com.garmelor.customer.model.RxCategoryModel;
import com.garmelor.customer.use_car.mvp.model.ImageModel;
import com.garmelor.customer.util.ImageChooser;
import com.garmelor.customer.util.PageUtil;
import com.garmelor.customer.util.ResolveFieldUtils;
import com.garmelor.customer.util.ServiceUtil;
import com.garmelor.customer.view.CommonBottomPopupView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 评论列表
 */
public class CommentListSection extends BaseSection<CommentListPresenter> implements CommentListView {
    /**
     * Page size for both the first load and each load-more request.
     */
    private final int PAGE_SIZE = 10;
    private CommentAdapter mCommentAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView rvImages;
    private SmallImageAdapter mImageAdapter;
    /**
     * The host activity, cast in the constructor; the cast throws if the section is given any
     * other source.
     */
    private CommentListActivity mSource;
    /**
     * Created on the first pick from the image menu and kept so that activity and permission
     * results can be forwarded to it; it stays null until the user opens that menu.
     */
    private ImageChooser imageChooser;
    private RecyclerView rvComment;
    private EditText etComment;
    /**
     * The popup currently shown; both option menus overwrite it, and the click handlers dismiss
     * whichever one is stored here.
     */
    private XPopup mXPopup;
    private UploadManager uploadManager;
    /**
     * Number of the published item whose comments are shown; it is sent with every load, post and
     * reply request.
     */
    private String publishNo;
    /**
     * Position of this item in the screen that launched it, or -1 when the intent lacks it; it is
     * echoed back in the bus events so the caller can find its row.
     */
    private int fromPosition;

    /**
     * Reads both intent extras here, so they are set before the presenter's first load in
     * onCreate.
     */
    public CommentListSection(Object source) {
        super(source);
        this.mSource = (CommentListActivity)source;
        this.publishNo = this.mSource.getIntent().getStringExtra("publishNo");
        this.fromPosition = this.mSource.getIntent().getIntExtra("fromPosition", -1);
    }

    public CommentListPresenter onCreatePresenter() {
        return new CommentListPresenter(this);
    }

    /**
     * Keeps rows in step with changes made on other screens. "follow" sets the flag on every
     * comment by that user. "starForComment" and "reply" change only the row at the event's
     * position. Flags are stored as the strings "1" and "-1".
     */
    @Subscribe
    public void updateItem(RxEvent<RxCategoryModel> event) {
        // The data is typed as RxCategoryModel, so this test only filters out a null payload.
        if (event.getData() instanceof RxCategoryModel) {
            switch(event.getCode()) {
                case "follow":
                    Iterator iterator = this.mCommentAdapter.getData().iterator();

                    while(iterator.hasNext()) {
                        CommentBean.CommentModel model = (CommentBean.CommentModel)iterator.next();
                        if(model.commentUserNo.equals(event.getData().getFollowUserNo())){
                            model.attenFlag = event.getData().isFollow() ? "1" : "-1";
                        }
                    }
                    this.mCommentAdapter.notifyDataSetChanged();
                    break;
                case "starForComment":
                    // The flag follows isStar, and the count is raised by one in either case. For
                    // example, a count of "4" becomes "5".
                    this.mCommentAdapter.getData().get(event.getData().getPosition()).thumbFlag = event.getData().isStar() ? "1" : "-1";
                    this.mCommentAdapter.getData().get(event.getData().getPosition()).factThumbNum = String.valueOf(ResolveFieldUtils.getInstance().castLong(this.mCommentAdapter.getData().get(event.getData().getPosition()).factThumbNum) + 1L);
                    this.mCommentAdapter.notifyItemChanged(event.getData().getPosition());
                    break;
                case "reply":
                    this.mCommentAdapter.getData().get(event.getData().getPosition()).replyNum = String.valueOf(event.getData().getReplyCount());
                    this.mCommentAdapter.notifyItemChanged(event.getData().getPosition());
            }
        }
    }

    /**
     * The list and the image strip are set up before the refresh layout is looked up, so the
     * adapters exist by the time onCreate triggers the first load.
     */
    protected void initViews() {
        this.setupComment();
        this.setupAddComment();
        this.swipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.swipe_layout);
        this.swipeRefreshLayout.setColorSchemeColors(Color.rgb(57, 132, 255));
    }

    protected void initEvents() {
        // throttleFirst ignores repeat taps within the configured window. Three images is the cap,
        // and the same limit sets how many the picker may return.
        this.addDisposable(RxView.clicks(this.findView(R.id.tv_image_options)).throttleFirst(Config.Debounce.During, Config.Debounce.Unit).subscribe((o) -> {
            if (this.mImageAdapter.getData().size() >= 3) {
                Toasty.info(this.mSource, String.format(this.mSource.getResources().getString(R.string.max_image_tip), Integer.valueOf(3)));
            } else {
                this.showCameraOptionMenu();
            }
        }));
        // The user must be logged in before anything is checked. Text is checked before images, so
        // an empty comment is reported even while uploads are still running.
        this.addDisposable(RxView.clicks(this.findView(R.id.tv_add_comment)).throttleFirst(Config.Debounce.During, Config.Debounce.Unit).subscribe((o) -> {
            if(!ServiceUtil.doUserLogin(getContext())){
                return;
            }
            switch(this.getCommentTextValidateCode()) {
                case -1:
                    ToastUtils.showShort("请输入评论内容！");
                    return;
                case 0:
                    ToastUtils.showShort("评论内容字数太少！");
                    return;
                default:
                    switch(this.checkImageLoadResult()) {
                        case -1:
                            ToastUtils.showShort("有图片上传失败了，请点击重试！");
                            break;
                        case 0:
                            ToastUtils.showShort("请等待图片上传完成~");
                            break;
                        case 1:
                            this.showLoading();
                            // Every image reaches this point with a remote path, because
                            // checkImageLoadResult returned 1.
                            StringBuilder builder = new StringBuilder();
                            Iterator iterator = this.mImageAdapter.getData().iterator();

                            while(iterator.hasNext()) {
                                ImageModel model = (ImageModel)iterator.next();
                                builder.append(model.remotePath);
                                builder.append("##");
                            }

                            // remote paths joined by "##", trailing separator dropped
                            String images = TextUtils.isEmpty(builder) ? "" : builder.substring(0, builder.toString().length() - 2);
                            this.mPresenter.addComment(this.publishNo, images, this.etComment.getText().toString().trim());
                            this.hideLoading();
                    }
            }

        }));
        // A pull gesture reloads from the first page and replaces the list.
        this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                CommentListSection.this.refresh();
            }
        });
    }

    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Progress, result and failure arrive per local path. A result first forces the row to
        // 100% through notifyProgress(src, 1, 1), then stores the remote path on every entry with
        // that path. A failure passes -1, which marks the row as failed.
        this.uploadManager = (new UploadManager(this)).setUploadingListener(new UploadManager.UploadingListener() {
            public void onUpdate(String src, long total, long current) {
                CommentListSection.this.notifyProgress(src, total, current);
            }

            public void onResult(String src, String remotePath) {
                CommentListSection.this.notifyProgress(src, 1L, 1L);
                Iterator iterator = CommentListSection.this.mImageAdapter.getData().iterator();

                while(iterator.hasNext()) {
                    ImageModel model = (ImageModel)iterator.next();
                    if (model.src.equals(src)) {
                        model.remotePath = remotePath;
                    }
                }

            }

            public void onFailed(String src, String message) {
                CommentListSection.this.notifyProgress(src, 1L, -1L);
            }
        });
        // The first page is requested only after the upload manager exists, because an image can
        // be added only after that.
        this.refresh();
    }

    private void setupComment() {
        this.etComment = (EditText) findView(R.id.et_comment);
        this.rvComment = (RecyclerView) findView(R.id.rv_comment);
        // The divider is added only when none exists, so running the setup again does not stack
        // dividers.
        if(this.rvComment.getItemDecorationCount() <= 0){
            this.rvComment.addItemDecoration(new LinearDivider(this.getContext(), LinearLayoutManager.VERTICAL, R.color.color_E5E5E5, 1));
        }

        this.mCommentAdapter = new CommentAdapter(null);
        this.mCommentAdapter.setOnItemClickListener((adapter, view, position) -> {
            this.showOptionMenu(position);
        });
        // Follow and like change the rows at once and then call the presenter; the failure
        // callbacks undo the change.
        this.mCommentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            CommentBean.CommentModel commentModel = this.mCommentAdapter.getData().get(position);
            switch (view.getId()) {
                case R.id.ctv_follow:
                    if(!ServiceUtil.doUserLogin(getContext())){
                        return;
                    }
                    // The follow state is read before the rows are changed, so the request asks
                    // for the opposite state, and every comment by the same user is flipped to
                    // match.
                    boolean attenFlag = ResolveFieldUtils.getInstance().castBoolean(commentModel.attenFlag);
                    this.mPresenter.follow(commentModel.commentUserNo, !attenFlag, position);
                    Iterator iterator = this.mCommentAdapter.getData().iterator();

                    while (iterator.hasNext()) {
                        CommentBean.CommentModel data = (CommentBean.CommentModel) iterator.next();
                        if (commentModel.commentUserNo.equals(data.commentUserNo)) {
                            if (attenFlag) {
                                data.attenFlag = "-1";
                            } else {
                                data.attenFlag = "1";
                            }
                        }
                    }
                    this.mCommentAdapter.notifyDataSetChanged();
                    break;
                case R.id.ctv_replay:
                    Intent intent = new Intent(this.mSource, ReplyCommentActivity.class);
                    intent.putExtra("CommentModel", commentModel);
                    intent.putExtra("publishNo", this.publishNo);
                    intent.putExtra("position", position);
                    long currCount = ResolveFieldUtils.getInstance().castLong(this.mCommentAdapter.getData().get(position).replyNum);
                    intent.putExtra("currCount", currCount);
                    // Request code 48 is matched in onActivityResult, which copies the new reply
                    // count back to this row.
                    this.startActivityForResult(intent, 48);
                    break;
                case R.id.ctv_star:
                    if(!ServiceUtil.doUserLogin(getContext())){
                        return;
                    }
                    // A comment that is already liked is left alone, so one user cannot like the
                    // same comment twice from here.
                    if (ResolveFieldUtils.getInstance().castBoolean(this.mCommentAdapter.getData().get(position).thumbFlag)) {
                        LogUtils.d("如果已经点赞了，这里就不要调用点赞接口了");
                        return;
                    }
                    // The flag and the count change before the request, for example "7" becomes
                    // "8". onLikeCommentFailed sets the flag back and takes the count down by one.
                    this.mCommentAdapter.getData().get(position).thumbFlag = "1";
                    this.mCommentAdapter.getData().get(position).factThumbNum = String.valueOf(ResolveFieldUtils.getInstance().castLong(this.mCommentAdapter.getData().get(position).factThumbNum) + 1L);
                    this.mCommentAdapter.notifyItemChanged(position);
                    this.mPresenter.likeComment(commentModel.commentNo, position);
            }

        });
        this.rvComment.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.mCommentAdapter.bindToRecyclerView(this.rvComment);
        this.mCommentAdapter.setEmptyView(R.layout.common_empty_view);
        // Load-more passes the last sequence number held by the adapter as the cursor, while
        // refresh passes null to start from the top.
        this.mCommentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            public void onLoadMoreRequested() {
                mPresenter.getComments(PageUtil.getLastSeqNum(mCommentAdapter), PAGE_SIZE, publishNo);
            }
        }, this.rvComment);
    }

    private void setupAddComment() {
        this.rvImages = (RecyclerView) findView(R.id.rv_images);
        this.mImageAdapter = new SmallImageAdapter(null);
        this.mImageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Delete works only on entries whose type is not 0. It drops the file from the
                // upload queue before removing the row, and the strip is hidden once it is empty.
                if (view.getId() == R.id.iv_delete && CommentListSection.this.mImageAdapter.getData().get(position).type != 0) {
                    CommentListSection.this.uploadManager.remove(CommentListSection.this.mImageAdapter.getData().get(position).src);
                    CommentListSection.this.mImageAdapter.remove(position);
                    if (CommentListSection.this.mImageAdapter.getData().size() <= 0) {
                        CommentListSection.this.rvImages.setVisibility(View.GONE);
                    }
                }

            }
        });
        this.mImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A failed row (progress -1) retries on tap. Any other row opens the viewer with
                // every local path and the tapped index.
                if (CommentListSection.this.mImageAdapter.getData().get(position).progress == -1) {
                    CommentListSection.this.retry(position);
                } else {
                    Intent intent = new Intent(CommentListSection.this.mSource, PhotoViewerActivity.class);
                    ArrayList<String> images = new ArrayList<>();
                    int size = CommentListSection.this.mImageAdapter.getData().size();

                    for(int i = 0; i < size; ++i) {
                        images.add(CommentListSection.this.mImageAdapter.getData().get(i).src);
                    }

                    intent.putStringArrayListExtra("imgs", images);
                    intent.putExtra("index", position);
                    CommentListSection.this.startActivity(intent);
                }

            }
        });
        this.rvImages.getItemDecorationCount();
        // Zero change and add durations stop the frequent progress refreshes from running item
        // animations.
        this.rvImages.getItemAnimator().setChangeDuration(0L);
        this.rvImages.getItemAnimator().setAddDuration(0L);
        this.rvImages.setLayoutManager(new LinearLayoutManager(this.mSource, LinearLayoutManager.HORIZONTAL, false));
        this.rvImages.setAdapter(this.mImageAdapter);
    }

    /**
     * Sets the row to 1% (current 1 of total 100) so it no longer reads -1. A second tap then
     * opens the viewer, and checkImageLoadResult reports "waiting" instead of "failed".
     */
    private void retry(int position) {
        this.uploadManager.retry(this.mImageAdapter.getData().get(position).src);
        this.notifyProgress(this.mImageAdapter.getData().get(position).src, 100L, 1L);
    }

    /**
     * Updates the upload progress of the image with the given path; a current value of -1 marks a failure.
     */
    private void notifyProgress(String src, long total, long current) {
        // Only the first row with a matching path is updated. For example, 512 of 2048 bytes gives
        // (512 / 2048) × 100 = 25.
        int size = this.mImageAdapter.getData().size();

        for(int i = 0; i < size; ++i) {
            ImageModel model = this.mImageAdapter.getData().get(i);
            if (model.src.equals(src)) {
                if (current != -1L) {
                    model.progress = (int)((float)current / (float)total * 100.0F);
                } else {
                    model.progress = -1;
                }

                this.mImageAdapter.notifyItemChanged(i);
                break;
            }
        }

    }

    /**
     * Rows are checked in list order, and the first row that is failed or has no remote path
     * decides the result. A first row still uploading returns 0 even if a later row failed. An
     * empty list returns 1.
     */
    private int checkImageLoadResult() {
        Iterator iterator = this.mImageAdapter.getData().iterator();

        while(iterator.hasNext()) {
            ImageModel model = (ImageModel)iterator.next();
            if (model.progress == -1) {
                return -1;
            }

            if (TextUtils.isEmpty(model.remotePath)) {
                return 0;
            }
        }

        return 1;
    }

    /**
     * Works on trimmed text: whitespace only gives -1, 1 to 5 characters give 0, and 6 or more
     * give 1. For example, "  abc  " trims to 3 characters and returns 0.
     */
    private int getCommentTextValidateCode() {
        if (this.etComment.getText().toString().trim().length() <= 0) {
            return -1;
        } else if (this.etComment.getText().toString().trim().length() < 6) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Passes a null cursor to request the first page, and turns on the spinner, which the load
     * callbacks turn off.
     */
    private void refresh() {
        this.mPresenter.getComments(null, PAGE_SIZE, this.publishNo);
        this.swipeRefreshLayout.setRefreshing(true);
    }

    /**
     * Clears the picked images and the text, then reloads so the new comment shows up in the list.
     */
    public void onAddCommentSuccess(BaseBean bean) {
        this.mImageAdapter.setNewData(null);
        this.etComment.setText("");
        KeyboardUtil.hideKeyboard(this.etComment);
        Toasty.success(this.mSource, "评论成功！");
        this.refresh();
    }

    public void onAddCommentFailed(String message) {
        Toasty.error(this.mSource, message);
    }

    /**
     * Replaces the list with the first page and puts the total count in the title. It posts
     * "comment" and "commentRefresh" with the caller's position, the item number and the count, so
     * listening screens can update that row.
     */
    public void onGetCommentSuccess(CommentBean bean) {
        PageUtil.handleAdapter(bean, bean.data, this.mCommentAdapter, true);
        this.swipeRefreshLayout.setRefreshing(false);
        this.mSource.setTitle(this.mSource.getResources().getString(R.string.comment_count, new Object[]{ResolveFieldUtils.getInstance().castLong(bean.count)}));
        RxCategoryModel model = new RxCategoryModel(this.fromPosition, this.publishNo);
        model.setCommentCount(ResolveFieldUtils.getInstance().castLong(bean.count));
        RxBus.get().post(new RxEvent("comment", model));
        RxBus.get().post(new RxEvent("commentRefresh", model));
    }

    public void onGetCommentFailed(String message) {
        this.swipeRefreshLayout.setRefreshing(false);
        Toasty.warning(this.getContext(), message);
    }

    /**
     * Appends the page; the false flag tells PageUtil this is not a first page.
     */
    public void onGetCommentMoreSuccess(CommentBean bean) {
        PageUtil.handleAdapter(bean, bean.data, this.mCommentAdapter, false);
        this.swipeRefreshLayout.setRefreshing(false);
    }

    public void onGetCommentMoreFailed(String message) {
        this.swipeRefreshLayout.setRefreshing(false);
        // Marks the load-more footer as failed so the adapter's retry state shows.
        this.mCommentAdapter.loadMoreFail();
        Toasty.warning(this.getContext(), message);
    }

    /**
     * Rejects a single image whose path is already in the strip, with a toast, before handing it
     * on as a one-item list.
     */
    private void addImageToRecyclerView(ImageModel image) {
        int size = this.mImageAdapter.getData().size();

        for(int i = 0; i < size; ++i) {
            ImageModel model = this.mImageAdapter.getData().get(i);
            if (model.src.equals(image.src)) {
                Toasty.info(this.mSource, this.getResource().getString(R.string.add_image_repeat));
                return;
            }
        }

        List<ImageModel> images = new ArrayList<>();
        images.add(image);
        this.addImageToRecyclerView(images);
    }

    /**
     * Shows the strip first, even when every image turns out to be a repeat. For example, with
     * three picked and one already present, the repeat is removed, the single-repeat toast is
     * shown, and two are added and queued. An empty list takes the all-repeated branch, since 0
     * equals 0.
     */
    private void addImageToRecyclerView(List<ImageModel> images) {
        if (this.rvImages.getVisibility() != View.VISIBLE) {
            this.rvImages.setVisibility(View.VISIBLE);
        }

        List<ImageModel> repeated = new ArrayList<>();
        int repeatCount = 0;
        Iterator iterator = images.iterator();

        while(iterator.hasNext()) {
            ImageModel model = (ImageModel)iterator.next();
            if (this.contains(model.src)) {
                repeated.add(model);
                ++repeatCount;
            }
        }

        if (repeatCount == images.size()) {
            Toasty.info(this.mSource, this.getResource().getString(R.string.add_image_repeat_all, new Object[]{repeatCount}));
        } else {
            if (repeatCount != 0) {
                images.removeAll(repeated);
                if (repeatCount == 1) {
                    Toasty.info(this.mSource, this.getResource().getString(R.string.add_image_repeat));
                } else {
                    Toasty.info(this.mSource, this.getResource().getString(R.string.add_image_repeat_all_with_ignore, new Object[]{repeatCount}));
                }
            }

            // Rows are added before uploading so that progress callbacks find a row to update.
            this.mImageAdapter.addData(images);
            this.showKeyboard();
            iterator = images.iterator();

            while(iterator.hasNext()) {
                ImageModel model = (ImageModel)iterator.next();
                // All new files are queued, then one upload() call starts the batch.
                this.uploadManager.add(new File(model.src));
            }

            this.uploadManager.upload();
        }
    }

    /**
     * Compares local paths; an empty or null path never counts as present.
     */
    private boolean contains(String src) {
        if (TextUtils.isEmpty(src)) {
            return false;
        } else {
            int size = this.mImageAdapter.getData().size();

            for(int i = 0; i < size; ++i) {
                if (src.equals(this.mImageAdapter.getData().get(i).src)) {
                    return true;
                }
            }

            return false;
        }
    }

    private void showKeyboard() {
        // The 100 ms delay lets the list update finish before the keyboard is asked to open.
        this.etComment.postDelayed(new Runnable() {
            public void run() {
                KeyboardUtil.showKeyboard(CommentListSection.this.etComment);
            }
        }, 100L);
    }

    /**
     * Tells the caller that data changed; the list row was already updated when the like was
     * tapped.
     */
    public void onLikeCommentSuccess(BaseBean bean, int position) {
        this.setResult(Activity.RESULT_OK);
    }

    public void onLikeCommentFailed(String message, int position) {
        this.mCommentAdapter.getData().get(position).thumbFlag = "-1";
        this.mCommentAdapter.getData().get(position).factThumbNum = String.valueOf(ResolveFieldUtils.getInstance().castLong(this.mCommentAdapter.getData().get(position).factThumbNum) - 1L);
        this.mCommentAdapter.notifyItemChanged(position);
    }

    public void onFollowSuccess(boolean follow, int position) {
        this.setResult(Activity.RESULT_OK);
    }

    /**
     * Reads the row at the given position to find the user, then sets every comment by that user
     * back. A failed follow restores "-1" and a failed unfollow restores "1".
     */
    public void onFollowFailed(boolean follow, int position, String message) {
        CommentBean.CommentModel commentModel = this.mCommentAdapter.getData().get(position);
        Iterator iterator = this.mCommentAdapter.getData().iterator();

        while(iterator.hasNext()) {
            CommentBean.CommentModel data = (CommentBean.CommentModel)iterator.next();
            if (commentModel.commentUserNo.equals(data.commentUserNo)) {
                if (follow) {
                    data.attenFlag = "-1";
                } else {
                    data.attenFlag = "1";
                }
            }
        }

        this.mCommentAdapter.notifyDataSetChanged();
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the image chooser only once it exists, because it is created when the
        // image menu is first used.
        if (this.imageChooser != null) {
            this.imageChooser.onActivityResult(requestCode, resultCode, data, new ImageChooser.OnResult() {
                public void onResultCamera(int code, ImageModel image) {
                    CommentListSection.this.addImageToRecyclerView(image);
                    // A camera shot is added to the strip and also written to the device gallery.
                    CommentListSection.this.notifyImageToCamera(CommentListSection.this.mSource, Uri.fromFile(new File(image.src)));
                }

                public void onResultPicker(int code, List<ImageModel> images) {
                    CommentListSection.this.addImageToRecyclerView(images);
                }
            });
        }

        if (requestCode == 48 && resultCode == Activity.RESULT_OK) {
            // The row is changed only when both extras came back. RESULT_OK is still passed up
            // either way, so the caller reloads.
            if (data != null && data.getLongExtra("replyCount", -1L) != -1L && data.getIntExtra("position", -1) != -1) {
                long replyCount = data.getLongExtra("replyCount", 0L);
                int position = data.getIntExtra("position", 0);
                this.mCommentAdapter.getData().get(position).replyNum = String.valueOf(replyCount);
                this.mCommentAdapter.notifyItemChanged(position);
            }
            this.setResult(Activity.RESULT_OK);
        }

    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (this.imageChooser != null) {
            this.imageChooser.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * Inserts the file into the media store and then asks the scanner to index it. A
     * FileNotFoundException is printed, and the broadcast is still sent.
     */
    private void notifyImageToCamera(Context context, Uri uri) {
        try {
            File file = new File(uri.getPath());
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }

    /**
     * The popup reports items numbered from 1: 1 copies the comment text and 2 opens the report
     * screen with the comment number. The row is read by position at click time.
     */
    private void showOptionMenu(int position) {
        CommonBottomPopupView commonBottomPopupView = new CommonBottomPopupView(this.mSource);
        commonBottomPopupView.setTitle("回复评论");
        List<String> options = new ArrayList<>();
        options.add("复制");
        options.add("举报");

        commonBottomPopupView.setItems(options);
        commonBottomPopupView.setNeedDismissIfItemClicked(true);
        commonBottomPopupView.enableGesture(false);
        commonBottomPopupView.setOnChickListener(new CommonBottomPopupView.OnChickListener() {
            @Override
            public void onClick(int which, String text) {
                if (which == 1) {
                    ClipboardUtils.copyText(mCommentAdapter.getData().get(position).comment);
                    ToastUtils.showShort("已复制到剪贴板！");
                } else if (which == 2) {
                    Intent intent = new Intent(mSource, ReportActivity.class);
                    intent.putExtra("commentNo", mCommentAdapter.getData().get(position).commentNo);
                    startActivity(intent);
                }
                if (mXPopup != null) {
                    mXPopup.dismiss();
                }
            }
        });
        mXPopup = XPopup.get(this.mSource).asCustom(commonBottomPopupView);
        if (mXPopup != null) {
            mXPopup.show();
        }
    }

    /**
     * Item 1 opens the album with the number of free slots, for example 3 − 1 = 2 when one image
     * is present. Item 2 opens the camera. Both use request code 999, which the chooser handles
     * through onActivityResult.
     */
    private void showCameraOptionMenu() {
        CommonBottomPopupView commonBottomPopupView = new CommonBottomPopupView(this.mSource);
        commonBottomPopupView.setTitle("添加图片");
        List<String> options = new ArrayList<>();
        options.add("相册");
        options.add("拍照");

        commonBottomPopupView.setItems(options);
        commonBottomPopupView.setNeedDismissIfItemClicked(true);
        commonBottomPopupView.enableGesture(false);
        commonBottomPopupView.setOnChickListener(new CommonBottomPopupView.OnChickListener() {
            @Override
            public void onClick(int which, String text) {
                if (which == 1) {
                    // The chooser is created on first use and kept, so the result can be routed
                    // back to the same instance.
                    if (imageChooser == null) {
                        imageChooser = new ImageChooser(mSource);
                    }
                    imageChooser.pickPhoto(999, 3 - mImageAdapter.getData().size(), false);
                } else if (which == 2) {
                    if (imageChooser == null) {
                        imageChooser = new ImageChooser(mSource);
                    }
                    imageChooser.takePhoto(999, false);
                }
                if (mXPopup != null) {
                    mXPopup.dismiss();
                }
            }
        });
        mXPopup = XPopup.get(this.mSource).asCustom(commonBottomPopupView);
        if (mXPopup != null) {
            mXPopup.show();
        }
    }
}
