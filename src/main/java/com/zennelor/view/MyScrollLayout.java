/*
 * Lays its children out in a row, each as wide as it measures, and scrolls the group so that one
 * child fills the view. onInterceptTouchEvent takes over a gesture once the finger passes the
 * touch slop. onTouchEvent then drags the scroll position and, on release, picks a screen from the
 * fling speed or the nearest position. snapToScreen starts a Scroller animation that computeScroll
 * plays out frame by frame, and curScreen keeps the target screen between these calls.
 */
package com.zennelor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Shows its children side by side as full-size screens, one at a time; a horizontal swipe moves
 * to the previous or next screen. The OnViewChangeListener is told the index of each screen
 * reached.
 */
public class MyScrollLayout extends ViewGroup {

    public interface OnViewChangeListener {
        void OnViewChange(int screen);
    }

    /**
     * Fling threshold in pixels per second, since the tracker is read with a 1000 ms unit.
     */
    private static final int SNAP_VELOCITY = 600;

    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private int curScreen;
    private float lastMotionX;
    private float downX;
    private boolean dragging;
    private OnViewChangeListener onViewChangeListener;

    public MyScrollLayout(Context context) {
        this(context, null);
    }

    public MyScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyScrollLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void SetOnViewChangeListener(OnViewChangeListener listener) {
        onViewChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each child gets the group's own specs, so with exact specs every screen is the size of
        // the group.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                int width = child.getMeasuredWidth();
                child.layout(left, 0, left + width, child.getMeasuredHeight());
                left += width;
            }
        }
        // After a size change the scroll is reset so the current screen stays aligned to the new
        // width.
        if (changed) {
            scrollTo(curScreen * getWidth(), 0);
        }
    }

    private void snapToDestination() {
        int width = getWidth();
        // Rounds to the nearest screen: with a width of 1000, a scroll of 1400 gives
        // (1400+500)/1000 = 1, and a scroll of 1600 gives 2.
        snapToScreen(width == 0 ? 0 : (getScrollX() + width / 2) / width);
    }

    private void snapToScreen(int whichScreen) {
        // Clamps to a valid index; with no children the min gives -1 and the max turns it into 0.
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        int delta = whichScreen * getWidth() - getScrollX();
        // The animation lasts 2 ms per pixel, so a 500 pixel move takes 1000 ms.
        scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
        invalidate();
        // The listener is also called on a snap back to the same screen after a partial drag,
        // because delta is then non-zero.
        if (whichScreen != curScreen || delta != 0) {
            curScreen = whichScreen;
            if (onViewChangeListener != null) {
                onViewChangeListener.OnViewChange(curScreen);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                // lastMotionX is set here because, when a child takes the down event, onTouchEvent
                // only sees the gesture from the intercepted move onward.
                lastMotionX = downX;
                // A touch that lands during a running snap is taken at once, so the moving page
                // can be caught.
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastMotionX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left gives a positive delta and scrolls toward later screens;
                // the target stays between the first and last screen.
                int deltaX = (int) (lastMotionX - x);
                lastMotionX = x;
                int maxScroll = Math.max(0, (getChildCount() - 1) * getWidth());
                int target = Math.max(0, Math.min(getScrollX() + deltaX, maxScroll));
                scrollTo(target, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                // A positive velocity means the finger moved right, which goes back one screen;
                // slower releases snap to the nearest screen.
                if (velocityX > SNAP_VELOCITY && curScreen > 0) {
                    snapToScreen(curScreen - 1);
                } else if (velocityX < -SNAP_VELOCITY && curScreen < getChildCount() - 1) {
                    snapToScreen(curScreen + 1);
                } else {
                    snapToDestination();
                }
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                break;
        }
        return true;
    }
}
