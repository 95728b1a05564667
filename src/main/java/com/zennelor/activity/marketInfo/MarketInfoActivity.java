/*
 * Fetches the market categories, makes one MarketChildFragment page and one title per category,
 * and hangs them on a ViewPager with swiping turned off. The titles and the pager go to a
 * NavitationScrollLayout, whose tab bar moves between pages, with tab i matching page i because
 * both are filled in the same loop.
 */
package com.zennelor.activity.marketInfo;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.zennelor.R;
import com.zennelor.adapter.ViewPagerAdapter;
import com.zennelor.base.BaseAppActivity;
import com.zennelor.http.HttpUtil;
import com.zennelor.http.PageListRequestCallback;
import com.zennelor.model.BaseFoodType;
import com.zennelor.view.CustomScrollViewPager;
import com.zennelor.view.NavitationScrollLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 行情界面
 */

public class MarketInfoActivity extends BaseAppActivity {

    private CustomScrollViewPager mViewPager;
    private List<Fragment> fragment;
    private ViewPagerAdapter viewPagerAdapter;
    private List<BaseFoodType.RowsBean> baseFoodTypeList;
    private NavitationScrollLayout mNavitationView;
    private TextView mBtnBackView;
    private String[] title;

    @Override
    public int setLayout() {
        return R.layout.market_info_layout;
    }

    @Override
    public void InitUI() {
        super.InitUI();
        fragment = new ArrayList<>();
        // The request is sent before the views are looked up; its callback uses mViewPager and
        // mNavitationView, so it relies on the response arriving after InitUI has assigned them.
        getMarkTitle();
        mViewPager = (CustomScrollViewPager) findViewById(R.id.hide_viewpage);
        mNavitationView = (NavitationScrollLayout) findViewById(R.id.hide_navitation);
        mBtnBackView = (TextView) findViewById(R.id.back);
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
    }

    /*获取标题*/
    private void getMarkTitle() {
        HttpUtil.getPageListRequest(this, "Home/MarketClassification", "", new PageListRequestCallback() {
            @Override
            public void onSuccess(String response) {
                baseFoodTypeList = new Gson().fromJson(response, BaseFoodType.class).getRows();
                // One title slot per category, filled alongside the fragments so the indexes
                // match.
                title = new String[baseFoodTypeList.size()];   //控制标题个数
                for (int i = 0; i < baseFoodTypeList.size(); i++) {  //每个分类一个子页面
                    fragment.add(MarketChildFragment.newInstance(baseFoodTypeList.get(i).getId() + ""));
                    title[i] = baseFoodTypeList.get(i).getTitle();
                }
                //添加适配器
                viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragment);
                mViewPager.setAdapter(viewPagerAdapter);
                // Page changes then come only from the navigation bar.
                mViewPager.setScrollable(false);
                // The navigation bar receives the titles together with the pager, so selecting tab
                // i shows the fragment made from category i.
                mNavitationView.setViewPager(MarketInfoActivity.this, title, mViewPager, R.color.default_group_text, R.color.title_bg, 16, 16, 120, true,
                        R.color.default_group_text, 0f, 0f, 0f, 100);
                mNavitationView.setBgLine(MarketInfoActivity.this, 0, R.color.gray_split);
                mNavitationView.setNavLine(MarketInfoActivity.this, 0, R.color.title_bg);
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }


}
