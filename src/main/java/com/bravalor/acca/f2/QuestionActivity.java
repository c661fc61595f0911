package com.bravalor.acca.f2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravalor.acca.f2.databases.DatabaseHandler;
import com.bravalor.acca.f2.databases.DatabaseSingleton;
import com.bravalor.acca.f2.managers.DialogManager;
import com.bravalor.acca.f2.managers.QuestionLayoutManager;
import com.bravalor.acca.f2.model.AnswerModel;
import com.bravalor.acca.f2.model.ChapterModel;
import com.bravalor.acca.f2.model.ChoiceModel;
import com.bravalor.acca.f2.model.ImageModel;
import com.bravalor.acca.f2.model.QuestionModel;
import com.bravalor.acca.f2.wrapers.QuestionWraper;

import java.util.List;

/**
 * @description : This activity is used to show question of a specific chapter
 *              populated from the database. 1.Select a specific chapter. 2.Get
 *              all the question wrapers(questions, choices images, answers)
 *              against that chapter. 3.populate the question controls(rdio
 *              group, check box, etc) accordingly.
 */
public class QuestionActivity extends Activity implements View.OnClickListener {

	TextView tvQuestionNumber, tvChapterTitle;
	LinearLayout llQuestions, llAnswers;
	Button btnNext, btnSkip;
	DatabaseHandler databaseHandler;
	/**
	 * questionPosition indexes questionWrapers and is shown as questionPosition + 1 in the number
	 * label.
	 */
	int questionPosition = 0, blackColor, whiteColor, brownColor;
	List<QuestionWraper> questionWrapers;

	RelativeLayout rlQuestionsBox, rlChapterCompleted;
	QuestionLayoutManager questionLayoutManager;

	public static final String KEY_CHAPTER = "chapter";

	ChapterModel chapter;

	public static final int KEY_DEFAULT_CHAPTER_ID = 1;
	public static final String KEY_QUESTION_UNREAD = "0";
	public static final String KEY_QUESTION_READ = "1";

	/**
	 * These counters and mTotalMarks accumulate over the whole chapter run and are handed to
	 * ResultActivity.
	 */
	int totalSkippedQuestions = 0, totalCorrectQuestions = 0,
			totalIncorrectQuestons = 0;

