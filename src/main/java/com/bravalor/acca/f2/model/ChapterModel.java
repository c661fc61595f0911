/*
 * A Parcelable holder for a chapter's id, name and display title, so that a chapter can travel as
 * an Intent extra. ChapterTest reads it back with getParcelableExtra under the "chapter" key.
 */
package com.bravalor.acca.f2.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Data structure for a chapter
 */
public class ChapterModel implements Parcelable {

    //Fields
    private int mChapterId;
    private String mChapterName;
    /**
     * Not stored in the database: getAllChapters sets it from the chapter's place in the list.
     */
    private String mChapterTitle;

    public ChapterModel(int chapterId, String chapterName){
        mChapterId = chapterId;
        mChapterName = chapterName;
    }

    /**
     * The fields must be read in the same order that writeToParcel writes them (int, name, title),
     * or the values would shift into the wrong fields.
     */
    private ChapterModel(Parcel in){
        mChapterId = in.readInt();
        mChapterName = in.readString();
        // The title can be null when it was never set; writeString and readString carry a null
        // through.
        mChapterTitle = in.readString();
    }

    public int getChapterId(){
        return mChapterId;
    }

    public String getChapterName(){
        return mChapterName;
    }

    public void setChapterTitle(String chapterTitle){
        mChapterTitle = chapterTitle;
    }

    public String getChapterTitle(){
        return mChapterTitle;
    }

    @Override
    public int describeContents(){
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags){
        dest.writeInt(mChapterId);
        dest.writeString(mChapterName);
        dest.writeString(mChapterTitle);
    }

    /**
     * Android finds this field by the name CREATOR when it rebuilds the object from a parcel.
     */
    public static final Parcelable.Creator<ChapterModel> CREATOR = new Parcelable.Creator<ChapterModel>() {
        @Override
        public ChapterModel createFromParcel(Parcel in){
            return new ChapterModel(in);
        }

        @Override
        public ChapterModel[] newArray(int size){
            return new ChapterModel[size];
        }
    };
}
