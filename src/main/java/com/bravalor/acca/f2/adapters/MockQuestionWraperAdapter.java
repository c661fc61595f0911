/*
 * Builds one MockupQuestionFragment per pager page from the question list. The page count comes
 * only from setCount, so setQuestion must supply at least that many questions before pages are
 * requested.
 */
package com.bravalor.acca.f2.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import com.bravalor.acca.f2.fragments.MockupQuestionFragment;
import com.bravalor.acca.f2.wrapers.QuestionWraper;

import java.util.List;

public class MockQuestionWraperAdapter extends FragmentStatePagerAdapter {
	List<QuestionWraper> mQuestions;
	private int mCount = 0;

	public MockQuestionWraperAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setQuestion(List<QuestionWraper> questions) {
		this.mQuestions = questions;
	}

	@Override
	public Fragment getItem(int position) {
		Log.e("get Item is called ", "yes");
		return MockupQuestionFragment.newInstance(mQuestions.get(position), position);
	}

	@Override
	public int getCount() {
		return mCount;
	}

	/**
	 * A count of zero or less is ignored, so the pager keeps its previous count and is not
	 * notified.
	 */
	public void setCount(int count) {
		if (count > 0) {
			mCount = count;
			notifyDataSetChanged();
		}
	}
}
