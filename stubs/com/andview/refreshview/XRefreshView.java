// Stand-in for XRefreshView (com.andview.refreshview): wraps one scrolling child and turns the
// user's drags into refresh and load-more calls on its XRefreshViewListener.
// - Dragging down while the child is at its top pulls a header out (half the finger's travel);
//   letting go with the header at least HEADER_DP tall starts a refresh: onRefresh() and
//   onRefresh(true). stopRefresh() hides the header again.
// - With load-more enabled, dragging up while the child is at its end pulls a footer out the same
//   way; letting go past the same height calls onLoadMore(false). With auto load-more on, the
//   child reaching its end by scrolling also calls onLoadMore(true). stopLoadMore() hides it.
package com.andview.refreshview;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

public class XRefreshView extends FrameLayout {
    public interface XRefreshViewListener {
        void onRefresh();

        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);

        /** Called when the finger lets go of a pull: 1 for a pull down, -1 for a pull up. */
        void onRelease(float direction);

        void onHeaderMove(double headerMovePercent, int offsetY);
    }

    private static final int HEADER_DP = 60;
    private static final int NONE = 0, DOWN = 1, UP = -1;

    private final int threshold;
    private final int touchSlop;
    private final TextView header;
    private final TextView footer;
    private View content;

    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean autoLoadMore;
    private XRefreshViewListener listener;
    private boolean refreshing;
    private boolean loading;

    private float downY, lastY;
    private int pull = NONE;
    private float headerOffset, footerOffset;
    private boolean contentAtEnd;

    /** Told of the content's scrolling (by the content itself from Android 6, else by the tree). */
    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    contentScrolled();
                }
            };

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = (int) (HEADER_DP * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = makePart(context);
        footer = makePart(context);
    }

    private static TextView makePart(Context context) {
        TextView part = new TextView(context);
        part.setGravity(Gravity.CENTER);
        part.setTextColor(Color.parseColor("#666666"));
        part.setBackgroundColor(Color.parseColor("#F2F2F2"));
        return part;
    }

    /** Auto load-more: the content has just been scrolled to its end. */
    private void contentScrolled() {
        boolean atEnd = content != null && content.canScrollVertically(-1)
                && !content.canScrollVertically(1);
        if (atEnd && !contentAtEnd && autoLoadMore && pullLoadEnable && pull == NONE
                && !loading && !refreshing) {
            startLoadMore(true);
        }
        contentAtEnd = atEnd;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContent();
    }

    /** The content is the first child; header and footer are added after it, over its edges. */
    private void findContent() {
        if (content != null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                content = child;
                break;
            }
        }
        if (content != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                content.setOnScrollChangeListener(new OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
                        contentScrolled();
                    }
                });
            }
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.TOP));
            addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.BOTTOM));
            placeParts();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        findContent();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    /** true also turns loading more on, as a later setPullLoadEnable(false) may turn it off again. */
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
        if (autoLoadMore) {
            pullLoadEnable = true;
        }
    }

    /** true starts a refresh as soon as the view has been laid out, as if the user had pulled. */
    public void setAutoRefresh(boolean autoRefresh) {
        if (autoRefresh) {
            post(new Runnable() {
                @Override
                public void run() {
                    findContent();
                    if (!refreshing && !loading) {
                        startRefresh();
                    }
                }
            });
        }
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void stopRefresh() {
        refreshing = false;
        if (pull != DOWN) {
            headerOffset = 0;
        }
        placeParts();
    }

    public void stopLoadMore() {
        loading = false;
        if (pull != UP) {
            footerOffset = 0;
        }
        placeParts();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (content == null) {
            return super.dispatchTouchEvent(ev);
        }
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                lastY = y;
                pull = NONE;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = y - lastY;
                lastY = y;
                if (pull == NONE) {
                    if (Math.abs(y - downY) < touchSlop) {
                        break;
                    }
                    if (dy > 0 && canPullDown()) {
                        pull = DOWN;
                    } else if (dy < 0 && canPullUp()) {
                        pull = UP;
                    } else {
                        break;
                    }
                    // The child stops following this gesture while the header or footer moves.
                    sendToChildren(ev, MotionEvent.ACTION_CANCEL);
                }
                if (pull == DOWN) {
                    headerOffset = Math.max(0, headerOffset + dy / 2);
                } else {
                    footerOffset = Math.max(0, footerOffset - dy / 2);
                }
                float offset = pull == DOWN ? headerOffset : footerOffset;
                placeParts();
                if (pull == DOWN && listener != null) {
                    listener.onHeaderMove(headerOffset / threshold, (int) headerOffset);
                }
                if (offset == 0) {
                    // Pushed back all the way: the child takes the rest of the gesture.
                    pull = NONE;
                    sendToChildren(ev, MotionEvent.ACTION_DOWN);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pull != NONE) {
                    release(ev.getActionMasked() == MotionEvent.ACTION_UP);
                    return true;
                }
                break;
            default:
                if (pull != NONE) {
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean canPullDown() {
        return pullRefreshEnable && !refreshing && !loading && !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return pullLoadEnable && !loading && !refreshing && !content.canScrollVertically(1);
    }

    private void sendToChildren(MotionEvent ev, int action) {
        MotionEvent copy = MotionEvent.obtain(ev);
        copy.setAction(action);
        super.dispatchTouchEvent(copy);
        copy.recycle();
    }

    private void release(boolean letGo) {
        int direction = pull;
        pull = NONE;
        if (listener != null) {
            listener.onRelease(direction);
        }
        if (direction == DOWN) {
            if (letGo && headerOffset >= threshold) {
                startRefresh();
            } else {
                headerOffset = 0;
                placeParts();
            }
        } else {
            if (letGo && footerOffset >= threshold) {
                startLoadMore(false);
            } else {
                footerOffset = 0;
                placeParts();
            }
        }
    }

    private void startRefresh() {
        refreshing = true;
        headerOffset = threshold;
        placeParts();
        if (listener != null) {
            listener.onRefresh();
            listener.onRefresh(true);
        }
    }

    private void startLoadMore(boolean silence) {
        loading = true;
        footerOffset = threshold;
        placeParts();
        if (listener != null) {
            listener.onLoadMore(silence);
        }
    }

    /** Sizes header and footer to their offsets and shifts the content between them. */
    private void placeParts() {
        if (content == null) {
            return;
        }
        header.setText(refreshing ? "正在刷新..." : headerOffset >= threshold ? "松开刷新" : "下拉刷新");
        footer.setText(loading ? "正在加载..." : footerOffset >= threshold ? "松开加载更多" : "上拉加载更多");
        setPartHeight(header, (int) headerOffset);
        setPartHeight(footer, (int) footerOffset);
        content.setTranslationY(headerOffset - footerOffset);
    }

    private static void setPartHeight(View part, int height) {
        LayoutParams params = (LayoutParams) part.getLayoutParams();
        if (params.height != height) {
            params.height = height;
            part.setLayoutParams(params);
        }
    }
}
