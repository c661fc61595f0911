/*
 * Shows a list of chapters, filling each row's chapter name and chapter title from the
 * ChapterModel at that position, using the row layout given to the constructor.
 */
package com.bravalor.acca.f2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bravalor.acca.f2.R;
import com.bravalor.acca.f2.model.ChapterModel;

import java.util.List;

public class ChapterAdapter extends ArrayAdapter<ChapterModel> {

	Context mContext;
	int mResource;
	LayoutInflater infalter;
	List<ChapterModel> models;

	public ChapterAdapter(Context context, int resource,
			List<ChapterModel> objects) {
		super(context, resource, objects);
		this.mContext = context;
		this.infalter = LayoutInflater.from(context);
		this.mResource = resource;
		this.models = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A row layout is inflated and searched only when the list has no recycled row to offer.
		// Its holder is kept in the view's tag, so a recycled row is rebound without calling
		// findViewById again.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = infalter.inflate(mResource, parent, false);
			viewHolder.tvChapterName = (TextView) convertView
					.findViewById(R.id.tvChapterName);
			viewHolder.tvChapterTitle = (TextView) convertView
					.findViewById(R.id.tvChapterTitle);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Rows are read from the list the constructor was given, so a position must be valid in
		// that list.
		ChapterModel chapterModel = models.get(position);
		viewHolder.tvChapterName.setText(chapterModel.getChapterName());
		viewHolder.tvChapterTitle.setText(chapterModel.getChapterTitle());

		return convertView;
	}

	static class ViewHolder {
		TextView tvChapterName;
		TextView tvChapterTitle;
	}

}
