/*
 * Lists BaseRecommand rows as publish cards in a RecyclerView, each with an image, a sell or buy
 * badge, price, quantity, origin and date, and lets the user tick rows. The ticks live in isCheck,
 * an int array parallel to the list in which each slot holds the ticked row's getId or 0;
 * getIsCheck joins the ticked ids into a comma string. setHideListAdapter(boolean) shows or hides
 * the checkboxes. The list-taking setters edit the constructor's list in place and reallocate
 * isCheck to the new size, which drops all ticks. Row taps reach OnItemClickListener with the
 * row's getAid, not the id used for ticks.
 */
package com.zennelor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennelor.R;
import com.zennelor.model.BaseRecommand;
import com.zennelor.view.ImageLoad.GlideRoundTransform;

import java.util.List;

public class PublishListAdapter extends RecyclerView.Adapter<PublishListAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<BaseRecommand.RowsBean> mRecommandList;
    private OnItemClickListener OnItemClickListener;
    private boolean mIsDelect = false;
    /**
     * Indexed by adapter position, so its length must match the list size; the constructor and
     * every setter that changes the list size it to the list.
     */
    private int[] isCheck;

    public PublishListAdapter(Context context, List<BaseRecommand.RowsBean> mRecommandList) {
        mContext = context;
        this.mRecommandList = mRecommandList;
        isCheck = new int[mRecommandList.size()];
    }

    public void setHideListAdapter(boolean isDelect) {
        this.mIsDelect = isDelect;
        this.notifyDataSetChanged();
    }

    public void setHideListLoadAdapter(List<BaseRecommand.RowsBean> mRecommandList) {
        this.mRecommandList.addAll(mRecommandList);
        // Sized after appending, so the new array covers both old and new rows; earlier ticks are
        // not carried over.
        isCheck = new int[this.mRecommandList.size()];
        notifyDataSetChanged();
    }

    public void setHideListAdapter(List<BaseRecommand.RowsBean> mRecommandList) {
        this.mRecommandList.clear();
        this.mRecommandList.addAll(mRecommandList);
        isCheck = new int[mRecommandList.size()];
        notifyDataSetChanged();
    }

    /**
     * Skips slots holding 0 or -1 and joins the rest with commas. For isCheck {0, 12, 0, 7} the
     * result is "12,7", and with nothing ticked it returns an empty string.
     */
    public String getIsCheck() {
        String mCheckStr = "";
        for (int i = 0; i < isCheck.length; i++) {
            if ((isCheck[i] != 0) && (isCheck[i] != -1)) {
                if (mCheckStr.length() > 0) {
                    mCheckStr = mCheckStr + "," + isCheck[i];
                } else
                    mCheckStr = String.valueOf(isCheck[i]);
            }
        }
        return mCheckStr;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        OnItemClickListener = onItemClickListener;
    }

    @Override
    public PublishListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.hide_recycleview_item, parent, false);
        return new PublishListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PublishListAdapter.ViewHolder holder, final int position) {
        holder.mAdressView.setText(mRecommandList.get(position).getPlaceOrigin());
        // Price and quantity are compared as strings, so only the exact text "0.00" counts as
        // zero. A zero price shows the fixed label and hides mPrice1View, and a zero quantity
        // shows a placeholder amount instead of a number.
        if (mRecommandList.get(position).getUnitPrice().equalsIgnoreCase("0.00")) {
            holder.mPriceView.setText("价格面议");
            holder.mPrice1View.setVisibility(View.GONE);
        } else {
            holder.mPriceView.setText(mRecommandList.get(position).getUnitPrice());
            holder.mPrice1View.setVisibility(View.VISIBLE);
        }
        if (mRecommandList.get(position).getNumber().equalsIgnoreCase("0.00"))
            holder.mCountView.setText("数量：X吨");
        else
            holder.mCountView.setText("数量：" + mRecommandList.get(position).getNumber() + "吨");
        holder.mNameView.setText(mRecommandList.get(position).getTitle());
        holder.mDateView.setText(mRecommandList.get(position).getAdd_time());
        // Only publishing type "1" gets the first badge with the orange_corner background; every
        // other value gets the second badge with blue_corner.
        if (mRecommandList.get(position).getPublishingType().equalsIgnoreCase("1")) {
            holder.mTypeView.setText("出售");
            holder.mTypeView.setBackgroundResource(R.drawable.orange_corner);
        } else {
            holder.mTypeView.setText("求购");
            holder.mTypeView.setBackgroundResource(R.drawable.blue_corner);
        }
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(position);
        // The image view's R.id.image tag records which position it last showed. An empty URL
        // cancels any pending Glide load before the default image is set, so a late load cannot
        // overwrite it. With a URL, an older load is cleared only when the view last showed a
        // different position.
        if (mRecommandList.get(position).getImg_url().equalsIgnoreCase("")) {
            Glide.clear(holder.mImageView);
            holder.mImageView.setImageResource(R.mipmap.defalt_bg_image);
            holder.mImageView.setTag(R.id.image, position);
        } else {
            Object oldPosition = holder.mImageView.getTag(R.id.image);
            if (oldPosition != null && (Integer) oldPosition != position) {
                Glide.clear(holder.mImageView);
            }
            Glide.with(mContext).load(mRecommandList.get(position).getImg_url()).placeholder(R.mipmap.defalt_bg).centerCrop().transform(new GlideRoundTransform(mContext, 5)).into(holder.mImageView);
            holder.mImageView.setTag(R.id.image, position);
        }
        // The listener from the holder's previous bind is dropped first, so setting the box below
        // writes into no other row's slot. Hiding the boxes clears this row's tick.
        holder.mIsdelectView.setOnCheckedChangeListener(null);
        if (mIsDelect) {
            holder.mIsdelectView.setVisibility(View.VISIBLE);
        } else {
            holder.mIsdelectView.setVisibility(View.GONE);
            isCheck[position] = 0;
        }
        // The box is checked whenever the slot is nonzero, and the new listener writes the row's
        // getId, or 0 when unticked, into the slot for the position captured at this bind.
        holder.mIsdelectView.setChecked(isCheck[position] != 0);
        holder.mIsdelectView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    isCheck[position] = mRecommandList.get(position).getId();
                } else {
                    isCheck[position] = 0;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mRecommandList.size();
    }

    @Override
    public void onClick(View view) {
        // The tag holds the position from the last bind, which stays correct because every list
        // change here triggers a full rebind.
        if (OnItemClickListener != null) {
            OnItemClickListener.OnItemClick(view, mRecommandList.get((Integer) view.getTag()).getAid());
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private ImageView mImageView;
        private CheckBox mIsdelectView;
        private TextView mTypeView;
        private TextView mNameView;
        private TextView mDateView;
        private TextView mCountView;
        private TextView mAdressView;
        private TextView mPriceView;
        private TextView mPrice1View;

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
            mIsdelectView = (CheckBox) itemView.findViewById(R.id.image_delect);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, int articleId);
    }
}
