/*
 * Shows one chapter question on a page: its number, its pictures scaled to the screen width, its
 * text and choices, then its answers as radio buttons for type 1 or check boxes for type 2. The
 * QuestionWraper comes from newInstance or, after a restart, from the hosting activity's list at
 * the saved page position. setQuestion builds every view from it and writes each tick back into
 * its AnswerModel objects and QuestionModel status, so a rebuilt page shows the same ticks. Ticked
 * answers are coloured green when their answer status is true and red otherwise.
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

import com.bravalor.acca.f2.ChapterQuestionWraperActivity;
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

public final class ChapterQuestionFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener
{
	/**
	 * Question shown on this page; setQuestion reads it and its listeners update the answer and
	 * question models it returns.
	 */
	private QuestionWraper mQuestionWarper;
	QuestionLayoutManager questionLayoutManager;
	
	Context mContext;
	/**
	 * Status values: READ is set once any answer changes, and UNREAD when the last ticked box of a
	 * type 2 question is cleared.
	 */
	public static final String KEY_QUESTION_READ ="1";
	public static final String KEY_QUESTION_UNREAD ="0";
	/**
	 * Bundle key for the page position, used to find the question again after a restart.
	 */
	static final String KEY_POSITION ="position";
	
	
	
	//Declarations of Views
	
	LinearLayout llQuestions;
	LinearLayout llAnswers;
	TextView tvQuestionNumber;
	RelativeLayout rlChapterCompleted;
	
	
	int screenWidth;
	int whiteColor,blackColor,brownColor,redColor,greenColor,transparentColor;
	DatabaseHandler databaseHandler;
	
	/**
	 * Fragments need a public no-argument constructor so the system can re-create them; the
	 * question is then restored in onCreateView.
	 */
	public ChapterQuestionFragment()
	{
		
	}
	/**
	 * Only place that sets mQuestionWarper; setQuestion reads it, so the fragment must be built
	 * through this method. The page position goes into the arguments, which outlive a restart.
	 */
	public static ChapterQuestionFragment newInstance(QuestionWraper questionWrap, int position)
	{
		ChapterQuestionFragment fragment = new ChapterQuestionFragment();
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
		// Context, database handle, layout helper and colours are resolved once here, before
		// onCreateView and setQuestion use them.
		mContext = getActivity();
		databaseHandler = DatabaseSingleton.getInstance(mContext);
		questionLayoutManager = new QuestionLayoutManager(mContext);
		whiteColor = getResources().getColor(R.color.white);
		blackColor = getResources().getColor(R.color.black);
		brownColor = getResources().getColor(R.color.text_color);
		redColor = getResources().getColor(R.color.color_red);
		greenColor = getResources().getColor(R.color.color_green);
		transparentColor = getResources().getColor(R.color.color_transparent);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.layout_chapter_question,container,false);
		
		// Width in pixels that every question picture is scaled to in setQuestion.
		screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		
		llQuestions =(LinearLayout)view.findViewById(R.id.llQuestions);
		llAnswers =(LinearLayout)view.findViewById(R.id.llAnswers);
		rlChapterCompleted = (RelativeLayout)view.findViewById(R.id.rlChapterCompleted);
		tvQuestionNumber =(TextView)view.findViewById(R.id.tvQuestionNumber);
		// Rebuilt by the system after a restart, the fragment takes the question at its page again.
		if (mQuestionWarper == null)
			mQuestionWarper = ((ChapterQuestionWraperActivity) getActivity()).questionWrapers.get(getArguments().getInt(KEY_POSITION));
		// The views must be found first, since setQuestion clears and fills them.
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
		String question_text = questionModel.getQuestionDescription();
		
		// Stored question numbers start at zero, so number 0 is shown as 1 after the label.
		tvQuestionNumber.setText( getString(R.string.q_no) + " "+String.valueOf(questionModel.getQuestionNumber()+1));
		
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
			// Keeps the aspect ratio at full width: a 540x300 picture on a 1080-pixel screen gives
			// ratio 2.0 and a 1080x600 bitmap.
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
		
		// Type 1 gets single-choice radio buttons, type 2 check boxes; any other type shows no
		// answer controls.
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
				// The tag holds the answer index, which the listener uses to find its AnswerModel
				// and to match group children.
				rb[i].setTag(i);
				// Attached before the saved tick is restored below, so restoring a checked answer
				// also runs this listener and marks the question read.
				rb[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
				{
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
					{
						int tag = (Integer) buttonView.getTag();
						AnswerModel answerModel =	answerModels.get(tag);
						answerModel.setAnswerCheckedStatus(isChecked);
						
						// Runs on uncheck too, so a radio question stays read once any answer has
						// changed.
						questionModel.setQuestionStatus(KEY_QUESTION_READ);
						
						if(isChecked)
						{
							// Child i is answer i because buttons are added in list order;
							// unchecking the others fires their listeners, which clear their
							// models. During the build only earlier buttons are in the group yet.
							for (int i = 0; i < rg.getChildCount(); i++)
							{
								RadioButton rb = (RadioButton)rg.getChildAt(i);
								rb.setTextColor(blackColor);
								if(i!=tag)
								{
									rb.setChecked(false);
								}
							}	
							RadioButton rb = (RadioButton)buttonView;
						
							boolean answerStatus = answerModels.get(tag).getAnswerStatus();
							// The other buttons were reset to black above, so only this one shows
							// right or wrong.
							rb.setTextColor(answerStatus?greenColor:redColor);
						}
					}
				});
				
				
				rb[i].setText(answer);
				rb[i].setTextColor(blackColor);
				
				if(isChecked)
				{
					rb[i].setChecked(isChecked);
					rb[i].setTextColor(answerModel.getAnswerStatus()?greenColor:redColor);
				}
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
				boolean isChecked = answerModel.isAnswerChecked();
				
				cb[i] = questionLayoutManager.getCheckbox();
				cb[i].setTag(i);
				cb[i].setTextColor(blackColor);
				if(isChecked)
				{
					// Ticked before the listener is attached, so restoring fires no callback and
					// leaves the question status as stored.
					cb[i].setChecked(isChecked);
				}
				cb[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(CompoundButton arg0, boolean isChecked)
					{
						int tag = (Integer)arg0.getTag();
						
						answerModels.get(tag).setAnswerCheckedStatus(isChecked);
						// Clearing the last ticked box sets the question back to unread.
						boolean isAnyCheckboxCheckedAlready = isAnyCheckboxChecked();
						if(isAnyCheckboxCheckedAlready)
						{
							questionModel.setQuestionStatus(KEY_QUESTION_READ);
						}
						else
						{
							questionModel.setQuestionStatus(KEY_QUESTION_UNREAD);
						}
						// Recolours every box from its model; llAnswers holds only these check
						// boxes, in answer order, so child i matches answer i.
						for (int i = 0; i < llAnswers.getChildCount(); i++)
						{
							CheckBox cb		=	(CheckBox)	llAnswers.getChildAt(i);
							AnswerModel answerModel = answerModels.get(i);
							
							if(answerModel.isAnswerChecked())	
							{
								cb.setTextColor(	answerModels.get(i).getAnswerStatus()?greenColor:redColor);	
							}
							else
							{
								cb.setTextColor(blackColor);
							}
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
