package com.zennelor.view.ImageLoad;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Loads an image from a URL into an ImageView with Glide, showing a grey placeholder meanwhile.
 */
public class MyImageLoader {

    /**
     * @param crossFade true fades the image in when it arrives; false shows it at once
     */
    public void displayImage(Activity activity, String url, ImageView imageView, boolean crossFade) {
        if (crossFade) {
            Glide.with(activity).load(url).placeholder(new ColorDrawable(Color.parseColor("#E0E0E0")))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).crossFade().into(imageView);
        } else {
            Glide.with(activity).load(url).placeholder(new ColorDrawable(Color.parseColor("#E0E0E0")))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(imageView);
        }
    }
}
