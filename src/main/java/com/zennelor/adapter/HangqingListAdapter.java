/*
 * Lists food-type rows in a RecyclerView as selectable entries. Each entry splits its title across
 * two text views, and rows flagged by isIsselect get the highlight colors, a pressed background
 * and a visible line. setDefaultListAdapter clears the held list and refills it, while
 * setDefaultListLoadAdapter appends to it. Both then call notifyDataSetChanged, so every holder is
 * rebound. Each bound item view carries its position as a tag, and onClick passes that position to
 * the registered OnItemClickListener.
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
import com.zennelor.model.BaseFoodType;

import java.util.List;

public class HangqingListAdapter extends RecyclerView.Adapter<HangqingListAdapter.ViewHolder> implements View.OnClickListener {


    private List<String> data;
    private boolean mIsDelect = false;
    private List<BaseFoodType.RowsBean> mRecommandList;
    /**
     * Shares its name with the interface type; inside expressions such as onClick the name
     * resolves to this field.
     */
    private OnItemClickListener OnItemClickListener;
    private String type = "";
    private Context mContext;
    private String Mechanicsgid;

    /**
     * Keeps the caller's list itself, so the later clear and addAll calls change that same list
     * object.
     */
    public HangqingListAdapter(Context context, List<BaseFoodType.RowsBean> data, String Mechanicsgid) {

        mContext = context;
        mRecommandList = data;
        this.Mechanicsgid = Mechanicsgid;

    }

    public void setHideListAdapter(boolean isShow) {
        mIsDelect = isShow;
        notifyDataSetChanged();
    }

    /**
     * Clear then addAll replaces the contents in place; the full rebind makes every item tag match
     * its new position.
     */
    public void setDefaultListAdapter(List<BaseFoodType.RowsBean> data) {
        mRecommandList.clear();
        mRecommandList.addAll(data);
        notifyDataSetChanged();

    }

    /**
     * Appends a further page after the current rows without clearing them.
     */
    public void setDefaultListLoadAdapter(List<BaseFoodType.RowsBean> data) {
        mRecommandList.addAll(data);
        notifyDataSetChanged();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private TextView mCountView;
        private TextView count1;
        private TextView line;
        private LinearLayout lay_1;

        /**
         * Looks up the four child views once per holder so binding does no further findViewById
         * calls.
         */
        public ViewHolder(View v) {
            super(v);
            itemView = v;
            mCountView = (TextView) itemView.findViewById(R.id.count);
            count1 = (TextView) itemView.findViewById(R.id.count1);
            lay_1 = (LinearLayout) itemView.findViewById(R.id.lay_1);
            line = (TextView) itemView.findViewById(R.id.line);


        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.OnItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }

    public String getType() {
        return this.type;
    }

    @Override
    public HangqingListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                             int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout params while leaving
        // the adding of the view to RecyclerView.
        View v = LayoutInflater.from(mContext).inflate(R.layout.hangqing_recycleview_item,
                parent, false);
        HangqingListAdapter.ViewHolder viewHolder = new HangqingListAdapter.ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(HangqingListAdapter.ViewHolder holder, final int position) {

        // A title "ABCD" shows "AB" in count and "CD" in count1; titles of two characters or fewer
        // go whole into count and count1 is hidden. Visibility is set in both branches because
        // holders are recycled.
        if (mRecommandList.get(position).getTitle().length() > 2) {
            holder.count1.setVisibility(View.VISIBLE);
            holder.mCountView.setText(mRecommandList.get(position).getTitle().substring(0, 2));
            holder.count1.setText(mRecommandList.get(position).getTitle().substring(2, mRecommandList.get(position).getTitle().length()));
        } else {
            holder.count1.setVisibility(View.GONE);
            holder.mCountView.setText(mRecommandList.get(position).getTitle());
        }

        holder.itemView.setOnClickListener(this);
        // Every list change made through this adapter calls notifyDataSetChanged, which rebinds
        // each holder and refreshes this position tag.
        holder.itemView.setTag(position);
        // Both branches set the colors, background and line, so a recycled holder never keeps the
        // look of its previous row.
        if (mRecommandList.get(position).isIsselect()) {

            holder.mCountView.setTextColor(mContext.getResources()
                    .getColor(R.color.tab_text));

            holder.count1.setTextColor(mContext.getResources()
                    .getColor(R.color.tab_text));

            holder.lay_1.setBackground(mContext.getResources()
                    .getDrawable(R.color.bg_list_view_pressed));
            holder.line.setVisibility(View.VISIBLE);


        } else {
            holder.mCountView.setTextColor(mContext.getResources()
                    .getColor(R.color.text_dark));

            holder.count1.setTextColor(mContext.getResources()
                    .getColor(R.color.text_dark));

            holder.line.setVisibility(View.GONE);
            holder.lay_1.setBackground(mContext.getResources()
                    .getDrawable(R.color.white));
        }

    }


    @Override
    public int getItemCount() {
        return mRecommandList.size();
    }

    @Override
    public void onClick(View view) {
        if (OnItemClickListener != null) {
            // The tag holds the position as an Integer and is unboxed by the cast.
            OnItemClickListener.OnItemClick(view, (int) view.getTag());
        }
    }

}
