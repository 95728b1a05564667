/*
 * Displays a paged price-trend list that can be filtered by area, with pull-to-refresh and
 * automatic load-more. InitUI fetches the area list and the first page; the areas are later shown
 * in a full-screen popup grid whose first cell stands for nationwide. Every list fetch goes
 * through getQuShiList, whose single callback picks its handling from the isLoadMore and isRefresh
 * flags, so a gesture must set its flag before issuing the request. mPageIndex and classfiyCid
 * carry the current page and area between gestures and filter changes.
 */
package com.zennelor.activity.mySelf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.zennelor.R;
import com.zennelor.activity.search.mSearchActivity;
import com.zennelor.adapter.GridAdapterQuShi;
import com.zennelor.adapter.GridAdressAdapter;
import com.zennelor.adapter.QuShiListAdapter;
import com.zennelor.base.BaseActivity;
import com.zennelor.base.SysConstant;
import com.zennelor.http.HttpUtil;
import com.zennelor.http.PageListRequestCallback;
import com.zennelor.model.BaseBean;
import com.zennelor.model.BaseFoodType;
import com.zennelor.model.BaseQuShi;
import com.zennelor.utils.ToolUtil;
import com.zennelor.view.FullyLinearLayoutManager;
import com.zennelor.view.addressselector.AddressProvider;
import com.zennelor.view.addressselector.model.City;
import com.zennelor.view.addressselector.model.Province;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class QuShiActivity extends BaseActivity implements XRefreshView.XRefreshViewListener {

    private RecyclerView mRecyclerView;
    private XRefreshView mXRefreshView;
    private QuShiListAdapter mQuShiListAdapter;

    private GridAdapterQuShi mGridAdapter;
    private GridAdressAdapter<Province> mGridAdressAdapter;
    private GridAdressAdapter<City> mGridAdressCityAdapter;
    private AddressProvider addressProvider;
    private TextView classfiy1View, foodLocationView, mTitleView;
    private LinearLayout mEmptyView;
    private PopupWindow mPopupWindow;

    /**
     * Replaced wholesale by getAreaList's response. Grid position p maps to index p-1 here,
     * because cell 0 is nationwide.
     */
    private List<BaseFoodType.RowsBean> baseFoodTypeList = new ArrayList<BaseFoodType.RowsBean>();
    private List<BaseQuShi.RowsBean> mQuShiList = new ArrayList<BaseQuShi.RowsBean>();
    /**
     * Number of the page last requested. It moves before each request and moves back when a
     * load-more returns no rows or fails.
     */
    private int mPageIndex = 1;  //翻页标识
    /**
     * Area id sent as areaid; empty means no area filter, which is how nationwide is expressed.
     */
    private String classfiyCid = "";


    /**
     * Set by onLoadMore and cleared in the response callback, which uses it to stop the load-more
     * spinner and take the paging branch.
     */
    private boolean isLoadMore = false;
    /**
     * Set by onRefresh and cleared in the callback, which then stops the refresh spinner and
     * replaces the list.
     */
    private boolean isRefresh = false;

    @Override
    public int setLayout() {
        return R.layout.qushi_info_layout;
    }

    @Override
    public void InitUI() {
        super.InitUI();
        // Both requests are issued before the views below are looked up. Their callbacks use
        // mXRefreshView and the adapter assigned later, so those fields must be set before a
        // response is delivered.
        getAreaList();
        // Page 1, no area, shaixuan false: this first load leaves the empty view's visibility as
        // the layout sets it.
        getQuShiList(1, "", false);

        mXRefreshView = findViewById(R.id.xRefreshView);
        mRecyclerView = findViewById(R.id.sell_recycleview);
        classfiy1View = findViewById(R.id.classfiy1);
        foodLocationView = findViewById(R.id.foodLocation);
        mTitleView = findViewById(R.id.title);
        mEmptyView = findViewById(R.id.empty);

        //PullRefresh
        mXRefreshView.setPullLoadEnable(true);  //加载更多的开关
        mXRefreshView.setPullRefreshEnable(true); //下啦刷新的开关
        // Load-more fires on reaching the bottom without a pull. The first page is fetched
        // explicitly above, so auto refresh stays off.
        mXRefreshView.setAutoLoadMore(true);
        mXRefreshView.setAutoRefresh(false);
        mXRefreshView.setXRefreshViewListener(this);
    }

    @Override
    public void BindView() {
        super.BindView();
        mQuShiListAdapter = new QuShiListAdapter(this, mQuShiList);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false); //禁止滑动
        mRecyclerView.setAdapter(mQuShiListAdapter);

    }

    public void toSearch(View v) {
        Intent intent = new Intent(QuShiActivity.this, mSearchActivity.class);
        startActivity(intent);
    }

    /**
     * Builds a fresh popup on every call, so the grid is made from whatever area list getAreaList
     * has stored by then. The current label is then handed to the adapter.
     */
    public void toClassfiy(View v) {
        init();
        if (classfiy1View.getText().toString().equalsIgnoreCase("全国")) {
            mGridAdapter.setClassfiy("全国");
        } else {
            mGridAdapter.setClassfiy(classfiy1View.getText().toString());
        }
        mPopupWindow.showAtLocation(v, Gravity.TOP, 0, 0);
        mPopupWindow.showAsDropDown(v);
    }

    public void init() {
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.popwindow_select_all, null);
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int heigth = wm.getDefaultDisplay().getHeight();

        // Sized to the whole display. It is made focusable so the grid inside can receive taps.
        mPopupWindow = new PopupWindow(contentView, width, heigth, false);
        mPopupWindow.setFocusable(true); // 使弹窗内的GridView可以接收点击事件
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        GridView gridView = (GridView) contentView.findViewById(R.id.gridview_pop);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        mGridAdapter = new GridAdapterQuShi(this, baseFoodTypeList, true);
        gridView.setAdapter(mGridAdapter);
        mGridAdapter.setClassfiy("全国");

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cell 0 means nationwide and clears the filter. Any other cell p selects area
                // p-1: tapping cell 3 sends the id of baseFoodTypeList.get(2).
                if (position == 0) {
                    classfiy1View.setText("全国");
                    classfiyCid = "";
                } else {
                    classfiy1View.setText(baseFoodTypeList.get(position - 1).getTitle());
                    classfiyCid = baseFoodTypeList.get(position - 1).getId() + "";
                }
                // Resets paging to page 1 and passes shaixuan true, so an empty result swaps the
                // list for the empty view. Neither gesture flag is set here, so the callback takes
                // its plain-load branch.
                getQuShiList(mPageIndex = 1, classfiyCid, true);
                mPopupWindow.dismiss();
            }
        });

        // Tapping the title or the down area closes the popup without changing the filter.
        contentView.findViewById(R.id.title_pop).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        if (mPopupWindow != null && mPopupWindow.isShowing()) {
                            mPopupWindow.dismiss();
                        }
                    }
                });

        contentView.findViewById(R.id.down_pop).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        if (mPopupWindow != null && mPopupWindow.isShowing()) {
                            mPopupWindow.dismiss();
                        }
                    }
                });
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                // Returning false leaves the key event unconsumed after the popup is dismissed.
                return false;
            }
        });
    }

    /**
     * Clears the area filter and reloads page 1 nationwide, with the same empty-view handling as
     * an area selection.
     */
    public void toDelectKey(View v) {
        mPageIndex = 1;
        classfiy1View.setText("全国");
        classfiyCid = "";
        getQuShiList(mPageIndex, "", true);
    }

    //获取价格趋势地区列表
    private void getAreaList() {
        HttpUtil.getPageListRequest(this, "News/GetPriceTrendAreaList", "", new PageListRequestCallback() {
            @Override
            public void onSuccess(String result) {
                BaseFoodType baseFoodType = new Gson().fromJson(result, BaseFoodType.class);
                // The field is reassigned rather than filled. Only grid adapters built after this
                // point see the areas, and each init call builds a new one.
                baseFoodTypeList = baseFoodType.getRows();
            }

            @Override
            public void onFailure(Throwable error) {

            }
        });
    }

    //获取价格趋势列表
    private void getQuShiList(int index, String area, boolean shaixuan) {
        // Ten rows per page; with no area, areaid is left blank. Page 2 of area 5 sends
        // "&page=2&row=10&areaid=5".
        String param = "&page=" + index + "&row=10&areaid=" + area;
        HttpUtil.getPageListQSRequest(this, "News/GetPriceTrendList", param, new PageListRequestCallback() {
            @Override
            public void onSuccess(String result) {
                BaseBean baseBean = new Gson().fromJson(result, BaseBean.class);
                // A response that parses with a message field closes the screen instead of showing
                // rows.
                if (baseBean != null && baseBean.message != null) {
                    finish();
                } else {
                    if (isLoadMore) {
                        mXRefreshView.stopLoadMore();
                        isLoadMore = false;
                        BaseQuShi baseQuShi = new Gson().fromJson(result, BaseQuShi.class);
                        mQuShiList = baseQuShi.getRows();
                        // An empty page marks the end of the data. The index steps back so the
                        // next load-more asks for the same page again: requesting page 3 with no
                        // rows leaves mPageIndex at 2.
                        if (mQuShiList.size() == 0) {
                            mPageIndex--;
                            ToolUtil.showTip(QuShiActivity.this, "加载完成，没有更多数据");
                        } else {
                            // Non-empty pages go through the adapter's load method, not the
                            // setDefaultListAdapter used by refreshes and plain loads.
                            mQuShiListAdapter.setDefaultListLoadAdapter(mQuShiList);
                        }
                    } else if (isRefresh) {
                        mXRefreshView.stopRefresh();
                        isRefresh = false;
                        mQuShiList.clear();
                        BaseQuShi baseQuShi = new Gson().fromJson(result, BaseQuShi.class);
                        mQuShiList = baseQuShi.getRows();
                        mQuShiListAdapter.setDefaultListAdapter(mQuShiList);
                    } else {
                        // Plain load, reached from startup, area selection and clearing the
                        // filter.
                        mQuShiList.clear();
                        BaseQuShi baseQuShi = new Gson().fromJson(result, BaseQuShi.class);
                        mQuShiList = baseQuShi.getRows();
                        // Only filter-driven loads toggle between the empty view and the list.
                        // Refreshes and the startup load leave both visibilities unchanged.
                        if (shaixuan) {
                            if (mQuShiList.size() == 0) {
                                mEmptyView.setVisibility(View.VISIBLE);
                                mXRefreshView.setVisibility(View.GONE);
                            } else {
                                mEmptyView.setVisibility(View.GONE);
                                mXRefreshView.setVisibility(View.VISIBLE);
                            }
                        }
                        mQuShiListAdapter.setDefaultListAdapter(mQuShiList);
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // A failed gesture ends as an empty one would: the spinner stops and a failed
                // load-more asks for the same page next time.
                if (isLoadMore) {
                    mXRefreshView.stopLoadMore();
                    isLoadMore = false;
                    mPageIndex--;
                } else if (isRefresh) {
                    mXRefreshView.stopRefresh();
                    isRefresh = false;
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        mPageIndex = 1;
        // Keeps the current area, so a pull-down reloads the filtered list from page 1.
        getQuShiList(mPageIndex, classfiyCid, false);
    }

    @Override
    public void onRefresh(boolean isPullDown) {

    }

    @Override
    public void onLoadMore(boolean isSilence) {
        isLoadMore = true;
        // The page moves forward before the request is sent. The callback undoes this on an empty
        // page or a failure.
        mPageIndex++;
        getQuShiList(mPageIndex, classfiyCid, false);
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two result codes each broadcast an action string, "defult" or "account", and close this
        // screen. Any other code leaves it open.
        if (resultCode == SysConstant.BACK_DEFALUT_PAGE) {
            Intent intent = new Intent("defult");
            sendBroadcast(intent);
            finish();
        }else if (resultCode == SysConstant.BACK_MYSELF_PAGE){
            Intent intent = new Intent("account");
            sendBroadcast(intent);
            finish();
        }
    }
}
