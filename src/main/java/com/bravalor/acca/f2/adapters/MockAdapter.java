/*
 * Shows a list of mock test results, one row per MockModel, with its description, correct and
 * total question counts, percentage, time taken and date. Each count, time and date is shown after
 * a label read from string resources. The time is turned from seconds into a minutes and seconds
 * string by getTime.
 */
package com.bravalor.acca.f2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bravalor.acca.f2.R;
import com.bravalor.acca.f2.model.MockModel;

import java.util.List;

public class MockAdapter extends ArrayAdapter<MockModel> {

	Context mContext;
	int mResource;
	LayoutInflater infalter;
	List<MockModel> models;
	String correctQuestions;
	String totalQuestions;
	String totalTime;
	String date;

	public MockAdapter(Context context, int resource, List<MockModel> objects) {
		super(context, resource, objects);
		this.mContext = context;
		this.infalter = LayoutInflater.from(context);
		this.mResource = resource;
		this.models = objects;
		// The labels are read once here rather than on every getView call. Each one is put
		// directly before its value with no separator added.
		this.correctQuestions = context.getString(R.string.correct_questions);
		this.totalQuestions = context.getString(R.string.total_questions);
		this.totalTime = context.getString(R.string.total_time);
		this.date = context.getString(R.string.date);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A recycled row reuses the holder kept in its tag, and only a new row is inflated and
		// searched.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = infalter.inflate(mResource, parent, false);
			viewHolder.tvMockDescription = (TextView) convertView
					.findViewById(R.id.tvMockDescription);
			viewHolder.tvCorrectQuestions = (TextView) convertView
					.findViewById(R.id.tvCorrectQuestions);
			viewHolder.tvTotalQuestions = (TextView) convertView
					.findViewById(R.id.tvInCorrectQuestions);
			viewHolder.tvPercentage = (TextView) convertView
					.findViewById(R.id.tvPercentage);
			viewHolder.tvTotalTime = (TextView) convertView
					.findViewById(R.id.tvTotalTime);
			viewHolder.tvDate = (TextView) convertView
					.findViewById(R.id.tvDate);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// For example, with 7 correct questions the row reads the correct_questions label followed
		// directly by 7.
		MockModel mockModel = models.get(position);
		viewHolder.tvMockDescription.setText(mockModel.getMockDescription());
		viewHolder.tvCorrectQuestions.setText(correctQuestions
				+ mockModel.getTotalCorrectedQuestions());
		viewHolder.tvTotalQuestions.setText(totalQuestions
				+ mockModel.getTotalQuestions());
		// The percentage gets a "%" appended and is then passed as the format argument of the
		// percentage string resource.
		viewHolder.tvPercentage.setText(mContext.getString(R.string.percentage,
				mockModel.getMockPercentage() + "%"));
		viewHolder.tvTotalTime.setText(totalTime
				+ getTime(mockModel.getTotalTime()));
		viewHolder.tvDate.setText(date + mockModel.getDate());
		return convertView;
	}

	static class ViewHolder {
		TextView tvMockDescription;
		TextView tvCorrectQuestions;
		TextView tvTotalQuestions;
		TextView tvTotalTime;
		TextView tvPercentage;
		TextView tvDate;
	}

	/**
	 * Only values over 60 are split into minutes and seconds. For example, 125 gives "2 Min 5
	 * Sec", while exactly 60 gives "60 Sec".
	 */
	public String getTime(int totalTimePassed) {
		String timeString = "";
		if (totalTimePassed > 60) {
			int minute = totalTimePassed / 60;
			int sec = totalTimePassed - (minute * 60);
			timeString = minute + " Min " + sec + " Sec";
		} else {
			timeString = totalTimePassed + " Sec";
		}
		return timeString;
	}

}
