/*
 * Feeds a grid of selectable text cells from a list of food-type rows, optionally preceded by one
 * fixed first label. The isEmptyView flag is set once in the constructor. When it is on, every row
 * moves one cell to the right, so getCount, getItem and getView all offset the position by one.
 * setClassfiy stores the name to highlight and redraws the grid, and getView compares each cell's
 * shown text against that name. Each cell view is inflated once and then reused through an
 * ItemViewTag holder kept in the view's tag.
 */
package com.zennelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennelor.R;
import com.zennelor.model.BaseFoodType;

import java.util.ArrayList;
import java.util.List;

public class GridAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The constructor replaces this with the caller's own list reference, so later changes the
     * caller makes to it appear on the next redraw.
     */
    private List<BaseFoodType.RowsBean> mNameList = new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * Name of the highlighted cell, matched case-insensitively against each cell's displayed text,
     * so the fixed label can be highlighted too.
     */
    private String currentName = "";
    private boolean isEmptyView = false;

    public GridAdapter(Context context, List<BaseFoodType.RowsBean> data, boolean isEmptyView) {
        mNameList = data;
        mContext = context;
        this.isEmptyView = isEmptyView;
        mInflater = LayoutInflater.from(mContext);
    }

    //为了适配不同的item类型，我们将每个item对应子view的属性都定义整个类中
    class ItemViewTag {
        private TextView itemView;// item布局

    }

    public void setClassfiy(String name) {
        this.currentName = name;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With the label, three rows give four cells; without it, three.
        return isEmptyView ? mNameList.size() + 1 : mNameList.size();
    }

    @Override
    public Object getItem(int position) {
        // The fixed label has no row; the cells after it show row position - 1.
        return isEmptyView ? (position == 0 ? null : mNameList.get(position - 1)) : mNameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewTag viewTag;
        // Only a fresh view gets a new holder; a recycled view brings its holder back through
        // getTag, so the findViewById lookups run once per view.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.popwindow_select_item,
                    null);
            // construct an item tag
            viewTag = new ItemViewTag();
            viewTag.itemView = (TextView) convertView.findViewById((R.id.name));
            convertView.setTag(viewTag);
        } else
            viewTag = (ItemViewTag) convertView.getTag();
        if (isEmptyView) {
            if (position == 0) {
                viewTag.itemView.setText("全部分类");
            } else {
                String name = mNameList.get(position - 1).getTitle();
                viewTag.itemView.setText(name);
            }

            // The comparison reads back the text just set, so label and rows are matched the same
            // way; the label variant uses the thin_ drawables and the plain variant uses thin1_.
            if (viewTag.itemView.getText().toString().equalsIgnoreCase(currentName)) {
                viewTag.itemView.setBackgroundResource(R.drawable.thin_orange_corner);
            } else {
                viewTag.itemView.setBackgroundResource(R.drawable.thin_gray_corner);
            }
        } else {
            String name = mNameList.get(position).getTitle();
            viewTag.itemView.setText(name);

            if (viewTag.itemView.getText().toString().equalsIgnoreCase(currentName)) {
                viewTag.itemView.setBackgroundResource(R.drawable.thin1_orange_corner);
            } else {
                viewTag.itemView.setBackgroundResource(R.drawable.thin1_gray_corner);
            }
        }


        return convertView;
    }

}
