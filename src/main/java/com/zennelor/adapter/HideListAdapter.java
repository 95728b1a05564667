/*
 * Binds BaseRecommand rows into cards showing origin, price, quantity, title, date, a sell-or-buy
 * badge and a thumbnail, and lets the user tick rows for a batch action. Selection lives in
 * isCheck, which is sized to the list and rebuilt whenever the list is replaced or extended. The
 * checkbox listeners set in onBindViewHolder write item ids into it, and getIsCheck reads them
 * back as one string. The isHideOrPublish flag given at construction decides whether the edit
 * strip shows and which id a row tap reports to the registered OnItemClickListener.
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
import com.zennelor.activity.Publish.PublishInfoActivity;
import com.zennelor.model.BaseRecommand;
import com.zennelor.view.ImageLoad.GlideRoundTransform;

import java.util.List;

public class HideListAdapter extends RecyclerView.Adapter<HideListAdapter.ViewHolder>implements View.OnClickListener {
    /**
     * When true each row shows its checkbox; when false, binding hides the box and zeroes that
     * row's slot in isCheck.
     */
    private boolean mIsDelect = false;
    /**
     * Set once in the constructor. True shows the edit layout and makes row taps report getId();
     * false hides it and reports getAid().
     */
    private boolean isHideOrPublish = false;
    private Context mContext;
    /**
     * One slot per list position, holding the row's item id while its box is ticked and 0
     * otherwise. Its length must match mRecommandList, because onBindViewHolder indexes it by
     * adapter position.
     */
    private int[] isCheck;
    private List<BaseRecommand.RowsBean> mRecommandList;

    /**
     * The list reference is stored, not copied, so later clear and addAll calls change the
     * caller's list as well.
     */
    public HideListAdapter(Context context, List<BaseRecommand.RowsBean> list, boolean isHideOrPublish){
        this.mContext = context;
        this.isHideOrPublish = isHideOrPublish;
        mRecommandList = list;
        isCheck = new int[list.size()];
    }

    /**
     * Switches select mode and rebinds, so leaving it clears each row's tick as that row is bound
     * again.
     */
    public void setHideListAdapter(boolean isDelect) {
        mIsDelect = isDelect;
        notifyDataSetChanged();
    }

    /**
     * Appends a further page and allocates a fresh isCheck sized to the combined list, which drops
     * every tick made before the load.
     */
    public void setHideListLoadAdapter(List<BaseRecommand.RowsBean> list) {
        mRecommandList.addAll(list);
        isCheck = new int[mRecommandList.size()];
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents and resets isCheck to the new size with nothing ticked.
     */
    public void setHideListAdapter(List<BaseRecommand.RowsBean> list) {
        mRecommandList.clear();
        mRecommandList.addAll(list);
        isCheck = new int[list.size()];
        notifyDataSetChanged();
    }

    public String getIsCheck(){
        String mCheckStr = "";
        // Walks isCheck in position order and comma-joins each slot that is neither 0 nor -1. For
        // slots {0, 17, 0, 42} it returns "17,42"; with nothing ticked it returns an empty string.
        for(int i=0;i<isCheck.length;i++){
            if((isCheck[i] != 0) && isCheck[i] != -1){
                if(mCheckStr.length() > 0)
                    mCheckStr = mCheckStr+","+isCheck[i];
                else
                    mCheckStr = isCheck[i]+"";
            }
        }
        return mCheckStr;
    }
    public static class ViewHolder  extends RecyclerView.ViewHolder{
        private View itemView;
        private TextView mNameView,mAdressView,mCountView,mPriceView,mTypeView,mDateView,mPrice1View,
                mEditView;
        private LinearLayout mEditLayourView;
        private CheckBox mIsdelectView;
        private ImageView mImageView;
        public ViewHolder(View v){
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
            mEditView = (TextView) itemView.findViewById(R.id.edit_tv);
            mEditLayourView = (LinearLayout) itemView.findViewById(R.id.edit_layout);
            mIsdelectView = (CheckBox) itemView.findViewById(R.id.image_delect);
        }

    }
    /**
     * Receiver of row taps; while it is null, tapping a row does nothing.
     */
    private OnItemClickListener OnItemClickListener;
    public interface OnItemClickListener{
        void OnItemClick(View view, int Id);
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        OnItemClickListener = listener;
    }
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row its layout params and
        // leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.hide_recycleview_item,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if(isHideOrPublish){
            holder.mEditLayourView.setVisibility(View.VISIBLE);
        }else{
            holder.mEditLayourView.setVisibility(View.GONE);
        }

        holder.mAdressView.setText(mRecommandList.get(position).getPlaceOrigin());
        // The price is compared as text, so only exactly "0.00" counts as unpriced and shows the
        // negotiable label with mPrice1View hidden. A value of "0" would be shown as a price.
        if(mRecommandList.get(position).getUnitPrice().equalsIgnoreCase("0.00")){
            holder.mPriceView.setText("价格面议");
            holder.mPrice1View.setVisibility(View.GONE);
        }else {
            holder.mPriceView.setText(mRecommandList.get(position).getUnitPrice());
            holder.mPrice1View.setVisibility(View.VISIBLE);
        }

        // Quantity uses the same string test: "0.00" shows an X in front of the ton unit instead
        // of a number.
        if(mRecommandList.get(position).getNumber().equalsIgnoreCase("0.00")){
            holder.mCountView.setText("数量：X吨");
        }else {
            holder.mCountView.setText("数量："+mRecommandList.get(position).getNumber()+"吨");
        }
        holder.mNameView.setText(mRecommandList.get(position).getTitle());
        holder.mDateView.setText(mRecommandList.get(position).getAdd_time());
        // Publishing type "1" gets the sell label on the orange badge; any other value gets the
        // want-to-buy label on the blue badge.
        if(mRecommandList.get(position).getPublishingType().equalsIgnoreCase("1")){
            holder.mTypeView.setText("出售");
            holder.mTypeView.setBackgroundResource(R.drawable.orange_corner);
        }else{
            holder.mTypeView.setText("求购");
            holder.mTypeView.setBackgroundResource(R.drawable.blue_corner);
        }
        // onClick finds the row through this position tag, so the tag must be reset on every bind
        // of a reused view.
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(position);

        // The listener from this holder's previous bind is dropped first, so setting the box
        // below writes into no other row's slot. Hiding the boxes clears this row's tick.
        holder.mIsdelectView.setOnCheckedChangeListener(null);
        if(mIsDelect){
            holder.mIsdelectView.setVisibility(View.VISIBLE);

        }else{
            holder.mIsdelectView.setVisibility(View.GONE);
            isCheck[position] = 0;
        }
        holder.mIsdelectView.setChecked(isCheck[position] != 0);
        holder.mEditView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens PublishInfoActivity with the row's id as the aid extra and type "13" for
                // sell rows or "14" otherwise, using the same test as the badge.
                Intent intent = new Intent(mContext, PublishInfoActivity.class);
                intent.putExtra("aid", ""+mRecommandList.get(position).getId());
                if(mRecommandList.get(position).getPublishingType().equalsIgnoreCase("1")){
                intent.putExtra("type", "13");
               }else{
                    intent.putExtra("type", "14");
                }
                mContext.startActivity(intent);
            }
        });
        // Attached only after setChecked, so only user taps store the row's id in this position's
        // slot or clear it. The position used is the one captured at this bind.
        holder.mIsdelectView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                    isCheck[position] = mRecommandList.get(position).getId();
                else
                    isCheck[position] = 0;
            }
        });
        //加载图片
        if (mRecommandList.get(position).getImg_url().equalsIgnoreCase("") ) {
            // An empty URL cancels any load still aimed at this view before the default image is
            // set, so a late result for an earlier row cannot replace it.
            Glide.clear(holder.mImageView);
            holder.mImageView.setImageResource(R.mipmap.defalt_bg_image);
            holder.mImageView.setTag(R.id.image,position);
        } else {
            // The tag under R.id.image records which position the view last loaded for. A
            // different value means the view was recycled, so its old request is cleared first.
            Object tag = holder.mImageView.getTag(R.id.image);
            if(tag != null && ((int)tag) != position) {
                Glide.clear(holder.mImageView);
            }
            Glide.with(mContext).load(mRecommandList.get(position).getImg_url())
                    .placeholder(R.mipmap.defalt_bg) //占位图
                    .centerCrop()
                    .transform(new GlideRoundTransform(mContext,5))
                    .into(holder.mImageView);
            holder.mImageView.setTag(R.id.image,position);
        }
    }

    @Override
    public int getItemCount() {
        return mRecommandList.size();
    }

    @Override
    public void onClick(View v) {
        if(OnItemClickListener != null){
            //注意这里使用getTag方法获取数据
            if(isHideOrPublish){
                // In publish mode the item's own id is reported; otherwise its aid.
                OnItemClickListener.OnItemClick(v,mRecommandList.get((int)v.getTag()).getId());
            }else{
                OnItemClickListener.OnItemClick(v,mRecommandList.get((int)v.getTag()).getAid());
            }

        }
    }
}