	float mTotalMarks;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_question);

		/*
		 * get the color references from colors.xml
		 */
		whiteColor = getResources().getColor(R.color.white);
		blackColor = getResources().getColor(R.color.black);
		brownColor = getResources().getColor(R.color.text_color);

		questionLayoutManager = new QuestionLayoutManager(this);

		tvQuestionNumber = (TextView) findViewById(R.id.tvQuestionNumber);
		tvChapterTitle = (TextView) findViewById(R.id.tvChapterTitle);
		llQuestions = (LinearLayout) findViewById(R.id.llQuestions);
		llAnswers = (LinearLayout) findViewById(R.id.llAnswers);
		rlQuestionsBox = (RelativeLayout) findViewById(R.id.rlQuestionsBox);
		rlChapterCompleted = (RelativeLayout) findViewById(R.id.rlChapterCompleted);

		btnNext = (Button) findViewById(R.id.btnNext);
		btnSkip = (Button) findViewById(R.id.btnSkip);

		/*
		 * get the parcelable chapter which is passed from chapter activity
		 */

		chapter = getIntent().getParcelableExtra(KEY_CHAPTER);

		/*
		 * get All questions-wrapers of the selected chapter.
		 */
		databaseHandler = DatabaseSingleton.getInstance(this);
		// The intent must carry KEY_CHAPTER, because chapter is dereferenced right away.
		questionWrapers = databaseHandler.getAllChapterQuestions(chapter
				.getChapterId());

		/* show the chapter title in the actionBar */
		tvChapterTitle.setText(chapter.getChapterTitle());

		Log.e("question size is ", String.valueOf(questionWrapers.size()));

		/* set on click listener */
		btnNext.setOnClickListener(this);
		btnSkip.setOnClickListener(this);

		/*
		 * hide questions layout when all question are answered
		 */
		if (questionWrapers.size() > 0) {
			rlQuestionsBox.setVisibility(View.VISIBLE);
			rlChapterCompleted.setVisibility(View.GONE);

			/* set the first question to be displayed. atPosition=0 */
			setQuestion();

		} else {
			// No questions for this chapter: show the completed layout, and onBackPressed then
			// lets back through.
			rlQuestionsBox.setVisibility(View.GONE);
			rlChapterCompleted.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onBackPressed() {
		// While questions are shown, back asks for confirmation through the dialog instead of
		// leaving.
		if (rlChapterCompleted.getVisibility() != View.VISIBLE) {
			DialogManager.quizeDismissDialog(QuestionActivity.this);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btnNext:

			// Not the last question: grade it and advance. The last question goes to the else
			// branch, which grades it and opens the result screen.
			if ((questionPosition + 1) < questionWrapers.size()) {

				/* Test the answer of the current question */
				testAnswer(questionPosition);

				questionPosition++;

				if (questionPosition < questionWrapers.size()) {
					/* set the question */
					setQuestion();
				}

			} else {

				/* Test the answer of the last question */
				testAnswer(questionPosition);

				/* Start result activity */
				Intent intent = new Intent(this, ResultActivity.class);

				intent.putExtra(ResultActivity.KEY_TOTAL_CORRECT_QUESTIONS,
						totalCorrectQuestions);
				intent.putExtra(ResultActivity.KEY_TOTAL_INCORRECT_QUESTIONS,
						totalIncorrectQuestons);
				intent.putExtra(ResultActivity.KEY_TOTAL_SKIPPTED_QUESTIONS,
						totalSkippedQuestions);
				intent.putExtra(ResultActivity.KEY_TOTAL_MARKS, mTotalMarks);
				intent.putExtra(ResultActivity.KEY_CHAPTER_ID,
						chapter.getChapterId());

				startActivity(intent);

				finish();
			}

			break;

		case R.id.btnSkip:

			/*
			 * Check if it is not till last question.
			 */
			if ((questionPosition + 1) < questionWrapers.size()) {

				questionPosition++;
				// A skip is only counted and never graded, so it adds no marks.
				totalSkippedQuestions++;
				/* set the question */
				setQuestion();

			} else {
				/* Count the skipped last question */
				totalSkippedQuestions++;

				/* Start result activity */
				Intent intent = new Intent(this, ResultActivity.class);
				// The skipped last question is counted above and is never passed to testAnswer.
				intent.putExtra(ResultActivity.KEY_TOTAL_CORRECT_QUESTIONS,
						totalCorrectQuestions);
				intent.putExtra(ResultActivity.KEY_TOTAL_INCORRECT_QUESTIONS,
						totalIncorrectQuestons);
				intent.putExtra(ResultActivity.KEY_TOTAL_SKIPPTED_QUESTIONS,
						totalSkippedQuestions);
				intent.putExtra(ResultActivity.KEY_TOTAL_MARKS, mTotalMarks);
				intent.putExtra(ResultActivity.KEY_CHAPTER_ID,
						chapter.getChapterId());
				startActivity(intent);
				finish();
			}

			break;

		default:
			break;
		}

	}

	/**
	 * Rebuilds the views for questionPosition. Next stays disabled until an answer is picked.
	 * testAnswer later reads llAnswers, so it must hold only this question's controls.
	 */
	public void setQuestion() {
		/*
		 * enable skip button
		 */
		btnSkip.setEnabled(true);
		/*
		 * disable next button
		 */
		btnNext.setEnabled(false);

		/*
		 * remove all previous content from linear questions and answer layout
		 */
		llQuestions.removeAllViews();
		// Clearing llAnswers keeps child indexes in line with this question's answers list.
		llAnswers.removeAllViews();

		/*
		 * set question number using R.string.q_no
		 */
		tvQuestionNumber
				.setText(getString(R.string.q_no)
						+ " "
						+ String.valueOf(questionPosition + 1));

		/*
		 * get the question wrapper at selected question position
		 */
		QuestionWraper questionWraper = questionWrapers.get(questionPosition);

		/*
		 * to set the text of the question get question model from question
		 * wraper
		 */
		QuestionModel questionModel = questionWraper.getQuestionModel();

		/*
		 * get the refencence of question id
		 */
		final int questionId = questionModel.getQuestionId();

		/*
		 * get all images of the current question.
		 */
		List<ImageModel> imageList = questionWraper.getImages();

		/*
		 * get all choices or statements of the current question
		 */
		List<ChoiceModel> choices = questionWraper.getChoices();
		List<AnswerModel> answers = questionWraper.getAnswers();

		/*
		 * get the question description from question
		 */
		String question = questionModel.getQuestionDescription();

		/*
		 * get the linear layout parmas
		 */
		LinearLayout.LayoutParams llParams = questionLayoutManager
				.getLinearLayoutParams();

		/*
		 * add imageview into layout and show the image that is added.
		 */
		for (int imageCount = 0; imageCount < imageList.size(); imageCount++) {

			ImageModel currentImageModel = imageList.get(imageCount);

			String imageName = currentImageModel.getImageName();

			Log.e("Image name is ", imageName);

			/*
			 * Get the bitmap from assets using image name
			 */
			Bitmap bitmap = questionLayoutManager
					.getBitmapFromAsset(imageName);

			/*
			 * get the imageview reference
			 */
			ImageView imageView = questionLayoutManager.getImageView();

			/*
			 * set the bitmap into the imageview
			 */
			imageView.setImageBitmap(bitmap);
			llQuestions.addView(imageView, llParams);

		}

		/*
		 * display the question into a textView then Display textview in
		 * QuestionsBox Layout.
		 */
		TextView tvQuestion = questionLayoutManager.getTextView();
		tvQuestion.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		tvQuestion.setTextColor(brownColor);
		tvQuestion.setText(question);
		
		llQuestions.addView(tvQuestion, llParams);

		/*
		 * display all choices(that are statements) to question box
		 */
		for (int iChoice = 0; iChoice < choices.size(); iChoice++) {
			TextView tvChoices = questionLayoutManager.getTextView();

			ChoiceModel currentChoiceModel = choices.get(iChoice);

			String choice = currentChoiceModel.getChoiceDescription();
			/* display the choice to questions box */
			tvChoices.setText(choice);
			tvChoices.setTextColor(brownColor);
			llQuestions.addView(tvChoices, llParams);
		}

		/*
		 * check if the current question is a radio button question or a check
		 * box question.
		 */

		int choiceTypeId = questionModel.getQuestionTypeId();

		// Type 1 is single choice, built as one RadioGroup at index 0 of llAnswers. Type 2 is
		// multiple choice, built as one CheckBox per answer placed directly in llAnswers. Any
		// other type gets no answer controls, and testAnswer scores nothing for it.
		if (choiceTypeId == 1) {

			/*
			 * create a radio group
			 */

			RadioGroup radioGroup = questionLayoutManager.getRadioGroup();

			/*
			 * generate radio buttons equal to the number of answers
			 */
			for (int iAnswer = 0; iAnswer < answers.size(); iAnswer++) {

				AnswerModel currentAnswerModel = answers.get(iAnswer);
				String answer = currentAnswerModel.getAnswerDescription();

				RadioButton radioButton = questionLayoutManager
						.getRadioButtons();

				// Fires both when a button is checked and when one is unchecked. Either way an
				// answer stays selected, so Next is enabled.
				radioButton
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(
									CompoundButton buttonView, boolean isChecked) {
								btnSkip.setEnabled(false);
								btnNext.setEnabled(true);
								databaseHandler.updateQuestionStatus(
										questionId, KEY_QUESTION_READ);
							}
						});

				radioButton.setText(answer);
				radioButton.setTextColor(blackColor);
				// Buttons are added in answer order, so button i matches answers.get(i) in
				// testAnswer.
				radioGroup.addView(radioButton, llParams);

			}

			/*
			 * add radio group to answers linear layout
			 */
			llAnswers.addView(radioGroup, llParams);

		} else if (choiceTypeId == 2) {

			/*
			 * create checkboxes
			 */
			for (int iChoice = 0; iChoice < answers.size(); iChoice++) {

				AnswerModel currentAnswerModel = answers.get(iChoice);

				String answer = currentAnswerModel.getAnswerDescription();

				/*
				 * get the checkbox
				 */
				final CheckBox checkbox = questionLayoutManager.getCheckbox();
				checkbox.setTextColor(blackColor);
				checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						// Unchecking the last ticked box restores Skip, disables Next and marks
						// the question unread again.
						if (isAnyCheckboxChecked()) {
							btnSkip.setEnabled(false);
							btnNext.setEnabled(true);
							databaseHandler.updateQuestionStatus(questionId,
									KEY_QUESTION_READ);
						} else {
							btnSkip.setEnabled(true);
							btnNext.setEnabled(false);
							databaseHandler.updateQuestionStatus(questionId,
									KEY_QUESTION_UNREAD);
						}

					}
				});
				checkbox.setText(answer);
				llAnswers.addView(checkbox, llParams);

			}

		}
	}

	/*
	 * check if any of the checkbox is checked or not. return true if any of the
	 * checkbox is checked.
	 */
	public boolean isAnyCheckboxChecked() {
		// Casts every child to CheckBox, which holds only for type 2 questions.
		boolean isAnyCheckedBoxChecked = false;
		for (int i = 0; i < llAnswers.getChildCount(); i++) {
			CheckBox checkBox = (CheckBox) llAnswers.getChildAt(i);
			if (checkBox.isChecked()) {
				isAnyCheckedBoxChecked = true;
				break;
			}
		}
		return isAnyCheckedBoxChecked;
	}

	/**
	 * Grades the controls currently in llAnswers, so it must run before setQuestion replaces them.
	 */
	public void testAnswer(int questionPosition) {
		QuestionWraper questionWraper = questionWrapers.get(questionPosition);

		QuestionModel questionModel = questionWraper.getQuestionModel();
		List<AnswerModel> answers = questionWraper.getAnswers();

		int questionType = questionModel.getQuestionTypeId();

		/*
		 * if it is a radio button question.
		 * 
		 * get all answers and get the selected radio button check the text of
		 * both
		 */

		if (questionType == 1) {

			RadioGroup radioGroup = (RadioGroup) llAnswers.getChildAt(0);

			for (int iRadioButton = 0; iRadioButton < radioGroup
					.getChildCount(); iRadioButton++) {

				/* get the radio button */
				RadioButton radioButton = (RadioButton) radioGroup
						.getChildAt(iRadioButton);

				if (radioButton.isChecked()) {

					// The checked radio button's index selects the answer with the same index.
					AnswerModel answerModel = answers.get(iRadioButton);

					if (answerModel.getAnswerStatus()) {
						mTotalMarks = mTotalMarks + questionModel.getMarks();
						totalCorrectQuestions++;
					} else {
						totalIncorrectQuestons++;
					}
				}

			}

		} else if (questionType == 2) {

			/*
			 * count total correct answers
			 */
			float totalCorrect = 0f, totalCorrectGot = 0f;

			for (int i = 0; i < answers.size(); i++) {

				/*
				 * get the answer at the given index.
				 */
				AnswerModel answerModel = answers.get(i);
				/*
				 * check if the answer status true for the given answer
				 */
				if (answerModel.getAnswerStatus()) {
					totalCorrect++;
				}

			}

			/*
			 * check count the total correct got answers.
			 */
			for (int i = 0; i < llAnswers.getChildCount(); i++) {

				CheckBox checkBox = (CheckBox) llAnswers.getChildAt(i);

				if (checkBox.isChecked()) {

					/*
					 * get the answer at the selected checkbox
					 */
					AnswerModel answerModel = answers.get(i);

					if (answerModel.getAnswerStatus()) {
						totalCorrectGot++;
					}

				}

			}

			// Ticking every correct box counts as correct with full marks, and ticked wrong boxes
			// are not counted. Otherwise marks are proportional, e.g. 2 of 3 correct boxes ticked
			// on a 4-mark question adds 2/3 × 4 ≈ 2.67.
			if (totalCorrect == totalCorrectGot) {
				totalCorrectQuestions++;
				mTotalMarks = mTotalMarks + questionModel.getMarks();
			} else {
				totalIncorrectQuestons++;
				mTotalMarks = mTotalMarks + ((totalCorrectGot / totalCorrect)*questionModel.getMarks());
			}

		}

	}
}
