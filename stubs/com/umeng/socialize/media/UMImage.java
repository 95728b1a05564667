// Stand-in for the share library's image (com.umeng.socialize): a shared thumbnail, given as a URL
// or as a drawable resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String url;
    private final int resource;

    public UMImage(Context context, String url) {
        this.url = url;
        this.resource = 0;
    }

    public UMImage(Context context, int resource) {
        this.url = null;
        this.resource = resource;
    }

    /** The image URL, or null for a resource image. */
    public String getUrl() {
        return url;
    }

    /** The drawable resource, or 0 for a URL image. */
    public int getResource() {
        return resource;
    }
}
