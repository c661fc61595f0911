/*
 * Holds one choice's id, the id of its question and its text, with plain getters and setters and
 * no checks. Nothing stops several choices from sharing one question id.
 */
package com.bravalor.acca.f2.model;

/**
 * Data structure for a choice
 */
public class ChoiceModel {

    //Fields
    private int mChoiceId;
    /**
     * Any int is accepted; the class does not check that this id matches a stored question.
     */
    private int mQuestionId;
    private String mChoiceDescription;

    public ChoiceModel(int choiceId, int questionId, String choiceDescription){
        mChoiceId = choiceId;
        mQuestionId = questionId;
        mChoiceDescription = choiceDescription;
    }

    public void setChoiceId(int choiceId){
        mChoiceId = choiceId;
    }

    public int getChoiceId(){
        return mChoiceId;
    }

    public void setQuestionId(int questionId){
        mQuestionId = questionId;
    }

    public int getQuestionId(){
        return mQuestionId;
    }

    public void setChoiceDescription(String choiceDescription){
        mChoiceDescription = choiceDescription;
    }

    public String getChoiceDescription(){
        return mChoiceDescription;
    }
}
