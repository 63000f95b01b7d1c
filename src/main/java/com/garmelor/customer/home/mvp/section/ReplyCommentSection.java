/*
 * Shows one comment handed in through Intent extras, pages through its replies, and handles
 * liking, following, reporting and replying. Each like or follow tap changes the model before the
 * presenter call and redraws at once. The matching failure callback undoes that change. Success
 * callbacks post RxBus events and set RESULT_OK so earlier screens can sync their lists. The
 * constructor must run first, then initViews, then initEvents: initViews builds the views and the
 * reply adapter, and initEvents binds listeners to them.
 */
package com.garmelor.customer.home.mvp.section;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.jakewharton.rxbinding2.view.RxView;
import com.lxj.xpopup.XPopup;
import com.garmelor.basecore.event.RxEvent;
import com.garmelor.basecore.grobal.Config;
import com.garmelor.basecore.http.BaseBean;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.sp.MemberInfoSP;
import com.garmelor.basecore.util.ClipboardUtils;
import com.garmelor.basecore.util.DensityUtil;
import com.garmelor.basecore.util.KeyboardUtil;
import com.garmelor.basecore.widget.CustomTextView;
import com.garmelor.basecore.widget.divider.LinearDivider;
import com.garmelor.basecore.widget.glidetransform.GlideCircleTransform;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.home.adapter.CommentAdapter;
import com.garmelor.customer.home.adapter.ReplyCommentAdapter;
import com.garmelor.customer.home.mvp.model.CommentBean;
import com.garmelor.customer.home.mvp.model.ReplyCommentBean;
import com.garmelor.customer.home.mvp.presenter.ReplyCommentPresenter;
import com.garmelor.customer.home.mvp.ui.PhotoViewerActivity;
import com.garmelor.customer.home.mvp.ui.ReplyCommentActivity;
import com.garmelor.customer.home.mvp.ui.ReportActivity;
import com.garmelor.customer.home.mvp.view.ReplyCommentView;
import com.garmelor.customer.model.RxCategoryModel;
import com.garmelor.customer.util.PageUtil;
import com.garmelor.customer.util.ResolveFieldUtils;
import com.garmelor.customer.util.ServiceUtil;
import com.garmelor.customer.view.CommonBottomPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * Section behind ReplyCommentActivity; it is also the view the presenter calls back with results.
 */
public class ReplyCommentSection extends BaseSection<ReplyCommentPresenter> implements ReplyCommentView {

    private ImageView ivAvatar;
    private CustomTextView ctvFollow;
    private TextView tvDatetime;
    private TextView tvComment;
    private RecyclerView rvImages;
    private CustomTextView ctvStar;
    private TextView tvNickname;
    private EditText etComment;
    private TextView tvAddComment;
    private CustomTextView ctvReport;
    private RecyclerView rvReply;
    private ReplyCommentAdapter mReplyCommentAdapter;
    private ReplyCommentActivity mSource;
    private CommentAdapter.ImageAdapter mImageAdapter;
    /**
     * Page size for every getReplyList call, both the first page and each load-more page.
     */
    private static final int PAGE_SIZE = 10;
    private String publishNo;
    /**
     * Comment shown in the header. Click handlers and callbacks change its string fields in place,
     * and renderVars redraws from it.
     */
    private CommentBean.CommentModel commentModel;
    /**
     * Index of this comment in the previous screen's list. It is sent back in presenter calls and
     * in posted events, and defaults to 0 when the extra is absent.
     */
    private int position;
    /**
     * 回复的条数，通过事件传递到前一页更新
     */
    private long currCount;
    /**
     * Kept so setupComment can reuse one divider instead of creating a new one.
     */
    private LinearDivider divider;
    /**
     * Popup last shown by showOptionMenu, kept so its item listener can dismiss it.
     */
    private XPopup mXPopup;

