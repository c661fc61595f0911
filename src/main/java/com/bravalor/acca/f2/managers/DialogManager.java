/*
 * Each public method picks a message and passes an action to showDialog, which builds an
 * AlertDialog on the given activity. The action runs only from the positive button's click, and
 * the negative button has no listener. Database changes go through the handler shared by
 * DatabaseSingleton, and the delete dialogs then call onRefresh so the screen reloads its list.
 */
package com.bravalor.acca.f2.managers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.bravalor.acca.f2.R;
import com.bravalor.acca.f2.databases.DatabaseHandler;
import com.bravalor.acca.f2.databases.DatabaseSingleton;

/**
 * Confirm dialogs. Yes carries out the action, No only closes the dialog.
 */
public class DialogManager {

	/**
	 * Implemented by screens that reload what a dialog has changed.
	 */
	public interface RefreshListListener {
		/**
		 * Called after the database change has been made, so a reload sees the new rows.
		 */
		void onRefresh();
	}

	public static void resetAllChapterDialog(final Activity activity) {
		showDialog(activity, R.string.reset_all_chapters_message, new Runnable() {

			@Override
			public void run() {
				DatabaseHandler databaseHandler = DatabaseSingleton.getInstance(activity);
				// Both the chapters and all stored chapter results are cleared, which ChapterTest
				// checks as twelve questions back and no results left.
				databaseHandler.resetAllChapters();
				databaseHandler.deleteAllChapterResult();
			}
		});
	}

	/**
	 * A screen that is a RefreshListListener resets the chapter itself in onRefresh.
	 */
	public static void resetSingleChapterDialog(final Activity activity, final int chapterId) {
		showDialog(activity, R.string.reset_chapter_message, new Runnable() {

			@Override
			public void run() {
				if (activity instanceof RefreshListListener) {
					((RefreshListListener) activity).onRefresh();
				} else {
					// Only this chapter's rows and result are touched, and other chapters keep
					// theirs.
					DatabaseHandler databaseHandler = DatabaseSingleton.getInstance(activity);
					databaseHandler.resetChapter(chapterId);
					databaseHandler.deleteChapterResult(chapterId);
				}
			}
		});
	}

	/**
	 * The activity must implement RefreshListListener, because the cast after the delete is
	 * unchecked; the same holds for deleteAllHistoryDialog.
	 */
	public static void deleteSingleRowDialog(final Activity activity, final int mockId) {
		showDialog(activity, R.string.delete_mock_message, new Runnable() {

			@Override
			public void run() {
				DatabaseSingleton.getInstance(activity).deleteMock(mockId);
				((RefreshListListener) activity).onRefresh();
			}
		});
	}

	public static void deleteAllHistoryDialog(final Activity activity) {
		showDialog(activity, R.string.delete_all_history_message, new Runnable() {

			@Override
			public void run() {
				DatabaseSingleton.getInstance(activity).deleteAllMocks();
				((RefreshListListener) activity).onRefresh();
			}
		});
	}

	/**
	 * Yes ends the quiz screen by finishing the activity, and nothing is saved here.
	 */
	public static void quizeDismissDialog(final Activity activity) {
		showDialog(activity, R.string.do_you_want_to_exit_quiz, new Runnable() {

			@Override
			public void run() {
				activity.finish();
			}
		});
	}

	/**
	 * messageId is a string resource id, resolved through the activity.
	 */
	private static void showDialog(Activity activity, int messageId, final Runnable onYes) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(activity.getString(messageId));
		// A null listener still closes the dialog on tap, so No needs no code.
		builder.setNegativeButton(activity.getString(R.string.no), null);
		builder.setPositiveButton(activity.getString(R.string.yes), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				onYes.run();
			}
		});
		builder.create().show();
	}
}
