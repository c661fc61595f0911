/*
 * Shows one mock-exam question on a page in the same layout as the chapter screen: number,
 * pictures scaled to screen width, text, choices, then radio buttons for type 1 or check boxes for
 * type 2. The QuestionWraper comes from newInstance or, after a restart, from the hosting
 * activity's list at the saved page position. setQuestion builds the views and its listeners write
 * each tick back into the AnswerModel objects and QuestionModel status, so a rebuilt page restores
 * them. No answer is coloured as right or wrong.
 */
package com.bravalor.acca.f2.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravalor.acca.f2.MockQuestionWraperActivity;
import com.bravalor.acca.f2.R;
import com.bravalor.acca.f2.databases.DatabaseHandler;
import com.bravalor.acca.f2.databases.DatabaseSingleton;
import com.bravalor.acca.f2.managers.QuestionLayoutManager;
import com.bravalor.acca.f2.model.AnswerModel;
import com.bravalor.acca.f2.model.ChoiceModel;
import com.bravalor.acca.f2.model.ImageModel;
import com.bravalor.acca.f2.model.QuestionModel;
import com.bravalor.acca.f2.wrapers.QuestionWraper;

import java.util.List;

public final class MockupQuestionFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener
{
	/**
	 * Question shown on this page; setQuestion reads it and its listeners update the models it
	 * returns.
	 */
	private QuestionWraper mQuestionWarper;
	
	Context mContext;
	/**
	 * Status values: READ once any answer changes, UNREAD when the last ticked box of a type 2
	 * question is cleared.
	 */
	public static final String KEY_QUESTION_READ ="1";
	public static final String KEY_QUESTION_UNREAD ="0";
	/**
	 * Bundle key for the page position, used to find the question again after a restart.
	 */
	static final String KEY_POSITION ="position";
	
	
	QuestionLayoutManager questionLayoutManager;
	//Declarations of Views
	
	LinearLayout llQuestions;
	LinearLayout llAnswers;
	TextView tvQuestionNumber;
	RelativeLayout rlQuestionsBox,rlChapterCompleted;
	
	int screenWidth;
	int whiteColor,blackColor,brownColor;
	DatabaseHandler databaseHandler;
	
	
	/**
	 * The wrapper is kept only in this field; setQuestion needs it, so create the fragment through
	 * this method. The page position goes into the arguments, which outlive a restart.
	 */
	public static MockupQuestionFragment newInstance(QuestionWraper questionWrap, int position)
	{
		MockupQuestionFragment fragment = new MockupQuestionFragment();
		fragment.mQuestionWarper = questionWrap;
		Bundle arguments = new Bundle();
		arguments.putInt(KEY_POSITION, position);
		fragment.setArguments(arguments);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Resolved once here for setQuestion; the view fields are filled later in onCreateView.
		mContext = getActivity();
		databaseHandler = DatabaseSingleton.getInstance(mContext);
		questionLayoutManager = new QuestionLayoutManager(mContext);
		whiteColor = getResources().getColor(R.color.white);
		blackColor = getResources().getColor(R.color.black);
		brownColor = getResources().getColor(R.color.text_color);
		
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.layout_chapter_question,container,false);
		// Width in pixels that every question picture is scaled to.
		screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		
		tvQuestionNumber =(TextView)view.findViewById(R.id.tvQuestionNumber);
		llQuestions =(LinearLayout)view.findViewById(R.id.llQuestions);
		llAnswers =(LinearLayout)view.findViewById(R.id.llAnswers);
		rlQuestionsBox = (RelativeLayout)view.findViewById(R.id.rlQuestionsBox);
		rlChapterCompleted = (RelativeLayout)view.findViewById(R.id.rlChapterCompleted);
		
		// Rebuilt by the system after a restart, the fragment takes the question at its page again.
		if (mQuestionWarper == null)
			mQuestionWarper = ((MockQuestionWraperActivity) getActivity()).questionWrapers.get(getArguments().getInt(KEY_POSITION));
		// Runs after the views are found, since it clears and fills them.
		setQuestion();
		
