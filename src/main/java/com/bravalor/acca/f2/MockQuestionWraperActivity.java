/*
 * Runs a timed mock exam over the questions loaded from the database: a pager shows one question
 * per page, a handler ticks once a second to count the whole quiz down and the current question's
 * time up, and DisplayResultTask scores everything before the result screen opens. questionWrapers
 * is the list the pager shows; it is cleared and refilled in place when the user filters to
 * skipped or review-marked questions, while tempQuestionWraper holds the full list until
 * resumeSkip or resumeReviewed puts it back. Button labels double as mode state: a label reading
 * resume means a filtered view is open, and several methods branch on that text. Per-question time
 * lives in each QuestionModel and moves in and out of questionTimeElapse through updateTime
 * whenever the shown question changes.
 */
package com.bravalor.acca.f2;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravalor.acca.f2.adapters.MockQuestionWraperAdapter;
import com.bravalor.acca.f2.customviews.CircularProgressBar;
import com.bravalor.acca.f2.customviews.CustomViewPager;
import com.bravalor.acca.f2.databases.DatabaseHandler;
import com.bravalor.acca.f2.databases.DatabaseSingleton;
import com.bravalor.acca.f2.model.AnswerModel;
import com.bravalor.acca.f2.model.QuestionModel;
import com.bravalor.acca.f2.model.QuestionTimeModel;
import com.bravalor.acca.f2.model.QuestionTimeModel.QuestionStatus;
import com.bravalor.acca.f2.utils.AroustechAdManager;
import com.bravalor.acca.f2.wrapers.QuestionWraper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mobfox.adapter.MobFoxExtras;

import java.util.ArrayList;
import java.util.List;

