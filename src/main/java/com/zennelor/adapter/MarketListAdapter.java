/*
 * Shows a list of BaseMarket rows in a RecyclerView, one inflated row per item with its title and
 * getZhaiyao text, and passes row taps to a registered OnItemClickListener along with the item's
 * id and title. The adapter keeps the list object given to its constructor and edits it in place,
 * so the caller and the adapter share one list. setDefaultListAdapter replaces the list's
 * contents, setDefaultListLoadAdapter appends to it, and both then refresh every row.
 */
package com.zennelor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennelor.R;
import com.zennelor.model.BaseMarket;

import java.util.List;

public class MarketListAdapter extends RecyclerView.Adapter<MarketListAdapter.ViewHolder> implements View.OnClickListener{
    private Context mContext;
    private List<BaseMarket.RowsBean> mRecommandList;
    private OnItemClickListener OnItemClickListener;

    public MarketListAdapter(Context context, List<BaseMarket.RowsBean> mRecommandList) {
        mContext = context;
        this.mRecommandList = mRecommandList;
    }

    /**
     * Clears the held list before copying, so after the call it holds exactly the given rows, and
     * notifyDataSetChanged then rebinds every row.
     */
    public void setDefaultListAdapter(List<BaseMarket.RowsBean> mRecommandList) {

        this.mRecommandList.clear();
        this.mRecommandList.addAll(mRecommandList);
        notifyDataSetChanged();
    }
    /**
     * Appends a further page of rows; the full refresh also rebinds the existing rows, which keeps
     * each row's position tag current.
     */
    public void setDefaultListLoadAdapter(List<BaseMarket.RowsBean> mRecommandList) {
        this.mRecommandList.addAll(mRecommandList);
        notifyDataSetChanged();
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        OnItemClickListener = onItemClickListener;
    }
    @Override
    public MarketListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.market_recycleview_item, parent, false);
        return new MarketListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MarketListAdapter.ViewHolder holder, int position) {
        holder.mDtailView.setText(mRecommandList.get(position).getZhaiyao());
        holder.mNameView.setText(mRecommandList.get(position).getTitle());
        // This adapter is the one click listener for every row, and the position stored in the tag
        // is how onClick finds the tapped item.
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mRecommandList.size();
    }

    @Override
    public void onClick(View view) {
        if (OnItemClickListener != null) {
            OnItemClickListener.OnItemClick(view, mRecommandList.get((Integer) view.getTag()).getId(), mRecommandList.get((Integer) view.getTag()).getTitle());
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private TextView mDtailView;
        private TextView mNameView;
        public ViewHolder(View v) {
            super(v);
            itemView = v;
            mDtailView = (TextView) itemView.findViewById(R.id.detail);
            mNameView = (TextView) itemView.findViewById(R.id.name);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, int linkid,String name);
    }
}
