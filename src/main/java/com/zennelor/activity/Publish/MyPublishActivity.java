/*
 * Hosts the "my publish" screen: four tabs, each a PublishChildFragment built with type "1" to
 * "4", are paged by a view pager with a navigation strip above it. A delete button switches edit
 * mode on and off. Each switch sends a local broadcast that reaches every child fragment whose
 * view is alive. While edit mode is on, the page cannot change by swipe or tab click. Results
 * returned with either of the two return codes are handed on to the caller, and the screen closes.
 */
package com.zennelor.activity.Publish;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.zennelor.R;
import com.zennelor.adapter.ViewPagerAdapter;
import com.zennelor.base.BaseAppActivity;
import com.zennelor.base.SysConstant;
import com.zennelor.view.CustomScrollViewPager;
import com.zennelor.view.NavitationLayout;

import java.util.ArrayList;
import java.util.List;

public class MyPublishActivity extends BaseAppActivity {

    private TextView mIsDelectView;
    private TextView mBtnBackView;
    private TextView mTipView;
    private CustomScrollViewPager mViewPager;
    private NavitationLayout mNavitationView;
    private List<Fragment> fragment;
    /**
     * Titles match the fragments by index: the tab at position i shows the fragment built with
     * type i+1, so reordering one list means reordering the other.
     */
    private String[] title = new String[]{"出售","求购","机械","车辆"};
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * True while edit mode is on. toDelect reads it to choose which action to broadcast, then
     * flips it.
     */
    private boolean isDelect = false;

    @Override
    public int setLayout() {
        return R.layout.myself_hide_layout;
    }

    @Override
    public void InitUI() {
        super.InitUI();

        mViewPager = (CustomScrollViewPager)findViewById(R.id.hide_viewpage);
        mNavitationView = (NavitationLayout)findViewById(R.id.hide_navitation);
        mIsDelectView = (TextView)findViewById(R.id.delect);
        mBtnBackView = (TextView)findViewById(R.id.back);
        mTipView = (TextView)findViewById(R.id.tip);

        mTipView.setText("我的发布");
        // Swiping starts enabled; toDelect turns it off on entering edit mode and back on when
        // leaving.
        mViewPager.setScrollable(true);
        mViewPager.setClickable(true);

        mBtnBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void BindView() {
        super.BindView();

        // The list order here fixes the type each tab loads; the fragments read it from their
        // argument when their view is created.
        fragment = new ArrayList<>();

        fragment.add(PublishChildFragment.newInstance("1"));
        fragment.add(PublishChildFragment.newInstance("2"));
        fragment.add(PublishChildFragment.newInstance("3"));
        fragment.add(PublishChildFragment.newInstance("4"));
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragment);
        mViewPager.setAdapter(viewPagerAdapter);

        mNavitationView.setViewPager(MyPublishActivity.this, title,
                mViewPager, R.color.default_group_text, R.color.title_bg, 16, 16,
                0, 0, true);
        mNavitationView.setBgLine(MyPublishActivity.this, 1, R.color.gray_split);
        mNavitationView.setNavLine(MyPublishActivity.this, 4, R.color.title_bg,0);
    }

    // Toggles edit mode; leaving it broadcasts "finish" so the child lists delete the checked items
    public void toDelect(View view){
        // Example: the first tap finds false, sends "delect", sets true and locks paging; the
        // second tap finds true, sends "finish", sets false and unlocks.
        if(isDelect){
            Intent intent = new Intent("finish");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            isDelect = false;
            mIsDelectView.setText("删除");
            mViewPager.setScrollable(true);
            mNavitationView.setOnClickable(true);
        }else{
            Intent intent = new Intent("delect");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            isDelect = true;
            mIsDelectView.setText("完成");
            // Swipe and tab clicks are both disabled, so the page stays put while items are being
            // checked.
            mViewPager.setScrollable(false);
            mNavitationView.setOnClickable(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these two codes are passed up through setResult before closing; any other result
        // code leaves this screen open.
        if(resultCode==SysConstant.BACK_DEFALUT_PAGE){
            setResult(SysConstant.BACK_DEFALUT_PAGE);
            finish();
        }else if(resultCode==SysConstant.BACK_MYSELF_PAGE){
            setResult(SysConstant.BACK_MYSELF_PAGE);
            finish();
        }
    }
}
