/*
 * Shows a paged, filterable list of vehicles from the "Vehicle/GetVehicleList" endpoint, with
 * pull-to-refresh and automatic load-more through XRefreshView. The filters live in classfiyCid
 * (vehicle type id) and classfiyCity (province, or "province,city"). They are chosen in
 * full-screen popups built by init/toClassfiy and toLocation, and each filter change resets
 * mPageIndex to 1 and requests the list again. getFoodList uses one callback for every request and
 * decides how to apply the response from the isLoadMore and isRefresh flags, so onLoadMore and
 * onRefresh set those flags before sending the request. Tapping a vehicle opens the login screen
 * or the detail screen, and certain detail results are passed on as broadcasts.
 */
package com.zennelor.activity;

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
import com.zennelor.adapter.CheliangListAdapter;
import com.zennelor.adapter.GridAdapter;
import com.zennelor.adapter.GridAdressAdapter;
import com.zennelor.base.BaseActivity;
import com.zennelor.base.SysConstant;
import com.zennelor.http.HttpUtil;
import com.zennelor.http.PageListRequestCallback;
import com.zennelor.model.BaseFoodType;
import com.zennelor.model.ZhaoCheBean;
import com.zennelor.utils.ToolUtil;
import com.zennelor.view.FullyLinearLayoutManager;
import com.zennelor.view.addressselector.AddressProvider;
import com.zennelor.view.addressselector.model.City;
import com.zennelor.view.addressselector.model.City_Table;
import com.zennelor.view.addressselector.model.LocationBaseModel;
import com.zennelor.view.addressselector.model.Province;
import com.google.gson.Gson;
import com.raizlabs.android.dbflow.list.FlowQueryList;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆信息列表
 */

public class CheliangXinxiActivity extends BaseActivity implements XRefreshView.XRefreshViewListener {
    /**
     * Vehicle types for the type popup. getFoodType replaces this list when its response arrives,
     * and it stays empty until then.
     */
    private List<BaseFoodType.RowsBean> baseFoodTypeList = new ArrayList<>();
    /**
     * Rows currently handed to the list adapter. Each response replaces this field with freshly
     * parsed rows rather than adding to the existing list.
     */
    private List<ZhaoCheBean.RowsBean> baseRecommandList = new ArrayList<>();
    /**
     * Shared by the type popup and the location popup; each time either one opens, a new
     * PopupWindow is built and stored here.
     */
    private PopupWindow mPopupWindow;//弹出框选择界面
    private GridAdapter mGridAdapter;
    private CheliangListAdapter RecommandAdapter;
    private XRefreshView mXRefreshView;
    private RecyclerView mRecyclerView;
    private TextView classfiy1View, foodLocationView;
    private TextView mTitleView, back;
    private LinearLayout mEmptyView;
    private GridAdressAdapter<Province> mGridAdressAdapter;
    private GridAdressAdapter<City> mGridAdressCityAdapter;
    private AddressProvider addressProvider;
    /**
     * One-based page number sent as "page". Load-more increments it before the request and
     * decrements it when that page comes back empty or fails, so the next load asks for the same
     * page again: on page 3, load-more requests 4, and an empty reply sets it back to 3.
     */
    private int mPageIndex = 1;
    /**
     * Type filter sent as "cid"; an empty string means all types.
     */
    private String classfiyCid = "";
    /**
     * Location filter sent as "address": empty for anywhere, "A" for a whole province A, or "A,B"
     * for city B in province A.
     */
    private String classfiyCity = "";
    /**
     * Set by onLoadMore and cleared in the callback, so the next response is treated as an extra
     * page.
     */
    private boolean isLoadMore = false;
    /**
     * Set by onRefresh and cleared in the callback, so the next response replaces the list and
     * stops the refresh header.
     */
    private boolean isRefresh = false;

    @Override
    public int setLayout() {
        return R.layout.activity_cheliang_xinxi;
    }

