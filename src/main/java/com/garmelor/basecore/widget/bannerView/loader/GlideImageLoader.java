/*
 * Passes the image source unchanged to Glide, which works out how to load it and sets the result
 * into the given ImageView.
 */
package com.garmelor.basecore.widget.bannerView.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a banner image (a URL, Uri, File or resource id) into its page with Glide.
 */
public class GlideImageLoader {

    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
