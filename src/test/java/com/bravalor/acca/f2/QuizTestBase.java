/*
 * Shared base for the quiz screen tests. Each test gets a new database handler, starts activities
 * through Robolectric and drives them with helpers that click, read text, answer dialogs and pick
 * answers by question number. Helpers that trigger work idle the main looper afterwards, so posted
 * callbacks run before the next assertion.
 */
package com.bravalor.acca.f2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravalor.acca.f2.databases.DatabaseHandler;
import com.bravalor.acca.f2.databases.DatabaseSingleton;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * Screens run under Robolectric on a fresh database built from the bundled question bank.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class QuizTestBase {

	protected DatabaseHandler db;

	@Before
	public void freshDatabase() {
		// Clearing the static handler makes getInstance build a new one for this test instead of
		// reusing the previous test's.
		DatabaseSingleton.databaseHandler = null;
		db = DatabaseSingleton.getInstance(RuntimeEnvironment.getApplication());
	}

	protected static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
		// setup() takes the activity through create, start and resume, so its views exist when
		// this returns.
		return Robolectric.buildActivity(activityClass, intent).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> activityClass) {
		return start(activityClass, new Intent(RuntimeEnvironment.getApplication(), activityClass));
	}

	/** Runs the main looper until the condition holds, while the app's own threads work. */
	protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		// Fails after 20 s; the 5 ms sleep gives the app's other threads time between looper
		// passes.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			ShadowLooper.idleMainLooper();
			Thread.sleep(5);
		}
	}

	/** Waits for the next activity that the given one starts. */
	protected static Intent nextStarted(Activity activity) throws InterruptedException {
		// A one-slot array lets the lambda keep the intent it found; each poll takes an intent off
		// the queue.
		Intent[] next = new Intent[1];
		waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	protected static void answerDialog(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	protected static void yes() {
		answerDialog(DialogInterface.BUTTON_POSITIVE);
	}

	/** The page of the pager, or the screen, that shows question number n. */
	protected static View page(View root, int n) {
		// Depth-first search: the first tvQuestionNumber label reading Q. n wins, and its parent
		// is the page; returns null when no label matches.
		if (root.getId() == R.id.tvQuestionNumber && ((TextView) root).getText().toString().equals("Q. " + n)) {
			return (View) root.getParent();
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = page(((ViewGroup) root).getChildAt(i), n);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The answer control i of a question view: a radio button for type 1, a check box for type 2. */
	protected static TextView answer(View question, int i) {
		ViewGroup answers = question.findViewById(R.id.llAnswers);
		// Radio answers sit inside a RadioGroup that is the first child, and check boxes are
		// direct children.
		View first = answers.getChildAt(0);
		return (TextView) (first instanceof android.widget.RadioGroup ? ((ViewGroup) first).getChildAt(i) : answers.getChildAt(i));
	}

	protected static void pick(View question, int... answers) {
		for (int i : answers) {
			answer(question, i).performClick();
		}
		// Idles once after all the clicks, so work they post runs before the caller checks.
		ShadowLooper.idleMainLooper();
	}
}
