/*
 * Stand-in for UMeng Share's UMImage (com.umeng.socialize.media): a shared image, by its URL.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
