/*
 * Lists operation-help articles grouped into sections and opens one in OprationInfoDetailActivity
 * when it is tapped. InitUI connects an empty list to the adapter and starts the page-list
 * request. The reply replaces both the field list and the adapter data. The click handler indexes
 * the field list by section and then by article position, so it uses whichever list the latest
 * reply stored.
 */
package com.zennelor.activity.mySelf;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zennelor.R;
import com.zennelor.adapter.TwoAdapter.HotelEntityAdapter;
import com.zennelor.base.BaseActivity;
import com.zennelor.http.HttpUtil;
import com.zennelor.http.PageListRequestCallback;
import com.zennelor.model.BaseOperationhelp;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class OperationHelpActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private HotelEntityAdapter mAdapter;
    /**
     * Starts empty so the adapter has data before the reply arrives. getSettingList replaces this
     * list rather than appending to it.
     */
    private List<BaseOperationhelp.RowsBean> oprationList = new ArrayList<>();

    @Override
    public int setLayout() {
        return R.layout.setting_xitong_operation_layout;
    }

    @Override
    public void InitUI() {
        super.InitUI();
        mRecyclerView = findViewById(R.id.recyclerView);
        mAdapter = new HotelEntityAdapter(this, oprationList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        getSettingList();
        mAdapter.setOnItemClick(new HotelEntityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int section, int position) {
                Intent intent = new Intent(OperationHelpActivity.this, OprationInfoDetailActivity.class);
                // The article id is sent as the string extra "aid", which the detail screen reads
                // back.
                intent.putExtra("aid", oprationList.get(section).getArticles().get(position).getId() + "");
                startActivity(intent);
            }
        });
    }

    private void getSettingList() {
        HttpUtil.getPageListRequest(this, "PersonalCenter/Operationhelp", "", new PageListRequestCallback() {
            @Override
            public void onSuccess(String json) {
                // The field is reassigned as well as passed to the adapter, so click positions
                // index the same rows the adapter shows.
                oprationList = new Gson().fromJson(json, BaseOperationhelp.class).getRows();
                mAdapter.setData(oprationList);
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }
}