public class MockQuestionWraperActivity extends FragmentActivity implements View.OnClickListener,
		CustomViewPager.OnSwipeOutListener {

	/**
	 * Seconds allowed per question: the per-question bar uses this as its maximum and turns red
	 * past it, and the quiz clock is this times the mock question count, so for example 50
	 * questions would give 5400 seconds, first shown as 90 minutes.
	 */
	public static final int TOTAL_QUESTION_TIME = 108;
	public static final int TOTAL_QUIZ_TIME = TOTAL_QUESTION_TIME * MockStartActivity.NUMBER_OF_MOCK_QUESTIONS;
	/**
	 * Status strings per question: setSkippedStatus compares against both, and multiple-choice
	 * scoring writes the read value back to the database.
	 */
	public static final String KEY_QUESTION_READ = "1";
	public static final String KEY_QUESTION_UNREAD = "0";
	public static final String KEY_CHAPTER = "chapter";

	Button btnShowSkip, btnNext, btnReview, btnAddToReview;
	CustomViewPager pager;
	MockQuestionWraperAdapter wraperAdapter;
	TextView tvQuestionTime, tvChapterTitle;
	LinearLayout llQuestionWraper;
	RelativeLayout rlChapterComplete;
	DisplayResultTask displayResultTask;

	CircularProgressBar circularProgressbar;
	ProgressBar progressBar;
	Drawable progressDrawableGreen, progressDrawableRed;
	int whiteColor, blackColor, brownColor;

	Handler quizTimeHandler;

	private AdView mAdView;

	/**
	 * Filled by testAnswer during scoring, one entry per scored question, then stored in a single
	 * database call.
	 */
	List<QuestionTimeModel> questionTimeModels = new ArrayList<QuestionTimeModel>();
	/**
	 * The list the pager currently shows; during a skip or review view it holds only the filtered
	 * wrappers, and positions such as mSelectionPosition index into it.
	 */
	public List<QuestionWraper> questionWrapers;
	/**
	 * Snapshot of the full list taken when a filtered view opens; it holds the same wrapper
	 * objects, so answers and times changed in the filtered view are already present when the full
	 * list is restored from it.
	 */
	List<QuestionWraper> tempQuestionWraper = new ArrayList<QuestionWraper>();

	/**
	 * mSelectionPosition is the page on screen, prevSelectionPosition the full-list position to
	 * return to after a filtered view, and oldPos the page last selected, whose time
	 * onPageSelected saves before loading the new one.
	 */
	int mSelectionPosition = 0;
	int prevSelectionPosition = 0;
	/**
	 * questionTimeElapse counts seconds for the question on screen, timeElapse seconds since the
	 * quiz clock started.
	 */
	int questionTimeElapse, questionPosition = 0, timeElapse;
	int totalSkippedQuestions = 0;
	int totalCorrectQuestions = 0;
	int totalIncorrectQuestons = 0;
	int oldPos = 0;
	public static String MIN, SEC;
	DatabaseHandler databaseHandler;
	float mTotalMarks;
	/**
	 * Saved enabled state of Review or Show Skip, which is disabled while the other button's
	 * filtered view is open and restored on resume.
	 */
	boolean isReviewEnable = false, isShowEnable = false;
	public static AroustechAdManager adManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		displayResultTask = new DisplayResultTask();
		setContentView(R.layout.layout_mock_question_wraper);

		adManager = new AroustechAdManager(this);

		adManager.loadInterstitialAd(getString(R.string.interstitial_ad_unit_id),
				new String[] { getString(R.string.testdevice) });

		// The clock starts here, before the question list is loaded, so it ticks even when no mock
		// questions are found.
		initTimers();

		mAdView = (AdView) findViewById(R.id.adView);
		// Create an ad request.
		MobFoxExtras mobFox = new MobFoxExtras();

		// The banner request marks the emulator and the configured device as test devices.
		AdRequest adRequest = new AdRequest.Builder().addNetworkExtras(mobFox)
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice(getString(R.string.testdevice)).build();

		mAdView.setAdListener(new ToastAdListener(this, mAdView));
		// Begin loading the banner ad.
		mAdView.loadAd(adRequest);

		adManager = new AroustechAdManager(this);

		adManager.loadInterstitialAd(getString(R.string.interstitial_ad_unit_id),
				new String[] { getString(R.string.testdevice) });

		btnShowSkip = (Button) findViewById(R.id.btnShowSkip);
		btnNext = (Button) findViewById(R.id.btnNext);
		btnReview = (Button) findViewById(R.id.btnReview);
		btnAddToReview = (Button) findViewById(R.id.btnAddToReview);

		pager = (CustomViewPager) findViewById(R.id.pager);
		pager.setOnSwipeOutListener(this);

		tvQuestionTime = (TextView) findViewById(R.id.tvQuestionTime);
		tvChapterTitle = (TextView) findViewById(R.id.tvChapterTitle);

		llQuestionWraper = (LinearLayout) findViewById(R.id.llQuestionWraper);
		rlChapterComplete = (RelativeLayout) findViewById(R.id.rlChapterCompleted);

		databaseHandler = DatabaseSingleton.getInstance(this);

		questionWrapers = databaseHandler.getAllMockQuestions();

		// With no mock questions the completion panel replaces the question area; updateNext then
		// leaves the Next label alone because it checks for an empty list.
		if (questionWrapers.size() > 0) {
			llQuestionWraper.setVisibility(View.VISIBLE);
			rlChapterComplete.setVisibility(View.GONE);

		} else {
			llQuestionWraper.setVisibility(View.GONE);
			rlChapterComplete.setVisibility(View.VISIBLE);
		}

		// The count is set apart from the list, so every later change to questionWrapers is
		// followed by setCount before the pager is refreshed.
		wraperAdapter = new MockQuestionWraperAdapter(getSupportFragmentManager());
		wraperAdapter.setQuestion(questionWrapers);
		wraperAdapter.setCount(questionWrapers.size());

		pager.setAdapter(wraperAdapter);
		btnNext.setOnClickListener(this);
		btnShowSkip.setOnClickListener(this);
		btnReview.setOnClickListener(this);
		btnAddToReview.setOnClickListener(this);

		updateNext();

		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				mSelectionPosition = position;
				// Saves the seconds spent on the page being left and loads the stored seconds of
				// the new page, so a revisited question continues its count, e.g. 30 seconds
				// earlier plus 5 now shows 35.
				updateTime(oldPos, mSelectionPosition);

				updateNext();

				// Outside the review view, leaving a question still unread marks it skipped;
				// inside it, the status is left as is.
				if (!btnReview.getText().toString().equals(getString(R.string.resume))) {
					setSkippedStatus(oldPos);
				}

				// Updated last, after the old position has been used to save time and status.
				oldPos = mSelectionPosition;
				Log.e("Page selected is ", String.valueOf(position));
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * An old position of -1 means nothing is saved, used right after the shown list is replaced
	 * and old indices no longer match; calling it with the same position twice writes the running
	 * count into the current question, which callers do before the list is rebuilt or scored.
	 */
	public void updateTime(int oldPosition, int NewPostion) {
		/* Save elapse time of last selected question */
		if (oldPosition != -1) {
			QuestionWraper oldQuestionWraper = questionWrapers.get(oldPosition);
			QuestionModel oldQuestionModel = oldQuestionWraper.getQuestionModel();
			oldQuestionModel.setTimeElapse(questionTimeElapse);
		}

		/* Get elapse time of new selected question */
		QuestionWraper questionWraper = questionWrapers.get(NewPostion);
		QuestionModel questionModel = questionWraper.getQuestionModel();
		questionTimeElapse = questionModel.getTimeElapse();
	}

	/**
	 * Sets the skip flag from the stored status: unread becomes skipped and enables Show Skip,
	 * read clears the flag, and any other status leaves the flag unchanged.
	 */
	public void setSkippedStatus(int position) {
		QuestionWraper questionWraper = questionWrapers.get(position);
		QuestionModel questionModel = questionWraper.getQuestionModel();
		if (questionModel.getQuestionStatus().equals(KEY_QUESTION_UNREAD)) {
			questionModel.setSkipped(true);
			btnShowSkip.setEnabled(true);
		} else if (questionModel.getQuestionStatus().equals(KEY_QUESTION_READ)) {
			questionModel.setSkipped(false);
		}
	}

	/**
	 * Next reads display result only on the last question of the full list with no filtered view
	 * open; anywhere else, including the end of a filtered list, it reads next.
	 */
	public void updateNext() {
		if (questionWrapers.size() > 0) {
			boolean isSkiptButton = btnShowSkip.getText().equals(getString(R.string.show_skip));
			boolean isReviewButton = btnReview.getText().equals(getString(R.string.review));
			if (mSelectionPosition == (questionWrapers.size() - 1) && isSkiptButton && isReviewButton) {
				btnNext.setText(getString(R.string.display_result));
			} else {
				btnNext.setText(getString(R.string.next));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btnShowSkip:
			// Normal mode rebuilds the shown list with only skipped questions; the resume label
			// then routes a second press back to the full list.
			if (btnShowSkip.getText().equals(getString(R.string.show_skip))) {

				// Saves the current question's time before the list it indexes is replaced.
				updateTime(mSelectionPosition, mSelectionPosition);
				tempQuestionWraper.clear();
				tempQuestionWraper.addAll(questionWrapers);
				questionWrapers.clear();

				for (int i = 0; i < tempQuestionWraper.size(); i++) {
					QuestionWraper questionWraper = tempQuestionWraper.get(i);
					QuestionModel questionModel = questionWraper.getQuestionModel();
					if (questionModel.isSkiped()) {
						questionWrapers.add(questionWraper);
						Log.e("Question is unread", "Unread");
					} else {
						Log.e("Question is read", "Read");
					}
				}

				// Entering the skip view disables Review so the two filtered views never overlap,
				// remembering its prior state for resumeSkip.
				if (questionWrapers.size() > 0) {
					isReviewEnable = btnReview.isEnabled();
					btnReview.setEnabled(false);

					btnShowSkip.setText(getString(R.string.resume));

					prevSelectionPosition = mSelectionPosition;
					mSelectionPosition = 0;
					oldPos = 0;
					// -1 skips saving, since the old position indexed the full list; this loads
					// the time of the first skipped question.
					updateTime(-1, oldPos);

					wraperAdapter.setCount(questionWrapers.size());
					wraperAdapter.notifyDataSetChanged();
					pager.setCurrentItem(mSelectionPosition);

				} else {
					// Nothing skipped: the full list is put back unchanged and the mode stays
					// normal.
					questionWrapers.addAll(tempQuestionWraper);
					Toast.makeText(getApplicationContext(), "No Skip Question Found", Toast.LENGTH_LONG).show();
				}
			} else if (btnShowSkip.getText().equals(getString(R.string.resume))) {
				resumeSkip();
			}
			break;
		case R.id.btnNext:

			// Order of checks: advance if a later page exists; at the end of the skip view return
			// to the full list; at the end of the review view, where the label is next, only warn;
			// otherwise the label is display result and scoring starts.
			if (mSelectionPosition + 1 < questionWrapers.size()) {
				pager.setCurrentItem(mSelectionPosition + 1);
			} else if (btnShowSkip.getText().equals(getString(R.string.resume))) {
				resumeSkip();
			} else if (btnNext.getText().equals(getString(R.string.next))) {
				Toast.makeText(this, "No More Questions", Toast.LENGTH_LONG).show();
			} else {

				// An AsyncTask instance can execute only once, so only a PENDING task is started
				// and repeated presses during or after scoring do nothing.
				if (displayResultTask != null && displayResultTask.getStatus() != AsyncTask.Status.RUNNING
						&& displayResultTask.getStatus() != AsyncTask.Status.FINISHED) {
					displayResultTask.execute();
				}

			}
			break;

		case R.id.btnReview:

			// Same flow as Show Skip but keeps questions marked for review, disables Show Skip and
			// turns the add button into a remove button for this view.
			if (btnReview.getText().toString().equals(getString(R.string.review))) {

				updateTime(mSelectionPosition, mSelectionPosition);
				tempQuestionWraper.clear();
				tempQuestionWraper.addAll(questionWrapers);
				questionWrapers.clear();

				for (int i = 0; i < tempQuestionWraper.size(); i++) {
					QuestionWraper questionWraper = tempQuestionWraper.get(i);
					QuestionModel questionModel = questionWraper.getQuestionModel();
					if (questionModel.isInReview()) {
						questionWrapers.add(questionWraper);
					}
				}

				if (questionWrapers.size() > 0) {
					btnReview.setText(getString(R.string.resume));
					isShowEnable = btnShowSkip.isEnabled();
					btnShowSkip.setEnabled(false);
					btnAddToReview.setText(getString(R.string.remove_from_review));

					prevSelectionPosition = mSelectionPosition;
					mSelectionPosition = 0;
					oldPos = 0;
					updateTime(-1, oldPos);

					wraperAdapter.setCount(questionWrapers.size());
					wraperAdapter.notifyDataSetChanged();
					pager.setCurrentItem(mSelectionPosition);

				} else {
					questionWrapers.addAll(tempQuestionWraper);
					Toast.makeText(getApplicationContext(), "No Question found for review", Toast.LENGTH_LONG).show();
				}
			} else if (btnReview.getText().toString().equals(getString(R.string.resume))) {
				resumeReviewed();
			}

			break;
		case R.id.btnAddToReview:

			// Marks the current question for review, enables Review and moves to the next page if
			// there is one.
			if (btnAddToReview.getText().toString().equals(getString(R.string.add_to_review))) {
				QuestionWraper reviewQuestion = questionWrapers.get(mSelectionPosition);
				QuestionModel reviewQuestionModel = reviewQuestion.getQuestionModel();
				reviewQuestionModel.setAddToReview(true);
				btnReview.setEnabled(true);
				Toast.makeText(getApplicationContext(), "added to review", Toast.LENGTH_SHORT).show();
				if (mSelectionPosition + 1 < questionWrapers.size()) {
					pager.setCurrentItem(mSelectionPosition + 1);
				}

			} else if (btnAddToReview.getText().toString().equals(getString(R.string.remove_from_review))) {

				// Reachable only in the review view: clears the review flag on the current
				// question, swaps the current wrapper into the snapshot at the first entry with
				// the same id that still reports being in review, then drops it from the shown
				// list.
				updateTime(mSelectionPosition, mSelectionPosition);
				for (int i = 0; i < tempQuestionWraper.size(); i++) {
					QuestionWraper questionWraper = tempQuestionWraper.get(i);
					QuestionModel questionModel = questionWraper.getQuestionModel();
					QuestionWraper questionWraperR = questionWrapers.get(mSelectionPosition);
					QuestionModel questionModelR = questionWraperR.getQuestionModel();
					questionModelR.setAddToReview(false);
					if (questionModel.isInReview() && questionModel.getQuestionId() == questionModelR.getQuestionId()) {
						tempQuestionWraper.remove(i);
						tempQuestionWraper.add(i, questionWraperR);
						break;
					}
				}

				questionWrapers.remove(mSelectionPosition);
				oldPos = 0;
				boolean isResume = false;
				// If the removed page was last, the selection steps back one, e.g. removing index
				// 2 of 3 leaves index 1; removing the only page gives -1, and resumeReviewed
				// returns to the full list without saving status or time for a page that no longer
				// exists.
				if (mSelectionPosition >= questionWrapers.size()) {
					mSelectionPosition = mSelectionPosition - 1;
					if (mSelectionPosition < 0) {
						mSelectionPosition = -1;
						isResume = true;
						resumeReviewed();
					}
				}
				if (!isResume) {
					// Reattaching the adapter makes the pager rebuild its pages for the shorter
					// list before the selection is restored.
					wraperAdapter.setCount(questionWrapers.size());
					wraperAdapter.notifyDataSetChanged();
					wraperAdapter.setQuestion(questionWrapers);
					pager.setAdapter(wraperAdapter);
					updateTime(-1, oldPos);
					pager.setCurrentItem(mSelectionPosition);
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Settles the current question's skip status and time while mSelectionPosition still indexes
	 * the skip list, then restores the full list from the snapshot and returns to the position
	 * held before the view opened.
	 */
	public void resumeSkip() {
		btnReview.setEnabled(isReviewEnable);
		setSkippedStatus(mSelectionPosition);
		updateTime(mSelectionPosition, mSelectionPosition);
		updateNext();
		btnShowSkip.setText(getString(R.string.show_skip));
		questionWrapers.clear();
		questionWrapers.addAll(tempQuestionWraper);
		mSelectionPosition = prevSelectionPosition;
		oldPos = mSelectionPosition;
		updateTime(-1, oldPos);

		wraperAdapter.setCount(questionWrapers.size());

		pager.setAdapter(wraperAdapter);
		pager.setCurrentItem(mSelectionPosition);
		Toast.makeText(this, getString(R.string.mockup_is_resumed), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Resets the labels first so later checks see normal mode, then writes the review wrappers
	 * back into the snapshot and restores the full list and prior position; a selection of -1
	 * means the review list was emptied, so no status or time is saved.
	 */
	public void resumeReviewed() {
		btnShowSkip.setEnabled(isShowEnable);
		btnAddToReview.setText(getString(R.string.add_to_review));
		btnReview.setText(getString(R.string.review));
		if (mSelectionPosition != -1) {
			setSkippedStatus(mSelectionPosition);
			updateTime(mSelectionPosition, mSelectionPosition);
		}
		updateNext();
		int count = 0;
		// Each snapshot entry still marked for review is replaced, in order, by the next review
		// wrapper; the review list must hold at least as many wrappers as such entries, or
		// get(count) runs past its end.
		for (int i = 0; i < tempQuestionWraper.size(); i++) {
			QuestionWraper questionWraper = tempQuestionWraper.get(i);
			QuestionModel questionModel = questionWraper.getQuestionModel();
			if (questionModel.isInReview()) {
				tempQuestionWraper.remove(i);
				tempQuestionWraper.add(i, questionWrapers.get(count));
				count++;
			}
		}
		questionWrapers.clear();
		questionWrapers.addAll(tempQuestionWraper);
		mSelectionPosition = prevSelectionPosition;
		oldPos = mSelectionPosition;
		updateTime(-1, oldPos);
		wraperAdapter.setCount(questionWrapers.size());

		wraperAdapter.notifyDataSetChanged();
		pager.setCurrentItem(mSelectionPosition);
		Toast.makeText(this, getString(R.string.mockup_is_resumed), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Scores one question of the shown list by its type id, adding to the correct, incorrect or
	 * skipped count and the marks total, and records its time with the status; type ids other than
	 * 1 and 2 add a time entry with no status set and change no count.
	 */
	public void testAnswer(int position) {

		QuestionWraper questionWraper = questionWrapers.get(position);
		QuestionModel questionModel = questionWraper.getQuestionModel();
		List<AnswerModel> answerModels = questionWraper.getAnswers();

		QuestionTimeModel questionTimeModel = new QuestionTimeModel(-1, questionModel.getQuestionId(),
				questionModel.getTimeElapse());

		int choiceTypeId = questionModel.getQuestionTypeId();

		switch (choiceTypeId) {
		// Single Choice
		case 1:
			// Single choice: the first checked answer decides; if none is checked the loop runs
			// out, i equals the size, and the question counts as skipped. This branch writes no
			// status to the database.
			int i = 0;
			for (i = 0; i < answerModels.size(); i++) {

				if (answerModels.get(i).isAnswerChecked()) {

					if (answerModels.get(i).getAnswerStatus()) {

						mTotalMarks += questionModel.getMarks();
						totalCorrectQuestions++;
						questionTimeModel.setQuestionStatus(QuestionStatus.CORRECT);

					} else {
						totalIncorrectQuestons++;
						questionTimeModel.setQuestionStatus(QuestionStatus.INCORRECT);
					}
					break;
				}
			}
			if (i == answerModels.size()) {
				totalSkippedQuestions++;
				questionTimeModel.setQuestionStatus(QuestionStatus.SKIPPED);
			}
			break;

		// Multiple Choice
		case 2:

			// First pass: any checked wrong answer makes the question incorrect at once, checked
			// answers that are all right make it a candidate correct, and nothing checked leaves
			// it skipped.
			int answerStatus = QuestionStatus.SKIPPED;
			for (i = 0; i < answerModels.size(); i++) {
				if (answerModels.get(i).isAnswerChecked()) {
					if (answerModels.get(i).getAnswerStatus()) {
						answerStatus = QuestionStatus.CORRECT;
					} else {
						answerStatus = QuestionStatus.INCORRECT;
						break;
					}
				}
			}

			// Second pass: a right answer left unchecked turns a candidate into incorrect. With A
			// and B right and C wrong, checking A alone fails here, A and B scores correct, A and
			// C fails in the first pass.
			if (answerStatus == QuestionStatus.CORRECT) {
				int j = 0;
				for (j = 0; j < answerModels.size(); j++) {
					if (answerModels.get(j).getAnswerStatus() == true) {
						if (answerModels.get(j).isAnswerChecked() == false) {
							answerStatus = QuestionStatus.INCORRECT;
							break;
						} else {
							answerStatus = QuestionStatus.CORRECT;
						}

					}
				}
			}
			questionTimeModel.setQuestionStatus(answerStatus);
			switch (answerStatus) {
			case QuestionStatus.CORRECT:
				mTotalMarks += questionModel.getMarks();
				totalCorrectQuestions++;
				// Only answered questions are marked read in the database; a skipped one keeps its
				// status.
				databaseHandler.updateQuestionStatus(questionModel.getQuestionId(), KEY_QUESTION_READ);
				break;
			case QuestionStatus.INCORRECT:
				totalIncorrectQuestons++;
				databaseHandler.updateQuestionStatus(questionModel.getQuestionId(), KEY_QUESTION_READ);
				break;

			case QuestionStatus.SKIPPED:
				totalSkippedQuestions++;
				break;
			default:

				break;
			}
			break;
		}
		questionTimeModels.add(questionTimeModel);

	}

	/**
	 * Sets both clocks to full: the circular quiz bar shows whole minutes left and counts down,
	 * the question bar starts at its maximum, and the first tick is posted one second later.
	 */
	public void initTimers() {

		MIN = this.getString(R.string.min);
		SEC = this.getString(R.string.sec);

		quizTimeHandler = new Handler();

		whiteColor = getResources().getColor(R.color.white);
		blackColor = getResources().getColor(R.color.black);
		brownColor = getResources().getColor(R.color.text_color);

		progressDrawableGreen = getResources().getDrawable(R.drawable.custom_progressbar_green);
		progressDrawableRed = getResources().getDrawable(R.drawable.custom_progress_bar_red);
		circularProgressbar = (CircularProgressBar) findViewById(R.id.circularProgressbar);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		tvQuestionTime = (TextView) findViewById(R.id.tvQuestionTime);

		circularProgressbar.setMax(TOTAL_QUIZ_TIME);
		circularProgressbar.setProgress(TOTAL_QUIZ_TIME);

		circularProgressbar.setTitle(String.valueOf(TOTAL_QUIZ_TIME / 60));
		circularProgressbar.setSubTitle(MIN);
		circularProgressbar.setSubTitleColor(getResources().getColor(R.color.color_blue_bar));
		progressBar.setMax(TOTAL_QUESTION_TIME);
		progressBar.setProgress(TOTAL_QUESTION_TIME);
		tvQuestionTime.setText(TOTAL_QUESTION_TIME + " " + SEC);

		quizTimeHandler.postDelayed(quizeTimeRunnable, 1000);
	}

	/**
	 * Each tick adds a second to both the quiz and the current question, then reposts itself until
	 * the quiz time is used up.
	 */
	Runnable quizeTimeRunnable = new Runnable() {

		@Override
		public void run() {

			timeElapse++;
			questionTimeElapse++;
			int quizTimeRemaining = TOTAL_QUIZ_TIME - timeElapse;

			circularProgressbar.setProgress(quizTimeRemaining);
			// Shows whole minutes while at least 60 seconds remain, e.g. 125 left shows 2; below
			// that it shows seconds, e.g. 59, and switches the subtitle to the seconds label for
			// the rest of the quiz.
			if (quizTimeRemaining / 60 > 0) {
				int timeInMin = quizTimeRemaining / 60;
				circularProgressbar.setTitle(String.valueOf(timeInMin));

			} else {
				circularProgressbar.setTitle(String.valueOf(quizTimeRemaining));
				circularProgressbar.setSubTitle(SEC);
			}

			setQuestionProgress();

			// On timeout a fresh DisplayResultTask scores the quiz, apart from the status checks
			// that guard displayResultTask.
			if (timeElapse < TOTAL_QUIZ_TIME) {
				quizTimeHandler.postDelayed(this, 1000);
			} else {
				new DisplayResultTask().execute();
			}
		}
	};

	public void setQuestionProgress() {

		// The bar wraps with modulo while the label shows the full count, e.g. 120 seconds sets
		// progress 12 of 108 and text 120 sec; the bar turns red once the count passes 108 and
		// green again when a question with less time is shown.
		progressBar.setProgress(questionTimeElapse % TOTAL_QUESTION_TIME);
		tvQuestionTime.setText(questionTimeElapse + " " + SEC);

		if (questionTimeElapse > TOTAL_QUESTION_TIME) {
			progressBar.setProgressDrawable(progressDrawableRed);

		} else {
			progressBar.setProgressDrawable(progressDrawableGreen);
		}
	}

	/**
	 * Stops the ticker before leaving and finishes this activity, so back navigation from the
	 * result screen does not come back to the quiz.
	 */
	public void showResults() {

		Intent i = new Intent(this, MockResultActivity.class);
		i.putExtra(MockResultActivity.KEY_TOTAL_CORRECT_QUESTIONS, totalCorrectQuestions);
		i.putExtra(MockResultActivity.KEY_TOTAL_INCORRECT_QUESTIONS, totalIncorrectQuestons);
		i.putExtra(MockResultActivity.KEY_TOTAL_TIME_PASSED, timeElapse);
		i.putExtra(MockResultActivity.KEY_TOTAL_MARKS, mTotalMarks);
		i.putExtra(MockResultActivity.KEY_TOTAL_SKIPPED_QUESTIONS, totalSkippedQuestions);
		quizTimeHandler.removeCallbacks(quizeTimeRunnable);
		startActivity(i);
		finish();
	}

	/**
	 * Scores every question off the main thread: onPreExecute saves the current time and restores
	 * the full list on the UI thread, doInBackground scores and stores times, onPostExecute opens
	 * the results.
	 */
	public class DisplayResultTask extends AsyncTask<Void, Void, Void> {

		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The dialog cannot be dismissed by touch or back, so it stays up until onPostExecute.
			progressDialog = new ProgressDialog(MockQuestionWraperActivity.this);
			progressDialog.setMessage(MockQuestionWraperActivity.this.getString(R.string.evaluating_result));
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setCancelable(false);
			progressDialog.show();
			// The size check avoids indexing an empty list when no mock questions were loaded.
			if (questionWrapers.size() > 0) {
				updateTime(mSelectionPosition, mSelectionPosition);
			}
			// Every question is scored, so a skip or review view gives the full list back first.
			if (btnShowSkip.getText().equals(getString(R.string.resume))
					|| btnReview.getText().equals(getString(R.string.resume))) {
				questionWrapers.clear();
				questionWrapers.addAll(tempQuestionWraper);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Cleared first so the stored times hold only this scoring pass.
			questionTimeModels.clear();
			for (int i = 0; i < questionWrapers.size(); i++) {
				testAnswer(i);
			}
			databaseHandler.addQuestionTime(questionTimeModels);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			showResults();
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();

			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the quiz clock, so a screen that is gone neither ticks nor shows a result.
		quizTimeHandler.removeCallbacks(quizeTimeRunnable);
	}

	@Override
	public void onSwipeOutAtStart() {
	}

	@Override
	public void onSwipeOutAtEnd() {
		// Swiping past the end mirrors Next at the end: a filtered view is left after a 400 ms
		// delay, otherwise the pending result task runs, here without checking the Next label.
		if (btnShowSkip.getText().equals(getString(R.string.resume))) {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					resumeSkip();
				}
			}, 400);
		} else if (btnReview.getText().equals(getString(R.string.resume))) {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					resumeReviewed();
				}
			}, 400);
		} else if (displayResultTask != null && displayResultTask.getStatus() != AsyncTask.Status.RUNNING
				&& displayResultTask.getStatus() != AsyncTask.Status.FINISHED) {
			displayResultTask.execute();
		}
	}

	@Override
	public void onBackPressed() {
		// Back asks for confirmation; Yes ends the mock by starting the pending result task and
		// showing the interstitial ad, then loads another; if scoring has already started, Yes
		// only closes the dialog, and No has no listener so it just closes it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.do_you_want_to_exit_mockup));
		builder.setNegativeButton(getString(R.string.no), null);
		builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (displayResultTask != null && displayResultTask.getStatus() != AsyncTask.Status.RUNNING
						&& displayResultTask.getStatus() != AsyncTask.Status.FINISHED) {

					displayResultTask.execute();

					if (adManager != null) {
						adManager.showInterstitial();
						adManager.loadInterstitialAd(getString(R.string.interstitial_ad_unit_id));
					}

				}
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
