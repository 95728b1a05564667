/*
 * Banner strip that builds itself only when init(activity) is called; the constructors create
 * nothing. init inflates public_adv_view and requests the advertisement list. The success callback
 * parses the response with Gson into BaseAdvment and adds one Glide-loaded ImageView per row to
 * the ScrollerImageView. It then binds the tip indicator and starts flipping. Tapping an image
 * with a non-empty link opens AdvJumpHtmlActivity with that link.
 */
package com.zennelor.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.zennelor.R;
import com.zennelor.activity.AdvJumpHtmlActivity;
import com.zennelor.http.HttpUtil;
import com.zennelor.http.PageListRequestCallback;
import com.zennelor.model.BaseAdvment;
import com.zennelor.view.ImageLoad.GlideRoundTransform;
import com.zennelor.view.ImageLoad.MyImageLoader;
import com.google.gson.Gson;

import java.util.List;

@SuppressLint("NewApi")
public class AdvmentView extends LinearLayout {

    Activity activity;
    MyScrollLayoutTip tip = null;
    ScrollerImageView scrollLayout;//广告轮播

    private MyImageLoader myImageLoader = null;

    public AdvmentView(Context context) {
        super(context);
    }

    public AdvmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvmentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Must be called exactly once before the banner shows anything. A second call adds another
     * inflated copy and sends another request.
     */
    public void init(final Activity activity) {
        this.activity = activity;
        myImageLoader = new MyImageLoader();
        // With a null root, the layout_ attributes on the inflated root are ignored, and addView
        // applies default LinearLayout params.
        View view = LayoutInflater.from(activity).inflate(R.layout.public_adv_view, null);
        addView(view);
        getBanner();

    }

    private void getBanner() {
        // "&type=92" is sent as the extra query text. The callback runs only after the response
        // arrives, so the banner stays empty until then.
        HttpUtil.getPageListRequest(activity, "Home/GetAdvertisement", "&type=" + 92, new PageListRequestCallback() {
            @Override
            public void onSuccess(String responseBody) {

                Gson gson = new Gson();
                BaseAdvment adverts = gson.fromJson(responseBody, BaseAdvment.class);
                List<BaseAdvment.RowsBean> imageList = adverts.getRows();

                // The views are looked up only now; they exist because init inflated the layout
                // first.
                scrollLayout = (ScrollerImageView) findViewById(R.id.ScrollLayout);
                tip = (MyScrollLayoutTip) findViewById(R.id.scrollLayoutTip);
                // An empty row list still gives the scroller one placeholder child, so the tip and
                // flipping below always have at least one page.
                if (imageList.size() > 0) {
                    for (int i = 0; i < imageList.size(); i++) {
                        ImageView imageView = new ImageView(activity);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);


                        // A placeholder shows until the remote image arrives. GlideRoundTransform
                        // receives 15 together with the activity.
                        Glide.with(activity)
                                .load(imageList.get(i).getImg_url()).placeholder(R.mipmap.defalt_bg).transform(new GlideRoundTransform(activity, 15))
                                .into(imageView);
                        // Each image captures the link of its own row, so taps map to the right
                        // ad.
                        clickImage(imageView, imageList.get(i).getLink_url());

                        scrollLayout.addView(imageView);
                    }
                } else {
                    ImageView imageView = new ImageView(activity);
                    imageView.setBackgroundResource(R.mipmap.defalt_bg_image);
                    scrollLayout.addView(imageView);
                }

                // Binding and flipping happen after all children are added, on both branches.
                tip.bind(scrollLayout);
                scrollLayout.setFlipFlag(true);
                scrollLayout.startFlipping();
            }

            // On failure nothing is added and flipping never starts, so the strip stays blank.
            @Override
            public void onFailure(Throwable error) {

            }
        });
    }

    private void clickImage(ImageView image, final String url) {
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty link leaves the image without a tap action.
                if (!url.equalsIgnoreCase("")) {
                    Intent intent = new Intent(activity, AdvJumpHtmlActivity.class);
                    // The link is passed under the extra key "url".
                    intent.putExtra("url", url);
                    activity.startActivity(intent);
                }
            }
        });
    }

}
