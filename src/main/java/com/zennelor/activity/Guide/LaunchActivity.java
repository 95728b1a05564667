/*
 * After BindView runs, waits 500 ms on a Handler, then opens GuideActivity when the stored
 * "isFirstLogin" flag reads false and LoginActivity when it reads true.
 */
package com.zennelor.activity.Guide;

import android.content.Intent;
import android.os.Handler;

import com.zennelor.activity.LoginActivity;
import com.zennelor.base.BaseActivity;
import com.zennelor.utils.DataUtil;

public class LaunchActivity extends BaseActivity {

    @Override
    public int setLayout() {
        return 0;
    }

    @Override
    public void BindView() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!DataUtil.getBoolean(LaunchActivity.this, "isFirstLogin", false)) {
                    Intent intent = new Intent(LaunchActivity.this,
                            GuideActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(LaunchActivity.this,
                            LoginActivity.class);
                    startActivity(intent);
                }
                // Runs after both branches, so this launch screen leaves the back stack once the
                // next screen has been started.
                finish();
            }
        }, 500);
    }
}
