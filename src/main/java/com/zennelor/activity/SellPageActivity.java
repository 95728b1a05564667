/*
 * Shows a paged list of sell listings that can be filtered by food type and by location, with
 * pull-to-refresh and automatic load-more. Filter state lives in classfiyCid and classfiyCity, and
 * paging lives in mPageIndex. Every fetch goes through getFoodList, whose callback reads the
 * isLoadMore and isRefresh flags to decide whether the returned page is appended, replaces the
 * list after a refresh, or replaces it as a fresh filter result. The category and location pickers
 * are full-screen popups that write the filter fields and then reload from page 1. Tapping a
 * listing requires login and opens its detail screen for a result.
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
import com.zennelor.adapter.DefaultListAdapter;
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

public class SellPageActivity extends BaseActivity implements XRefreshView.XRefreshViewListener {

    private XRefreshView mXRefreshView;
    private RecyclerView mRecyclerView;
    private TextView classfiy1View;
    private TextView foodLocationView;
    private TextView mTitleView;
    private GridAdapter mGridAdapter;
    private PopupWindow mPopupWindow;
    private AddressProvider addressProvider;
    private GridAdressAdapter<Province> mGridAdressAdapter;
    private GridAdressAdapter<City> mGridAdressCityAdapter;
    /**
     * Food types from Home/GetFoodType; the field is replaced by a new list when that request
     * succeeds, so it stays empty until then.
     */
    private List<BaseFoodType.RowsBean> baseFoodTypeList=new ArrayList<>();
    /**
     * Holds the last page parsed. Each response reassigns the field, so the adapter built in
     * BindView keeps its original reference and receives new rows only through the
     * setDefaultListAdapter and setDefaultListLoadAdapter calls.
     */
    private List<BaseRecommand.RowsBean> baseRecommandList=new ArrayList<>();
    private DefaultListAdapter RecommandAdapter;
    /**
     * One-based page number sent to the server. onLoadMore raises it before fetching, and it is
     * lowered again when that load fails or returns no rows.
     */
    private int mPageIndex=1;
    /**
     * Selected food type id as a string; empty means all types.
     */
    private String classfiyCid="";
    /**
     * Selected location: empty for all, a province name, or a province and a city joined by a
     * comma.
     */
    private String classfiyCity ="" ;
    /**
     * isLoadMore and isRefresh are set by the XRefreshView callbacks before a fetch and cleared in
     * its response, telling the shared getFoodList callback which kind of fetch it is answering.
     */
    private boolean isLoadMore=false;
    private boolean isRefresh=false;
    private LinearLayout mEmptyView;

    @Override
    public int setLayout() {
        return R.layout.sell_info_layout;
    }

    @Override
    public void InitUI() {
        super.InitUI();
        getFoodType();
        // Initial load asks for page 1 with no filters, and passes isShaicha false so the empty
        // view is not toggled.
        getFoodList(1,"","",false);
        mXRefreshView=(XRefreshView)findViewById(R.id.xRefreshView);
        mRecyclerView=(RecyclerView)findViewById(R.id.sell_recycleview);
        classfiy1View=(TextView)findViewById(R.id.classfiy1);
        foodLocationView=(TextView)findViewById(R.id.foodLocation);
        mTitleView=(TextView)findViewById(R.id.title);
        mEmptyView=(LinearLayout)findViewById(R.id.empty);

        // Both pull directions are enabled, and load-more fires automatically at the end of the
        // list; this activity receives the callbacks.
        mXRefreshView.setPullLoadEnable(true);
        mXRefreshView.setPullRefreshEnable(true);
        mXRefreshView.setAutoLoadMore(true);
        mXRefreshView.setAutoRefresh(false);
        mXRefreshView.setXRefreshViewListener(this);

        mTitleView.setText("出售信息");

    }

    @Override
    public void BindView() {
        super.BindView();
        RecommandAdapter=new DefaultListAdapter(this,baseRecommandList);
        FullyLinearLayoutManager linearLayoutManager=new FullyLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(RecommandAdapter);
        RecommandAdapter.setOnItemClickListener(new DefaultListAdapter.OnItemClickListener() {
            // p is sent unchanged, as a string, in the aid extra. Without login the user goes to
            // LoginActivity instead. With login the detail screen starts with request code 100,
            // and its result is handled in onActivityResult.
            @Override
            public void OnItemClick(View v, int p) {
                if(!SysConstant.isLogin){
                    Intent intent=new Intent(SellPageActivity.this,LoginActivity.class);
                    SellPageActivity.this.startActivity(intent);
                }else{
                    Intent intent=new Intent(SellPageActivity.this,foodListDetailActivity.class);
                    intent.putExtra("aid",""+p);
                    SellPageActivity.this.startActivityForResult(intent,100);
                }

            }
        });
    }

    /**
     * init() rebuilds the popup and its adapter on every call, so the grid uses whatever
     * baseFoodTypeList holds now, including a list fetched after the screen opened. The
     * placeholder label means no type is picked, so the all-types entry is marked; otherwise the
     * current label is marked.
     */
    public void toClassfiy(View view){
        init();
        if(classfiy1View.getText().toString().equalsIgnoreCase("粮食分类")){
            mGridAdapter.setClassfiy("全部分类");
        }else{
            mGridAdapter.setClassfiy(classfiy1View.getText().toString());
        }
        mPopupWindow.showAtLocation(view, Gravity.TOP, 0, 0);
        mPopupWindow.showAsDropDown(view);
    }
    public void init() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_select, null);
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int heigth = wm.getDefaultDisplay().getHeight();
        // The popup covers the whole display, and being focusable lets the back key reach the
        // content view's key listener below.
        mPopupWindow = new PopupWindow(contentView, width, heigth, false);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        GridView gridView=(GridView) contentView.findViewById(R.id.gridview_pop);

        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGridAdapter=new GridAdapter(this,baseFoodTypeList,true);
        gridView.setAdapter(mGridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Position 0 is treated as the all-types entry, so type rows are shifted by one:
                // tapping position 3 selects baseFoodTypeList.get(2).
                if (i == 0) {
                    classfiy1View.setText("粮食分类");
                    classfiyCid="";
                } else {
                    classfiy1View.setText(baseFoodTypeList.get(i-1).getTitle());
                    classfiyCid=baseFoodTypeList.get(i-1).getId()+"";
                }
                // The assignment resets paging to page 1 and passes that value. isShaicha true
                // lets an empty result show the empty view.
                getFoodList(mPageIndex=1,classfiyCid,classfiyCity,true);
                mPopupWindow.dismiss();
            }
        });
        // Both the title area and the lower area of the popup dismiss it without changing the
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
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if ((i == KeyEvent.KEYCODE_BACK)) {
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                }
                // Returning false leaves the back event unconsumed after the popup is dismissed.
                return false;
            }
        });
    }
    public void toLocation(View v){
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_select, null);
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int heigth = wm.getDefaultDisplay().getHeight();
        mPopupWindow = new PopupWindow(contentView, width, heigth, false);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);

        // Provinces come from the local DBFlow database, not from the server.
        FlowQueryList<Province> provinces=SQLite.select().from(Province.class).flowQueryList();

        final GridView gridView=(GridView) contentView.findViewById(R.id.gridview_pop);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGridAdressAdapter=new GridAdressAdapter<Province>(this,provinces);
        gridView.setAdapter(mGridAdressAdapter);
        mGridAdressAdapter.setClassfiy(classfiy1View.getText().toString());
        mGridAdressAdapter.setOnItemClickListen(new GridAdressAdapter.OnItemClickListen() {
            @Override
            public void OnItemClick(Object data, int position) {
                final LocationBaseModel provice = (LocationBaseModel) data;
                // Position 0 clears the location filter and reloads. Any other position keeps the
                // popup open and swaps the same grid over to that province's cities.
                if (position==0){
                    classfiyCity ="";
                    foodLocationView.setText("粮食所在地");
                    getFoodList(mPageIndex=1,classfiyCid,classfiyCity,true);
                    mPopupWindow.dismiss();

                }else{
                    // Cities are matched by province_id against the id of the tapped province.
                    FlowQueryList<City>cityQueryList = SQLite.select().from(City.class).
                            where(City_Table.province_id.eq(provice.id)).flowQueryList();
                    mGridAdressCityAdapter = new GridAdressAdapter<>(SellPageActivity.this, cityQueryList);
                    gridView.setAdapter(mGridAdressCityAdapter);
                    mGridAdressCityAdapter.setOnItemClickListen(new GridAdressAdapter.OnItemClickListen() {
                        @Override
                        public void OnItemClick(Object data, int position) {
                            LocationBaseModel city = (LocationBaseModel) data;
                            // In the city grid, position 0 selects the whole province. Otherwise
                            // the filter becomes the province and the city joined by a comma, so A
                            // and B give "A,B". Either way paging restarts at 1 and the label
                            // shows the new value.
                            if (position==0){
                                classfiyCity = provice.name;
                                getFoodList(mPageIndex=1,classfiyCid,classfiyCity,true);
                                mPopupWindow.dismiss();
                            }else{
                                classfiyCity = provice.name + "," + city.name;
                                getFoodList(mPageIndex=1,classfiyCid,classfiyCity,true);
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
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if ((i == KeyEvent.KEYCODE_BACK)) {
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                }
                return false;
            }
        });

        mGridAdressAdapter.setClassfiy(classfiy1View.getText().toString());
        mPopupWindow.showAtLocation(v, Gravity.TOP, 0, 0);
        mPopupWindow.showAsDropDown(v);
    }

    /**
     * Clears both filters and their labels, then reloads page 1 as a filter result, so an empty
     * answer shows the empty view.
     */
    public void toDelectKey(View v){

        mPageIndex=1;
        foodLocationView.setText("粮食所在地");
        classfiy1View.setText("粮食分类");
        classfiyCity ="";
        classfiyCid="";
        getFoodList(mPageIndex,"","",true);
    }
    public void toSearch(View v){
        Intent intent=new Intent(this,mSearchActivity.class);
        this.startActivity(intent);
    }

    private void getFoodType(){

        HttpUtil.getPageListRequest(this, "Home/GetFoodType", "", new PageListRequestCallback() {
            @Override
            public void onSuccess(String mInfo) {

                // The category popup reads this list the next time init() builds it; a failed
                // request leaves the current list in place.
                baseFoodTypeList=new Gson().fromJson(mInfo,BaseFoodType.class).getRows();
            }

            @Override
            public void onFailure(Throwable mThrowable) {

            }
        });
    }

    private void getFoodList(int pageIndex,String classfiyCid,String classfiyCity,final boolean isShaicha){
        // Builds the query with 10 rows per page and type fixed at 1. For page 2, cid 7 and no
        // location it yields &page=2&row=10&type=1&cid=7&address=.
        String url="&page="+pageIndex+"&row=10&type=1&cid="+classfiyCid+"&address="+classfiyCity;

        HttpUtil.getPageListRequest(this, "Home/FoodList", url, new PageListRequestCallback() {
            @Override
            public void onSuccess(String mInfo) {
                // On load-more, an empty page undoes the page increment and shows an end-of-data
                // tip, so the next load-more asks for the same page again; a non-empty page goes
                // to setDefaultListLoadAdapter. For example, from page 3 a load-more asks for page
                // 4, and an empty answer puts mPageIndex back to 3.
                if(isLoadMore){
                    mXRefreshView.stopLoadMore();
                    isLoadMore=false;
                    baseRecommandList=new Gson().fromJson(mInfo, BaseRecommand.class).getRows();
                    if(baseRecommandList.size()==0) {
                        mPageIndex--;
                        ToolUtil.showTip(SellPageActivity.this, "加载完成，没有更多数据");
                    }else {
                        RecommandAdapter.setDefaultListLoadAdapter(baseRecommandList);
                    }
                }else if(isRefresh){
                    // On refresh, the parsed rows replace the list shown, and the empty view is
                    // not toggled.
                    mXRefreshView.stopRefresh();
                    isRefresh=false;
                    baseRecommandList.clear();
                    baseRecommandList=new Gson().fromJson(mInfo, BaseRecommand.class).getRows();
                    RecommandAdapter.setDefaultListAdapter(baseRecommandList);
                }else{

                    // On an initial or filter load the rows replace the list. Only filter loads
                    // (isShaicha) switch between the empty view and the list, depending on whether
                    // any rows came back.
                    baseRecommandList.clear();
                    baseRecommandList=new Gson().fromJson(mInfo, BaseRecommand.class).getRows();
                    if(isShaicha){
                        if(baseRecommandList.size()==0){
                            mEmptyView.setVisibility(View.VISIBLE);
                            mXRefreshView.setVisibility(View.GONE);
                        }else {
                            mEmptyView.setVisibility(View.GONE);
                            mXRefreshView.setVisibility(View.VISIBLE);
                        }
                    }
                    RecommandAdapter.setDefaultListAdapter(baseRecommandList);
                }
            }

            @Override
            public void onFailure(Throwable mThrowable) {
                // A failed load-more lowers mPageIndex to undo onLoadMore's increment, and a
                // failed refresh only stops its spinner. A failed initial or filter load changes
                // nothing.
                if (isLoadMore){
                    mXRefreshView.stopLoadMore();
                    isLoadMore=false;
                    mPageIndex--;
                }else if (isRefresh){
                    mXRefreshView.stopRefresh();
                    isRefresh=false;
                }
            }
        });



    }

    /**
     * Pull-down restarts at page 1 with the current filters kept.
     */
    @Override
    public void onRefresh() {
        isRefresh=true;
        mPageIndex=1;
        getFoodList(mPageIndex,classfiyCid,classfiyCity,false);
    }

    /**
     * Required by the XRefreshView listener interface; nothing is handled here.
     */
    @Override
    public void onRefresh(boolean isPullDown) {

    }

    /**
     * Raises the page before fetching; the response handler lowers it again on failure or on an
     * empty page.
     */
    @Override
    public void onLoadMore(boolean isSilence) {
        isLoadMore=true;
        mPageIndex++;

        getFoodList(mPageIndex,classfiyCid,classfiyCity,false);
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }
    /**
     * The request code is not checked. The two known result codes become broadcasts with the
     * actions defult and account, and any other result does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode== SysConstant.BACK_DEFALUT_PAGE){
            Intent intent=new Intent("defult");
            sendBroadcast(intent);
        }else if(resultCode==SysConstant.BACK_MYSELF_PAGE){
            Intent intent=new Intent("account");
            sendBroadcast(intent);
        }
    }
}
