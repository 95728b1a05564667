/*
 * Lists buy requests page by page from the Home/FoodList endpoint, filtered by a food category and
 * a location picked in full-screen popup grids. Category choices come from Home/GetFoodType, and
 * locations come from Province and City tables read through DBFlow. Every filter change resets the
 * page to 1 and reloads. Pull-to-refresh and load-more set an isRefresh or isLoadMore flag, and
 * the shared response callback reads it to choose how rows reach the adapter. Tapping a row opens
 * its detail for a result only when logged in, and the result code is turned into a broadcast.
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
import com.zennelor.adapter.AskListAdapter;
import com.zennelor.adapter.GridAdapter;
import com.zennelor.adapter.GridAdressAdapter;
import com.zennelor.base.BaseActivity;
import com.zennelor.base.SysConstant;
import com.zennelor.http.HttpUtil;
import com.zennelor.http.PageListRequestCallback;
import com.zennelor.model.BaseFoodType;
import com.zennelor.model.BaseRecommand;
import com.zennelor.utils.ToolUtil;
import com.zennelor.view.FullyLinearLayoutManager;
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
 * Acts as its own XRefreshView listener; only onRefresh() and onLoadMore(boolean) do any work, and
 * the other callbacks are empty.
 */
public class AskBuyPageActivity extends BaseActivity implements XRefreshView.XRefreshViewListener {
    private List<BaseFoodType.RowsBean> baseFoodTypeList = new ArrayList<>();
    private List<BaseRecommand.RowsBean> baseRecommandList = new ArrayList<>();
    /**
     * Page last requested; starts at 1, is set back to 1 by every filter change or refresh, and
     * moves up one per load-more.
     */
    private int mPageIndex = 1;
    private TextView classfiy1View, foodLocationView, mTitleView;
    /**
     * Category id sent as cid; empty means no category filter.
     */
    private String classfiyCid = "";
    /**
     * Location sent as address: empty, a province name alone, or "province,city" such as "P,C".
     */
    private String classfiyCity = "";

    private RecyclerView mRecyclerView;


    /**
     * Shared by the category and location pickers; each opening builds a new window and overwrites
     * this field.
     */
    private PopupWindow mPopupWindow;
    private GridAdapter mGridAdapter;
    private AskListAdapter RecommandAdapter;
    private XRefreshView mXRefreshView;
    private LinearLayout mEmptyView;
    @Override
    public int setLayout() {
        return R.layout.sell_info_layout;
    }

