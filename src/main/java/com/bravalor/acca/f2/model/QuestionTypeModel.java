/*
 * Pairs a question type id with its description; QuestionModel refers to a type through its int
 * type id, and nothing here is checked.
 */
package com.bravalor.acca.f2.model;

/**
 * Data structure for a question type
 */
public class QuestionTypeModel {

    //Fields
    private int mQuestionTypeId;
    private String mQuestionTypeDescription;

    public QuestionTypeModel(int questionTypeId, String questionTypeDescription){
        mQuestionTypeId = questionTypeId;
        mQuestionTypeDescription = questionTypeDescription;
    }

    /**
     * Writes the same field that getQuestionTypeId reads.
     */
    public void setQuestionTpeId(int questionTypeId){
        mQuestionTypeId = questionTypeId;
    }

    public int getQuestionTypeId(){
        return mQuestionTypeId;
    }

    public void setQuestionTypeDescription(String questionTypeDescription){
        mQuestionTypeDescription = questionTypeDescription;
    }

    public String getQuestionTypeDescription(){
        return mQuestionTypeDescription;
    }

}
