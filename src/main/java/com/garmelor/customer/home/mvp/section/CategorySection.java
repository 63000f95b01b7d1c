/*
 * Shared base for list sections that show CategoryModel posts. It maps taps on an item's child
 * views to action codes and carries each one out, leaving the like, follow, collect, report and
 * row-refresh calls to subclasses. Likes and follows show at once by rewriting the model's flag
 * and count, and onLikeFailed and onFollowFailed undo that change. Sharing opens a UMengShare
 * panel whose extra buttons depend on who posted and on the content type, and it can save a video
 * to DCIM/Camera. The panel is kept so that permission and activity results reach it.
 */
package com.garmelor.customer.home.mvp.section;

import android.content.Intent;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hwangjr.rxbus.RxBus;
import com.garmelor.basecore.event.RxEvent;
import com.garmelor.basecore.http.download.DownloadProgressListener;
import com.garmelor.basecore.http.download.Downloader;
import com.garmelor.basecore.mvp.BaseFragment;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.mvp.IController;
import com.garmelor.basecore.sp.MemberInfoSP;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.CategoryBean;
import com.garmelor.customer.home.mvp.ui.CommentListActivity;
import com.garmelor.customer.main.mvp.view.BaseActivity;
import com.garmelor.customer.me.mvp.ui.PersonalZoneActivity;
import com.garmelor.customer.model.RxCategoryModel;
import com.garmelor.customer.util.ResolveFieldUtils;
import com.garmelor.customer.util.ServiceUtil;
import com.garmelor.customer.util.UMengShare;
import com.garmelor.customer.view.DownloadProgressDialog;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;

public abstract class CategorySection<P extends IController.IPresenter> extends BaseSection<P> {
    /**
     * 点赞
     */
    public static final int LIKE = 1;
    /**
     * 评论
     */
    public static final int COMMENT = 2;
    /**
     * 关注
     */
    public static final int FOLLOW = 3;
    /**
     * 转发
     */
    public static final int SHARE = 4;
    /**
     * 个人空间
     */
    public static final int PERSONAL_ZONE = 5;
    /**
     * 删除
     */
    public static final int DELETE = 6;
    /**
     * Set by each share() call and read by the two result callbacks at the end, which forward to
     * it when it is not null.
     */
    protected UMengShare uMengShare;
    /**
     * Replaced with a new dialog each time the save button is pressed; the download callbacks
     * update and dismiss it.
     */
    DownloadProgressDialog downloadProgressDialog;

    public CategorySection(Object target) {
        super(target);
    }

    /**
     * 处理CategoryModel的Item的某个具体控件的点击事件
     */
    protected void handleItemChildClick(BaseQuickAdapter<?, BaseViewHolder> adapter,
                                        int tag, CategoryBean.CategoryModel categoryModel, int position) {
        // Each case handles one of the action codes above; any other code falls through to default
        // and does nothing.
        switch (tag) {
            case LIKE:
                // Read once, before changeItemImmediately flips thumbFlag, so the request and the
                // on-screen update get the same direction; reading it afterwards would give the
                // opposite value.
                boolean isPositive = isPositive(tag, categoryModel);
                // The request starts before the item is updated, and the update does not wait for
                // it; onLikeFailed is the way back if the request fails.
                like(getNumber(tag, categoryModel), isPositive, position);
                changeItemImmediately(adapter, categoryModel, tag, isPositive, position);
                break;
            case COMMENT:
                Intent intent = new Intent(getContext(), CommentListActivity.class);
                intent.putExtra("fromPosition", position);//标记用户从哪条item进入
                intent.putExtra("publishNo", categoryModel.publishNo);//categoryModel的编号
                intent.putExtra("commentCount", categoryModel.commentNum);//评论数
                startActivity(intent);
                break;
            case FOLLOW:
                // Both isPositive calls read attentHimFlag before changeItemImmediately rewrites
                // it, so they agree as long as follow leaves the flag alone.
                follow(getNumber(tag, categoryModel), isPositive(tag, categoryModel), position);
                changeItemImmediately(adapter, categoryModel, tag, isPositive(tag, categoryModel), position);
                break;
            case SHARE:
                share(categoryModel, position);
                break;
            case PERSONAL_ZONE:
                intent = new Intent(getContext(), PersonalZoneActivity.class);
                // User extras go in only for a non-null publisher that differs from the stored
                // userNo; the viewer's own posts open the screen with none.
                if (getNumber(tag, categoryModel) != null
                        && !getNumber(tag, categoryModel).equals(MemberInfoSP.userNo.getValue())) {
                    intent.putExtra("user_code", getNumber(tag, categoryModel));
                    // Follow states are passed as booleans, converted by castBoolean from the
                    // model's string flags.
                    intent.putExtra("follow_him", ResolveFieldUtils.getInstance().castBoolean(categoryModel.attentHimFlag));
                    intent.putExtra("follow_me", ResolveFieldUtils.getInstance().castBoolean(categoryModel.attentIFlag));
                    intent.putExtra("user_nickname", categoryModel.publisherName);
                    intent.putExtra("user_avatar", categoryModel.publisherHead);
                }

                startActivity(intent);
                break;
            case DELETE:
                // delete is empty here, so DELETE has no effect unless a subclass overrides it.
                delete(categoryModel.publishNo, position);
                break;
            default:
                break;
        }
    }

