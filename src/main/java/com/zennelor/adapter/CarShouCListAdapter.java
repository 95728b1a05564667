/*
 * Binds ZhaoCheBean.RowsBean vehicle rows with a Glide-loaded picture, price, vehicle category,
 * place and date, plus an optional edit row and optional checkboxes. isCheck keeps one slot per
 * row, 0 when unchecked or the row id when checked. It is rebuilt with zeros whenever the data
 * list is replaced or extended. getIsCheck turns the checked slots into a comma-separated id
 * string, and setHideListAdapter(boolean) shows or hides the boxes; hiding them clears each
 * rebound row's slot. A tap reports getId or getAid depending on the constructor's mode, and the
 * edit action opens CaiFaBuXinXiActivity for the row.
 */
package com.zennelor.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennelor.R;
import com.zennelor.activity.Publish.CaiFaBuXinXiActivity;
import com.zennelor.model.ZhaoCheBean;
import com.zennelor.view.ImageLoad.GlideRoundTransform;

import java.util.List;

public class CarShouCListAdapter extends RecyclerView.Adapter<CarShouCListAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<ZhaoCheBean.RowsBean> mRecommandList;
    private OnItemClickListener OnItemClickListener;
    /**
     * Read on each bind: true shows the checkbox, while false hides it and zeroes that row's slot.
     */
    private boolean mIsDelect = false;
    /**
     * Set once by the constructor. It decides whether the edit row is visible and which id a tap
     * reports.
     */
    private boolean isHideOrPublish = false;
    /**
     * Indexed like mRecommandList; each slot is 0 or the id of a checked row.
     */
    private int[] isCheck;

    public CarShouCListAdapter(Context mContext, List<ZhaoCheBean.RowsBean> recommandList, boolean isHideOrPublish) {
        this.mContext = mContext;
        this.isHideOrPublish = isHideOrPublish;
        this.mRecommandList = recommandList;
        // The list is kept by reference, so the later clear and addAll calls act on the caller's
        // list object.
        isCheck = new int[mRecommandList.size()];
    }

    public void setHideListAdapter(boolean mIsDelect) {
        this.mIsDelect = mIsDelect;
        notifyDataSetChanged();
    }

    /**
     * Appends rows. Reallocating isCheck at the new size clears every check mark already made.
     */
    public void setHideListLoadAdapter(List<ZhaoCheBean.RowsBean> recommandList) {
        this.mRecommandList.addAll(recommandList);
        isCheck = new int[mRecommandList.size()];
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the same list object given to the constructor, then resets every check
     * slot.
     */
    public void setHideListAdapter(List<ZhaoCheBean.RowsBean> recommandList) {
        this.mRecommandList.clear();
        this.mRecommandList.addAll(recommandList);
        isCheck = new int[mRecommandList.size()];
        notifyDataSetChanged();
    }

    /**
     * 返回选中条目的 id，以逗号分隔
     */
    public String getIsCheck() {
        // Walks the slots in order and skips 0 and -1. For example, slots {5, 0, 9} give "5,9",
        // and with no checked row the result is "".
        String mCheckStr = "";
        for (int i = 0; i < isCheck.length; i++) {
            if (isCheck[i] != 0 && isCheck[i] != -1) {
                if (mCheckStr.length() > 0) {
                    mCheckStr = mCheckStr + "," + isCheck[i];
                } else {
                    mCheckStr = String.valueOf(isCheck[i]);
                }
            }
        }
        return mCheckStr;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.shoucang_recycleview_item, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mAdressView.setText(mRecommandList.get(position).getOrigin());
        // A price string of "0.00", compared ignoring case, shows a price-on-request label instead
        // of the number. This layout has no second price view to hide.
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
        holder.itemView.setTag(position);

        if (isHideOrPublish) {
            holder.mEditLayourView.setVisibility(View.VISIBLE);
        } else {
            holder.mEditLayourView.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(position);

        // Hiding the boxes also unchecks them and zeroes this row's slot. The listener from the
        // previous bind is dropped first, so setting the box writes into no other row's slot.
        holder.mIsdelectView.setOnCheckedChangeListener(null);
        if (mIsDelect) {
            holder.mIsdelectView.setVisibility(View.VISIBLE);
        } else {
            holder.mIsdelectView.setVisibility(View.GONE);
            isCheck[position] = 0;
        }
        // The box state comes from the slot. It is set while no listener is attached, so nothing
        // is written back.
        holder.mIsdelectView.setChecked(isCheck[position] != 0);
        holder.mEditView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts CaiFaBuXinXiActivity with the row id as the string extra "id" and the
                // fixed type code "20".
                Intent intent = new Intent(mContext, CaiFaBuXinXiActivity.class);
                intent.putExtra("id", "" + mRecommandList.get(position).getId());
                intent.putExtra("type", "20");
                mContext.startActivity(intent);
            }
        });
        holder.mIsdelectView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Checking stores the row id in this position's slot, so a row with id 0 reads
                    // as unchecked; unchecking writes 0.
                    isCheck[position] = mRecommandList.get(position).getId();
                } else {
                    isCheck[position] = 0;
                }
            }
        });
        // For an empty image URL, any pending Glide request on the recycled view is cancelled
        // first, so a late load cannot cover the default image.
        if (mRecommandList.get(position).getImg_url().equalsIgnoreCase("")) {
            Glide.clear(holder.mImageView);
            holder.mImageView.setImageResource(R.mipmap.defalt_bg_image);
            //记录绑定位置，复用时清除旧的图片加载
            holder.mImageView.setTag(R.id.image, position);
        } else {
            // The tag keyed by R.id.image holds the position last bound to this ImageView. When
            // that position differs, the old request is cleared before the new one starts.
            Object tag = holder.mImageView.getTag(R.id.image);
            if (tag != null && ((Integer) tag != position)) {
                Glide.clear(holder.mImageView);
            }
            // Loads the URL with a placeholder shown meanwhile, center-crops it, then applies
            // GlideRoundTransform with an argument of 5.
            Glide.with(mContext).load(mRecommandList.get(position).getImg_url()).placeholder(R.mipmap.defalt_bg).centerCrop().transform(new GlideRoundTransform(mContext, 5)).into(holder.mImageView);
            holder.mImageView.setTag(R.id.image, position);
        }
    }

    @Override
    public int getItemCount() {
        return mRecommandList.size();
    }

    @Override
    public void onClick(View view) {
        // A tap is ignored when no listener is set. Otherwise the tag gives the position, and
        // isHideOrPublish picks getId or getAid.
        if (OnItemClickListener != null) {
            if (isHideOrPublish) {
                OnItemClickListener.OnItemClick(view, mRecommandList.get((Integer) view.getTag()).getId());
            } else {
                OnItemClickListener.OnItemClick(view, mRecommandList.get((Integer) view.getTag()).getAid());
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.OnItemClickListener = onItemClickListener;
    }

    /**
     * Caches the row's subviews, looked up once per inflated view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private ImageView mImageView;
        private TextView mNameView;
        private TextView mCountView;
        private TextView mAdressView;
        private TextView mPriceView;
        private TextView mDateView;
        private LinearLayout mEditLayourView;
        private TextView mEditView;
        private CheckBox mIsdelectView;

        public ViewHolder(View v) {
            super(v);
            itemView = v;
            mImageView = (ImageView) itemView.findViewById(R.id.image);
            mEditView = (TextView) itemView.findViewById(R.id.edit_tv);
            mAdressView = (TextView) itemView.findViewById(R.id.adress);
            mPriceView = (TextView) itemView.findViewById(R.id.price);
            mCountView = (TextView) itemView.findViewById(R.id.count);
            mNameView = (TextView) itemView.findViewById(R.id.name);
            mDateView = (TextView) itemView.findViewById(R.id.date);
            mEditLayourView = (LinearLayout) itemView.findViewById(R.id.edit_layout);
            mIsdelectView = (CheckBox) itemView.findViewById(R.id.image_delect);
        }
    }

    /**
     * Receives the tapped view and the id chosen by the adapter's mode.
     */
    public interface OnItemClickListener {
        void OnItemClick(View view, int id);
    }

}
