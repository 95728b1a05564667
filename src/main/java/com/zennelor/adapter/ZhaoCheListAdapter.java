/*
 * Shows ZhaoCheBean.RowsBean entries as rows of the zhaoche_recycleview_item layout in a
 * RecyclerView. The caller's list is held by reference; setDefaultListAdapter replaces its
 * contents, setDefaultListLoadAdapter appends to it, and both then ask the RecyclerView to rebind.
 * onCreateViewHolder inflates a row and caches its views, and onBindViewHolder fills them from the
 * entry at that position, loads its image through Glide and tags the row with its position. The
 * adapter is each row's click listener, and onClick uses that tag to find the entry whose id and
 * data go to the registered OnItemClickListener.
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
import com.zennelor.model.ZhaoCheBean;
import com.zennelor.view.ImageLoad.GlideRoundTransform;

import java.util.List;

public class ZhaoCheListAdapter extends RecyclerView.Adapter<ZhaoCheListAdapter.ViewHolder> implements View.OnClickListener {
    private boolean mIsDelect = false;
    private Context mContext;
    private String type = "";
    /**
     * The same list object the constructor received; nothing here copies it, so the caller sees
     * every clear and addAll.
     */
    private List<ZhaoCheBean.RowsBean> mRecommandList;

    @Override
    public void onClick(View v) {
        // Clicks do nothing until a listener is set. The Integer tag was stored by
        // onBindViewHolder and is used as the index for both the id and the entry passed on.
        if (OnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            OnItemClickListener.OnItemClick(v, mRecommandList.get((Integer) v.getTag()).getId(), mRecommandList.get((Integer) v.getTag()));
        }
    }

    /**
     * 内部类，就是绑定我们的数据
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private ImageView mImageView;
        private TextView mNameView;
        private TextView mCountView;
        private TextView mAdressView;
        private TextView mPriceView;
        private TextView mPrice1View;
        private TextView mDateView;
        private LinearLayout mImageLayout;

        /**
         * Child views are found once when the row is inflated and reused on every later bind of
         * this holder.
         */
        public ViewHolder(View v) {
            super(v);
            itemView = v;
            mImageView = (ImageView) itemView.findViewById(R.id.image);
            mNameView = (TextView) itemView.findViewById(R.id.name);
            mCountView = (TextView) itemView.findViewById(R.id.count);
            mAdressView = (TextView) itemView.findViewById(R.id.adress);
            mPriceView = (TextView) itemView.findViewById(R.id.price);
            mPrice1View = (TextView) itemView.findViewById(R.id.price1);
            mDateView = (TextView) itemView.findViewById(R.id.date);
            mImageLayout = (LinearLayout) itemView.findViewById(R.id.image_bg);
        }

    }

    private List<String> data;

    /**
     * 构造函数
     *
     * @param context
     * @param RecommandList
     */
    public ZhaoCheListAdapter(Context context, List<ZhaoCheBean.RowsBean> RecommandList) {
        this.mContext = context;
        this.mRecommandList = RecommandList;
    }

    /**
     * 是否隐藏
     *
     * @param isHide
     */
    public void setHideListAdapter(boolean isHide) {
        mIsDelect = isHide;
        notifyDataSetChanged();
    }

    //初始化数据
    public void setDefaultListAdapter(List<ZhaoCheBean.RowsBean> RecommandList) {
        // Contents are cleared first and then refilled, so handing in this adapter's own list
        // would leave nothing to add.
        this.mRecommandList.clear();
        this.mRecommandList.addAll(RecommandList);
        notifyDataSetChanged();
    }

    //追加数据
    public void setDefaultListLoadAdapter(List<ZhaoCheBean.RowsBean> RecommandList) {
        // Adds after the existing rows, e.g. 15 entries plus 5 gives 20 rows on the next bind.
        this.mRecommandList.addAll(RecommandList);
        notifyDataSetChanged();
    }

    /**
     * 创建View，被LayoutManager所调用
     *
     * @param viewGroup
     * @param viewType
     * @return
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false: the row takes the parent's layout params, and RecyclerView adds
        // it to the parent itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.zhaoche_recycleview_item, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * 数据的绑定显示
     *
     * @param viewHolder
     * @param position
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        viewHolder.mAdressView.setText(mRecommandList.get(position).getOrigin());
        // Exactly "0.00" (case ignored) selects the no-price text; any other string, such as "0",
        // is shown as the price. A null price would throw here.
        if (mRecommandList.get(position).getVehicleprice().equalsIgnoreCase("0.00")) {
            viewHolder.mPriceView.setText("价格面议");
            // Visibility is set in both branches because a recycled row would otherwise keep the
            // previous entry's setting.
            viewHolder.mPrice1View.setVisibility(View.GONE);
        } else {
            viewHolder.mPriceView.setText(mRecommandList.get(position).getVehicleprice());
            viewHolder.mPrice1View.setVisibility(View.VISIBLE);
        }
        viewHolder.mCountView.setText("车型：" + mRecommandList.get(position).getCategory_Name());
        viewHolder.mNameView.setText(mRecommandList.get(position).getTitle());
        viewHolder.mDateView.setText(mRecommandList.get(position).getAdd_time());
        //为视图设置点击监听器
        viewHolder.itemView.setOnClickListener(ZhaoCheListAdapter.this);
        //保存位置，供onClick中getTag使用
        viewHolder.itemView.setTag(position);
        // For an empty URL, any Glide request still running for this view is cleared before the
        // default image is set, so it cannot replace it later.
        if (mRecommandList.get(position).getImg_url().equalsIgnoreCase("")) {
            Glide.clear(viewHolder.mImageView);
            viewHolder.mImageView.setImageResource(R.mipmap.defalt_bg_image);
            viewHolder.mImageView.setTag(R.id.image, position);
        } else {
            Object tag = viewHolder.mImageView.getTag(R.id.image);
            // A tag from a different position, e.g. 3 when binding 12, means the view was
            // recycled, so its old request is cleared; no tag means it was never bound.
            if (tag != null && (int) tag != position) {
                Glide.clear(viewHolder.mImageView);
            }
            Glide.with(mContext).
                    load(mRecommandList.get(position).getImg_url())
                    .placeholder(R.mipmap.defalt_bg)
                    .centerCrop()
                    .transform(new GlideRoundTransform(mContext, 5))
                    .into(viewHolder.mImageView);
            // The position is stored under R.id.image so the next bind can compare it.
            viewHolder.mImageView.setTag(R.id.image, position);

        }
    }

    @Override
    public int getItemCount() {
        return mRecommandList.size();
    }

    //监听器的引用
    private OnItemClickListener OnItemClickListener;

    public interface OnItemClickListener {
        //点击事件的回调
        void OnItemClick(View view, int id, ZhaoCheBean.RowsBean data);
    }

    //传入监听事件
    public void setOnItemClickListener(ZhaoCheListAdapter.OnItemClickListener OnItemClickListener) {
        // Holds a single listener; calling again replaces it and passing null stops click
        // callbacks.
        this.OnItemClickListener = OnItemClickListener;

    }

    public String getType() {
        return type;
    }
}
