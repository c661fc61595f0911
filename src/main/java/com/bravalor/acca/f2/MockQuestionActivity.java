/*
 * Runs a timed mock exam over every mock question loaded from the database. One self-reposting
 * runnable counts down the 3600-second quiz and a 72-second question bar. setQuestion rebuilds the
 * shown question's images, text, choices and radio or checkbox answers, and testAnswer scores it
 * by reading those widgets back. Next scores and moves on; Add to review defers a question into
 * two parallel lists of positions and seconds spent, which are replayed when the forward run ends
 * or Review is pressed. isReview, prevQuestionPosition and these lists together decide where Next
 * goes, and showResults ends the quiz when questions or time run out.
 */
package com.bravalor.acca.f2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravalor.acca.f2.customviews.CircularProgressBar;
import com.bravalor.acca.f2.databases.DatabaseHandler;
import com.bravalor.acca.f2.databases.DatabaseSingleton;
import com.bravalor.acca.f2.managers.DialogManager;
import com.bravalor.acca.f2.managers.QuestionLayoutManager;
import com.bravalor.acca.f2.model.AnswerModel;
import com.bravalor.acca.f2.model.ChoiceModel;
import com.bravalor.acca.f2.model.ImageModel;
import com.bravalor.acca.f2.model.QuestionModel;
import com.bravalor.acca.f2.wrapers.QuestionWraper;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class MockQuestionActivity extends Activity implements View.OnClickListener {

	/**
	 * Seconds per question; setQuestionProgress counts down from this value and wraps around once
	 * it is passed.
	 */
	public static final int TOTAL_QUESTION_TIME = 72;
	/**
	 * Whole quiz length in seconds, 60 minutes; the runnable calls showResults once timeElapse
	 * reaches it.
	 */
	public static final int TOTAL_QUIZ_TIME = 3600;
	public static final String KEY_QUESTION_READ = "1";
	public static final String KEY_QUESTION_UNREAD = "0";
	public static final int KEY_DEFAULT_CHAPTER_ID = 1 ;
	/**
	 * Static labels filled from string resources in onCreate, before the first tick can read them.
	 */
	public static String MIN;
	public static String SEC;
	TextView tvQuestionNumber,tvChapterTitle,tvQuestionTime;
	LinearLayout llQuestions,llAnswers;
	ProgressBar progressBar;
	
	QuestionLayoutManager questionLayoutManager;
	int whiteColor,blackColor,brownColor;
	List<QuestionWraper> questionWrapers;
	/**
	 * Float because checkbox questions can add fractional partial credit.
	 */
	float mTotalMarks;
	RelativeLayout rlChapterCompleted,rlQuestionsBox;
	Button btnNext, btnReview,btnAddToReview;
	CircularProgressBar circularProgressbar;
	Handler quizTimeHandler;
	Drawable progressDrawableRed,progressDrawableGreen;
	
	/**
	 * These two lists run in parallel: entry i of each belongs to the same deferred question, so
	 * every add and remove touches both at the same index.
	 */
	ArrayList<Integer> reviewQuestionPositionsArray = new ArrayList<Integer>();
	ArrayList<Integer> reviewQuestionTimeArray = new ArrayList<Integer>();
	
	DatabaseHandler databaseHandler;
	/**
	 * Position the forward run had reached when review began; it is restored when the queue
	 * empties.
	 */
	int prevQuestionPosition = 0;
	int questionPosition = 0;
	/**
	 * Seconds spent on the shown question, raised each tick, reset to 0 on a fresh question and
	 * restored from the queue on a deferred one.
	 */
	int questionTimeElapse;
	int totalSkippedQuestions = 0;
	int totalCorrectQuestions = 0;
	int totalIncorrectQuestons = 0;
	boolean isReview = false;
	/**
	 * Whole-quiz seconds, starting at 0 and raised by one each tick.
	 */
	int timeElapse;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_mock_questions);
		MIN = getString(R.string.min);
		SEC = getString(R.string.sec);
		quizTimeHandler = new Handler();
		
		whiteColor = getResources().getColor(R.color.white);
		blackColor = getResources().getColor(R.color.black);
		brownColor = getResources().getColor(R.color.text_color);
		progressDrawableGreen = getResources().getDrawable(R.drawable.custom_progressbar_green);
		progressDrawableRed = getResources().getDrawable(R.drawable.custom_progress_bar_red);
		questionLayoutManager = new QuestionLayoutManager(this);
		
		tvQuestionNumber = (TextView) findViewById(R.id.tvQuestionNumber);
		tvChapterTitle = (TextView) findViewById(R.id.tvChapterTitle);
		
		llQuestions = (LinearLayout) findViewById(R.id.llQuestions);
		llAnswers = (LinearLayout) findViewById(R.id.llAnswers);
		rlQuestionsBox = (RelativeLayout) findViewById(R.id.rlQuestionsBox);
		rlChapterCompleted = (RelativeLayout) findViewById(R.id.rlChapterCompleted);
		
		btnNext = (Button) findViewById(R.id.btnNext);
		btnReview = (Button) findViewById(R.id.btnReview);
		btnAddToReview = (Button) findViewById(R.id.btnAddToReview);
		
		circularProgressbar = (CircularProgressBar) findViewById(R.id.circularProgressbar);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		tvQuestionTime = (TextView) findViewById(R.id.tvQuestionTime);
	
		 // The ring starts full at 3600 with a title of 60, shown in minutes.
		 circularProgressbar.setMax(TOTAL_QUIZ_TIME);
		 circularProgressbar.setProgress(TOTAL_QUIZ_TIME);
		 circularProgressbar.setTitle(String.valueOf(TOTAL_QUIZ_TIME / 60));
		 circularProgressbar.setSubTitle(MIN);
		 circularProgressbar.setSubTitleColor(getResources().getColor(R.color.color_blue_bar));
		 // set question time to 72 sec
		 progressBar.setMax(TOTAL_QUESTION_TIME);
		 progressBar.setProgress(TOTAL_QUESTION_TIME);
		 tvQuestionTime.setText(TOTAL_QUESTION_TIME + " "+ SEC);
		// The runnable re-posts itself each second after this first tick. It runs on this main
		// thread, so it cannot tick before onCreate returns and the questions below are loaded.
		quizTimeHandler.postDelayed(quizeTimeRunnable,1000);
		// get all questions
		databaseHandler = DatabaseSingleton.getInstance(this);
		
			questionWrapers = databaseHandler.getAllMockQuestions();
		
		Log.e("question size is ", String.valueOf(questionWrapers.size()));
		 
		 	btnNext.setOnClickListener(this);
			btnReview.setOnClickListener(this);
			btnAddToReview.setOnClickListener(this);
			
			 // setQuestion indexes the list, so it runs only when questions exist; otherwise the
			 // completed panel shows while the timer keeps running until it calls showResults.
			 if(questionWrapers.size() > 0) {
				rlQuestionsBox.setVisibility(View.VISIBLE);
				rlChapterCompleted.setVisibility(View.GONE);
				setQuestion();
			 	
			}
			else {
				rlQuestionsBox.setVisibility(View.GONE);
				rlChapterCompleted.setVisibility(View.VISIBLE);		
			}
			
	}
	
	@Override
	public void onBackPressed() {
		// Back opens a dialog instead of leaving the quiz at once.
		DialogManager.quizeDismissDialog(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnNext:
			btnAddToReview.setEnabled(true);
			
			// Scores the question still on screen; it reads llAnswers, so it must run before
			// setQuestion rebuilds that layout.
			testAnswer(questionPosition);
			
			Log.e("question Position is ",String.valueOf(questionPosition));
			Log.e("Prev Question Position is ",String.valueOf(prevQuestionPosition));
			
			questionTimeElapse = 0;
			// In review the next queued position is stored minus one, so the shared advance at the
			// check below adds it back: queued 4 becomes 3, then 4 again.
			if(isReview) {
				
				if(reviewQuestionPositionsArray.size() > 0) {
					questionPosition = reviewQuestionPositionsArray.get(0);
					 questionPosition = questionPosition - 1;
					 reviewQuestionPositionsArray.remove(0);
					 questionTimeElapse = reviewQuestionTimeArray.get(0);
					 questionTimeElapse = questionTimeElapse - 1;
					 reviewQuestionTimeArray.remove(0);
					 
				}
				else {
					// Queue used up: leave review and resume the forward run after
					// prevQuestionPosition, e.g. 7 leads to 8.
					isReview = false;
					btnReview.setEnabled(true);
					questionPosition = prevQuestionPosition;
				}
				
				
			}
			
				// Forward step while a next question exists: with 40 questions, position 38 moves
				// to 39, while 39 falls to the else branch.
				if(questionPosition+ 1 < questionWrapers.size()) {
					questionPosition++;
					
					if(questionPosition < questionWrapers.size()) {
						// Reset to green, because setQuestionProgress only ever switches the bar
						// to red.
						progressBar.setProgressDrawable(progressDrawableGreen);
						setQuestionProgress();
						setQuestion();
					}
				} else {
					if(reviewQuestionPositionsArray.size() > 0 ) {
						// The last index is saved, so when the queue later empties the restored
						// position fails the advance check and, with nothing queued, results are
						// shown.
						prevQuestionPosition = questionPosition;
						questionPosition = reviewQuestionPositionsArray.get(0);
						reviewQuestionPositionsArray.remove(0);
						// Restores the seconds already spent on the deferred question, so its bar
						// continues from there.
						questionTimeElapse = reviewQuestionTimeArray.get(0);
						reviewQuestionTimeArray.remove(0);
						progressBar.setProgressDrawable(progressDrawableGreen);
						setQuestionProgress();
						setQuestion();
						isReview = true;
						btnReview.setEnabled(false);
					} else {
						// show results
						showResults();
					} 
				} 
			break;
			
		case R.id.btnReview:
			// Scores the current question first, or queues it when it is still unanswered, then
			// jumps to the oldest deferred one and restores the time already spent on it.
			if(reviewQuestionPositionsArray.size() > 0 )  {
				// A disabled Next means nothing is selected yet, so the unanswered question is
				// queued once with its time instead of being dropped.
				if(!btnNext.isEnabled() && !reviewQuestionPositionsArray.contains(questionPosition)) {
					reviewQuestionPositionsArray.add(questionPosition);
					reviewQuestionTimeArray.add(questionTimeElapse);
				}
				questionTimeElapse = 0;
				// An answered question is scored instead; testAnswer also removes it from the
				// queue.
				if(btnNext.isEnabled())
					testAnswer(questionPosition);
				// Saved so the forward run can resume here when the queue empties.
				prevQuestionPosition = questionPosition;
				questionPosition = reviewQuestionPositionsArray.get(0);
				reviewQuestionPositionsArray.remove(0);
				 questionTimeElapse = reviewQuestionTimeArray.get(0);
				 reviewQuestionTimeArray.remove(0);
				progressBar.setProgressDrawable(progressDrawableGreen);
				setQuestionProgress();
				setQuestion();
				isReview = true;
				btnReview.setEnabled(false);
			} else {
				Toast.makeText(this,"No Question To Review" , Toast.LENGTH_LONG).show();
			}
			
			break;
		case R.id.btnAddToReview:
			// Queued with the seconds already spent on it.
			reviewQuestionPositionsArray.add(questionPosition);
			 reviewQuestionTimeArray.add(questionTimeElapse);
			 
			if(isReview) {
				// While reviewing, the question goes to the back of the queue and the oldest queued
				// one is shown, so no question that was already answered comes back.
				questionPosition = reviewQuestionPositionsArray.get(0);
				reviewQuestionPositionsArray.remove(0);
				questionTimeElapse = reviewQuestionTimeArray.get(0);
				reviewQuestionTimeArray.remove(0);
				progressBar.setProgressDrawable(progressDrawableGreen);
				setQuestionProgress();
				setQuestion();
			} else if(questionPosition + 1  < questionWrapers.size()) {
				// Forward run: the question counts as skipped and the next one starts with a fresh
				// timer.
				questionPosition++;
				totalSkippedQuestions++;
				questionTimeElapse = 0;
				progressBar.setProgressDrawable(progressDrawableGreen);
				setQuestionProgress();
				setQuestion();
				
			} else {
				// On the last question in the forward run there is nothing to advance to; the
				// question stays queued until Next or Review is used.
				btnAddToReview.setEnabled(false);
			}
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("deprecation")
	public void setQuestion() {
		// Next stays disabled until an answer is picked; the check listeners below turn it on.
		btnAddToReview.setEnabled(true);
		btnNext.setEnabled(false);
		// Both layouts are cleared so llAnswers holds only this question's answer widgets, which
		// testAnswer reads by child index.
		llQuestions.removeAllViews();
		llAnswers.removeAllViews();
		
		// set questions number
		tvQuestionNumber.setText(getString(R.string.q_no) + " " +String.valueOf(questionPosition + 1));
		
		QuestionWraper questionWraper = questionWrapers.get(questionPosition);
		QuestionModel questionModel = questionWraper.getQuestionModel();
		int questionId = questionModel.getQuestionId();
		List<ImageModel> imageModels = questionWraper.getImages();
		
		List<ChoiceModel> choiceModels = questionWraper.getChoices();
		List<AnswerModel> answerModels = questionWraper.getAnswers();
		
		String question  = questionModel.getQuestionDescription();
		LinearLayout.LayoutParams params = questionLayoutManager.getLinearLayoutParams();
		
			/* Set question image */
		
			for(int k = 0 ; k < imageModels.size();k++) {
				ImageModel imageModel = imageModels.get(k);
				String imageName = imageModel.getImageName();
				Log.e("Image name is ", imageName);
				Bitmap bitmap = questionLayoutManager.getBitmapFromAsset(imageName);
				ImageView imageView = questionLayoutManager.getImageView();
				imageView.setImageBitmap(bitmap);
				llQuestions.addView(imageView,params);
			}
			
			/* Set question */ 
		
			TextView tvQuestion = questionLayoutManager.getTextView();
			// set heading style for question 
			tvQuestion.setTextAppearance( this, android.R.style.TextAppearance_Medium);
			tvQuestion.setTextColor(brownColor);
			tvQuestion.setText(question);
			llQuestions.addView(tvQuestion, params);
			
			
			/* Set choices*/
			
			for(int i = 0 ;  i < choiceModels.size()  ; i++) {
				TextView tvChoice = questionLayoutManager.getTextView();
				
				ChoiceModel choiceModel = choiceModels.get(i);
				String choice = choiceModel.getChoiceDescription();
				
				tvChoice.setText(choice);
				tvChoice.setTextColor(brownColor);
				llQuestions.addView(tvChoice,params);
			}
			
			/* Set Answers*/
			int choiceTypeId  = questionModel.getQuestionTypeId();
			// Type 1 is single choice with radio buttons, type 2 multiple choice with checkboxes;
			// any other type leaves llAnswers empty, so Next stays disabled.
			if(choiceTypeId == 1) {
				final RadioGroup rg  = questionLayoutManager.getRadioGroup();
				
				for(int j = 0 ; j  < answerModels.size();j++) {
					AnswerModel answerModel = answerModels.get(j);
					String answer = answerModel.getAnswerDescription();
					
					RadioButton rb  = questionLayoutManager.getRadioButtons();
					rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							// Picking a radio answer enables Next and disables deferral; a radio
							// group offers no way to clear the choice.
							btnAddToReview.setEnabled(false);
							btnNext.setEnabled(true);
						}
					});
					rb.setText(answer);
					rb.setTextColor(blackColor);
					// Buttons are added in answer order, so testAnswer can map child i to
					// answerModels.get(i).
					rg.addView(rb,params);
				}
				
				// The group is llAnswers' only child, which testAnswer reads as child 0.
				llAnswers.addView(rg, params);
			} else if(choiceTypeId == 2) {
				for(int j = 0 ; j < answerModels.size();j++) {
					String answer = answerModels.get(j).getAnswerDescription();
					
					CheckBox cb = questionLayoutManager.getCheckbox();
					cb.setTextColor(blackColor);
					cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							// All boxes are checked again, so unticking the last ticked one
							// disables Next and allows deferral again.
							if(isAnyCheckboxChecked()) {
								btnAddToReview.setEnabled(false);
								btnNext.setEnabled(true);
							} else {
								btnAddToReview.setEnabled(true);
								btnNext.setEnabled(false);		
							}
						}
					});
					cb.setText(answer);
					// Checkboxes go straight into llAnswers, one per answer in order; both
					// isAnyCheckboxChecked and testAnswer cast each child to CheckBox.
					llAnswers.addView(cb,params);
				}
				
			}// end checkbox choice
			
	}

	/**
	 * Meant for checkbox questions only, as it casts every child of llAnswers; it stops at the
	 * first ticked box.
	 */
	public boolean isAnyCheckboxChecked() {
		boolean isChecked = false;
		for(int i = 0;i < llAnswers.getChildCount(); i++) {
			CheckBox cb = (CheckBox) llAnswers.getChildAt(i);
			if(cb.isChecked()) {
				isChecked = true;
				break;
			}
		}
		return isChecked;
	}
	
	public void testAnswer(int position) {
		// A scored question leaves the review queue, so a deferred last question that is answered
		// on the spot is not shown and scored again.
		int queued = reviewQuestionPositionsArray.indexOf(position);
		if(queued != -1) {
			reviewQuestionPositionsArray.remove(queued);
			reviewQuestionTimeArray.remove(queued);
		}
		// position selects the question model while the widgets read are those on screen, so
		// callers pass the shown position.
		QuestionWraper questionWraper = questionWrapers.get(position);
		QuestionModel questionModel  = questionWraper.getQuestionModel();

		List<AnswerModel> answerModels = questionWraper.getAnswers();
		
		int choiceTypeId = questionModel.getQuestionTypeId();
		if(choiceTypeId == 1) {
			// radio groups
			RadioGroup rg = (RadioGroup) llAnswers.getChildAt(0);
			// With no radio selected nothing is added and the question counts neither correct nor
			// incorrect.
			for(int i = 0 ;i < rg.getChildCount();i++) {
				RadioButton rb = (RadioButton) rg.getChildAt(i);
				if(rb.isChecked()) {
					 if(answerModels.get(i).getAnswerStatus()) {
						// selected answer is correct
						 mTotalMarks = mTotalMarks + questionModel.getMarks();
						 totalCorrectQuestions++;
					}  else {
						 totalIncorrectQuestons++;
					}
				}
			}
		} else if(choiceTypeId == 2) {
			// check boxes
			float totalCorrectCheckbox = 0;
			// Counts the correct options, the target the ticks are compared against.
			for(int j = 0;j < answerModels.size();j++) {
				if(answerModels.get(j).getAnswerStatus()) {
					totalCorrectCheckbox++;
				}
			}
			float totalCorrectGains  = 0;
			boolean isWrongChecked = false;
			// Ticks are matched to answers by child index.
			for(int j = 0; j < llAnswers.getChildCount(); j++) {
				CheckBox cb = (CheckBox) llAnswers.getChildAt(j);
				if(cb.isChecked()) {
					if(answerModels.get(j).getAnswerStatus()) {
						totalCorrectGains++;
					} else {
						isWrongChecked = true;
					}
				}
			}
			
			// Correct only when every correct option and no wrong one is checked.
			if(totalCorrectCheckbox == totalCorrectGains && !isWrongChecked) { 
				totalCorrectQuestions++;
				mTotalMarks = mTotalMarks + questionModel.getMarks();
			} else {
				totalIncorrectQuestons++;
				// Partial credit. With 3 correct options and 2 of them checked, it adds 2/3 of the
				// marks, yet the question still counts as incorrect. A wrong tick earns nothing;
				// without one, this branch has fewer correct ticks than correct options, so the
				// division never sees 0.
				mTotalMarks = mTotalMarks + 	(isWrongChecked ? 0 : (totalCorrectGains / totalCorrectCheckbox)* questionModel.getMarks());
			}
		}
		
	}
	
	/**
	 * Each one-second tick advances both clocks, redraws both bars and posts itself again on the
	 * same handler.
	 */
	Runnable quizeTimeRunnable = new Runnable() {
		
		@Override
		public void run() {
				timeElapse = timeElapse +1;
				questionTimeElapse++;
				int timeLeft = TOTAL_QUIZ_TIME - timeElapse;
				 circularProgressbar.setProgress(timeLeft);
				 
				 // Whole minutes are shown while at least 60 seconds remain, e.g. 125 left shows
				 // 2; below that the title shows seconds and the subtitle switches to SEC.
				 if(timeLeft / 60 > 0) {
					 int timeInMin = timeLeft / 60;
					 circularProgressbar.setTitle(String.valueOf(timeInMin));
				 } else {
					 circularProgressbar.setTitle(String.valueOf(timeLeft));
					 circularProgressbar.setSubTitle(SEC);
				 }
				 
				 setQuestionProgress();
				
				// Quiz time has not ends . So post another message
				if(timeElapse < TOTAL_QUIZ_TIME ) {
					quizTimeHandler.postDelayed(this, 1000);
				} else {
					// quiz time ends, show results
					showResults();
				}
			
		}
	}; 
	public void setQuestionProgress() {
		// set question progress
		int time = TOTAL_QUESTION_TIME - (questionTimeElapse % TOTAL_QUESTION_TIME);
		progressBar.setProgress(time);
		tvQuestionTime.setText(time + " "+ SEC);
		
		// Red only when strictly over 72: at 72 the bar is full and green, at 73 it is red showing
		// 71. It stays red until a move sets green again.
		if(questionTimeElapse > TOTAL_QUESTION_TIME) {
			progressBar.setProgressDrawable(progressDrawableRed);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the ticks so the runnable no longer updates views after the activity is gone.
		quizTimeHandler.removeCallbacks(quizeTimeRunnable);
	}
	
	public void showResults() {
		Intent intent  =new Intent(MockQuestionActivity.this,MockResultActivity.class);
		intent.putExtra(MockResultActivity.KEY_TOTAL_CORRECT_QUESTIONS, totalCorrectQuestions);
		intent.putExtra(MockResultActivity.KEY_TOTAL_INCORRECT_QUESTIONS, totalIncorrectQuestons);
		
		intent.putExtra(MockResultActivity.KEY_TOTAL_TIME_PASSED, timeElapse);
		intent.putExtra(MockResultActivity.KEY_TOTAL_MARKS, mTotalMarks);
		
		// Removed before leaving so no pending tick reaches showResults again.
		quizTimeHandler.removeCallbacks(quizeTimeRunnable);
		
		startActivity(intent);
		// Finished so back from the results screen does not return to the ended quiz.
		finish();
	}

}