		return view;
	}
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
	}
	@Override
	public boolean onLongClick(View v) {
		// False means a long press is not reported as handled.
		return false;
	}
	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * Clearing both containers first lets this run again without stacking duplicate views.
	 */
	public void setQuestion()
	{
		//First removing all existing views
		llQuestions.removeAllViews();
		llAnswers.removeAllViews();
		
		QuestionWraper question = mQuestionWarper;
		final QuestionModel questionModel = question.getQuestionModel();
		final List<ImageModel> imageModels = question.getImages();
		final List<ChoiceModel> choiceModels = question.getChoices();
		final List<AnswerModel> answerModels = question.getAnswers();
		// Stored numbers start at zero, so question 0 is shown as 1.
		tvQuestionNumber.setText( getString(R.string.q_no)+" "	+	String.valueOf(questionModel.getQuestionNumber()+1));
		String question_text = questionModel.getQuestionDescription();
		
		final LinearLayout.LayoutParams params = questionLayoutManager.getLinearLayoutParams();
		
		for (int i = 0; i < imageModels.size(); i++)
		{
			ImageModel imageModel = imageModels.get(i);
			String imageName = imageModel.getImageName();
			Log.e("Image name is ", imageName);
			
			Bitmap bitmap = questionLayoutManager.getBitmapFromAsset(imageName);
			// A picture that is missing or cannot be decoded is left out.
			if (bitmap == null)
				continue;
			ImageView iv = questionLayoutManager.getImageView();
			
			float bitmapWidth = bitmap.getWidth();
			float bitmapHeigth = bitmap.getHeight();
			// Float division keeps the aspect ratio: a 540x300 picture on a 1080-pixel screen
			// scales by 2.0 to 1080x600.
			float ratio = screenWidth/bitmapWidth;
			int height = (int) (ratio*bitmapHeigth);
			
			bitmap = Bitmap.createScaledBitmap(bitmap, screenWidth, height, true);
			
			iv.setImageBitmap(bitmap);
			llQuestions.addView(iv,params);
		}
		
		TextView tvQuestion = questionLayoutManager.getTextView();
		tvQuestion.setTextAppearance(mContext, android.R.style.TextAppearance_Medium);
		tvQuestion.setTextColor(brownColor);
		tvQuestion.setText(question_text);
		llQuestions.addView(tvQuestion,params);
		
		for (int i = 0; i < choiceModels.size(); i++) 
		{
			TextView tvChoice = questionLayoutManager.getTextView();
			ChoiceModel choiceModel = choiceModels.get(i);
			String choice = choiceModel.getChoiceDescription();
			tvChoice.setText(choice);
			tvChoice.setTextColor(brownColor);
			llQuestions.addView(tvChoice,params);
		}

		// Type 1 gets radio buttons, type 2 check boxes; other types show no answer controls.
		int questionType = questionModel.getQuestionTypeId();
		if(questionType == 1)
		{
			final RadioGroup rg = questionLayoutManager.getRadioGroup();
			final RadioButton[] rb = new RadioButton[answerModels.size()];
			
			for (int i = 0; i < answerModels.size(); i++)
			{
				AnswerModel answerModel = answerModels.get(i);
				String answer = answerModel.getAnswerDescription();
				boolean isChecked = answerModel.isAnswerChecked();
				rb[i] = questionLayoutManager.getRadioButtons();
				// The tag holds the answer index, used by the listener to find its AnswerModel and
				// to match group children.
				rb[i].setTag(i);
				
				if(isChecked)
				{
					// Restored before the listener exists, so no callback runs and the question
					// status stays as stored.
					rb[i].setChecked(isChecked);
					
				}
				rb[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
				{
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
					{
						int tag = (Integer) buttonView.getTag();
						AnswerModel answerModel =	answerModels.get(tag);
						answerModel.setAnswerCheckedStatus(isChecked);
						
						// Set on uncheck as well, so a radio question stays read once any answer
						// has changed.
						questionModel.setQuestionStatus(KEY_QUESTION_READ);
						
						if(isChecked)
						{
							// Child i is answer i since buttons are added in list order; each
							// setChecked(false) fires that button's listener, which clears its
							// model, leaving one answer ticked.
							for (int i = 0; i < rg.getChildCount(); i++)
							{
								RadioButton rb = (RadioButton)rg.getChildAt(i);
								if(i!=tag)
								{
									rb.setChecked(false);
								}
							}	
						}
					}
				});
				
				
				rb[i].setText(answer);
				rb[i].setTextColor(blackColor);
				rg.addView(rb[i],params);
			}
			llAnswers.addView(rg,params);
		}
		else if(questionType == 2)
		{
			final CheckBox[] cb = new CheckBox[answerModels.size()];
			
			for (int i = 0; i < answerModels.size(); i++)
			{
				AnswerModel answerModel = answerModels.get(i);
				String answer = answerModel.getAnswerDescription();
				cb[i] = questionLayoutManager.getCheckbox();
				cb[i].setTag(i);
				cb[i].setTextColor(blackColor);
				boolean isChecked = answerModel.isAnswerChecked();
				if(isChecked)
				{
					// Ticked before the listener is attached, so restoring a saved answer triggers
					// no status change.
					cb[i].setChecked(isChecked);
				}
				cb[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(CompoundButton arg0, boolean isChecked)
					{
						int tag = (Integer)arg0.getTag();
						
						AnswerModel answerModel =	answerModels.get(tag);
						answerModel.setAnswerCheckedStatus(isChecked);
						
						// Reads the boxes after this change, so clearing the last ticked one sets
						// the question back to unread.
						boolean isAnyCheckboxCheckedAlready = isAnyCheckboxChecked();
						if(isAnyCheckboxCheckedAlready)
						{
							questionModel.setQuestionStatus(KEY_QUESTION_READ);
						}
						else
						{
							questionModel.setQuestionStatus(KEY_QUESTION_UNREAD);
						}
					}
				});
				
				cb[i].setText(answer);
				llAnswers.addView(cb[i],params);
			}
		}
	}
	
	/**
	 * Expects llAnswers to hold only CheckBox children, as setQuestion leaves it for type 2; with
	 * no children it returns false.
	 */
	public boolean isAnyCheckboxChecked()
	{
		for (int i = 0; i < llAnswers.getChildCount(); i++)
		{
			CheckBox cb = (CheckBox)llAnswers.getChildAt(i);
			if(cb.isChecked())
			{
				return true;
			}
		}
		return false;
	}
}
