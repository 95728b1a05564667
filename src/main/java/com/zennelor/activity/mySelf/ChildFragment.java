/*
 * Shows one tab of the user's saved items as a paged, pull-to-refresh list and lets the user
 * delete the entries they select. The tab type read from the arguments picks one of four adapters,
 * one of three list endpoints and the detail screen an item opens. Each request's success callback
 * uses the isLoadMore and isRefresh flags to decide whether to append a page or replace the list.
 * A broadcast receiver follows the host screen's edit toggle. Leaving edit mode sends the
 * adapter's checked ids to the delete endpoint and then reloads page 1.
 */
package com.zennelor.activity.mySelf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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

/**
 * The listener callbacks come from the XRefreshView that InitUi wires to this fragment. Only
 * onRefresh() and onLoadMore do any work; the other overrides are empty.
 */
public class ChildFragment extends Fragment implements XRefreshView.XRefreshViewListener{

    /**
     * The sale (type 1) and wanted (type 2) tabs share this list, but each instance has one type,
     * so only one adapter reads it. The success callbacks rebind this field to freshly parsed rows
     * rather than adding to it.
     */
    private List<BaseRecommand.RowsBean> mRecommandList = new ArrayList<BaseRecommand.RowsBean>();//我的收藏中推荐的数据List
    private List<BaseJiXieModel.RowsBean> mJiXieList = new ArrayList<BaseJiXieModel.RowsBean>();//我的收藏中机械推荐的数据List
    private List<ZhaoCheBean.RowsBean> zhaocheList = new ArrayList<ZhaoCheBean.RowsBean>();//我的收藏中找车推荐的数据List
    private XRefreshView mXRefreshView;
    private RecyclerView mRecyclerView;
    private HideListAdapter mHideAdapter;
    private AskHideListAdapter mAskHideAdapter;
    private JiXieDelectListAdapter mHideJiXieAdapter;
    private CarShouCListAdapter mHideCarAdapter;
    private WDelectRevice mDelectReceiver;
    /**
     * Together with isRefresh, this tells the shared success callbacks which branch to take. Each
     * flag is cleared by the response or failure that ends its request.
     */
    private boolean isLoadMore = false;//是否正在加载更多
    private boolean isRefresh = false;//是否正在刷新
    /**
     * Pages start at 1. Load more raises this before the request, and an empty page or a failure
     * lowers it again.
     */
    private int mPageIndex = 1;//页码
    /**
     * Empty until onCreateView fills it from the arguments. Every branch compares it with
     * equalsIgnoreCase. A value outside 1 to 4 sets no adapter, sends no request and makes the
     * receiver do nothing.
     */
    String type = "";


