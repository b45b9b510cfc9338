/*
 * Makes a ViewPager take the height of one chosen page instead of the height its parent offers.
 */
package com.solvilix.kneet.v2.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 높이를 measureCurrentView 로 받은 페이지의 높이에 맞추는 ViewPager.
 */
public class CustomViewPager extends ViewPager {

	private View mCurrentView;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Without a stored page, or when it measures 0 high, the parent's spec passes through
		// unchanged.
		if (mCurrentView != null) {
			// An UNSPECIFIED height lets the page report its natural height; a page measuring 480
			// px then fixes the pager at EXACTLY 480.
			mCurrentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int iHeight = mCurrentView.getMeasuredHeight();
			if (iHeight > 0) {
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(iHeight, MeasureSpec.EXACTLY);
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 이 페이지의 높이로 다시 측정한다.
	 */
	public void measureCurrentView(View currentView) {
		mCurrentView = currentView;
		// Stores the page first, because the onMeasure that this layout pass triggers reads
		// mCurrentView.
		requestLayout();
	}
}
