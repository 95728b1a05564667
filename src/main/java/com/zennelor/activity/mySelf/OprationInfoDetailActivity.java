/*
 * Shows one operation-help article. It reads the "aid" extra, requests that article, and fills the
 * title, name and time views and the web view from the reply. A failure containing the
 * login-required text sends the user to LoginActivity and posts an eventbus event. Other failure
 * messages are shown as a tip and close the screen.
 */
package com.zennelor.activity.mySelf;

import android.content.Intent;
import android.webkit.WebView;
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

public class OprationInfoDetailActivity extends BaseActivity {
    private WebView mWebView;
    private TextView mTitleView, mNameView, mAddTimeView;

    @Override
    public int setLayout() {
        return R.layout.market_detail_layout;
    }

    @Override
    public void InitUI() {
        super.InitUI();
        if (getIntent() != null) {
            // The aid comes as a string from OperationHelpActivity's click handler and is put into
            // the query unchanged as "&aid=".
            String aid = getIntent().getExtras().getString("aid");
            getOprationDetail(aid);
        }
        mTitleView = findViewById(R.id.title);
        mNameView = findViewById(R.id.name);
        mAddTimeView = findViewById(R.id.add_time);
        mWebView = findViewById(R.id.market_webview);
        // Hides the web view's on-screen zoom buttons.
        mWebView.getSettings().setDisplayZoomControls(false);
    }

    @Override
    public void BindView() {
        super.BindView();
    }

    private void getOprationDetail(String aid) {
        String url = "&aid=" + aid;
        HttpUtil.getRequest(this, "PersonalCenter/OperationhelpShow", url, new RequestCallback() {
            @Override
            public void onSuccess(String response, String message) {
                BaseMarketDetail baseMarketDetail = new Gson().fromJson(message, BaseMarketDetail.class);
                mTitleView.setText(baseMarketDetail.getTitle());
                // Both the title view and the name view receive the article title.
                mNameView.setText(baseMarketDetail.getTitle());
                // A time whose date and time parts are joined by "T" is shown with a space
                // instead, because every "T" in the string is replaced.
                mAddTimeView.setText(baseMarketDetail.getAdd_time().replace("T", " "));
                // The article content string is rendered in the web view through showWebView.
                showWebView(mWebView, baseMarketDetail.getContent());
            }

            @Override
            public void onSuccessFalse(String message) {
                if (message.contains("请先登录")) {
                    ToolUtil.showTip(OprationInfoDetailActivity.this.getApplication(), "您的账号已在其它地方登陆，若不是本人操作，请注意账号安全！");
                    Intent intent = new Intent(OprationInfoDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    // Posts the same "guanbi" event as the membership screen, after starting the
                    // login screen.
                    EventBus.getDefault().post(new eventbus("guanbi"));
                } else {
                    ToolUtil.showTip(OprationInfoDetailActivity.this, message);
                    finish();
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }
}
