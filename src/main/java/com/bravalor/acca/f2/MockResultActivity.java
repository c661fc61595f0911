/*
 * Shows the mock exam tallies received through intent extras, derives a percentage and a pass or
 * fail result, and records the attempt in the database. Extras that are absent default to zero.
 * The id that addMock returns for the stored MockModel is passed straight on to
 * updateQuestionTimeMockId. Both the home layout and back leave the screen, and an interstitial is
 * shown afterwards when MockQuestionWraperActivity holds an ad manager.
 */
package com.bravalor.acca.f2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravalor.acca.f2.databases.DatabaseSingleton;
import com.bravalor.acca.f2.model.MockModel;
import com.bravalor.acca.f2.utils.Utils;

public class MockResultActivity extends Activity implements View.OnClickListener {

	/**
	 * Extra names shared with the quiz screen, which writes the values under them.
	 */
	public static final String KEY_TOTAL_CORRECT_QUESTIONS = "total_correct_questions";
	public static final String KEY_TOTAL_INCORRECT_QUESTIONS = "total_incorrect_questions";
	public static final String KEY_TOTAL_SKIPPED_QUESTIONS = "total_skipped_questions";
	public static final String KEY_TOTAL_TIME_PASSED ="total_time_passed";
	public static final String KEY_TOTAL_MARKS ="total_marks";
	TextView tvTotalCorrectQuestion ,tvTotalIncorrectQuestions,tvTotalSkippedQuestions,
	tvTotalTimePassed,tvPercentageObtains,tvTotalMarks;
	TextView tvResult;
	LinearLayout llHome;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.layout_mock_result);
		int totalCorrectQuestion = getIntent().getIntExtra(KEY_TOTAL_CORRECT_QUESTIONS, 0);
		int totalInCorrectQuestin = getIntent().getIntExtra(KEY_TOTAL_INCORRECT_QUESTIONS, 0);
		int totalSkppedQuestions = getIntent().getIntExtra(KEY_TOTAL_SKIPPED_QUESTIONS, 0);
		int totalTimePassed  = getIntent().getIntExtra(KEY_TOTAL_TIME_PASSED, 0);
		// Float because checkbox questions can add fractional marks.
		float totalMarks = getIntent().getFloatExtra(KEY_TOTAL_MARKS, 0);
		
		tvTotalCorrectQuestion = (TextView) findViewById(R.id.tvTotalCorrectQuestion);
		tvTotalIncorrectQuestions = (TextView) findViewById(R.id.tvTotalIncorrectQuestions);
		tvTotalSkippedQuestions = (TextView) findViewById(R.id.tvTotalSkippedQuestions);
		tvTotalTimePassed = (TextView) findViewById(R.id.tvTotalTimePassed);
		tvPercentageObtains = (TextView) findViewById(R.id.tvPercentageObtains);
		tvTotalMarks = (TextView) findViewById(R.id.tvTotalMarks);
		tvResult = (TextView) findViewById(R.id.tvResult);
		
		llHome = (LinearLayout) findViewById(R.id.llHome);
		llHome.setOnClickListener(this);
		tvTotalCorrectQuestion.setText(getString(R.string.total_correct_questins) + totalCorrectQuestion);
		tvTotalIncorrectQuestions.setText(getString(R.string.total_incorrect_questins) + totalInCorrectQuestin);
		tvTotalSkippedQuestions.setText(getString(R.string.total_skipped_questins) + totalSkppedQuestions);
		tvTotalTimePassed.setText(getString(R.string.total_time_passed) +getTime(totalTimePassed));
		tvTotalMarks.setText(getString(R.string.total_marks) + totalMarks);
		
		
		
		// calculate percentage here
		float percentage = (((float)totalCorrectQuestion / (totalCorrectQuestion + totalInCorrectQuestin + totalSkppedQuestions))*100);
		// round to two decimals
		percentage = Math.round(percentage * 100);
		percentage = percentage / 100;
		tvPercentageObtains.setText(getString(R.string.percentage_obtains,String.valueOf(percentage)) + "%");
		
		String result;
		
		// 50 or above passes; the same test sets the 1 or 0 flag stored below.
		if(percentage >= 50) {
			result = getString(R.string.passed);
		} else {
			result = getString(R.string.failed);
		}
		tvResult.setText(result);
		
		// The question total stored is the MockStartActivity constant, not the sum of the counts
		// above.
		MockModel mockModel = new MockModel(result, totalCorrectQuestion, MockStartActivity.NUMBER_OF_MOCK_QUESTIONS, totalTimePassed,
				percentage >= 50 ? 1 : 0, 
				percentage, Utils.getCurrentDateTime());
		// The new row's id from addMock is passed straight to updateQuestionTimeMockId.
		int mockId  = DatabaseSingleton.getInstance(this).addMock(mockModel);
		DatabaseSingleton.getInstance(this).updateQuestionTimeMockId(mockId);
	}
	
	public String getTime(int totalTimePassed) {
		String time = null;
		// Only values over 60 are split: 125 gives "2 Min 5 Sec", while exactly 60 stays "60 Sec".
		if(totalTimePassed > 60) {
			int min  = totalTimePassed / 60;
			int sec = totalTimePassed - (min * 60);
			time = String.valueOf(min) + " Min " + sec +" Sec";
		} else {
			time = String.valueOf(totalTimePassed) + " Sec";
		}
		
		return time;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llHome:
			// Home goes through the back path, so it also shows the interstitial.
			onBackPressed();
			break;

		default:
			break;
		}
		
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The interstitial is shown only when the shared manager has been set.
		if(MockQuestionWraperActivity.adManager != null)
			MockQuestionWraperActivity.adManager.showInterstitial();

	}
}
