/*
 * Shows BaseMarketDetail.OtherRelatedBean entries as title and date rows of the
 * zixun_recycleview_item layout, with a numbered badge on the first five positions. The list
 * passed in is kept by reference; the set methods clear or extend it and then ask the RecyclerView
 * to rebind. Each bind registers this adapter as the row's click listener and tags the row with
 * its position. onClick turns that tag back into the position and the entry's getIdX value for the
 * registered OnItemClickListener.
 */
package com.zennelor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennelor.R;
import com.zennelor.model.BaseMarketDetail;

import java.util.List;

public class ZiXunListAdapter1 extends RecyclerView.Adapter<ZiXunListAdapter1.ViewHolder> implements View.OnClickListener {
    private boolean mIsDelect = false;
    private Context mContext;
    /**
     * The caller's list itself, so clear and addAll in the set methods show up in it too.
     */
    private List<BaseMarketDetail.OtherRelatedBean> mRecommandList;

    @Override
    public void onClick(View v) {
        // Without a listener the click is ignored. The listener gets the tag itself as the
        // position, and the same position indexes the list to fetch getIdX, e.g. tag 2 passes 2
        // and the third entry's id.
        if (OnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            OnItemClickListener.OnItemClick(v, (Integer) v.getTag(), mRecommandList.get((Integer) v.getTag()).getIdX());
        }
    }

    /**
     * 内部类，就是绑定我们的数据
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private TextView mDateView;
        private TextView date;
        private TextView mNameView;
        private TextView type;
        private LinearLayout lay_dianji;


        /**
         * Child views are found once per inflated row; mDateView is not looked up, and the date
         * goes to the date field.
         */
        public ViewHolder(View v) {
            super(v);
            itemView = v;
            date = (TextView) itemView.findViewById(R.id.date);
            mNameView = (TextView) itemView.findViewById(R.id.name);
            type = (TextView) itemView.findViewById(R.id.type);
            lay_dianji = (LinearLayout) itemView.findViewById(R.id.lay_dianji);
        }

    }

    private List<String> data;

    /**
     * 构造函数
     *
     * @param context
     * @param RecommandList
     */
    public ZiXunListAdapter1(Context context, List<BaseMarketDetail.OtherRelatedBean> RecommandList) {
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
    public void setDefaultListAdapter(List<BaseMarketDetail.OtherRelatedBean> RecommandList) {
        // Clears before adding, so passing this adapter's own list leaves it empty.
        this.mRecommandList.clear();
        this.mRecommandList.addAll(RecommandList);
        notifyDataSetChanged();
    }

    //追加数据
    public void setDefaultListLoadAdapter(List<BaseMarketDetail.OtherRelatedBean> RecommandList) {
        // Appends to the existing rows; only positions 0 to 4 get a badge however many are added.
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
        // The parent supplies layout params while attachToRoot false leaves adding the row to
        // RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.zixun_recycleview_item, viewGroup, false);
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
        //为视图设置点击监听器
        viewHolder.itemView.setOnClickListener(this);
        //保存位置，供onClick中getTag使用
        viewHolder.itemView.setTag(position);

        // Titles and dates come from the X-suffixed getters of the entry at this position.
        viewHolder.mNameView.setText(mRecommandList.get(position).getTitleX());
        viewHolder.date.setText(mRecommandList.get(position).getAdd_timeX());

        // Only positions 0 to 4 are given a badge here, and the text is position + 1, e.g.
        // position 0 shows "1". Backgrounds are corner1 for 1, corner2 for 2 and 3, and corner3
        // for 4 and 5. Later positions hide it.
        if (position == 0) {
            viewHolder.type.setText("1");
            viewHolder.type.setVisibility(View.VISIBLE);
            viewHolder.type.setBackground(mContext.getResources().getDrawable(R.drawable.orange_corner1));
        } else if (position == 1) {
            viewHolder.type.setText("2");
            viewHolder.type.setVisibility(View.VISIBLE);
            // Positions 1 and 2 share orange_corner2, and 3 and 4 share orange_corner3.
            viewHolder.type.setBackground(mContext.getResources().getDrawable(R.drawable.orange_corner2));
        } else if (position == 2) {
            viewHolder.type.setText("3");
            viewHolder.type.setVisibility(View.VISIBLE);
            viewHolder.type.setBackground(mContext.getResources().getDrawable(R.drawable.orange_corner2));
        } else if (position == 3) {
            viewHolder.type.setText("4");
            viewHolder.type.setVisibility(View.VISIBLE);
            viewHolder.type.setBackground(mContext.getResources().getDrawable(R.drawable.orange_corner3));
        } else if (position == 4) {
            viewHolder.type.setText("5");
            viewHolder.type.setVisibility(View.VISIBLE);
            viewHolder.type.setBackground(mContext.getResources().getDrawable(R.drawable.orange_corner3));
        } else {
            // Rows are recycled, so the badge must be hidden here or a row moved from position 1
            // to 8 would still show "2".
            viewHolder.type.setVisibility(View.GONE);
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
        void OnItemClick(View view, int position, int id);
    }

    //传入监听事件
    public void setOnItemClickListener(OnItemClickListener OnItemClickListener) {
        // Only one listener is held; a new call replaces it and null stops click callbacks.
        this.OnItemClickListener = OnItemClickListener;

    }
}
