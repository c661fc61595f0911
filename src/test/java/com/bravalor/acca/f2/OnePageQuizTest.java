/*
 * Drives the screens that show one question at a time: a chapter quiz that grades as it goes, and
 * a mock that queues questions for review and returns to them after the last one before scoring.
 * Each test starts a screen, answers through the question box, and reads the totals from the
 * intent that opens the result screen.
 */
package com.bravalor.acca.f2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

public class OnePageQuizTest extends QuizTestBase {

	private static View question(Activity activity) {
		return activity.findViewById(R.id.rlQuestionsBox);
	}

	/**
	 * The first back only asks; the screen must stay open until the positive answer is given.
	 */
	private static void backAsksThenLeaves(Activity activity, int message) {
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		assertEquals(activity.getString(message), dialogMessage());
		yes();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void chapterQuizGradesEachQuestionThenShowsTheResult() {
		// The second chapter in the list has id 2. Next stays disabled until an answer is picked;
		// three answered questions and one skip give 2 correct, 1 incorrect and 1 skipped.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class);
		intent.putExtra(QuestionActivity.KEY_CHAPTER, db.getAllChapters().get(1));
		QuestionActivity activity = start(QuestionActivity.class, intent);
		assertEquals("Chapter 2", text(activity, R.id.tvChapterTitle));
		assertFalse(activity.findViewById(R.id.btnNext).isEnabled());

		pick(question(activity), 0);
		click(activity, R.id.btnNext);
		assertEquals("Q. 2", text(activity, R.id.tvQuestionNumber));
		click(activity, R.id.btnSkip);
		pick(question(activity), 0, 1);
		click(activity, R.id.btnNext);
		pick(question(activity), 0);
		assertEquals(1, db.getAllChapterQuestions(2).size());
		activity.onBackPressed();
		assertEquals(activity.getString(R.string.do_you_want_to_exit_quiz), dialogMessage());
		// Declining keeps the quiz open. The result intent is read without waiting, so it must be
		// started on the click itself.
		answerDialog(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());

		click(activity, R.id.btnNext);
		Intent result = shadowOf(activity).getNextStartedActivity();
		assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals(2, result.getIntExtra(ResultActivity.KEY_TOTAL_CORRECT_QUESTIONS, -1));
		assertEquals(1, result.getIntExtra(ResultActivity.KEY_TOTAL_INCORRECT_QUESTIONS, -1));
		assertEquals(1, result.getIntExtra(ResultActivity.KEY_TOTAL_SKIPPTED_QUESTIONS, -1));
		assertEquals(3f, result.getFloatExtra(ResultActivity.KEY_TOTAL_MARKS, -1), 0f);
		assertEquals(2, result.getIntExtra(ResultActivity.KEY_CHAPTER_ID, -1));
	}

	@Test
	public void oneQuestionMockRunsBothClocksAndTheReviewQueue() {
		db.insertInMockQuestionTable(1);
		db.insertInMockQuestionTable(3);
		MockQuestionActivity activity = start(MockQuestionActivity.class);
		// After 2.5 s the label reads 70 Sec, and it reads the same back on Q. 1 because no clock
		// advanced in between. After the last question, Next returns to the queued one instead of
		// scoring.
		ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
		assertEquals("70 Sec", text(activity, R.id.tvQuestionTime));

		click(activity, R.id.btnAddToReview);
		assertEquals("Q. 2", text(activity, R.id.tvQuestionNumber));
		pick(question(activity), 0, 1);
		click(activity, R.id.btnNext);
		assertEquals("Q. 1", text(activity, R.id.tvQuestionNumber));
		assertEquals("70 Sec", text(activity, R.id.tvQuestionTime));
		click(activity, R.id.btnAddToReview); // still the only queued question, not the answered one
		assertEquals("Q. 1", text(activity, R.id.tvQuestionNumber));
		pick(question(activity), 0);
		click(activity, R.id.btnNext);

		Intent result = shadowOf(activity).getNextStartedActivity();
		assertEquals(MockResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals(2, result.getIntExtra(MockResultActivity.KEY_TOTAL_CORRECT_QUESTIONS, -1));
		assertEquals(0, result.getIntExtra(MockResultActivity.KEY_TOTAL_INCORRECT_QUESTIONS, -1));
		assertEquals(3f, result.getFloatExtra(MockResultActivity.KEY_TOTAL_MARKS, -1), 0f);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void oneQuestionMockShowsAndScoresEachQueuedQuestionOnce() {
		db.insertInMockQuestionTable(1);
		db.insertInMockQuestionTable(3);
		// Each question must be scored once, whether it was queued and then answered from Review
		// or queued as the last one and answered before Next; both give 2 correct and 0 incorrect.
		MockQuestionActivity reviewedUnanswered = start(MockQuestionActivity.class);
		click(reviewedUnanswered, R.id.btnAddToReview);
		click(reviewedUnanswered, R.id.btnReview);
		pick(question(reviewedUnanswered), 0);
		click(reviewedUnanswered, R.id.btnNext);
		assertEquals("Q. 2", text(reviewedUnanswered, R.id.tvQuestionNumber));
		pick(question(reviewedUnanswered), 0, 1);
		click(reviewedUnanswered, R.id.btnNext);

		MockQuestionActivity lastAnsweredAfterAll = start(MockQuestionActivity.class);
		pick(question(lastAnsweredAfterAll), 0);
		click(lastAnsweredAfterAll, R.id.btnNext);
		click(lastAnsweredAfterAll, R.id.btnAddToReview);
		pick(question(lastAnsweredAfterAll), 0, 1);
		click(lastAnsweredAfterAll, R.id.btnNext);

		for (MockQuestionActivity activity : new MockQuestionActivity[] {reviewedUnanswered, lastAnsweredAfterAll}) {
			Intent result = shadowOf(activity).getNextStartedActivity();
			assertEquals(2, result.getIntExtra(MockResultActivity.KEY_TOTAL_CORRECT_QUESTIONS, -1));
			assertEquals(0, result.getIntExtra(MockResultActivity.KEY_TOTAL_INCORRECT_QUESTIONS, -1));
		}
	}

	@Test
	public void oneQuestionMockCountsAWrongTickAsIncorrect() {
		db.insertInMockQuestionTable(3);
		MockQuestionActivity activity = start(MockQuestionActivity.class);
		// Ticking every answer of question 3 counts as wrong rather than partly right: no correct
		// answers and no marks.
		pick(question(activity), 0, 1, 2, 3);
		click(activity, R.id.btnNext);

		Intent result = shadowOf(activity).getNextStartedActivity();
		assertEquals(0, result.getIntExtra(MockResultActivity.KEY_TOTAL_CORRECT_QUESTIONS, -1));
		assertEquals(0f, result.getFloatExtra(MockResultActivity.KEY_TOTAL_MARKS, -1), 0f);
	}

	@Test
	public void oneQuestionMockReviewWithAnEmptyQueueAndBack() {
		db.insertInMockQuestionTable(1);
		MockQuestionActivity activity = start(MockQuestionActivity.class);
		// With nothing queued, Review only shows a toast and stays on Q. 1.
		click(activity, R.id.btnReview);
		assertEquals("No Question To Review", ShadowToast.getTextOfLatestToast());
		assertEquals("Q. 1", text(activity, R.id.tvQuestionNumber));

		backAsksThenLeaves(activity, R.string.do_you_want_to_exit_quiz);
	}
}
