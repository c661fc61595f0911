/*
 * Robolectric tests of the chapter practice flow, using helpers and the db handle inherited from
 * QuizTestBase. They drive the chapter list, the question pager with its skip mode and reset, the
 * scoring and stored results, and the reset dialogs. They check visible text, colours, started
 * intents and database rows, using the seeded data: three chapters of four questions each, twelve
 * questions in all.
 */
package com.bravalor.acca.f2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bravalor.acca.f2.customviews.CustomViewPager;
import com.bravalor.acca.f2.model.ChapterModel;
import com.bravalor.acca.f2.model.ChapterResultModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

public class ChapterTest extends QuizTestBase {

	/**
	 * Sends the chapter at this index of getAllChapters under KEY_CHAPTER, so index 0 opens
	 * chapter 1.
	 */
	private ChapterQuestionWraperActivity openChapter(int index) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChapterQuestionWraperActivity.class);
		intent.putExtra(ChapterQuestionWraperActivity.KEY_CHAPTER, db.getAllChapters().get(index));
		return start(ChapterQuestionWraperActivity.class, intent);
	}

	/**
	 * Turns a colour resource into the int that getCurrentTextColor returns, so the two can be
	 * compared.
	 */
	private static int color(int id) {
		return RuntimeEnvironment.getApplication().getResources().getColor(id);
	}

	@Test
	public void chapterListShowsChaptersAndOpensOne() {
		ChapterActivity activity = start(ChapterActivity.class);
		ListView list = activity.findViewById(R.id.lvChapters);
		// Row index 1 shows "Chapter 2", so the title comes from the row's place in the list,
		// while the name comes from the database.
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Chapter 2", ((TextView) row.findViewById(R.id.tvChapterTitle)).getText().toString());
		assertEquals("Budgeting", ((TextView) row.findViewById(R.id.tvChapterName)).getText().toString());

		// The click must start the question screen with the same ChapterModel in its extra, title
		// included.
		list.performItemClick(row, 1, 1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChapterQuestionWraperActivity.class.getName(), next.getComponent().getClassName());
		ChapterModel chapter = next.getParcelableExtra("chapter");
		assertEquals(2, chapter.getChapterId());
		assertEquals("Budgeting", chapter.getChapterName());
		assertEquals("Chapter 2", chapter.getChapterTitle());
	}

	@Test
	public void practisingAChapterPagesThroughItsQuestions() {
		ChapterQuestionWraperActivity activity = openChapter(0);
		CustomViewPager pager = activity.findViewById(R.id.pager);
		assertEquals("Cost classification and information", text(activity, R.id.tvChapterTitle));

		View first = page(pager, 1);
		// A wrong pick turns red. Picking the right answer then turns it green and puts the
		// earlier pick back to black, so only the latest pick is coloured.
		pick(first, 1);
		assertEquals(color(R.color.color_red), answer(first, 1).getCurrentTextColor());
		pick(first, 0);
		assertEquals(color(R.color.color_green), answer(first, 0).getCurrentTextColor());
		assertEquals(activity.getColor(R.color.black), answer(first, 1).getCurrentTextColor());

		click(activity, R.id.btnNext);
		View second = page(pager, 2);
		// The second question's first child is an image with a decoded bitmap.
		ImageView image = (ImageView) ((LinearLayout) second.findViewById(R.id.llQuestions)).getChildAt(0);
		assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());

		// Moving to index 3, the last of four questions, turns the Next button into
		// display_result.
		pager.setCurrentItem(2);
		pager.setCurrentItem(3);
		LinearLayout statements = page(pager, 4).findViewById(R.id.llQuestions);
		assertEquals(4, statements.getChildCount());
		assertEquals("Statement 1: good information is relevant to its user.", ((TextView) statements.getChildAt(1)).getText().toString());
		assertEquals(activity.getString(R.string.display_result), text(activity, R.id.btnNext));

		Button showSkip = activity.findViewById(R.id.btnShowSkip);
		assertTrue(showSkip.isEnabled());
		// Skip mode shows only the skipped questions, two here, and relabels the button as resume.
		// A second press restores all four.
		showSkip.performClick();
		assertEquals(2, pager.getAdapter().getCount());
		assertNotNull(page(pager, 2));
		assertEquals(activity.getString(R.string.resume), showSkip.getText().toString());

		showSkip.performClick();
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(activity.getString(R.string.show_skip), showSkip.getText().toString());
	}

	@Test
	public void chapterResultScoresStoresAndGoesHome() throws Exception {
		ChapterQuestionWraperActivity activity = openChapter(0);
		CustomViewPager pager = activity.findViewById(R.id.pager);
		// Trace: Q1 right, Q2 wrong, Q3 skipped, Q4 answered with options 0 and 2. That gives 2
		// correct, 1 incorrect and 1 skipped, and 66.67% is 2 of the 3 answered questions.
		pick(page(pager, 1), 0);
		click(activity, R.id.btnNext);
		pick(page(pager, 2), 1);
		click(activity, R.id.btnNext);
		click(activity, R.id.btnNext);
		pick(page(pager, 4), 0, 2);
		click(activity, R.id.btnNext);

		Intent result = nextStarted(activity);
		assertTrue(activity.isFinishing());
		assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
		click(activity, R.id.btnNext); // a second tap before the screen closes does nothing
		// Of chapter 1's four questions, only one is still returned after the run.
		assertEquals(1, db.getAllChapterQuestions(1).size());
		ResultActivity resultActivity = start(ResultActivity.class, result);
		assertEquals("Correct questions: 2", text(resultActivity, R.id.tvTotalCorrectQuestion));
		assertEquals("Incorrect questions: 1", text(resultActivity, R.id.tvTotalIncorrectQuestions));
		assertEquals("Skipped questions: 1", text(resultActivity, R.id.tvTotalSkippedQuestions));
		assertEquals("Total marks: 2.0", text(resultActivity, R.id.tvTotalMarks));
		assertEquals("Percentage obtained: 66.67%", text(resultActivity, R.id.tvPercentageObtains));
		// The run's totals are saved as the stored result for chapter 1.
		ChapterResultModel stored = db.getChapterResut(1);
		assertEquals(2, stored.getCorrectQuestions());
		assertEquals(1, stored.getIncorrectQuestions());
		assertEquals(2, stored.getMarks());

		click(resultActivity, R.id.llHome);
		assertTrue(resultActivity.isFinishing());
		// Going home finishes the result screen and sets the flag that ChapterActivity exposes as
		// isExit.
		assertTrue(ChapterActivity.isExit);
	}

	@Test
	public void resultAddsTheRunToTheStoredChapterResult() {
		// The constructor order is correct, incorrect, marks, chapter id, so this row belongs to
		// chapter 2 and the next one to chapter 3.
		db.addChapterResult(new ChapterResultModel(2, 1, 3, 2));
		db.addChapterResult(new ChapterResultModel(5, 5, 5, 3));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class);
		intent.putExtra(ResultActivity.KEY_CHAPTER_ID, 2);
		intent.putExtra(ResultActivity.KEY_TOTAL_CORRECT_QUESTIONS, 1);
		intent.putExtra(ResultActivity.KEY_TOTAL_INCORRECT_QUESTIONS, 1);
		intent.putExtra(ResultActivity.KEY_TOTAL_MARKS, 2.5f);
		ResultActivity activity = start(ResultActivity.class, intent);

		// The run is added to the stored row: 2+1 correct, 1+1 incorrect and 3+2.5 marks. 60% is 3
		// of 5 answered, and the stored marks read back as the int 5. Chapter 3's row stays at 5
		// correct.
		assertEquals("Correct questions: 3", text(activity, R.id.tvTotalCorrectQuestion));
		assertEquals("Incorrect questions: 2", text(activity, R.id.tvTotalIncorrectQuestions));
		assertEquals("Total marks: 5.5", text(activity, R.id.tvTotalMarks));
		assertEquals("Percentage obtained: 60.0%", text(activity, R.id.tvPercentageObtains));
		ChapterResultModel stored = db.getChapterResut(2);
		assertEquals(3, stored.getCorrectQuestions());
		assertEquals(5, stored.getMarks());
		assertEquals(5, db.getChapterResut(3).getCorrectQuestions());
	}

	@Test
	public void scoringCountsWrongPartlyRightAndSkippedQuestions() {
		ChapterQuestionWraperActivity activity = openChapter(0);
		// Q1 gets a wrong option, Q3 option 0 and Q4 options 0 and 1, and Q2 is left alone. The
		// partly right Q4 counts as incorrect and no marks are earned.
		activity.questionWrapers.get(0).getAnswers().get(1).setAnswerCheckedStatus(true);
		activity.questionWrapers.get(2).getAnswers().get(0).setAnswerCheckedStatus(true);
		activity.questionWrapers.get(3).getAnswers().get(0).setAnswerCheckedStatus(true);
		activity.questionWrapers.get(3).getAnswers().get(1).setAnswerCheckedStatus(true);
		for (int i = 0; i < 4; i++) {
			activity.testAnswer(i);
		}

		assertEquals(0, activity.totalCorrectQuestions);
		assertEquals(3, activity.totalIncorrectQuestons);
		assertEquals(1, activity.totalSkippedQuestions);
		assertEquals(0f, activity.mTotalMarks, 0f);
		// Only the skipped question, id 2, is still returned for chapter 1; all three answered
		// ones, even the wrong ones, are gone.
		assertEquals(1, db.getAllChapterQuestions(1).size());
		assertEquals(2, db.getAllChapterQuestions(1).get(0).getQuestionModel().getQuestionId());
	}

	@Test
	public void swipingPastTheLastPageShowsTheResult() throws Exception {
		ChapterQuestionWraperActivity activity = openChapter(1);
		CustomViewPager pager = activity.findViewById(R.id.pager);
		// On the last page, the leftward drag goes past the touch slop, so the pager's end
		// callback shows the result. With nothing answered, all four questions count as skipped.
		pager.setCurrentItem(3);
		swipeLeft(pager);

		assertEquals(ResultActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
		assertEquals(4, activity.totalSkippedQuestions);
	}

	@Test
	public void swipingPastTheLastSkippedPageResumesTheFullList() {
		ChapterQuestionWraperActivity activity = openChapter(1);
		CustomViewPager pager = activity.findViewById(R.id.pager);
		pager.setCurrentItem(1);
		// Skip mode on the second chapter with one page passed holds a single page. Swiping past
		// it brings back the full list once the main looper has run for 400 ms.
		click(activity, R.id.btnShowSkip);
		assertEquals(1, pager.getAdapter().getCount());
		swipeLeft(pager);
		ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);

		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(activity.getString(R.string.show_skip), text(activity, R.id.btnShowSkip));
	}

	@Test
	public void resettingInSkipModeGoesBackToTheFullList() throws Exception {
		ChapterQuestionWraperActivity activity = openChapter(1);
		CustomViewPager pager = activity.findViewById(R.id.pager);
		pager.setCurrentItem(1);
		click(activity, R.id.btnShowSkip);
		// Reset runs while skip mode is on. After Yes, the test waits for the reset spinner to go
		// away, and then the screen is back in normal mode with all four pages.
		click(activity, R.id.ibReset);
		yes();
		waitUntil(() -> activity.findViewById(R.id.resetProgressBar).getVisibility() == View.GONE);

		assertEquals(activity.getString(R.string.show_skip), text(activity, R.id.btnShowSkip));
		click(activity, R.id.btnNext);
		assertEquals(4, pager.getAdapter().getCount());
		assertNotNull(page(pager, 2));
	}

	@Test
	public void questionPagesAreRebuiltAfterARestart() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChapterQuestionWraperActivity.class);
		intent.putExtra(ChapterQuestionWraperActivity.KEY_CHAPTER, db.getAllChapters().get(0));
		// recreate() destroys and rebuilds the activity. The pick still lands in the new
		// instance's questionWrapers, so the pages are tied to the rebuilt data; the same is
		// checked for the mock screen.
		ChapterQuestionWraperActivity chapter = Robolectric.buildActivity(ChapterQuestionWraperActivity.class, intent).setup().recreate().get();
		pick(page(chapter.findViewById(R.id.pager), 1), 0);
		assertTrue(chapter.questionWrapers.get(0).getAnswers().get(0).isAnswerChecked());

		db.insertInMockQuestionTable(1);
		MockQuestionWraperActivity mock = Robolectric.buildActivity(MockQuestionWraperActivity.class).setup().recreate().get();
		pick(page(mock.findViewById(R.id.pager), 1), 0);
		assertTrue(mock.questionWrapers.get(0).getAnswers().get(0).isAnswerChecked());
	}

	@Test
	public void aMissingPictureIsLeftOut() {
		// The image row names a file that is not there. The first question page still holds only
		// its text, so no image view is added.
		ContentValues image = new ContentValues();
		image.put("question_id", 1);
		image.put("image_name", "missing.png");
		db.getWritableDatabase().insert("table_image", null, image);
		LinearLayout chapter = page(openChapter(0).findViewById(R.id.pager), 1).findViewById(R.id.llQuestions);
		assertEquals(1, chapter.getChildCount());

		db.insertInMockQuestionTable(1);
		LinearLayout mock = page(start(MockQuestionWraperActivity.class).findViewById(R.id.pager), 1).findViewById(R.id.llQuestions);
		assertEquals(1, mock.getChildCount());
	}

	private static void swipeLeft(View view) {
		// A leftward drag of 100 pixels from x=200 to x=100, sent as down, move and up. Idling the
		// main looper then runs whatever the gesture posted.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 100, 0));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void showSkipWithNothingSkippedKeepsEveryQuestion() {
		ChapterQuestionWraperActivity activity = openChapter(0);
		CustomViewPager pager = activity.findViewById(R.id.pager);
		// Both pages reached so far are answered, so there is nothing to skip. Show skip gives a
		// toast and keeps all four pages in normal mode.
		click(activity, R.id.btnNext);
		assertTrue(activity.findViewById(R.id.btnShowSkip).isEnabled());
		pick(page(pager, 2), 0);
		pager.setCurrentItem(0);
		pick(page(pager, 1), 0);
		click(activity, R.id.btnNext);
		click(activity, R.id.btnShowSkip);

		assertEquals("No Skip Question Found", ShadowToast.getTextOfLatestToast());
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(activity.getString(R.string.show_skip), text(activity, R.id.btnShowSkip));
	}

	@Test
	public void resettingOneChapterFromTheListBringsItsQuestionsBack() {
		// Questions 1 and 5, and results for chapters 1 and 2, are set up. Long-clicking row 0 and
		// pressing Yes restores chapter 1's four questions and removes its result. Chapter 2 keeps
		// its three questions and its result.
		db.updateQuestionStatus(1, "1");
		db.updateQuestionStatus(5, "1");
		db.addChapterResult(new ChapterResultModel(1, 0, 1, 1));
		db.addChapterResult(new ChapterResultModel(1, 0, 1, 2));
		ChapterActivity activity = start(ChapterActivity.class);
		ListView list = activity.findViewById(R.id.lvChapters);
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		assertEquals(activity.getString(R.string.reset_chapter_message), dialogMessage());
		yes();

		assertEquals(4, db.getAllChapterQuestions(1).size());
		assertNull(db.getChapterResut(1));
		assertEquals(3, db.getAllChapterQuestions(2).size());
		assertNotNull(db.getChapterResut(2));
	}

	@Test
	public void anEmptyChapterOffersAResetThatReloadsIt() throws Exception {
		// Marking all four chapter 1 questions leaves the chapter empty, so the completed panel
		// replaces the pager. yes() accepts the reset dialog the screen shows, which reloads the
		// four pages and deletes the result.
		for (int id = 1; id <= 4; id++) {
			db.updateQuestionStatus(id, "1");
		}
		db.addChapterResult(new ChapterResultModel(4, 0, 6, 1));
		ChapterQuestionWraperActivity activity = openChapter(0);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rlChapterCompleted).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.llQuestionWraper).getVisibility());
		yes();
		waitUntil(() -> activity.findViewById(R.id.resetProgressBar).getVisibility() == View.GONE);

		assertEquals(View.VISIBLE, activity.findViewById(R.id.llQuestionWraper).getVisibility());
		assertEquals(4, ((CustomViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
		assertNull(db.getChapterResut(1));
	}

	@Test
	public void resettingAllChaptersBringsEveryQuestionBack() {
		// One question is marked in chapter 1 and one in chapter 3, and both chapters get results.
		// Reset all brings back all twelve questions and removes every result.
		db.updateQuestionStatus(1, "1");
		db.updateQuestionStatus(12, "1");
		db.addChapterResult(new ChapterResultModel(1, 0, 1, 1));
		db.addChapterResult(new ChapterResultModel(1, 0, 2, 3));
		ChapterActivity activity = start(ChapterActivity.class);
		click(activity, R.id.llResetAll);
		assertEquals(activity.getString(R.string.reset_all_chapters_message), dialogMessage());
		yes();

		assertEquals(12, db.getAllQuestions().size());
		assertEquals(4, db.getAllChapterQuestions(1).size());
		assertEquals(4, db.getAllChapterQuestions(3).size());
		assertNull(db.getChapterResut(1));
		assertNull(db.getChapterResut(3));
	}
}