    /**
     * 点赞时返回发布编号，关注和个人空间时返回发布者编号
     */
    protected String getNumber(int type, CategoryBean.CategoryModel categoryModel) {
        // Example: LIKE on a post with publishNo P1 and publisher U7 gives P1, while FOLLOW or
        // PERSONAL_ZONE gives U7; COMMENT, SHARE and DELETE give null.
        switch (type) {
            case LIKE:
                return categoryModel.publishNo;
            case FOLLOW:
            case PERSONAL_ZONE:
                return categoryModel.publisher;
            default:
                return null;
        }
    }

    /**
     * 是点赞还是取消点赞，关注还是取消关注
     */
    protected boolean isPositive(int type, CategoryBean.CategoryModel categoryModel) {
        // Returns the opposite of the current flag: an item already liked gives false, meaning the
        // tap is an unlike. Codes other than LIKE and FOLLOW always give true.
        switch (type) {
            case LIKE:
                return !ResolveFieldUtils.getInstance().castBoolean(categoryModel.thumbFlag);
            case FOLLOW:
                return !ResolveFieldUtils.getInstance().castBoolean(categoryModel.attentHimFlag);
            default:
                return true;
        }
    }

    /**
     * 立即改变某个CategoryModel的Item的某个具体控件样式
     */
    protected void changeItemImmediately(BaseQuickAdapter<?, BaseViewHolder> adapter, CategoryBean.CategoryModel categoryModel, int type, boolean isPositive,
                                         int position) {
        switch (type) {
            case LIKE:
                // Flags are stored as the strings "1" or "-1"; the like count is adjusted before
                // the row is redrawn, so the refresh shows both changes.
                categoryModel.thumbFlag = isPositive ? "1" : "-1";
                plusOrMinusStar(isPositive, categoryModel);
                notifyItemChanged(adapter, position);
                break;
            case FOLLOW:
                categoryModel.attentHimFlag = isPositive ? "1" : "-1";
                notifyItemChanged(adapter, position);
                //发出follow 事件
                RxCategoryModel rxCategoryModel = new RxCategoryModel(categoryModel.publisher);
                rxCategoryModel.setFollow(isPositive);
                RxBus.get().post(new RxEvent("follow", rxCategoryModel));
                break;
            default:
                break;
        }
    }

