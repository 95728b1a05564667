/*
 * Lists BaseQuShi rows as price-trend lines in a RecyclerView and reports the tapped row's getId
 * to an OnItemClickListener. Each bind writes the date and title, supplier, market price and trend
 * text, then uses getIs_top to pick an arrow icon and a trend colour. The adapter edits the list
 * given to its constructor in place, replacing or appending rows through the two list setters,
 * each followed by a full refresh.
 */
package com.zennelor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennelor.R;
import com.zennelor.model.BaseQuShi;

import java.util.List;

public class QuShiListAdapter extends RecyclerView.Adapter<QuShiListAdapter.ViewHolder> implements View.OnClickListener{
    private Context mContext;
    private List<BaseQuShi.RowsBean> mRecommandList;
    private OnItemClickListener OnItemClickListener;
    private boolean mIsDelect = false;
    private List<String> data;

    public QuShiListAdapter(Context context, List<BaseQuShi.RowsBean> mRecommandList) {
        mContext = context;
        this.mRecommandList = mRecommandList;
    }

    public void setHideListAdapter(boolean isDelect) {
        this.mIsDelect = isDelect;
        this.notifyDataSetChanged();
    }

    /**
     * Clears the held list before copying, so it ends up holding exactly the given rows.
     */
    public void setDefaultListAdapter(List<BaseQuShi.RowsBean> mRecommandList) {

        this.mRecommandList.clear();
        this.mRecommandList.addAll(mRecommandList);
        notifyDataSetChanged();
    }
    public void setDefaultListLoadAdapter(List<BaseQuShi.RowsBean> mRecommandList) {
        this.mRecommandList.addAll(mRecommandList);
        notifyDataSetChanged();
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        OnItemClickListener = onItemClickListener;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.qushi_recycleview_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(position);
        // The date and the title share one view, joined by two spaces.
        holder.mTitleView.setText(mRecommandList.get(position).getAdd_time()+"  "+mRecommandList.get(position).getTitle());
        holder.mSupplierView.setText(mRecommandList.get(position).getSupplier());
        holder.mTrendView.setText(mRecommandList.get(position).getTrend());
        holder.mMarketPriceView.setText(mRecommandList.get(position).getMarket_price());
        // Is_top 0 shows the down icon and 1 shows the up icon, each with its own trend colour.
        // Any other value hides the icon and replaces the trend text set just above with a fixed
        // placeholder in a neutral colour. Every branch sets the icon's visibility and the trend
        // colour, so a recycled row keeps neither from its previous item.
        if(mRecommandList.get(position).getIs_top()==0){
            holder.mIsTopView.setVisibility(View.VISIBLE);
            holder.mIsTopView.setBackgroundResource(R.mipmap.down);
            holder.mTrendView.setTextColor(Color.parseColor("#27ce6a"));
        }else if(mRecommandList.get(position).getIs_top()==1){
            holder.mIsTopView.setVisibility(View.VISIBLE);
            holder.mIsTopView.setBackgroundResource(R.mipmap.up);
            holder.mTrendView.setTextColor(Color.parseColor("#ff4000"));
        }else{
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            holder.mIsTopView.setVisibility(View.INVISIBLE);
            holder.mTrendView.setText("____");
            holder.mTrendView.setTextColor(Color.parseColor("#333333"));
        }
    }

    @Override
    public int getItemCount() {
        return mRecommandList.size();
    }

    @Override
    public void onClick(View view) {
        // The position tag from onBindViewHolder selects the row, and the listener gets the row's
        // id, not its position.
        if (OnItemClickListener != null) {
            OnItemClickListener.OnItemClick(view, mRecommandList.get((Integer) view.getTag()).getId());
        }
    }

    /**
     * Finds each child view once per inflated row, so binding only has to set text, colours and
     * icons.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private ImageView mIsTopView;
        private TextView mTitleView;
        private TextView mSupplierView;
        private int position=0;
        private TextView mMarketPriceView;
        private TextView mTrendView;
        public ViewHolder(View v) {
            super(v);
            itemView = v;
            mIsTopView = (ImageView) itemView.findViewById(R.id.is_top);
            mTitleView = (TextView) itemView.findViewById(R.id.title);
            mSupplierView = (TextView) itemView.findViewById(R.id.supplier);
            mMarketPriceView = (TextView) itemView.findViewById(R.id.market_price);
            mTrendView = (TextView) itemView.findViewById(R.id.trend);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, int articleId);
    }
}
