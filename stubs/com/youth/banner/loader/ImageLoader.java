// Stand-in for the banner library's ImageLoader (com.youth.banner): the app's code that puts one
// banner image (its path as given to Banner.setImages) into an ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
