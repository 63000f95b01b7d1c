/*
 * Drives a short-video detail screen: it plays one published video and shows its author, title,
 * like and comment counts and follow state. It also handles like, follow, collect, save, report
 * and share actions, plus a preview mode used before a video is published. The constructor reads
 * the intent extras, and initViews then either asks the presenter for the post or sets the preview
 * player up straight from the intent. The presenter answers through the view callbacks, which fill
 * the shared SongCheCircleDetailBean and post RxBus events so list screens can stay in sync. Like
 * and follow change the bean and the UI before the request returns, and the failure callbacks roll
 * those changes back.
 */
package com.garmelor.customer.home.mvp.section;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.jakewharton.rxbinding2.view.RxView;
import com.garmelor.basecore.event.RxEvent;
import com.garmelor.basecore.grobal.Config.Debounce;
import com.garmelor.basecore.http.download.DownloadProgressListener;
import com.garmelor.basecore.http.download.Downloader;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.sp.MemberInfoSP;
import com.garmelor.basecore.util.DensityUtil;
import com.garmelor.basecore.widget.glidetransform.GlideCircleTransform;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.SongCheCircleDetailBean;
import com.garmelor.customer.home.mvp.presenter.ShortVideoPlayerPresenter;
import com.garmelor.customer.home.mvp.ui.CommentListActivity;
import com.garmelor.customer.home.mvp.ui.PublishVideoActivity;
import com.garmelor.customer.home.mvp.ui.ReportActivity;
import com.garmelor.customer.home.mvp.ui.ShortVideoPlayerActivity;
import com.garmelor.customer.home.mvp.view.ShortVideoPlayerView;
import com.garmelor.customer.me.mvp.ui.PersonalZoneActivity;
import com.garmelor.customer.model.RxCategoryModel;
import com.garmelor.customer.util.ResolveFieldUtils;
import com.garmelor.customer.util.ServiceUtil;
import com.garmelor.customer.util.UMengShare;
import com.garmelor.customer.view.DownloadProgressDialog;
import com.garmelor.customer.view.video.MyJzvdStd;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.LinkedHashMap;

