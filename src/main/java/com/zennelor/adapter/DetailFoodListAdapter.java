/*
 * Shows BaseFoodDetailChild.OtherRelatedBean records in RecyclerView rows using
 * default_recycleview_item, with place, price, quantity in tons, title, date, a sell or buy badge
 * and a Glide picture. The list passed to the constructor is held directly. Both setters change it
 * in place and then rebind every row. During binding each item view is tagged with its position.
 * The adapter, registered as the click listener of all rows, uses that tag to look up the record
 * and passes its id to the OnItemClickListener.
 */
package com.zennelor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennelor.R;
import com.zennelor.model.BaseFoodDetailChild;
import com.zennelor.view.ImageLoad.GlideRoundTransform;

import java.util.List;

public class DetailFoodListAdapter extends  RecyclerView.Adapter<DetailFoodListAdapter.ViewHolder>
					implements View.OnClickListener{
    /**
     * The same object the constructor was given, so the setters change the caller's list as well.
     */
    private List<BaseFoodDetailChild.OtherRelatedBean> mRecommandList;
    private Context mContext;
    private OnItemClickListener  OnItemClickListener;

    public DetailFoodListAdapter(Context context, List<BaseFoodDetailChild.OtherRelatedBean> list) {
        mContext = context;
        mRecommandList = list;
    }


    /**
     * Clear then append; if the argument is this same list, the clear empties it and the result is
     * zero rows.
     */
    public void setDefaultListAdapter(List<BaseFoodDetailChild.OtherRelatedBean> list) {
        mRecommandList.clear();
        mRecommandList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows, e.g. 8 plus 4 gives 12, and then rebinds all rows.
     */
    public void setDefaultListLoadAdapter(List<BaseFoodDetailChild.OtherRelatedBean> list) {
        mRecommandList.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        OnItemClickListener = listener;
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
        // Fails with a null price text. Exactly "0.00" shows 价格面议 (price negotiable) with price1
        // hidden, and other text is shown as it is. Visibility is set either way because holders
        // are reused.
        if (mRecommandList.get(position).getUnitPrice().equalsIgnoreCase("0.00")) {
            holder.mPriceView.setText("价格面议");
            holder.mPrice1View.setVisibility(View.GONE);
        }else {
            holder.mPriceView.setText(mRecommandList.get(position).getUnitPrice());
            holder.mPrice1View.setVisibility(View.VISIBLE);
        }
        // Exactly "0.00" tons shows 数量：X吨, while "40" shows 数量：40吨.
        if (mRecommandList.get(position).getNumber().equalsIgnoreCase("0.00")) {
            holder.mCountView.setText("数量：X吨");
        }else {
            holder.mCountView.setText("数量：" + mRecommandList.get(position).getNumber() + "吨");
        }
        holder.mNameView.setText(mRecommandList.get(position).getTitle());
        holder.mDateView.setText(mRecommandList.get(position).getAdd_time());
        // Type "1" shows 出售 (sell) on orange, and any other value shows 求购 (buy) on blue.
        if (mRecommandList.get(position).getPublishingType().equalsIgnoreCase("1")) {
            holder.mTypeView.setText("出售");
            holder.mTypeView.setBackgroundResource(R.drawable.orange_corner);
        }else {
            holder.mTypeView.setText("求购");
            holder.mTypeView.setBackgroundResource(R.drawable.blue_corner);
        }

        // The adapter is one listener shared by all rows; the position tag written next is how
        // onClick finds the record.
        holder.itemView.setOnClickListener(this);
        // 为prant设置标记
        holder.itemView.setTag(position);
        // With no URL, the view's pending Glide request is cleared first so no late result can
        // replace the fallback image.
        if (mRecommandList.get(position).getImg_url().equalsIgnoreCase("")) {
            Glide.clear(holder.mImageView);
            holder.mImageView.setImageResource(R.mipmap.defalt_bg_image);
            holder.mImageView.setTag(R.id.image, position);
        } else {
            // The position stored under R.id.image is the one the view last showed. If the holder
            // moved to another row, e.g. from 2 to 9, the earlier load is cleared.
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
            // Written after each load starts so the next bind of this holder can compare against
            // it.
            holder.mImageView.setTag(R.id.image, position);
        }
    }

    @Override
    public int getItemCount() {

        return mRecommandList.size();
    }


    /**
     * Each child view is looked up once when the holder is built. An id absent from the layout
     * yields null, and the bind then throws.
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
        }
    }

    @Override
    public void onClick(View view) {
        // Casts the tag back to the Integer position from the last bind; nothing happens when no
        // listener is set.
        if (OnItemClickListener != null) {
            OnItemClickListener.OnItemClick(view, mRecommandList.get((Integer)view.getTag()).getId());
        }
    }
}
