/*
 * Shows a paged list of machinery listings from the "Home/MechanicsList" endpoint, filtered by a
 * category and a location, each picked from a full-screen popup grid. Categories are fetched once
 * at startup from "Home/GetMechanicsType", while provinces and cities are read from local SQLite
 * tables. The filter fields classfiyCid and classfiyCity and the page counter mPageIndex are
 * shared state: every filter change resets the page to 1 and calls getJiXieList. Pull-to-refresh
 * and load-more set a flag before the same call, and the response callback branches on those flags
 * to decide how the list is replaced and which spinner to stop.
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
import com.zennelor.activity.JiXieListDetailActivity;
import com.zennelor.activity.LoginActivity;
import com.zennelor.activity.search.mSearchActivity;
import com.zennelor.adapter.GridAdapter;
import com.zennelor.adapter.GridAdressAdapter;
import com.zennelor.adapter.JiXieListAdapter;
import com.zennelor.base.BaseActivity;
import com.zennelor.base.SysConstant;
import com.zennelor.http.HttpUtil;
import com.zennelor.http.PageListRequestCallback;
import com.zennelor.model.BaseFoodType;
import com.zennelor.model.BaseJiXieModel;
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

public class JiXieActivity extends BaseActivity implements XRefreshView.XRefreshViewListener{
    private AddressProvider addressProvider;
    private XRefreshView mXRefreshView;
    private RecyclerView mRecyclerView;
    private JiXieListAdapter mJiXieListAdapter;
    private TextView classfiy1View;
    private TextView foodLocationView;
    private TextView mTitleView;
    private PopupWindow mPopupWindow;
    private GridAdapter mGridAdapter;
    private GridAdressAdapter<Province> mGridAdressAdapter;
    private GridAdressAdapter<City> mGridAdressCityAdapter;

    /**
     * Replaced, not filled, by getJiXieType's success callback, so init() builds its grid from
     * whatever list this field holds when the popup opens; if the type request failed or has not
     * answered yet, the list is still empty.
     */
    private List<BaseFoodType.RowsBean>baseFoodTypeList=new ArrayList<BaseFoodType.RowsBean>();
    private List<BaseJiXieModel.RowsBean>mJiXieList=new ArrayList<BaseJiXieModel.RowsBean>();
    private LinearLayout mEmptyView;
    /**
     * One-based page sent to the server; onLoadMore raises it, while refreshes, filter changes and
     * clearing set it back to 1.
     */
    private int mPageIndex=1;
    /**
     * Category id sent as cid; an empty string means no category filter.
     */
    private String classfiyCid="";
    /**
     * Location sent as address: empty for all locations, a province name alone, or "province,city"
     * joined by a comma.
     */
    private String classfiyCity="";
    /**
     * Set only by onLoadMore and onRefresh, and cleared in either branch of the request callback,
     * so at most one gesture's spinner is stopped per response.
     */
    private boolean isLoadMore=false;
    private boolean isRefresh=false;
    @Override
    public int setLayout() {
        return R.layout.jixie_info_layout;
    }

    @Override
    public void InitUI() {
        super.InitUI();
        getJiXieType();
        // First load with no filters and isShaicha false, so the response fills the list without
        // touching the empty-view visibility.
        getJiXieList(1,"","",false);
        mXRefreshView= (XRefreshView) findViewById(R.id.xRefreshView);
        mRecyclerView=(RecyclerView)findViewById(R.id.sell_recycleview);
        classfiy1View=(TextView)findViewById(R.id.classfiy1);
        foodLocationView=(TextView)findViewById(R.id.foodLocation);
        mTitleView=(TextView)findViewById(R.id.title);
        mEmptyView=(LinearLayout)findViewById(R.id.empty);
        mXRefreshView.setPullLoadEnable(true);
        mXRefreshView.setPullRefreshEnable(true);
        mXRefreshView.setAutoLoadMore(true);
        mXRefreshView.setAutoRefresh(false);
        // Routes the gesture callbacks to onRefresh and onLoadMore below, which both reuse the
        // current filter fields.
        mXRefreshView.setXRefreshViewListener(this);
    }

    @Override
    public void BindView() {
        super.BindView();
        // The adapter receives the current list object, but getJiXieList later assigns fresh lists
        // to mJiXieList, so new data reaches the adapter only through setDefaultListAdapter or
        // setDefaultListLoadAdapter.
        mJiXieListAdapter=new JiXieListAdapter(this,mJiXieList);
        FullyLinearLayoutManager linearLayoutManager=new FullyLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mJiXieListAdapter);
        mJiXieListAdapter.setOnItemClickListener(new JiXieListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int id) {
                // A user who is not logged in is sent to the login screen instead of the detail
                // page; the tapped id is not kept for afterwards.
                if(!SysConstant.isLogin){
                    Intent intent=new Intent(JiXieActivity.this, LoginActivity.class);
                    startActivity(intent);
                }else{
                    // The id travels as a string extra named "aid", and request code 100 lets the
                    // detail page report back through onActivityResult.
                    Intent intent=new Intent(JiXieActivity.this, JiXieListDetailActivity.class);
                    intent.putExtra("aid", ""+id);
                    startActivityForResult(intent,100);
                }
            }
        });
    }


    public void toSearch(View view){
        Intent intent=new Intent(this, mSearchActivity.class);
        startActivity(intent);
    }

    /**
     * Rebuilds the popup on every tap through init(), then tells the grid which entry to mark: the
     * default label "机械类别" (machinery category) means nothing is chosen, so the "全部分类" (all
     * categories) entry is marked.
     */
    public void toClassfiy(View view){
        init();
        if(classfiy1View.getText().toString().equalsIgnoreCase("机械类别")){
            mGridAdapter.setClassfiy("全部分类");
        }else {
            mGridAdapter.setClassfiy(classfiy1View.getText().toString());
        }
        mPopupWindow.showAtLocation(view, Gravity.TOP,0,0);
        mPopupWindow.showAsDropDown(view);
    }


    /**
     * Builds a popup as large as the display, with a grid of categories where position 0 is the
     * "all" entry and position n maps to baseFoodTypeList index n-1.
     */
    public void init() {
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.popwindow_select, null);
        // 设置PopupWindow的View
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int heigth = wm.getDefaultDisplay().getHeight();
        mPopupWindow = new PopupWindow(contentView, width, heigth, false);
        // 点击其他地方消失
        mPopupWindow.setFocusable(true);
        // Focusable and outside-touchable, so a touch outside the popup or the back key can close
        // it.
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        GridView gridView=(GridView)contentView.findViewById(R.id.gridview_pop);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGridAdapter = new GridAdapter(this,baseFoodTypeList,true);
        gridView.setAdapter(mGridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 第一项为全部分类
                if(position==0){
                    classfiy1View.setText("机械类别");
                    classfiyCid="";
                }else{
                    classfiy1View.setText(baseFoodTypeList.get(position-1).getTitle());
                    classfiyCid=""+baseFoodTypeList.get(position-1).getId();
                }
                // The assignment inside the argument resets the page to 1 and passes that 1;
                // isShaicha true makes the callback show the empty view when the filtered result
                // has no rows.
                getJiXieList(mPageIndex=1,classfiyCid,classfiyCity,true);
                mPopupWindow.dismiss();
            }
        });
        // The title area and the lower area both only close the popup and leave the filters
        // unchanged.
        contentView.findViewById(R.id.title_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        contentView.findViewById(R.id.down_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        contentView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                // Returning false leaves the back key unconsumed after the popup is dismissed.
                return false;
            }
        });
    }


    /**
     * Opens the same full-screen popup for a two-level location pick: the grid first lists every
     * province from the local database, and tapping a province swaps the same GridView to that
     * province's cities, so the popup stays open between the two taps.
     */
    public void toLocation(View view){
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.popwindow_select, null);
        // 设置PopupWindow的View
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int heigth = wm.getDefaultDisplay().getHeight();
        mPopupWindow = new PopupWindow(contentView, width, heigth, false);
        // 点击其他地方消失
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        FlowQueryList<Province>provinceQueryList=SQLite.select().from(Province.class).flowQueryList();
        GridView gridView=(GridView)contentView.findViewById(R.id.gridview_pop);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGridAdressAdapter=new GridAdressAdapter<Province>(this,provinceQueryList);
        gridView.setAdapter(mGridAdressAdapter);
        mGridAdressAdapter.setClassfiy(classfiy1View.getText().toString());
        mGridAdressAdapter.setOnItemClickListen(new GridAdressAdapter.OnItemClickListen() {
            @Override
            public void OnItemClick(final Object data, int position) {
                final LocationBaseModel province=(LocationBaseModel) data;
                // Province position 0 is the "all locations" entry: it clears the location filter,
                // restores the default label and reloads page 1 right away.
                if(position==0){
                    classfiyCity="";
                    foodLocationView.setText("机械所在地");
                    getJiXieList(mPageIndex=1,classfiyCid,classfiyCity,true);
                    mPopupWindow.dismiss();
                }else{
                    // Only cities whose province_id equals the tapped province's id are listed.
                    FlowQueryList<City>cityQueryList= SQLite.select().from(City.class)
                            .where(City_Table.province_id.eq(Integer.valueOf(province.id)))
                            .flowQueryList();
                    mGridAdressCityAdapter=new GridAdressAdapter<City>(JiXieActivity.this,cityQueryList);
                    gridView.setAdapter(mGridAdressCityAdapter);
                    mGridAdressCityAdapter.setOnItemClickListen(new GridAdressAdapter.OnItemClickListen() {
                        @Override
                        public void OnItemClick(Object data, int position) {
                            LocationBaseModel city=(LocationBaseModel) data;
                            // City position 0 stands for the whole province, so only the province
                            // name is sent; otherwise the value is province and city joined by a
                            // comma, e.g. province A and city B give "A,B".
                            if(position==0){
                                classfiyCity=province.name;
                                getJiXieList(mPageIndex=1,classfiyCid,classfiyCity,true);
                                mPopupWindow.dismiss();
                            }else{
                                classfiyCity=province.name+","+city.name;
                                getJiXieList(mPageIndex=1,classfiyCid,classfiyCity,true);
                                mPopupWindow.dismiss();
                            }
                            // The label shows the raw filter string, so a whole-province pick
                            // shows just the province name.
                            foodLocationView.setText(classfiyCity);
                        }
                    });
                }
            }
        });
        contentView.findViewById(R.id.title_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        contentView.findViewById(R.id.down_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        contentView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                return false;
            }
        });
        mGridAdressAdapter.setClassfiy(classfiy1View.getText().toString());
        mPopupWindow.showAtLocation(view, Gravity.TOP,0,0);
        mPopupWindow.showAsDropDown(view);
    }


    /**
     *  清除标签
     * @param view
     */
    public void toDelectKey(View view){
        // Clears both filters and restores both default labels before reloading page 1 with
        // isShaicha true, so an empty result still shows the empty view.
        mPageIndex=1;
        foodLocationView.setText("机械所在地");
        classfiy1View.setText("机械类别");
        classfiyCity="";
        classfiyCid="";
        getJiXieList(mPageIndex,"","",true);
    }

    /**
     * Success replaces the category list the popup reads; a failure is ignored and leaves the
     * previous list in place.
     */
    private void getJiXieType(){
        HttpUtil.getPageListRequest(this,"Home/GetMechanicsType","", new PageListRequestCallback() {


            @Override
            public void onSuccess(String response) {
                baseFoodTypeList=new Gson().fromJson(response,BaseFoodType.class).getRows();

            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * isShaicha marks a load started by a filter change, the only kind of load that toggles the
     * empty view against the list.
     */
    private void getJiXieList(int pageIndex,String classfiyCid,String classfiyCity,final boolean isShaicha){
        // Always asks for 10 rows; e.g. page 2, cid "5" and no location give
        // "&page=2&row=10&cid=5&address=".
        String url="&page="+pageIndex+"&row=10&cid="+classfiyCid+"&address="+classfiyCity;
        HttpUtil.getPageListRequest(this,"Home/MechanicsList",url, new PageListRequestCallback() {

            @Override
            public void onSuccess(String response) {
                // The load-more flag is checked first, so it wins if a refresh was also pending.
                // Each flag is set by its listener callback just before the request and cleared
                // here or in onFailure.
                if(isLoadMore){
                    mXRefreshView.stopLoadMore();
                    isLoadMore=false;
                    mJiXieList=new Gson().fromJson(response,BaseJiXieModel.class).getRows();
                    // An empty page undoes the increment made in onLoadMore, so the next load-more
                    // asks for the same page again and the user is told there is no more data.
                    if(mJiXieList.size()==0){
                        mPageIndex--;
                        ToolUtil.showTip(JiXieActivity.this,"加载完成，没有更多数据");
                    }else {
                        // Non-empty pages go through setDefaultListLoadAdapter, the method used
                        // only on the load-more path, while the other two branches use
                        // setDefaultListAdapter.
                        mJiXieListAdapter.setDefaultListLoadAdapter(mJiXieList);
                    }
                }else if(isRefresh){
                    // A refresh replaces the list with page 1 and does not change the empty-view
                    // visibility.
                    mXRefreshView.stopRefresh();
                    isRefresh=false;
                    mJiXieList.clear();
                    mJiXieList=new Gson().fromJson(response,BaseJiXieModel.class).getRows();
                    mJiXieListAdapter.setDefaultListAdapter(mJiXieList);
                }else{
                    // The initial load and filter changes end here; with isShaicha false the list
                    // is filled but the empty view stays as it was.
                    mJiXieList.clear();
                    mJiXieList=new Gson().fromJson(response,BaseJiXieModel.class).getRows();
                    if(isShaicha){
                        if(mJiXieList.size()==0){
                            mEmptyView.setVisibility(View.VISIBLE);
                            mXRefreshView.setVisibility(View.GONE);
                        }else{
                            mEmptyView.setVisibility(View.GONE);
                            mXRefreshView.setVisibility(View.VISIBLE);
                        }
                    }
                    mJiXieListAdapter.setDefaultListAdapter(mJiXieList);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A failed gesture ends as an empty one would: the spinner stops and a failed
                // load-more asks for the same page next time.
                if(isLoadMore){
                    mXRefreshView.stopLoadMore();
                    isLoadMore=false;
                    mPageIndex--;
                }else if(isRefresh){
                    mXRefreshView.stopRefresh();
                    isRefresh=false;
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        isRefresh=true;
        mPageIndex=1;
        getJiXieList(mPageIndex,classfiyCid,classfiyCity,false);
    }

    @Override
    public void onRefresh(boolean isPullDown) {

    }

    @Override
    public void onLoadMore(boolean isSilence) {
        isLoadMore=true;
        // The page number goes up before the request. An empty response or a failure brings it
        // back down.
        mPageIndex++;
        getJiXieList(mPageIndex,classfiyCid,classfiyCity,false);
    }

    /**
     * Empty, like onHeaderMove below: the listener interface requires them, but this screen does
     * not react to drag position.
     */
    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    /**
     *  根据返回结果通知对应页面并关闭当前页
     */
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        // The request code is not checked, so these result codes act the same whatever screen
        // returned them; any other result code leaves this activity open and does not reload the
        // list.
        super.onActivityResult(requestCode,resultCode,data);
        if(resultCode == SysConstant.BACK_DEFALUT_PAGE){
            // Sends the "defult" broadcast before finishing; the "account" one below is used for
            // the other result code.
            Intent intent=new Intent("defult");
            sendBroadcast(intent);
            this.finish();
        }else if(resultCode == SysConstant.BACK_MYSELF_PAGE){
            Intent intent=new Intent("account");
            sendBroadcast(intent);
            this.finish();
        }
    }
}
