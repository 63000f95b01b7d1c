/*
 * Full-screen activity that hosts a ShortVideoPlayerSection, and that also posts a "close_player"
 * RxEvent on RxBus when back is pressed.
 */
package com.garmelor.customer.home.mvp.ui;

import android.os.Bundle;

import com.hwangjr.rxbus.RxBus;
import com.garmelor.basecore.event.RxEvent;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.section.ShortVideoPlayerSection;
import com.garmelor.customer.main.mvp.view.BaseActivity;

public class ShortVideoPlayerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreenTheme();
    }

    @Override
    protected void addSections() {
        super.addSections();
        addSection(new ShortVideoPlayerSection(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posted after super.onBackPressed, so subscribers hear that the player is closing as the
        // activity goes. The event carries no payload.
        RxBus.get().post(new RxEvent("close_player", null));
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_short_video_player;
    }
}
