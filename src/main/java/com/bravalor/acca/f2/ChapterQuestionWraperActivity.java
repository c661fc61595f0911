/*
 * Runs the quiz for one chapter: its questions are loaded into a pager, one page per question, and
 * the Next button, a skip-review toggle and a reset button control it. Each page change marks the
 * page just left as skipped if its stored status is still unread. The toggle swaps the list for
 * only the skipped questions, and resume later restores the full list and the earlier position. At
 * the end, a one-shot AsyncTask scores every question, records attempted ones as read in the
 * database and hands the totals to ResultActivity before finishing. A reset clears the chapter's
 * data on a worker thread, then a main-thread Handler zeroes the state and reloads the questions.
 */
package com.bravalor.acca.f2;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravalor.acca.f2.adapters.ChapterQuestionWraperAdapter;
import com.bravalor.acca.f2.customviews.CustomViewPager;
import com.bravalor.acca.f2.databases.DatabaseHandler;
import com.bravalor.acca.f2.databases.DatabaseSingleton;
import com.bravalor.acca.f2.managers.DialogManager;
import com.bravalor.acca.f2.model.AnswerModel;
import com.bravalor.acca.f2.model.ChapterModel;
import com.bravalor.acca.f2.model.QuestionModel;
import com.bravalor.acca.f2.utils.AroustechAdManager;
import com.bravalor.acca.f2.wrapers.QuestionWraper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mobfox.adapter.MobFoxExtras;

import java.util.ArrayList;
import java.util.List;

