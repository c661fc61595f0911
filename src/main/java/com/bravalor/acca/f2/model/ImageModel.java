/*
 * Holds an image's id, the id of the question it belongs to, and its file name, with plain getters
 * and setters and no checks on any value.
 */
package com.bravalor.acca.f2.model;

/**
 * Data structure for an image
 */
public class ImageModel {

    //Fields
    private int mImageId;
    private int mQuestionId;
    /**
     * Stored exactly as given, with no check on path, extension or null.
     */
    private String mImageName;

    public ImageModel(int imageId, int questionId, String imageName){
        mImageId = imageId;
        mQuestionId = questionId;
        mImageName = imageName;
    }

    public void setImageId(int imageId){
        mImageId = imageId;
    }

    public int getImageId(){
        return mImageId;
    }

    public void setQuestionId(int questionId){
        mQuestionId = questionId;
    }

    public int getQuestionId(){
        return mQuestionId;
    }

    public void setImageName(String imageName){
        mImageName = imageName;
    }

    public String getImageName(){
        return mImageName;
    }


}
