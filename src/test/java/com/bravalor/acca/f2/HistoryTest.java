/*
 * Robolectric tests of the mock history list, its single and full delete dialogs, and the
 * per-question time screen that a history row opens. Mocks and their question times are put
 * straight into the database through addMock before each screen starts.
 */
package com.bravalor.acca.f2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravalor.acca.f2.model.MockModel;
import com.bravalor.acca.f2.model.QuestionTimeModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class HistoryTest extends QuizTestBase {

	/**
	 * The time rows are added and then given the new mock's id. This is why the second mock later
	 * shows exactly its own three rows.
	 */
	private int addMock(float percentage, QuestionTimeModel... times) {
		// 125 is the total time in seconds, shown as "2 Min 5 Sec" (2×60+5), and 7 and 50 appear
		// as the correct and question counts.
		int mockId = db.addMock(new MockModel("Passed", 7, 50, 125, 1, percentage, "01/12/2026 10:00:00"));
		db.addQuestionTime(Arrays.asList(times));
		db.updateQuestionTimeMockId(mockId);
		return mockId;
	}

	/**
	 * The status is set apart from the constructor; in the row checks, 1, 2 and 3 give the done,
	 * wrong and warning icons.
	 */
	private static QuestionTimeModel time(int questionId, int seconds, int status) {
		QuestionTimeModel model = new QuestionTimeModel(-1, questionId, seconds);
		model.setQuestionStatus(status);
		return model;
	}

	private static String rowText(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void historyListsMocksAndDeletesOneThenAll() {
		addMock(77.78f);
		addMock(40f);
		HistoryActivity activity = start(HistoryActivity.class);
		ListView list = activity.findViewById(R.id.lvHistory);
		assertEquals(View.GONE, activity.findViewById(R.id.tvNoHistory).getVisibility());
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Passed", rowText(row, R.id.tvMockDescription));
		assertEquals("Correct: 7", rowText(row, R.id.tvCorrectQuestions));
		assertEquals("Questions: 50", rowText(row, R.id.tvInCorrectQuestions));
		assertEquals("Percentage: 77.78%", rowText(row, R.id.tvPercentage));
		assertEquals("Time: 2 Min 5 Sec", rowText(row, R.id.tvTotalTime));
		assertEquals("Date: 01/12/2026 10:00:00", rowText(row, R.id.tvDate));

		// Long-clicking row 0 and pressing Yes deletes the 77.78% mock, leaving the 40% one.
		// Delete all then empties both the list and the table.
		list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
		assertEquals(activity.getString(R.string.delete_mock_message), dialogMessage());
		yes();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(40f, db.getAllMocks().get(0).getMockPercentage(), 0f);

		click(activity, R.id.llDeleteAll);
		assertEquals(activity.getString(R.string.delete_all_history_message), dialogMessage());
		yes();
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, db.getAllMocks().size());
	}

	@Test
	public void emptyHistorySaysSoAndHasNothingToDelete() {
		HistoryActivity activity = start(HistoryActivity.class);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tvNoHistory).getVisibility());
		// With no mocks, delete all shows the no_history_exists toast instead of a dialog.
		click(activity, R.id.llDeleteAll);

		assertEquals(activity.getString(R.string.no_history_exists), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aHistoryRowOpensThatMocksQuestionTimes() {
		addMock(50f, time(7, 30, 3));
		int mockId = addMock(66.67f, time(1, 100, 1), time(3, 116, 2), time(5, 20, 3));
		HistoryActivity history = start(HistoryActivity.class);
		ListView historyList = history.findViewById(R.id.lvHistory);
		// Clicking position 1 opens the second mock, whose id travels under KEY_MOCK_ID.
		historyList.performItemClick(null, 1, 1);
		Intent intent = shadowOf(history).getNextStartedActivity();
		assertEquals(mockId, intent.getIntExtra(QuestionTimeActivity.KEY_MOCK_ID, -1));

		QuestionTimeActivity activity = start(QuestionTimeActivity.class, intent);
		ListView list = activity.findViewById(R.id.lvQuestionTime);
		assertEquals(3, list.getAdapter().getCount());
		int[] icons = {R.drawable.ic_done, R.drawable.ic_wrong, R.drawable.ic_warning};
		int[] progress = {100, 8, 20};
		View[] rows = new View[3];
		for (int i = 0; i < 3; i++) {
			rows[i] = list.getAdapter().getView(i, null, list);
			assertEquals(icons[i], shadowOf(((android.widget.ImageView) rows[i].findViewById(R.id.ivQuestionStatus)).getDrawable()).getCreatedFromResId());
			assertEquals(progress[i], ((ProgressBar) rows[i].findViewById(R.id.progressBar)).getProgress());
		}
		for (int i = 0; i < 3; i++) {
			LayerDrawable bar = (LayerDrawable) ((ProgressBar) rows[i].findViewById(R.id.progressBar)).getProgressDrawable();
			// The bar's level is progress × 10000 / 108, so a progress of 20 gives level 1851 and
			// 100 gives 9259.
			assertEquals(progress[i] * 10000 / 108, bar.findDrawableByLayerId(android.R.id.progress).getLevel());
		}
		View first = list.getAdapter().getView(0, null, list);
		// The first row shows question 1's text and its 100 seconds.
		assertEquals("Which cost stays the same in total when activity rises within the relevant range?", rowText(first, R.id.tvQuestion));
		assertEquals("100 Sec", rowText(first, R.id.tvQuestionTime));
	}
}
