/*
 * Feeds a RecyclerView with message rows of type BaseMessage.RowsBean, each inflated from the
 * message_item layout with a title, a post time and a marker image. The adapter works on the very
 * list object passed to its constructor, so its setters change the caller's list as well: one
 * replaces the contents and the other appends. Each bound row stores its position as a view tag,
 * and one shared click handler maps that tag back to the row's id for the registered listener.
 */
package com.zennelor.activity.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennelor.R;
import com.zennelor.model.BaseMessage;

import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.ViewHolder> implements View.OnClickListener{
    private Context mContext;
    private List<String> data;
    private boolean mFlag = false;

    private List<BaseMessage.RowsBean> mRecommandList;

    /**
     * Stores the reference itself, so later clear and addAll calls act on the caller's list object
     * too.
     */
    public MessageListAdapter(Context mContext, List<BaseMessage.RowsBean> RecommandList) {
        this.mContext = mContext;
        this.mRecommandList = RecommandList;
    }

    /**
     * Replaces every row by clearing and then adding the new items, and redraws the whole list; an
     * empty argument leaves the list empty.
     */
    public void setMessageListAdapter(List<BaseMessage.RowsBean> list) {
        mRecommandList.clear();
        this.mRecommandList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends without clearing: for example, 10 shown rows plus 5 new ones give 15.
     */
    public void setDefaultListLoadAdapter(List<BaseMessage.RowsBean> list) {
        this.mRecommandList.addAll(list);
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private TextView mTitleView;
        private TextView mTimeView;
        private ImageView mImageView;
        public ViewHolder(View v) {
            super(v);
            itemView = v;
            mImageView=(ImageView)itemView.findViewById(R.id.msg);
            mTitleView=(TextView)itemView.findViewById(R.id.message);
            mTimeView=(TextView)itemView.findViewById(R.id.time);

        }
    }


    public interface OnItemClickListener {
        void OnItemClick(View view, int id);
    }

    private OnItemClickListener OnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.OnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.message_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mTitleView.setText(mRecommandList.get(position).getTitle());
        // Swaps every T for a space, so a date-time written with a T between the date and the time
        // is shown with a space. A null post_time throws here.
        holder.mTimeView.setText(mRecommandList.get(position).getPost_time().replace("T"," "));
        // The marker is shown only when is_read is 0 and is hidden for any other value. Both
        // branches set visibility because a recycled view keeps whatever visibility it had for its
        // previous row.
        if(mRecommandList.get(position).getIs_read()==0){
            holder.mImageView.setVisibility(View.VISIBLE);
        }else{
            holder.mImageView.setVisibility(View.GONE);
        }
        // The adapter itself handles clicks for all rows; the tag records the position at bind
        // time so that onClick can index the list.
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mRecommandList.size();
    }

    @Override
    public void onClick(View view) {
        // Clicks do nothing until a listener has been set.
        if (OnItemClickListener != null) {
            // Reports the row's id, not its adapter position.
            OnItemClickListener.OnItemClick(view, mRecommandList.get((int) view.getTag()).getId());
        }
    }
}