    @Override
    public void InitUI() {
        super.InitUI();
        // Both requests start before the views below are looked up. The first list request uses
        // page 1, no filters and isShaicha false, so it does not change whether the empty view is
        // shown.
        getFoodType();
        getFoodList(1, "", "", false);
        mXRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);
        mRecyclerView = (RecyclerView) findViewById(R.id.sell_recycleview);
        classfiy1View = (TextView) findViewById(R.id.classfiy1);
        foodLocationView = (TextView) findViewById(R.id.foodLocation);
        mTitleView = (TextView) findViewById(R.id.title);
        back = (TextView) findViewById(R.id.back);
        mEmptyView = (LinearLayout) findViewById(R.id.empty);
        // Pull-down refresh and pull-up load-more are both on, and load-more fires by itself at
        // the end of the list. Auto refresh is off because page 1 has already been requested
        // above.
        mXRefreshView.setPullLoadEnable(true);
        mXRefreshView.setPullRefreshEnable(true);
        mXRefreshView.setAutoLoadMore(true);
        mXRefreshView.setAutoRefresh(false);
        mXRefreshView.setXRefreshViewListener(this);
        mTitleView.setText("车辆信息列表");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void BindView() {
        super.BindView();
        // The adapter starts with the list that is empty at this point; later rows reach it
        // through the setDefaultList* calls in getFoodList.
        RecommandAdapter = new CheliangListAdapter(this, baseRecommandList);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(RecommandAdapter);
        RecommandAdapter.setOnItemClickListener(new CheliangListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int id) {
                // Users who are not logged in go to the login screen instead of the details.
                if (!SysConstant.isLogin) {
                    Intent intent = new Intent(CheliangXinxiActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(CheliangXinxiActivity.this, CheLiangDetailActivity.class);
                    // The vehicle id is sent as a string extra "id", and the result comes back
                    // with request code 100.
                    intent.putExtra("id", id + "");
                    startActivityForResult(intent, 100);
                }
            }
        });
    }

    /**
     * Builds the type popup again on every open, so the grid uses whatever baseFoodTypeList holds
     * at that moment. While the label still shows the placeholder "车辆分类", the adapter is told to
     * mark "全部分类".
     */
    public void toClassfiy(View view) {
        init();
        if (classfiy1View.getText().toString().equalsIgnoreCase("车辆分类"))
            mGridAdapter.setClassfiy("全部分类");
        else
            mGridAdapter.setClassfiy(classfiy1View.getText().toString());
        mPopupWindow.showAtLocation(view, Gravity.TOP, 0, 0);
        mPopupWindow.showAsDropDown(view);
    }

    /**
     * Builds a screen-sized type-picker popup. Grid position 0 stands for all types, and any later
     * position i maps to baseFoodTypeList index i-1.
     */
    public void init() {
        //设置contentView
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_select, null);
        //popwindow填满屏幕
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int heigth = wm.getDefaultDisplay().getHeight();
        mPopupWindow = new PopupWindow(contentView, width, heigth, false);
        // Focusable so that key events, such as the back key handled below, reach the popup
        // content; outside touches are allowed as well.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);

        GridView gridView = (GridView) contentView.findViewById(R.id.gridview_pop);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGridAdapter = new GridAdapter(this, baseFoodTypeList, true);
        gridView.setAdapter(mGridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 clears the type filter and restores the placeholder label.
                if (i == 0) {
                    classfiy1View.setText("车辆分类");
                    classfiyCid = "";
                } else {
                    classfiy1View.setText(baseFoodTypeList.get(i - 1).getTitle());
                    classfiyCid = baseFoodTypeList.get(i - 1).getId() + "";
                }
                // The assignment inside the call resets mPageIndex and sends page 1. isShaicha is
                // true, so an empty result shows the empty view.
                getFoodList(mPageIndex = 1, classfiyCid, classfiyCity, true);
                mPopupWindow.dismiss();
            }
        });
        // Both the title area and the lower area of the popup only close it, without changing the
        // filter.
        contentView.findViewById(R.id.title_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        contentView.findViewById(R.id.down_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        // Returns false so the back key event is not consumed after the popup is dismissed.
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                return false;
            }
        });
    }

    /**
     * Two-level location picker in one grid. It lists the provinces from the local database, and
     * choosing a province swaps the same grid's adapter to that province's cities, so the popup
     * stays open between the two choices.
     */
    public void toLocation(View view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_select, null);
        //popwindow填满屏幕
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int heigth = wm.getDefaultDisplay().getHeight();
        mPopupWindow = new PopupWindow(contentView, width, heigth, false);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);

        // Provinces are read from the local DBFlow table, not from the server.
        FlowQueryList<Province> provinces = SQLite.select().from(Province.class).flowQueryList();
        final GridView gridView = (GridView) contentView.findViewById(R.id.gridview_pop);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGridAdressAdapter = new GridAdressAdapter<Province>(this, provinces);
        gridView.setAdapter(mGridAdressAdapter);
        mGridAdressAdapter.setClassfiy(classfiy1View.getText().toString());
        mGridAdressAdapter.setOnItemClickListen(new GridAdressAdapter.OnItemClickListen() {
            @Override
            public void OnItemClick(Object data, int position) {
                final LocationBaseModel provice = (LocationBaseModel) data;
                // Province position 0 clears the location filter and closes the popup at once.
                if (position == 0) {
                    classfiyCity = "";
                    foodLocationView.setText("车辆始发地");
                    getFoodList(mPageIndex = 1, classfiyCid, classfiyCity, true);
                    mPopupWindow.dismiss();
                } else {
                    // Only cities whose province_id equals the chosen province's id are listed.
                    FlowQueryList<City> cityQueryList = SQLite.select().from(City.class)
                            .where(City_Table.province_id.eq(provice.id)).flowQueryList();
                    mGridAdressCityAdapter = new GridAdressAdapter<City>(CheliangXinxiActivity.this, cityQueryList);
                    gridView.setAdapter(mGridAdressCityAdapter);
                    mGridAdressCityAdapter.setOnItemClickListen(new GridAdressAdapter.OnItemClickListen() {
                        @Override
                        public void OnItemClick(Object data, int position) {
                            final LocationBaseModel city = (LocationBaseModel) data;
                            // City position 0 selects the whole province, so the filter is just
                            // the province name. Otherwise it becomes "province,city", and the
                            // label below shows the same string.
                            if (position == 0) {
                                classfiyCity = provice.name;
                                getFoodList(mPageIndex = 1, classfiyCid, classfiyCity, true);
                                mPopupWindow.dismiss();
                            } else {
                                classfiyCity = provice.name + "," + city.name;
                                getFoodList(mPageIndex = 1, classfiyCid, classfiyCity, true);
                                mPopupWindow.dismiss();
                            }
                            foodLocationView.setText(classfiyCity);
                        }
                    });
                }
            }
        });
        contentView.findViewById(R.id.title_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        contentView.findViewById(R.id.down_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                return false;
            }
        });
        mGridAdressAdapter.setClassfiy(classfiy1View.getText().toString());
        mPopupWindow.showAtLocation(view, Gravity.TOP, 0, 0);
        mPopupWindow.showAsDropDown(view);
    }

    /**
     * Clears both filters and their labels, then reloads page 1 as a filter request, so the empty
     * view is updated as well.
     */
    public void toDelectKey(View view) {
        mPageIndex = 1;
        foodLocationView.setText("车辆始发地");
        classfiy1View.setText("车辆分类");
        classfiyCity = "";
        classfiyCid = "";
        getFoodList(mPageIndex, classfiyCid, classfiyCity, true);
    }

    public void toSearch(View view) {
        Intent intent = new Intent(this, mSearchActivity.class);
        startActivity(intent);
    }

    /**
     * Fetches the vehicle types once. On success the parsed rows replace baseFoodTypeList. A
     * failure is ignored, and the type popup then has only its all-types entry.
     */
    private void getFoodType() {
        HttpUtil.getPageListRequest(this, "Vehicle/GetVehicleType", "", new PageListRequestCallback() {
            @Override
            public void onSuccess(String response) {
                baseFoodTypeList = new Gson().fromJson(response, BaseFoodType.class).getRows();
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Builds the query string with a fixed page size of 10 and type=1. For example, page 2 with
     * cid "5" and no location gives "&page=2&row=10&type=1&cid=5&address=". isShaicha only
     * controls the empty-view toggle in the plain branch.
     */
    private void getFoodList(int pageIndex, String classfiyCid, String classfiyCity, final boolean isShaicha) {
        String url = "&page=" + pageIndex + "&row=10&type=1&cid=" + classfiyCid + "&address=" + classfiyCity;
        HttpUtil.getPageListRequest(this, "Vehicle/GetVehicleList", url, new PageListRequestCallback() {
            @Override
            public void onSuccess(String response) {
                // Load-more branch: stops the footer and clears the flag before the rows are
                // parsed.
                if (isLoadMore) {
                    mXRefreshView.stopLoadMore();
                    isLoadMore = false;
                    baseRecommandList = new Gson().fromJson(response, ZhaoCheBean.class).getRows();
                    if (baseRecommandList.size() == 0) {
                        // An empty page means the end of the data, so the page number goes back
                        // and a tip is shown instead of changing the adapter.
                        mPageIndex--;
                        ToolUtil.showTip(CheliangXinxiActivity.this, "加载完成，没有更多数据");
                    } else {
                        // A non-empty page goes to the adapter's load method, not to
                        // setDefaultListAdapter as in the other two branches.
                        RecommandAdapter.setDefaultListLoadAdapter(baseRecommandList);
                    }
                } else if (isRefresh) {
                    // Refresh branch: stops the header, clears the flag, and hands the adapter the
                    // parsed page 1.
                    mXRefreshView.stopRefresh();
                    isRefresh = false;
                    baseRecommandList.clear();
                    baseRecommandList = new Gson().fromJson(response, ZhaoCheBean.class).getRows();
                    RecommandAdapter.setDefaultListAdapter(baseRecommandList);
                } else {
                    // Plain or filter request: the parsed rows go to the adapter, and for filter
                    // requests the empty view and the list swap visibility depending on whether
                    // any rows came back.
                    baseRecommandList.clear();
                    baseRecommandList = new Gson().fromJson(response, ZhaoCheBean.class).getRows();
                    if (isShaicha) {
                        if (baseRecommandList.size() == 0) {
                            mEmptyView.setVisibility(View.VISIBLE);
                            mXRefreshView.setVisibility(View.GONE);
                        } else {
                            mEmptyView.setVisibility(View.GONE);
                            mXRefreshView.setVisibility(View.VISIBLE);
                        }
                    }
                    RecommandAdapter.setDefaultListAdapter(baseRecommandList);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // On failure only the load-more and refresh states are undone; the page number
                // goes back so the same page is retried. A failed plain or filter request changes
                // nothing.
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

    /**
     * Pull-to-refresh keeps the current filters and reloads from page 1.
     */
    @Override
    public void onRefresh() {
        isRefresh = true;
        mPageIndex = 1;
        getFoodList(mPageIndex, classfiyCid, classfiyCity, false);
    }

    /**
     * Data is requested only by the no-argument onRefresh above; this overload does nothing.
     */
    @Override
    public void onRefresh(boolean isPullDown) {

    }

    /**
     * Sets the flag before the request so the callback takes the load-more branch, then asks for
     * the next page with the current filters.
     */
    @Override
    public void onLoadMore(boolean isSilence) {
        isLoadMore = true;
        mPageIndex++;
        getFoodList(mPageIndex, classfiyCid, classfiyCity, false);
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }


    /**
     * Checks only the result code, not the request code. BACK_DEFALUT_PAGE sends a "defult"
     * broadcast, BACK_MYSELF_PAGE sends an "account" broadcast, and any other result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == SysConstant.BACK_DEFALUT_PAGE) {
            Intent intent = new Intent("defult");
            sendBroadcast(intent);
        } else if (resultCode == SysConstant.BACK_MYSELF_PAGE) {
            Intent intent = new Intent("account");
            sendBroadcast(intent);
        }
    }
}
