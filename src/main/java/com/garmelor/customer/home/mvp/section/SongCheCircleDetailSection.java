/*
 * Runs a post detail screen inside the SongCheCircleDetailActivity that hosts it. It reads the
 * post number from the launch intent and asks the presenter for the post body and its
 * recommendations. On success it fills a bridge web view with the post HTML, shows the author row,
 * the like, collect and follow toggles and up to four recommendations, and then loads the
 * comments. Every toggle changes the cached detail bean (or comment row) at once, and the
 * presenter's failure callbacks undo that change; success callbacks post RxBus events so other
 * screens can update. The comment box takes up to three images, uploads each one through
 * UploadManager as soon as it is added, and sends the comment only when every image has a remote
 * path.
 */
package com.garmelor.customer.home.mvp.section;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.jakewharton.rxbinding2.view.RxView;
import com.lxj.xpopup.XPopup;
import com.garmelor.basecore.event.RxEvent;
import com.garmelor.basecore.grobal.Config;
import com.garmelor.basecore.http.BaseBean;
import com.garmelor.basecore.http.upload.UploadManager;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.sp.MemberInfoSP;
import com.garmelor.basecore.util.ClipboardUtils;
import com.garmelor.basecore.util.DensityUtil;
import com.garmelor.basecore.util.KeyboardUtil;
import com.garmelor.basecore.widget.CustomTextView;
import com.garmelor.basecore.widget.ItemDecoration.GridSpacesItemDecoration;
import com.garmelor.basecore.widget.divider.LinearDivider;
import com.garmelor.basecore.widget.glidetransform.GlideCircleTransform;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.home.adapter.CommentAdapter;
import com.garmelor.customer.home.adapter.GuessYouLikeAdapter;
import com.garmelor.customer.home.adapter.SmallImageAdapter;
import com.garmelor.customer.home.mvp.model.CommentBean;
import com.garmelor.customer.home.mvp.model.SongCheCircleDetailBean;
import com.garmelor.customer.home.mvp.presenter.SongCheCircleDetailPresenter;
import com.garmelor.customer.home.mvp.ui.CommentListActivity;
import com.garmelor.customer.home.mvp.ui.GuessYouLikeListActivity;
import com.garmelor.customer.home.mvp.ui.PhotoViewerActivity;
import com.garmelor.customer.home.mvp.ui.ReplyCommentActivity;
import com.garmelor.customer.home.mvp.ui.ReportActivity;
import com.garmelor.customer.home.mvp.ui.SongCheCircleDetailActivity;
import com.garmelor.customer.home.mvp.view.SongCheCircleDetailView;
import com.garmelor.customer.me.mvp.ui.PersonalZoneActivity;
import com.garmelor.customer.model.RxCategoryModel;
import com.garmelor.customer.use_car.mvp.model.ImageModel;
import com.garmelor.customer.util.ImageChooser;
import com.garmelor.customer.util.PageUtil;
import com.garmelor.customer.util.ResolveFieldUtils;
import com.garmelor.customer.util.ServiceUtil;
import com.garmelor.customer.util.UMengShare;
import com.garmelor.customer.view.CommonBottomPopupView;
import com.garmelor.customer.webview.WebViewJSTool;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the presenter's view callbacks. mPresenter, findView, addDisposable,
 * showLoading/hideLoading and startActivity are inherited from BaseSection and are not defined
 * here.
 */
public class SongCheCircleDetailSection extends BaseSection<SongCheCircleDetailPresenter> implements SongCheCircleDetailView {

    private SongCheCircleDetailActivity mSource;

    private CustomTextView ctvGuessYouLikeMore;
    private FrameLayout rlGuessYouLike;
    private TextView tvTitle;
    private ImageView ivAvatar;
    private TextView tvNickname;
    private CustomTextView ctvFollow;
    private TextView tvDatetime;
    private CustomTextView ctvStar, ctvCollect, ctvCommentCount;
    private BridgeWebView mBridgeWebView;
    private WebViewJSTool mWebJSTool;
    /**
     * Cached detail response, null until onGetHTMLAndGuessYouLikeSuccess runs. The toggle handlers
     * and failure callbacks write the publishVO flag and count strings in place, and
     * renderFollow/renderLike/renderCollect read them back, so this object holds the screen's
     * current state.
     */
    private SongCheCircleDetailBean mSongCheCircleDetailBean;
    private EditText etComment;

    private GuessYouLikeAdapter mGuessYouLikeAdapter;
    private RecyclerView rvGuessYouLike;

    private CommentAdapter mCommentAdapter;
    private RecyclerView rvComment;

    private SmallImageAdapter mImageAdapter;
    private RecyclerView rvImages;
    private XPopup mXPopup;
    /**
     * Created on the first pick from the image menu. Until then the permission and activity-result
     * forwarding skips it.
     */
    private ImageChooser imageChooser;

    /**
     * Built by share() and kept only so permission and activity results can be forwarded to it;
     * null until the first share.
     */
    private UMengShare uMengShare;

    /**
     * Created in onCreate. Uploads are tracked by the image's local path (src), which is also the
     * key used to update progress and remotePath in mImageAdapter.
     */
    private UploadManager uploadManager;

    /**
     * Post identifier from the launch intent. It is used by every detail, comment, play-count and
     * report request made here.
     */
    private String publishNo;

    /**
     * Index passed by the launching screen, or -1 when the extra is missing. It is carried in the
     * comment, star, collect and visit RxCategoryModel events.
     */
    private int fromPosition;

    public SongCheCircleDetailSection(Object activity) {
        super(activity);
        mSource = (SongCheCircleDetailActivity) activity;
        publishNo = mSource.getIntent().getStringExtra("publishNo");
        fromPosition = mSource.getIntent().getIntExtra("fromPosition", -1);
        // With no post number nothing can be requested, so the activity is finished and an error
        // toast is shown.
        if (TextUtils.isEmpty(publishNo)) {
            finish();
            Toasty.error(mSource, "publishNo为空！");
            return;
        }
    }

    @Override
    public SongCheCircleDetailPresenter onCreatePresenter() {
        return new SongCheCircleDetailPresenter(this);
    }

