/*
 * Binds ZhaoCheBean.RowsBean vehicle rows into a read-only list showing title, place, price,
 * vehicle category and date, and reports taps by row id. The two set methods change the list
 * passed to the constructor in place, replacing or appending rows, and then redraw every row. Each
 * row's position is stored as its tag, so the one onClick shared by all rows can find the row
 * again.
 */
package com.zennelor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennelor.R;
import com.zennelor.model.ZhaoCheBean;

import java.util.List;

public class CheliangListAdapter extends RecyclerView.Adapter<CheliangListAdapter.ViewHolder> implements View.OnClickListener {
    private List<String> data;
    private Context mContext;
    private List<ZhaoCheBean.RowsBean> mRecommandList;//车辆信息
    private OnItemClickListener OnItemClickListener;
    private boolean mIsDelect = false;
    private String type = "";

    public CheliangListAdapter(Context mContext, List<ZhaoCheBean.RowsBean> recommandList) {
        this.mContext = mContext;
        // The list is kept by reference, so the clear and addAll calls below act on the caller's
        // list object.
        this.mRecommandList = recommandList;
    }

    public void setHideListAdapter(boolean mIsDelect) {
        this.mIsDelect = mIsDelect;
        notifyDataSetChanged();
    }

    /**
     * Clearing and then calling addAll keeps the same list object while swapping in the new rows.
     */
    public void setDefaultListAdapter(List<ZhaoCheBean.RowsBean> recommandList) {
        this.mRecommandList.clear();
        this.mRecommandList.addAll(recommandList);
        notifyDataSetChanged();
    }

    /**
     * Appends a page after the current rows and redraws all of them, not only the added ones.
     */
    public void setDefaultListLoadAdapter(List<ZhaoCheBean.RowsBean> recommandList) {
        this.mRecommandList.addAll(recommandList);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.OnItemClickListener = onItemClickListener;
    }

    public String getType() {
        return type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cheliang_recycleview_item, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mAdressView.setText(mRecommandList.get(position).getOrigin());
        // A vehicle price string of "0.00", compared ignoring case, shows a price-on-request
        // label; any other string is shown as given.
        if (mRecommandList.get(position).getVehicleprice().equalsIgnoreCase("0.00")) {
            holder.mPriceView.setText("价格面议");
        } else {
            holder.mPriceView.setText(mRecommandList.get(position).getVehicleprice());
        }
        // The category name follows a vehicle-type prefix; a null name would print as "null"
        // through string concatenation.
        holder.mCountView.setText("车型：" + mRecommandList.get(position).getCategory_Name());

        holder.mNameView.setText(mRecommandList.get(position).getTitle());
        holder.mDateView.setText(mRecommandList.get(position).getAdd_time());

        holder.itemView.setOnClickListener(this);
        // The bind-time position goes into the tag, and onClick reads it back to find the row.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mRecommandList.size();
    }

    @Override
    public void onClick(View view) {
        // A tap without a registered listener does nothing; otherwise the listener receives the
        // row's id.
        if (OnItemClickListener != null) {
            OnItemClickListener.OnItemClick(view, mRecommandList.get((Integer) view.getTag()).getId());
        }
    }

    /**
     * Holds the five text views, found once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private TextView mNameView;
        private TextView mCountView;
        private TextView mAdressView;
        private TextView mPriceView;
        private TextView mDateView;

        public ViewHolder(View v) {
            super(v);
            itemView = v;
            mNameView = (TextView) itemView.findViewById(R.id.name);
            mCountView = (TextView) itemView.findViewById(R.id.count);
            mAdressView = (TextView) itemView.findViewById(R.id.adress);
            mPriceView = (TextView) itemView.findViewById(R.id.price);
            mDateView = (TextView) itemView.findViewById(R.id.date);
        }
    }

    /**
     * Receives the tapped row view and that row's id.
     */
    public interface OnItemClickListener {
        void OnItemClick(View view, int id);
    }

}
