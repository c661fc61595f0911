/*
 * Pairs two ids, a mock question id and a question id, with plain getters and setters and no
 * checks on either.
 */
package com.bravalor.acca.f2.model;

/**
 * Data structure for a mock question
 */
public class QuestionMockModel {

    //Fields
    private int mMockQuestionId;
    /**
     * Any int is accepted; it is not checked against stored questions.
     */
    private int mQuestionId;

    public QuestionMockModel(int mockQuestionId, int questionId){
        mMockQuestionId = mockQuestionId;
        mQuestionId = questionId;
    }

    public void setMockQuestionId(int mockQuestionId){
        mMockQuestionId = mockQuestionId;
    }

    public int getMockQuestionId(){
        return mMockQuestionId;
    }

    public void setQuestionId(int questionId){
        mQuestionId = questionId;
    }

    public int getQuestionId(){
        return mQuestionId;
    }
}
