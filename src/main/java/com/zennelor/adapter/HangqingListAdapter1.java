/*
 * Lists market rows in a RecyclerView, with each row's title in one text view and its summary text
 * in another. The list passed to the constructor is held directly. setDefaultListAdapter replaces
 * its contents in place, setDefaultListLoadAdapter appends to it, and both rebind every holder.
 * Each item view stores its position as a tag. onClick uses that position to look up the row and
 * reports the row's id and title to the registered OnItemClickListener.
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

public class HangqingListAdapter1 extends RecyclerView.Adapter<HangqingListAdapter1.ViewHolder> implements View.OnClickListener {


    private List<String> data;
    private boolean mIsDelect = false;
    private List<BaseMarket.RowsBean> mRecommandList;
    private HangqingListAdapter1.OnItemClickListener OnItemClickListener;
    private String type = "";
    private Context mContext;
    private String Mechanicsgid;

    public HangqingListAdapter1(Context context, List<BaseMarket.RowsBean> data) {

        mContext = context;
        // The caller's list object itself; the set methods clear and add to it rather than swap
        // it.
        mRecommandList = data;


    }

    public void setHideListAdapter(boolean isShow) {
        mIsDelect = isShow;
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the held list, then rebinds every holder so position tags match the new
     * rows.
     */
    public void setDefaultListAdapter(List<BaseMarket.RowsBean> data) {
        mRecommandList.clear();
        mRecommandList.addAll(data);
        notifyDataSetChanged();

    }

    /**
     * Adds a further page after the rows already shown.
     */
    public void setDefaultListLoadAdapter(List<BaseMarket.RowsBean> data) {
        mRecommandList.addAll(data);
        notifyDataSetChanged();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private TextView mDtailView;
        private TextView mNameView;

        public ViewHolder(View v) {
            super(v);
            itemView = v;

            // Child views are found once here and reused on every bind of this holder.
            mDtailView = (TextView) itemView.findViewById(R.id.detail);
            mNameView = (TextView) itemView.findViewById(R.id.name);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.OnItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {
        /**
         * Receives the clicked view together with the row's id and title, read from the list at
         * the moment of the click.
         */
        void OnItemClick(View view, int id,String Name);
    }

    public String getType() {
        return this.type;
    }

    @Override
    public HangqingListAdapter1.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                              int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.market_recycleview_item,
                parent, false);
        HangqingListAdapter1.ViewHolder viewHolder = new HangqingListAdapter1.ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(HangqingListAdapter1.ViewHolder holder, final int position) {

        holder.mDtailView .setText(mRecommandList.get(position).getZhaiyao());
        holder.mNameView.setText(mRecommandList.get(position).getTitle());

        holder.itemView.setOnClickListener(this);
        // Re-tagged on each bind, since a recycled view otherwise keeps the position of its old
        // row.
        holder.itemView.setTag(position);


    }


    @Override
    public int getItemCount() {
        return mRecommandList.size();
    }

    @Override
    public void onClick(View view) {
        if (OnItemClickListener != null) {
            // The row is looked up by the tagged position in the current list, so id and title
            // come from whatever row sits at that index when the click happens.
            OnItemClickListener.OnItemClick(view, mRecommandList.get((int) view.getTag()).getId(), mRecommandList.get((int) view.getTag()).getTitle());
        }

    }

}
