package com.zennelor.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the screens that host support fragments: the content view from setLayout(), then
 * InitUI and BindView.
 */
public abstract class BaseAppActivity extends FragmentActivity {

    public abstract int setLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountInfo.init(this);
        if (setLayout() != 0) {
            setContentView(setLayout());
        }
        InitUI();
        BindView();
    }

    public void InitUI() {
    }

    public void BindView() {
    }
}
