/*
 * Carries one chapter's result: counts of correct and incorrect questions, marks and the chapter
 * id. The five-argument constructor also takes a result id, while the four-argument one leaves the
 * result id at Java's default of 0 until setResultId is called. No rule links the counts to the
 * marks.
 */
package com.bravalor.acca.f2.model;

/**
 * Data structure for a chapter result
 */
public class ChapterResultModel {

    //Fields
    private int mResultId;
    /**
     * Nothing here ties correct plus incorrect to a question total or derives marks from them; for
     * example, 8 correct and 2 incorrect can be stored with any marks value, so callers keep these
     * fields consistent.
     */
    private int mCorrectQuestions;
    private int mIncorrectQuestions;
    private int mMarks;
    private int mChapterId;


    public ChapterResultModel(int resultId,
                              int correctQuestions,
                              int incorrectQuestions,
                              int marks,
                              int chapterId){
        mResultId = resultId;
        mCorrectQuestions = correctQuestions;
        mIncorrectQuestions = incorrectQuestions;
        mMarks  = marks;
        mChapterId = chapterId;

    }

    /**
     * Leaves mResultId at 0, so callers must call setResultId before using getResultId as a real
     * id.
     */
    public ChapterResultModel(int correctQuestions,
                              int incorrectQuestions,
                              int marks,
                              int chapterId){
        mCorrectQuestions = correctQuestions;
        mIncorrectQuestions = incorrectQuestions;
        mMarks  = marks;
        mChapterId = chapterId;

    }

    public void setResultId(int resultId){
        mResultId = resultId;
    }

    public int getResultId(){
        return mResultId;
    }

    public void setCorrectQuestions(int correctQuestions){
        mCorrectQuestions = correctQuestions;
    }

    public int getCorrectQuestions(){
        return mCorrectQuestions;
    }

    public void setIncorrectQuestions(int incorrectQuestions){
        mIncorrectQuestions = incorrectQuestions;
    }

    public int getIncorrectQuestions(){
        return mIncorrectQuestions;
    }

    public void setMarks(int marks){
        mMarks = marks;
    }

    public int getMarks(){
        return mMarks;
    }

    /**
     * Writes the same field that getChapterId reads.
     */
    public void setChpaterId(int chapterId){
        mChapterId = chapterId;
    }

    public int getChapterId(){
        return mChapterId;
    }
}
