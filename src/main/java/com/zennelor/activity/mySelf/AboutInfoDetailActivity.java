/*
 * Shows one company information page whose kind comes from the "type" extra of the starting
 * intent. The fetched record's title fills both the header and the name view, the time row of the
 * market-detail layout is hidden, and the content is rendered in the web view. A reply asking the
 * user to log in opens the login screen and posts a "guanbi" event; any other error reply shows
 * its text and closes the page.
 */
package com.zennelor.activity.mySelf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennelor.R;
import com.zennelor.activity.LoginActivity;
import com.zennelor.base.BaseActivity;
import com.zennelor.http.HttpUtil;
import com.zennelor.http.RequestCallback;
import com.zennelor.model.BaseMarketDetail;
import com.zennelor.model.eventbus;
import com.zennelor.utils.ToolUtil;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

public class AboutInfoDetailActivity extends BaseActivity {

    private TextView mTitleView;
    private TextView mNameView;
    private LinearLayout mAddTimeView;
    private WebView mWebView;

    @Override
    public int setLayout() {
        return R.layout.market_detail_layout;
    }

    @Override
    public void InitUI() {
        super.InitUI();
        // The starting intent is expected to carry a "type" extra, which is sent unchanged as the
        // request's type parameter.
        if (getIntent() != null) {
            String type = getIntent().getExtras().getString("type");
            getCompanyInformation(type);
        }
        mTitleView = (TextView) findViewById(R.id.title);
        mNameView = (TextView) findViewById(R.id.name);
        mAddTimeView = (LinearLayout) findViewById(R.id.time_layout);
        mWebView = (WebView) findViewById(R.id.market_webview);
        mWebView.getSettings().setDisplayZoomControls(false);

    }

    @Override
    public void BindView() {
        super.BindView();
    }

    private void getCompanyInformation(String type) {
        String params = "&type=" + type;
        HttpUtil.getRequest(this, "PersonalCenter/CompanyInformation", params, new RequestCallback() {
            @Override
            public void onSuccess(String result, String data) {
                // The data part of the reply is parsed; its title is used for both the header and
                // the name line.
                BaseMarketDetail baseMarketDetail = new Gson().fromJson(data, BaseMarketDetail.class);
                mTitleView.setText(baseMarketDetail.getTitle());
                mNameView.setText(baseMarketDetail.getTitle());
                mAddTimeView.setVisibility(View.GONE);
                showWebView(mWebView, baseMarketDetail.getContent()); // 设置webview
            }

            @Override
            public void onSuccessFalse(String data) {
                // A reply containing the login prompt counts as a lost session: a tip is shown,
                // the login screen opens, and an event carrying "guanbi" is posted on the default
                // bus for its subscribers. This activity is not finished in this branch.
                if (data.contains("请先登录")) {
                    ToolUtil.showTip(getApplication(), "您的账号已在其它地方登陆，若不是本人操作，请注意账号安全！");
                    Intent intent = new Intent(AboutInfoDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    EventBus.getDefault().post(new eventbus("guanbi"));
                } else {
                    // Any other error reply is shown as a tip, and the page closes.
                    ToolUtil.showTip(AboutInfoDetailActivity.this, data);
                    finish();
                }
            }

            // A network failure is ignored, and the views stay unfilled.
            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

}
