/*
 * Groups one question with its images, choices and answers so they travel as one value. The
 * constructor and setters keep the given list references and do not copy them, so later changes to
 * those lists show through the getters. Passing null stores null in place of the empty default
 * lists.
 */
package com.bravalor.acca.f2.wrapers;

import com.bravalor.acca.f2.model.AnswerModel;
import com.bravalor.acca.f2.model.ChoiceModel;
import com.bravalor.acca.f2.model.ImageModel;
import com.bravalor.acca.f2.model.QuestionModel;

import java.util.ArrayList;
import java.util.List;


public class QuestionWraper {
	
	private QuestionModel mQuestionModel;
	/**
	 * The constructor always overwrites these empty lists, so they only matter if its arguments
	 * are not null.
	 */
	private List<ImageModel> mImages = new ArrayList<ImageModel>();
	private List<ChoiceModel> mChoices= new ArrayList<ChoiceModel>();
	private List<AnswerModel> mAnswers= new ArrayList<AnswerModel>();
	
	public QuestionWraper(QuestionModel questionModel, List<ImageModel> imagesModel, List<ChoiceModel> choicesModel, List<AnswerModel> answersModel) {
		mQuestionModel = questionModel;
		mImages = imagesModel;
		mChoices = choicesModel;
		mAnswers = answersModel;
	}
	
	public void setQuestionModel(QuestionModel questionModel) {
		mQuestionModel = questionModel;
		
	}
	
	public QuestionModel getQuestionModel() {
		return mQuestionModel;
	}
	
	public void setImages(List<ImageModel> imagesModel) {
		mImages = imagesModel;
		
	}
	
	public List<ImageModel> getImages () {
		return mImages;
	}
	
	public void setChoices(List<ChoiceModel> choicesModel) {
		mChoices = choicesModel;
	}
	
	public List<ChoiceModel> getChoices() {
		return mChoices;
	}
	
	public void setAnswers(List<AnswerModel> answersModel) {
		mAnswers = answersModel;
	}
	
	public List<AnswerModel> getAnswers() {
		return mAnswers;
	}


}
