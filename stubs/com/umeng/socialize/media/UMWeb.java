/*
 * Stand-in for UMeng Share's UMWeb (com.umeng.socialize.media): a shared web link.
 */
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {

    public UMWeb(String url) {
        super(url);
    }
}
