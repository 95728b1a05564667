/*
 * Backs an image-picking grid: one cell per image path or URL string, followed by a trailing cell
 * that shows an add placeholder. getView picks the cell type by comparing the position with the
 * list size. Image cells load through Glide with rounded corners and show a delete button. The
 * delete button's tag holds the cell position, and onClick hands that position to the registered
 * onClickImageListener. setImageAdapter swaps the list and redraws, which moves the add cell to
 * the new end.
 */
package com.zennelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.zennelor.R;
import com.zennelor.view.ImageLoad.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    private List<String> mImageList = new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * Receives the position of the image whose delete button was pressed; onClick skips the call
     * while this is null.
     */
    private onClickImageListener mOnClickImageListener;

    public void setOnClickImageListener(onClickImageListener onClickImageListener) {
        mOnClickImageListener = onClickImageListener;
    }

    public void setImageAdapter(List<String> data) {
        mImageList = data;
        notifyDataSetChanged();
    }


    public interface onClickImageListener {
        void onClickImage(int positon);
    }

    public GridImageAdapter(Context context, List<String> data) {
        mImageList = data;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    //为了适配不同的item类型，我们将每个item对应子view的属性都定义整个类中
    class ItemViewTag {
        private ImageView itemView;// 图片
        private ImageView itemDelectView;// 删除按钮
    }

    @Override
    public int getCount() {
        // Both branches equal size + 1: an empty list gives the single add cell, three images give
        // four cells.
        return mImageList.size() > 0 ? mImageList.size() + 1 : 1;
    }

    @Override
    public Object getItem(int position) {
        // Image cells run from 0 to size - 1; the add cell at position size has no list entry.
        return mImageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewTag viewTag;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.image_item,
                    null);
            // construct an item tag
            viewTag = new ItemViewTag();
            viewTag.itemView = (ImageView) convertView.findViewById((R.id.image));
            viewTag.itemDelectView = (ImageView) convertView.findViewById((R.id.delect));
            convertView.setTag(viewTag);
        } else {
            viewTag = (ItemViewTag) convertView.getTag();
        }

        // The trailing add cell hides the delete button and draws the add_defult placeholder.
        if (position == mImageList.size()) {
            viewTag.itemDelectView.setVisibility(View.GONE);
            Glide.with(mContext).load("")
                    .placeholder(R.mipmap.add_defult)
                    .transform(new GlideRoundTransform(mContext, 5)).into(viewTag.itemView);
        } else {
            // The "http" substring test routes remote addresses to a loader with a default
            // placeholder; other strings load at high priority without one.
            if (mImageList.get(position).contains("http")) {
                viewTag.itemDelectView.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(mImageList.get(position))
                        .placeholder(R.mipmap.defalt_bg_image)
                        .transform(new GlideRoundTransform(mContext, 5)).into(viewTag.itemView);
            } else {
                viewTag.itemDelectView.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(mImageList.get(position))
                        .priority(Priority.HIGH)
                        .transform(new GlideRoundTransform(mContext, 5)).into(viewTag.itemView);
            }
        }

        // The delete listener and its tag are set on every bind, because a recycled view's earlier
        // tag would point at its old position.
        viewTag.itemDelectView.setOnClickListener(this);
        // Stored as an Integer and unboxed by the cast in onClick; the add cell's button is GONE
        // and so takes no clicks.
        viewTag.itemDelectView.setTag(position);

        return convertView;
    }

    @Override
    public void onClick(View view) {
        if (mOnClickImageListener != null) {
            mOnClickImageListener.onClickImage((int) view.getTag());
        }
    }
}
