/*
 * Home-screen banner that builds itself once init(activity) runs. init inflates public_head_view
 * and requests "Home/Broadcast" with no extra query text. The success callback parses the response
 * into BannerModle and keeps its rows in imageList. It then adds one MyImageLoader-loaded
 * ImageView per row to the ScrollerImageView, binds the tip and starts flipping. Images have no
 * tap action.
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
import com.zennelor.http.HttpUtil;
import com.zennelor.http.PageListRequestCallback;
import com.zennelor.model.BannerModle;
import com.zennelor.view.ImageLoad.MyImageLoader;
import com.google.gson.Gson;

import java.util.List;

@SuppressLint("NewApi")
public class HeadView extends LinearLayout {

    Activity activity;
    MyScrollLayoutTip tip = null;
    ScrollerImageView scrollLayout;//广告轮播

    private MyImageLoader myImageLoader = null;

    public HeadView(Context context) {
        super(context);
    }

    public HeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Call once; each call adds another inflated layout and sends another request.
     */
    public void init(final Activity activity) {
        this.activity = activity;
        myImageLoader = new MyImageLoader();
        View view = LayoutInflater.from(activity).inflate(R.layout.public_head_view, null);
        addView(view);
        getBanner();
    }

    /**
     * Holds the rows from the latest successful response and stays null until one arrives.
     */
    List<BannerModle.RowsBean> imageList;

    private void getBanner() {
        // The empty string means no parameters are appended to the request.
        HttpUtil.getPageListRequest(activity, "Home/Broadcast", "", new PageListRequestCallback() {
            @Override
            public void onSuccess(String responseBody) {

                Gson gson = new Gson();
                BannerModle banners = gson.fromJson(responseBody, BannerModle.class);
                imageList = banners.getRows();

                // Lookups happen in the callback and depend on init having inflated the layout
                // before the request was sent.
                scrollLayout = (ScrollerImageView) findViewById(R.id.ScrollLayout);
                tip = (MyScrollLayoutTip) findViewById(R.id.scrollLayoutTip);
                // When the row list is empty, one placeholder page is added so the scroller is
                // never empty.
                if (imageList.size() > 0) {
                    for (int i = 0; i < imageList.size(); i++) {
                        ImageView imageView = new ImageView(activity);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                        // Each row's img_url is handed to MyImageLoader together with the flag
                        // true.
                        myImageLoader.displayImage(activity, imageList.get(i).getImg_url(), imageView, true);

                        scrollLayout.addView(imageView);
                    }
                } else {
                    ImageView imageView = new ImageView(activity);
                    imageView.setBackgroundResource(R.mipmap.defalt_bg_image);
                    scrollLayout.addView(imageView);
                }

                // Tip binding and flipping wait until every page is added.
                tip.bind(scrollLayout);
                scrollLayout.setFlipFlag(true);
                scrollLayout.startFlipping();
            }

            // Failures are ignored, which leaves the banner blank with no retry.
            @Override
            public void onFailure(Throwable error) {

            }
        });
    }
}