    /**
     * The value stored under "type" is the tab type that onCreateView reads back.
     */
    public static ChildFragment newInstance(String type) {

        Bundle args = new Bundle();
        args.putString("type",type);
        ChildFragment fragment = new ChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.myself_hide_fragment, container, false);
       // Must be read before BindView, which picks the adapter and the first request from this
       // value.
       type = getArguments().getString("type");
        InitUi(rootView);
        BindView(type);
        return rootView;
    }

    private void InitUi(View rootView) {
        mXRefreshView = (XRefreshView) rootView.findViewById(R.id.mySelf_xRefreshView);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.mySelf_recycleview);
        // Pull-down refresh and pull-up load both call back into this fragment. Auto refresh stays
        // off, and BindView requests page 1 itself.
        mXRefreshView.setPullLoadEnable(true);
        mXRefreshView.setPullRefreshEnable(true);
        mXRefreshView.setAutoLoadMore(true);
        mXRefreshView.setAutoRefresh(false);
        mXRefreshView.setXRefreshViewListener(this);
    }

    private void BindView(String type) {
        //注册删除和完成广播
        IntentFilter filter = new IntentFilter();
        // These two action strings must match the intents that HideActivity.toDelect(View)
        // broadcasts.
        filter.addAction("delect");
        filter.addAction("finish");
        mDelectReceiver = new WDelectRevice();
        // The receiver is registered on the activity while this tab's view lives (onDestroyView
        // unregisters it), so every such tab gets the same broadcast and acts on its own adapter.
        getActivity().registerReceiver(mDelectReceiver, filter);


        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        // Types 1 and 2 share the data list and the food endpoint, but they differ in adapter and
        // detail activity.
        if (type.equalsIgnoreCase("1")) {
            //出售
            mHideAdapter = new HideListAdapter(getActivity(), mRecommandList,false);
            mRecyclerView.setAdapter(mHideAdapter);
            mHideAdapter.setOnItemClickListener(new HideListAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(View view, int id) {
                    Intent intent = new Intent(getActivity(), foodListDetailActivity.class);
                    // Types 1 to 3 pass the id as a string extra named "aid". Every tab uses
                    // request code 100.
                    intent.putExtra("aid",""+id);
                    startActivityForResult(intent, 100);
                }
            });

            // The assignment both resets the counter and passes 1. Neither flag is set yet, so the
            // callback takes its plain replace branch.
            getHideFoodList(mPageIndex = 1,type);

        } else if (type.equalsIgnoreCase("2")) {
            //求购
            mAskHideAdapter = new AskHideListAdapter(getActivity(), mRecommandList,false);
            mRecyclerView.setAdapter(mAskHideAdapter);
            mAskHideAdapter.setOnItemClickListener(new AskHideListAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(View view, int id) {
                    Intent intent = new Intent(getActivity(), AskListDetailActivity.class);
                    intent.putExtra("aid", ""+id);
                    startActivityForResult(intent, 100);
                }
            });

            getHideFoodList(mPageIndex = 1,type);

        } else if (type.equalsIgnoreCase("3")) {
            //机械
            mHideJiXieAdapter = new JiXieDelectListAdapter(getActivity(), mJiXieList,false);
            mRecyclerView.setAdapter(mHideJiXieAdapter);
            mHideJiXieAdapter.setOnItemClickListener(new JiXieDelectListAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(View view, int id) {
                    Intent intent = new Intent(getActivity(), JiXieListDetailActivity.class);
                    intent.putExtra("aid", ""+id);
                    startActivityForResult(intent, 100);
                }
            });

            getHideJiXieList(mPageIndex = 1);


        } else if (type.equalsIgnoreCase("4")) {
            //车辆
            mHideCarAdapter = new CarShouCListAdapter(getActivity(), zhaocheList, false);
            mRecyclerView.setAdapter(mHideCarAdapter);
            mHideCarAdapter.setOnItemClickListener(new CarShouCListAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(View view, int id) {
                    // Only the vehicle tab checks the login flag, and it passes the id under "id"
                    // rather than "aid". When the user is logged out, the login screen opens
                    // instead and no result is awaited.
                    if (SysConstant.isLogin) {
                        Intent intent = new Intent(getActivity(), CheLiangDetailActivity.class);
                        intent.putExtra("id", ""+id);
                        startActivityForResult(intent, 100);
                    } else {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }
                }
            });

            getcheliangList(mPageIndex = 1);
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registerReceiver call in BindView on the same activity, so each view
        // lifetime adds and removes one receiver.
        getActivity().unregisterReceiver(mDelectReceiver);
    }

    @Override
    public void onRefresh() {
        // The flag must be set before the request so the shared callback stops the refresh
        // spinner. If a load-more is still pending, that flag is checked first in the callbacks,
        // so the first response that arrives is treated as a load-more.
        isRefresh = true;
        mPageIndex = 1;
        if (type.equalsIgnoreCase("1") || type.equalsIgnoreCase("2")) {
            getHideFoodList(mPageIndex, type);
        } else if (type.equalsIgnoreCase("3")) {
            getHideJiXieList(mPageIndex);
        } else if (type.equalsIgnoreCase("4")) {
            getcheliangList(mPageIndex);
        }
    }

    @Override
    public void onRefresh(boolean isPullDown) {

    }

    @Override
    public void onLoadMore(boolean isSilence) {
        isLoadMore = true;
        // The page is raised before the request. An empty result or a failure lowers it, so the
        // next load asks for the same page again. For example, from page 3 the request asks for 4;
        // if 4 is empty the index returns to 3.
        mPageIndex++;
        if (type.equalsIgnoreCase("1") || type.equalsIgnoreCase("2")) {
            getHideFoodList(mPageIndex, type);
        } else if (type.equalsIgnoreCase("3")) {
            getHideJiXieList(mPageIndex);
        } else if (type.equalsIgnoreCase("4")) {
            getcheliangList(mPageIndex);
        }
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    /*获取收藏出售和求购*/
    private void getHideFoodList(int pageIndex, final String type) {
        // For example, page 2 on the sale tab sends "&page=2&row=10&type=1". The tab type is
        // passed through as is, so types 1 and 2 reach the same endpoint with different values.
        String params = "&page=" + pageIndex + "&row=10&type="+type;
        HttpUtil.getPageListRequest(getActivity(), "PersonalCenter/MyCollectionListByFood"
                , params, new PageListRequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The branch depends on the flags at the moment the response arrives, not
                        // on which method issued the request.
                        if (isLoadMore) {
                            mXRefreshView.stopLoadMore();
                            isLoadMore = false;
                            // In this branch the field ends up holding only the latest page's
                            // rows. Only those rows go to the adapter's load method, while the
                            // earlier pages stay with the adapter.
                            mRecommandList = new Gson().fromJson(response, BaseRecommand.class).getRows();

                            if (mRecommandList.size() == 0) {
                                mPageIndex--;
                                ToolUtil.showTip(getActivity(), "加载完成，没有更多数据");
                            } else {
                                if (type.equalsIgnoreCase("1")) {
                                    mHideAdapter.setHideListLoadAdapter(mRecommandList);
                                } else {
                                    mAskHideAdapter.setHideListLoadAdapter(mRecommandList);
                                }
                            }
                        } else if (isRefresh) {
                            mXRefreshView.stopRefresh();
                            isRefresh = false;
                            // clear() empties the previous list object before the field is rebound
                            // to the parsed rows, which then go to the adapter's replace method.
                            mRecommandList.clear();
                            mRecommandList = new Gson().fromJson(response, BaseRecommand.class).getRows();
                            if (type.equalsIgnoreCase("1")) {
                                mHideAdapter.setHideListAdapter(mRecommandList);
                            } else {
                                mAskHideAdapter.setHideListAdapter(mRecommandList);
                            }
                        } else {
                            // Neither flag is set here, which covers the first load from BindView
                            // and the reload after a delete. It is handled like a refresh, except
                            // there is no spinner to stop.
                            mRecommandList.clear();
                            mRecommandList = new Gson().fromJson(response, BaseRecommand.class).getRows();
                            if (type.equalsIgnoreCase("1")) {
                                mHideAdapter.setHideListAdapter(mRecommandList);
                            } else {
                                mAskHideAdapter.setHideListAdapter(mRecommandList);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Failures on all three list requests share onListFailure, so the flag and
                        // page handling stays the same across tabs.
                        onListFailure();
                    }
                });
    }

    /*获取收藏机械*/
    private void getHideJiXieList(int pageIndex) {
        // Same three-way handling as getHideFoodList, but against the mechanics endpoint, with no
        // type parameter and with mJiXieList and the mechanics adapter.
        String params = "&page=" + pageIndex + "&row=10";
        HttpUtil.getPageListRequest(getActivity(), "PersonalCenter/MyCollectionListByMechanics"
                , params, new PageListRequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (isLoadMore) {
                            mXRefreshView.stopLoadMore();
                            isLoadMore = false;
                            mJiXieList = new Gson().fromJson(response, BaseJiXieModel.class).getRows();

                            // An empty page shows the no-more-data tip and leaves the adapter
                            // untouched.
                            if (mJiXieList.size() == 0) {
                                mPageIndex--;
                                ToolUtil.showTip(getActivity(), "加载完成，没有更多数据");
                            } else {
                                mHideJiXieAdapter.setHideListLoadAdapter(mJiXieList);
                            }
                        } else if (isRefresh) {
                            mXRefreshView.stopRefresh();
                            isRefresh = false;
                            mJiXieList.clear();
                            mJiXieList = new Gson().fromJson(response, BaseJiXieModel.class).getRows();
                            mHideJiXieAdapter.setHideListAdapter(mJiXieList);
                        } else {
                            mJiXieList.clear();
                            mJiXieList = new Gson().fromJson(response, BaseJiXieModel.class).getRows();
                            mHideJiXieAdapter.setHideListAdapter(mJiXieList);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        onListFailure();
                    }
                });
    }

    /*获取找车*/
    private void getcheliangList(int pageIndex) {
        // Same handling again for the vehicle tab, using zhaocheList and the vehicle adapter. The
        // page and row parameters are built the same way.
        String params = "&page=" + pageIndex + "&row=10";
        HttpUtil.getPageListRequest(getActivity(), "Vehicle/MyCollectionVehicleList"
                , params, new PageListRequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (isLoadMore) {
                            mXRefreshView.stopLoadMore();
                            isLoadMore = false;
                            zhaocheList = new Gson().fromJson(response, ZhaoCheBean.class).getRows();

                            if (zhaocheList.size() == 0) {
                                mPageIndex--;
                                ToolUtil.showTip(getActivity(), "加载完成，没有更多数据");
                            } else {
                                mHideCarAdapter.setHideListLoadAdapter(zhaocheList);
                            }
                        } else if (isRefresh) {
                            mXRefreshView.stopRefresh();
                            isRefresh = false;
                            zhaocheList.clear();
                            zhaocheList = new Gson().fromJson(response, ZhaoCheBean.class).getRows();
                            mHideCarAdapter.setHideListAdapter(zhaocheList);
                        } else {
                            zhaocheList.clear();
                            zhaocheList = new Gson().fromJson(response, ZhaoCheBean.class).getRows();
                            mHideCarAdapter.setHideListAdapter(zhaocheList);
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
        if (isLoadMore) {
            mXRefreshView.stopLoadMore();
            isLoadMore = false;
            mPageIndex--;
        } else if (isRefresh) {
            mXRefreshView.stopRefresh();
            isRefresh = false;
        }
    }

    /**
     * Reacts to the two actions registered in BindView. "delect" switches this tab's adapter into
     * selection mode, and "finish" switches it back and then deletes whatever the adapter reports
     * as checked.
     */
    class WDelectRevice extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent carries a single action, so at most one of these two ifs runs for a given
            // broadcast.
            if (intent.getAction().equalsIgnoreCase("delect")) {
                if (type.equalsIgnoreCase("1")) {
                    mHideAdapter.setHideListAdapter(true);
                } else if (type.equalsIgnoreCase("2")) {
                    mAskHideAdapter.setHideListAdapter(true);
                } else if (type.equalsIgnoreCase("3")) {
                    mHideJiXieAdapter.setHideListAdapter(true);
                } else if (type.equalsIgnoreCase("4")) {
                    mHideCarAdapter.setHideListAdapter(true);
                }
            }
            if (intent.getAction().equalsIgnoreCase("finish")) {
                // Selection mode is switched off before the checked value is read, so the delete
                // request goes out only after the list has left edit mode.
                if (type.equalsIgnoreCase("1")) {
                    mHideAdapter.setHideListAdapter(false);
                    // getIsCheck returns the selection as one string. A non-empty value is sent
                    // unchanged as the cids parameter, and an empty one sends no request.
                    if (!mHideAdapter.getIsCheck().equalsIgnoreCase("")) {
                        toDelect(mHideAdapter.getIsCheck());
                    }
                } else if (type.equalsIgnoreCase("2")) {
                    mAskHideAdapter.setHideListAdapter(false);
                    if (!mAskHideAdapter.getIsCheck().equalsIgnoreCase("")) {
                        toDelect(mAskHideAdapter.getIsCheck());
                    }
                } else if (type.equalsIgnoreCase("3")) {
                    mHideJiXieAdapter.setHideListAdapter(false);
                    if (!mHideJiXieAdapter.getIsCheck().equalsIgnoreCase("")) {
                        toDelect(mHideJiXieAdapter.getIsCheck());
                    }
                } else if (type.equalsIgnoreCase("4")) {
                    mHideCarAdapter.setHideListAdapter(false);
                    if (!mHideCarAdapter.getIsCheck().equalsIgnoreCase("")) {
                        toDelect(mHideCarAdapter.getIsCheck());
                    }
                }
            }
        }
    }

    private void toDelect(String cids) {
        String params = "&cids=" + cids;
        // Unlike the list calls, this uses the plain request callback, which splits a server-side
        // refusal (onSuccessFalse) from a transport failure.
        HttpUtil.getRequest(getActivity(), "PersonalCenter/DelCollection", params, new RequestCallback() {
            @Override
            public void onSuccess(String response, String message) {
                // The server's message is shown as is on success.
                ToolUtil.showTip(getActivity(), message);
                // After a delete the list restarts at page 1 with neither flag set, so the
                // callback replaces the rows instead of appending them.
                if (type.equalsIgnoreCase("1") || type.equalsIgnoreCase("2")) {
                    getHideFoodList(mPageIndex = 1, type);
                } else if (type.equalsIgnoreCase("3")) {
                    getHideJiXieList(mPageIndex = 1);
                } else if (type.equalsIgnoreCase("4")) {
                    getcheliangList(mPageIndex = 1);
                }
            }

            @Override
            public void onSuccessFalse(String message) {
                // A message containing this login-required text is treated as the session having
                // ended elsewhere. The user is sent to the login screen and an eventbus event
                // carrying "guanbi" is posted for any subscriber.
                if (message.contains("请先登录")) {
                    ToolUtil.showTip(getActivity(), "您的账号已在其它地方登陆，若不是本人操作，请注意账号安全！");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    EventBus.getDefault().post(new eventbus("guanbi"));
                } else {
                    // Any other refusal just shows the server's message, and the list is not
                    // reloaded.
                    ToolUtil.showTip(getActivity(), message);
                }
            }
            @Override
            public void onFailure(Throwable t) {
            }
        });
    }
}
