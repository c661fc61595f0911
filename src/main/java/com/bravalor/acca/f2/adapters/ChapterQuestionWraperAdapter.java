/*
 * Builds one ChapterQuestionFragment per pager page from the question list. The page count comes
 * only from setCount, not from the list size, so setQuestion must supply at least that many
 * questions before the pager asks for pages.
 */
package com.bravalor.acca.f2.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import com.bravalor.acca.f2.fragments.ChapterQuestionFragment;
import com.bravalor.acca.f2.wrapers.QuestionWraper;

import java.util.List;

public class ChapterQuestionWraperAdapter extends FragmentStatePagerAdapter {

	/**
	 * Stays 0 until setCount is called, so the pager shows no pages.
	 */
	private int mCount = 0;
	List<QuestionWraper> mQuestions;

	public ChapterQuestionWraperAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setQuestion(List<QuestionWraper> questions) {
		this.mQuestions = questions;
	}

	@Override
	public Fragment getItem(int position) {
		Log.e("get Item is called at position " + position, "yes");
		// The position is also passed to the fragment. An index past the end of mQuestions throws
		// from List.get.
		return ChapterQuestionFragment.newInstance(mQuestions.get(position), position);

	}

	@Override
	public int getCount() {
		return mCount;
	}

	public void setCount(int count) {
		// A count of zero or less is ignored, so the pager keeps its previous count and is not
		// notified.
		if (count > 0) {
			mCount = count;
			notifyDataSetChanged();
		}
	}
}