    /**
     * RxBus subscriber. The code "commentRefresh" reloads only the comments, "refresh" reloads the
     * whole detail, and any other code is ignored.
     */
    @Subscribe
    public void updateItem(RxEvent<RxCategoryModel> event) {
        // instanceof is false for null, so a null payload or a payload of another type is dropped
        // before the code is read.
        if (!(event.getData() instanceof RxCategoryModel)) return;
        switch (event.getCode()) {
            case "commentRefresh":
                // Same call as the first load, and onGetCommentSuccess replaces the list with
                // setNewData, so the list is refreshed rather than appended to.
                mPresenter.getComments(null, 2, publishNo);
                break;
            case "refresh":
                mPresenter.getHTMLAndGuessYouLike(publishNo);
                break;
        }
    }

    @Override
    protected void initViews() {
        // Handlers in initEvents read views bound here and mImageAdapter created by
        // setupAddComment, so these must exist before those handlers fire.
        ctvGuessYouLikeMore = findView(R.id.ctv_guess_you_like_more);
        rlGuessYouLike = findView(R.id.rl_guess_you_like);
        tvTitle = findView(R.id.tv_title);
        ivAvatar = findView(R.id.iv_avatar);
        tvNickname = findView(R.id.tv_nickname);
        ctvFollow = findView(R.id.ctv_follow);
        tvDatetime = findView(R.id.tv_datetime);
        ctvStar = findView(R.id.ctv_star);
        ctvCollect = findView(R.id.ctv_collect);
        ctvCommentCount = findView(R.id.ctv_comment_count);
        mBridgeWebView = findView(R.id.webView);
        etComment = findView(R.id.et_comment);
        setupGuessYouLike();
        setupComment();
        setupAddComment();
    }

    @Override
    protected void initEvents() {
        // Configures the bridge web view once. loadHTML later installs its own WebViewClient and
        // WebChromeClient on the same view.
        mWebJSTool = new WebViewJSTool(mSource);
        mWebJSTool.setBridgeWebView(mBridgeWebView);
        mWebJSTool.setWebViewSetting(mBridgeWebView);

        addDisposable(RxView.clicks(findView(R.id.tv_image_options))
                .throttleFirst(Config.Debounce.During, Config.Debounce.Unit)
                .subscribe(unit -> {
                    // A comment holds at most three images. The same 3 appears in
                    // showCameraOptionMenu, which asks the picker for only the remaining slots.
                    if (mImageAdapter.getData().size() >= 3) {
                        Toasty.info(mSource, String.format(mSource.getResources().getString(R.string.max_image_tip), 3));
                        return;
                    }
                    showCameraOptionMenu();
                }));

        addDisposable(RxView.clicks(findView(R.id.tv_add_comment))
                .throttleFirst(Config.Debounce.During, Config.Debounce.Unit)
                .subscribe(unit -> {
                    // Checks are ordered: login first, then text length, then image upload state.
                    // The first failing check shows its toast and stops the submission.
                    if (!ServiceUtil.doUserLogin(getContext())) return;
                    switch (getCommentTextValidateCode()) {
                        case -1:
                            ToastUtils.showShort("请输入评论内容！");
                            return;
                        case 0:
                            ToastUtils.showShort("评论内容字数太少！");
                            return;
                        default:
                            break;
                    }
                    // A failed upload is reported before one still in progress only if it comes
                    // first in list order; see checkImageLoadResult.
                    switch (checkImageLoadResult()) {
                        case -1:
                            ToastUtils.showShort("有图片上传失败了，请点击重试！");
                            return;
                        case 0:
                            ToastUtils.showShort("请等待图片上传完成~");
                            return;
                        default:
                            break;
                    }
                    // Hidden again in onAddCommentSuccess or onAddCommentFailed.
                    showLoading();
                    // Joins the remote paths with "##" and drops the trailing separator. For
                    // remote paths a and b the builder holds "a##b##" and the sent value is
                    // "a##b". With no images the builder is empty and null is sent.
                    StringBuilder imagePathString = new StringBuilder();
                    for (ImageModel imageModel : mImageAdapter.getData()) {
                        imagePathString.append(imageModel.remotePath);
                        imagePathString.append("##");
                    }
                    String text = !TextUtils.isEmpty(imagePathString) ? imagePathString.substring(0, imagePathString.toString().length() - 2) : null;
                    // The comment text is trimmed, matching the length check in
                    // getCommentTextValidateCode.
                    mPresenter.addComment(publishNo, text, etComment.getText().toString().trim());
                }));

        // The avatar and the nickname both open the author's personal zone.
        addDisposable(RxView.clicks(ivAvatar)
                .throttleFirst(Config.Debounce.During, Config.Debounce.Unit)
                .subscribe(unit -> gotoPersonalZone()));
        addDisposable(RxView.clicks(tvNickname)
                .throttleFirst(Config.Debounce.During, Config.Debounce.Unit)
                .subscribe(unit -> gotoPersonalZone()));
        addDisposable(RxView.clicks(ctvGuessYouLikeMore)
                .throttleFirst(Config.Debounce.During, Config.Debounce.Unit)
                .subscribe(unit -> {
                    if (mSongCheCircleDetailBean == null) return;
                    // Passes the full recommendation list, not only the first four shown on this
                    // screen.
                    Intent intent = new Intent(mSource, GuessYouLikeListActivity.class);
                    // Reads the loaded bean; a tap before the detail has loaded does nothing.
                    intent.putExtra("data", mSongCheCircleDetailBean.data.advermentVOList);
                    startActivity(intent);
                }));
    }

