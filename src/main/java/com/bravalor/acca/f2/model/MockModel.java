/*
 * Holds one mock exam record: a description, counts of correctly answered and total questions, a
 * total time, an int status, a percentage and a date string. The two constructors differ only in
 * the id; the seven-argument form leaves mMockId at 0 until setMockId is called. Every field is
 * set independently, so changing one count never updates the percentage or any other field.
 */
package com.bravalor.acca.f2.model;

/**
 * Data structure for a mock
 */

public class MockModel {

    //Fields
    private int mMockId;
    private String mMockDescription;
    private int mTotalCorrectedQuestions;
    private int mTotalQuestions;
    /**
     * Stored as given; this class sets no unit for the value.
     */
    private int mTotalTime;
    /**
     * Any int is accepted; this class defines and checks no status values.
     */
    private int mMockStatus;
    /**
     * Not computed here from mTotalCorrectedQuestions and mTotalQuestions: with 15 of 20 correct,
     * getMockPercentage returns 75 only if the caller passed 75 (or 0.75 if the caller uses that
     * scale).
     */
    private float mMockPercentage;
    /**
     * Kept as a String with no parsing, so its format is whatever the caller supplies.
     */
    private String mDate;

    public MockModel(int mockId, String mockDescription, int totalCorrectedQuestions,
                     int totalQuestins, int totalTime,
                     int mockStatus, float mockPercentage, String date){

        mMockId = mockId;
        mMockDescription = mockDescription;
        mTotalCorrectedQuestions = totalCorrectedQuestions;
        mTotalQuestions = totalQuestins;
        mTotalTime = totalTime;
        mMockStatus = mockStatus;
        mMockPercentage = mockPercentage;
        mDate = date;
    }

    /**
     * Same as the full constructor except that mMockId stays at 0 until setMockId is called.
     */
    public MockModel(String mockDescription, int totalCorrectedQuestions,
                     int totalQuestins, int totalTime,
                     int mockStatus, float mockPercentage, String date){

        mMockDescription = mockDescription;
        mTotalCorrectedQuestions = totalCorrectedQuestions;
        mTotalQuestions = totalQuestins;
        mTotalTime = totalTime;
        mMockStatus = mockStatus;
        mMockPercentage = mockPercentage;
        mDate = date;
    }

    public void setMockId(int mockId){
        mMockId = mockId;
    }

    public int getMockId(){
        return mMockId;
    }

    public void setMockDescription(String mockDescription){
        mMockDescription = mockDescription;
    }

    public String getMockDescription(){
        return mMockDescription;
    }

    public void setTotalCorrectedQuestions(int totalCorrectedQuestions){
        mTotalCorrectedQuestions = totalCorrectedQuestions;
    }

    public int getTotalCorrectedQuestions(){
        return mTotalCorrectedQuestions;
    }

    public void setTotalQuestions(int totalQuestins){
        mTotalQuestions = totalQuestins;
    }

    public int getTotalQuestions(){
        return mTotalQuestions;
    }

    public void setTotalTime(int totalTime){
        mTotalTime = totalTime;
    }

    public int getTotalTime(){
        return mTotalTime;
    }

    public void setMockStatus(int mockStatus){
        mMockStatus = mockStatus;
    }

    public int getMockStatus(){
        return mMockStatus;
    }

    public void setMockPercentage(float mockPercentage){
        mMockPercentage = mockPercentage;
    }

    public float getMockPercentage(){
        return mMockPercentage;
    }

    public void setDate(String date){
        mDate = date;
    }

    public String getDate(){
        return mDate;
    }

}
