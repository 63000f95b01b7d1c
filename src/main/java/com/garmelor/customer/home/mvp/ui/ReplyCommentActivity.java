/*
 * White-themed activity that lists the replies to one comment and titles itself with that
 * comment's reply count.
 */
package com.garmelor.customer.home.mvp.ui;

import android.os.Bundle;

import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.CommentBean;
import com.garmelor.customer.home.mvp.section.ReplyCommentSection;
import com.garmelor.customer.main.mvp.view.BaseActivity;
import com.garmelor.customer.util.ResolveFieldUtils;

public class ReplyCommentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWhiteTheme();
    }

    @Override
    protected void addSections() {
        super.addSections();

        // The launching intent must carry a CommentModel parcelable under "CommentModel" because
        // its replyNum is read at once. ResolveFieldUtils.castLong turns that value into the long
        // that fills the total_reply placeholder.
        CommentBean.CommentModel model = getIntent().getParcelableExtra("CommentModel");
        setTitle(getResources().getString(R.string.total_reply, ResolveFieldUtils.getInstance().castLong(model.replyNum)));
        addSection(new ReplyCommentSection(this));
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_reply_comment;
    }
}
