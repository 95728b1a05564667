package com.zennelor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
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
 * A row of titles bound to a ViewPager: the title of the current page is drawn in the selected
 * colour and size, a line under it (the nav line) follows the pages as they are swiped, and a
 * thin line (the bg line) can run along the whole bottom. Tapping a title shows its page unless
 * clicks are switched off with setOnClickable(false).
 */
public class NavitationLayout extends LinearLayout {

    private final List<TextView> titleViews = new ArrayList<>();
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageListener;
    private int unselectColor;
    private int selectColor;
    private int unselectSize;
    private int selectSize;
    private boolean smoothScroll;
    private boolean onClickable = true;

    private int currentPosition;
    private float positionOffset;

    private int bgLineHeight;
    private final Paint bgLinePaint = new Paint();
    private int navLineHeight;
    /** 0: as wide as the title. */
    private int navLineWidth;
    private final Paint navLinePaint = new Paint();
    private float dividerWidth;
    private float dividerMarginTop;
    private float dividerMarginBottom;
    private final Paint dividerPaint = new Paint();

    public NavitationLayout(Context context) {
        super(context);
        init();
    }

    public NavitationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NavitationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    /**
     * @param unselectColor   colour resource of the other titles
     * @param selectColor     colour resource of the current page's title
     * @param unselectSize    text size of the other titles, in sp
     * @param selectSize      text size of the current page's title, in sp
     * @param titlePadding    left and right padding of each title, in dp
     * @param titleWidth      width of each title in dp; 0 shares the width equally
     * @param smoothScroll    whether tapping a title animates the page change
     */
    public void setViewPager(Context context, String[] titles, ViewPager viewPager, int unselectColor,
                             int selectColor, int unselectSize, int selectSize, int titlePadding,
                             int titleWidth, boolean smoothScroll) {
        bind(context, titles, viewPager, unselectColor, selectColor, unselectSize, selectSize,
                dp(context, titlePadding), dp(context, titleWidth), smoothScroll);
    }

    void bind(Context context, String[] titles, final ViewPager viewPager, int unselectColor, int selectColor,
              int unselectSize, int selectSize, int paddingPx, int titleWidthPx, boolean smoothScroll) {
        this.unselectColor = ContextCompat.getColor(context, unselectColor);
        this.selectColor = ContextCompat.getColor(context, selectColor);
        this.unselectSize = unselectSize;
        this.selectSize = selectSize;
        this.smoothScroll = smoothScroll;
        if (this.viewPager != null && pageListener != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;

        removeAllViews();
        titleViews.clear();
        for (int i = 0; i < titles.length; i++) {
            TextView tv = new TextView(context);
            tv.setText(titles[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            tv.setPadding(paddingPx, 0, paddingPx, 0);
            LayoutParams lp = titleWidthPx > 0
                    ? new LayoutParams(titleWidthPx, LayoutParams.MATCH_PARENT)
                    : new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            final int position = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickable) {
                        NavitationLayout.this.viewPager.setCurrentItem(position, NavitationLayout.this.smoothScroll);
                    }
                }
            });
            addView(tv, lp);
            titleViews.add(tv);
        }

        pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                currentPosition = position;
                positionOffset = offset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                selectTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        viewPager.addOnPageChangeListener(pageListener);
        currentPosition = viewPager.getCurrentItem();
        positionOffset = 0;
        selectTitle(currentPosition);
    }

    private void selectTitle(int position) {
        for (int i = 0; i < titleViews.size(); i++) {
            TextView tv = titleViews.get(i);
            boolean selected = i == position;
            tv.setTextColor(selected ? selectColor : unselectColor);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectSize : unselectSize);
            tv.setSelected(selected);
        }
        invalidate();
    }

    /** The line along the whole bottom: height in dp, colour resource. */
    public void setBgLine(Context context, int height, int color) {
        bgLineHeight = dp(context, height);
        bgLinePaint.setColor(ContextCompat.getColor(context, color));
        invalidate();
    }

    /** The line under the current title: height in dp, colour resource, width in dp (0: title width). */
    public void setNavLine(Context context, int height, int color, int width) {
        navLineWidth = dp(context, width);
        setNavLinePx(dp(context, height), ContextCompat.getColor(context, color));
    }

    void setNavLinePx(int heightPx, int color) {
        navLineHeight = heightPx;
        navLinePaint.setColor(color);
        invalidate();
    }

    void setNavLineWidthPx(int widthPx) {
        navLineWidth = widthPx;
        invalidate();
    }

    void setDivider(int color, float widthPx, float marginTopPx, float marginBottomPx) {
        dividerPaint.setColor(color);
        dividerWidth = widthPx;
        dividerMarginTop = marginTopPx;
        dividerMarginBottom = marginBottomPx;
        invalidate();
    }

    /** Whether tapping a title changes the page. */
    public void setOnClickable(boolean onClickable) {
        this.onClickable = onClickable;
    }

    int getTitleCount() {
        return titleViews.size();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int height = getHeight();
        if (bgLineHeight > 0) {
            canvas.drawRect(0, height - bgLineHeight, getWidth(), height, bgLinePaint);
        }
        if (dividerWidth > 0) {
            for (int i = 0; i < titleViews.size() - 1; i++) {
                float x = titleViews.get(i).getRight();
                canvas.drawRect(x - dividerWidth / 2, dividerMarginTop, x + dividerWidth / 2,
                        height - dividerMarginBottom, dividerPaint);
            }
        }
        if (navLineHeight > 0 && currentPosition < titleViews.size()) {
            TextView current = titleViews.get(currentPosition);
            float left = current.getLeft();
            float right = current.getRight();
            if (positionOffset > 0 && currentPosition + 1 < titleViews.size()) {
                TextView next = titleViews.get(currentPosition + 1);
                left += (next.getLeft() - left) * positionOffset;
                right += (next.getRight() - right) * positionOffset;
            }
            if (navLineWidth > 0) {
                float center = (left + right) / 2;
                left = center - navLineWidth / 2f;
                right = center + navLineWidth / 2f;
            }
            canvas.drawRect(left, height - navLineHeight, right, height, navLinePaint);
        }
    }

    static int dp(Context context, float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }
}