    /**
     * 为列表Adapter注册子view点击事件
     */
    protected void setAdapterOnChildClickListener(BaseQuickAdapter<CategoryBean.CategoryModel, BaseViewHolder> adapter) {
        // The lambda's own adapter argument is ignored; the item is looked up in the typed adapter
        // passed in, at the clicked position.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            CategoryBean.CategoryModel categoryModel = adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.iv_list_share:
                    handleItemChildClick(adapter, SHARE, categoryModel, position);
                    break;
                case R.id.ctv_comment:
                    handleItemChildClick(adapter, COMMENT, categoryModel, position);
                    break;
                case R.id.tv_nickname:
                case R.id.iv_avatar:
                    handleItemChildClick(adapter, PERSONAL_ZONE, categoryModel, position);
                    break;
                case R.id.ctv_star:
                    // Like, follow and delete go ahead only when doUserLogin returns true; share,
                    // comment and the profile taps need no login check here.
                    if (ServiceUtil.doUserLogin(getContext())) {
                        handleItemChildClick(adapter, LIKE, categoryModel, position);
                    }
                    break;
                case R.id.ctv_follow:
                    if (ServiceUtil.doUserLogin(getContext())) {
                        handleItemChildClick(adapter, FOLLOW, categoryModel, position);
                    }
                    break;
                case R.id.iv_delete:
                    if (ServiceUtil.doUserLogin(getContext())) {
                        handleItemChildClick(adapter, DELETE, categoryModel, position);
                    }
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * 点赞数量+-1，不小于0
     */
    protected void plusOrMinusStar(boolean isPlus, CategoryBean.CategoryModel categoryModel) {
        // Worked example: "0" with isPlus false gives -1, which the clamp below lifts to 0; "5"
        // with isPlus true gives "6".
        long star = ResolveFieldUtils.getInstance().castLong(categoryModel.factThumbNum);
        star = isPlus ? star + 1 : star - 1;
        star = star < 0 ? 0 : star;
        // The count is written back as a string, the same form castLong read it from.
        categoryModel.factThumbNum = String.valueOf(star);
    }

    protected void onLikeFailed(BaseQuickAdapter<?, BaseViewHolder> adapter, CategoryBean.CategoryModel categoryModel,
                                boolean isPositive, int position, String requestMsg) {
        //点赞不成功时 数字和按钮还原
        // With !isPositive the flag reverts and plusOrMinusStar runs inside, shifting the count
        // the other way.
        changeItemImmediately(adapter, categoryModel, LIKE, !isPositive, position);
        Toasty.error(getContext(), requestMsg);
    }

    protected void onFollowFailed(BaseQuickAdapter<?, BaseViewHolder> adapter, CategoryBean.CategoryModel categoryModel,
                                  boolean isPositive, int position, String requestMsg) {
        // Reverting goes through changeItemImmediately, so a second "follow" event is posted,
        // carrying the restored state.
        changeItemImmediately(adapter, categoryModel, FOLLOW, !isPositive, position);
        Toasty.error(getContext(), requestMsg);
    }

    /**
     * 删除
     */
    protected void delete(String publishNo, int position) {

    }

    /**
     * 收藏
     */
    protected abstract void collect(String publishNo, boolean isPositive, int position);

    /**
     * 点赞
     */
    protected abstract void like(String publishNo, boolean isPositive, int position);

    /**
     * 投诉
     */
    protected abstract void gotoReportActivity(String publishNo);

    /**
     * 关注
     */
    protected abstract void follow(String publisher, boolean isPositive, int position);

    /**
     * 局部刷新列表中的CategoryModel类型的Item
     */
    protected abstract void notifyItemChanged(BaseQuickAdapter<?, BaseViewHolder> adapter, int position);

    /**
     * 分享
     */
    public void share(CategoryBean.CategoryModel categoryModel, int position) {
        // Sharing needs a categoryNo; without one only a short toast appears and no panel opens.
        if (TextUtils.isEmpty(categoryModel.categoryNo)) {
            ToastUtils.showShort("categoryModel.categoryNo 为空！");
            return;
        }

        // Button indices to hide. 0 and 6 are always hidden. 7, the save-to-local button, is
        // hidden unless relationContentFlag is "3". 9, which opens the report screen, is hidden on
        // the viewer's own posts.
        int[] excludeArr;
        // An empty stored userNo never matches, so a viewer without one is treated as not the
        // publisher.
        if (!TextUtils.isEmpty(MemberInfoSP.userNo.getValue()) && MemberInfoSP.userNo.getValue().equals(categoryModel.publisher)) {
            if ("3".equals(categoryModel.relationContentFlag)) {//微视频，可保存本地
                excludeArr = new int[]{0, 6, 9};
            } else {//非微视频，不显示保存本地
                excludeArr = new int[]{0, 6, 7, 9};
            }

        } else {
            if ("3".equals(categoryModel.relationContentFlag)) {//微视频，可保存本地
                // Example: another user's video gives {0, 6}, leaving indices 7, 8 and 9 to
                // moreListener.
                excludeArr = new int[]{0, 6};
            } else {
                excludeArr = new int[]{0, 6, 7};
            }
        }
        // Handles the panel's extra buttons by index; 0 and 6 only show toasts, and any index
        // without a case is ignored.
        UMengShare.OnBtnClickListener moreListener = index -> {
            switch (index) {
                case 0:
                    ToastUtils.showShort("转发");
                    break;
                case 7:
                    // Saving needs mounted external storage; otherwise the lambda returns before
                    // any dialog or download starts.
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        // 提示用户插入SD卡
                        ToastUtils.showShort("请插入存储卡！");
                        return;
                    }
                    downloadProgressDialog = DownloadProgressDialog.newInstance();
                    FragmentManager fragmentManager = null;
                    // The dialog needs a FragmentManager from the hosting activity or fragment;
                    // with any other host the dialog is not shown, though the download still runs.
                    if (getSource() instanceof BaseActivity) {
                        fragmentManager = ((BaseActivity) getSource()).getSupportFragmentManager();
                    } else if (getSource() instanceof BaseFragment) {
                        fragmentManager = ((BaseFragment) getSource()).getFragmentManager();
                    }
                    if (fragmentManager != null) {
                        FragmentTransaction ft = fragmentManager.beginTransaction();
                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                        downloadProgressDialog.show(ft, "dfFreeDialog");
                    }
                    String urlStr = categoryModel.resourceUrl;

                    // Files go to the public DCIM/Camera folder; the download uses resourceUrl,
                    // not the publishUrl used for sharing.
                    String basePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString()
                            + File.separator + "Camera";

                    // createOrExistsDir is true when the folder exists or was made; otherwise the
                    // lines after this block dismiss the dialog and report failure.
                    if (FileUtils.createOrExistsDir(basePath)) {
                        Downloader downloader = new Downloader(new DownloadProgressListener() {
                            @Override
                            public void update(long bytesRead, long contentLength, boolean done) {
                                // Progress is logged as a percentage, while the bar below gets per
                                // mille: 512 of 2048 bytes logs 25.0% and sets 250.
                                LogUtils.d("onProgress=" + (bytesRead * 1.0f / contentLength) * 100 + "%");

                                //进度条以千分比更新
                                downloadProgressDialog.getDownloadProgressBar().setProgress((int) (bytesRead * 1.0f / contentLength * 1000));
                            }

                        });
                        // Both the success path and the error path dismiss the dialog; a null
                        // response counts as a failed download.
                        addDisposable(downloader
                                .download(urlStr, basePath)
                                .subscribe(response -> {
                                    if (downloadProgressDialog != null)
                                        downloadProgressDialog.dismiss();
                                    if (response != null) {
                                        ToastUtils.showShort(getContext().getString(R.string.video_download_to_dcim_camera));
                                    } else {
                                        ToastUtils.showShort(R.string.video_download_failed);
                                    }
                                }, throwable -> {
                                    if (downloadProgressDialog != null)
                                        downloadProgressDialog.dismiss();
                                    ToastUtils.showShort("下载失败！" + throwable.getMessage());
                                }));
                        // Leaves the switch once the download has started, skipping the failure
                        // lines that follow.
                        break;
                    }

                    if (downloadProgressDialog != null)
                        downloadProgressDialog.dismiss();
                    ToastUtils.showShort(R.string.video_download_failed);
                    break;
                case 9:
                    gotoReportActivity(categoryModel.publishNo);
                    break;
                case 6:
                    ToastUtils.showShort("删除");
                    break;
                // Collect is always requested with isPositive true from this button.
                case 8:
                    collect(categoryModel.publishNo, true, position);
                    break;
                default:
                    break;
            }

        };

        // Loading is shown when sharing starts and hidden on each of the three ending callbacks.
        UMShareListener listener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtils.d("开始分享。。。");
                showLoading();
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                hideLoading();
                ToastUtils.showShort("分享到" + share_media.getName() + "成功！");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                hideLoading();
                ToastUtils.showShort(throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                hideLoading();
                ToastUtils.showShort("您已取消分享！");
            }
        };

