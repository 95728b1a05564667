/*
 * Banner strip filled from a list the caller supplies. init(activity) must come first: it creates
 * the image loader and inflates public_detail_view. getBanner(list) then adds one image per
 * element to the ScrollerImageView, binds the tip and starts flipping. With no network request of
 * its own, the strip stays empty until getBanner is called.
 */
package com.zennelor.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zennelor.R;
import com.zennelor.view.ImageLoad.MyImageLoader;

import java.util.List;

@SuppressLint("NewApi")
public class DetailBannerView extends LinearLayout {

    Activity activity;
    MyScrollLayoutTip tip = null;
    ScrollerImageView scrollLayout;//广告轮播

    private MyImageLoader myImageLoader = null;

    public DetailBannerView(Context context) {
        super(context);
    }

    public DetailBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Unlike the other banner views, init does not load images; getBanner must be called
     * afterwards with the list.
     */
    public void init(final Activity activity) {
        this.activity = activity;
        myImageLoader = new MyImageLoader();
        View view = LayoutInflater.from(activity).inflate(R.layout.public_detail_view, null);
        addView(view);

    }


    /**
     * Each element's toString() is used as the image address, so the list can hold strings or any
     * objects whose toString yields one. An empty list gives a single placeholder page. Calling
     * again appends to the same scroller rather than replacing its pages.
     */
    public void getBanner(List<?> imageList) {

        scrollLayout = (ScrollerImageView) findViewById(R.id.ScrollLayout);
        tip = (MyScrollLayoutTip) findViewById(R.id.scrollLayoutTip);
        if (imageList.size() > 0) {
            for (int i = 0; i < imageList.size(); i++) {
                ImageView imageView = new ImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                // Images load through MyImageLoader instead of Glide and get no click handler.
                myImageLoader.displayImage(activity, imageList.get(i).toString(), imageView, true);

                scrollLayout.addView(imageView);
            }
        } else {
            ImageView imageView = new ImageView(activity);
            imageView.setBackgroundResource(R.mipmap.defalt_bg_image);
            scrollLayout.addView(imageView);
        }

        // Runs after the children are added, for both the filled and the empty case.
        tip.bind(scrollLayout);
        scrollLayout.setFlipFlag(true);
        scrollLayout.startFlipping();
    }
}