    public ReplyCommentSection(Object source) {
        super(source);
        mSource = (ReplyCommentActivity) source;

        publishNo = mSource.getIntent().getStringExtra("publishNo");
        // Must be present: initViews and setupComment use commentModel without a null check.
        commentModel = getIntent().getParcelableExtra("CommentModel");
        position = getIntent().getIntExtra("position", 0);
        // Defaults to -1 when the extra is missing, so the first reply would post 0.
        currCount = getIntent().getLongExtra("currCount", -1);
    }


    @Override
    public ReplyCommentPresenter onCreatePresenter() {
        return new ReplyCommentPresenter(this);
    }

    @Override
    protected void initViews() {
        ivAvatar = findView(R.id.iv_avatar);
        ctvFollow = findView(R.id.ctv_follow);
        tvDatetime = findView(R.id.tv_datetime);
        tvComment = findView(R.id.tv_content);
        rvImages = findView(R.id.iv_images);
        ctvStar = findView(R.id.ctv_star);
        tvNickname = findView(R.id.tv_nickname);
        etComment = findView(R.id.et_comment);
        tvAddComment = findView(R.id.tv_add_comment);
        ctvReport = findView(R.id.ctv_report);

        setupComment();

        rvReply = findView(R.id.rv_reply);
        rvReply.setNestedScrollingEnabled(false);
        rvReply.setLayoutManager(new LinearLayoutManager(getContext()));
        rvReply.setItemAnimator(new DefaultItemAnimator());
        rvReply.addItemDecoration(new LinearDivider(getContext(), LinearLayoutManager.VERTICAL, R.color.color_E5E5E5, 1));
        // Starts with no data; getReplyListSuccess fills it once the first page arrives.
        mReplyCommentAdapter = new ReplyCommentAdapter(null);
        mReplyCommentAdapter.bindToRecyclerView(rvReply);

        // A null cursor asks for the first page; the result arrives in getReplyListSuccess or
        // getReplyListFailed.
        mPresenter.getReplyList(commentModel.commentNo,
                null,
                PAGE_SIZE);
    }


