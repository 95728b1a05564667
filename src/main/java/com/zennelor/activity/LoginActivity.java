/*
 * Shows login and registration as two swipeable tabs and lets a broadcast switch between them.
 * InitUI registers a receiver for the "register" and "login" actions, and onDestroy unregisters
 * it. BindView puts the password-login fragment at page 0 and the register fragment at page 1,
 * matching the tab titles and the page indexes the receiver selects.
 */
package com.zennelor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;

import com.zennelor.R;
import com.zennelor.activity.LoginFragment.PwdFragment;
import com.zennelor.activity.LoginFragment.RegisterFragment;
import com.zennelor.adapter.ViewPagerAdapter;
import com.zennelor.base.BaseAppActivity;
import com.zennelor.view.CustomScrollViewPager;
import com.zennelor.view.TabNavitationLayout;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseAppActivity {
    private TabNavitationLayout mNavitationLayoutView;
    /**
     * Tab labels, in the same order as the fragments added in BindView.
     */
    private String[] title={"登录","注册"};
    private List<Fragment> fragment;
    private CustomScrollViewPager mCustomScrollViewPager;
    private ViewPagerAdapter viewPagerAdapter;
    LocationRevice revice;

    @Override
    public int setLayout() {
        return R.layout.login_layout;
    }

    @Override
    public void InitUI() {
        mNavitationLayoutView= (TabNavitationLayout) findViewById(R.id.login_navitation);
        mCustomScrollViewPager= (CustomScrollViewPager) findViewById(R.id.login_viewpage);
        mCustomScrollViewPager.setScrollable(true);// 允许左右滑动切换
        mNavitationLayoutView.setClickable(true);

        IntentFilter filter = new IntentFilter();
        filter.addAction("register");
        filter.addAction("login");

        revice=new LocationRevice();

        // Paired with unregisterReceiver in onDestroy, which uses this same instance.
        registerReceiver(revice, filter);


    }

    @Override
    public void BindView() {
        super.BindView();
        fragment=new ArrayList<>();
        fragment.add(PwdFragment.newInstance("1"));//账号登录
        fragment.add(RegisterFragment.newInstance("2"));//注册
        viewPagerAdapter=new ViewPagerAdapter(getSupportFragmentManager(),fragment);
        mCustomScrollViewPager.setAdapter(viewPagerAdapter);

        mNavitationLayoutView.setViewPager(this, title, mCustomScrollViewPager,
                R.drawable.login_line_click,R.drawable.login_line_click,R.drawable.login_line_click,
                R.color.default_group_text, R.color.title_login, 16, 0, 1.0f, true);


    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(revice);
    }

    // 收到广播后切换到注册或登录页
    class LocationRevice extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Action names match case-insensitively; any other action leaves the current page
            // unchanged.
            if (intent.getAction().equalsIgnoreCase("register")) {
                mCustomScrollViewPager.setCurrentItem(1);
            }
            if (intent.getAction().equalsIgnoreCase("login")) {
                mCustomScrollViewPager.setCurrentItem(0);
            }

        }

    }
}
