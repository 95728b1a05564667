/*
 * Shows one notice or personal message, chosen by the "type" extra. Type "G" loads
 * News/GetNoticeDetail by id and shows its image. Any other type loads PersonalCenter/MessageShow
 * by mid and hides the image. Both paths parse the JSON response and fill the title, a time with
 * "T" turned into a space, and a WebView body.
 */
package com.zennelor.activity.message;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennelor.R;
import com.zennelor.base.BaseActivity;
import com.zennelor.http.HttpUtil;
import com.zennelor.http.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class mMessageDetailActivity extends BaseActivity {
    private TextView mTitleView;
    private TextView mTimeView;
    private WebView mWebView;
    private ImageView mImageView;
    private String mid = "";
    private String type = "";
    @Override
    public int setLayout() {
        return R.layout.message_detail_layout;
    }

    @Override
    public void InitUI() {
        super.InitUI();
        if (getIntent() != null) {

            // Reads both extras from the intent extras; mMessageActivity sends mid as the item id
            // string and type "M".
            mid = getIntent().getExtras().getString("mid");
            type = getIntent().getExtras().getString("type");
        }
        mTitleView = (TextView) findViewById(R.id.message_title);
        mTimeView = (TextView) findViewById(R.id.message_time);
        mWebView = (WebView) findViewById(R.id.message_webview);
        mImageView = (ImageView) findViewById(R.id.image);


        // The type comparison ignores case, so "g" also selects the notice path.
        if (type.equalsIgnoreCase("G")) {
            mImageView.setVisibility(View.VISIBLE);
            getMessageGongGaoDetail();
        } else {
            // INVISIBLE hides the image but keeps its space in the layout.
            mImageView.setVisibility(View.INVISIBLE);
            getMessageDetail();
        }
    }

    private void getMessageDetail() {
        String url = "&mid=" + mid;
        HttpUtil.getRequest(this, "PersonalCenter/MessageShow", url, new RequestCallback() {
            @Override
            public void onSuccess(String response, String message) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    mTitleView.setText(jsonObject.getString("title"));
                    // Every "T" becomes a space, so a value shaped like yyyy-MM-ddTHH:mm:ss shows
                    // as yyyy-MM-dd HH:mm:ss.
                    mTimeView.setText(jsonObject.getString("post_time").replace("T", " "));
                    showWebView(mWebView, jsonObject.getString("content"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccessFalse(String message) {

            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }
    private void getMessageGongGaoDetail(){
        // The notice endpoint takes the value under "id", not "mid", and reads its time from
        // add_time instead of post_time.
        String url = "&id=" + mid;
        HttpUtil.getRequest(this, "News/GetNoticeDetail", url, new RequestCallback() {
            @Override
            public void onSuccess(String response, String message) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    mTitleView.setText(jsonObject.getString("title"));
                    mTimeView.setText(jsonObject.getString("add_time").replace("T", " "));
                    showWebView(mWebView, jsonObject.getString("content"));
                    // Glide shows defalt_bg until the notice image at img_url loads, then crops it
                    // to fill mImageView.
                    Glide.with(mMessageDetailActivity.this).load(jsonObject.getString("img_url"))
                            .placeholder(R.mipmap.defalt_bg)
                            .centerCrop()
                            .into(mImageView);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccessFalse(String message) {

            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }
}
