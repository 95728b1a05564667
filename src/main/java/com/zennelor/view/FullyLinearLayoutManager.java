/*
 * Measures the RecyclerView by fetching a view for every adapter item, measuring it with its
 * margins and decorations, and handing it back to the recycler. Along the orientation the item
 * sizes add up, across it the largest wins. Padding is added once and the total is fitted to the
 * parent's spec by resolve, so a parent that measures it UNSPECIFIED gets the full content size.
 */
package com.zennelor.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * A vertical LinearLayoutManager that measures every item, so a RecyclerView placed inside a
 * ScrollView takes the height of all its rows and shows them all.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    private final Rect decorRect = new Rect();

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // onMeasure below does the measuring itself.
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        boolean vertical = getOrientation() == VERTICAL;

        int width = 0;
        int height = 0;
        // Each measure pass creates or binds a view for every item, so its cost grows with the
        // item count.
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            calculateItemDecorationsForChild(view, decorRect);
            int horizontal = getPaddingLeft() + getPaddingRight() + p.leftMargin + p.rightMargin
                    + decorRect.left + decorRect.right;
            int verticalUsed = getPaddingTop() + getPaddingBottom() + p.topMargin + p.bottomMargin
                    + decorRect.top + decorRect.bottom;
            // The cross axis follows the parent's spec less padding, margins and decorations; the
            // main axis is UNSPECIFIED so each item takes its natural length, unless a fixed size
            // in its params below makes it exact.
            int childWidthSpec = vertical
                    ? ViewGroup.getChildMeasureSpec(widthSpec, horizontal, p.width)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int childHeightSpec = vertical
                    ? View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    : ViewGroup.getChildMeasureSpec(heightSpec, verticalUsed, p.height);
            if (vertical && p.height >= 0) {
                childHeightSpec = View.MeasureSpec.makeMeasureSpec(p.height, View.MeasureSpec.EXACTLY);
            }
            if (!vertical && p.width >= 0) {
                childWidthSpec = View.MeasureSpec.makeMeasureSpec(p.width, View.MeasureSpec.EXACTLY);
            }
            view.measure(childWidthSpec, childHeightSpec);
            int w = view.getMeasuredWidth() + p.leftMargin + p.rightMargin + decorRect.left + decorRect.right;
            int h = view.getMeasuredHeight() + p.topMargin + p.bottomMargin + decorRect.top + decorRect.bottom;
            // The view goes back to the recycler's pool once its size has been read.
            recycler.recycleView(view);
            if (vertical) {
                width = Math.max(width, w);
                height += h;
            } else {
                width += w;
                height = Math.max(height, h);
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();

        // Example, vertical: items 40, 50 and 60 high with a 2 px top decoration and 8 px padding
        // above and below total 42 + 52 + 62 + 16 = 172; AT_MOST 150 gives 150, UNSPECIFIED gives
        // 172.
        setMeasuredDimension(resolve(width, widthMode, widthSize), resolve(height, heightMode, heightSize));
    }

    private static int resolve(int wanted, int mode, int size) {
        if (mode == View.MeasureSpec.EXACTLY) {
            return size;
        }
        if (mode == View.MeasureSpec.AT_MOST) {
            return Math.min(wanted, size);
        }
        return wanted;
    }
}
