/*
 * White-themed activity that hosts a CommentListSection and titles itself with the comment count
 * passed in the intent.
 */
package com.garmelor.customer.home.mvp.ui;

import android.os.Bundle;

import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.section.CommentListSection;
import com.garmelor.customer.main.mvp.view.BaseActivity;

public class CommentListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWhiteTheme();
    }

    @Override
    protected void addSections() {
        super.addSections();

        // The count comes from the "commentCount" extra as a long and defaults to 0 when absent,
        // so an extra of 12 formats comment_count with 12.
        long commentCount = getIntent().getLongExtra("commentCount", 0);
        setTitle(getResources().getString(R.string.comment_count, commentCount));
        addSection(new CommentListSection(this));
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_publish_list;
    }
}
