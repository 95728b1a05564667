package com.zennelor.adapter.TwoAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennelor.R;
import com.zennelor.model.BaseOperationhelp;

import java.util.ArrayList;
import java.util.List;

/**
 * Sectioned list: each section (a help category) shows its name as a header, followed by the
 * titles of its articles. Tapping an article reports its section index and its index in that
 * section.
 */
public class HotelEntityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int section, int position);
    }

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private Context mContext;
    private List<BaseOperationhelp.RowsBean> mList;
    private OnItemClickListener onItemClickListener;
    /** For each adapter position: {section, index in section}; index -1 is the section header. */
    private final List<int[]> positions = new ArrayList<>();

    public HotelEntityAdapter(Context context, List<BaseOperationhelp.RowsBean> list) {
        this.mContext = context;
        this.mList = list;
        buildPositions();
    }

    public void setData(List<BaseOperationhelp.RowsBean> list) {
        this.mList = list;
        buildPositions();
        notifyDataSetChanged();
    }

    public void setOnItemClick(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private void buildPositions() {
        positions.clear();
        if (mList == null) {
            return;
        }
        for (int s = 0; s < mList.size(); s++) {
            positions.add(new int[]{s, -1});
            int count = mList.get(s).getArticles() == null ? 0 : mList.get(s).getArticles().size();
            for (int p = 0; p < count; p++) {
                positions.add(new int[]{s, p});
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return positions.get(position)[1] < 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return positions.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.hotel_entity_section, parent, false);
            return new HeaderHolder(view);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.hotel_entity_item, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int section = positions.get(position)[0];
        final int index = positions.get(position)[1];
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).title.setText(mList.get(section).getTitle());
        } else {
            ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.title.setText(mList.get(section).getArticles().get(index).getTitle());
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(section, index);
                    }
                }
            });
        }
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        TextView title;

        HeaderHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.hotel_section_title);
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        TextView title;

        ItemHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.hotel_item_title);
        }
    }
}
