/*
 * Holds one question's stored data from the constructor: type id, description, status string,
 * chapter id and mark. It also keeps per-session state that the constructor leaves at defaults:
 * the skipped and review flags start false, and the question number and elapsed time start at 0
 * until their setters are called. Each setter changes only its own field, so none of these values
 * depends on another.
 */
package com.bravalor.acca.f2.model;

/**
 * Data structure for a question
 */
public class QuestionModel {

    //Fields
    private int     mQuestionId;
    /**
     * Refers to a question type only by this int id; no type object is held.
     */
    private int     mQuestionTypeId;
    private String  mQuestionDescription;
    private String  mQuestionStatus;
    private int     mChapterId;
    private int     mMark;
    /**
     * Written by setSkipped and read by isSkiped; both use this one field.
     */
    private boolean mSkiped = false;
    /**
     * Not set by the constructor, so it reads 0 until setQuestionNumber is called.
     */
    private int     mQuestionNumber;
    /**
     * Starts at 0; this class sets no time unit and never adds to the value itself.
     */
    private int     mTimeElapse;
    /**
     * Read through isInReview and written through setAddToReview.
     */
    private boolean mAddToReview = false;


    public QuestionModel(int questionId, int questionTypeId, String questionDescription,
                         String questionStatus, int chapterId, int mark){
        mQuestionId = questionId;
        mQuestionTypeId = questionTypeId;
        mQuestionDescription = questionDescription;
        mQuestionStatus = questionStatus;
        mChapterId = chapterId;
        mMark   = mark;
    }

    public void setQuestionId(int questionId){
       mQuestionId = questionId;
    }

    public int getQuestionId(){
       return mQuestionId;
    }

    public void setQuestionTypeId(int questionTypeId){
       mQuestionTypeId = questionTypeId;
    }

    public int getQuestionTypeId(){
       return mQuestionTypeId;
    }

    public void setQuestionDescription(String questionDescription){
       mQuestionDescription = questionDescription;
    }

    public String getQuestionDescription(){
       return mQuestionDescription;
    }

    public void setQuestionStatus(String questionStatus){
       mQuestionStatus = questionStatus;
    }

    public String getQuestionStatus(){
       return mQuestionStatus;
    }

    public void setChapterId(int chapterId){
       mChapterId = chapterId;
    }

    public int getChapterId(){
       return mChapterId;
    }

    /**
     * setMarks and getMarks both use the single field mMark.
     */
    public void setMarks(int marks){
       mMark = marks;
    }

    public int getMarks(){
       return mMark;
    }

    public void setSkipped(boolean skiped){
        mSkiped = skiped;
    }

    public boolean isSkiped(){
        return mSkiped;
    }

    public void setQuestionNumber(int questionNumber){
        mQuestionNumber = questionNumber;
    }

    public int getQuestionNumber(){
        return mQuestionNumber;
    }

    public void setTimeElapse(int timeElapse){
        mTimeElapse = timeElapse;
    }

    public int getTimeElapse(){
        return mTimeElapse;
    }

    public void setAddToReview(boolean addToReview){
        mAddToReview = addToReview;
    }

    public boolean isInReview(){
        return mAddToReview;
    }

}
