/*
 * Lists PhoneListBean rows as contact cards in a RecyclerView and hands the tapped row's phone
 * string to an OnItemClickListener. onBindViewHolder fills each card from its row: name, address,
 * a project line, and a member label picked from the machine and group ids. It also shows a phone
 * number that is masked unless Mechanicsgid is "6", and an expiry date row only when
 * SysConstant.getCompany_id() is positive. Data comes through the constructor's list, which the
 * adapter edits in place: setDefaultListAdapter swaps its contents and setDefaultListLoadAdapter
 * appends, each followed by a full refresh.
 */
package com.zennelor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennelor.R;
import com.zennelor.base.SysConstant;
import com.zennelor.model.PhoneListBean;

import java.util.List;

public class PhoneListAdapter extends RecyclerView.Adapter<PhoneListAdapter.ViewHolder> implements View.OnClickListener{
    private Context mContext;
    private List<PhoneListBean.RowsBean> mRecommandList;
    private OnItemClickListener OnItemClickListener;
    private boolean mIsDelect = false;
    private List<String> data;
    private String type = "";
    private String Mechanicsgid;

    /**
     * Mechanicsgid is kept for the phone-masking choice in onBindViewHolder, where only the exact
     * string "6" turns masking off.
     */
    public PhoneListAdapter(Context context, List<PhoneListBean.RowsBean> mRecommandList,String Mechanicsgid) {
        mContext = context;
        this.mRecommandList = mRecommandList;
        this.Mechanicsgid=Mechanicsgid;
    }

    public void setHideListAdapter(boolean isDelect) {
        this.mIsDelect = isDelect;
        this.notifyDataSetChanged();
    }

    /**
     * Clears then copies, so the held list ends up matching the argument; the refresh rebinds all
     * rows and their position tags.
     */
    public void setDefaultListAdapter(List<PhoneListBean.RowsBean> mRecommandList) {

        this.mRecommandList.clear();
        this.mRecommandList.addAll(mRecommandList);
        notifyDataSetChanged();
    }
    public void setDefaultListLoadAdapter(List<PhoneListBean.RowsBean> mRecommandList) {
        this.mRecommandList.addAll(mRecommandList);
        notifyDataSetChanged();
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        OnItemClickListener = onItemClickListener;
    }
    public String getType() {
        return type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.phone_recycleview_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mAdressView.setText(mRecommandList.get(position).getAddress());
        holder.mNameView.setText(mRecommandList.get(position).getUser_name());

        holder.tv_zhuying.setText("主营："+mRecommandList.get(position).getProject());
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(position);
        // Both ids positive takes priority over either one alone. If neither is positive,
        // mPriceView is emptied, so a reused row shows no earlier row's label.
        if(mRecommandList.get(position).getMachineid()>0&&mRecommandList.get(position).getGroup_id() >0){
            holder.mPriceView.setText("高级会员");
        }else if(mRecommandList.get(position).getMachineid()>0){
            holder.mPriceView.setText("通讯录会员");
        }else if(mRecommandList.get(position).getGroup_id() >0){
            holder.mPriceView.setText("粮食会员");
        }else{
            holder.mPriceView.setText("");
        }
        // Masking keeps all but the last four characters and replaces those four with asterisks,
        // so "123456" becomes "12****". A phone of four characters or fewer is shown unchanged,
        // and so is every phone when Mechanicsgid is "6".
        if(!Mechanicsgid.equals("6")){
            if(mRecommandList.get(position).getPhone().length()>4){
                String tvMobile = mRecommandList.get(position).getPhone().substring(0, mRecommandList.get(position).getPhone().length()-4);
                holder.mCountView.setText("手机号："+tvMobile+"****");
            }
            else{
                holder.mCountView.setText("手机号："+mRecommandList.get(position).getPhone());
            }
        }else{
            holder.mCountView.setText("手机号："+mRecommandList.get(position).getPhone());
        }
        // The date row is hidden entirely when the company id is not positive. Otherwise it shows
        // the member date whenever either id is positive, since the three branches give the same
        // text, and it is blanked for rows with neither id, so a recycled card carries no old
        // date.
        if (SysConstant.getCompany_id() > 0) {
            holder.mDateView.setVisibility(View.VISIBLE);
            if(mRecommandList.get(position).getMachineid()>0&&mRecommandList.get(position).getGroup_id() >0){
                holder.mDateView.setText("到期时间：" + mRecommandList.get(position).getMemberDate());
            }else if(mRecommandList.get(position).getMachineid()>0){
                holder.mDateView.setText("到期时间：" + mRecommandList.get(position).getMemberDate());
            }else if(mRecommandList.get(position).getGroup_id() >0){
                holder.mDateView.setText("到期时间：" + mRecommandList.get(position).getMemberDate());
            }else{
                holder.mDateView.setText("");
            }
        }else{
            holder.mDateView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mRecommandList.size();
    }

    @Override
    public void onClick(View view) {
        // The tag set in onBindViewHolder maps the tapped card back to its row, and the listener
        // receives the full, unmasked phone string.
        if (OnItemClickListener != null) {
            OnItemClickListener.OnItemClick(view, mRecommandList.get((Integer) view.getTag()).getPhone());
        }
    }

    /**
     * Looks up each child view once per inflated card, so rebinding only has to set text and
     * visibility.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private TextView mNameView;
        private TextView mDateView;
        private TextView mCountView;
        private TextView mAdressView;
        private TextView mPriceView;
        private TextView tv_zhuying;

        public ViewHolder(View v) {
            super(v);
            itemView = v;
            mNameView = (TextView) itemView.findViewById(R.id.name);
            mCountView = (TextView) itemView.findViewById(R.id.count);
            mAdressView = (TextView) itemView.findViewById(R.id.adress);
            mPriceView = (TextView) itemView.findViewById(R.id.price);
            tv_zhuying = (TextView) itemView.findViewById(R.id.tv_zhuying);
            mDateView = (TextView) itemView.findViewById(R.id.date);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, String phone);
    }
}
