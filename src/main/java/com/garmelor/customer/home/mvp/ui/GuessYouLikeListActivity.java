/*
 * White-themed activity that sets the guess_you_like title and hosts a GuessYouLikeListSection in
 * the activity_guess_you_like layout.
 */
package com.garmelor.customer.home.mvp.ui;

import android.os.Bundle;

import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.section.GuessYouLikeListSection;
import com.garmelor.customer.main.mvp.view.BaseActivity;

public class GuessYouLikeListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWhiteTheme();
    }

    @Override
    protected void addSections() {
        // The base sections are added first, then the title and then this screen's own list
        // section.
        super.addSections();

        setTitle(getResources().getString(R.string.guess_you_like));
        addSection(new GuessYouLikeListSection(this));
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_guess_you_like;
    }
}
