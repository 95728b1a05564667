/*
 * Each measure pass places every child into a list of rects kept by child index; onLayout only
 * shifts those rects by the padding, and dispatchDraw reads the grid row bottoms recorded in the
 * same pass to draw cut lines. A columnNumbers above zero picks the grid pass, otherwise the
 * wrapping flow pass runs; both honour a line limit, and children past it keep an empty rect and
 * are laid out at zero size. One click listener, attached to each child as it is added, updates
 * the selected state and then calls the item listener. The rects and row bottoms are only current
 * after onMeasure has run.
 */
package com.zennelor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zennelor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out left to right, wrapping to a new line when a line is full (flow mode),
 * or in a grid of columnNumbers equal columns (grid mode). Tapping a child selects it: in
 * single-choice mode the other children are deselected, in multi-choice mode the tapped child
 * toggles. The item click listener is told after the selection has changed.
 * <p>
 * XML attributes (attrs.xml, AutoFlowLayout): multiChecked, singleLine, maxLines, lineCenter,
 * horizontalSpace, verticalSpace, columnNumbers, rowNumbers, cutLine, cutLineColor, cutLineWidth.
 */
public class AutoFlowLayout extends ViewGroup {

    /**
     * position is the child's index among all children, counting GONE ones and those hidden by the
     * limit.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    /**
     * False means single choice: a tap selects the tapped child and deselects every other one;
     * true means a tap flips only the tapped child. Changing it leaves the current selection as it
     * is.
     */
    private boolean multiChecked;
    private boolean singleLine;
    /**
     * Zero or less means no limit; singleLine overrides it with one line, and in grid mode a
     * positive rowNumbers overrides both.
     */
    private int maxLines;
    private boolean lineCenter;
    private int horizontalSpace;
    private int verticalSpace;
    /**
     * Above zero, measuring uses the grid pass with this many equal cells per row; zero or less
     * uses the flow pass.
     */
    private int columnNumbers;
    private int rowNumbers;
    private boolean cutLine;
    private int cutLineColor;
    private int cutLineWidth;

    private OnItemClickListener onItemClickListener;
    private final Paint cutLinePaint = new Paint();
    /** Where onMeasure placed each child; an empty rect means the child is not shown. */
    private final List<Rect> childBounds = new ArrayList<>();
    /** Grid mode only: the bottom of each row and the number of rows shown. */
    private final List<Integer> rowBottoms = new ArrayList<>();

