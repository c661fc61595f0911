/*
 * Shows the timing recorded for each question of one mock: it reads the mock id from the launching
 * intent, loads the matching QuestionTimeModel rows from the shared database handler, and binds
 * them to the list view through a MockQuestionTimeAdapter using the row layout.
 */
package com.bravalor.acca.f2;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.bravalor.acca.f2.adapters.MockQuestionTimeAdapter;
import com.bravalor.acca.f2.databases.DatabaseHandler;
import com.bravalor.acca.f2.databases.DatabaseSingleton;
import com.bravalor.acca.f2.model.QuestionTimeModel;

import java.util.List;

public class QuestionTimeActivity extends Activity {

	/**
	 * Intent key for the mock id.
	 */

	public static final String KEY_MOCK_ID = "mock_id";

	ListView lvQuestionTime;

	DatabaseHandler databaseHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_question_time);
		lvQuestionTime = (ListView) findViewById(R.id.lvQuestionTime);

		// Falls back to mock id 1 when the intent carries no KEY_MOCK_ID extra.
		int mockId = getIntent().getIntExtra(KEY_MOCK_ID, 1);

		databaseHandler = DatabaseSingleton.getInstance(this);

		List<QuestionTimeModel> questionTimeList = databaseHandler.getQuestionTime(mockId);

		MockQuestionTimeAdapter questionTimeAdapter = new MockQuestionTimeAdapter(
				this, R.layout.layout_question_time_row, questionTimeList);
		lvQuestionTime.setAdapter(questionTimeAdapter);

	}
}
