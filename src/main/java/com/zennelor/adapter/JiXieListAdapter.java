/*
 * Binds BaseJiXieModel rows into machinery cards showing location, price, unit count, title, date,
 * brand and a thumbnail, with no selection or edit controls. The adapter keeps the caller's list.
 * setDefaultListAdapter replaces its contents and setDefaultListLoadAdapter appends a page, each
 * followed by a full rebind. Taps go through the adapter's own onClick, which finds the row from
 * the position tag set at bind time and passes its id to the registered OnItemClickListener.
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
import com.zennelor.model.BaseJiXieModel;
import com.zennelor.view.ImageLoad.GlideRoundTransform;

import java.util.List;

public class JiXieListAdapter extends RecyclerView.Adapter<JiXieListAdapter.ViewHolder> implements View.OnClickListener{
    private List<String> data;
    private boolean mIsDelect = false;
    private Context mContext;
    /**
     * The caller's list itself, not a copy, so the two setters below change it in place.
     */
    private List<BaseJiXieModel.RowsBean> mRecommandList;

    public JiXieListAdapter(Context context, List<BaseJiXieModel.RowsBean> list){
        this.mContext = context;
        mRecommandList = list;
    }

    public void setHideListAdapter(boolean isDelect) {
        mIsDelect = isDelect;
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the list, then rebinds every row.
     */
    public void setDefaultListAdapter(List<BaseJiXieModel.RowsBean> list) {
        mRecommandList.clear();
        mRecommandList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends a page to the end; rows already shown keep their positions.
     */
    public void setDefaultListLoadAdapter(List<BaseJiXieModel.RowsBean> list) {
        mRecommandList.addAll(list);
        notifyDataSetChanged();
    }

    public static class ViewHolder  extends RecyclerView.ViewHolder{
        private int position = 0;
        private View itemView;
        private TextView mNameView,mAdressView,mCountView,mPriceView,mTypeView,mDateView,mPrice1View;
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
        }

    }
    /**
     * Receiver of row taps; nothing happens on a tap while it is null.
     */
    private JiXieListAdapter.OnItemClickListener OnItemClickListener;
    public interface OnItemClickListener{
        void OnItemClick(View view, int Id);
    }
    public void setOnItemClickListener(JiXieListAdapter.OnItemClickListener listener){
        OnItemClickListener = listener;
    }
    @Override
    public JiXieListAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the RecyclerView does the
        // attaching.
        View view = LayoutInflater.from(mContext).inflate(R.layout.jixie_recycleview_item,parent,false);
        JiXieListAdapter.ViewHolder holder = new JiXieListAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final JiXieListAdapter.ViewHolder holder, final int position) {
        holder.mAdressView.setText(mRecommandList.get(position).getPosition());
        // Only the exact string "0.00" counts as unpriced, showing the negotiable label and hiding
        // mPrice1View; any other text is shown as the price.
        if(mRecommandList.get(position).getMechanicalprice().equalsIgnoreCase("0.00")){
            holder.mPriceView.setText("价格面议");
            holder.mPrice1View.setVisibility(View.GONE);
        }else {
            holder.mPriceView.setText(mRecommandList.get(position).getMechanicalprice());
            holder.mPrice1View.setVisibility(View.VISIBLE);
        }

        // A unit count of exactly "0" is shown as X followed by the unit suffix.
        if(mRecommandList.get(position).getMechanicalNumber().equalsIgnoreCase("0")){
            holder.mCountView.setText("数量：X台");
        }else {
            holder.mCountView.setText("数量："+mRecommandList.get(position).getMechanicalNumber()+"台");
        }
        holder.mNameView.setText(mRecommandList.get(position).getTitle());
        holder.mDateView.setText(mRecommandList.get(position).getAdd_time());
        holder.mTypeView.setText("品牌："+mRecommandList.get(position).getBrand());

        holder.itemView.setOnClickListener(this);
        // The position tag is what onClick uses to find the row, so it is rewritten on every bind
        // of a reused view.
        holder.itemView.setTag(position);

        //加载图片
        if (mRecommandList.get(position).getImg_url().equalsIgnoreCase("") ) {
            // With no URL, any load still targeting this view is cancelled so the default image is
            // not replaced by a late result.
            Glide.clear(holder.mImageView);
            holder.mImageView.setImageResource(R.mipmap.defalt_bg_image);
            holder.mImageView.setTag(R.id.image,position);
        } else {
            // The position stored under R.id.image tells whether the view last loaded for another
            // row; if so, that request is cleared first.
            Object tag = holder.mImageView.getTag(R.id.image);
            if(tag != null && ((int)tag) != position) {
                Glide.clear(holder.mImageView);
            }
            // Shows the placeholder while loading, then center-crops and applies
            // GlideRoundTransform with 5.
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
        // Taps report the row's getId(), found through the position tag on the tapped view.
        if(OnItemClickListener != null){
            //注意这里使用getTag方法获取数据
                OnItemClickListener.OnItemClick(v,mRecommandList.get((int)v.getTag()).getId());

        }
    }
}