    /**
     * Shared by every child through addView; a click listener set on a child after it is added
     * replaces this one, and that child then no longer changes selection or reaches the item
     * listener.
     */
    private final OnClickListener childClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = indexOfChild(v);
            // A view that is no longer a child gets -1 from indexOfChild and is ignored.
            if (position < 0) {
                return;
            }
            if (multiChecked) {
                v.setSelected(!v.isSelected());
            } else {
                for (int i = 0; i < getChildCount(); i++) {
                    // The tapped child ends up selected even if it already was, so a second tap
                    // never clears a single-choice selection.
                    getChildAt(i).setSelected(i == position);
                }
            }
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, v);
            }
        }
    };

    public AutoFlowLayout(Context context) {
        this(context, null);
    }

    public AutoFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoFlowLayout);
        multiChecked = a.getBoolean(R.styleable.AutoFlowLayout_multiChecked, false);
        singleLine = a.getBoolean(R.styleable.AutoFlowLayout_singleLine, false);
        maxLines = a.getInt(R.styleable.AutoFlowLayout_maxLines, 0);
        lineCenter = a.getBoolean(R.styleable.AutoFlowLayout_lineCenter, false);
        horizontalSpace = a.getDimensionPixelSize(R.styleable.AutoFlowLayout_horizontalSpace, 0);
        verticalSpace = a.getDimensionPixelSize(R.styleable.AutoFlowLayout_verticalSpace, 0);
        columnNumbers = a.getInt(R.styleable.AutoFlowLayout_columnNumbers, 0);
        rowNumbers = a.getInt(R.styleable.AutoFlowLayout_rowNumbers, 0);
        cutLine = a.getBoolean(R.styleable.AutoFlowLayout_cutLine, false);
        cutLineColor = a.getColor(R.styleable.AutoFlowLayout_cutLineColor, Color.parseColor("#DDDDDD"));
        cutLineWidth = a.getDimensionPixelSize(R.styleable.AutoFlowLayout_cutLineWidth, 1);
        a.recycle();
        cutLinePaint.setColor(cutLineColor);
        cutLinePaint.setStrokeWidth(cutLineWidth);
        setWillNotDraw(false);
    }

    public void setMultiChecked(boolean multiChecked) {
        this.multiChecked = multiChecked;
    }

    public boolean isMultiChecked() {
        return multiChecked;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Removes every item. */
    public void clearViews() {
        removeAllViews();
    }

    /**
     * The other addView overloads of ViewGroup end here, so every child, however it is added, gets
     * the selection listener.
     */
    @Override
    public void addView(View child, int index, LayoutParams params) {
        super.addView(child, index, params);
        child.setOnClickListener(childClickListener);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * Called for params that fail checkLayoutParams; margins are copied when present, otherwise
     * only width and height carry over and the margins start at zero.
     */
    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    private int lineLimit() {
        if (singleLine) {
            return 1;
        }
        return maxLines;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Half of Integer.MAX_VALUE stands for an unbounded width: no flow line wraps, centerLine
        // and the width widening in measureFlow skip themselves on this value, and the halving
        // leaves headroom for the sums compared with it.
        int available = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE / 2
                : widthSize - getPaddingLeft() - getPaddingRight();
        childBounds.clear();
        rowBottoms.clear();
        int contentWidth;
        int contentHeight;
        if (columnNumbers > 0) {
            int[] size = measureGrid(available, widthMeasureSpec, heightMeasureSpec);
            contentWidth = size[0];
            contentHeight = size[1];
        } else {
            int[] size = measureFlow(available, widthMeasureSpec, heightMeasureSpec);
            contentWidth = size[0];
            contentHeight = size[1];
        }
        int width = contentWidth + getPaddingLeft() + getPaddingRight();
        int height = contentHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    private int[] measureFlow(int available, int widthMeasureSpec, int heightMeasureSpec) {
        int limit = lineLimit();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int lines = 0;
        int maxWidth = 0;
        int lineStart = 0;
        boolean full = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Rect r = new Rect();
            // The rect is added before any skip, so list index and child index stay equal for
            // centerLine, alignRow and onLayout.
            childBounds.add(r);
            if (child.getVisibility() == GONE || full) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lines == 0) {
                lines = 1;
            }
            // x > 0 keeps the first child of a line on that line even when it alone is wider than
            // available. Example: available 300, spacing 10, three children 100 wide: the second
            // sits at 110 and ends at 210, the third would end at 320, so it starts a new line at
            // 0.
            if (x > 0 && x + horizontalSpace + w > available) {
                // The line is full: finish it and start the next one.
                if (lineCenter) {
                    // The finished line runs from lineStart to i - 1 and is x wide; with the
                    // numbers above it shifts right by (300 - 210) / 2 = 45.
                    centerLine(lineStart, i, x, available);
                }
                if (limit > 0 && lines >= limit) {
                    // From here on this child and every later one are skipped and keep their empty
                    // rects.
                    full = true;
                    continue;
                }
                y += lineHeight + verticalSpace;
                x = 0;
                lineHeight = 0;
                lines++;
                lineStart = i;
            }
            int left = x == 0 ? 0 : x + horizontalSpace;
            r.set(left + lp.leftMargin, y + lp.topMargin, left + lp.leftMargin + child.getMeasuredWidth(),
                    y + lp.topMargin + child.getMeasuredHeight());
            x = left + w;
            lineHeight = Math.max(lineHeight, h);
            maxWidth = Math.max(maxWidth, x);
        }
        // The last line is centred here; when full is set it was already centred at the wrap that
        // hit the limit.
        if (lineCenter && !full && lines > 0) {
            centerLine(lineStart, getChildCount(), x, available);
        }
        // With centring and a bounded width the layout claims the whole available width, so
        // shifted children stay inside it.
        if (lineCenter && available < Integer.MAX_VALUE / 2) {
            maxWidth = Math.max(maxWidth, available);
        }
        return new int[]{maxWidth, lines == 0 ? 0 : y + lineHeight};
    }

    /** Moves the children from..to-1 of one line so that the line is centred. */
    private void centerLine(int from, int to, int lineWidth, int available) {
        if (available >= Integer.MAX_VALUE / 2) {
            return;
        }
        // Integer division: a 211 px line in 300 moves by 44, leaving the odd pixel on the right.
        int dx = (available - lineWidth) / 2;
        for (int i = from; i < to && i < childBounds.size(); i++) {
            Rect r = childBounds.get(i);
            if (!r.isEmpty()) {
                r.offset(dx, 0);
            }
        }
    }

    private int[] measureGrid(int available, int widthMeasureSpec, int heightMeasureSpec) {
        // Cells share the width left after the gaps, rounded down and never negative: 320 wide, 3
        // columns, spacing 10 gives (320 - 20) / 3 = 100, so column c starts at c * 110.
        int cellWidth = Math.max(0, (available - (columnNumbers - 1) * horizontalSpace) / columnNumbers);
        // A positive rowNumbers wins over singleLine and maxLines; otherwise the flow limit
        // applies.
        int limit = rowNumbers > 0 ? rowNumbers : lineLimit();
        int y = 0;
        // index counts visible children only, so GONE children leave no hole in the grid; row
        // counts every started row, shown or not.
        int index = 0;
        int row = 0;
        int rowHeight = 0;
        int rowStart = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Rect r = new Rect();
            childBounds.add(r);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int column = index % columnNumbers;
            if (column == 0 && index > 0) {
                // Rows past the limit are not closed: they add no height and no row bottom, but
                // row still advances.
                if (limit <= 0 || row < limit) {
                    // The previous row is complete.
                    alignRow(rowStart, i, rowHeight);
                    y += rowHeight + verticalSpace;
                    rowBottoms.add(y - verticalSpace);
                    rowHeight = 0;
                    rowStart = i;
                }
                row++;
            }
            index++;
            if (limit > 0 && row >= limit) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // Each child is forced to the cell width minus its margins; its height follows its own
            // height param within the parent's height spec.
            int childWidthSpec = MeasureSpec.makeMeasureSpec(
                    Math.max(0, cellWidth - lp.leftMargin - lp.rightMargin), MeasureSpec.EXACTLY);
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, lp.topMargin + lp.bottomMargin, lp.height);
            child.measure(childWidthSpec, childHeightSpec);
            int left = column * (cellWidth + horizontalSpace) + lp.leftMargin;
            r.set(left, y + lp.topMargin, left + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        // The last row is closed here when it is within the limit. Otherwise y still holds the gap
        // added after the last shown row, which is taken off: with limit 2, 3 columns and 7
        // children, y ends at h0 + v + h1.
        if (index > 0 && (limit <= 0 || row < limit)) {
            alignRow(rowStart, getChildCount(), rowHeight);
            y += rowHeight;
            rowBottoms.add(y);
        } else if (y > 0) {
            y -= verticalSpace;
        }
        // The width spans only the columns in use: 2 visible children in 3 columns of 100 with
        // spacing 10 give 2 * 110 - 10 = 210.
        int width = index == 0 ? 0 : Math.min(index, columnNumbers) * (cellWidth + horizontalSpace) - horizontalSpace;
        return new int[]{Math.max(width, 0), y};
    }

    /** Gives all cells of one grid row the row's height, so cut lines and taps line up. */
    private void alignRow(int from, int to, int rowHeight) {
        for (int i = from; i < to; i++) {
            View child = getChildAt(i);
            Rect r = childBounds.get(i);
            if (r.isEmpty() || child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int h = rowHeight - lp.topMargin - lp.bottomMargin;
            // Only children whose height differs are measured again, at exactly their cell width
            // and the row height minus margins; in a row of 40 and 60 high cells the 40 one
            // becomes 60 and its rect grows to match.
            if (child.getMeasuredHeight() != h && h > 0) {
                child.measure(MeasureSpec.makeMeasureSpec(r.width(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
                r.bottom = r.top + h;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i >= childBounds.size() || childBounds.get(i).isEmpty()) {
                // Beyond the line limit: not shown.
                child.layout(0, 0, 0, 0);
                continue;
            }
            Rect bounds = childBounds.get(i);
            child.layout(left + bounds.left, top + bounds.top, left + bounds.right, top + bounds.bottom);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Lines are drawn after the children, on top of them, and only for a grid that recorded at
        // least one row in the last measure.
        if (!cutLine || columnNumbers <= 0 || rowBottoms.isEmpty()) {
            return;
        }
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        int cellWidth = (available - (columnNumbers - 1) * horizontalSpace) / columnNumbers;
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = top + rowBottoms.get(rowBottoms.size() - 1);
        // Vertical lines between the columns.
        for (int c = 1; c < columnNumbers; c++) {
            // Each divider sits in the middle of the gap before column c: cell 100, spacing 10, c
            // = 1 gives 110 - 5 = 105 from the left padding.
            float x = left + c * (cellWidth + horizontalSpace) - horizontalSpace / 2f;
            canvas.drawLine(x, top, x, bottom, cutLinePaint);
        }
        // Horizontal lines between the rows.
        for (int i = 0; i < rowBottoms.size() - 1; i++) {
            // There is one line fewer than rows: each sits halfway into the gap below a row
            // bottom, and none is drawn under the last row.
            float y = top + rowBottoms.get(i) + verticalSpace / 2f;
            canvas.drawLine(left, y, left + available, y, cutLinePaint);
        }
    }
}
