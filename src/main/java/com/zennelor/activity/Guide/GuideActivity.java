package com.zennelor.activity.Guide;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennelor.R;
import com.zennelor.activity.LoginActivity;
import com.zennelor.base.BaseActivity;

/**
 * 引导页: a few swipeable pages about the app, shown while no login has set "isFirstLogin". The
 * button opens LoginActivity and closes the guide; it writes no flag, so the guide shows again
 * until the first password login.
 */
public class GuideActivity extends BaseActivity {

    private static final int[] IMAGES = {R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_3};
    private static final String[] TITLES = {"粮食买卖", "农机与车辆", "市场行情"};
    private static final String[] TEXTS = {
            "出售信息、求购信息一目了然，发布粮食供求，快速找到买家和卖家。",
            "农业机械与运粮车辆信息集中展示，随时发布与查找。",
            "市场资讯与价格走势及时更新，助您把握行情。"};

    private ViewPager mViewPager;
    private TextView mIndicatorView;
    private TextView mStartView;

    @Override
    public int setLayout() {
        return R.layout.activity_guide;
    }

    @Override
    public void InitUI() {
        super.InitUI();
        mViewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        mIndicatorView = (TextView) findViewById(R.id.guide_indicator);
        mStartView = (TextView) findViewById(R.id.guide_start);
    }

    @Override
    public void BindView() {
        super.BindView();
        mViewPager.setAdapter(new GuideAdapter());
        showIndicator(0);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        mStartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLogin();
            }
        });
    }

    private void showIndicator(int position) {
        mIndicatorView.setText((position + 1) + "/" + TITLES.length);
    }

    private void toLogin() {
        Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    private class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = LayoutInflater.from(GuideActivity.this).inflate(R.layout.guide_page_item, container, false);
            ((ImageView) page.findViewById(R.id.guide_page_image)).setImageResource(IMAGES[position]);
            ((TextView) page.findViewById(R.id.guide_page_title)).setText(TITLES[position]);
            ((TextView) page.findViewById(R.id.guide_page_text)).setText(TEXTS[position]);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