    @Override
    public void InitUI() {
        super.InitUI();
        getFoodType();
        // The first load uses no filters and isShaicha false, so it never toggles the empty view.
        getFoodList(1, "", "", false);
        mXRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);
        mRecyclerView = (RecyclerView) findViewById(R.id.sell_recycleview);
        classfiy1View = (TextView)findViewById(R.id.classfiy1);
        foodLocationView = (TextView)findViewById(R.id.foodLocation);
        mEmptyView = (LinearLayout)findViewById(R.id.empty);
        mTitleView = (TextView)findViewById(R.id.title);
        mXRefreshView.setPullLoadEnable(false);
        mXRefreshView.setPullRefreshEnable(true);
        mXRefreshView.setAutoLoadMore(true);
        mXRefreshView.setAutoRefresh(false);
        mXRefreshView.setXRefreshViewListener(this);
        mTitleView.setText("求购信息");
    }

    @Override
    public void BindView() {
        super.BindView();
        RecommandAdapter = new AskListAdapter(this, baseRecommandList);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(AskBuyPageActivity.this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        RecommandAdapter.setOnItemClickListener(new AskListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int id) {
                // Logged-out users are sent to login instead, and this tap opens nothing else.
                if (!SysConstant.isLogin){
                    Intent intent = new Intent(AskBuyPageActivity.this, LoginActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(AskBuyPageActivity.this, AskListDetailActivity.class);
                    // The record id is sent as the "aid" extra, as a string.
                    intent.putExtra("aid",id+"");
                    // Request code 100 is not checked in onActivityResult; only the result code
                    // decides what follows.
                    startActivityForResult(intent, 100);
                }
            }
        });
        mRecyclerView.setAdapter(RecommandAdapter);
    }

    /*
         * 跳搜索界面
         * */
    public void toSearch(View view) {
        Intent intent = new Intent(this, mSearchActivity.class);
        startActivity(intent);
    }

    /**
     * Rebuilds the category popup and marks the current choice; the placeholder label "粮食分类" is
     * shown as the "全部分类" cell.
     */
    public void toClassfiy(View view){
        init();
        if (classfiy1View.getText().toString().equalsIgnoreCase("粮食分类")) {
            mGridAdapter.setClassfiy("全部分类");
        }else{
            mGridAdapter.setClassfiy(classfiy1View.getText().toString());
        }
        mPopupWindow.showAtLocation(view, Gravity.TOP, 0, 0);
        mPopupWindow.showAsDropDown(view);
    }

    /**
     * Builds a full-screen category popup. Each call makes a new GridAdapter over the current
     * baseFoodTypeList, so types that getFoodType stored after startup are used the next time the
     * popup opens.
     */
    public void init() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_select, null);
        WindowManager wm = getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int heigth = wm.getDefaultDisplay().getHeight();
        mPopupWindow = new PopupWindow(contentView, width, heigth, false);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        GridView gridView = (GridView) contentView.findViewById(R.id.gridview_pop);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGridAdapter = new GridAdapter(this, baseFoodTypeList,true);
        gridView.setAdapter(mGridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Cell 0 clears the category, so list rows sit one cell later: tapping cell 3
                // picks baseFoodTypeList.get(2).
                if (i == 0) {
                    classfiy1View.setText("粮食分类");
                    classfiyCid = "";
                } else {
                    classfiy1View.setText(baseFoodTypeList.get(i - 1).getTitle());
                    classfiyCid = baseFoodTypeList.get(i - 1).getId() + "";
                }
                // Assigns 1 to mPageIndex and passes it in one step; isShaicha true lets an empty
                // result show the empty view.
                getFoodList(mPageIndex = 1, classfiyCid, classfiyCity, true);
                mPopupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.title_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title bar and the lower area both just close the popup.
                if (null != mPopupWindow && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        contentView.findViewById(R.id.down_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mPopupWindow && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

        // Back dismisses the popup; returning false leaves the key event unconsumed.
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (null != mPopupWindow) {
                        mPopupWindow.dismiss();
                    }
                }
                return false;
            }
        });

    }

    /**
     * Province adapter, and the city adapter that replaces it in the same grid once a province is
     * tapped.
     */
    private GridAdressAdapter<Province> mGridAdressAdapter;
    private GridAdressAdapter<City> mGridAdressCityAdapter;

    /*
        * 粮食所在地点击事件
        * */
    public void toLocation(View view) {
        // Builds a two-step location popup: provinces first, then the cities of the tapped
        // province in the same grid.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_select, null);
        WindowManager wm = getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int heigth = wm.getDefaultDisplay().getHeight();
        mPopupWindow = new PopupWindow(contentView, width, heigth, false);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Provinces are read from the local database each time this picker opens.
        FlowQueryList<Province> list = SQLite.select().from(Province.class).flowQueryList();
        GridView gridView = (GridView) contentView.findViewById(R.id.gridview_pop);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGridAdressAdapter = new GridAdressAdapter<>(this, list);
        gridView.setAdapter(mGridAdressAdapter);
        mGridAdressAdapter.setClassfiy(classfiy1View.getText().toString());
        mGridAdressAdapter.setOnItemClickListen(new GridAdressAdapter.OnItemClickListen() {
            @Override
            public void OnItemClick(Object data, int position) {
                LocationBaseModel provice = (LocationBaseModel) data;
                // Position 0 clears the location filter and closes; any other position swaps the
                // grid to that province's cities and keeps the popup open.
                if (position == 0){
                    classfiyCity = "";
                    foodLocationView.setText("粮食所在地");
                    getFoodList(mPageIndex = 1, classfiyCid, classfiyCity, true);
                    mPopupWindow.dismiss();
                }else {
                    // Cities are matched by province_id equal to the tapped province's id.
                    FlowQueryList<City> cityQueryList = SQLite.select()
                            .from(City.class)
                            .where(City_Table.province_id.eq(provice.id))
                            .flowQueryList();
                    mGridAdressCityAdapter = new GridAdressAdapter<City>(AskBuyPageActivity.this, cityQueryList);
                    gridView.setAdapter(mGridAdressCityAdapter);
                    mGridAdressCityAdapter.setOnItemClickListen(new GridAdressAdapter.OnItemClickListen() {
                        @Override
                        public void OnItemClick(Object data, int position) {
                            LocationBaseModel city = (LocationBaseModel) data;
                            // In the city grid, position 0 filters by the whole province, and any
                            // other position sends "province,city".
                            if (position == 0) {
                                classfiyCity = provice.name;
                                getFoodList(mPageIndex = 1, classfiyCid, classfiyCity, true);
                                mPopupWindow.dismiss();
                            } else {
                                classfiyCity = provice.name + "," + city.name;
                                getFoodList(mPageIndex = 1, classfiyCid, classfiyCity, true);
                                mPopupWindow.dismiss();
                            }
                            // The label shows the same string that was sent as address.
                            foodLocationView.setText(classfiyCity);
                        }
                    });
                }
            }
        });
        contentView.findViewById(R.id.title_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mPopupWindow && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        contentView.findViewById(R.id.down_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mPopupWindow && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (null != mPopupWindow) {
                        mPopupWindow.dismiss();
                    }
                }
                return false;
            }
        });
        mGridAdressAdapter.setClassfiy(classfiy1View.getText().toString());
        mPopupWindow.showAtLocation(view, Gravity.TOP, 0, 0);
        mPopupWindow.showAsDropDown(view);
    }

    /*
    * 清除按钮的监听
    * */
    public void toDelectKey(View view){
        // Clears both filters and their labels, then reloads page 1 with isShaicha true.
        mPageIndex=1;
        foodLocationView.setText("粮食所在地");
        classfiy1View.setText("粮食分类");
        classfiyCity = "";
        classfiyCid="";
        getFoodList(mPageIndex, "", "", true);
    }

    //拿到分类信息
    private void getFoodType() {
        HttpUtil.getPageListRequest(this, "Home/GetFoodType", "", new PageListRequestCallback() {
            @Override
            public void onSuccess(String response) {
                // init reads this field each time the category popup opens, so the fetched types
                // only appear from the next opening onward.
                baseFoodTypeList = new Gson().fromJson(response, BaseFoodType.class).getRows();
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    //求购列表
    private void getFoodList(int pageIndex, String classfiyCid, String classfiyCity, final boolean isShaicha) {
        // Builds the query suffix; page 2, cid 5 and no location give
        // "&page=2&row=10&type=2&cid=5&address=". Ten rows are asked for per page.
        String url = "&page=" + pageIndex + "&row=10&type=2&cid=" + classfiyCid + "&address=" + classfiyCity;
        HttpUtil.getPageListRequest(this, "Home/FoodList", url, new PageListRequestCallback() {
            @Override
            public void onSuccess(String response) {//原始的数据
                // isLoadMore and isRefresh are read when the response arrives, not when the
                // request was sent, and load-more is tested first.
                if ((isLoadMore)) {// 加载更多，在RefleshView中要使用
                    mXRefreshView.stopLoadMore();
                    isLoadMore = false;
                    baseRecommandList = new Gson().fromJson(response, BaseRecommand.class).getRows();
                    // An empty page undoes the increment from onLoadMore, so the next load-more
                    // asks for the same page again.
                    if (baseRecommandList.size() == 0) {
                        mPageIndex--; //加载完成，没有更多
                        ToolUtil.showTip(AskBuyPageActivity.this, "加载完成，没有更多数据");
                    } else {
                        RecommandAdapter.setDefaultListLoadAdapter(baseRecommandList);
                    }
                } else if (isRefresh) {
                    mXRefreshView.stopRefresh();
                    isRefresh = false;
                    // The old list object is emptied before the field is pointed at the newly
                    // parsed one.
                    baseRecommandList.clear();
                    baseRecommandList = new Gson().fromJson(response, BaseRecommand.class).getRows();
                    RecommandAdapter.setDefaultListAdapter(baseRecommandList);
                } else {
                    baseRecommandList.clear();
                    baseRecommandList = new Gson().fromJson(response, BaseRecommand.class).getRows();
                    // The empty view is toggled only for filter-driven loads; the first load and
                    // refreshes leave its visibility as it was.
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

    /**
     * Set by onLoadMore and cleared by the callback of the request it started, on success or
     * failure.
     */
    private boolean isLoadMore = false;

    /**
     * Restarts at page 1 with the current filters; isRefresh makes the callback stop the refresh
     * spinner and replace the list.
     */
    @Override
    public void onRefresh() {
        isRefresh = true;
        mPageIndex = 1;
        getFoodList(mPageIndex, classfiyCid, classfiyCity, false);
    }

    @Override
    public void onRefresh(boolean isPullDown) {
    }

    /**
     * Set by onRefresh and cleared once that request succeeds or fails.
     */
    private boolean isRefresh = false;

    /**
     * Increments the page before requesting; the callback rolls it back when the page comes back
     * empty or the request fails.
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
    //发送广播
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code from the detail screen becomes a broadcast: BACK_DEFALUT_PAGE sends action
        // "defult", BACK_MYSELF_PAGE sends "account", and any other code sends nothing.
        if (resultCode == SysConstant.BACK_DEFALUT_PAGE) {
            Intent intent = new Intent("defult");
            sendBroadcast(intent);
        } else if (resultCode == SysConstant.BACK_MYSELF_PAGE) {
            Intent intent = new Intent("account");
            sendBroadcast(intent);
        }
    }
}
