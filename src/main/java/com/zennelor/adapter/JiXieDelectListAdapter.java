/*
 * Binds BaseJiXieModel rows into machinery cards showing location, price, unit count, title, date,
 * brand and a thumbnail, and lets the user tick rows for a batch action. isCheck keeps one slot
 * per position and is reallocated whenever the list is replaced or extended. The checkbox
 * listeners installed in onBindViewHolder fill it with item ids, and getIsCheck returns them
 * comma-joined. The isHideOrPublish flag chosen at construction shows or hides the edit strip and
 * picks between getId() and getAid() for row taps.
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
import com.zennelor.model.BaseJiXieModel;
import com.zennelor.view.ImageLoad.GlideRoundTransform;

import java.util.List;

public class JiXieDelectListAdapter  extends RecyclerView.Adapter<JiXieDelectListAdapter.ViewHolder>implements View.OnClickListener {
    /**
     * True shows each row's checkbox; false hides it and zeroes that row's slot when it is bound.
     */
    private boolean mIsDelect = false;
    private boolean isHideOrPublish = false;
    private Context mContext;
    /**
     * Holds the row's item id while its box is ticked and 0 otherwise. It must stay as long as
     * mRecommandList, since binding indexes it by position.
     */
    private int[] isCheck;
    private List<BaseJiXieModel.RowsBean> mRecommandList;

    /**
     * Keeps the caller's list itself, so the replace and append methods below mutate that same
     * list.
     */
    public JiXieDelectListAdapter(Context context, List<BaseJiXieModel.RowsBean> list, boolean isHideOrPublish){
        this.mContext = context;
        this.isHideOrPublish = isHideOrPublish;
        mRecommandList = list;
        isCheck = new int[list.size()];
    }

    /**
     * Changes select mode and rebinds; rows bound while the mode is off lose their tick.
     */
    public void setHideListAdapter(boolean isDelect) {
        mIsDelect = isDelect;
        notifyDataSetChanged();
    }

    /**
     * Appending a page reallocates isCheck for the new total, so ticks made before the load are
     * lost.
     */
    public void setHideListLoadAdapter(List<BaseJiXieModel.RowsBean> list) {
        mRecommandList.addAll(list);
        isCheck = new int[mRecommandList.size()];
        notifyDataSetChanged();
    }

    /**
     * Replaces the rows and starts selection over with an all-zero isCheck of the new size.
     */
    public void setHideListAdapter(List<BaseJiXieModel.RowsBean> list) {
        mRecommandList.clear();
        mRecommandList.addAll(list);
        isCheck = new int[list.size()];
        notifyDataSetChanged();
    }

    public String getIsCheck(){
        String mCheckStr = "";
        // Joins, in position order, every slot that is neither 0 nor -1. Slots {5, 0, 9} give
        // "5,9"; no ticks give an empty string.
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
     * Tap receiver; while it is null, row taps are ignored.
     */
    private JiXieDelectListAdapter.OnItemClickListener OnItemClickListener;
    public interface OnItemClickListener{
        void OnItemClick(View view, int Id);
    }
    public void setOnItemClickListener(JiXieDelectListAdapter.OnItemClickListener listener){
        OnItemClickListener = listener;
    }
    @Override
    public JiXieDelectListAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.hide_jixie_recycleview_item,parent,false);
        JiXieDelectListAdapter.ViewHolder holder = new JiXieDelectListAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final JiXieDelectListAdapter.ViewHolder holder, final int position) {
        if(isHideOrPublish){
            holder.mEditLayourView.setVisibility(View.VISIBLE);
        }else{
            holder.mEditLayourView.setVisibility(View.GONE);
        }

        holder.mAdressView.setText(mRecommandList.get(position).getPosition());
        // The price is a string, so only an exact "0.00" is treated as unpriced: it shows the
        // negotiable label and hides mPrice1View.
        if(mRecommandList.get(position).getMechanicalprice().equalsIgnoreCase("0.00")){
            holder.mPriceView.setText("价格面议");
            holder.mPrice1View.setVisibility(View.GONE);
        }else {
            holder.mPriceView.setText(mRecommandList.get(position).getMechanicalprice());
            holder.mPrice1View.setVisibility(View.VISIBLE);
        }

        // Unit count is tested against "0", not "0.00" as the price is; a match shows an X before
        // the unit suffix.
        if(mRecommandList.get(position).getMechanicalNumber().equalsIgnoreCase("0")){
            holder.mCountView.setText("数量：X台");
        }else {
            holder.mCountView.setText("数量："+mRecommandList.get(position).getMechanicalNumber()+"台");
        }
        holder.mNameView.setText(mRecommandList.get(position).getTitle());
        holder.mDateView.setText(mRecommandList.get(position).getAdd_time());
        // The badge view carries the brand after a fixed label rather than a sell or buy type.
        holder.mTypeView.setText("品牌："+mRecommandList.get(position).getBrand());

        holder.itemView.setOnClickListener(this);
        // onClick reads this tag to locate the row, so a recycled view must have it reset on each
        // bind.
        holder.itemView.setTag(position);

        // The listener from the previous bind is dropped first, so setting the box below writes
        // into no other row's slot. Hiding the boxes clears this row's tick.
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
                // The edit button always sends type "15" with the row id as aid, whatever the row
                // holds.
                Intent intent = new Intent(mContext, PublishInfoActivity.class);
                intent.putExtra("aid", ""+mRecommandList.get(position).getId());
                intent.putExtra("type", "15");
                mContext.startActivity(intent);
            }
        });
        // Installed after setChecked, so only the user's taps write this row's id into, or clear
        // it from, its slot.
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
            // An empty URL clears any pending load on the view before the default image is set, so
            // an older request cannot overwrite it.
            Glide.clear(holder.mImageView);
            holder.mImageView.setImageResource(R.mipmap.defalt_bg_image);
            holder.mImageView.setTag(R.id.image,position);
        } else {
            Object tag = holder.mImageView.getTag(R.id.image);
            // A stored position that differs from this one shows the view was recycled, so the old
            // request is cancelled before loading.
            if(tag != null && ((int)tag) != position) {
                Glide.clear(holder.mImageView);
            }
            // Shows the placeholder while loading, then center-crops and applies
            // GlideRoundTransform with 5 before display.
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
                // Publish mode reports the row's own id; otherwise its aid.
                OnItemClickListener.OnItemClick(v,mRecommandList.get((int)v.getTag()).getId());
            }else{
                OnItemClickListener.OnItemClick(v,mRecommandList.get((int)v.getTag()).getAid());
            }

        }
    }
}
