package com.bravalor.acca.f2.customviews;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A ViewPager that also tells its listener when a drag goes past the first or the last page, once
 * per drag.
 */
public class CustomViewPager extends ViewPager {

	public interface OnSwipeOutListener {
		void onSwipeOutAtStart();

		void onSwipeOutAtEnd();
	}

	private OnSwipeOutListener mOnSwipeOutListener;
	private float mStartDragX;
	private boolean mSwipeOutSent;
	private int mTouchSlop;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnSwipeOutListener(OnSwipeOutListener listener) {
		mOnSwipeOutListener = listener;
	}

	/**
	 * Watches every touch that reaches the pager, whether a page's own views or the pager handle
	 * it.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mStartDragX = ev.getX();
			mSwipeOutSent = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mSwipeOutSent && mOnSwipeOutListener != null && getAdapter() != null) {
				float dragX = ev.getX() - mStartDragX;
				if (getCurrentItem() == 0 && dragX > mTouchSlop) {
					mSwipeOutSent = true;
					mOnSwipeOutListener.onSwipeOutAtStart();
				} else if (getCurrentItem() == getAdapter().getCount() - 1 && dragX < -mTouchSlop) {
					mSwipeOutSent = true;
					mOnSwipeOutListener.onSwipeOutAtEnd();
				}
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