    /**
     * 猜你喜欢
     */
    private void setupGuessYouLike() {
        // Two-column grid of recommendations. A tap opens a news detail page with the item's title
        // and link.
        rvGuessYouLike = findView(R.id.rv_guess_you_like);
        mGuessYouLikeAdapter = new GuessYouLikeAdapter(null);
        mGuessYouLikeAdapter.setOnItemClickListener((adapter, view, position) -> {
            final SongCheCircleDetailBean.AdvertisementModel item = mGuessYouLikeAdapter.getData().get(position);
            PageUtil.toNewsDetailActivity(getContext(), item.advermentTitle, item.linkUrl, null);
        });
        GridLayoutManager mGuessYouLikeLayoutManager = new GridLayoutManager(getContext(), 2);
        // The decoration is added only when none exists, so running this setup again does not
        // stack the 16dp spacing.
        if (rvGuessYouLike.getItemDecorationCount() <= 0) {
            rvGuessYouLike.addItemDecoration(new GridSpacesItemDecoration(DensityUtil.dp2px(getContext(), 16), 0));
        }
        // Nested scrolling is turned off, so this RecyclerView does not join nested scroll
        // dispatch with a parent.
        rvGuessYouLike.setNestedScrollingEnabled(false);
        rvGuessYouLike.setLayoutManager(mGuessYouLikeLayoutManager);
        rvGuessYouLike.setAdapter(mGuessYouLikeAdapter);
    }