public class ChapterQuestionWraperActivity extends FragmentActivity implements View.OnClickListener,DialogManager.RefreshListListener,
										CustomViewPager.OnSwipeOutListener
										{
    DatabaseHandler databaseHandler;
    ImageButton ibReset;
    Button btnShowSkip,btnNext;
    ChapterModel chapter;
    public static final String KEY_CHAPTER="chapter";
    CustomViewPager pager;
    TextView tvChapterTitle;
    LinearLayout llQuestionWraper;
    RelativeLayout rlChapterComplete;
    private AdView mAdView;
    /**
     * These score totals are filled in by testAnswer during the result task and passed to
     * ResultActivity; only resetHandler sets them back to zero.
     */
    int totalSkippedQuestions;
    float mTotalMarks;
    int totalCorrectQuestions;
    int totalIncorrectQuestons;
    /**
     * It is reassigned on every onCreate; being public and static, it can be reached without a
     * reference to this activity.
     */
    public static AroustechAdManager adManager;
    /**
     * These are compared with getQuestionStatus(). testAnswer writes KEY_QUESTION_READ for each
     * question that was attempted.
     */
    public static final String KEY_QUESTION_READ="1";
    public static final String KEY_QUESTION_UNREAD="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	databaseHandler=DatabaseSingleton.getInstance(this);
	setContentView(R.layout.layout_chapter_question_wraper);
	// The task is created once per activity instance, and an AsyncTask can execute only once, so
	// the result is computed at most once per activity.
	displayResultTask=new DisplayResultTask();
	mAdView=(AdView) findViewById(R.id.adView);
	MobFoxExtras mobFox = new MobFoxExtras();	
	AdRequest adRequest = new AdRequest.Builder().addNetworkExtras(mobFox).addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice(getString(R.string.testdevice)).build();
	mAdView.setAdListener(new ToastAdListener(this,mAdView));
	mAdView.loadAd(adRequest);
	adManager = new AroustechAdManager(this);
	adManager.loadInterstitialAd(getString(R.string.interstitial_ad_unit_id), new String[] {getString(R.string.testdevice)});
	ibReset=(ImageButton) findViewById(R.id.ibReset);
	// The activity needs a chapter extra under KEY_CHAPTER; without it, the getChapterName call
	// below throws.
	chapter=(ChapterModel) getIntent().getParcelableExtra(KEY_CHAPTER);
	btnShowSkip=(Button) findViewById(R.id.btnShowSkip);
	btnNext=(Button) findViewById(R.id.btnNext);
	pager=(CustomViewPager) findViewById(R.id.pager);
	pager.setOnSwipeOutListener(this);
	tvChapterTitle=(TextView) findViewById(R.id.tvChapterTitle);
	llQuestionWraper=(LinearLayout) findViewById(R.id.llQuestionWraper);
	rlChapterComplete=(RelativeLayout) findViewById(R.id.rlChapterCompleted);
	resetProgressBar=(ProgressBar) findViewById(R.id.resetProgressBar);
	btnNext.setOnClickListener(this);
	btnShowSkip.setOnClickListener(this);
	ibReset.setOnClickListener(this);
	tvChapterTitle.setText(chapter.getChapterName());
	// initChapter has to run after the pager and both layouts are looked up, because it sets the
	// pager's adapter and the layouts' visibility.
	initChapter();
	pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

	    @Override
	    public void onPageScrollStateChanged(int arg0) {
		
	    }

	    @Override
	    public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	    }

	    @Override
	    public void onPageSelected(int position) {
		mSelectionPosition=position;
		updateNext();
		// The order matters: mSelectionPosition moves first, then the page being left (oldPos) is
		// judged, and oldPos is updated last. For example, moving from page 2 to page 3 marks
		// question 2 as skipped if its status is still KEY_QUESTION_UNREAD.
		setSkippedStatus(oldPos);
		oldPos=mSelectionPosition;
		Log.e("Page selected is ", String.valueOf(position));
	    }
	   
	});
	
	
    }
    /**
     * The skip toggle and resume change questionWrapers in place, and setCount plus
     * notifyDataSetChanged tell the adapter. While only the skipped questions are shown,
     * tempQuestionWraper holds the full list.
     */
    public List<QuestionWraper> questionWrapers,tempQuestionWraper=new ArrayList<QuestionWraper>();
    /**
     * mSelectionPosition is the page on screen; prevSelectionPosition saves the page in the full
     * list while the skipped questions are being reviewed.
     */
    int mSelectionPosition=0,prevSelectionPosition=0,questionPosition=0;
    ChapterQuestionWraperAdapter wraperAdapter;
    
    
    
    
    /**
     * A status other than KEY_QUESTION_UNREAD or KEY_QUESTION_READ leaves the skipped flag
     * unchanged. Marking a question as skipped also enables the skip-review button.
     */
    public void setSkippedStatus(int selectionPosition)
    {
	QuestionWraper questionWraper=questionWrapers.get(selectionPosition);
	QuestionModel questionModel=questionWraper.getQuestionModel();
	if(questionModel.getQuestionStatus().equals(KEY_QUESTION_UNREAD))
	{
	    questionModel.setSkipped(true);
	    btnShowSkip.setEnabled(true);
	}
	else if (questionModel.getQuestionStatus().equals(KEY_QUESTION_READ))
	{
	    questionModel.setSkipped(false);
	}
    }
    
    /**
     * The review mode is kept only in btnShowSkip's text: it reads show_skip in normal mode and
     * resume while reviewing. Next becomes Display result only on the last page in normal mode,
     * for example page 9 of 10 questions; while reviewing, it stays Next.
     */
    public void updateNext()
    {
	if(questionWrapers.size()>0)
	{
	    if(mSelectionPosition==questionWrapers.size()-1&&btnShowSkip.getText().equals(getString(R.string.show_skip)))
	    {
		btnNext.setText(getString(R.string.display_result));
	    }
	    else
		btnNext.setText(getString(R.string.next));
	}
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.ibReset:
	    DialogManager.resetSingleChapterDialog(this, chapter.getChapterId());
	    break;
	case R.id.btnShowSkip:
	    // Builds the skipped-only list from a copy of the full list. For example, with five
	    // questions where the second and fourth were skipped, the pager shows two pages starting
	    // at the first, and the earlier position is saved in prevSelectionPosition for resume.
	    if(btnShowSkip.getText().equals(getString(R.string.show_skip)))
	    {	
		tempQuestionWraper.clear();
		tempQuestionWraper.addAll(questionWrapers);
		questionWrapers.clear();
		for(int i=0;i<tempQuestionWraper.size();i++)
		{
		    QuestionWraper questionWraper=tempQuestionWraper.get(i);
		    QuestionModel questionModel=questionWraper.getQuestionModel();
		   
		    if(questionModel.isSkiped())
		    {
			questionWrapers.add(questionWraper);
			Log.e("Question is unread","Unread");
		    }
		    else
		    {
			Log.e("Question is read", "Read");
		    }
		}
		if(questionWrapers.size()>0)
		{
		    btnShowSkip.setText(getString(R.string.resume));
		    prevSelectionPosition=mSelectionPosition;
		    mSelectionPosition=0;
		    // oldPos has to follow the jump to page 0, so that the next page change judges a page
		    // of the filtered list.
		    oldPos=0;
		    wraperAdapter.setCount(questionWrapers.size());
		    wraperAdapter.notifyDataSetChanged();
		    pager.setCurrentItem(mSelectionPosition);
		}
		else
		{
		    // When nothing was skipped, the full list is restored and the mode does not change.
		    questionWrapers.addAll(tempQuestionWraper);
		    Toast.makeText(getApplicationContext(), "No Skip Question Found", Toast.LENGTH_LONG).show();
		}
	    }
	    else if(btnShowSkip.getText().equals(getString(R.string.resume)))
	    {
		resume();
		}
	    break;
	case R.id.btnNext:
	    // On the last page, review mode goes back to the full list instead of showing results;
	    // results are computed only in normal mode, so the task always scores the full list.
	    if(mSelectionPosition+1<questionWrapers.size())
		pager.setCurrentItem(mSelectionPosition+1);
	    else
	    {
		if(btnShowSkip.getText().equals(getString(R.string.resume)))
		{
		    resume();
		}
		else if(btnNext.getText().equals(getString(R.string.next)))
		{
		    Toast.makeText(this, "No More Questions", Toast.LENGTH_LONG).show();
		}
		else
		{
		    // This runs only when the task has not run yet, because execute() on a finished
		    // AsyncTask throws.
		    if(displayResultTask!=null&&displayResultTask.getStatus()!=AsyncTask.Status.RUNNING&&displayResultTask.getStatus()!=AsyncTask.Status.FINISHED)
			{
			    displayResultTask.execute();
			}
		}
	    }
	    break;
	default:
	    break;
	}
    }
    
    int oldPos=0;
    
    public void resume()
    {
	// The page on screen is judged here because onPageSelected judges a page only when it is left.
	// This has to happen before the list is restored, while mSelectionPosition still indexes the
	// skipped-only list. The button still reads resume at this point, so updateNext sets the Next
	// label.
	setSkippedStatus(mSelectionPosition);
	updateNext();
	btnShowSkip.setText(getString(R.string.show_skip));
	questionWrapers.clear();
	questionWrapers.addAll(tempQuestionWraper);
	mSelectionPosition=prevSelectionPosition;
	oldPos=mSelectionPosition;
	wraperAdapter.setCount(questionWrapers.size());
	wraperAdapter.notifyDataSetChanged();
	// The adapter is set on the pager again before jumping back to the saved position in the full
	// list.
	pager.setAdapter(wraperAdapter);
	pager.setCurrentItem(mSelectionPosition);
	Toast.makeText(this, getString(R.string.chapter_is_resumed), Toast.LENGTH_SHORT).show();
    }
    
    DisplayResultTask displayResultTask;
    /**
     * Shows a progress dialog that cannot be cancelled, scores each question off the main thread,
     * then opens ResultActivity with the totals and finishes this activity.
     */
    public class DisplayResultTask extends AsyncTask<Void, Void, Void>{
	ProgressDialog progressDialog;
	
	@Override
	protected void onPreExecute() {
	    super.onPreExecute();
	    progressDialog=new ProgressDialog(ChapterQuestionWraperActivity.this);
	    progressDialog.setCanceledOnTouchOutside(false);
	    progressDialog.setCancelable(false);
	    progressDialog.setMessage(getString(R.string.evaluating_result));
	    progressDialog.show();
	}

	@Override
	protected Void doInBackground(Void... params) {
	    
	    // The counters are fields that are added to, not reset here; they start at zero because a
	    // new activity or resetHandler sets them so.
	    for(int i=0;i<questionWrapers.size();i++)
		testAnswer(i);
	    return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
	    Intent i=new Intent(ChapterQuestionWraperActivity.this, ResultActivity.class);
	    i.putExtra(ResultActivity.KEY_TOTAL_CORRECT_QUESTIONS, totalCorrectQuestions);
	    i.putExtra(ResultActivity.KEY_TOTAL_INCORRECT_QUESTIONS, totalIncorrectQuestons);
	    i.putExtra(ResultActivity.KEY_TOTAL_SKIPPTED_QUESTIONS, totalSkippedQuestions);
	    i.putExtra(ResultActivity.KEY_TOTAL_MARKS, mTotalMarks);
	    i.putExtra(ResultActivity.KEY_CHAPTER_ID,chapter.getChapterId());
	    startActivity(i);
	    finish();
	    super.onPostExecute(result);
	    if(progressDialog!=null&&progressDialog.isShowing())
		progressDialog.dismiss();
	}
	
    }
    
    /**
     * Adds one question's score to the counters; only question type ids 1 and 2 are counted, and
     * any other type adds nothing.
     */
    public void testAnswer(int pos)
    {
	QuestionWraper questionWraper=questionWrapers.get(pos);
	QuestionModel questionModel=questionWraper.getQuestionModel();
	List<AnswerModel> answerModels=questionWraper.getAnswers();
	int choiceTypeId=questionModel.getQuestionTypeId();
	// Single choice: the first checked answer decides. If no answer is checked, the loop ends with
	// i equal to the list size, so the question counts as skipped and its status is not written.
	// For example, four answers with the third checked and correct add the question's marks and
	// one correct answer.
	if(choiceTypeId==1)//for single choice
	{
	    int i=0;
	    for(i=0;i<answerModels.size();i++)
	    {
		if(answerModels.get(i).isAnswerChecked())
		{
		    if(answerModels.get(i).getAnswerStatus())
		    {
			mTotalMarks=mTotalMarks+questionModel.getMarks();
			totalCorrectQuestions++;
		    }
		    else
			totalIncorrectQuestons++;
		    break;
		}
	    }
	    
	    if(i==answerModels.size())
		totalSkippedQuestions++;
	    else
		databaseHandler.updateQuestionStatus(questionModel.getQuestionId(), KEY_QUESTION_READ);
	    
	}
	    
	else if(choiceTypeId==2)//for multiple choice
	{
	    // A multiple-choice question is correct only when every checked answer is correct and
	    // every correct answer is checked. For example, with correct answers A and C and only A
	    // checked, the first pass gives 1 and the second pass finds C unchecked and gives 2, so it
	    // counts as incorrect with no marks.
	    int i,status=0;
	    //1 for all correct,2 for wrong and 3 for skipped
	    status=3;
	    for(i=0;i<answerModels.size();i++)
	    {
		if(answerModels.get(i).isAnswerChecked())
		{
		    if(answerModels.get(i).getAnswerStatus())
			status=1;
		    else
		    {
			status=2;
			break;
		    }
		}
	    }
	    // The second pass runs only when at least one answer was checked and no checked answer was
	    // wrong.
	    if(status==1)
	    {
		for(i=0;i<answerModels.size();i++)
		{
		    if(answerModels.get(i).getAnswerStatus())
		    {
			if(answerModels.get(i).isAnswerChecked())
			    status=1;
			else
			{
			    status=2;
			    break;
			}
		    }
		}
	    }
	    
	    switch (status) {
		case 1:
			mTotalMarks=mTotalMarks+questionModel.getMarks();
			totalCorrectQuestions++;
			databaseHandler.updateQuestionStatus(questionModel.getQuestionId(), KEY_QUESTION_READ);
			break;
			
		case 2:
			totalIncorrectQuestons++;
			databaseHandler.updateQuestionStatus(questionModel.getQuestionId(), KEY_QUESTION_READ);
			break;
			
		// A skipped question keeps whatever status is stored for it, because nothing is written
		// here.
		case 3:
			totalSkippedQuestions++;
			break;
	    default:
		break;
	    }
		    
	}
    }
    
    
    
    
  //For resetting the chapter
    ProgressBar resetProgressBar;
    /**
     * Built during activity construction on the main thread, so handleMessage runs there and can
     * touch views. Counters, positions and the skip mode are reset before initChapter reloads the
     * questions.
     */
    Handler resetHandler=new Handler()
    {
	@Override
	public void handleMessage(Message msg) {
	    resetProgressBar.setVisibility(View.GONE);
	    questionWrapers.clear();
	    tempQuestionWraper.clear();
	    mSelectionPosition=0;
	    prevSelectionPosition=0;
	    questionPosition=0;
	    totalSkippedQuestions=0;
	    totalCorrectQuestions=0;
	    totalIncorrectQuestons=0;
	    mTotalMarks=0;
	    oldPos=0;
	    btnShowSkip.setText(getString(R.string.show_skip));
	    llQuestionWraper.setVisibility(View.VISIBLE);
	    rlChapterComplete.setVisibility(View.GONE);
	    initChapter();
	}
    };
    
    
    /**
     * Shows the progress bar and runs both database deletions on a new thread; the worker touches
     * only the database and then messages resetHandler, which makes all view and field updates on
     * the main thread.
     */
    public void resetChapter()
    {
	resetProgressBar.setVisibility(View.VISIBLE);
	new Thread(new Runnable() {
	    
	    @Override
	    public void run() {
		
		databaseHandler.resetChapter(chapter.getChapterId());
		databaseHandler.deleteChapterResult(chapter.getChapterId());
		resetHandler.sendEmptyMessage(0);
	    }
	}).start();
    }
    
    /**
     * Reloads the questions and builds a new adapter each time, so after a reset the pager starts
     * from the first question. An empty list shows the completed panel and opens the reset dialog
     * straight away.
     */
    public void initChapter()
    {
	databaseHandler=DatabaseSingleton.getInstance(this);
	questionWrapers=databaseHandler.getAllChapterQuestions(chapter.getChapterId());
	if(questionWrapers.size()>0)
	{
	    llQuestionWraper.setVisibility(View.VISIBLE);
	    rlChapterComplete.setVisibility(View.GONE);
	}
	else
	{
	    llQuestionWraper.setVisibility(View.GONE);
	    rlChapterComplete.setVisibility(View.VISIBLE);
	    DialogManager.resetSingleChapterDialog(this,chapter.getChapterId());
	}
	wraperAdapter=new ChapterQuestionWraperAdapter(getSupportFragmentManager());
	wraperAdapter.setQuestion(questionWrapers);
	wraperAdapter.setCount(questionWrapers.size());
	pager.setAdapter(wraperAdapter);
	updateNext();
    }

    @Override
    public void onRefresh() {
	resetChapter();
    }

    @Override
    public void onSwipeOutAtStart() {
	
    }

    @Override
    public void onSwipeOutAtEnd() {
	// In review mode, resume is posted to run 400 ms later on a new Handler; otherwise the same
	// one-shot guard as the Next button starts the result task.
	if(btnShowSkip.getText().equals(getString(R.string.resume)))
	{
	    new Handler().postDelayed(new Runnable() {
		
		@Override
		public void run() {
		    resume();
		    
		}
	    }, 400);
	}
	else
	{
	    if(displayResultTask!=null&&displayResultTask.getStatus()!=AsyncTask.Status.RUNNING&&displayResultTask.getStatus()!=AsyncTask.Status.FINISHED)
	    {
		displayResultTask.execute();
	    }
	}
	
    }
    }
