/*
 * Shows BaseJiXieDetailChild.OtherRelatedBean records as RecyclerView rows from
 * jixie_recycleview_item, with position text, price, unit count, title, date, a brand label and a
 * Glide picture. The constructor's list is held directly, and the two setters change it in place
 * before a full notifyDataSetChanged. Binding tags each item view with its position. The adapter,
 * as the click listener of every row, uses that tag to find the record and report its id to the
 * OnItemClickListener.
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
import com.zennelor.model.BaseJiXieDetailChild;
import com.zennelor.view.ImageLoad.GlideRoundTransform;

import java.util.List;

public class DetailJiXieListAdapter extends  RecyclerView.Adapter<DetailJiXieListAdapter.ViewHolder>
					implements View.OnClickListener{
    /**
     * Not a copy: the setters' clear and addAll act on the list the caller passed in.
     */
    private List<BaseJiXieDetailChild.OtherRelatedBean> mRecommandList;
    private Context mContext;
    private OnItemClickListener  OnItemClickListener;

    public DetailJiXieListAdapter(Context context, List<BaseJiXieDetailChild.OtherRelatedBean> list) {
        mContext = context;
        mRecommandList = list;
    }


    /**
     * Empties, then appends. Passing the adapter's own list leaves it empty.
     */
    public void setDefaultListAdapter(List<BaseJiXieDetailChild.OtherRelatedBean> list) {
        mRecommandList.clear();
        mRecommandList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends a page, e.g. 6 rows plus 6 gives 12, then rebinds all rows.
     */
    public void setDefaultListLoadAdapter(List<BaseJiXieDetailChild.OtherRelatedBean> list) {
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.jixie_recycleview_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The record's getPosition text fills the address view; it is unrelated to the adapter
        // position.
        holder.mAdressView.setText(mRecommandList.get(position).getPosition());
        // The price must be non-null. Exactly "0.00" shows 价格面议 (price negotiable) and hides
        // price1, and anything else is printed with price1 visible. Setting visibility on both
        // paths resets reused holders.
        if (mRecommandList.get(position).getMechanicalprice().equalsIgnoreCase("0.00")) {
            holder.mPriceView.setText("价格面议");
            holder.mPrice1View.setVisibility(View.GONE);
        }else {
            holder.mPriceView.setText(mRecommandList.get(position).getMechanicalprice());
            holder.mPrice1View.setVisibility(View.VISIBLE);
        }
        // This test is for exactly "0", not "0.00": "0" shows 数量：X台, "3" shows 数量：3台, and "0.00"
        // would print as 数量：0.00台.
        if (mRecommandList.get(position).getMechanicalNumber().equalsIgnoreCase("0")) {
            holder.mCountView.setText("数量：X台");
        }else {
            holder.mCountView.setText("数量：" + mRecommandList.get(position).getMechanicalNumber() + "台");
        }
        holder.mNameView.setText(mRecommandList.get(position).getTitle());
        holder.mDateView.setText(mRecommandList.get(position).getAdd_time());
        // The type view here always carries 品牌 plus the brand text, with no background change.
        holder.mTypeView.setText("品牌" + mRecommandList.get(position).getBrand());

        // All rows share this one listener, so the tag set next must be updated on every bind to
        // keep clicks pointing at the current record.
        holder.itemView.setOnClickListener(this);
        // 为prant设置标记
        holder.itemView.setTag(position);
        // With an empty URL, any pending Glide load is cleared first so it cannot later replace
        // the fallback picture.
        if (mRecommandList.get(position).getImg_url().equalsIgnoreCase("")) {
            Glide.clear(holder.mImageView);
            holder.mImageView.setImageResource(R.mipmap.defalt_bg_image);
            holder.mImageView.setTag(R.id.image, position);
        } else {
            // Clears the earlier request only when this ImageView last showed a different
            // position, e.g. tag 1 while binding 7.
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
     * Child views are found once per inflated layout. A missing id leaves its field null and makes
     * the bind throw.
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
        // The tag is read back as the Integer position from the last bind, and a click is ignored
        // until a listener is registered.
        if (OnItemClickListener != null) {
            OnItemClickListener.OnItemClick(view, mRecommandList.get((Integer)view.getTag()).getId());
        }
    }
}
