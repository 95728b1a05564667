/*
 * Hosts the four saved-item tabs in a pager with a tab strip and a delete/done toggle. The toggle
 * broadcasts "delect" or "finish", which the receiver in each ChildFragment picks up, and it
 * freezes paging and tab clicks while editing. Result codes coming back from detail screens can
 * close this screen and pass the same code up.
 */
package com.zennelor.activity.mySelf;

import android.content.Intent;
import android.support.v4.app.Fragment;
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

public class HideActivity extends BaseAppActivity{
    private CustomScrollViewPager mViewPager;
    private TextView mDelectView;
    private TextView mBtnBackView;
    private List<Fragment> fragments;
    private ViewPagerAdapter viewPagerAdapter;
    private NavitationLayout mNavitationView;
    /**
     * Titles line up by index with the fragments built in BindView, which use types 1 to 4.
     */
    private String[] title = { "出售", "求购", "机械", "车辆"};
    /**
     * Read and flipped only by toDelect(View). Its value decides which broadcast the next press
     * sends.
     */
    private boolean isDelect = false;//是否编辑状态

    @Override
    public int setLayout() {
        return R.layout.myself_hide_layout;
    }

    @Override
    public void InitUI() {
        super.InitUI();
        mViewPager = findViewById(R.id.hide_viewpage);
        mNavitationView = findViewById(R.id.hide_navitation);
        mDelectView = findViewById(R.id.delect);
        mBtnBackView = findViewById(R.id.back);
        mViewPager.setScrollable(true);
        mViewPager.setClickable(true);

        mBtnBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void BindView() {
        super.BindView();
        fragments = new ArrayList<>();
        // Each type string selects the adapter, the endpoint and the detail screen inside
        // ChildFragment.
        fragments.add(ChildFragment.newInstance("1"));
        fragments.add(ChildFragment.newInstance("2"));
        fragments.add(ChildFragment.newInstance("3"));
        fragments.add(ChildFragment.newInstance("4"));

        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(),fragments);
        mViewPager.setAdapter(viewPagerAdapter);

        mNavitationView.setViewPager(this, title, mViewPager, R.color.default_group_text, R.color.title_bg
                , 16, 16, 0, 0, true);
        mNavitationView.setBgLine(this,
                1, R.color.gray_split);
        mNavitationView.setNavLine(this, 4, R.color.title_bg, 0);
    }

    /**
     * Every ChildFragment with a live view receives the broadcast, not just the visible one.
     * Locking the pager and tab clicks while editing keeps the user on one tab until "finish" is
     * sent.
     */
    public void toDelect(View view){
        if(isDelect){
            Intent intent = new Intent("finish");
            sendBroadcast(intent);
            isDelect = false;
            mDelectView.setText("删除");
            mViewPager.setScrollable(true);
            mNavitationView.setOnClickable(true);
        }else {
            Intent intent = new Intent("delect");
            sendBroadcast(intent);
            isDelect = true;
            mDelectView.setText("完成");
            mViewPager.setScrollable(false);
            mNavitationView.setOnClickable(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either of these result codes closes this screen and hands the same code to whatever
        // opened it, so a detail screen can unwind through here. Any other code leaves the screen
        // open.
        if (resultCode == SysConstant.BACK_DEFALUT_PAGE) {
            setResult(SysConstant.BACK_DEFALUT_PAGE);
            finish();
        } else if (resultCode == SysConstant.BACK_MYSELF_PAGE) {
            setResult(SysConstant.BACK_MYSELF_PAGE);
            finish();
        }
    }
}
