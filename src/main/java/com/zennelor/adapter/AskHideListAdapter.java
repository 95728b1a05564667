/*
 * Binds BaseRecommand.RowsBean rows into a list with an optional edit row and optional checkboxes,
 * and collects the ids of the checked rows. isCheck keeps one slot per row: 0 when unchecked, the
 * row's id when checked. It is refilled with zeros whenever the data list is replaced or extended,
 * so any check marks are lost then. setHideListAdapter(boolean) shows or hides the boxes, and
 * hiding them clears the slot of each row as it is rebound. getIsCheck joins the checked slots
 * into a comma-separated string, and a row tap reports the row's id or aid depending on the mode
 * fixed at construction.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennelor.R;
import com.zennelor.activity.Publish.PublishInfoActivity;
import com.zennelor.model.BaseRecommand;

import java.util.List;

public class AskHideListAdapter extends RecyclerView.Adapter<AskHideListAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<BaseRecommand.RowsBean> mRecommandList;
    private OnItemClickListener OnItemClickListener;
    /**
     * Read on every bind: true shows each row's checkbox, while false hides it and zeroes that
     * row's slot in isCheck.
     */
    private boolean mIsDelect = false;
    /**
     * Set once by the constructor. True shows the edit row and makes a tap report getId; false
     * hides the edit row and makes a tap report getAid.
     */
    private boolean isHideOrPublish = false;
    /**
     * Indexed like mRecommandList. Each slot is 0 or the id of a checked row, and its length is
     * the list size at the last reallocation.
     */
    private int[] isCheck;

    public AskHideListAdapter(Context mContext, List<BaseRecommand.RowsBean> recommandList, boolean isHideOrPublish) {
        this.mContext = mContext;
        this.isHideOrPublish = isHideOrPublish;
        this.mRecommandList = recommandList;
        // The list is kept by reference, so the later clear and addAll calls change the caller's
        // list object too.
        isCheck = new int[mRecommandList.size()];
    }

    public void setHideListAdapter(boolean mIsDelect) {
        this.mIsDelect = mIsDelect;
        notifyDataSetChanged();
    }

    /**
     * Appends a page of rows. The new zero-filled isCheck drops every check mark made so far,
     * including marks on rows already shown.
     */
    public void setHideListLoadAdapter(List<BaseRecommand.RowsBean> recommandList) {
        this.mRecommandList.addAll(recommandList);
        isCheck = new int[mRecommandList.size()];
        notifyDataSetChanged();
    }

    /**
     * Swaps the content in place on the same list object, then resets every check slot to
     * unchecked.
     */
    public void setHideListAdapter(List<BaseRecommand.RowsBean> recommandList) {
        this.mRecommandList.clear();
        this.mRecommandList.addAll(recommandList);
        isCheck = new int[mRecommandList.size()];
        notifyDataSetChanged();
    }

    /**
     * 返回选中条目的 id，以逗号分隔
     */
    public String getIsCheck() {
        // Scans the slots in order and skips both 0 and -1. For example, slots {0, 12, 0, 7} give
        // "12,7", and with no checked row the result is an empty string.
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

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.OnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ask_hide_recycleview_item, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (isHideOrPublish) {
            holder.mEditLayourView.setVisibility(View.VISIBLE);
        } else {
            holder.mEditLayourView.setVisibility(View.GONE);
        }
        holder.mAdressView.setText(mRecommandList.get(position).getPlaceOrigin());
        // A unit price string equal to "0.00", compared ignoring case, shows a price-on-request
        // label and hides the second price view; any other string is shown as given.
        if (mRecommandList.get(position).getUnitPrice().equalsIgnoreCase("0.00")) {
            holder.mPriceView.setText("价格面议");
            holder.mPrice1View.setVisibility(View.GONE);
        } else {
            holder.mPriceView.setText(mRecommandList.get(position).getUnitPrice());
            holder.mPrice1View.setVisibility(View.VISIBLE);
        }
        // Likewise, a quantity of "0.00" shows a placeholder count in tons instead of the number.
        if (mRecommandList.get(position).getNumber().equalsIgnoreCase("0.00")) {
            holder.mCountView.setText("数量：X吨");
        } else {
            holder.mCountView.setText("数量：" + mRecommandList.get(position).getNumber() + "吨");
        }
        holder.mNameView.setText(mRecommandList.get(position).getTitle());
        holder.mDateView.setText(mRecommandList.get(position).getAdd_time());
        // A publishing type of "1" gets the sale label on an orange background; any other value
        // gets the purchase label on blue.
        if (mRecommandList.get(position).getPublishingType().equalsIgnoreCase("1")) {
            holder.mTypeView.setText("出售");
            holder.mTypeView.setBackgroundResource(R.drawable.orange_corner);
        } else {
            holder.mTypeView.setText("求购");
            holder.mTypeView.setBackgroundResource(R.drawable.blue_corner);
        }
        // The listener left from the previous bind is dropped first, so setting the box below
        // writes into no other row's slot. Hiding the boxes sets this row's slot back to 0.
        holder.mIsdelectView.setOnCheckedChangeListener(null);
        if (mIsDelect) {
            holder.mIsdelectView.setVisibility(View.VISIBLE);
        } else {
            holder.mIsdelectView.setVisibility(View.GONE);
            isCheck[position] = 0;
        }
        // The box state is read from this row's slot, so a recycled holder does not keep the last
        // row's state; no listener is attached yet, so this writes nothing back.
        holder.mIsdelectView.setChecked(isCheck[position] != 0);

        holder.itemView.setOnClickListener(this);
        // The bind-time position is stored as the tag, so the single adapter-wide onClick can look
        // the row up.
        holder.itemView.setTag(position);
        holder.mEditView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens PublishInfoActivity with the row id as the string extra "aid" and a type
                // code chosen from the publishing type.
                Intent intent = new Intent(mContext, PublishInfoActivity.class);
                intent.putExtra("aid", "" + mRecommandList.get(position).getId());
                if (mRecommandList.get(position).getPublishingType().equalsIgnoreCase("1")) {//出售 13  求购 14
                    intent.putExtra("type", "13");
                } else {
                    intent.putExtra("type", "14");
                }
                mContext.startActivity(intent);
            }
        });
        holder.mIsdelectView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Checking stores the row's id in its slot, so a row whose id is 0 reads as
                    // unchecked; unchecking writes 0.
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

    /**
     * Looks up the row's subviews by id once per inflated view, so binding does no lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private TextView mTypeView;
        private TextView mNameView;
        private TextView mCountView;
        private TextView mAdressView;
        private TextView mPriceView;
        private TextView mPrice1View;
        private TextView mDateView;
        private TextView mEditView;
        private LinearLayout mEditLayourView;
        private CheckBox mIsdelectView;

        public ViewHolder(View v) {
            super(v);
            itemView = v;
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
     * Receives the tapped row view and the integer id chosen by the adapter's mode.
     */
    public interface OnItemClickListener {
        void OnItemClick(View view, int id);
    }
}
