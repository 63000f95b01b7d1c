/*
 * Presents a bottom-sheet grid of share and action buttons, and for the platform entries shares a
 * video or web link through the UMeng share SDK. A Builder collects content and callbacks, create
 * wraps it in UMengShare, and show builds a SharePopup listing the ten entries minus any indices
 * in excludeArr. Tapping a platform entry (indices 1 to 5) checks that its app is installed and
 * stores the media and platform on the Builder. It then shares at once, or on API 23 and above
 * requests permissions with code 38 and waits for onRequestPermissionsResult. Other entries go to
 * the OnBtnClickListener by index, and the host must forward onActivityResult so UMShareAPI gets
 * the platform's result.
 */
package com.garmelor.customer.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.permission.EasyPermissionsEx;
import com.garmelor.basecore.util.DensityUtil;
import com.garmelor.basecore.widget.ItemDecoration.GridSpacesItemDecoration;
import com.garmelor.customer.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class UMengShare {
    /**
     * Shared by the popup and the forwarded callbacks, so media and platform stored during a tap
     * are still there when onRequestPermissionsResult later calls share.
     */
    private Builder builder;

    public UMengShare(Builder builder) {
        this.builder = builder;
    }

    public interface OnBtnClickListener {
        /**
         * @param position 分享的哪个平台
         *                 0:转发   1:微信朋友   2:微信朋友圈   3:QQ
         *                 4:QQ空间   5:微博     6:删除   7:存至本地  8 收藏   9举报
         */
        void onClick(int position);
    }

    /**
     * Assigned by show. onRequestPermissionsResult dismisses it, so show must have run before a
     * permission result with code 38 is forwarded.
     */
    private SharePopup sharePopup;

    public UMengShare show() {
        sharePopup = new SharePopup(builder.getActivity(), builder);
        sharePopup.enableGesture(false);
        XPopup.get(builder.getActivity())
                .asCustom(sharePopup)
                .show();
        return this;
    }

    @SuppressLint("ViewConstructor")
    public static class SharePopup extends BottomPopupView {

        private Builder builder;
        private RecyclerView recyclerView;
        private OnBtnClickListener onClickListener;

        public SharePopup(@NonNull Activity activity, Builder builder) {
            super(activity);
            this.builder = builder;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_share;
        }

        @Override
        protected void initPopupContent() {
            super.initPopupContent();
            recyclerView = findViewById(R.id.recyclerView);
            // Six columns, so ten entries wrap onto two rows. For example, excluding 6 and 9
            // leaves eight entries: six on the first row and two on the second.
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 6);
            final List<ShareModel> shareModelList = new ArrayList<>();
            // Labels and icons are parallel arrays indexed by the action numbers listed on
            // OnBtnClickListener, so both must keep the same length and order. The entry at index
            // 8 shows its alternate label when hasCollect is true.
            String[] shareName = {"转发", "微信好友", "朋友圈", "QQ", "QQ空间", "微博", "删除", "存至本地", builder.hasCollect ? "已收藏" : "收藏", "举报"};
            int[] shareImage = {R.mipmap.ic_forward, R.mipmap.ic_wechat, R.mipmap.ic_circle_of_friends, R.mipmap.ic_qq, R.mipmap.ic_qq_zone, R.mipmap.ic_weibo, R.mipmap.ic_share_delete, R.mipmap.ic_preservation, R.mipmap.ic_share_collection, R.mipmap.ic_report};
            for (int i = 0; i < shareName.length; i++) {
                boolean excluded = false;
                // Linear scan of excludeArr for each entry, which is read without a null check, so
                // setExcludeArr must be called before show, even with an empty array. Duplicate or
                // out-of-range values have no further effect.
                for (int k = 0; k < builder.excludeArr.length; k++) {
                    if (builder.excludeArr[k] == i) {
                        excluded = true;
                        break;
                    }
                }
                if (!excluded) {
                    ShareModel shareModel = new ShareModel();
                    shareModel.name = shareName[i];
                    shareModel.imgRes = shareImage[i];
                    // action keeps the original index, so grid positions shift after exclusions
                    // but action numbers do not.
                    shareModel.action = i;
                    shareModelList.add(shareModel);
                }
            }

            final ShareAdapter adapter = new ShareAdapter(shareModelList);
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                // The tapped grid position is translated back to the original index through the
                // stored action.
                int action = adapter.getData().get(position).action;

                // The thumbnail is built from thumbUrl on every tap, including taps on
                // non-platform entries.
                UMImage image = new UMImage(builder.baseSection.getContext(), builder.thumbUrl);

                UMVideo video = null;
                // A non-empty videoUrl wins: the web link is built only when no video was created.
                // Both use the same title, description and thumbnail.
                if (!TextUtils.isEmpty(builder.videoUrl)) {
                    video = new UMVideo(builder.videoUrl);
                    video.setTitle(builder.title);
                    video.setThumb(image);
                    video.setDescription(builder.description);
                }
                UMWeb web = null;
                if (video == null) {
                    if (!TextUtils.isEmpty(builder.linkUrl)) {
                        web = new UMWeb(builder.linkUrl);
                        web.setTitle(builder.title);
                        web.setThumb(image);
                        web.setDescription(builder.description);
                    }
                }

                // Only indices 1 to 5 map to a platform. Every other index yields null and goes to
                // the button listener.
                SHARE_MEDIA share_media = builder.getShareMedia(action);
                if (share_media != null) {
                    // The platform's app must be installed before anything is stored on the
                    // Builder.
                    boolean isInstall = UMShareAPI.get(builder.baseSection.getContext()).isInstall(builder.getActivity(), share_media);
                    if (isInstall) {
                        if (video != null) {
                            builder.setUMVideo(video);
                        } else if (web != null) {
                            builder.setUMWeb(web);
                        }
                        // The platform is stored so that share can run later from
                        // onRequestPermissionsResult.
                        builder.setShareMedia(share_media);
                        // From API 23 the share waits for the permission result, and the popup
                        // stays open until the host forwards that result.
                        if (Build.VERSION.SDK_INT >= 23) {
                            String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_LOGS,
                                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW,
                                    Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS};

                            // The request code 38 passed here must match the check in
                            // onRequestPermissionsResult.
                            EasyPermissionsEx.requestPermissions(
                                    builder.baseSection.getSource(),
                                    "分享需要以下权限，请授权哦",
                                    38,
                                    mPermissionList
                            );
                        } else {
                            // Below API 23 permissions are granted at install time, so the share
                            // runs straight away and the popup closes.
                            builder.share();
                            dismiss();
                        }
                    } else {
                        // Only indices 1 to 5 can reach this switch. Each pair of entries, or the
                        // single entry 5, gets a toast naming the missing app.
                        switch (action) {
                            case 1:
                            case 2:
                                ToastUtils.showShort("您还没安装微信哦~");
                                break;
                            case 3:
                            case 4:
                                ToastUtils.showShort("您还没安装QQ哦~");
                                break;
                            case 5:
                                ToastUtils.showShort("您还没安装微博哦~");
                                break;
                        }
                    }
                } else {
                    // Without a listener, non-platform taps do nothing and the popup stays open.
                    if (builder.onClickListener != null) {
                        builder.onClickListener.onClick(action);
                        dismiss();
                    }
                }
            });

            recyclerView.setLayoutManager(gridLayoutManager);
            // The 19dp spacing is added only when the RecyclerView has no decoration yet, so
            // repeated setup does not stack gaps.
            if (recyclerView.getItemDecorationCount() <= 0) {
                recyclerView.addItemDecoration(new GridSpacesItemDecoration(DensityUtil.dp2px(getContext(), 19), 0, true));
            }
            adapter.bindToRecyclerView(recyclerView);

            View cancelView = findViewById(R.id.tv_cancel);
            cancelView.setOnClickListener(view -> dismiss());

        }

        @Override
        protected int getMaxWidth() {
            // Lets the sheet be as wide as the screen.
            return ScreenUtils.getScreenWidth();
        }
    }

    /**
     * Holds content, exclusions and callbacks. The private umWeb, umVideo and share_media fields
     * are filled in by the popup on a tap, not by callers.
     */
    public static class Builder {

        /**
         * Supplies the Context, which getActivity and share cast to Activity, and the source
         * object for the permission request.
         */
        private BaseSection baseSection;
        private int[] excludeArr;//不显示的列表
        private OnBtnClickListener onClickListener;
        private UMShareListener umShareListener;
        private String title;
        private String description;
        private String thumbUrl;//缩略图url  用于显示在分享后卡片上的图片
        private String linkUrl;//跳转后的url
        private String imgUrl;//分享出去的图片路径  分享图片
        private String videoUrl;//分享出去的视频路径  分享视频
        private UMWeb umWeb;
        private UMVideo umVideo;
        private SHARE_MEDIA share_media;
        /**
         * Switches the collect entry's label between its two forms.
         */
        private boolean hasCollect;

        public String getLinkUrl() {
            return linkUrl;
        }

        public Builder setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
            return this;
        }

        public String getTitle() {
            return title;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public String getDescription() {
            return description;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public String getThumbUrl() {
            return thumbUrl;
        }

        public Builder setThumbUrl(String thumbUrl) {
            this.thumbUrl = thumbUrl;
            return this;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public Builder setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
            return this;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public Builder setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
            return this;
        }

        public int[] getExcludeArr() {
            return excludeArr;
        }

        public boolean isHasCollect() {
            return hasCollect;
        }

        public Builder setHasCollect(boolean hasCollect) {
            this.hasCollect = hasCollect;
            return this;
        }

        /**
         * 不显示的列表
         */
        public Builder setExcludeArr(int[] excludeArr) {
            this.excludeArr = excludeArr;
            return this;
        }

        public UMShareListener getUmShareListener() {
            return umShareListener;
        }

        public Builder setUmShareListener(UMShareListener umShareListener) {
            this.umShareListener = umShareListener;
            return this;
        }

        public OnBtnClickListener getOnClickListener() {
            return onClickListener;
        }

        public Builder setOnClickListener(OnBtnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        public Builder(BaseSection baseSection) {
            this.baseSection = baseSection;
        }

        /**
         * 创建对象
         */
        public UMengShare create() {
            return new UMengShare(this);
        }

        public Activity getActivity() {
            // The context is cast to Activity, so baseSection must be backed by an Activity.
            return (Activity) baseSection.getContext();
        }

        /**
         * 根据当前选择判断要分享的平台
         */
        private SHARE_MEDIA getShareMedia(int position) {
            // Follows the indices on OnBtnClickListener: 1 WEIXIN, 2 WEIXIN_CIRCLE, 3 QQ, 4 QZONE,
            // 5 SINA. Any other index returns null.
            SHARE_MEDIA share_media = null;
            switch (position) {
                case 1:
                    share_media = SHARE_MEDIA.WEIXIN;
                    break;
                case 2:
                    share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                    break;
                case 3:
                    share_media = SHARE_MEDIA.QQ;
                    break;
                case 4:
                    share_media = SHARE_MEDIA.QZONE;
                    break;
                case 5:
                    share_media = SHARE_MEDIA.SINA;
                    break;
            }
            return share_media;
        }

        private Builder setUMWeb(UMWeb one) {
            umWeb = one;
            return this;
        }

        private Builder setUMVideo(UMVideo one) {
            umVideo = one;
            return this;
        }

        /**
         * 根据所选的分享类型
         */
        private Builder setShareMedia(SHARE_MEDIA one) {
            this.share_media = one;
            return this;
        }

        /**
         * 如果有Video则分享video，如果没有则分享网页
         */
        private void share() {
            // Video takes precedence over web, matching the choice made in the popup. With neither
            // set, a toast reports that the share address is empty and nothing is sent.
            if (umVideo != null) {
                new ShareAction((Activity) baseSection.getContext())
                        .setPlatform(share_media)
                        .withMedia(umVideo)
                        .setCallback(umShareListener)
                        .share();
            } else if (umWeb != null) {
                new ShareAction((Activity) baseSection.getContext())
                        .setPlatform(share_media)
                        .withMedia(umWeb)
                        .setCallback(umShareListener)
                        .share();
            } else {
                ToastUtils.showShort("分享失败，后台返回的分享地址为空!");
            }
        }
    }

    /**
     * 把返回的结果执行回调
     *
     * @param requestCode  请求码
     * @param resultCode   结果码
     * @param data         分享需要携带的数据
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The host Activity must call this from its own onActivityResult so the share SDK can
        // deliver the outcome to the listener set in share.
        UMShareAPI.get(builder.baseSection.getContext()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 运行时权限 执行回调
     *
     * @param requestCode  PERMISSIONS_REQUEST_CODE
     * @param permissions  The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions
            , @NonNull int[] grantResults) {
        // Other request codes are ignored, so the host can forward every permission result here.
        if (requestCode == 38) {
            // Success is judged from the first grant result, which corresponds to
            // WRITE_EXTERNAL_STORAGE in the requested list.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                builder.share();
                sharePopup.dismiss();
            } else {
                // When a permission was permanently denied, the user is pointed to the settings
                // screen with request code 99. Otherwise the denial produces no message and the
                // popup stays open.
                if (EasyPermissionsEx.somePermissionPermanentlyDenied(builder.baseSection.getContext(), permissions)) {
                    EasyPermissionsEx.goSettings2Permissions(builder.baseSection.getContext(), builder.baseSection.getContext().getString(R.string.go_settings_rationale),
                            builder.baseSection.getContext().getString(R.string.to_setting), 99);
                }
            }
        }
    }

    /**
     * Binds each ShareModel's label and icon into the item_share layout.
     */
    public static class ShareAdapter extends BaseQuickAdapter<ShareModel, BaseViewHolder> {

        public ShareAdapter(@Nullable List<ShareModel> data) {
            super(R.layout.item_share, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShareModel item) {
            helper.setText(R.id.tv_name, item.name);
            helper.setImageResource(R.id.iv_img, item.imgRes);
        }
    }

    /**
     * One grid entry: display name, icon resource, and the original index used as the action
     * number.
     */
    public static class ShareModel {
        public String name;
        public int imgRes;
        public int action;
    }
}
