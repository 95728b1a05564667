package com.zennelor.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * A horizontally scrolling row of titles bound to a ViewPager, for more titles than fit the
 * screen. It works like NavitationLayout and scrolls so that the current page's title is in view.
 */
public class NavitationScrollLayout extends HorizontalScrollView {

    private NavitationLayout strip;
    private ViewPager.OnPageChangeListener scrollListener;
    private ViewPager viewPager;

    public NavitationScrollLayout(Context context) {
        super(context);
        init(context);
    }

    public NavitationScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NavitationScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new NavitationLayout(context);
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * @param unselectColor   colour resource of the other titles
     * @param selectColor     colour resource of the current page's title
     * @param unselectSize    text size of the other titles, in sp
     * @param selectSize      text size of the current page's title, in sp
     * @param titleWidth      width of each title, in dp
     * @param smoothScroll    whether tapping a title animates the page change
     * @param dividerColor    colour resource of the lines between titles
     * @param dividerWidth    width of the lines between titles, in dp (0: none)
     * @param dividerMarginTop    gap above those lines, in dp
     * @param dividerMarginBottom gap below those lines, in dp
     * @param navLineWidth    width of the line under the current title, in dp (0: title width)
     */
    public void setViewPager(Context context, String[] titles, ViewPager viewPager, int unselectColor,
                             int selectColor, int unselectSize, int selectSize, int titleWidth,
                             boolean smoothScroll, int dividerColor, float dividerWidth,
                             float dividerMarginTop, float dividerMarginBottom, int navLineWidth) {
        strip.bind(context, titles, viewPager, unselectColor, selectColor, unselectSize, selectSize,
                0, NavitationLayout.dp(context, titleWidth), smoothScroll);
        strip.setDivider(ContextCompat.getColor(context, dividerColor), NavitationLayout.dp(context, dividerWidth),
                NavitationLayout.dp(context, dividerMarginTop), NavitationLayout.dp(context, dividerMarginBottom));
        strip.setNavLineWidthPx(NavitationLayout.dp(context, navLineWidth));

        if (this.viewPager != null && scrollListener != null) {
            this.viewPager.removeOnPageChangeListener(scrollListener);
        }
        this.viewPager = viewPager;
        scrollListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                scrollToTitle(position);
            }
        };
        viewPager.addOnPageChangeListener(scrollListener);
        final int current = viewPager.getCurrentItem();
        post(new Runnable() {
            @Override
            public void run() {
                scrollToTitle(current);
            }
        });
    }

    private void scrollToTitle(int position) {
        if (position < 0 || position >= strip.getTitleCount()) {
            return;
        }
        View title = strip.getChildAt(position);
        smoothScrollTo(title.getLeft() - (getWidth() - title.getWidth()) / 2, 0);
    }

    /** The line along the whole bottom: height in dp, colour resource. */
    public void setBgLine(Context context, int height, int color) {
        strip.setBgLine(context, height, color);
    }

    /** The line under the current title: height in dp, colour resource. */
    public void setNavLine(Context context, int height, int color) {
        strip.setNavLinePx(NavitationLayout.dp(context, height), ContextCompat.getColor(context, color));
    }
}