    private void setupComment() {
        // A tap on a comment row opens the copy/report menu. Child clicks handle follow, reply and
        // like for that comment.
        rvComment = findView(R.id.rv_comment);
        mCommentAdapter = new CommentAdapter(null);
        mCommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                showOptionMenu(position);
            }
        });

        mCommentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            CommentBean.CommentModel commentModel = mCommentAdapter.getData().get(position);
            switch (view.getId()) {
                case R.id.ctv_follow:
                    if (!ServiceUtil.doUserLogin(getContext())) return;
                    // Follow is applied at once to every comment whose commentUserNo matches,
                    // because the same author can have several rows. For example, user U with two
                    // comments, both "1", changes both to "-1". The row position is sent so
                    // onFollowFailed can find the user again.
                    boolean mIsFollowed = ResolveFieldUtils.getInstance().castBoolean(commentModel.attenFlag);
                    mPresenter.follow(commentModel.commentUserNo, !mIsFollowed, position);
                    for (CommentBean.CommentModel commentBean : mCommentAdapter.getData()) { //遍历刷新列表中全部相同UserId的数据
                        if (commentModel.commentUserNo.equals(commentBean.commentUserNo)) {
                            if (mIsFollowed) {
                                commentBean.attenFlag = "-1";
                            } else {
                                commentBean.attenFlag = "1";
                            }
                        }
                    }
                    mCommentAdapter.notifyDataSetChanged();
                    break;
                case R.id.ctv_replay:
                    Intent intent = new Intent(mSource, ReplyCommentActivity.class);
                    intent.putExtra("CommentModel", commentModel);
                    // Request code 48 is checked in onActivityResult, which reloads the comments
                    // on RESULT_OK.
                    startActivityForResult(intent, 48);
                    break;
                case R.id.ctv_star:
                    // Comments can only be liked here, not unliked. An already-liked row returns
                    // without calling the presenter.
                    if (!ServiceUtil.doUserLogin(getContext())) return;
                    //本页面的点赞，只在不影响回调前自增，当列表刷新后，均已post的数据为准！
                    if (ResolveFieldUtils.getInstance().castBoolean(
                            mCommentAdapter.getData().get(position).thumbFlag)) {
                        LogUtils.d("如果已经点赞了，这里就不要调用点赞接口了");
                        return;
                    }
                    // The row is updated before the request. For example, factThumbNum "5" becomes
                    // "6" and thumbFlag becomes "1". onLikeCommentFailed sets the flag to "-1" and
                    // subtracts one again.
                    mCommentAdapter.getData().get(position).thumbFlag = "1";
                    mCommentAdapter.getData().get(position).factThumbNum = String.valueOf(ResolveFieldUtils.getInstance().castLong(
                            mCommentAdapter.getData().get(position).factThumbNum) + 1);
                    mCommentAdapter.notifyItemChanged(position);
                    mPresenter.likeComment(commentModel.commentNo, position);
                    break;
            }
        });
        LinearDivider divider = new LinearDivider(getContext(), LinearLayoutManager.VERTICAL, R.color.color_E5E5E5, 1);
        if (rvComment.getItemDecorationCount() <= 0) {
            rvComment.addItemDecoration(divider);
        }
        rvComment.setLayoutManager(new LinearLayoutManager(getContext()));
        rvComment.setAdapter(mCommentAdapter);
    }

    private void setupAddComment() {
        // Horizontal strip of images attached to the comment being written. It stays hidden while
        // empty.
        rvImages = findView(R.id.rv_images);
        mImageAdapter = new SmallImageAdapter(null);

        mImageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_delete:
                        // Only entries whose type is not 0 can be deleted. The upload is removed
                        // by local path before the row, and the strip hides when the last image
                        // goes.
                        if (mImageAdapter.getData().get(position).type != 0) {
                            uploadManager.remove(mImageAdapter.getData().get(position).src);
                            mImageAdapter.remove(position);
                            if (mImageAdapter.getData().size() <= 0) {
                                rvImages.setVisibility(View.GONE);
                            }
                        }
                        break;
                }
            }
        });

        mImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // progress is -1 only after notifyProgress records a failed upload. A tap on such
                // an item retries the upload instead of opening the viewer.
                if (mImageAdapter.getData().get(position).progress == -1) {//重试
                    retry(position);
                    return;
                }
                // The viewer gets every local path in list order plus the tapped index, so it
                // opens on the tapped image.
                Intent intent = new Intent(mSource, PhotoViewerActivity.class);
                ArrayList<String> strings = new ArrayList<>();
                int size = mImageAdapter.getData().size();
                for (int i = 0; i < size; i++) {
                    strings.add(mImageAdapter.getData().get(i).src);
                }
                intent.putStringArrayListExtra("imgs", strings);
                intent.putExtra("index", position);
                startActivity(intent);
            }
        });

        // Added only once, as a transparent 2dp gap between thumbnails.
        if (rvImages.getItemDecorationCount() <= 0) {
            LinearDivider divider = new LinearDivider(getContext(), LinearLayoutManager.HORIZONTAL, R.color.transparent, DensityUtil.dp2px(getContext(), 2));
            rvImages.addItemDecoration(divider);
        }
        rvImages.setLayoutManager(new LinearLayoutManager(mSource, LinearLayoutManager.HORIZONTAL, false));
        rvImages.setAdapter(mImageAdapter);
    }

    /**
     * Does nothing before the detail loads. For a post by someone else it passes the author's id,
     * follow flags, nickname and avatar. For the user's own post, or a null publisher, it opens
     * the personal zone with no extras.
     */
    private void gotoPersonalZone() {
        if (mSongCheCircleDetailBean == null) return;
        Intent intent = new Intent(mSource, PersonalZoneActivity.class);
        if (mSongCheCircleDetailBean.data.publishVO.publisher != null
                && !mSongCheCircleDetailBean.data.publishVO.publisher.equals(MemberInfoSP.userNo.getValue())) {
            intent.putExtra("user_code", mSongCheCircleDetailBean.data.publishVO.publisher);
            intent.putExtra("follow_him", ResolveFieldUtils.getInstance().castBoolean(mSongCheCircleDetailBean.data.publishVO.attentHimFlag));
            intent.putExtra("follow_me", ResolveFieldUtils.getInstance().castBoolean(mSongCheCircleDetailBean.data.publishVO.attentIFlag));
            intent.putExtra("user_nickname", mSongCheCircleDetailBean.data.publishVO.publisherName);
            intent.putExtra("user_avatar", mSongCheCircleDetailBean.data.publishVO.publisherHead);
        }
        startActivity(intent);
    }

    /**
     * 评论图片是否都上传完成
     * -1：有图片上传失败了
     * 0：有图片正在上传
     * 1：图片全部上传完成
     */
    private int checkImageLoadResult() {
        for (ImageModel imageModel : mImageAdapter.getData()) {
            if (imageModel.progress == -1) return -1;
            if (TextUtils.isEmpty(imageModel.remotePath)) return 0;
        }
        return 1;
    }

    /**
     * 评论文字验证
     * -1：为空
     * 0：不足6字
     * 1: >=6
     */
    private int getCommentTextValidateCode() {
        // Both checks use the trimmed text. For example, "   ab   " trims to length 2 and returns
        // 0, "" returns -1, and six or more characters return 1.
        if (etComment.getText().toString().trim().length() <= 0) return -1;
        if (etComment.getText().toString().trim().length() < 6) return 0;
        return 1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The upload manager must exist before any image is added, because addImageToRecyclerView
        // and the delete handler call it directly. Each callback is routed to the matching
        // thumbnail by its local path.
        uploadManager = new UploadManager(this);
        uploadManager.setUploadingListener(new UploadManager.UploadingListener() {
            @Override
            public void onUpdate(String src, long total, long current) {
                LogUtils.d("Upload progress:" + src + "," + current + "/" + total);
                notifyProgress(src, total, current);
            }

            @Override
            public void onResult(String src, String result) {
                LogUtils.i("Upload success:" + src + "," + result);
                // Success is shown as 100% with total 1 and current 1, whatever the last progress
                // report was.
                notifyProgress(src, 1, 1);
                // Storing remotePath is what lets checkImageLoadResult report the image as done
                // and the submit handler read its remote path.
                for (ImageModel imageModel : mImageAdapter.getData()) {
                    if (imageModel.src.equals(src)) {
                        imageModel.remotePath = result;
                    }
                }
            }

            @Override
            public void onFailed(String src, String error) {
                // current -1 is the failure marker that notifyProgress turns into progress -1.
                notifyProgress(src, 1, -1);
            }
        });
        // The first detail load starts here, after the upload manager and its listener are in
        // place.
        mPresenter.getHTMLAndGuessYouLike(publishNo);
    }

    //加载网页内容
    private void loadHTML(String html) {
        // The loading indicator follows the page lifecycle, shown on onPageStarted and hidden on
        // onPageFinished.
        mBridgeWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading();
            }
        });

        mBridgeWebView.setWebChromeClient(new WebChromeClient());
        // The post body is only an HTML fragment, so it is wrapped into a full document. With a
        // null base URL, relative links in it have no origin to resolve against.
        mBridgeWebView.loadDataWithBaseURL(null, getHtmlData(html), "text/html", "utf-8", null);
        // A play count is requested each time the HTML loads, including reloads from a "refresh"
        // event.
        mPresenter.addPlayCount(publishNo, MemberInfoSP.userNo.getValue());
    }

    private String getHtmlData(String bodyHTML) {
        // The viewport meta fits the page to the device width and turns off zoom. The CSS caps
        // images at the container width and breaks long words so the content does not scroll
        // sideways.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, "
                + "initial-scale=1.0, user-scalable=no\"> "
                + "<style>img{max-width: 100%; width:auto; height:auto;}*{word-wrap:break-word;}</style></head>";
        return head + "<body>" + bodyHTML + "</body></html>";
    }

    @Override
    public void onGetHTMLAndGuessYouLikeSuccess(SongCheCircleDetailBean mSongCheCircleDetailBean) {
        this.mSongCheCircleDetailBean = mSongCheCircleDetailBean;
        loadHTML(mSongCheCircleDetailBean.data.publishContentVO.content);
        // An empty avatar URL falls back to the bundled default image. Both are circle-cropped.
        if (!TextUtils.isEmpty(mSongCheCircleDetailBean.data.publishVO.publisherHead)) {
            Glide.with(getContext()).load(mSongCheCircleDetailBean.data.publishVO.publisherHead)
                    .apply(new RequestOptions().transform(new GlideCircleTransform())).into(ivAvatar);
        } else {
            Glide.with(getContext()).load(R.mipmap.img_default_head)
                    .apply(new RequestOptions().transform(new GlideCircleTransform())).into(ivAvatar);
        }
        tvNickname.setText(mSongCheCircleDetailBean.data.publishVO.publisherName);
        tvDatetime.setText(mSongCheCircleDetailBean.data.publishVO.publishTime);
        tvTitle.setText(mSongCheCircleDetailBean.data.publishVO.title);
        renderFollow();
        renderLike();
        renderCollect();
        //关注
        addDisposable(RxView.clicks(ctvFollow)
                .throttleFirst(Config.Debounce.During, Config.Debounce.Unit)
                .subscribe(unit -> {
                    if (!ServiceUtil.doUserLogin(getContext())) return;
                    // Optimistic follow: the request asks for the opposite of the current flag,
                    // and the flag is then flipped ("1" followed, "-1" not). onFollowFailed writes
                    // the old value back.
                    boolean mIsFollowed = ResolveFieldUtils.getInstance().castBoolean(mSongCheCircleDetailBean.data.publishVO.attentHimFlag);
                    mPresenter.follow(mSongCheCircleDetailBean.data.publishVO.publisher, !mIsFollowed);
                    mSongCheCircleDetailBean.data.publishVO.attentHimFlag = mIsFollowed ? "-1" : "1";
                    renderFollow();
                }));
        //点赞
        addDisposable(RxView.clicks(ctvStar)
                .throttleFirst(Config.Debounce.During, Config.Debounce.Unit)
                .subscribe(unit -> {
                    if (!ServiceUtil.doUserLogin(getContext())) return;
                    // Optimistic like. For example, not liked with factThumbNum "10" sends
                    // like=true, sets thumbFlag "1" and shows "11". onLikeFailed reverses both.
                    boolean mIsLiked = ResolveFieldUtils.getInstance().castBoolean(mSongCheCircleDetailBean.data.publishVO.thumbFlag);
                    mPresenter.like(mSongCheCircleDetailBean.data.publishVO.publishNo, !mIsLiked);
                    mSongCheCircleDetailBean.data.publishVO.thumbFlag = mIsLiked ? "-1" : "1";
                    plusOrMinusStar(!mIsLiked);
                    renderLike();
                }));
        //收藏
        addDisposable(RxView.clicks(ctvCollect)
                .throttleFirst(Config.Debounce.During, Config.Debounce.Unit)
                .subscribe(unit -> {
                    if (!ServiceUtil.doUserLogin(getContext())) return;
                    // Optimistic collect with the same flip and rollback scheme. onCollectFailed
                    // restores collFlag.
                    boolean mIsCollected = ResolveFieldUtils.getInstance().castBoolean(mSongCheCircleDetailBean.data.publishVO.collFlag);
                    mPresenter.collect(mSongCheCircleDetailBean.data.publishVO.publishNo, !mIsCollected);
                    mSongCheCircleDetailBean.data.publishVO.collFlag = mIsCollected ? "-1" : "1";
                    renderCollect();
                }));

        List<SongCheCircleDetailBean.AdvertisementModel> guessYouLikeNews = mSongCheCircleDetailBean.data.advermentVOList;
        // At most four recommendations are shown. For example, 7 items become subList(0, 4), which
        // is a view over the bean's list. With none, the whole block is hidden.
        if (guessYouLikeNews != null && guessYouLikeNews.size() > 0) {
            rlGuessYouLike.setVisibility(View.VISIBLE);
            mGuessYouLikeAdapter.setNewData(guessYouLikeNews.size() > 4 ? guessYouLikeNews.subList(0, 4) : guessYouLikeNews);
        } else {
            rlGuessYouLike.setVisibility(View.GONE);
        }
        // Comments are requested only after the detail succeeds, so a failed detail load leaves
        // the comment list unloaded.
        mPresenter.getComments(null, 2, publishNo);
    }

    /**
     * 点赞数自增或自减
     */
    private void plusOrMinusStar(boolean isPlus) {
        long likeCountLong = ResolveFieldUtils.getInstance()
                .castLong(mSongCheCircleDetailBean.data.publishVO.factThumbNum);
        if (isPlus) { //点赞后自增
            likeCountLong += 1;
        } else { //取消点赞后自减
            likeCountLong -= 1;
        }
        if (likeCountLong < 0) likeCountLong = 0; //保险起见
        mSongCheCircleDetailBean.data.publishVO.factThumbNum = String.valueOf(likeCountLong);
    }

    /**
     * Shows the filled icon and collected label when collFlag reads as true, and the plain collect
     * state otherwise.
     */
    private void renderCollect() {
        if (ResolveFieldUtils.getInstance().castBoolean(mSongCheCircleDetailBean.data.publishVO.collFlag)) {
            ctvCollect.setDrawableLeft(R.mipmap.ic_collection2);
            ctvCollect.setText("已收藏");
        } else {
            ctvCollect.setDrawableLeft(R.mipmap.ic_collection_dark);
            ctvCollect.setText("收藏");
        }
    }

    private void renderLike() {
        // The count text is shown as stored, so plusOrMinusStar must run before this to show the
        // new number.
        ctvStar.setText(mSongCheCircleDetailBean.data.publishVO.factThumbNum);
        if (ResolveFieldUtils.getInstance().castBoolean(mSongCheCircleDetailBean.data.publishVO.thumbFlag)) {
            ctvStar.setDrawableLeft(R.mipmap.ic_list_like);
        } else {
            ctvStar.setDrawableLeft(R.mipmap.ic_list_dislike);
        }
    }

    /**
     * Hidden on the user's own post. Mutual follow needs both attentIFlag and attentHimFlag.
     * attentHimFlag alone shows the followed state. attentIFlag alone still shows the plain follow
     * button, because only attentHimFlag is toggled by the follow action.
     */
    private void renderFollow() {
        if (mSongCheCircleDetailBean.data.publishVO.publisher.equals(MemberInfoSP.userNo.getValue())) {
            ctvFollow.setVisibility(View.GONE);
            return;
        }
        ctvFollow.setVisibility(View.VISIBLE);
        if (ResolveFieldUtils.getInstance().castBoolean(mSongCheCircleDetailBean.data.publishVO.attentIFlag)
                && ResolveFieldUtils.getInstance().castBoolean(mSongCheCircleDetailBean.data.publishVO.attentHimFlag)) {
            ctvFollow.setText("互相关注");
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.ic_mutual_concern);
            drawable.setBounds(0, 0, DensityUtil.dp2px(getContext(), 2), 0);
            ctvFollow.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            ctvFollow.setBackgroundResource(R.drawable.shape_r2_stroke_d2d2d2_solid_ffffff);
            ctvFollow.setTextColor(getContext().getResources().getColor(R.color.color_313131));
        } else if (ResolveFieldUtils.getInstance().castBoolean(mSongCheCircleDetailBean.data.publishVO.attentHimFlag)) {
            ctvFollow.setText("已关注");
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.ic_pay_close_attention_to);
            drawable.setBounds(0, 0, DensityUtil.dp2px(getContext(), 2), 0);
            ctvFollow.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            ctvFollow.setBackgroundResource(R.drawable.shape_r2_stroke_d2d2d2_solid_ffffff);
            ctvFollow.setTextColor(getContext().getResources().getColor(R.color.color_313131));
        } else {
            ctvFollow.setText("关注");
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.ic_list_follow);
            drawable.setBounds(0, 0, DensityUtil.dp2px(getContext(), 2), 0);
            ctvFollow.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            ctvFollow.setBackgroundResource(R.drawable.shape_corner_2dp_stroke_9ac0ff_solid_wite);
            ctvFollow.setTextColor(getContext().getResources().getColor(R.color.color_3984ff));
        }
    }

    @Override
    public void onGetHTMLAndGuessYouLikeFailed(String msg) {
        Toasty.error(getContext(), msg);
    }

    @Override
    public void onGetCommentSuccess(CommentBean commentBean) {
        // Replaces the list and updates the count. A count that castLong returns as null is shown
        // as 0.
        rvComment.setVisibility(View.VISIBLE);
        mCommentAdapter.setNewData(commentBean.data);
        Long commentCount = ResolveFieldUtils.getInstance().castLong(commentBean.count);
        ctvCommentCount.setText(String.format(getResource().getString(R.string.comment_count), commentCount == null ? 0 : commentCount));
        // Opens the full comment list with request code 41, and onActivityResult reloads the
        // comments when it returns RESULT_OK.
        addDisposable(RxView.clicks(ctvCommentCount)
                .throttleFirst(Config.Debounce.During, Config.Debounce.Unit)
                .subscribe(unit -> {
                    Intent intent = new Intent(mSource, CommentListActivity.class);
                    intent.putExtra("fromPosition", fromPosition);
                    intent.putExtra("publishNo", publishNo);
                    intent.putExtra("commentCount", ResolveFieldUtils.getInstance().castLong(commentBean.count));
                    startActivityForResult(intent, 41);
                }));
        // Posts the current comment count under "comment", together with fromPosition and
        // publishNo.
        RxCategoryModel rxCategoryModel = new RxCategoryModel(fromPosition, publishNo);
        rxCategoryModel.setCommentCount(ResolveFieldUtils.getInstance().castLong(commentBean.count));
        RxBus.get().post(new RxEvent("comment", rxCategoryModel));
    }

    @Override
    public void onGetCommentFailed(String msg) {
        ctvCommentCount.setText(String.format(getResource().getString(R.string.comment_count), 0));
        Toasty.error(getContext(), msg);
    }

    @Override
    public void onFollowSuccess(boolean isFollowed) {
        // Broadcasts the author's id and new follow state under "follow", with no fromPosition.
        RxCategoryModel mRxModel = new RxCategoryModel(mSongCheCircleDetailBean.data.publishVO.publisher);
        mRxModel.setFollow(isFollowed);
        RxBus.get().post(new RxEvent("follow", mRxModel));
    }

    @Override
    public void onFollowFailed(boolean isFollowed, String msg) {
        // Sets the flag opposite to isFollowed. For example, isFollowed true writes "-1", which
        // renderFollow shows as not followed.
        mSongCheCircleDetailBean.data.publishVO.attentHimFlag = isFollowed ? "-1" : "1";
        renderFollow();
        Toasty.error(getContext(), msg);
    }

    @Override
    public void onFollowSuccess(boolean isFollowed, int position, String userNo) {
        RxCategoryModel mRxModel = new RxCategoryModel(userNo);
        mRxModel.setFollow(isFollowed);
        RxBus.get().post(new RxEvent("follow", mRxModel));
    }

    @Override
    public void onFollowFailed(boolean isFollowed, int position, String msg) {
        // Rolls back every comment by the user at position, setting each flag opposite to
        // isFollowed, the same way the child-click handler applied the change to all of them.
        CommentBean.CommentModel cur = mCommentAdapter.getData().get(position);
        for (CommentBean.CommentModel commentBean : mCommentAdapter.getData()) { //遍历刷新列表中全部相同UserId的数据
            if (cur.commentUserNo.equals(commentBean.commentUserNo)) {
                if (isFollowed) {
                    commentBean.attenFlag = "-1";
                } else {
                    commentBean.attenFlag = "1";
                }
            }
        }
        mCommentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLikeSuccess(boolean isLiked) {
        // The "star" event is posted only when the launching screen passed fromPosition; otherwise
        // a warning is logged.
        if (fromPosition != -1) {
            RxCategoryModel mRxModel = new RxCategoryModel(fromPosition, mSongCheCircleDetailBean.data.publishVO.publishNo);
            mRxModel.setStar(isLiked);
            RxBus.get().post(new RxEvent("star", mRxModel));
        } else {
            LogUtils.w("未能获取到fromPosition！");
        }
    }

    @Override
    public void onLikeFailed(boolean isLiked, String msg) {
        // Undoes the optimistic like. For example, isLiked true sets thumbFlag "-1" and
        // plusOrMinusStar(false) takes "11" back to "10".
        mSongCheCircleDetailBean.data.publishVO.thumbFlag = isLiked ? "-1" : "1";
        plusOrMinusStar(!isLiked);
        renderLike();
        Toasty.error(getContext(), msg);
    }

    @Override
    public void onCollectSuccess(boolean isCollected) {
        // Unlike the like callback, this posts even when fromPosition is -1.
        ToastUtils.showShort(isCollected ? "收藏成功！" : "已取消收藏！");
        RxCategoryModel mRxModel = new RxCategoryModel(fromPosition, mSongCheCircleDetailBean.data.publishVO.publishNo);
        mRxModel.setCollect(isCollected);
        RxBus.get().post(new RxEvent("collect", mRxModel));
    }

    @Override
    public void onCollectFailed(boolean isCollected, String msg) {
        // Restores collFlag opposite to the requested state and redraws the button.
        mSongCheCircleDetailBean.data.publishVO.collFlag = isCollected ? "-1" : "1";
        renderCollect();
        Toasty.error(getContext(), msg);
    }

    @Override
    public void onAddCommentSuccess(BaseBean pojo) {
        // Resets the composer (images, text, keyboard), reloads the comments and hides the empty
        // image strip.
        hideLoading();
        mImageAdapter.setNewData(null);
        etComment.setText("");
        KeyboardUtil.hideKeyboard(etComment);
        Toasty.success(mSource, "评论成功！");
        mPresenter.getComments(null, 2, publishNo);
        rvImages.setVisibility(View.GONE);
    }

    @Override
    public void onAddCommentFailed(String msg) {
        // The text and images stay in place, so the user can send again.
        hideLoading();
        Toasty.error(mSource, msg);
    }

    @Override
    public void onLikeCommentSuccess(BaseBean pojo, int position) {

    }

    @Override
    public void onLikeCommentFailed(String msg, int position) {
        //点赞失败恢复原样
        mCommentAdapter.getData().get(position).thumbFlag = "-1";
        mCommentAdapter.getData().get(position).factThumbNum = String.valueOf(ResolveFieldUtils.getInstance().castLong(
                mCommentAdapter.getData().get(position).factThumbNum) - 1);
        mCommentAdapter.notifyItemChanged(position);
    }

    @Override
    public void onAddVisitSuccess() {
        // Posts a "visit" event with fromPosition and publishNo.
        RxCategoryModel rxCategoryModel = new RxCategoryModel(fromPosition, publishNo);
        RxBus.get().post(new RxEvent("visit", rxCategoryModel));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //转发
        if (imageChooser != null) imageChooser.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (uMengShare != null) uMengShare.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //转发
        if (imageChooser != null) {
            // Camera results arrive as one model, which is also saved to the gallery. Picker
            // results arrive as a list. Both go through the duplicate filter before upload.
            imageChooser.onActivityResult(requestCode, resultCode, data, new ImageChooser.OnResult() {
                @Override
                public void onResultCamera(int requestCode, ImageModel imageModel) {
                    addImageToRecyclerView(imageModel);
                    notifyImageToCamera(mSource, Uri.fromFile(new File(imageModel.src)));
                }

                @Override
                public void onResultPicker(int requestCode, List<ImageModel> imageModels) {
                    addImageToRecyclerView(imageModels);
                }
            });
        }
        if (uMengShare != null) uMengShare.onActivityResult(requestCode, resultCode, data);
        //评论列表
        if (requestCode == 41|| requestCode == 48) { //评论列表返回
            if (resultCode == Activity.RESULT_OK) {
                mPresenter.getComments(null, 2, publishNo);
            }
        }
    }

    /**
     * Copies the photo into MediaStore and asks the media scanner to index the file. A
     * FileNotFoundException is only printed, and the scan broadcast is still sent.
     */
    private void notifyImageToCamera(Context context, Uri uri) {
        try {
            File destFile = new File(uri.getPath());
            MediaStore.Images.Media.insertImage(context.getContentResolver(), destFile.getAbsolutePath(), destFile.getName(), null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }

    private void showKeyboard() {
        // Waits 100 ms before asking for the keyboard.
        etComment.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showKeyboard(etComment);
            }
        }, 100);
    }

    /**
     * A single photo that is already attached shows the duplicate toast and stops. Otherwise it is
     * wrapped in a list and goes through the list version.
     */
    private void addImageToRecyclerView(ImageModel imageModel) {
        int size = mImageAdapter.getData().size();
        for (int i = 0; i < size; i++) {
            if (mImageAdapter.getData().get(i).src.equals(imageModel.src)) {
                Toasty.info(mSource, getResource().getString(R.string.add_image_repeat));
                return;
            }
        }
        List<ImageModel> models = new ArrayList<>();
        models.add(imageModel);
        addImageToRecyclerView(models);
    }

    private void addImageToRecyclerView(List<ImageModel> imageModels) {
        // The strip is made visible before the duplicate check, so it becomes visible even when
        // every picked image turns out to be a duplicate.
        if (rvImages.getVisibility() != View.VISIBLE) {
            rvImages.setVisibility(View.VISIBLE);
        }
        List<ImageModel> temps = new ArrayList<>();
        int repeatCount = 0;
        // Counts picked images whose path is already attached. For example, picking [a, b, c] with
        // b attached gives repeatCount 1: b is removed from the caller's list, the
        // single-duplicate toast shows, and a and c are added.
        for (ImageModel imageModel : imageModels) {
            if (contains(imageModel.src)) {
                temps.add(imageModel);
                repeatCount++;
            }
        }
        if (repeatCount == imageModels.size()) {
            Toasty.info(mSource, getResource().getString(R.string.add_image_repeat_all, repeatCount));
            return;
        } else if (repeatCount != 0) {
            imageModels.removeAll(temps);
            if (repeatCount == 1) {
                Toasty.info(mSource, getResource().getString(R.string.add_image_repeat));
            } else {
                Toasty.info(mSource, getResource().getString(R.string.add_image_repeat_all_with_ignore, repeatCount));
            }
        }
        // New images are queued by local file and uploading starts right away, so progress
        // callbacks can arrive before the user sends the comment.
        mImageAdapter.addData(imageModels);
        showKeyboard();
        for (ImageModel imageModel : imageModels) {
            uploadManager.add(new File(imageModel.src));
        }
        uploadManager.upload();
    }

    /**
     * An empty or null path never counts as already attached.
     */
    private boolean contains(String path) {
        if (TextUtils.isEmpty(path)) return false;
        int size = mImageAdapter.getData().size();
        for (int i = 0; i < size; i++) {
            if (path.equals(mImageAdapter.getData().get(i).src))
                return true;
        }
        return false;
    }

    private void retry(int position) {
        uploadManager.retry(mImageAdapter.getData().get(position).src);
        // Sets progress to 1/100, i.e. 1%, so the item no longer reads -1 and a later tap opens
        // the viewer instead of retrying again.
        notifyProgress(mImageAdapter.getData().get(position).src, 100, 1);
    }

    /**
     * Updates only the first image whose src matches. The percentage is current / total * 100,
     * computed in float and truncated. For example, 512 of 2048 gives 25. current -1 marks a
     * failure with progress -1 instead.
     */
    private void notifyProgress(String path, long total, long current) {
        int size = mImageAdapter.getData().size();
        for (int i = 0; i < size; i++) {
            ImageModel temp = mImageAdapter.getData().get(i);
            if (!temp.src.equals(path)) continue;
            if (current != -1) {
                temp.progress = (int) ((float) current / total * 100f);
            } else {
                temp.progress = -1;
            }
            mImageAdapter.notifyItemChanged(i);
            break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI instance for this activity.
        UMShareAPI.get(mSource).release();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Hides any loading indicator still showing when the activity restarts, such as one shown
        // by the share listener's onStart.
        hideLoading();
    }

    public void share() {
        // Sharing is possible only after the detail has loaded, because title, cover, link and
        // collect state come from the bean.
        if (mSongCheCircleDetailBean == null) {
            return;
        }
        uMengShare = new UMengShare.Builder(this)
                .setTitle(mSongCheCircleDetailBean.data.publishVO.title)
                .setThumbUrl(mSongCheCircleDetailBean.data.publishVO.coverPic)
                .setLinkUrl(mSongCheCircleDetailBean.data.publishVO.publishUrl)
                .setHasCollect(ResolveFieldUtils.getInstance().castBoolean(mSongCheCircleDetailBean.data.publishVO.collFlag))
                .setDescription(getContext().getString(R.string.video_share, mSongCheCircleDetailBean.data.publishVO.publisherName))
                .setExcludeArr(new int[]{0, 6, 7})
                .setOnClickListener(new UMengShare.OnBtnClickListener() {
                    @Override
                    public void onClick(int btnIndex) {
                        // Button 8 toggles collect optimistically, in the same way as the collect
                        // button, with onCollectFailed as the rollback. Button 9 opens the report
                        // screen for this post.
                        switch (btnIndex) {
                            case 0://转发
                                ToastUtils.showShort("转发");
                                break;
                            case 6://删除
                                ToastUtils.showShort("删除");
                                break;
                            case 7://存本地
                                ToastUtils.showShort("存至本地3");
                                break;
                            case 8://收藏
                                boolean isCollected = ResolveFieldUtils.getInstance().castBoolean(mSongCheCircleDetailBean.data.publishVO.collFlag);
                                mSongCheCircleDetailBean.data.publishVO.collFlag = isCollected ? "-1" : "1";
                                renderCollect();
                                mPresenter.collect(mSongCheCircleDetailBean.data.publishVO.publishNo, !isCollected);
                                break;
                            case 9://举报
                                Intent intent = new Intent(mSource, ReportActivity.class);
                                intent.putExtra("publishNo", mSongCheCircleDetailBean.data.publishVO.publishNo);
                                startActivity(intent);
                                break;
                            default:
                                break;
                        }
                    }
                })
                .setUmShareListener(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        LogUtils.d("开始分享。。。");
                        showLoading();
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        hideLoading();
                        ToastUtils.showShort(platform.getName() + "分享成功！");
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        hideLoading();
                        ToastUtils.showShort(t.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA medial) {
                        hideLoading();
                        ToastUtils.showShort("您已取消分享！");
                    }
                }).create();
        uMengShare.show();
    }

    private void showOptionMenu(int selectedPosition) {
        // Options are numbered from 1 in list order: 1 copies the comment text and 2 opens the
        // report screen with the commentNo. mXPopup is shared with the image menu, so only the
        // most recent popup is dismissed.
        CommonBottomPopupView commonBottomPopupView = new CommonBottomPopupView(mSource);
        commonBottomPopupView.setTitle("回复评论");
        List<String> options = new ArrayList<>();
        options.add("复制");
        options.add("举报");
        commonBottomPopupView.setItems(options);
        commonBottomPopupView.setNeedDismissIfItemClicked(true);
        commonBottomPopupView.enableGesture(false);
        commonBottomPopupView.setOnChickListener(new CommonBottomPopupView.OnChickListener() {
            @Override
            public void onClick(int option, String selectedText) {
                if (option == 1) {
                    ClipboardUtils.copyText(mCommentAdapter.getData().get(selectedPosition).comment);
                    ToastUtils.showShort("已复制到剪贴板！");
                } else if (option == 2) {
                    Intent intent = new Intent(mSource, ReportActivity.class);
                    intent.putExtra("commentNo", mCommentAdapter.getData().get(selectedPosition).commentNo);
                    startActivity(intent);
                }
                if (mXPopup != null) mXPopup.dismiss();
            }
        });
        mXPopup = XPopup.get(mSource).asCustom(commonBottomPopupView);
        if (mXPopup != null) mXPopup.show();
    }

    private void showCameraOptionMenu() {
        // Option 1 opens the album and option 2 the camera, both with request code 999. The album
        // may return only the free slots; for example, with one image attached it asks for at most
        // 3 - 1 = 2.
        CommonBottomPopupView commonBottomPopupView = new CommonBottomPopupView(mSource);
        commonBottomPopupView.setTitle("添加图片");
        List<String> options = new ArrayList<>();
        options.add("相册");
        options.add("拍照");
        commonBottomPopupView.setItems(options);
        commonBottomPopupView.setNeedDismissIfItemClicked(true);
        commonBottomPopupView.enableGesture(false);
        commonBottomPopupView.setOnChickListener(new CommonBottomPopupView.OnChickListener() {
            @Override
            public void onClick(int option, String selectedText) {
                if (option == 1) { //相册
                    if (imageChooser == null) {
                        imageChooser = new ImageChooser(mSource);
                    }
                    imageChooser.pickPhoto(999, 3 - mImageAdapter.getData().size(), false);
                } else if (option == 2) {
                    if (imageChooser == null) {
                        imageChooser = new ImageChooser(mSource);
                    }
                    imageChooser.takePhoto(999, false);
                }
                if (mXPopup != null) mXPopup.dismiss();
            }
        });
        mXPopup = XPopup.get(mSource).asCustom(commonBottomPopupView);
        if (mXPopup != null) mXPopup.show();
    }
}
