/*
 * Callback that a banner calls with the index of the page that was clicked.
 */
package com.garmelor.basecore.widget.bannerView.listener;

/**
 * Click on a banner page; position is the index of the image in the list given to setImages.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
