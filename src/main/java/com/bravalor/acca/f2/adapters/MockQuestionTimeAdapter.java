package com.bravalor.acca.f2.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravalor.acca.f2.MockQuestionWraperActivity;
import com.bravalor.acca.f2.R;
import com.bravalor.acca.f2.model.QuestionTimeModel;
import com.bravalor.acca.f2.model.QuestionTimeModel.QuestionStatus;

import java.util.List;

public class MockQuestionTimeAdapter extends ArrayAdapter<QuestionTimeModel> {

	Context mContext;
	int mResource;
	LayoutInflater infalter;
	List<QuestionTimeModel> models;
	Drawable progressDrawableRed;
	Drawable progressDrawableGreen;
	String sec;

	public MockQuestionTimeAdapter(Context context, int resource,
			List<QuestionTimeModel> objects) {
		super(context, resource, objects);
		this.mContext = context;
		this.infalter = LayoutInflater.from(context);
		this.mResource = resource;
		this.models = objects;
		this.sec = context.getString(R.string.sec);
		// Both drawables are loaded once here, and each row gets its own copy of one of them in
		// getView, because a progress bar sets the level on the drawable it draws.
		progressDrawableGreen = context.getResources().getDrawable(
				R.drawable.custom_progressbar_green);
		progressDrawableRed = context.getResources().getDrawable(
				R.drawable.custom_progress_bar_red);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call inflates a new row, so convertView is not reused and the tag set below is
		// never read back.
		ViewHolder viewHolder = new ViewHolder();
		convertView = infalter.inflate(mResource, parent, false);
		viewHolder.tvQuestionTime = (TextView) convertView
				.findViewById(R.id.tvQuestionTime);
		viewHolder.tvQuestion = (TextView) convertView
				.findViewById(R.id.tvQuestion);
		viewHolder.ivQuestionStatus = (ImageView) convertView
				.findViewById(R.id.ivQuestionStatus);
		viewHolder.progressBar = (ProgressBar) convertView
				.findViewById(R.id.progressBar);
		convertView.setTag(viewHolder);

		QuestionTimeModel questionTimeModel = models.get(position);
		viewHolder.tvQuestion.setText(questionTimeModel.getQuestion());
		viewHolder.tvQuestionTime.setText(questionTimeModel.getQuestionTime()
				+ " " + sec);
		int questionTimeElapse = questionTimeModel.getQuestionTime();
		// Progress wraps at the question time. For example, 100 gives 100 and 116 gives 8.
		viewHolder.progressBar.setProgress(questionTimeElapse % MockQuestionWraperActivity.TOTAL_QUESTION_TIME);
		// red once the elapsed time passes the question time
		if (questionTimeElapse > MockQuestionWraperActivity.TOTAL_QUESTION_TIME) {
			viewHolder.progressBar.setProgressDrawable(progressDrawableRed.getConstantState().newDrawable());
		} else {
			viewHolder.progressBar.setProgressDrawable(progressDrawableGreen.getConstantState().newDrawable());
		}
		int status = 0;
		// CORRECT shows the done icon and INCORRECT the wrong icon. Any other value, including 0,
		// shows the warning icon.
		if (questionTimeModel.getQuestionStatus() == QuestionStatus.CORRECT) {
			status = R.drawable.ic_done;
		} else if (questionTimeModel.getQuestionStatus() == QuestionStatus.INCORRECT) {
			status = R.drawable.ic_wrong;
		} else {
			status = R.drawable.ic_warning;
		}
		viewHolder.ivQuestionStatus.setImageResource(status);
		return convertView;
	}

	static class ViewHolder {
		TextView tvQuestionTime;
		TextView tvQuestion;
		ImageView ivQuestionStatus;
		ProgressBar progressBar;
	}

}
