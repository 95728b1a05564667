package com.zennelor.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A segmented tab strip bound to a ViewPager: one title per page, the first, middle and last
 * titles each with their own background drawable (state lists can use state_selected, which the
 * current page's title has). The current page's title is drawn in the selected colour. Tapping a
 * title shows its page.
 */
public class TabNavitationLayout extends LinearLayout {

    private final List<TextView> titleViews = new ArrayList<>();
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageListener;
    private int unselectColor;
    private int selectColor;
    private boolean smoothScroll;

    public TabNavitationLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public TabNavitationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public TabNavitationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    /**
     * @param leftBg        background drawable of the first title
     * @param middleBg      background drawable of the titles between the first and the last
     * @param rightBg       background drawable of the last title
     * @param unselectColor colour resource of the other titles
     * @param selectColor   colour resource of the current page's title
     * @param textSize      title text size, in sp
     * @param titleWidth    width of each title in dp; 0 lets titleWeight share the width
     * @param titleWeight   layout weight of each title
     * @param smoothScroll  whether tapping a title animates the page change
     */
    public void setViewPager(Context context, String[] titles, ViewPager viewPager, int leftBg, int middleBg,
                             int rightBg, int unselectColor, int selectColor, int textSize, int titleWidth,
                             float titleWeight, boolean smoothScroll) {
        this.unselectColor = ContextCompat.getColor(context, unselectColor);
        this.selectColor = ContextCompat.getColor(context, selectColor);
        this.smoothScroll = smoothScroll;
        if (this.viewPager != null && pageListener != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;

        removeAllViews();
        titleViews.clear();
        int widthPx = NavitationLayout.dp(context, titleWidth);
        for (int i = 0; i < titles.length; i++) {
            TextView tv = new TextView(context);
            tv.setText(titles[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            if (i == 0) {
                tv.setBackgroundResource(leftBg);
            } else if (i == titles.length - 1) {
                tv.setBackgroundResource(rightBg);
            } else {
                tv.setBackgroundResource(middleBg);
            }
            LayoutParams lp;
            if (widthPx > 0) {
                lp = new LayoutParams(widthPx, LayoutParams.MATCH_PARENT, titleWeight);
            } else if (titleWeight > 0) {
                lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, titleWeight);
            } else {
                lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            final int position = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TabNavitationLayout.this.viewPager.setCurrentItem(position, TabNavitationLayout.this.smoothScroll);
                }
            });
            addView(tv, lp);
            titleViews.add(tv);
        }

        pageListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTitle(position);
            }
        };
        viewPager.addOnPageChangeListener(pageListener);
        selectTitle(viewPager.getCurrentItem());
    }

    private void selectTitle(int position) {
        for (int i = 0; i < titleViews.size(); i++) {
            TextView tv = titleViews.get(i);
            tv.setSelected(i == position);
            tv.setTextColor(i == position ? selectColor : unselectColor);
        }
    }
}
