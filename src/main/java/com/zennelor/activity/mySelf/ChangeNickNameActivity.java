/*
 * Lets the user change their nickname. The current name arrives as the "nickname" intent extra and
 * is shown above the input, and the button sends the typed name to the server, closing the screen
 * once the server accepts it.
 */
package com.zennelor.activity.mySelf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zennelor.R;
import com.zennelor.base.BaseActivity;
import com.zennelor.http.HttpUtil;
import com.zennelor.http.RequestCallback;
import com.zennelor.utils.ToolUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 修改昵称
 */

public class ChangeNickNameActivity extends BaseActivity {

    private EditText mNewNickNameView;
    private TextView mOldNickNameView;
    private String mOldNickName = "";

    @Override
    public int setLayout() {
        return R.layout.change_nickname_layout;
    }

    @Override
    public void InitUI() {
        super.InitUI();
        if (getIntent() != null) {
            // Reads the "nickname" value from the extras bundle, falling back to "" only when
            // there is no intent.
            mOldNickName = getIntent().getExtras().get("nickname").toString();
        }
        mOldNickNameView = (TextView) findViewById(R.id.old_nickname);
        mNewNickNameView = (EditText) findViewById(R.id.new_nickname);
        mOldNickNameView.setText(mOldNickName);
    }

    public void toChangeNickName(View view) {
        setNickName(mNewNickNameView.getText().toString());
    }

    /**
     * 请求修改昵称
     */
    private void setNickName(String nickName) {
        String url;
        try {
            // The name is URL-encoded as UTF-8 so that spaces or & in it stay inside the
            // parameter.
            url = "&nickname=" + URLEncoder.encode(nickName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        HttpUtil.getRequest(this, "PersonalCenter/UpdateNickname", url, new RequestCallback() {
            @Override
            public void onSuccess(String response, String message) {
                // On success the server message is shown and the activity finishes. A rejected
                // update shows the message and keeps the screen open.
                ToolUtil.showTip(ChangeNickNameActivity.this, message);
                finish();
            }

            @Override
            public void onSuccessFalse(String message) {
                ToolUtil.showTip(ChangeNickNameActivity.this, message);
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }
}