public class ShortVideoPlayerSection extends BaseSection<ShortVideoPlayerPresenter>
        implements ShortVideoPlayerView {
    /**
     * Each in-flight flag blocks a second tap until the presenter's matching success or failure
     * callback clears it.
     */
    private boolean isLikePosting = false;
    private boolean isFollowPosting = false;
    /**
     * True while the follow button's shrink animation runs, so a follow tap cannot start during
     * it.
     */
    private boolean isFollowAnimating = false;
    private boolean isCollecting = false;

    private String publishNo;
    /**
     * Position of this post in the list that opened the screen, or -1 when the extra is absent;
     * RxBus events carry it so the list can update that row.
     */
    private int fromPosition;
    /**
     * Null until getInfoSuccess stores the presenter's result; click handlers check it before they
     * use it, and in preview mode it stays null.
     */
    private SongCheCircleDetailBean mSongCheCircleDetailBean;
    private ShortVideoPlayerActivity mSource;

    private ImageView ivBack;
    private TextView tvVisitedOrPlay;
    private TextView tvChoiceness;
    private MyJzvdStd jzvdStd;
    private ImageView ivAvatar;
    private TextView tvNickname;
    private ImageView ivFollow;
    private TextView tvTitle;
    private TextView tvStarCount;
    private TextView tvCommentCount;
    private ImageView ivShare;

    private UMengShare uMengShare;
    DownloadProgressDialog downloadProgressDialog;

    /**
     * Preview mode plays videoPath from the intent without loading a post, and replaces the
     * play-count label with a "next" button that leads to publishing.
     */
    private boolean isPreview;

    private String videoPath;

    public ShortVideoPlayerSection(Object source) {
        super(source);

        mSource = (ShortVideoPlayerActivity) source;

        // publishNo identifies the post for getInfo, the comment list and the visit event.
        publishNo = getIntent().getStringExtra("publishNo");

        fromPosition = mSource.getIntent().getIntExtra("fromPosition", -1);

        isPreview = mSource.getIntent().getBooleanExtra("isPreview", false);
        videoPath = mSource.getIntent().getStringExtra("videoPath");
    }

    @Override
    public ShortVideoPlayerPresenter onCreatePresenter() {
        return new ShortVideoPlayerPresenter(this);
    }

    /**
     * 处理消息总线发来的评论、刷新、关注事件
     */
    @Subscribe
    public void updateItem(RxEvent<RxCategoryModel> event) {
        // Drops events whose payload is not an RxCategoryModel before any getter is used.
        if (!(event.getData() instanceof RxCategoryModel)) return;

        switch (event.getCode()) {
            case "comment":
                // Shows the count carried in the event, so the number here follows changes made on
                // the comment screen.
                tvCommentCount.setText(String.valueOf(event
                        .getData()
                        .getCommentCount()));

                break;
            case "follow":
                // onFollowSuccess tags its own "follow" post with this class name, so that echo is
                // ignored here instead of being applied a second time.
                if (!TextUtils.isEmpty(event.getData().getTag())
                        && getClass().getName().equals(event.getData().getTag())) {
                    return;
                }

                // "1" means followed and "-1" means not followed; renderFollow(false) then shows
                // or hides the button without animation.
                mSongCheCircleDetailBean.data.publishVO.attentHimFlag = event.getData().isFollow() ? "1" : "-1";
                renderFollow(false);

                break;
            case "refresh":
                // In preview mode there is no post to reload, so a refresh event is ignored.
                if (!isPreview) {
                    mPresenter.getInfo(publishNo);
                }
                break;
        }
    }

    @Subscribe
    public void closePlayer(RxEvent event) {
        // Any event coded "close_player" stops and releases every Jzvd player.
        if (event.getCode().equals("close_player")) {
            Jzvd.releaseAllVideos();
        }
    }

    @Override
    protected void initViews() {
        // The player view is found first, because both getInfoSuccess and renderOfPreview
        // configure it.
        jzvdStd = findView(R.id.videoplayer);

        if (!isPreview) {
            mPresenter.getInfo(publishNo);
        }

        ivBack = findView(R.id.iv_back);
        tvVisitedOrPlay = findView(R.id.tv_visited_or_play);
        tvChoiceness = findView(R.id.tv_choiceness);
        tvNickname = findView(R.id.tv_nickname);
        tvTitle = findView(R.id.tv_title);
        ivAvatar = findView(R.id.iv_avatar);
        ivFollow = findView(R.id.iv_follow);
        tvStarCount = findView(R.id.tv_star_count);
        tvCommentCount = findView(R.id.tv_comment_count);
        ivShare = findView(R.id.iv_share);

        // Preview setup needs ivBack, tvVisitedOrPlay and jzvdStd, so it runs only after every
        // view field is assigned.
        if (isPreview) {
            renderOfPreview();
        }
    }

    /**
     * Every click stream is throttled by the Debounce settings and added as a disposable so the
     * section can dispose it.
     */
    @Override
    protected void initEvents() {
        //点击返回按钮
        addDisposable(RxView.clicks(ivBack)
                .throttleFirst(Debounce.During, Debounce.Unit)
                .subscribe(view -> finish()));
        //点击头像
        addDisposable(RxView.clicks(ivAvatar)
                .throttleFirst(Debounce.During, Debounce.Unit)
                .subscribe(view -> gotoPersonalActivity()));
        //点击昵称
        addDisposable(RxView.clicks(tvNickname)
                .throttleFirst(Debounce.During, Debounce.Unit)
                .subscribe(view -> gotoPersonalActivity()));
        //点击关注
        addDisposable(RxView.clicks(ivFollow)
                .throttleFirst(Debounce.During, Debounce.Unit)
                .subscribe(view -> {
                    // doUserLogin returns false when the user is not logged in, and the tap is
                    // then dropped.
                    if (!ServiceUtil.doUserLogin(getContext())) return;

                    // Stops a second follow while a request or the shrink animation is pending, or
                    // before the post has loaded.
                    if (isFollowPosting || isFollowAnimating || mSongCheCircleDetailBean == null) return;

                    isFollowPosting = true;
                    // Follows the publisher of this post; the arguments true and 0 come back as
                    // followed and index in onFollowSuccess and onFollowFailed.
                    mPresenter.follow(mSongCheCircleDetailBean.data.publishVO.publisher, true, 0);

                    // The state flips before the server answers and the button shrinks away;
                    // onFollowFailed puts it back.
                    mSongCheCircleDetailBean.data.publishVO.attentHimFlag = "1";
                    renderFollow(true);
                }));
        //点击点赞
        addDisposable(RxView.clicks(tvStarCount)
                .throttleFirst(Debounce.During, Debounce.Unit)
                .subscribe(view -> {
                    if (!ServiceUtil.doUserLogin(getContext())) return;

                    if (isLikePosting || mSongCheCircleDetailBean == null) return;

                    isLikePosting = true;

                    // thumbFlag holds the current like state as a string, and castBoolean turns it
                    // into the flag that is being toggled.
                    boolean isStar = ResolveFieldUtils.getInstance().castBoolean(mSongCheCircleDetailBean.data.publishVO.thumbFlag);

                    // Sends the opposite of the current state: a liked post is unliked and an
                    // unliked post is liked.
                    mPresenter.like(mSongCheCircleDetailBean.data.publishVO.publishNo, !isStar);

                    // Optimistic update before the reply. Example: thumbFlag "1" with factThumbNum
                    // "12" becomes "-1" and "11"; an unliked post with "12" becomes "1" and "13".
                    mSongCheCircleDetailBean.data.publishVO.thumbFlag = isStar ? "-1" : "1";
                    mSongCheCircleDetailBean.data.publishVO.factThumbNum = String.valueOf(ResolveFieldUtils
                            .getInstance()
                            .castLong(mSongCheCircleDetailBean.data.publishVO.factThumbNum) + (isStar ? -1 : 1));
                    renderLike();
                }));
        //点击评论
        addDisposable(RxView.clicks(tvCommentCount)
                .throttleFirst(Debounce.During, Debounce.Unit)
                .subscribe(view -> {
                    if (mSongCheCircleDetailBean == null) return;
                    // Opens the comment list with this post's number, list position and the bean's
                    // count field as the starting comment count.
                    Intent intent = new Intent(mSource, CommentListActivity.class);
                    intent.putExtra("publishNo", publishNo);
                    intent.putExtra("fromPosition", fromPosition);
                    intent.putExtra("commentCount", ResolveFieldUtils
                            .getInstance()
                            .castLong(mSongCheCircleDetailBean.count));
                    startActivity(intent);
                }));
        //点击分享
        addDisposable(RxView.clicks(ivShare)
                .throttleFirst(Debounce.During, Debounce.Unit)
                .subscribe(view -> {
                    // Sharing waits while a collect request is pending, because the share panel's
                    // collect button depends on collFlag.
                    if (isCollecting || mSongCheCircleDetailBean == null) return;

                    share();
                }));

        //点击预览页下一步
        if (isPreview) {
            // Only in preview mode does the play-count label act as a "next" button.
            addDisposable(RxView.clicks(tvVisitedOrPlay)
                    .throttleFirst(Debounce.During, Debounce.Unit)
                    .subscribe(view -> {
                        Intent intent = new Intent(mSource, PublishVideoActivity.class);
                        intent.putExtra("videoPath", videoPath);
                        // Request code 39 is the one onActivityResult checks to finish this screen
                        // after publishing succeeds.
                        startActivityForResult(intent, 39);
                    }));
        }

    }

    /**
     * 修改预览模式下的界面
     */
    private void renderOfPreview() {
        // Turns the screen into an editor-style preview: new back icon, a "next" label in place of
        // the play count, and no author or action bars.
        ivBack.setImageResource(R.mipmap.ic_not_okey);
        tvVisitedOrPlay.setText(getContext().getResources().getString(R.string.next));
        // Removes the label's background so it shows as a plain text button.
        tvVisitedOrPlay.setBackgroundResource(0);
        tvVisitedOrPlay.setTextSize(14);
        tvVisitedOrPlay.setPadding(ConvertUtils.dp2px(4),
                ConvertUtils.dp2px(5),
                ConvertUtils.dp2px(8),
                ConvertUtils.dp2px(5));
        findView(R.id.ll_bottom).setVisibility(View.GONE);
        findView(R.id.ll_right).setVisibility(View.GONE);

        jzvdStd.setVisibility(View.VISIBLE);

        // Jzvd takes a map from definition name to URL; one entry with an empty key gives a single
        // source, which index 0 selects.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("", videoPath);
        JZDataSource jzDataSource = new JZDataSource(linkedHashMap, "");
        // The preview loops, so it keeps playing until the user leaves.
        jzDataSource.looping = true;
        jzDataSource.currentUrlIndex = 0;
        jzDataSource.headerMap.put("key", "value");
        jzvdStd.setUp(jzDataSource, Jzvd.SCREEN_NORMAL);

        // Playback starts at once, because in preview mode no getInfo reply ever arrives.
        jzvdStd.startVideo();

        Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP);
    }

    @Override
    public void getInfoSuccess(SongCheCircleDetailBean bean) {
        LogUtils.d("getInfoSuccess！");
        // The bean must be stored before renderUI and the player setup, because both read it.
        mSongCheCircleDetailBean = bean;
        renderUI();

        jzvdStd.setVisibility(View.VISIBLE);

        LinkedHashMap linkedHashMap = new LinkedHashMap();
        String playerUrl = mSongCheCircleDetailBean.data.publishContentVO.content;
        if (playerUrl.startsWith("http://")) playerUrl = playerUrl.replace("http://", "https://");
        linkedHashMap.put("", playerUrl);
        JZDataSource jzDataSource = new JZDataSource(linkedHashMap, "");
        jzDataSource.looping = true;
        jzDataSource.currentUrlIndex = 0;
        jzvdStd.setUp(jzDataSource, Jzvd.SCREEN_NORMAL);
        // The cover picture fills the player's thumbnail until the first frames show.
        Glide.with(mSource)
                .load(mSongCheCircleDetailBean.data.publishVO.coverPic)
                .apply(new RequestOptions().centerCrop())
                .into(jzvdStd.thumbImageView);

        jzvdStd.startVideo();
        // FILL_SCROP makes the video fill the player area, cropping whatever overflows.
        Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP);

        // Reports a play for this post and the current user; the reply arrives in
        // onAddVisitSuccess.
        mPresenter.addPlayCount(mSongCheCircleDetailBean.data.publishVO.publishNo, MemberInfoSP.userNo.getValue());
    }

    @Override
    public void getInfoFailed(String error) {
        // With no post data, the player is hidden and the error is shown as a toast.
        jzvdStd.setVisibility(View.GONE);
        Toasty.error(mSource, error);
    }

    @Override
    public void onFollowSuccess(boolean followed, int index) {
        isFollowPosting = false;

        Toasty.success(getContext(), "关注成功！");

        // Broadcasts the new follow state for the publisher; the tag lets updateItem skip this
        // same event.
        RxCategoryModel rxCategoryModel = new RxCategoryModel(mSongCheCircleDetailBean.data.publishVO.publisher);
        rxCategoryModel.setFollow(followed);
        rxCategoryModel.setTag(getClass().getName());
        RxBus.get().post(new RxEvent<>("follow", rxCategoryModel));
    }

    @Override
    public void onFollowFailed(boolean followed, int index, String error) {
        isFollowPosting = false;

        // Rolls back the optimistic follow: stops the shrink, restores "-1" and shows the button
        // again at full scale.
        mSongCheCircleDetailBean.data.publishVO.attentHimFlag = "-1";
        ViewCompat.animate(ivFollow).cancel();
        renderFollow(false);
        Toasty.error(getContext(), error);
    }

    @Override
    public void onLikeSuccess(boolean isStar) {
        isLikePosting = false;

        //更新列表点赞状态
        if (fromPosition != -1) {
            // Lets the list that opened this screen mark its row at fromPosition as liked or
            // unliked.
            RxCategoryModel rxCategoryModel = new RxCategoryModel(fromPosition, mSongCheCircleDetailBean.data.publishVO.publishNo);
            rxCategoryModel.setStar(isStar);
            RxBus.get().post(new RxEvent<>("star", rxCategoryModel));
        } else {
            // Without a list position there is nothing to update, so only a warning is logged.
            LogUtils.w("未能获取到fromPosition！");
        }
    }

    @Override
    public void onLikeFailed(boolean isStar, String error) {
        isLikePosting = false;

        // Reverses the optimistic like, taking isStar as the state that was requested: if true was
        // requested, thumbFlag goes back to "-1" and the count drops by one, e.g. "13" to "12".
        mSongCheCircleDetailBean.data.publishVO.thumbFlag = isStar ? "-1" : "1";
        mSongCheCircleDetailBean.data.publishVO.factThumbNum = String.valueOf(ResolveFieldUtils
                .getInstance()
                .castLong(mSongCheCircleDetailBean.data.publishVO.factThumbNum) + (isStar ? -1 : 1));
        renderLike();
    }

    @Override
    public void onCollectSuccess(boolean isCollect) {
        isCollecting = false;

        // Collect is not optimistic, so collFlag changes only here, once the server has confirmed.
        mSongCheCircleDetailBean.data.publishVO.collFlag = isCollect ? "1" : "-1";

        Toasty.success(getContext(), isCollect ? "收藏成功！" : "已取消收藏！");

        // Unlike onLikeSuccess, this posts even when fromPosition is -1.
        RxCategoryModel rxCategoryModel = new RxCategoryModel(fromPosition, mSongCheCircleDetailBean.data.publishVO.publishNo);
        rxCategoryModel.setCollect(isCollect);
        RxBus.get().post(new RxEvent<>("collect", rxCategoryModel));
    }

    @Override
    public void onCollectFailed(boolean isCollect, String error) {
        isCollecting = false;
        Toasty.error(getContext(), error);
    }

    @Override
    public void onAddVisitSuccess() {
        // Tells listeners the play was counted, keyed by the list position and post number.
        RxBus.get().post(new RxEvent<>("visit", new RxCategoryModel(fromPosition, publishNo)));
    }

    private void gotoPersonalActivity() {
        // Before the post loads there is no publisher to show, so taps on the avatar or nickname
        // do nothing.
        if (mSongCheCircleDetailBean == null) return;
        Intent intentPersonal = new Intent(getContext(), PersonalZoneActivity.class);
        intentPersonal.putExtra("user_code", mSongCheCircleDetailBean.data.publishVO.publisher);
        // Passes the follow state both ways as booleans, converted from the "1"/"-1" style flags.
        intentPersonal.putExtra("follow_him", ResolveFieldUtils
                .getInstance()
                .castBoolean(
                        mSongCheCircleDetailBean.data.publishVO.attentHimFlag));
        intentPersonal.putExtra("follow_me", ResolveFieldUtils
                .getInstance()
                .castBoolean(mSongCheCircleDetailBean.data.publishVO.attentIFlag));
        intentPersonal.putExtra("user_nickname", mSongCheCircleDetailBean.data.publishVO.publisherName);
        intentPersonal.putExtra("user_avatar", mSongCheCircleDetailBean.data.publishVO.publisherHead);
        startActivity(intentPersonal);
    }

    /**
     * 填充UI
     */
    private void renderUI() {
        // The badge shows only when essence_flag is exactly "1"; null or any other value hides it.
        tvChoiceness.setVisibility("1".equals(mSongCheCircleDetailBean.data.publishVO.essence_flag) ? View.VISIBLE : View.GONE);
        tvVisitedOrPlay.setText(mSource.getResources().getString(R.string.count_play, mSongCheCircleDetailBean.data.publishVO.playNum));
        tvNickname.setText("@" + mSongCheCircleDetailBean.data.publishVO.publisherName );
        tvTitle.setText(mSongCheCircleDetailBean.data.publishContentVO.contentTitle );

        //头像
        ivAvatar.setImageResource(R.mipmap.img_default_head);
        // Both branches draw the avatar through the same circular transform with a red ring of
        // width 2; only the source changes.
        if (!TextUtils.isEmpty((mSongCheCircleDetailBean.data.publishVO.publisherHead))) {
            Glide
                    .with(getContext())
                    .load(mSongCheCircleDetailBean.data.publishVO.publisherHead)
                    .apply(new RequestOptions()
                            .transform(new GlideCircleTransform(2,
                                    getResource().getColor(R.color.red))))
                    .into(ivAvatar);
        } else {
            Glide
                    .with(getContext())
                    .load(R.mipmap.img_default_head)
                    .apply(new RequestOptions()
                            .transform(new GlideCircleTransform(2,
                                    getResource().getColor(R.color.red))))
                    .into(ivAvatar);
        }

        //点赞
        tvStarCount.setText(mSongCheCircleDetailBean.data.publishVO.factThumbNum);
        tvCommentCount.setText(mSongCheCircleDetailBean.data.publishVO.commentNum);

        // renderLike runs here to set the icon, and renderFollow(false) sets the button with no
        // animation on first display.
        renderLike();
        renderFollow(false);
    }

    /**
     * 更新点赞
     */
    private void renderLike() {
        //点赞
        if (ResolveFieldUtils.getInstance().castBoolean(mSongCheCircleDetailBean.data.publishVO.thumbFlag)) {
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.ic_list_like_red);
            drawable.setBounds(0, DensityUtil.dp2px(this.getContext(), 1), 0, 0);
            tvStarCount.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else {
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.ic_list_dislike_player);
            drawable.setBounds(0, DensityUtil.dp2px(this.getContext(), 1), 0, 0);
            tvStarCount.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }

        tvStarCount.setText(mSongCheCircleDetailBean.data.publishVO.factThumbNum);
    }

    /**
     * 更新关注
     */
    private void renderFollow(boolean isAnimation) {
        // The animated path is used only for the user's own follow tap; isFollowAnimating covers
        // the 500 ms shrink, and the view ends INVISIBLE so layout does not shift.
        if (isAnimation) {
            ViewCompat.animate(ivFollow)
                    .scaleX(0)
                    .scaleY(0)
                    .setDuration(500)
                    .setListener(new ViewPropertyAnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(View view) {
                            super.onAnimationStart(view);
                            isFollowAnimating = true;
                        }

                        @Override
                        public void onAnimationEnd(View view) {
                            super.onAnimationEnd(view);
                            view.setVisibility(View.INVISIBLE);
                            isFollowAnimating = false;
                        }
                    })
                    .start();
        } else {
            // In the non-animated path, scale is reset to 1 before showing the button, since an
            // earlier shrink may have left it at 0.
            if (ResolveFieldUtils.getInstance().castBoolean(mSongCheCircleDetailBean.data.publishVO.attentHimFlag)) {
                ivFollow.setVisibility(View.INVISIBLE);
            } else {
                ivFollow.setScaleX(1);
                ivFollow.setScaleY(1);
                ivFollow.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 分享
     */
    private void share() {
        // Each type code is a button of the share panel; the comments on the cases give their
        // roles, and 8 toggles collect.
        UMengShare.OnBtnClickListener listener = type -> {
            switch (type) {
                case 0: //转发
                    ToastUtils.showShort("转发");
                    break;
                case 6: //删除
                    ToastUtils.showShort("删除");
                    break;
                case 7://保存到本地
                    // Saving is refused unless external storage is mounted.
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        ToastUtils.showShort("请插入存储卡！");
                        return;
                    }
                    downloadProgressDialog = DownloadProgressDialog.newInstance();
                    FragmentManager supportFragmentManager = mSource.getSupportFragmentManager();
                    // The progress dialog is shown with a fade; downloadProgressDialog is also
                    // checked by onBackPressed, so back is blocked while it is visible.
                    if (supportFragmentManager != null) {
                        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                        downloadProgressDialog.show(fragmentTransaction, "dfFreeDialog");
                    }
                    String url = mSongCheCircleDetailBean.data.publishContentVO.content;
                    // Videos are saved to the Camera folder under the public DCIM directory, which
                    // is created if missing.
                    String destFileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                            .toString() + File.separator + "Camera";
                    if (!FileUtils.createOrExistsDir(destFileDir)) {
                        downloadProgressDialog.dismiss();
                        ToastUtils.showShort(R.string.video_download_failed);
                        return;
                    }
                    Downloader downloader = new Downloader(new DownloadProgressListener() {
                        @Override
                        public void update(long read, long count, boolean done) {
                            // Example: read 512 of count 1024 logs "50.0%" and sets progress to
                            // 500, because progress uses a scale of 1000.
                            LogUtils.d("onProgress=" + (100 * ((float) read / count)) + "%");
                            downloadProgressDialog
                                    .getDownloadProgressBar()
                                    .setProgress((int) ((float) read / count * 1000));
                        }
                    });
                    // The download is a disposable, so it is cleared together with the click
                    // streams.
                    addDisposable(downloader
                            .download(url, destFileDir)
                            .subscribe(file -> {
                                if (downloadProgressDialog != null) downloadProgressDialog.dismiss();
                                // A null file counts as failure and shows the same message as a
                                // failed folder creation.
                                if (file != null) {
                                    ToastUtils.showShort(getContext().getString(R.string.video_download_to_dcim_camera));
                                } else {
                                    ToastUtils.showShort(R.string.video_download_failed);
                                }
                            }, error -> {
                                if (downloadProgressDialog != null) downloadProgressDialog.dismiss();
                                ToastUtils.showShort("下载失败！" + error.getMessage());
                            }));

                    break;
                case 8:
                    // Sends the opposite of the current collFlag; isCollecting blocks further
                    // shares until onCollectSuccess or onCollectFailed clears it.
                    isCollecting = true;
                    mPresenter.collect(mSongCheCircleDetailBean.data.publishVO.publishNo,
                            !ResolveFieldUtils
                                    .getInstance()
                                    .castBoolean(mSongCheCircleDetailBean.data.publishVO.collFlag));
                    break;
                case 9: // 举报
                    // Opens the report screen for this post.
                    Intent intent = new Intent(mSource, ReportActivity.class);
                    intent.putExtra("publishNo", mSongCheCircleDetailBean.data.publishVO.publishNo);
                    startActivity(intent);
                    break;

            }
        };

        // Shows a loading indicator while a share runs; every outcome hides it and shows a toast.
        UMShareListener umShareListener = new UMShareListener() {
            /**
             * @descrption 分享开始的回调
             * @param platform 平台类型
             */
            @Override
            public void onStart(SHARE_MEDIA platform) {
                LogUtils.d("开始分享。。。");
                showLoading();
            }

            /**
             * @descrption 分享成功的回调
             * @param platform 平台类型
             */
            @Override
            public void onResult(SHARE_MEDIA platform) {
                hideLoading();
                ToastUtils.showShort("分享到" + platform.getName() + "成功！");
            }

            /**
             * @descrption 分享失败的回调
             * @param platform 平台类型
             * @param t 错误原因
             */
            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                hideLoading();
                ToastUtils.showShort(t.getMessage());
            }

            /**
             * @descrption 分享取消的回调
             * @param platform 平台类型
             */
            @Override
            public void onCancel(SHARE_MEDIA platform) {
                hideLoading();
                ToastUtils.showShort("您已取消分享！");
            }
        };

        //自己发的视频额外排除收藏和举报按钮
        int[] excludeArr = !TextUtils.isEmpty(MemberInfoSP.userNo.getValue()) && MemberInfoSP.userNo.getValue().equals(mSongCheCircleDetailBean.data.publishVO.publisher) ? new int[]{0, 6, 8, 9} : new int[]{0, 6};
        // The dialog is stored so permission and activity results can be passed to it later.
        uMengShare = new UMengShare.Builder(this)
                .setTitle(mSongCheCircleDetailBean.data.publishContentVO.contentTitle)
                .setThumbUrl(mSongCheCircleDetailBean.data.publishVO.coverPic)
                .setVideoUrl(mSongCheCircleDetailBean.data.publishVO.publishUrl)
                .setDescription(getContext().getString(R.string.video_share, mSongCheCircleDetailBean.data.publishVO.publisherName))
                .setHasCollect(ResolveFieldUtils
                        .getInstance()
                        .castBoolean(mSongCheCircleDetailBean.data.publishVO.collFlag))
                .setExcludeArr(excludeArr)
                .setOnClickListener(listener)
                .setUmShareListener(umShareListener)
                .create()
                .show();
    }

    @Override
    public void onBackPressed() {
        LogUtils.d("onBackPressed！");
        // Jzvd.backPress returns true when the player handles back itself, and then the screen
        // stays open.
        if (Jzvd.backPress()) {
            return;
        }

        // While the download dialog shows, back is swallowed so the save is not left running
        // behind a closed screen.
        if (downloadProgressDialog != null && downloadProgressDialog.isVisible()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses whichever Jzvd player is current; an exception here is logged and the pause goes
        // on.
        try {
            Jzvd.goOnPlayOnPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            Jzvd.goOnPlayOnResume();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Clears any loading indicator the share listener left while the user was in another app.
        hideLoading();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // uMengShare exists only after share() has run, so before that these results are not
        // forwarded.
        if (uMengShare != null) {
            uMengShare.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK for request 39 means the preview was published, so this screen reports OK to
        // its caller and closes.
        if (resultCode == Activity.RESULT_OK && requestCode == 39) {
            setResult(Activity.RESULT_OK);
            finish();
        }

        if (uMengShare != null) {
            uMengShare.onActivityResult(requestCode, resultCode, data);
        }
    }
}
