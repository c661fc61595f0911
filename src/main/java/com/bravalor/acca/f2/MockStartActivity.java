package com.bravalor.acca.f2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bravalor.acca.f2.databases.DatabaseHandler;
import com.bravalor.acca.f2.databases.DatabaseSingleton;
import com.bravalor.acca.f2.utils.Utils;
import com.bravalor.acca.f2.wrapers.QuestionWraper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mobfox.adapter.MobFoxExtras;

import java.util.List;
import java.util.Random;

public class MockStartActivity extends Activity implements View.OnClickListener {

	/* Variables for storing object references */
	DatabaseHandler databaseHandler;
	ProgressDialog progressDialog;

	Button btnStart, btnCancel;

	Random randomGenerator;
	public static final int NUMBER_OF_MOCK_QUESTIONS = 50;
	private AdView mAdView;
	TextView tvDate;

	/**
	 * Runnable implementation to initialize mock questions array list
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {

			/*
			 * here before we fill mock questions array list with new data we
			 * need to clear the existing data in database.(previous data).
			 */
			databaseHandler.deleteAllMockQuestions();

			/* Get all questions list from database */
			List<QuestionWraper> questionWraperList = databaseHandler
					.getAllQuestions();
			int listSize = questionWraperList.size();

			// Picks without repeats. Each pick is removed from the list and listSize shrinks with
			// it, so nextInt always gets the current size. The loop stops at
			// NUMBER_OF_MOCK_QUESTIONS or when questions run out, e.g. 30 questions give 30 rows
			// and 80 give 50.
			for (int index = 0; index < NUMBER_OF_MOCK_QUESTIONS
					&& listSize > 0; index++, listSize--) {

				/*
				 * Generate a Random a position between zero and Total questions
				 * number.here list size is used as number. because in each
				 * iteration size of the list is decreased by one.
				 */

				int randomPosition = randomGenerator.nextInt(listSize);

				/* Get question at the position=randomPosition */
				QuestionWraper question = questionWraperList
						.get(randomPosition);

				/* Get the question Id. */
				int questionId = question.getQuestionModel().getQuestionId();

				Log.i("question id is " + index, String.valueOf(questionId));

				/*
				 * to avoid redundant questions, we must have remove the
				 * inserted question.
				 */

				/* Insert the random question into database. */
				databaseHandler.insertInMockQuestionTable(questionId);

				/* Remove the inserted question from list */
				questionWraperList.remove(randomPosition);
			}

			/* Dismiss the progress dialog on UI thread */
			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					// update UI here
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}

				}
			});

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_mock_start);

		/* Initialize progress dialog for notifying the user */
		progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		// Not cancelable, so Start cannot be pressed before the mock table is filled.
		progressDialog.setCancelable(false);
		progressDialog.setMessage(getString(R.string.initializing_mock_up));

		/* Initialize the Random class. */
		randomGenerator = new Random();

		/* Initialize the DatabaseHandler */
		databaseHandler = DatabaseSingleton.getInstance(this);

		/* Start progress dialog */
		progressDialog.show();

		/* Initialize the mock questions on another thread */
		new Thread(runnable).start();

		mAdView = (AdView) findViewById(R.id.adView);
		MobFoxExtras extras = new MobFoxExtras();

		AdRequest request = new AdRequest.Builder().addNetworkExtras(extras)
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice(getString(R.string.testdevice)).build();

		mAdView.setAdListener(new ToastAdListener(this, mAdView));

		mAdView.loadAd(request);

		tvDate = (TextView) findViewById(R.id.tvDate);

		btnStart = (Button) findViewById(R.id.btnStart);
		btnCancel = (Button) findViewById(R.id.btnCancel);

		btnStart.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

		tvDate.setText(Utils.getCurrentDate());
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btnStart:

			// This screen is finished first so that going back from the mock questions does not
			// return here.
			finish();

			Intent intent = new Intent(this, MockQuestionWraperActivity.class);
			startActivity(intent);
			break;

		case R.id.btnCancel:
			super.onBackPressed();

			break;

		default:
			break;
		}

	}

}