        // Videos are shared as a video URL with the video_share text, and other posts as a link
        // with url_share; both use publishUrl and the same excluded buttons and listeners.
        if ("3".equals(categoryModel.relationContentFlag)) {//微视频
            // The object returned by show() is kept in uMengShare for the result callbacks below.
            uMengShare = new UMengShare.Builder(this)
                    .setTitle(categoryModel.title)
                    .setThumbUrl(categoryModel.coverPic)
                    .setVideoUrl(categoryModel.publishUrl)
                    .setDescription(getContext().getString(R.string.video_share, categoryModel.publisherName))
                    .setExcludeArr(excludeArr)
                    .setOnClickListener(moreListener)
                    .setUmShareListener(listener)
                    .create()
                    .show();
        } else {//非微视频
            uMengShare = new UMengShare.Builder(this)
                    .setTitle(categoryModel.title)
                    .setThumbUrl(categoryModel.coverPic)
                    .setLinkUrl(categoryModel.publishUrl)
                    .setDescription(getContext().getString(R.string.url_share, categoryModel.publisherName))
                    .setExcludeArr(excludeArr)
                    .setOnClickListener(moreListener)
                    .setUmShareListener(listener)
                    .create()
                    .show();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed on only once a share panel has been created; before the
        // first share() they stop at super.
        if (uMengShare != null) {
            uMengShare.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results reach the share helper after the base handling, and only once share()
        // has set uMengShare.
        if (uMengShare != null) {
            uMengShare.onActivityResult(requestCode, resultCode, data);
        }
    }
}
