/*
 * Drives the mock exam screens on the test database: drawing a mock from the question bank,
 * answering it page by page with per-question and total clocks, switching between the full, review
 * and skipped lists, and turning the answers into a saved result. Helpers fill the mock table or
 * start an activity, and the assertions follow exact second counts by advancing the main looper's
 * clock. Question times stay under mock id -1 until the result screen stores the mock and moves
 * them to its id.
 */
package com.bravalor.acca.f2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;
import android.widget.ProgressBar;

import com.bravalor.acca.f2.customviews.CustomViewPager;
import com.bravalor.acca.f2.model.MockModel;
import com.bravalor.acca.f2.model.QuestionTimeModel;
import com.bravalor.acca.f2.utils.Utils;
import com.bravalor.acca.f2.wrapers.QuestionWraper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class MockTest extends QuizTestBase {

	/**
	 * waitUntil keeps the looper and the app's threads running until the progress dialog is
	 * hidden, so the mock table is filled before the caller reads it.
	 */
	private MockStartActivity drawMock() throws Exception {
		MockStartActivity activity = start(MockStartActivity.class);
		waitUntil(() -> !activity.progressDialog.isShowing());
		return activity;
	}

	/**
	 * Fills the mock table before the screen is created, so the activity loads these questions;
	 * the tests assume page n shows the nth id given, e.g. openMock(1, 3, 5) puts question 3 on
	 * page 2.
	 */
	private MockQuestionWraperActivity openMock(int... questionIds) {
		for (int id : questionIds) {
			db.insertInMockQuestionTable(id);
		}
		return start(MockQuestionWraperActivity.class);
	}

	private static MockResultActivity showResult(int correct, int incorrect, int skipped, int time, float marks) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MockResultActivity.class);
		intent.putExtra(MockResultActivity.KEY_TOTAL_CORRECT_QUESTIONS, correct);
		intent.putExtra(MockResultActivity.KEY_TOTAL_INCORRECT_QUESTIONS, incorrect);
		intent.putExtra(MockResultActivity.KEY_TOTAL_SKIPPED_QUESTIONS, skipped);
		intent.putExtra(MockResultActivity.KEY_TOTAL_TIME_PASSED, time);
		intent.putExtra(MockResultActivity.KEY_TOTAL_MARKS, marks);
		return start(MockResultActivity.class, intent);
	}

	@Test
	public void startingAMockDrawsTheWholeBankWhenItHoldsFewerThanFifty() throws Exception {
		// The fresh bank is drawn whole: 12 rows with 12 distinct ids, so no question is drawn
		// twice. A second draw checks that Cancel also closes the screen.
		MockStartActivity activity = drawMock();
		assertEquals(Utils.getCurrentDate(), text(activity, R.id.tvDate));
		List<QuestionWraper> mock = db.getAllMockQuestions();
		Set<Integer> ids = new HashSet<Integer>();
		for (QuestionWraper question : mock) {
			ids.add(question.getQuestionModel().getQuestionId());
		}
		assertEquals(12, mock.size());
		assertEquals(12, ids.size());

		click(activity, R.id.btnStart);
		assertTrue(activity.isFinishing());
		assertEquals(MockQuestionWraperActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

		MockStartActivity cancelled = drawMock();
		click(cancelled, R.id.btnCancel);
		assertTrue(cancelled.isFinishing());
	}

	@Test
	public void theMockDrawStopsAtFiftyQuestions() throws Exception {
		// Sixty extra bank questions (ids 100 to 159) push the pool past the cap, and a leftover
		// mock row is added first; the count must still equal the cap.
		SQLiteDatabase database = db.getWritableDatabase();
		for (int id = 100; id < 160; id++) {
			ContentValues values = new ContentValues();
			values.put("question_id", id);
			values.put("question_type_id", 1);
			values.put("question_description", "Extra question " + id);
			values.put("question_status", "0");
			values.put("chapter_id", 3);
			values.put("marks", 1);
			database.insert("table_question", null, values);
		}
		database.close();
		db.insertInMockQuestionTable(1);
		drawMock();

		assertEquals(MockStartActivity.NUMBER_OF_MOCK_QUESTIONS, db.getAllMockQuestions().size());
	}

	@Test
	public void takingAMockRunsTheClocksReviewAndResult() throws Exception {
		MockQuestionWraperActivity activity = openMock(1, 3, 5);
		CustomViewPager pager = activity.findViewById(R.id.pager);
		ProgressBar questionBar = activity.findViewById(R.id.progressBar);
		// After 3.5 s of looper time, three whole seconds have ticked, and the question progress
		// bar moves with them.
		ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
		assertEquals("3 Sec", text(activity, R.id.tvQuestionTime));
		assertEquals(3, questionBar.getProgress());

		// Queuing question 1 enables Review and moves to the next page; Review then shows only
		// question 1, and the add button becomes a remove button.
		click(activity, R.id.btnAddToReview);
		Button review = activity.findViewById(R.id.btnReview);
		assertTrue(review.isEnabled());
		assertEquals(1, pager.getCurrentItem());
		pick(page(pager, 2), 0, 1);
		click(activity, R.id.btnReview);
		assertEquals(1, pager.getAdapter().getCount());
		assertEquals(activity.getString(R.string.remove_from_review), text(activity, R.id.btnAddToReview));
		pick(page(pager, 1), 0);
		click(activity, R.id.btnReview);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(activity.getString(R.string.review), review.getText().toString());

		// On the last page Next becomes the result button; back only asks, and the negative answer
		// keeps the mock open.
		pager.setCurrentItem(2);
		pick(page(pager, 3), 2);
		assertEquals(activity.getString(R.string.display_result), text(activity, R.id.btnNext));
		activity.onBackPressed();
		assertEquals(activity.getString(R.string.do_you_want_to_exit_mockup), dialogMessage());
		answerDialog(android.content.DialogInterface.BUTTON_NEGATIVE);
		click(activity, R.id.btnNext);

		// Questions 1 and 3 are right and 5 is wrong; 3 marks fit question 1 worth one and
		// question 3 worth two. The time is 3 s, because clicks and idling without a duration
		// advance no clock.
		Intent result = nextStarted(activity);
		assertEquals(MockResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals(2, result.getIntExtra(MockResultActivity.KEY_TOTAL_CORRECT_QUESTIONS, -1));
		assertEquals(1, result.getIntExtra(MockResultActivity.KEY_TOTAL_INCORRECT_QUESTIONS, -1));
		assertEquals(3f, result.getFloatExtra(MockResultActivity.KEY_TOTAL_MARKS, -1), 0f);
		assertEquals(3, result.getIntExtra(MockResultActivity.KEY_TOTAL_TIME_PASSED, -1));
		List<QuestionTimeModel> times = db.getQuestionTime(-1);
		assertEquals(3, times.size());
		click(activity, R.id.btnNext); // a second tap before the screen closes does nothing
	}

	@Test
	public void leavingFromTheReviewOrSkipViewScoresEveryQuestion() throws Exception {
		// The second screen reuses the same mock table. One screen leaves from a review list
		// holding only question 2, the other from the skipped list; both must score all three
		// questions.
		MockQuestionWraperActivity reviewing = openMock(1, 3, 5);
		pick(page(reviewing.findViewById(R.id.pager), 1), 0);
		click(reviewing, R.id.btnNext);
		click(reviewing, R.id.btnAddToReview);
		click(reviewing, R.id.btnReview);
		MockQuestionWraperActivity skipping = start(MockQuestionWraperActivity.class);
		CustomViewPager pager = skipping.findViewById(R.id.pager);
		pick(page(pager, 1), 0);
		pager.setCurrentItem(1);
		pager.setCurrentItem(2);
		click(skipping, R.id.btnShowSkip);

		for (MockQuestionWraperActivity activity : Arrays.asList(reviewing, skipping)) {
			activity.onBackPressed();
			yes();
			Intent result = nextStarted(activity);
			assertEquals(1, result.getIntExtra(MockResultActivity.KEY_TOTAL_CORRECT_QUESTIONS, -1));
			assertEquals(2, result.getIntExtra(MockResultActivity.KEY_TOTAL_SKIPPED_QUESTIONS, -1));
		}
	}

	@Test
	public void aClosedMockStopsItsClock() {
		db.insertInMockQuestionTable(1);
		ActivityController<MockQuestionWraperActivity> mock = Robolectric.buildActivity(MockQuestionWraperActivity.class).setup();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		// Five more seconds after destroy must leave timeElapse at 2, so tearing the screen down
		// must stop its timer.
		mock.pause().stop().destroy();
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

		assertEquals(2, mock.get().timeElapse);
	}

	/**
	 * Adds whole seconds and checks the label, so each step below reads as a sum.
	 */
	private static void assertTimeAfter(MockQuestionWraperActivity activity, int seconds, String shown) {
		ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
		assertEquals(shown + " Sec", text(activity, R.id.tvQuestionTime));
	}

	@Test
	public void eachQuestionKeepsItsOwnTimeWhenReviewAndSkipListsAreSwapped() {
		// q1 3 s, q2 4 s, q3 1 s before the first Review. Review shows q2 alone (4+2=6); back on
		// q3 (1+3=4); the review of q2 and q3 starts on q2 (6+1=7); removing q2 shows q3 (4+2=6);
		// the full list resumes on q3 (6+2=8). The skipped list starts on q2 (7+1=8), Next goes to
		// q3 (8+1=9), the full list resumes on q3 (9+1=10), then q1 (3+1=4) and q2 (8+1=9).
		MockQuestionWraperActivity activity = openMock(1, 3, 5);
		CustomViewPager pager = activity.findViewById(R.id.pager);
		pick(page(pager, 1), 0);
		ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
		click(activity, R.id.btnNext);
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		click(activity, R.id.btnAddToReview);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		click(activity, R.id.btnReview); // question 2 alone, 4 s so far
		assertTimeAfter(activity, 2, "6");
		click(activity, R.id.btnReview); // resumed on question 3, 1 s so far
		assertTimeAfter(activity, 3, "4");
		click(activity, R.id.btnAddToReview);
		click(activity, R.id.btnReview); // questions 2 and 3 in review
		assertTimeAfter(activity, 1, "7");
		click(activity, R.id.btnAddToReview); // question 2 removed, question 3 shown
		assertTimeAfter(activity, 2, "6");
		click(activity, R.id.btnReview);
		assertTimeAfter(activity, 2, "8");

		click(activity, R.id.btnShowSkip); // questions 2 and 3, question 1 was answered
		assertTimeAfter(activity, 1, "8");
		click(activity, R.id.btnNext);
		assertTimeAfter(activity, 1, "9");
		click(activity, R.id.btnShowSkip);
		assertTimeAfter(activity, 1, "10");
		pager.setCurrentItem(0);
		assertTimeAfter(activity, 1, "4");
		pager.setCurrentItem(1);
		assertTimeAfter(activity, 1, "9");
	}

	@Test
	public void theQuestionOnScreenWhenTheMockIsScoredKeepsItsTime() throws Exception {
		// 3 s on question 1 and 6 s on question 3; the page still showing when Next scores the
		// mock must keep its time too.
		MockQuestionWraperActivity activity = openMock(1, 3);
		ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
		click(activity, R.id.btnNext);
		ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
		click(activity, R.id.btnNext);
		nextStarted(activity);

		Set<String> times = new HashSet<String>();
		for (QuestionTimeModel time : db.getQuestionTime(-1)) {
			times.add(time.getQuestionId() + ":" + time.getQuestionTime());
		}
		assertEquals(new HashSet<String>(Arrays.asList("1:3", "3:6")), times);
	}

	@Test
	public void whenTheQuizTimeRunsOutTheResultComesByItself() throws Exception {
		MockQuestionWraperActivity activity = openMock(1, 3);
		// Idles a minute at a time; the time passed must equal the limit, not the overshoot of the
		// last minute.
		while (activity.timeElapse < MockQuestionWraperActivity.TOTAL_QUIZ_TIME) {
			ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		}

		Intent result = nextStarted(activity);
		assertEquals(MockResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals(MockQuestionWraperActivity.TOTAL_QUIZ_TIME, result.getIntExtra(MockResultActivity.KEY_TOTAL_TIME_PASSED, -1));
		assertEquals(2, result.getIntExtra(MockResultActivity.KEY_TOTAL_SKIPPED_QUESTIONS, -1));
	}

	@Test
	public void scoringGivesEveryQuestionTimeItsOutcome() {
		MockQuestionWraperActivity activity = openMock(1, 3, 7, 8, 11);
		List<QuestionWraper> questions = activity.questionWrapers;
		// Answers are ticked on the models directly. The totals fit status 1 for correct, 2 for
		// incorrect and 3 for skipped: question 11 has no tick, and question 3 alone is right,
		// giving its 2 marks.
		questions.get(0).getAnswers().get(1).setAnswerCheckedStatus(true);
		questions.get(1).getAnswers().get(0).setAnswerCheckedStatus(true);
		questions.get(1).getAnswers().get(1).setAnswerCheckedStatus(true);
		questions.get(2).getAnswers().get(0).setAnswerCheckedStatus(true);
		questions.get(3).getAnswers().get(0).setAnswerCheckedStatus(true);
		questions.get(3).getAnswers().get(2).setAnswerCheckedStatus(true);
		for (int i = 0; i < questions.size(); i++) {
			activity.testAnswer(i);
		}

		int[] statuses = new int[questions.size()];
		for (int i = 0; i < statuses.length; i++) {
			statuses[i] = activity.questionTimeModels.get(i).getQuestionStatus();
		}
		assertEquals("[2, 1, 2, 2, 3]", Arrays.toString(statuses));
		assertEquals(1, activity.totalCorrectQuestions);
		assertEquals(3, activity.totalIncorrectQuestons);
		assertEquals(1, activity.totalSkippedQuestions);
		assertEquals(2f, activity.mTotalMarks, 0f);
	}

	@Test
	public void reviewWithNothingAddedKeepsEveryQuestion() {
		MockQuestionWraperActivity activity = openMock(1, 3);
		// Clearing earlier toasts makes the latest one this click's; with nothing queued, both
		// pages stay.
		ShadowToast.reset();
		click(activity, R.id.btnReview);

		assertEquals("No Question found for review", ShadowToast.getTextOfLatestToast());
		assertEquals(2, ((CustomViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
	}

	@Test
	public void mockResultIsStoredWithItsQuestionTimes() {
		// 7 right of 9 counted gives 7/9 = 77.78%, a pass stored as status 1, and 125 s shows as 2
		// Min 5 Sec. Storing the mock moves both -1 rows to its id.
		db.addQuestionTime(Arrays.asList(new QuestionTimeModel(-1, 1, 40), new QuestionTimeModel(-1, 3, 20)));
		MockResultActivity activity = showResult(7, 1, 1, 125, 9f);

		assertEquals("Passed", text(activity, R.id.tvResult));
		assertEquals("Correct questions: 7", text(activity, R.id.tvTotalCorrectQuestion));
		assertEquals("Skipped questions: 1", text(activity, R.id.tvTotalSkippedQuestions));
		assertEquals("Time taken: 2 Min 5 Sec", text(activity, R.id.tvTotalTimePassed));
		assertEquals("Total marks: 9.0", text(activity, R.id.tvTotalMarks));
		assertEquals("Percentage obtained: 77.78%", text(activity, R.id.tvPercentageObtains));
		List<MockModel> mocks = db.getAllMocks();
		assertEquals(1, mocks.size());
		assertEquals(77.78f, mocks.get(0).getMockPercentage(), 0.001f);
		assertEquals(1, mocks.get(0).getMockStatus());
		assertEquals(2, db.getQuestionTime(mocks.get(0).getMockId()).size());
		assertTrue(db.getQuestionTime(-1).isEmpty());

		click(activity, R.id.llHome);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void halfTheQuestionsRightIsThePassMarkWithSkippedOnesCounted() {
		// Skipped questions count in the divisor: 1 of 2 is 50% and passes, while 1 of 3 fails
		// with status 0. Exactly 60 s stays in seconds, and the mocks come back in the order they
		// were stored.
		MockResultActivity passed = showResult(1, 1, 0, 30, 1f);
		assertEquals("Passed", text(passed, R.id.tvResult));
		assertEquals("Percentage obtained: 50.0%", text(passed, R.id.tvPercentageObtains));

		MockResultActivity failed = showResult(1, 0, 2, 60, 1f);
		assertEquals("Failed", text(failed, R.id.tvResult));
		assertEquals("Time taken: 60 Sec", text(failed, R.id.tvTotalTimePassed));
		List<MockModel> mocks = db.getAllMocks();
		assertEquals(1, mocks.get(0).getMockStatus());
		assertEquals(0, mocks.get(1).getMockStatus());
		assertFalse(mocks.get(1).getMockPercentage() >= 50);
	}
}
