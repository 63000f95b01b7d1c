/*
 * White-themed detail activity that hosts a SongCheCircleDetailSection and puts a share icon on
 * the right of the title bar. Tapping that area calls the section's share method.
 */
package com.garmelor.customer.home.mvp.ui;

import android.os.Bundle;

import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.section.SongCheCircleDetailSection;
import com.garmelor.customer.main.mvp.view.BaseActivity;

public class SongCheCircleDetailActivity extends BaseActivity {

    /**
     * Kept so that onRightLayoutClick can reach the section. It is assigned in addSections before
     * the share icon is set up.
     */
    private SongCheCircleDetailSection songCheCircleDetailSection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWhiteTheme();
    }

    @Override
    protected void addSections() {
        super.addSections();
        songCheCircleDetailSection = new SongCheCircleDetailSection(this);
        addSection(songCheCircleDetailSection);

        setTitle(getResources().getString(R.string.songche_circle_detail));
        // Passes no text and the ic_nav_share icon for the right side of the title bar.
        setRightText(null, true, false, R.mipmap.ic_nav_share, 0);
    }

    @Override
    public void onRightLayoutClick() {
        super.onRightLayoutClick();

        // Sharing is left to the section, which holds the detail data.
        songCheCircleDetailSection.share();
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_songche_circle_detail;
    }
}
