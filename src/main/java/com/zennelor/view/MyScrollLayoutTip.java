/*
 * Draws a row of page-indicator dots and keeps them in step with a paging view. Either bind method
 * fills the second child (index 1, which must be a LinearLayout) with one dot per page. It then
 * registers a listener that repaints every dot on a page change: white for the current page, gray
 * for the rest. Both methods write the shared count field, which the listeners read each time they
 * fire.
 */
package com.zennelor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennelor.R;

@SuppressLint("NewApi")
public class MyScrollLayoutTip extends LinearLayout{
	public MyScrollLayoutTip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public MyScrollLayoutTip(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollLayoutTip(Context context) {
		super(context);
	}
	/**
	 * Number of dots; rebinding overwrites it, so a listener from an earlier bind loops over the
	 * latest value.
	 */
	int count=0;
	public void bind(ScrollerImageView scrollLayout){
		final LinearLayout tipContent = (LinearLayout) getChildAt(1);
		tipContent.removeAllViews();
		count = scrollLayout.getChildCount(); 
		for(int i=0;i<count;i++){
			tipContent.addView(createTextView(i+1, i==0, i==count-1));
		}
		// The flipper keeps one listener, so this replaces any earlier one; with three children,
		// flipping to page 2 paints dot 2 white and dots 0 and 1 gray.
		scrollLayout.addOnViewChangeEventListener(new MyScrollLayout.OnViewChangeListener() {
			@Override
			public void OnViewChange(int mCurScreen) {
				for(int i=0;i<count;i++){
					if(i == mCurScreen){
						tipContent.getChildAt(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_white));
					}else{
						tipContent.getChildAt(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_gray));
					}
				}
			}
		});
	}

	private TextView createTextView(int index, boolean isCurrent,boolean isEnd){
		TextView txt = new TextView(getContext());
		// Dots are 18 by 18 pixels; the last gets a right margin of 25 instead of 12, leaving
		// space at the row's end.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(18,18);
		if(isEnd){
			params.rightMargin=25;
		}else{
			params.rightMargin=12;	
		}
		params.topMargin=5;
		params.bottomMargin=5;

		txt.setLayoutParams(params);
		if(isCurrent){
			txt.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_white));
		} else{
			txt.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_gray));
		}
		return txt;
	}
	public void bindViewPager(ViewPager viewPager){
		final LinearLayout tipContent = (LinearLayout) getChildAt(1);
		tipContent.removeAllViews();
		count = viewPager.getAdapter().getCount(); 
		for(int i=0;i<count;i++){
			tipContent.addView(createTextView(i+1, i==0, i==count-1));
		}
		// setOnPageChangeListener replaces any listener the pager already had.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
		@Override
		public void onPageSelected(int mCurScreen) {
				for(int i=0;i<count;i++){
					if(i == mCurScreen){
						tipContent.getChildAt(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_white));
					}else{
						tipContent.getChildAt(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_gray));
					}
				}
		}
		@Override
		public void onPageScrollStateChanged(int state) {
		}
		});
	}
}
