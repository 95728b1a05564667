/*
 * Loads the market categories from Home/MarketClassification, lists them in a vertical
 * RecyclerView, and builds one MarketChildFragment page per category inside a ViewPager whose
 * swiping is switched off, so a tap on a category is how pages change. Category rows and pages
 * share the same index order, which lets a tapped position select the page directly. The
 * XRefreshView callbacks only set the isRefresh or isLoadMore flag and move mPageIndex;
 * getMarketFoodList reads those flags to decide whether a response replaces or extends the market
 * list. A full-screen popup offers the way to the membership screen.
 */
package com.zennelor.activity.marketInfo;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.zennelor.R;
import com.zennelor.activity.mySelf.BecomeMemberActivity;
import com.zennelor.adapter.HangqingListAdapter;
import com.zennelor.adapter.MarketListAdapter;
import com.zennelor.adapter.ViewPagerAdapter;
import com.zennelor.base.BaseAppActivity;
import com.zennelor.base.SysConstant;
import com.zennelor.http.HttpUtil;
import com.zennelor.http.PageListRequestCallback;
import com.zennelor.model.BaseFoodType;
import com.zennelor.model.BaseMarket;
import com.zennelor.utils.ToolUtil;
import com.zennelor.view.CustomScrollViewPager;
import com.zennelor.view.FullyLinearLayoutManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 行情界面
 */

public class HangqingActivity extends BaseAppActivity implements XRefreshView.XRefreshViewListener {
    private TextView back;
    //滚动适配器
    private HangqingListAdapter mCategoryAdapter;
    //滚动数据源
    private List<BaseFoodType.RowsBean> baseFoodTypeList = new ArrayList<>();
    //适配器
    private MarketListAdapter mMarketAdapter;
    //数据源
    private List<BaseMarket.RowsBean> mRecommandList = new ArrayList<>();

    /**
     * At most one of these flags is set per request; getMarketFoodList reads and clears it to
     * choose between adding a page and replacing the list, and mPageIndex starts at 1 as the first
     * server page.
     */
    private boolean isLoadMore = false;
    private boolean isRefresh = false;
    private int mPageIndex = 1;


    private RecyclerView mRecyclerView;
    private CustomScrollViewPager mViewPager;
    /**
     * Category pages, filled in getMarkTitle in the same order as baseFoodTypeList.
     */
    private List<Fragment> fragment;
    private ViewPagerAdapter viewPagerAdapter;
    String type = "";

    @Override
    public int setLayout() {
        return R.layout.activity_hangqing;
    }

    @Override
    public void InitUI() {
        super.InitUI();
        mRecyclerView = (RecyclerView) findViewById(R.id.sell_recycleview);
        back = (TextView) findViewById(R.id.back);
        fragment = new ArrayList<>();
        mViewPager = (CustomScrollViewPager) findViewById(R.id.hide_viewpage);
        // Swiping starts enabled here but is turned off once the pages are attached in
        // getMarkTitle.
        mViewPager.setScrollable(true);
        mViewPager.setClickable(true);
    }

    @Override
    public void BindView() {
        super.BindView();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only the category request is started here; the list, the pages and the click handling
        // are all built in its success callback.
        getMarkTitle();
    }

    @Override
    public void onRefresh() {
        // A refresh starts over at page 1 and makes the next response replace the list rather than
        // extend it.
        isRefresh = true;
        mPageIndex = 1;
    }

