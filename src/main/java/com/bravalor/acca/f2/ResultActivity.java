/*
 * Shows the outcome of a chapter quiz and folds it into the stored totals for that chapter. The
 * counts and marks arrive as intent extras. onCreate adds the saved ChapterResultModel values to
 * the correct and incorrect counts and to the marks, then writes the sums back, or inserts a new
 * row when none exists. It then displays the combined figures. Skipped questions are only shown
 * and never stored. Leaving through the home area or the back button shows the shared interstitial
 * ad when its manager exists.
 */
package com.bravalor.acca.f2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravalor.acca.f2.databases.DatabaseHandler;
import com.bravalor.acca.f2.databases.DatabaseSingleton;
import com.bravalor.acca.f2.model.ChapterResultModel;

public class ResultActivity extends Activity implements View.OnClickListener {

	DatabaseHandler databaseHandler;
	TextView tvTotalCorrectQuestion, tvTotalIncorrectQuestions,
			tvTotalSkippedQuestions, tvPercentageObtains, tvTotalMarks;
	LinearLayout llHome;

	public static final String KEY_TOTAL_CORRECT_QUESTIONS = "total_correct_questions";
	public static final String KEY_TOTAL_INCORRECT_QUESTIONS = "total_incorrect_questions";
	public static final String KEY_TOTAL_SKIPPTED_QUESTIONS = "total_skipped_questions";
	public static final String KEY_TOTAL_MARKS = "total_marks";
	public static final String KEY_CHAPTER_ID = "chapter_id";

	int chapterId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_chapter_result);

		databaseHandler = DatabaseSingleton.getInstance(this);

		int totalCorrectQuestions = getIntent().getIntExtra(
				KEY_TOTAL_CORRECT_QUESTIONS, 0);
		chapterId = getIntent().getIntExtra(KEY_CHAPTER_ID, 0);

		int totalIncorrectQuestions = getIntent().getIntExtra(
				KEY_TOTAL_INCORRECT_QUESTIONS, 0);
		int totalSkippedQuestions = getIntent().getIntExtra(
				KEY_TOTAL_SKIPPTED_QUESTIONS, 0);
		// Marks arrive as a float and may be fractional, for example 7.5. Both branches below
		// store them cast to int, so 7.5 is saved as 7, while the screen still shows the float
		// sum.
		float totalMarks = getIntent().getFloatExtra(KEY_TOTAL_MARKS, 0.0f);

		tvTotalCorrectQuestion = (TextView) findViewById(R.id.tvTotalCorrectQuestion);
		tvTotalIncorrectQuestions = (TextView) findViewById(R.id.tvTotalIncorrectQuestions);
		tvTotalSkippedQuestions = (TextView) findViewById(R.id.tvTotalSkippedQuestions);
		tvPercentageObtains = (TextView) findViewById(R.id.tvPercentageObtains);

		tvTotalMarks = (TextView) findViewById(R.id.tvTotalMarks);

		ChapterResultModel chapterResult = databaseHandler
				.getChapterResut(chapterId);
		if (chapterResult != null) {

			// The displayed totals are cumulative: with 3 correct now and 5 stored, both the saved
			// row and the screen show 8.
			totalCorrectQuestions = totalCorrectQuestions
					+ chapterResult.getCorrectQuestions();
			totalIncorrectQuestions = totalIncorrectQuestions
					+ chapterResult.getIncorrectQuestions();
			totalMarks = totalMarks + chapterResult.getMarks();

			chapterResult.setCorrectQuestions(totalCorrectQuestions);
			chapterResult.setIncorrectQuestions(totalIncorrectQuestions);
			chapterResult.setMarks((int) totalMarks);

			databaseHandler.updateChapterResult(chapterResult);

		} else {
			chapterResult = new ChapterResultModel(totalCorrectQuestions,
					totalIncorrectQuestions, (int) totalMarks, chapterId);

			databaseHandler.addChapterResult(chapterResult);
		}

		llHome = (LinearLayout) findViewById(R.id.llHome);
		llHome.setOnClickListener(this);

		tvTotalCorrectQuestion.setText(getString(R.string.total_correct_questins)
				+ totalCorrectQuestions);
		tvTotalIncorrectQuestions.setText(getString(R.string.total_incorrect_questins)
				+ totalIncorrectQuestions);
		tvTotalSkippedQuestions.setText(getString(R.string.skipped_questions)
				+ totalSkippedQuestions);

		tvTotalMarks.setText(getString(R.string.total_marks) + totalMarks);

		// Only answered questions count, so skipped ones are left out. For example, 2 correct and
		// 1 incorrect gives 66.666664, and the rounding below turns 6666.6665 into 6667 and then
		// 66.67.
		float percentage = (float) totalCorrectQuestions
				/ (totalIncorrectQuestions + totalCorrectQuestions) * 100.0f;
		/* round the percentage to two decimal places */
		percentage = Math.round(percentage * 100f) / 100f; 
		tvPercentageObtains.setText(getString(R.string.percentage_obtains,
				String.valueOf(percentage))
				+ "%");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llHome:
			// Sets the static ChapterActivity.isExit flag before leaving. Only the home tap does
			// this; the plain back button path does not.
			ChapterActivity.isExit = true;
			onBackPressed();
			break;
		default:
			break;
		}
	}
	
	
	@Override
	public void onBackPressed() {
		// Finishes first, then shows the interstitial that is already loaded and requests the next
		// one, so an ad is ready for a later result screen. All of this is skipped while the
		// static adManager is null.
		super.onBackPressed();

		if (ChapterQuestionWraperActivity.adManager != null) {

			/*
			 * Show interstitial ad
			 */
			ChapterQuestionWraperActivity.adManager.showInterstitial();

			/*
			 * load interstitial ad (So that we may have a new interstitial ad
			 * loaded in our next visit)
			 */
			ChapterQuestionWraperActivity.adManager
					.loadInterstitialAd(getString(R.string.interstitial_ad_unit_id));
		}
	}

}
