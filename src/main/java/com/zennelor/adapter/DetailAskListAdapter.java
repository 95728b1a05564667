/*
 * Shows BaseFoodDetailChild.OtherRelatedBean records as RecyclerView rows from
 * ask_recycleview_item, with place, price, quantity in tons, title, date, a sell or buy badge and
 * a Glide picture. The image_bg block is shown only for sell records. The caller's list is kept
 * and edited in place by the two setters, each followed by a full notifyDataSetChanged. Binding
 * tags each item view with its position, and the adapter, as the click listener for all rows, maps
 * a clicked view back through that tag to the record id it reports.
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
import com.zennelor.model.BaseFoodDetailChild;
import com.zennelor.view.ImageLoad.GlideRoundTransform;

import java.util.List;

public class DetailAskListAdapter extends  RecyclerView.Adapter<DetailAskListAdapter.ViewHolder>
					implements View.OnClickListener{
    /**
     * This is the caller's own list object, so the setters' clear and addAll change it for the
     * caller too.
     */
    private List<BaseFoodDetailChild.OtherRelatedBean> mRecommandList;
    private Context mContext;
    private OnItemClickListener  OnItemClickListener;

    public DetailAskListAdapter(Context context, List<BaseFoodDetailChild.OtherRelatedBean> list) {
        mContext = context;
        mRecommandList = list;
    }


    /**
     * This replaces the contents. Giving it the adapter's own list clears that list first, so
     * nothing is left to add.
     */
    public void setDefaultListAdapter(List<BaseFoodDetailChild.OtherRelatedBean> list) {
        mRecommandList.clear();
        mRecommandList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Adds a further page at the end, e.g. 20 rows plus 10 gives 30, then asks for every row to be
     * bound again.
     */
    public void setDefaultListLoadAdapter(List<BaseFoodDetailChild.OtherRelatedBean> list) {
        mRecommandList.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        OnItemClickListener = listener;
    }

    /**
     * The second argument is the record's getId value, not the row position.
     */
    public interface OnItemClickListener {
        void OnItemClick(View view, int id);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ask_recycleview_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mAdressView.setText(mRecommandList.get(position).getPlaceOrigin());
        // Requires a non-null price text. Only the exact text "0.00" shows 价格面议 (price negotiable)
        // and hides price1. Any other text is shown with price1 visible, and setting it on both
        // paths resets recycled holders.
        if (mRecommandList.get(position).getUnitPrice().equalsIgnoreCase("0.00")) {
            holder.mPriceView.setText("价格面议");
            holder.mPrice1View.setVisibility(View.GONE);
        }else {
            holder.mPriceView.setText(mRecommandList.get(position).getUnitPrice());
            holder.mPrice1View.setVisibility(View.VISIBLE);
        }
        // A quantity of exactly "0.00" shows 数量：X吨; "25" becomes 数量：25吨.
        if (mRecommandList.get(position).getNumber().equalsIgnoreCase("0.00")) {
            holder.mCountView.setText("数量：X吨");
        }else {
            holder.mCountView.setText("数量：" + mRecommandList.get(position).getNumber() + "吨");
        }
        holder.mNameView.setText(mRecommandList.get(position).getTitle());
        holder.mDateView.setText(mRecommandList.get(position).getAdd_time());
        // Type "1" means sell: orange badge and the image_bg block shown. Every other value gets
        // the blue 求购 badge and the block removed from layout. Both paths set the visibility, so a
        // reused row never keeps the previous row's setting.
        if (mRecommandList.get(position).getPublishingType().equalsIgnoreCase("1")) {
            holder.mTypeView.setText("出售");
            holder.mTypeView.setBackgroundResource(R.drawable.orange_corner);
            holder.mImageLayoutView.setVisibility(View.VISIBLE);
        }else {
            holder.mTypeView.setText("求购");
            holder.mTypeView.setBackgroundResource(R.drawable.blue_corner);
            holder.mImageLayoutView.setVisibility(View.GONE);
        }

        // One shared listener; the position tag below is refreshed on every bind so a click on a
        // reused view reports the record bound now.
        holder.itemView.setOnClickListener(this);
        // 为prant设置标记
        holder.itemView.setTag(position);
        // For an empty URL, any Glide request still attached to the view is cleared before the
        // fallback image is set, so it cannot be overwritten afterwards.
        if (mRecommandList.get(position).getImg_url().equalsIgnoreCase("")) {
            Glide.clear(holder.mImageView);
            holder.mImageView.setImageResource(R.mipmap.defalt_bg_image);
            holder.mImageView.setTag(R.id.image, position);
        } else {
            // Compares the position this ImageView last showed with the one being bound and clears
            // the old request only when they differ.
            final Object oldPosition = holder.mImageView.getTag(R.id.image);
            if (oldPosition != null && ((Integer) oldPosition).intValue() != position) {
                Glide.clear(holder.mImageView);
            }
            // Loads with a placeholder while fetching, center-cropped, then passed through
            // GlideRoundTransform with argument 5.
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


    public static class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView mImageView;
        private TextView mTypeView;
        private TextView mNameView;
        private TextView mCountView;
        private TextView mAdressView;
        private TextView mPriceView;
        private TextView mPrice1View;
        private TextView mDateView;
        private LinearLayout mImageLayoutView;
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
            mImageLayoutView = (LinearLayout) itemView.findViewById(R.id.image_bg);
        }
    }

    @Override
    public void onClick(View view) {
        // The tag must be the Integer position written during bind; without a registered listener
        // the click is ignored.
        if (OnItemClickListener != null) {
            OnItemClickListener.OnItemClick(view, mRecommandList.get((Integer)view.getTag()).getId());
        }
    }
}