    @Override
    public void onRefresh(boolean isPullDown) {

    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // Advances to the next page before any request so the response is added to what is shown;
        // an empty response steps the index back.
        isLoadMore = true;
        mPageIndex++;
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    private void getMarketFoodList(int pageIndex, String typeId) {
        // Builds the query suffix with a page size of 100, e.g. page 2 of type "7" gives
        // "&page=2&row=100&type=7".
        String url = "&page=" + pageIndex + "&row=100&type=" + typeId;
        HttpUtil.getPageListRequest(this, "Home/ClassificationInformation", url, new PageListRequestCallback() {
            @Override
            public void onSuccess(String response) {
                if (isLoadMore) {
                    isLoadMore = false;
                    // The field is pointed at the new page's rows only; the adapter's load method
                    // receives them to add after what it already shows.
                    mRecommandList = new Gson().fromJson(response, BaseMarket.class).getRows();
                    if (mRecommandList.size() == 0) {
                        // An empty page means the end was passed, so the index returns to the last
                        // page that had data, e.g. a step from 3 to 4 that finds nothing leaves
                        // mPageIndex at 3 and the next load-more asks for 4 again.
                        mPageIndex--;
                        ToolUtil.showTip(HangqingActivity.this, "加载完成，没有更多数据");
                    } else {
                        mMarketAdapter.setDefaultListLoadAdapter(mRecommandList);
                    }
                } else if (isRefresh) {
                    isRefresh = false;
                    mRecommandList.clear();
                    mRecommandList = new Gson().fromJson(response, BaseMarket.class).getRows();
                    mMarketAdapter.setDefaultListAdapter(mRecommandList);
                } else {
                    mRecommandList.clear();
                    mRecommandList = new Gson().fromJson(response, BaseMarket.class).getRows();
                    mMarketAdapter.setDefaultListAdapter(mRecommandList);
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /*获取标题*/
    private void getMarkTitle() {
        HttpUtil.getPageListRequest(HangqingActivity.this, "Home/MarketClassification", "", new PageListRequestCallback() {
            @Override
            public void onSuccess(String response) {
                baseFoodTypeList = new Gson().fromJson(response, BaseFoodType.class).getRows();
                // The first category is preselected only when at least one came back; with an
                // empty list no pages are created.
                if (baseFoodTypeList.size() > 0) {
                    baseFoodTypeList.get(0).setIsselect(true);
                }
                mCategoryAdapter = new HangqingListAdapter(HangqingActivity.this, baseFoodTypeList, SysConstant.getMechanicsgid());
                FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(HangqingActivity.this);
                mRecyclerView.setLayoutManager(linearLayoutManager);
                mRecyclerView.setNestedScrollingEnabled(false);
                mRecyclerView.setAdapter(mCategoryAdapter);
                mCategoryAdapter.setOnItemClickListener(new HangqingListAdapter.OnItemClickListener() {
                    @Override
                    public void OnItemClick(View view, int pos) {   //点击type
                        // Clearing every flag before setting the tapped one keeps a single
                        // selected category.
                        for (int i = 0; i < baseFoodTypeList.size(); i++) {
                            baseFoodTypeList.get(i).setIsselect(false);
                        }
                        baseFoodTypeList.get(pos).setIsselect(true);
                        mCategoryAdapter.notifyDataSetChanged();
                        // Works because page i was created from category i in the loop below.
                        mViewPager.setCurrentItem(pos);
                    }
                });

                for (int i = 0; i < baseFoodTypeList.size(); i++) {  //每个分类一个子页面
                    // The numeric id is turned into a string with + "" and passed as the page's
                    // type argument.
                    fragment.add(MarketChildFragment.newInstance(baseFoodTypeList.get(i).getId() + ""));
                }
                //添加适配器
                viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragment);
                mViewPager.setAdapter(viewPagerAdapter);
                // From here on only category taps move between pages.
                mViewPager.setScrollable(false);
                mViewPager.setCurrentItem(0);
                mCategoryAdapter.notifyDataSetChanged();

                mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {

                    }


                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });

            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }



    /*开通会员的弹出层*/
    public void init(View view) {
        // Builds the membership popup at the display's full width and height, so it covers the
        // screen.
        View contentView =
                LayoutInflater.from(HangqingActivity.this).
                        inflate(
                                R.layout.popwindow_huiyuan,
                                null);
        WindowManager wm = this.getWindowManager();

        int width = wm.getDefaultDisplay().getWidth();
        int heigth = wm.getDefaultDisplay().getHeight();

        PopupWindow mPopupWindow = new PopupWindow(contentView,
                width, heigth, false);
        // Focus lets the popup's content receive the Back key handled by the key listener below.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        contentView.findViewById(R.id.huiyuan_open).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Guarded by isShowing so a second tap after dismissal does not start
                        // BecomeMemberActivity again.
                        if (mPopupWindow != null && mPopupWindow.isShowing()) {
                            mPopupWindow.dismiss();
                            Intent intent = new Intent(HangqingActivity.this, BecomeMemberActivity.class);
                            startActivity(intent);
                        }
                    }
                });
        contentView.findViewById(R.id.huiyuan_close).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mPopupWindow != null && mPopupWindow.isShowing()) {
                            mPopupWindow.dismiss();
                        }
                    }
                });
        // Back closes the popup; returning false leaves the event unconsumed for other handlers.
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                }
                return false;
            }
        });

        // Centres the popup over the activity's decor view.
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        mPopupWindow.showAsDropDown(view);
    }


}
