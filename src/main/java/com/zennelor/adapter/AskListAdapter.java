/*
 * Binds BaseRecommand.RowsBean rows into a read-only list showing title, place, price, quantity,
 * date and a sale or purchase label, and reports taps. The two set methods change the list passed
 * to the constructor in place: one replaces its content and the other appends a page. Both then
 * redraw every row. A tap finds its row through the position stored as the view's tag and passes
 * that row's id to the listener, if one is set.
 */
package com.zennelor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennelor.R;
import com.zennelor.model.BaseRecommand;

import java.util.List;

public class AskListAdapter extends RecyclerView.Adapter<AskListAdapter.ViewHolder> implements View.OnClickListener {
    private List<String> data;
    private Context mContext;
    private List<BaseRecommand.RowsBean> mRecommandList;
    private OnItemClickListener OnItemClickListener;
    private boolean mIsDelect = false;

    public AskListAdapter(Context mContext, List<BaseRecommand.RowsBean> recommandList) {
        this.mContext = mContext;
        // The list is kept by reference, so the later clear and addAll calls act on this same list
        // object.
        this.mRecommandList = recommandList;
    }

    public void setHideListAdapter(boolean mIsDelect) {
        this.mIsDelect = mIsDelect;
        notifyDataSetChanged();
    }

    /**
     * Clearing and then refilling keeps the same list object, so a caller holding it sees the new
     * rows.
     */
    public void setDefaultListAdapter(List<BaseRecommand.RowsBean> recommandList) {
        this.mRecommandList.clear();
        this.mRecommandList.addAll(recommandList);
        notifyDataSetChanged();
    }

    /**
     * Appends rows after the existing ones, as when the next page is loaded, then redraws
     * everything rather than only the inserted range.
     */
    public void setDefaultListLoadAdapter(List<BaseRecommand.RowsBean> recommandList) {
        this.mRecommandList.addAll(recommandList);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.OnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ask_recycleview_item, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mAdressView.setText(mRecommandList.get(position).getPlaceOrigin());
        // A unit price string of "0.00", compared ignoring case, shows a price-on-request label
        // and hides the second price view; any other string is shown as given.
        if (mRecommandList.get(position).getUnitPrice().equalsIgnoreCase("0.00")) {
            holder.mPriceView.setText("价格面议");
            holder.mPrice1View.setVisibility(View.GONE);
        } else {
            holder.mPriceView.setText(mRecommandList.get(position).getUnitPrice());
            holder.mPrice1View.setVisibility(View.VISIBLE);
        }
        // A quantity of "0.00" shows a placeholder count in tons instead of the number.
        if (mRecommandList.get(position).getNumber().equalsIgnoreCase("0.00")) {
            holder.mCountView.setText("数量：X吨");
        } else {
            holder.mCountView.setText("数量：" + mRecommandList.get(position).getNumber() + "吨");
        }
        holder.mNameView.setText(mRecommandList.get(position).getTitle());
        holder.mDateView.setText(mRecommandList.get(position).getAdd_time());
        // A publishing type of "1" gets the sale label on orange; every other value gets the
        // purchase label on blue.
        if (mRecommandList.get(position).getPublishingType().equalsIgnoreCase("1")) {
            holder.mTypeView.setText("出售");
            holder.mTypeView.setBackgroundResource(R.drawable.orange_corner);
        } else {
            holder.mTypeView.setText("求购");
            holder.mTypeView.setBackgroundResource(R.drawable.blue_corner);
        }

        holder.itemView.setOnClickListener(this);
        // The position at bind time is kept in the tag, so the one onClick shared by all rows can
        // find the row.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mRecommandList.size();
    }

    @Override
    public void onClick(View view) {
        // Without a registered listener the tap is dropped.
        if (OnItemClickListener != null) {
            OnItemClickListener.OnItemClick(view, mRecommandList.get((Integer) view.getTag()).getId());
        }
    }

    /**
     * Caches the row's subviews, found by id once when the row is inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private ImageView mImageView;
        private TextView mTypeView;
        private TextView mNameView;
        private TextView mCountView;
        private TextView mAdressView;
        private TextView mPriceView;
        private TextView mPrice1View;
        private TextView mDateView;
        private LinearLayout mImageLayout;

        public ViewHolder(View v) {
            super(v);
            itemView = v;
            mImageView = (ImageView) itemView.findViewById(R.id.image);
            mTypeView = (TextView) itemView.findViewById(R.id.type);
            mNameView = (TextView) itemView.findViewById(R.id.name);
            mCountView = (TextView) itemView.findViewById(R.id.count);
            mAdressView = (TextView) itemView.findViewById(R.id.adress);
            mPriceView = (TextView) itemView.findViewById(R.id.price);
            mPrice1View = (TextView) itemView.findViewById(R.id.price1);
            mDateView = (TextView) itemView.findViewById(R.id.date);
            mImageLayout = (LinearLayout) itemView.findViewById(R.id.image_bg);
        }
    }

    /**
     * Called with the tapped row view and that row's id.
     */
    public interface OnItemClickListener {
        void OnItemClick(View view, int id);
    }
}
