/*
 * Shows location entries of any LocationBaseModel subtype as a grid of text cells, and always
 * places one fixed first cell ahead of the entries. Every position is shifted by one: getCount
 * adds one, and getItem, getView and onClick subtract one to reach the list. The first cell maps
 * to null. setClassfiy stores the name to highlight, and getView compares it with each cell's
 * shown text. The adapter itself is the click listener for every cell. onClick reads an
 * ItemViewTag from the clicked view's tag and forwards the entry and grid position to the
 * registered OnItemClickListen.
 */
package com.zennelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennelor.R;
import com.zennelor.view.addressselector.model.LocationBaseModel;

import java.util.ArrayList;
import java.util.List;

public class GridAdressAdapter<T extends LocationBaseModel> extends BaseAdapter implements View.OnClickListener {
    private List<T> mNameList = new ArrayList<>();
    private LayoutInflater mInflater;
    private String currentName = "";
    private Context mContext;
    /**
     * Left null until setOnItemClickListen is called; onClick does nothing while it is null.
     */
    private OnItemClickListen mOnItemClickListen;

    public void setOnItemClickListen(OnItemClickListen onItemClickListen) {
        mOnItemClickListen = onItemClickListen;
    }

    /**
     * Swaps in a new list reference and redraws; the fixed first cell stays in place.
     */
    public void setGridAdressAdapter(List<T> data) {
        mNameList = data;
        notifyDataSetChanged();
    }

    public GridAdressAdapter(Context context, List<T> data) {
        mNameList = data;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    //为了适配不同的item类型，我们将每个item对应子view的属性都定义整个类中
    class ItemViewTag {
        private TextView itemView;// 地区名称
        private LinearLayout layoutView;
        private int positon;
    }

    public void setClassfiy(String name) {
        this.currentName = name;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Always one more than the list, so an empty list still shows the single fixed cell.
        return mNameList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The fixed cell has no entry; the cells after it show entry position - 1.
        return position == 0 ? null : mNameList.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnItemClickListen<T> {
        void OnItemClick(T obj, int position);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewTag viewTag;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.popwindow_select_item,
                    null);
            // construct an item tag
            viewTag = new ItemViewTag();
            viewTag.itemView = (TextView) convertView.findViewById((R.id.name));
            viewTag.layoutView = (LinearLayout) convertView.findViewById((R.id.layout));
            convertView.setTag(viewTag);
        } else
            viewTag = (ItemViewTag) convertView.getTag();
        // Set on every bind because a recycled view can move to another position; onClick reads
        // this value back.
        viewTag.positon = position;

        if (position == 0) {
            viewTag.itemView.setText("不限");
        } else {
            // Grid position 3 shows list entry 2, since cell 0 is the fixed one.
            LocationBaseModel location = mNameList.get(position - 1);
            viewTag.itemView.setText(location.name);
        }
        String cellName = viewTag.itemView.getText().toString();
        // Highlight follows the displayed text, so the fixed cell is orange when currentName
        // equals its label.
        if (cellName.equalsIgnoreCase(currentName)) {
            viewTag.itemView.setBackgroundResource(R.drawable.thin_orange_corner);
        } else {
            viewTag.itemView.setBackgroundResource(R.drawable.thin_gray_corner);
        }
        // One shared listener for all cells; a cell is told apart only by the position stored in
        // its holder.
        viewTag.layoutView.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListen != null) {
            ItemViewTag tag = (ItemViewTag) view.getTag();
            // Converts the grid position to a list index by subtracting one (the fixed cell passes
            // null), and passes the grid position on unchanged.
            mOnItemClickListen.OnItemClick(tag.positon == 0 ? null : mNameList.get(tag.positon - 1), tag.positon);
        }
    }

}
