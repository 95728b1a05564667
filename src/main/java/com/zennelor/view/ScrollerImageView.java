/*
 * Shows its children one at a time, moving between them on a horizontal fling or, when enabled,
 * automatically every five seconds. Every move goes through flippingPage, which picks the slide
 * animation, keeps currentPage in range and tells the one registered listener. Auto-play runs a
 * background thread that only sleeps and posts to handler, so the page changes themselves run on
 * the handler's thread.
 */
package com.zennelor.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

import com.zennelor.R;

public class ScrollerImageView extends ViewFlipper implements GestureDetector.OnGestureListener{

	private final int HELPFILP_RESULT=106;
	Intent getMainActivity=null;
	private GestureDetector detector;
	/**
	 * Only when true does startFlipping start the auto-play thread; ViewFlipper's own flipping is
	 * not invoked.
	 */
	boolean flipFlag=false;
	MyScrollLayout.OnViewChangeListener changeListener;
	/**
	 * Direction of auto-play: with three children it goes 0, 1, 2, then back 1, 0, then forward
	 * again.
	 */
	boolean backward=false;
	// The thread of the running auto-play; a new start or leaving the window interrupts it.
	private Thread flipThread;
	public ScrollerImageView(Context context) {
		super(context);
		init(context);
	}
	public ScrollerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	public void init(Context context){
		detector=new GestureDetector(this);
	}
	// 自动轮播：翻到最后一页后反向翻回第一页
	Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {

			if(currentPage < getChildCount()-1 &&!backward){
				flippingPage(1);
				if(currentPage==getChildCount()-1){
					backward=true;
				}
			}else{
				flippingPage(-1);
				if(currentPage==0){
					backward=false;
				}
			}
		}
	};

	@Override
	public void startFlipping() {

		if(flipFlag){
			if(flipThread!=null){
				flipThread.interrupt();
			}
			flipThread=new Thread(){

				@Override
				public void run() {
					// Interrupting the thread makes sleep throw, which ends the loop through the
					// catch.
					while(true){
						try {

							Thread.sleep(5000);
							handler.sendEmptyMessage(0);

						} catch (Exception e) {
							return;
						}
					}
				}
			};
			flipThread.start();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Auto-play started before is started again when the view comes back.
		if(flipThread!=null){
			startFlipping();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if(flipThread!=null){
			flipThread.interrupt();
		}
	}

	/**
	 * 设置startFlipping时是否自动轮播
	 * @param flipFlag
	 */
	public void setFlipFlag(boolean flipFlag){
		this.flipFlag=flipFlag;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true claims the gesture, so the detector gets the later events and can report
		// a fling.
		return true;
	}


	int currentPage=0;
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A positive x means the finger moved right, which shows the previous child.
		int x=(int)(e2.getX()-e1.getX());
		if(x>0){
			flippingPage(-1);
		}else{
			flippingPage(1);
		}
		return true;
	}
	public void flippingPage(int step){
		currentPage+=step;
		if(step < 0){
			setInAnimation(getContext(), R.anim.in_left_right);
			setOutAnimation(getContext(), R.anim.out_left_right);
			this.showPrevious();
		}else{
			setInAnimation(getContext(), R.anim.in_right_left);
			setOutAnimation(getContext(), R.anim.out_right_left);
			this.showNext();
		}
		// Keeps currentPage in 0..childCount-1: with 4 children, 3+1 wraps to 0 and 0-1 wraps to 3.
		if(currentPage==-1){
			currentPage=getChildCount()-1;
		}else if(currentPage==getChildCount()){
			currentPage=0;
		}
		// The listener is called after the wrap, so for steps of 1 or -1 it gets an index from 0
		// to childCount-1.
		if(changeListener!=null){
			changeListener.OnViewChange(currentPage);
		}

	}
	@Override
	public void onLongPress(MotionEvent e) {
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}
	@Override
	public void onShowPress(MotionEvent e) {
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public void addOnViewChangeEventListener(MyScrollLayout.OnViewChangeListener onViewChangeListener){
		// Only one listener is kept; a second call replaces the first.
		this.changeListener=onViewChangeListener;
	}
}