    private void setupComment() {
        // With no avatar URI the ImageView keeps whatever its layout gives it.
        if (!TextUtils.isEmpty(commentModel.avatarUri)) {
            Glide.with(mSource).load(commentModel.avatarUri)
                    .apply(new RequestOptions().transform(new GlideCircleTransform()))
                    .into(ivAvatar);
        }

        tvNickname.setText(commentModel.nickName);
        tvDatetime.setText(commentModel.commentTime);
        tvComment.setText(commentModel.comment);
        renderVars();

        // The count check stops a second divider being stacked on rvImages if setupComment runs
        // again; spacing is 5dp converted to pixels.
        if (rvImages.getItemDecorationCount() <= 0) {
            if (divider == null) {
                divider = new LinearDivider(mSource, LinearLayoutManager.HORIZONTAL, R.color.transparent, DensityUtil.dp2px(mSource, 5));
            }
            rvImages.addItemDecoration(divider);
        }
        mImageAdapter = new CommentAdapter.ImageAdapter(commentModel.picUrl);
        mImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mSource, PhotoViewerActivity.class);
                // Copies the adapter's list into an ArrayList because putStringArrayListExtra
                // accepts only ArrayList.
                ArrayList<String> imgs = new ArrayList<>();
                for (int i = 0, len = mImageAdapter.getData().size(); i < len; ++i) {
                    imgs.add(mImageAdapter.getData().get(i));
                }
                intent.putStringArrayListExtra("imgs", imgs);
                // Here position is the tapped image's index, which shadows the field of the same
                // name.
                intent.putExtra("index", position);
                mSource.startActivity(intent);
            }
        });
        rvImages.setLayoutManager(new LinearLayoutManager(mSource,
                LinearLayoutManager.HORIZONTAL, false));
        rvImages.setAdapter(mImageAdapter);
    }

    /**
     * Redraws the like count, the like icon and the follow button from commentModel. It is called
     * after every optimistic change and every rollback.
     */
    private void renderVars() {
        ctvStar.setText(commentModel.factThumbNum);
        // The code writes "1" and "-1" into these flag strings and reads them back through
        // castBoolean.
        if (ResolveFieldUtils.getInstance().castBoolean(commentModel.thumbFlag)) {
            ctvStar.setDrawableLeft(R.mipmap.ic_list_like);
        } else {
            ctvStar.setDrawableLeft(R.mipmap.ic_list_dislike);
        }

        // Hides the follow button on the user's own comment.
        if (MemberInfoSP.userNo.getValue().equals(commentModel.commentUserNo)) {
            ctvFollow.setVisibility(View.GONE);
        } else {
            ctvFollow.setVisibility(View.VISIBLE);
            // Three states: mutual follow when both flags hold, plain follow when only attenFlag
            // holds, otherwise not followed; attenToFlag is ignored unless attenFlag holds.
            if (ResolveFieldUtils.getInstance().castBoolean(commentModel.attenFlag) &&
                    ResolveFieldUtils.getInstance().castBoolean(commentModel.attenToFlag)) {//已关注切相互关注
                ctvFollow.setText("互相关注");
                Drawable drawable = mSource.getResources().getDrawable(R.mipmap.ic_mutual_concern);
                drawable.setBounds(0, 0, DensityUtil.dp2px(mSource, 2), 0);
                ctvFollow.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                ctvFollow.setBackgroundResource(R.drawable.shape_r2_stroke_d2d2d2_solid_ffffff);
                ctvFollow.setTextColor(mSource.getResources().getColor(R.color.color_313131));
            } else if (ResolveFieldUtils.getInstance().castBoolean(commentModel.attenFlag)) {//已关注
                ctvFollow.setText("已关注");
                Drawable drawable = mSource.getResources().getDrawable(R.mipmap.ic_pay_close_attention_to);
                drawable.setBounds(0, 0, DensityUtil.dp2px(mSource, 2), 0);
                ctvFollow.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                ctvFollow.setBackgroundResource(R.drawable.shape_r2_stroke_d2d2d2_solid_ffffff);
                ctvFollow.setTextColor(mSource.getResources().getColor(R.color.color_313131));
            } else {
                ctvFollow.setText("关注");
                Drawable drawable = mSource.getResources().getDrawable(R.mipmap.ic_list_follow);
                drawable.setBounds(0, 0, DensityUtil.dp2px(mSource, 2), 0);
                ctvFollow.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                ctvFollow.setBackgroundResource(R.drawable.shape_corner_2dp_stroke_9ac0ff_solid_wite);
                ctvFollow.setTextColor(mSource.getResources().getColor(R.color.color_3984ff));
            }
        }
    }

    @Override
    protected void initEvents() {
        // Likes are one-way: when thumbFlag already holds, the tap does nothing.
        addDisposable(RxView.clicks(ctvStar)
                .throttleFirst(Config.Debounce.During, Config.Debounce.Unit)
                .subscribe(aVoid -> {
                    //判断是否登录
                    if (!ServiceUtil.doUserLogin(getContext())) {
                        return;
                    }

                    if (!ResolveFieldUtils.getInstance().castBoolean(commentModel.thumbFlag)) {
                        commentModel.thumbFlag = "1";
                        // Optimistic count, for example "12" becomes "13". onLikeCommentFailed
                        // subtracts 1 again.
                        commentModel.factThumbNum = String.valueOf(ResolveFieldUtils.getInstance().castLong(commentModel.factThumbNum) + 1);
                        mPresenter.likeComment(commentModel.commentNo, position);
                        renderVars();
                    }
                }));

        addDisposable(RxView.clicks(ctvFollow)
                .throttleFirst(Config.Debounce.During, Config.Debounce.Unit)
                .subscribe(aVoid -> {
                    //判断是否登录
                    if (!ServiceUtil.doUserLogin(getContext())) {
                        return;
                    }

                    // Toggles the follow state. The presenter receives the new state, so true
                    // means follow and false means unfollow.
                    if (ResolveFieldUtils.getInstance().castBoolean(commentModel.attenFlag)) {//已经关注了，点击之后就是取消关注
                        commentModel.attenFlag = "-1";
                    } else {
                        commentModel.attenFlag = "1";
                    }

                    mPresenter.follow(commentModel.commentUserNo, ResolveFieldUtils.getInstance().castBoolean(commentModel.attenFlag), position);
                    renderVars();
                }));

        // Reports the header comment; ReportSection checks commentNo before replyNo and publishNo.
        addDisposable(RxView.clicks(ctvReport)
                .throttleFirst(Config.Debounce.During, Config.Debounce.Unit)
                .subscribe(aVoid -> {
                    Intent intent = new Intent(mSource, ReportActivity.class);
                    intent.putExtra("commentNo", commentModel.commentNo);
                    startActivity(intent);
                }));

        // Tapping a reply row opens the copy/report menu for that reply.
        mReplyCommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                showOptionMenu(position);
            }
        });
        // Handles the like and follow buttons inside a reply row.
        mReplyCommentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ReplyCommentBean.ReplyCommentModel replyCommentModel =
                    mReplyCommentAdapter.getData().get(position);
            switch (view.getId()) {
                case R.id.ctv_star:
                    if (!ServiceUtil.doUserLogin(getContext())) {
                        return;
                    }

                    if (ResolveFieldUtils.getInstance().castBoolean(
                            mReplyCommentAdapter.getData().get(position).thumbFlag)) {
                        LogUtils.d("如果已经点赞了，这里就不要调用点赞接口了");
                        return;
                    }

                    // Updates the row before the request and redraws only that row;
                    // onLikeReplyFailed reverts the same index.
                    mReplyCommentAdapter.getData().get(position).thumbFlag = "1";
                    mReplyCommentAdapter.getData().get(position).factThumbNum =
                            String.valueOf(ResolveFieldUtils.getInstance().castLong(
                                    mReplyCommentAdapter.getData().get(position).factThumbNum) + 1);
                    mReplyCommentAdapter.notifyItemChanged(position);
                    mPresenter.likeReply(replyCommentModel.replyNo, position);
                    break;
                case R.id.ctv_follow:
                    if (!ServiceUtil.doUserLogin(getContext())) {
                        return;
                    }

                    // flag is the current state, so the presenter is sent !flag, the state being
                    // requested.
                    boolean flag = ResolveFieldUtils.getInstance().castBoolean(replyCommentModel.attenFlag);
                    mPresenter.followReply(replyCommentModel.replyUserNo, !flag, position);

                    // Following applies to a user, so every loaded reply by the same replyUserNo
                    // switches. For example, rows 0 and 3 by one user both change, which is why
                    // the whole list is redrawn.
                    for (ReplyCommentBean.ReplyCommentModel replyCommentModel1 : mReplyCommentAdapter.getData()) {
                        if (replyCommentModel.replyUserNo.equals(replyCommentModel1.replyUserNo)) {
                            if (flag) {
                                replyCommentModel1.attenFlag = "-1";
                            } else {
                                replyCommentModel1.attenFlag = "1";
                            }
                        }
                    }

                    mReplyCommentAdapter.notifyDataSetChanged();
                    break;
            }
        });
        // The next page's cursor is the seqNum of the last loaded reply; results arrive in
        // getReplyListMoreSuccess or getReplyListMoreFailed.
        mReplyCommentAdapter.setOnLoadMoreListener(() -> mPresenter.getReplyList(commentModel.commentNo,
                mReplyCommentAdapter.getData().get(mReplyCommentAdapter.getData().size() - 1).seqNum,
                PAGE_SIZE),
                rvImages);

        addDisposable(RxView.clicks(tvAddComment)
                .throttleFirst(Config.Debounce.During, Config.Debounce.Unit)
                .subscribe(aVoid -> {
                    if (!ServiceUtil.doUserLogin(getContext())) {
                        return;
                    }

                    // The empty check comes first so a blank input gets its own message.
                    if (TextUtils.isEmpty(etComment.getText().toString().trim())) {
                        Toasty.warning(mSource, "请填写回复内容哦");
                        return;
                    }

                    // Length counts after trimming, so "  hello  " (5 characters) is rejected.
                    if (etComment.getText().toString().trim().length() < 6) {
                        Toasty.warning(mSource, "最少6个字哦");
                        return;
                    }

                    // The trimmed text is sent; on success onReplySuccess clears the box and
                    // reloads the list.
                    mPresenter.reply(etComment.getText().toString().trim(), commentModel.commentNo);
                }));

    }

    @Override
    public void onFollowSuccess(boolean flag, int position) {
        // Lets the caller know something changed, then broadcasts the author's user number and new
        // follow state.
        setResult(Activity.RESULT_OK);

        RxCategoryModel rxCategoryModel = new RxCategoryModel(commentModel.commentUserNo);
        rxCategoryModel.setFollow(flag);
        RxBus.get().post(new RxEvent("follow", rxCategoryModel));
    }

    @Override
    public void onFollowFailed(boolean flag, int position, String errorMsg) {
        // flag is the state that was requested, so the opposite is restored, undoing the click
        // handler.
        if (flag) {
            commentModel.attenFlag = "-1";
        } else {
            commentModel.attenFlag = "1";
        }
        renderVars();
    }

    @Override
    public void onFollowReplySuccess(boolean flag, int position) {
        setResult(Activity.RESULT_OK);

        // Finds the author through the reply at position to broadcast their new follow state.
        RxCategoryModel rxCategoryModel = new RxCategoryModel(mReplyCommentAdapter.getData().get(position).replyUserNo);
        rxCategoryModel.setFollow(flag);
        RxBus.get().post(new RxEvent("follow", rxCategoryModel));
    }

    @Override
    public void onFollowReplyFailed(boolean flag, int position, String errorMsg) {
        // Reverts the follow state on every reply by that author, mirroring the click handler.
        ReplyCommentBean.ReplyCommentModel replyCommentModel = mReplyCommentAdapter.getData().get(position);
        for (ReplyCommentBean.ReplyCommentModel replyCommentModel1 : mReplyCommentAdapter.getData()) {
            if (replyCommentModel.replyUserNo.equals(replyCommentModel1.replyUserNo)) {
                if (flag) {
                    replyCommentModel1.attenFlag = "-1";
                } else {
                    replyCommentModel1.attenFlag = "1";
                }
            }
        }

        mReplyCommentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLikeCommentSuccess(BaseBean baseBean, int position) {
        // The event carries this comment's index in the previous list so that screen can mark it
        // liked.
        RxCategoryModel rxCategoryModel = new RxCategoryModel(position, null);
        rxCategoryModel.setStar(true);
        RxBus.get().post(new RxEvent("starForComment", rxCategoryModel));
        setResult(Activity.RESULT_OK);
    }

    @Override
    public void onLikeCommentFailed(String errorMsg, int position) {
        // Reverses the optimistic like: flag back to "-1" and count down by 1.
        commentModel.thumbFlag = "-1";
        commentModel.factThumbNum = String.valueOf(ResolveFieldUtils.getInstance().castLong(commentModel.factThumbNum) - 1);
        renderVars();
    }

    /**
     * The row was already updated before the request, so success leaves nothing to do.
     */
    @Override
    public void onLikeReplySuccess(BaseBean baseBean, int position) {

    }

    @Override
    public void onLikeReplyFailed(String errorMsg, int position) {
        // Undoes the optimistic like on the row at position.
        mReplyCommentAdapter.getData().get(position).thumbFlag = "-1";
        mReplyCommentAdapter.getData().get(position).factThumbNum =
                String.valueOf(ResolveFieldUtils.getInstance().castLong(
                        mReplyCommentAdapter.getData().get(position).factThumbNum) - 1);
        mReplyCommentAdapter.notifyItemChanged(position);
    }

    @Override
    public void getReplyListSuccess(ReplyCommentBean replyCommentBean) {
        // The first page passes true to PageUtil, and load-more passes false. The list is hidden
        // when the reported total count is zero or less.
        PageUtil.handleAdapter(replyCommentBean, replyCommentBean.data, mReplyCommentAdapter, true);
        if (ResolveFieldUtils.getInstance().castLong(replyCommentBean.count) <= 0) {
            rvReply.setVisibility(View.GONE);
        } else {
            rvReply.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getReplyListFailed(String msg) {
        Toasty.error(getContext(), msg);
    }

    @Override
    public void getReplyListMoreSuccess(ReplyCommentBean replyCommentBean) {
        PageUtil.handleAdapter(replyCommentBean, replyCommentBean.data, mReplyCommentAdapter, false);
    }

    @Override
    public void getReplyListMoreFailed(String msg) {
        // Marks the adapter's load-more as failed before showing the error.
        mReplyCommentAdapter.loadMoreFail();
        Toasty.error(getContext(), msg);
    }

    @Override
    public void onReplySuccess(BaseBean baseBean) {
        etComment.setText("");
        KeyboardUtil.hideKeyboard(etComment);
        Toasty.success(mSource, "回复成功！");
        // Raises the stored reply total and shows it in the title through the total_reply format
        // string.
        commentModel.replyNum = String.valueOf(
                ResolveFieldUtils.getInstance().castLong(commentModel.replyNum) + 1);
        mSource.setTitle(mSource.getResources().getString(R.string.total_reply,
                ResolveFieldUtils.getInstance().castLong(commentModel.replyNum)));

        // Reloads from the first page so the new reply appears in the list.
        mPresenter.getReplyList(commentModel.commentNo,
                null,
                PAGE_SIZE);

        // Counts replies added on this screen on top of the count passed in. For example, 4
        // becomes 5, which is posted with position as a "reply" event.
        currCount = currCount + 1;
        RxCategoryModel rxCategoryModel = new RxCategoryModel(position, null);
        rxCategoryModel.setReplyCount(currCount);
        RxBus.get().post(new RxEvent("reply", rxCategoryModel));
        setResult(Activity.RESULT_OK);
    }

    @Override
    public void onReplyFailed(String msg) {
        Toasty.error(mSource, msg);
    }

    /**
     * Builds a bottom menu with copy and report for the reply at position.
     */
    private void showOptionMenu(int position) {
        CommonBottomPopupView bottomPopupView = new CommonBottomPopupView(mSource);
        bottomPopupView.setTitle("回复评论");
        List<String> items = new ArrayList<>();
        items.add("复制");
        items.add("举报");
        bottomPopupView.setItems(items);
        bottomPopupView.setNeedDismissIfItemClicked(true);
        bottomPopupView.enableGesture(false);
        bottomPopupView.setOnChickListener(new CommonBottomPopupView.OnChickListener() {
            @Override
            public void onClick(int i, String text) {
                // The listener's index is compared with 1 for "复制" and 2 for "举报", in the order
                // the items were added.
                if (i == 1) {
                    ClipboardUtils.copyText(mReplyCommentAdapter.getData().get(position).replyComment);
                    ToastUtils.showShort("已复制到剪贴板！");
                } else if (i == 2) {
                    Intent intent = new Intent(mSource, ReportActivity.class);
                    intent.putExtra("replyNo", mReplyCommentAdapter.getData().get(position).replyNo);
                    startActivity(intent);
                }

                // Closes the menu after either choice.
                if (mXPopup != null) {
                    mXPopup.dismiss();
                }
            }
        });

        // Stored in mXPopup so the item listener above can dismiss this popup.
        mXPopup = XPopup.get(mSource).asCustom(bottomPopupView);
        if (mXPopup != null) {
            mXPopup.show();
        }
    }
}
