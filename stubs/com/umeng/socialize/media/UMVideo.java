/*
 * Stand-in for UMeng Share's UMVideo (com.umeng.socialize.media): a shared video link.
 */
package com.umeng.socialize.media;

public class UMVideo extends BaseMediaObject {

    public UMVideo(String url) {
        super(url);
    }
}
