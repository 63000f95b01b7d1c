/*
 * A thin host screen that names its layout, sets the 评论 title and attaches one
 * CommentActivitySection with this activity as its host; all behaviour lives in the section.
 */
package com.garmelor.customer.use_car.mvp.ui;

import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseActivity;
import com.garmelor.customer.use_car.mvp.section.CommentActivitySection;

/**
 * Picks the images of a comment in a grid.
 */
public class CommentActivityActivity extends BaseActivity {

    @Override
    protected int setContentLayout() {
        return R.layout.activity_comment_activity;
    }

    @Override
    protected void addSections() {
        setTitle("评论");
        addSection(new CommentActivitySection(this));
    }
}
