/*
 * Shows a list of BaseRecommand.RowsBean records as RecyclerView rows inflated from
 * default_recycleview_item. Each row gets place, price, quantity in tons, title, date, a sell or
 * buy badge and a picture loaded through Glide. The adapter keeps the caller's list object and
 * changes it in place through the two setters, which then call notifyDataSetChanged so every row
 * is bound again. Each bind stores the row position in the item view's tag. On a click the adapter
 * reads that tag back, saves the record's publishing type for getType and passes the record id to
 * the registered listener.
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

import com.bumptech.glide.Glide;
import com.zennelor.R;
import com.zennelor.model.BaseRecommand;
import com.zennelor.view.ImageLoad.GlideRoundTransform;

import java.util.List;

public class DefaultListAdapter extends  RecyclerView.Adapter<DefaultListAdapter.ViewHolder>
					implements View.OnClickListener{
    /**
     * This is the object the constructor received, so clear and addAll in the setters also change
     * the caller's list, and positions index straight into it.
     */
    private List<BaseRecommand.RowsBean> mRecommandList;
    private Context mContext;
    private List<String> data;
    private boolean mIsDelect = false;
    private String type = "";
    private OnItemClickListener  OnItemClickListener;

    public DefaultListAdapter(Context context, List<BaseRecommand.RowsBean> list) {
        mContext = context;
        mRecommandList = list;
    }

    public void setHideListAdapter(boolean isdelect) {
        mIsDelect = isdelect;
        notifyDataSetChanged();
    }
    /**
     * Clears first and then appends, so passing the adapter's own list empties it before addAll
     * runs and leaves zero rows.
     */
    public void setDefaultListAdapter(List<BaseRecommand.RowsBean> list) {
        mRecommandList.clear();
        mRecommandList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends after the rows already held, e.g. 10 existing plus 5 new gives getItemCount 15, then
     * rebinds all rows.
     */
    public void setDefaultListLoadAdapter(List<BaseRecommand.RowsBean> list) {
        mRecommandList.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        OnItemClickListener = listener;
    }
    /**
     * Holds the value from the most recent click; onClick sets it just before calling the
     * listener, and it stays empty until the first handled click.
     */
    public String getType() {
        return type;
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, int id);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.default_recycleview_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mAdressView.setText(mRecommandList.get(position).getPlaceOrigin());
        // The price text must be non-null. Only the exact text "0.00" counts as no price and is
        // shown as 价格面议 (price negotiable) with price1 hidden; "0" or "12.50" is printed as it is.
        // Both branches set the visibility because a recycled holder still carries the previous
        // row's state.
        if (mRecommandList.get(position).getUnitPrice().equalsIgnoreCase("0.00")) {
            holder.mPriceView.setText("价格面议");
            holder.mPrice1View.setVisibility(View.GONE);
        }else {
            holder.mPriceView.setText(mRecommandList.get(position).getUnitPrice());
            holder.mPrice1View.setVisibility(View.VISIBLE);
        }
        if (mRecommandList.get(position).getNumber().equalsIgnoreCase("0.00")) {
            holder.mCountView.setText("数量：X吨");
        }else {
            holder.mCountView.setText("数量：" + mRecommandList.get(position).getNumber() + "吨");
        }
        holder.mNameView.setText(mRecommandList.get(position).getTitle());
        holder.mDateView.setText(mRecommandList.get(position).getAdd_time());
        // Publishing type "1" gives the 出售 (sell) badge on orange; any other value, including
        // empty, gives 求购 (buy) on blue.
        if (mRecommandList.get(position).getPublishingType().equalsIgnoreCase("1")) {
            holder.mTypeView.setText("出售");
            holder.mTypeView.setBackgroundResource(R.drawable.orange_corner);
        }else {
            holder.mTypeView.setText("求购");
            holder.mTypeView.setBackgroundResource(R.drawable.blue_corner);
        }

        // The adapter itself is the one listener for every row, and the tag set next is the only
        // link from a clicked view back to its record.
        holder.itemView.setOnClickListener(this);
        // 为prant设置标记
        holder.itemView.setTag(position);
        if (mRecommandList.get(position).getImg_url().equalsIgnoreCase("")) {
            Glide.clear(holder.mImageView);
            holder.mImageView.setImageResource(R.mipmap.defalt_bg_image);
            holder.mImageView.setTag(R.id.image, position);
        } else {
            // Under the R.id.image key, the ImageView remembers the position it last showed. When
            // a holder that showed position 3 is reused for 12, the old request is cleared so the
            // earlier image cannot arrive late.
            final Object oldPosition = holder.mImageView.getTag(R.id.image);
            if (oldPosition != null && ((Integer) oldPosition).intValue() != position) {
                Glide.clear(holder.mImageView);
            }
            Glide.with(mContext)
                    .load(mRecommandList.get(position).getImg_url())
                    .placeholder(R.mipmap.defalt_bg)
                    .centerCrop()
                    .transform(new GlideRoundTransform(mContext, 5))
                    .into(holder.mImageView);
            holder.mImageView.setTag(R.id.image, position);
        }
    }

    @Override
    public int getItemCount() {

        return mRecommandList.size();
    }


    /**
     * Finds each child view once per inflated layout; an id missing from that layout leaves its
     * field null, and the bind that uses it throws.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView mImageView;
        private TextView mTypeView;
        private TextView mNameView;
        private TextView mCountView;
        private TextView mAdressView;
        private TextView mPriceView;
        private TextView mPrice1View;
        private TextView mDateView;
        private LinearLayout mImageLayout;
        private View itemView;


        public ViewHolder(View v) {
            super(v);
            itemView = v;
            mImageView = (ImageView)itemView.findViewById(R.id.image);

            mTypeView = (TextView)itemView.findViewById(R.id.type);
            mNameView = (TextView)itemView.findViewById(R.id.name);
            mCountView = (TextView)itemView.findViewById(R.id.count);
            mAdressView = (TextView)itemView.findViewById(R.id.adress);
            mPriceView = (TextView)itemView.findViewById(R.id.price);
            mPrice1View = (TextView)itemView.findViewById(R.id.price1);
            mDateView = (TextView)itemView.findViewById(R.id.date);
            mImageLayout = (LinearLayout)itemView.findViewById(R.id.image_bg);
        }
    }

    @Override
    public void onClick(View view) {
        if (OnItemClickListener != null) {
            // The tag is cast back to the Integer position from the last bind. The type is stored
            // before the callback so the listener can read getType, and with no listener a click
            // does nothing.
            type = mRecommandList.get((Integer)view.getTag()).getPublishingType();
            OnItemClickListener.OnItemClick(view, mRecommandList.get((Integer)view.getTag()).getId());
        }
    }
}
