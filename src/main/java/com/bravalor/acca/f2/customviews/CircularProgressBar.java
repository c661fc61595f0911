/*
 * The setters only store a value or a paint colour and call invalidate(). All geometry is worked
 * out in onDraw from the current width and height, so the ring and its text follow layout changes
 * with no extra code. The ring is the largest centred square that fits the view, and the stroke
 * and text sizes scale from that square's side.
 */
package com.bravalor.acca.f2.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.bravalor.acca.f2.R;

/**
 * A ring whose arc shows progress out of max, with a title in its middle and a subtitle under it.
 * Every setter redraws the view.
 */
public class CircularProgressBar extends View {

	/**
	 * With a max of zero or less, the sweep in onDraw is 0 and only the grey track is drawn.
	 */
	private int mMax = 100;
	private int mProgress;
	private String mTitle = "";
	private String mSubTitle = "";

	private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mSubTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRingBounds = new RectF();

	public CircularProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTrackPaint.setStyle(Paint.Style.STROKE);
		mTrackPaint.setColor(Color.LTGRAY);
		mProgressPaint.setStyle(Paint.Style.STROKE);
		// The colours are read once here; setSubTitleColor can later replace only the subtitle's
		// colour.
		mProgressPaint.setColor(getResources().getColor(R.color.color_green));
		mTitlePaint.setColor(getResources().getColor(R.color.text_color));
		mTitlePaint.setTextAlign(Paint.Align.CENTER);
		mSubTitlePaint.setColor(getResources().getColor(R.color.text_color));
		mSubTitlePaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setMax(int max) {
		mMax = max;
		invalidate();
	}

	public void setProgress(int progress) {
		mProgress = progress;
		invalidate();
	}

	public void setTitle(String title) {
		mTitle = title;
		invalidate();
	}

	public void setSubTitle(String subTitle) {
		mSubTitle = subTitle;
		invalidate();
	}

	public void setSubTitleColor(int color) {
		mSubTitlePaint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// For a 400 by 200 view, size is 200, the stroke is 20, the title text is about 66.7 and
		// the subtitle text is about 28.6.
		float size = Math.min(getWidth(), getHeight());
		float stroke = size / 10f;
		mTrackPaint.setStrokeWidth(stroke);
		mProgressPaint.setStrokeWidth(stroke);
		mTitlePaint.setTextSize(size / 3f);
		mSubTitlePaint.setTextSize(size / 7f);
		// The stroke is centred on the arc's path, so the bounds are inset by half a stroke to
		// keep the ring inside the view: 400 by 200 gives left 110, top 10 and bounds 110 to 290
		// by 10 to 190.
		float left = (getWidth() - size) / 2f + stroke / 2f;
		float top = (getHeight() - size) / 2f + stroke / 2f;
		mRingBounds.set(left, top, left + size - stroke, top + size - stroke);

		canvas.drawArc(mRingBounds, 0, 360, false, mTrackPaint);
		// The sweep is the share of a full turn, so 25 of 100 gives 90 degrees.
		float sweep = (mMax > 0) ? 360f * mProgress / mMax : 0;
		// A start angle of -90 puts the start of the arc at the top of the ring, and a positive
		// sweep runs clockwise.
		canvas.drawArc(mRingBounds, -90, sweep, false, mProgressPaint);

		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		// The title's baseline sits on the vertical centre, so the title is drawn above the
		// centre. The subtitle's baseline is 1.2 subtitle text sizes lower.
		canvas.drawText(mTitle, centerX, centerY, mTitlePaint);
		canvas.drawText(mSubTitle, centerX, centerY + mSubTitlePaint.getTextSize() * 1.2f, mSubTitlePaint);
	}
}
