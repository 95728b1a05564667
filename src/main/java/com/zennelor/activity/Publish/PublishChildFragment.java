/*
 * Shows one tab of the publish screen, and the "type" argument decides the server list, model list
 * and adapter it uses. Types "1" and "2" share one release-list request and the recommend rows,
 * "3" loads mechanics and "4" loads vehicles. Pull-to-refresh and auto load-more each set a flag
 * and the page index before requesting, and the success and failure callbacks read those flags to
 * stop the right spinner and choose between replacing the list and handing a further page to the
 * adapter. A local broadcast receiver, live while the view exists, moves the adapter into or out
 * of check mode. On leaving check mode it sends the checked ids to the delete request and then
 * reloads page 1.
 */
package com.zennelor.activity.Publish;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.XRefreshView;
import com.zennelor.R;
import com.zennelor.activity.AskListDetailActivity;
import com.zennelor.activity.CheLiangDetailActivity;
import com.zennelor.activity.JiXieListDetailActivity;
import com.zennelor.activity.LoginActivity;
import com.zennelor.activity.foodListDetailActivity;
import com.zennelor.adapter.AskHideListAdapter;
import com.zennelor.adapter.CarShouCListAdapter;
import com.zennelor.adapter.HideListAdapter;
import com.zennelor.adapter.JiXieDelectListAdapter;
import com.zennelor.base.SysConstant;
import com.zennelor.http.HttpUtil;
import com.zennelor.http.PageListRequestCallback;
import com.zennelor.http.RequestCallback;
import com.zennelor.model.BaseJiXieModel;
import com.zennelor.model.BaseRecommand;
import com.zennelor.model.ZhaoCheBean;
import com.zennelor.model.eventbus;
import com.zennelor.utils.ToolUtil;
import com.zennelor.view.FullyLinearLayoutManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PublishChildFragment extends Fragment implements XRefreshView.XRefreshViewListener {
    private XRefreshView mXRefreshView;
    private RecyclerView mRecyclerView;
    private CarShouCListAdapter mHideCarAdapter;
    private AskHideListAdapter mAskHideAdapter;
    private HideListAdapter mHideAdapter;
    private JiXieDelectListAdapter mHideJiXieAdapter;
    private List<BaseRecommand.RowsBean> mRecommandList = new ArrayList<>();
    private List<BaseJiXieModel.RowsBean> mJiXieList = new ArrayList<>();
    /**
     * isLoadMore and isRefresh mark which kind of request is in flight. Each callback tests
     * load-more first, then refresh, and otherwise treats the response as the initial load; the
     * flag that was handled is cleared on the response.
     */
    private boolean isLoadMore = false;
    private boolean isRefresh = false;
    private boolean isDelect = false;
    /**
     * Page numbers start at 1 and are sent as the page parameter. Example: on page 3, load-more
     * asks for page 4; if page 4 comes back empty or fails, the index drops back to 3, so the next
     * load-more asks for page 4 again.
     */
    private int mPageIndex = 1;
    private List<ZhaoCheBean.RowsBean> zhaocheList = new ArrayList<>();
    private WDelectRevice mDeleteReceiver;

    /**
     * The type goes into the argument bundle, which the framework keeps when it re-creates the
     * fragment, so onCreateView can read it back.
     */
    public static PublishChildFragment newInstance(String type) {

        Bundle args = new Bundle();
        args.putString("type", type);
        PublishChildFragment fragment = new PublishChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stays empty until onCreateView reads the argument; a type outside "1" to "4" matches no
     * branch, so no adapter is set and nothing is requested.
     */
    String type="";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.myself_hide_fragment, container, false);
        // Expects the fragment to have been built through newInstance, which sets the argument
        // bundle read here.
        type = getArguments().getString("type");
        // InitUi must run first, because BindView sets the layout manager and adapter on the
        // recycler view that InitUi finds.
        InitUi(rootView);
        BindView(type);
        return rootView;
    }

    private void InitUi(View rootView) {
        mXRefreshView = (XRefreshView)rootView.findViewById(R.id.mySelf_xRefreshView);
        mRecyclerView = (RecyclerView)rootView.findViewById(R.id.mySelf_recycleview);

        mXRefreshView.setPullLoadEnable(true);
        mXRefreshView.setPullRefreshEnable(true);
        mXRefreshView.setAutoLoadMore(true);
        // Auto refresh is off, so the first page comes from BindView rather than from onRefresh.
        mXRefreshView.setAutoRefresh(false);
        mXRefreshView.setXRefreshViewListener(this);
    }

    private void BindView(final String type) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("delect");
        filter.addAction("finish");
        // Both actions share one receiver. The activity decides which action to send, based on its
        // own edit-mode flag. It lives as long as this view: onDestroyView unregisters it.
        mDeleteReceiver = new WDelectRevice();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mDeleteReceiver,filter);

        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);

        // Each branch creates only the adapter for its type, so only that adapter field is
        // non-null. The receiver and the list callbacks rely on the same type-to-adapter mapping.
        if(type.equalsIgnoreCase("1")) {
            // adapter
            mHideAdapter = new HideListAdapter(getActivity(), mRecommandList,true);
            mRecyclerView.setAdapter(mHideAdapter);
            mHideAdapter.setOnItemClickListener(new HideListAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(View view, int id) {
                    Intent intent = new Intent(getActivity(), foodListDetailActivity.class);
                    // The extra holds the row's id passed to the click listener, converted to text.
                    intent.putExtra("aid",id+"");
                    startActivityForResult(intent, 100);
                }
            });

            // Page 1 is requested with neither flag set, so the callback takes the initial-load
            // branch.
            getHideFoodList(mPageIndex = 1, type);
        }else if(type.equalsIgnoreCase("2")){
            // adapter
            mAskHideAdapter = new AskHideListAdapter(getActivity(), mRecommandList,true);
            mRecyclerView.setAdapter(mAskHideAdapter);
            mAskHideAdapter.setOnItemClickListener(new AskHideListAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(View view, int id) {
                    Intent intent = new Intent(getActivity(), AskListDetailActivity.class);
                    intent.putExtra("aid",id+"");
                    startActivityForResult(intent, 100);
                }
            });

            getHideFoodList(mPageIndex = 1, type);
        }else if(type.equalsIgnoreCase("3")){
            // adapter
            mHideJiXieAdapter = new JiXieDelectListAdapter(getActivity(), mJiXieList, true);
            mRecyclerView.setAdapter(mHideJiXieAdapter);
            mHideJiXieAdapter.setOnItemClickListener(new JiXieDelectListAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(View view, int id) {
                    Intent intent = new Intent(getActivity(), JiXieListDetailActivity.class);
                    intent.putExtra("aid",id+"");
                    startActivityForResult(intent, 100);
                }
            });

            getHideJiXieList(mPageIndex = 1);
        }else if(type.equalsIgnoreCase("4")){
            // adapter
            mHideCarAdapter = new CarShouCListAdapter(getActivity(),  zhaocheList, true);
            mRecyclerView.setAdapter(mHideCarAdapter);
            mHideCarAdapter.setOnItemClickListener(new CarShouCListAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(View view, int id) {
                    // Only the vehicle tab checks login before opening details, and it passes the
                    // id under the key "id" instead of "aid".
                    if(SysConstant.isLogin){
                        Intent intent = new Intent(getActivity(), CheLiangDetailActivity.class);
                        intent.putExtra("id",id+"");
                        startActivityForResult(intent, 100);
                    }else{
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }

                }
            });

            getcheliangList(mPageIndex = 1);
        }
    }

    @Override
    public void onRefresh() {
        // The flag is set before the request so the callback stops the refresh header instead of
        // treating the response as the initial load.
        isRefresh = true;
        mPageIndex = 1;
        // Types "1" and "2" share getHideFoodList; the type travels on into the query.
        if(type.equalsIgnoreCase("1")||type.equalsIgnoreCase("2")) {
            getHideFoodList(mPageIndex, type);
        }else if(type.equalsIgnoreCase("3")){
            getHideJiXieList(mPageIndex);
        }else if(type.equalsIgnoreCase("4")){
            getcheliangList(mPageIndex);
        }
    }

    @Override
    public void onRefresh(boolean isPullDown) {

    }

    @Override
    public void onLoadMore(boolean isSilence) {
        isLoadMore = true;
        // The page is advanced before the request; the callbacks undo this when the page is empty
        // or the request fails.
        mPageIndex++;
        if(type.equalsIgnoreCase("1")||type.equalsIgnoreCase("2")) {
            getHideFoodList(mPageIndex, type);
        }else if(type.equalsIgnoreCase("3")){
            getHideJiXieList(mPageIndex);
        }else if(type.equalsIgnoreCase("4")){
            getcheliangList(mPageIndex);
        }
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    private void getHideFoodList(final int pageIndex, final String type) {
        // Asks for ten rows per page; the type value picks which kind of release the server lists.
        String url = "&page="+pageIndex+"&row=10&type="+type;
        HttpUtil.getPageListRequest(getActivity(), "PersonalCenter/MyReleaseList", url, new PageListRequestCallback() {
            @Override
            public void onSuccess(String response) {
                if(isLoadMore){
                    mXRefreshView.stopLoadMore();
                    Gson gson = new Gson();
                    isLoadMore = false ;
                    // On load-more the field is replaced with only the newly fetched page, which
                    // goes to the adapter's load method. An empty page reverts the index and shows
                    // a tip instead.
                    mRecommandList = gson.fromJson(response, BaseRecommand.class).getRows();
                    if (mRecommandList.size() == 0) {
                        mPageIndex--;
                        ToolUtil.showTip(getActivity(), "加载完成，没有更多数据");
                    } else {
                        // Only types "1" and "2" call this method, so anything other than "1" here
                        // is the ask adapter.
                        if(type.equalsIgnoreCase("1")) {
                            mHideAdapter.setHideListLoadAdapter(mRecommandList);
                        }else{
                            mAskHideAdapter.setHideListLoadAdapter(mRecommandList);
                        }
                    }
                }else if(isRefresh){
                    mXRefreshView.stopRefresh();
                    isRefresh = false ;
                    mRecommandList.clear();
                    Gson gson = new Gson();
                    // Refresh and initial load both hand the whole parsed page to the adapter's
                    // set method, replacing what the list showed.
                    mRecommandList = gson.fromJson(response, BaseRecommand.class).getRows();
                    if(type.equalsIgnoreCase("1")) {
                        mHideAdapter.setHideListAdapter(mRecommandList);
                    }else {
                        mAskHideAdapter.setHideListAdapter(mRecommandList);
                    }
                }else{
                    mRecommandList.clear();
                    Gson gson = new Gson();
                    mRecommandList = gson.fromJson(response, BaseRecommand.class).getRows();
                    if(type.equalsIgnoreCase("1")) {
                        mHideAdapter.setHideListAdapter(mRecommandList);
                    }else{
                        mAskHideAdapter.setHideListAdapter(mRecommandList);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                onListFailure();
            }
        });
    }

    private void getHideJiXieList(final int pageIndex) {
        // The mechanics and vehicle requests send no type parameter; the endpoint alone selects
        // the list.
        String url = "&page="+pageIndex+"&row=10";
        HttpUtil.getPageListRequest(getActivity(), "PersonalCenter/MyMechanicsList", url, new PageListRequestCallback() {
            @Override
            public void onSuccess(String response) {
                // Same flag logic as getHideFoodList, with the mechanics rows and adapter.
                if(isLoadMore){
                    mXRefreshView.stopLoadMore();
                    Gson gson = new Gson();
                    isLoadMore = false ;
                    mJiXieList = gson.fromJson(response, BaseJiXieModel.class).getRows();
                    if (mJiXieList.size() == 0) {
                        mPageIndex--;
                        ToolUtil.showTip(getActivity(), "加载完成，没有更多数据");
                    } else {
                        mHideJiXieAdapter.setHideListLoadAdapter(mJiXieList);
                    }
                }else if(isRefresh){
                    mXRefreshView.stopRefresh();
                    isRefresh = false ;
                    mJiXieList.clear();
                    Gson gson = new Gson();
                    mJiXieList = gson.fromJson(response, BaseJiXieModel.class).getRows();
                    mHideJiXieAdapter.setHideListAdapter(mJiXieList);
                }else{
                    mJiXieList.clear();
                    Gson gson = new Gson();
                    mJiXieList = gson.fromJson(response, BaseJiXieModel.class).getRows();
                    mHideJiXieAdapter.setHideListAdapter(mJiXieList);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                onListFailure();
            }
        });
    }

    /**
     * A failed list request ends as an empty one would: the spinner stops and a failed load-more
     * asks for the same page next time.
     */
    private void onListFailure() {
        if(isLoadMore){
            mXRefreshView.stopLoadMore();
            isLoadMore = false ;
            mPageIndex--;
        }else if(isRefresh){
            mXRefreshView.stopRefresh();
            isRefresh = false ;
        }
    }

    /**
     * cids is the adapter's checked-id string, passed unchanged as aids. types is the delete
     * category the receiver picks: "1" for tabs 1 and 2, "2" for mechanics and "3" for vehicles.
     */
    private void toDelect(String cids,final String types){
        String url = "&type="+types+"&aids="+cids;
        HttpUtil.getRequest(getActivity(), "PersonalCenter/DelRelease", url, new RequestCallback() {
            @Override
            public void onSuccess(String response, String message) {
                ToolUtil.showTip(getActivity(), message);
                // After a successful delete, page 1 of this tab is reloaded and paging starts again
                // from it. This uses the fragment's own type field, not the delete category.
                if(type.equalsIgnoreCase("1")||type.equalsIgnoreCase("2")) {
                    getHideFoodList(mPageIndex = 1, type);
                }else if(type.equalsIgnoreCase("3")){
                    getHideJiXieList(mPageIndex = 1);
                }else if(type.equalsIgnoreCase("4")){
                    getcheliangList(mPageIndex = 1);
                }
            }

            @Override
            public void onSuccessFalse(String message) {
                // A rejection whose message contains this login text is handled as a lost session:
                // a tip, the login screen, and an eventbus event with this string posted on the
                // default EventBus for its subscribers. Any other rejection message is only shown.
                if (message.contains("请先登录")) {
                    ToolUtil.showTip(getActivity(), "您的账号已在其它地方登陆，若不是本人操作，请注意账号安全！");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    EventBus.getDefault().post(new eventbus("guanbi"));
                } else {
                    ToolUtil.showTip(getActivity(), message);
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    private void getcheliangList(final int pageIndex) {
        String url = "&page="+pageIndex+"&row=10";
        HttpUtil.getPageListRequest(getActivity(), "/Vehicle/MyPublishVehicleList", url, new PageListRequestCallback() {
            @Override
            public void onSuccess(String response) {
                // Same flag logic as the other list loaders, with the vehicle rows and adapter.
                if(isLoadMore){
                    mXRefreshView.stopLoadMore();
                    Gson gson = new Gson();
                    isLoadMore = false ;
                    zhaocheList = gson.fromJson(response, ZhaoCheBean.class).getRows();
                    if (zhaocheList.size() == 0) {
                        mPageIndex--;
                        ToolUtil.showTip(getActivity(), "加载完成，没有更多数据");
                    } else {
                        mHideCarAdapter.setHideListLoadAdapter(zhaocheList);
                    }
                }else if(isRefresh){
                    mXRefreshView.stopRefresh();
                    isRefresh = false ;
                    zhaocheList.clear();
                    Gson gson = new Gson();
                    zhaocheList = gson.fromJson(response, ZhaoCheBean.class).getRows();
                    mHideCarAdapter.setHideListAdapter(zhaocheList);
                }else{
                    zhaocheList.clear();
                    Gson gson = new Gson();
                    zhaocheList = gson.fromJson(response, ZhaoCheBean.class).getRows();
                    mHideCarAdapter.setHideListAdapter(zhaocheList);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                onListFailure();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in BindView, which runs from onCreateView, so each view
        // lifetime holds exactly one registered receiver.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mDeleteReceiver);
    }

    // "delect" switches the list into edit mode; "finish" leaves it and deletes the checked items
    class WDelectRevice extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // The two action checks are separate ifs; an intent carries one action, so at most one
            // of them runs.
            if(intent.getAction().equalsIgnoreCase("delect")){
                if(type.equalsIgnoreCase("1")) {
                    mHideAdapter.setHideListAdapter(true);
                }else if(type.equalsIgnoreCase("2")) {
                    mAskHideAdapter.setHideListAdapter(true);
                }else if(type.equalsIgnoreCase("3")) {
                    mHideJiXieAdapter.setHideListAdapter(true);
                }else if(type.equalsIgnoreCase("4")) {
                    mHideCarAdapter.setHideListAdapter(true);
                }
                // Set on entering check mode.
                isDelect = true;
            }

            if(intent.getAction().equalsIgnoreCase("finish")){
                if(type.equalsIgnoreCase("1")) {
                    mHideAdapter.setHideListAdapter(false);
                    // An empty check string means nothing was selected: the adapter leaves check
                    // mode and no delete request is sent.
                    if(!mHideAdapter.getIsCheck().equalsIgnoreCase("")){
                        toDelect(mHideAdapter.getIsCheck(),"1");
                    }
                }else if(type.equalsIgnoreCase("2")) {
                    mAskHideAdapter.setHideListAdapter(false);
                    if(!mAskHideAdapter.getIsCheck().equalsIgnoreCase("")){
                        toDelect(mAskHideAdapter.getIsCheck(),"1");
                    }
                }else if(type.equalsIgnoreCase("3")) {
                    mHideJiXieAdapter.setHideListAdapter(false);
                    if(!mHideJiXieAdapter.getIsCheck().equalsIgnoreCase("")) {
                        toDelect(mHideJiXieAdapter.getIsCheck(), "2");
                    }
                }else if(type.equalsIgnoreCase("4")) {
                    mHideCarAdapter.setHideListAdapter(false);
                    if(!mHideCarAdapter.getIsCheck().equalsIgnoreCase("")) {
                        // Vehicles are deleted with category "3"; on success toDelect reloads page
                        // 1 of this tab.
                        toDelect(mHideCarAdapter.getIsCheck(), "3");
                    }
                }
            }
        }
    }
}
