/*
 * Holds one answer for a question: its id, the question id, its text and a status flag, all set by
 * the constructor. A separate checked flag always starts false and changes only through
 * setAnswerCheckedStatus.
 */
package com.bravalor.acca.f2.model;

/**
 * Data structure for an answer
 */
public class AnswerModel {

    //Fields
    private int mAnswerId;
    /**
     * Links this answer to a question by id; nothing here checks that the id matches an existing
     * question.
     */
    private int mQuestionId;
    private String mAnswerDescription;
    private boolean mAnswerStatus;
    /**
     * Kept apart from mAnswerStatus, so the constructor's status value and the checked state never
     * affect each other.
     */
    private boolean mAnswerCheckedStatus = false;

    public AnswerModel(int answerId, int questionId, String answerDescription, boolean answerStatus) {
        mAnswerId = answerId;
        mQuestionId = questionId;
        mAnswerDescription = answerDescription;
        mAnswerStatus = answerStatus;
    }

    public void setAnswerId(int answerId){
        mAnswerId = answerId;
    }

    public int getAnswerId(){
        return mAnswerId;
    }

    public void setQuestionId(int questionId){
        mQuestionId = questionId;
    }

    public int getQuestionId(){
        return mQuestionId;
    }

    public void setAnswerDescription(String answerDescription){
        mAnswerDescription = answerDescription;
    }

    public String getAnswerDescription(){
        return mAnswerDescription;
    }

    public void setAnswerStatus(boolean answerStatus){
        mAnswerStatus = answerStatus;
    }

    public boolean getAnswerStatus(){
        return mAnswerStatus;
    }

    public void setAnswerCheckedStatus(boolean answerChecked){
        mAnswerCheckedStatus = answerChecked;
    }

    public boolean isAnswerChecked(){
        return mAnswerCheckedStatus;
    }
}
