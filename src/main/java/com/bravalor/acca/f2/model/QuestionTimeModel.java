/*
 * Records the time spent on one question within a mock, plus the question text and an int status
 * meant to hold one of the QuestionStatus codes. The three-argument constructor leaves the record
 * id at 0 and the question text null. Neither constructor sets the status, so it reads 0, which
 * matches no QuestionStatus code until setQuestionStatus is called.
 */
package com.bravalor.acca.f2.model;

/**
 * Data structure for the time spent on a question
 */
public class QuestionTimeModel {

    //Fields
    private int mQuestionTimeId;
    private int mMockId;
    private int mQuestionId;
    private int mQuestionTime;
    private int mQuestionStatus;
    /**
     * Null unless the five-argument constructor or setQuestion supplies it.
     */
    private String mQuestion;

    /**
     * Leaves mQuestionTimeId at 0, mQuestion null and mQuestionStatus at 0.
     */
    public QuestionTimeModel(int mockId, int questionId, int questionTime){
        mMockId = mockId;
        mQuestionId = questionId;
        mQuestionTime = questionTime;
    }

    public QuestionTimeModel(int questionTimeId, int mockId, int questionId, int questionTime, String question){
        mQuestionTimeId = questionTimeId;
        mMockId = mockId;
        mQuestionId = questionId;
        mQuestionTime = questionTime;
        mQuestion = question;
    }

    public void setQuestionTimeId(int questionTimeId){
        mQuestionTimeId = questionTimeId;
    }

    public int getQuestionTimeId(){
        return mQuestionTimeId;
    }

    public void setMockId(int mockId){
        mMockId = mockId;
    }

    public int getMockId(){
        return mMockId;
    }

    public void setQuestionId(int questionId){
        mQuestionId = questionId;
    }

    public int getQuestionId(){
        return mQuestionId;
    }

    public void setQuestionTime(int questionTime){
        mQuestionTime = questionTime;
    }

    public int getQuestionTime(){
        return mQuestionTime;
    }

    public void setQuestion(String question){
        mQuestion = question;
    }

    public String getQuestion(){
        return mQuestion;
    }

    /**
     * Any int is stored; values other than the QuestionStatus codes are not rejected.
     */
    public void setQuestionStatus(int questionStatus){
        mQuestionStatus = questionStatus;
    }

    public int getQuestionStatus(){
        return mQuestionStatus;
    }


    /**
     * Codes for mQuestionStatus; 0, the field's default, is not one of them.
     */
    public static class QuestionStatus{
        public static final int  CORRECT          = 1;
        public static final int  INCORRECT        = 2;
        public static final int  SKIPPED          = 3;
    }

}
