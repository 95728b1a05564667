package com.zennelor.base;

import android.app.TabActivity;
import android.os.Bundle;

/**
 * Base of the main tab screen.
 */
public class BaseTabActivity extends TabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountInfo.init(this);
    }
}
