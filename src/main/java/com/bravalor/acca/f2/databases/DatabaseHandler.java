/*
 * Builds the quiz database from an SQL script in the assets on first open, then reads and writes
 * it as model objects: chapters, questions with their images, choices and answers, mock tests,
 * per-question timings and chapter results. Most methods open the database, run one query or
 * write, map cursor rows into models and close the database before returning, so the returned
 * objects no longer depend on any open cursor. Question status '0' is what the chapter queries
 * select and what both reset methods write back. Question-time rows stored under mock id -1 can
 * later be moved to the id that addMock returns by calling updateQuestionTimeMockId.
 */
package com.bravalor.acca.f2.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.bravalor.acca.f2.R;
import com.bravalor.acca.f2.model.AnswerModel;
import com.bravalor.acca.f2.model.ChapterModel;
import com.bravalor.acca.f2.model.ChapterResultModel;
import com.bravalor.acca.f2.model.ChoiceModel;
import com.bravalor.acca.f2.model.ImageModel;
import com.bravalor.acca.f2.model.MockModel;
import com.bravalor.acca.f2.model.QuestionModel;
import com.bravalor.acca.f2.model.QuestionTimeModel;
import com.bravalor.acca.f2.wrapers.QuestionWraper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends SQLiteOpenHelper, so Android calls onCreate the first time the database file is opened
 * and onUpgrade when DATABASE_VERSION is higher than the version stored in the file.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Raising this number makes onUpgrade run on the next open, which drops every table and
     * reloads the script, discarding saved mocks, timings and chapter results.
     */
    private static final int DATABASE_VERSION=1;
    /**
     * Name of the database file created in the app's private database folder.
     */
    private static final String DATABASE_NAME="quize_app";
    /**
     * Schema and question bank, in the assets: one statement per line-ending semicolon.
     */
    private static final String DATABASE_SCRIPT="quize_app.sql";

    /**
     * Every table here is dropped in onUpgrade; a table the script creates but this list lacks
     * would survive an upgrade and make the script's CREATE for it fail.
     */
    private static final String TABLE_CHAPTER="table_chapter";
    private static final String TABLE_QUESTIONS="table_question";
    private static final String TABLE_CHOICES="table_choices";
    private static final String TABLE_ANSWER="table_answer";
    private static final String TABLE_QUESTION_TYPE="table_question_type";
    private static final String TABLE_IMAGE="table_image";
    private static final String TABLE_MOCK_QUESTION="table_mock_question";
    private static final String TABLE_MOCK="table_mock";
    private static final String TABLE_QUESTION_TIME="table_question_time";
    private static final String TABLE_CHAPTER_RESULT="table_chapter_result";



    /**
     * Column names are shared between tables: question_id links questions to images, choices,
     * answers, mock questions and question times, and KEY_TYPE_ID and KEY_QUESTION_TYPE_ID hold
     * the same name.
     */
    private static final String KEY_CHAPTER_ID="chapter_id";
    private static final String KEY_CHAPTER_NAME="chapter_name";

    private static final String KEY_QUESTION_ID="question_id";
    private static final String KEY_QUESTION_DESCRIPTION="question_description";
    private static final String KEY_QUESTION_STATUS="question_status";
    private static final String KEY_TYPE_ID="question_type_id";
    private static final String KEY_MARKS="marks";

    private static final String KEY_CHOICE_ID="choice_id";
    private static final String KEY_CHOICE_DESCRIPTION="choice_description";

    private static final String KEY_ANSWER_ID="answer_id";
    private static final String KEY_ANSWER_DESCRIPTION="answer_description";
    private static final String KEY_ANSWER_STATUS="answer_status";

    private static final String KEY_QUESTION_TYPE_ID="question_type_id";
    private static final String KEY_QUESTION_TYPE_DESCRIPTION="question_type_description";

    private static final String KEY_IMAGE_ID="image_id";
    private static final String KEY_IMAGE_NAME="image_name";

    private static final String KEY_MOCK_ID="mock_id";
    private static final String KEY_MOCK_QUESTION_ID="mock_question_id";
    private static final String KEY_MOCK_DESCRIPTION="mock_description";
    private static final String KEY_TOTAL_CORRECT_QUESTIONS="total_correct_questions";
    private static final String KEY_TOTAL_QUESTIONS="total_questions";
    private static final String KEY_TOTAL_TIME="total_time";
    private static final String KEY_MOCK_STATUS="mock_status";
    private static final String KEY_MOCK_PERCENTAGE="mock_percentage";
    /**
     * Stored and read back as the plain string that MockModel.getDate returns.
     */
    private static final String KEY_MOCK_DATE="date";
    private static final String KEY_QUESTION_TIME_ID="question_time_id";
    private static final String KEY_QUESTION_TIME="question_time";


    /**
     * Columns of table_chapter_result; its marks column reuses KEY_MARKS from the question table.
     */
    private static final String KEY_RESULT_ID="result_id";
    private static final String KEY_CORRECT_QUESTIONS="correct_questions";
    private static final String KEY_INCORRECT_QUESTIONS="incorrect_question";



    /**
     * Kept for the asset read in onCreate and the chapter title string in getAllChapters.
     */
    private Context mContext;


    /**
     * The database file is not opened here; it is created or opened on the first
     * getReadableDatabase or getWritableDatabase call.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext=context;
    }

    /**
     * Reads the script line by line into a buffer and runs the buffer each time a trimmed line
     * ends with ';'. For example, "CREATE TABLE t (" followed by "id INTEGER);" runs as one
     * statement. Text after the last such line is not executed.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            BufferedReader reader=new BufferedReader(new InputStreamReader(mContext.getAssets().open(DATABASE_SCRIPT),"UTF-8"));
            StringBuilder statement=new StringBuilder();
            String line;
            while ((line=reader.readLine())!=null)
            {
                // The newline is kept so that a "--" comment on one line does not swallow the next
                // line once they are joined.
                statement.append(line).append('\n');
                if(line.trim().endsWith(";"))
                {
                    // execSQL takes a single statement, which is why the script is split here.
                    // SQLiteOpenHelper runs onCreate inside a transaction, so a failing statement
                    // throws and rolls back the whole build.
                    db.execSQL(statement.toString());
                    // Clears the buffer so the next statement starts empty.
                    statement.setLength(0);
                }
            }
            reader.close();
        } catch (IOException e) {
            // onCreate cannot throw a checked exception. Rethrowing aborts the open, so the
            // version is not recorded and the next open tries onCreate again.
            throw new IllegalStateException("Cannot read "+DATABASE_SCRIPT, e);
        }
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CHAPTER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_QUESTIONS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CHOICES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_QUESTION_TYPE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_IMAGE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MOCK_QUESTION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MOCK);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ANSWER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_QUESTION_TIME);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CHAPTER_RESULT);

        // Rebuilds every table from the script, so question statuses return to the script's
        // values.
        onCreate(db);
    }


    /**
     * Returns every chapter in cursor order and titles each one with the chapter string plus its
     * 1-based position, not its id. For example, the third row read gets the title "<chapter
     * string> 3" even if its chapter_id is 7. An empty table gives an empty list.
     */
    public List<ChapterModel> getAllChapters() {
        List<ChapterModel> chapters = new ArrayList<ChapterModel>();
        String selectQuery = "SELECT  * FROM " + TABLE_CHAPTER;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery,null);

        // Incremented before the title is built, so the first chapter is numbered 1.
        int i=0;
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                int chapterId= cursor.getInt(cursor.getColumnIndex(KEY_CHAPTER_ID));
                String chapterName= cursor.getString(cursor.getColumnIndex(KEY_CHAPTER_NAME));
                i++;
                ChapterModel chapter=new ChapterModel(chapterId,chapterName);
                chapter.setChapterTitle(mContext.getString(R.string.chapter)+" "+i);
                // Adding chapter to list
                chapters.add(chapter);
            } while (cursor.moveToNext());
        }

        if(cursor!=null)
        {
            cursor.close();
        }

        // return chapter list
        db.close();
        return chapters;
    }

    /**
     * True when the chapter has at least one question whose status is '0'. moveToFirst returns
     * false on an empty result, which leads to false.
     */
    public boolean isUnReadQuestionExists(int _chapterId)
    {
        // The status is compared as the text '0', the same value resetChapter and resetAllChapters
        // write.
        String selectQuery = "SELECT  * FROM " + TABLE_QUESTIONS +" where "+KEY_CHAPTER_ID+"=" + _chapterId+" and "+KEY_QUESTION_STATUS+"='0'";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery,null);
        if(cursor!=null && cursor.moveToFirst() && cursor.getCount()>0)
        {
            cursor.close();
            return true;
        }
        if(cursor!=null)
        {
            cursor.close();
        }
        return false;
    }


    /**
     * Only status '0' questions are returned. A question marked with another value through
     * updateQuestionStatus stays out of this list until the chapter is reset.
     */
    public List<QuestionWraper> getAllChapterQuestions(int _chapterId){

        String selectQuery = "SELECT  * FROM " + TABLE_QUESTIONS +" where "+KEY_CHAPTER_ID+"=" + _chapterId+" and "+KEY_QUESTION_STATUS+"='0'";
        return getQuestionsFromQuery(selectQuery);

    }

    /**
     * Every question row, whatever its chapter or status.
     */
    public List<QuestionWraper> getAllQuestions(){

        String selectQuery = "SELECT  * FROM " + TABLE_QUESTIONS ;
        return getQuestionsFromQuery(selectQuery);
    }

    /**
     * This method deletes all the questions from 'table_mock_question'
     */

    public void deleteAllMockQuestions()
    {
        // A delete with a null where clause removes every row and returns how many were removed.
        SQLiteDatabase db = this.getWritableDatabase();

        // It will return the number of affected records
        int deletedRecords= db.delete(TABLE_MOCK_QUESTION,null,null);
        Log.e("Number of deleted records are ", String.valueOf(deletedRecords));
        db.close();

    }

    /**
     * Adds one row holding only the question id. Any other columns take whatever defaults the
     * script defines. insert returns -1 on failure, which is only logged.
     */
    public void insertInMockQuestionTable(int questionId)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_QUESTION_ID, questionId);

        long insertedId= db.insert(TABLE_MOCK_QUESTION,null,values);
        Log.e("Inserted value is ", String.valueOf(insertedId));
        db.close();
    }


    /**
     * Only mock rows whose question id matches a question are returned, and a question listed
     * twice comes back twice. Both tables supply a question_id column; the join condition makes
     * them equal, so it does not matter which one getColumnIndex picks.
     */
    public List<QuestionWraper> getAllMockQuestions(){


        String selectQuery = "SELECT * FROM " +TABLE_QUESTIONS + " INNER JOIN " + TABLE_MOCK_QUESTION + " ON " + TABLE_QUESTIONS + "." + KEY_QUESTION_ID + "=" + TABLE_MOCK_QUESTION + "." + KEY_QUESTION_ID;
        return getQuestionsFromQuery(selectQuery);

    }

    /**
     * For each row of the query it builds a QuestionModel, then runs three more queries on the
     * same connection to load that question's images, choices and answers. The query must return
     * the question columns read below. With N rows this runs 3N extra queries before the database
     * is closed.
     */
    public List<QuestionWraper> getQuestionsFromQuery(String query)
    {
        List<QuestionWraper> questionsWraper=new ArrayList<QuestionWraper>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query,null);
        int questionNumber=0;
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                int questionId= cursor.getInt(cursor.getColumnIndex(KEY_QUESTION_ID));
                int questionTypeId=cursor.getInt(cursor.getColumnIndex(KEY_TYPE_ID));
                String questionDescription=cursor.getString(cursor.getColumnIndex(KEY_QUESTION_DESCRIPTION));
                String questionStatus=cursor.getString(cursor.getColumnIndex(KEY_QUESTION_STATUS));
                int chapterId=cursor.getInt(cursor.getColumnIndex(KEY_CHAPTER_ID));
                int marks=cursor.getInt(cursor.getColumnIndex(KEY_MARKS));

                QuestionModel question=new QuestionModel(questionId,questionTypeId,questionDescription,questionStatus,chapterId,marks);
                // Zero-based position in this result, so the first question gets 0 and the numbers
                // match the list index.
                question.setQuestionNumber(questionNumber);


                // The question id comes from the row just read, so each sub-query covers exactly
                // one question.
                String imageSelectQuery = "SELECT  * FROM " + TABLE_IMAGE + " where " + KEY_QUESTION_ID + "=" + questionId +"";
                String choicesSelectQuery = "SELECT  * FROM " + TABLE_CHOICES + " where " + KEY_QUESTION_ID + "=" + questionId +"";
                String answersSelectQuery = "SELECT  * FROM " +TABLE_ANSWER + " where " + KEY_QUESTION_ID + "=" + questionId +"";


                // All three cursors are open at once; each is closed right after its list is
                // built.
                Cursor imageCursor = db.rawQuery(imageSelectQuery, null);
                Cursor choicesCursor=db.rawQuery(choicesSelectQuery, null);
                Cursor answerCursor=db.rawQuery(answersSelectQuery, null);


                // Each of the three lists stays empty when the question has no rows in that table.
                List<ImageModel> images=new ArrayList<ImageModel>();
                if (imageCursor != null && imageCursor.moveToFirst()) {
                    do {
                        int imageId=imageCursor.getInt(imageCursor.getColumnIndex(KEY_IMAGE_ID)) ;
                        String imageName=imageCursor.getString(imageCursor.getColumnIndex(KEY_IMAGE_NAME));
                        ImageModel imageModel=new ImageModel(imageId,questionId,imageName);


                        Log.e("Image name is ", imageName);

                        images.add(imageModel);
                    } while (imageCursor.moveToNext());
                }

                if(imageCursor!=null)
                {
                    imageCursor.close();
                }

                List<ChoiceModel> choices=new ArrayList<ChoiceModel>();
                if (choicesCursor != null && choicesCursor.moveToFirst()) {
                    do {
                        int choiceId=choicesCursor.getInt(choicesCursor.getColumnIndex(KEY_CHOICE_ID)) ;
                        String choiceDescription=choicesCursor.getString(choicesCursor.getColumnIndex(KEY_CHOICE_DESCRIPTION));
                        ChoiceModel choiceModel=new ChoiceModel(choiceId,questionId,choiceDescription);

                        Log.e("Choice description is ", choiceDescription);

                        choices.add(choiceModel);
                    } while (choicesCursor.moveToNext());
                }

                if(choicesCursor!=null)
                {
                    choicesCursor.close();
                }

                List<AnswerModel> answers=new ArrayList<AnswerModel>();
                if (answerCursor != null && answerCursor.moveToFirst()) {
                    do {
                        int answerId=answerCursor.getInt(answerCursor.getColumnIndex(KEY_ANSWER_ID));
                        String answerDescription=answerCursor.getString(answerCursor.getColumnIndex(KEY_ANSWER_DESCRIPTION));

                        Log.e("Answer description is ", answerDescription);
                        Log.e("Answer Id is ", String.valueOf(answerId));
                        // The status is stored as an integer. Any value above 0 means true, while
                        // 0 or a negative value means false.
                        boolean answerStatus=(answerCursor.getInt(answerCursor.getColumnIndex(KEY_ANSWER_STATUS))>0?true:false);
                        AnswerModel answerModel=new AnswerModel(answerId,questionId,answerDescription,answerStatus);
                        answers.add(answerModel);
                    } while (answerCursor.moveToNext());
                }

                if(answerCursor!=null)
                {
                    answerCursor.close();
                }
                // Bundles the question with its three lists; the wrapper's position in the result
                // matches questionNumber.
                QuestionWraper questionWraper=new QuestionWraper(question,images,choices,answers);
                // Adding question to list
                questionsWraper.add(questionWraper);
                // Incremented after the add, so the next question's number equals its index.
                questionNumber++;
            } while (cursor.moveToNext());
        }

        if(cursor!=null)
        {
            cursor.close();
        }
        db.close();
        return questionsWraper;
    }

    /**
     * Reads every mock row in table order. The percentage is read as a float and the date as its
     * stored string.
     */
    public List<MockModel> getAllMocks() {
        List<MockModel> mockModels = new ArrayList<MockModel>();
        String selectQuery = "SELECT  * FROM " + TABLE_MOCK;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery,null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                int mockId = cursor.getInt(cursor.getColumnIndex(KEY_MOCK_ID));
                String mockDescription=cursor.getString(cursor.getColumnIndex(KEY_MOCK_DESCRIPTION));
                int totalCorrectQuestions=cursor.getInt(cursor.getColumnIndex(KEY_TOTAL_CORRECT_QUESTIONS));
                int totalQuestion=cursor.getInt(cursor.getColumnIndex(KEY_TOTAL_QUESTIONS));
                int totalTime=cursor.getInt(cursor.getColumnIndex(KEY_TOTAL_TIME));
                int mockstatus=cursor.getInt(cursor.getColumnIndex(KEY_MOCK_STATUS));
                float percentage = cursor.getFloat(cursor.getColumnIndex(KEY_MOCK_PERCENTAGE));
                String date = cursor.getString(cursor.getColumnIndex(KEY_MOCK_DATE));


                MockModel mockModel = new MockModel(mockId,mockDescription,totalCorrectQuestions,totalQuestion,totalTime,mockstatus,percentage,date);
                mockModels.add(mockModel);
            } while (cursor.moveToNext());
        }

        if(cursor!=null)
        {
            cursor.close();
        }

        // return mock list
        db.close();
        return mockModels;
    }

    /**
     * Inserts the mock and returns the new row id. insert returns -1 on failure, so callers get
     * -1. This id is the one updateQuestionTimeMockId expects.
     */
    public int addMock(MockModel mockModel)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_MOCK_DESCRIPTION, mockModel.getMockDescription());
        values.put(KEY_TOTAL_CORRECT_QUESTIONS,mockModel.getTotalCorrectedQuestions());
        values.put(KEY_TOTAL_QUESTIONS,mockModel.getTotalQuestions());
        values.put(KEY_TOTAL_TIME,mockModel.getTotalTime());
        values.put(KEY_MOCK_STATUS,mockModel.getMockStatus());
        values.put(KEY_MOCK_PERCENTAGE,mockModel.getMockPercentage());
        values.put(KEY_MOCK_DATE,mockModel.getDate());

        long insertedRow=db.insert(TABLE_MOCK,null,values);
        Log.e("Mock Inserted value is ", String.valueOf(insertedRow));
        db.close();
        // The long row id is narrowed to int, so ids above Integer.MAX_VALUE would wrap around.
        return (int)insertedRow;
    }

    /**
     * One ContentValues is reused, and every pass overwrites all four keys, so no value from the
     * previous model leaks into the next insert. An empty list only opens and closes the database.
     */
    public void addQuestionTime(List<QuestionTimeModel> questionTimeModels)
    {
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values=new ContentValues();
        for (int i=0;i<questionTimeModels.size();i++)
        {
            QuestionTimeModel questionTimeModel=questionTimeModels.get(i);
            values.put(KEY_MOCK_ID, questionTimeModel.getMockId());
            values.put(KEY_QUESTION_ID, questionTimeModel.getQuestionId());
            values.put(KEY_QUESTION_TIME, questionTimeModel.getQuestionTime());
            values.put(KEY_QUESTION_STATUS, questionTimeModel.getQuestionStatus());
            long id= db.insert(TABLE_QUESTION_TIME, null, values);
            Log.e("questionTime inserted Id Inserted value is ", String.valueOf(id));
        }

        db.close();

    }

    /**
     * Moves every question-time row whose mock id is -1 to the given mock. For example, timings
     * saved with -1, then addMock returning 5, then this call with 5 makes getQuestionTime(5)
     * return those rows. Rows with any other mock id are left unchanged.
     */
    public void updateQuestionTimeMockId(int mockId)
    {
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put(KEY_MOCK_ID,mockId);
        db.update(TABLE_QUESTION_TIME,values,KEY_MOCK_ID+"=?",new String[]{String.valueOf(-1)});
        db.close();
    }

    /**
     * Returns the time rows of one mock, each with its question text, in the order the join yields
     * them. A mock with no rows gives an empty list.
     */
    public List<QuestionTimeModel> getQuestionTime(int mockId)
    {

        List<QuestionTimeModel> questionTimeModels = new ArrayList<QuestionTimeModel>();
        // Selects every question-time column of this mock plus the question text. The inner join
        // leaves out time rows whose question id has no question.
        String selectQuery = "SELECT  " +
                TABLE_QUESTION_TIME + "." +"*, " +
                TABLE_QUESTIONS +"."+KEY_QUESTION_DESCRIPTION+
                " From " +
                TABLE_QUESTIONS +" " +
                "INNER JOIN " +
                TABLE_QUESTION_TIME + " " +
                "ON " +
                TABLE_QUESTIONS + "." + KEY_QUESTION_ID + "=" + TABLE_QUESTION_TIME + "." + KEY_QUESTION_ID +
                " WHERE " + TABLE_QUESTION_TIME + "." + KEY_MOCK_ID + "=?";

        SQLiteDatabase db = this.getReadableDatabase();
        // The mock id is bound as a '?' argument rather than concatenated into the query.
        Cursor cursor = db.rawQuery(selectQuery,new String[]{String.valueOf(mockId)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                int _mockId = cursor.getInt(cursor.getColumnIndex(KEY_MOCK_ID));
                String questindescription=cursor.getString(cursor.getColumnIndex(KEY_QUESTION_DESCRIPTION));
                int questionTime=cursor.getInt(cursor.getColumnIndex(KEY_QUESTION_TIME));
                int questionTimeId=cursor.getInt(cursor.getColumnIndex(KEY_QUESTION_TIME_ID));
                int questionId=cursor.getInt(cursor.getColumnIndex(KEY_QUESTION_ID));
                // question_status comes from the time row, since table_question supplies only the
                // description column to this select.
                int questionStatus=cursor.getInt(cursor.getColumnIndex(KEY_QUESTION_STATUS));
                QuestionTimeModel questionTimeModel = new QuestionTimeModel(questionTimeId,_mockId,questionId,questionTime,questindescription);
                questionTimeModel.setQuestionStatus(questionStatus);
                questionTimeModels.add(questionTimeModel);
            } while (cursor.moveToNext());
        }

        if(cursor!=null)
        {
            cursor.close();
        }

        // return question time list
        db.close();
        return questionTimeModels;

    }



    /**
     * Removes only the mock row; its rows in table_question_time stay. The logged value is the
     * number of rows deleted.
     */
    public void deleteMock(int mockId)
    {
        SQLiteDatabase db=this.getWritableDatabase();
        int deletedId=db.delete(TABLE_MOCK,KEY_MOCK_ID+"=?",new String[]{String.valueOf(mockId)});
        Log.e("deleted Id is ",String.valueOf(deletedId));
    }

    /**
     * Removes every mock row and leaves the question-time rows in place.
     */
    public void deleteAllMocks()
    {
        SQLiteDatabase db=this.getWritableDatabase();
        int deletedId=db.delete(TABLE_MOCK,null,null);
        Log.e("deleted Id is ",String.valueOf(deletedId));
    }

    /**
     * Each call adds a new row. With several rows for one chapter, getChapterResut returns the
     * last row its cursor yields.
     */
    public void addChapterResult(ChapterResultModel resultModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();


        values.put(KEY_CORRECT_QUESTIONS, resultModel.getCorrectQuestions());
        values.put(KEY_INCORRECT_QUESTIONS,resultModel.getIncorrectQuestions());
        values.put(KEY_MARKS,resultModel.getMarks());
        values.put(KEY_CHAPTER_ID,resultModel.getChapterId());
        long insertedRow=db.insert(TABLE_CHAPTER_RESULT,null,values);
        Log.e("Mock Inserted value is ", String.valueOf(insertedRow));
        db.close();
    }

    /**
     * Overwrites every result row of the chapter. When the chapter has no row, nothing changes and
     * nothing is inserted.
     */
    public void updateChapterResult(ChapterResultModel resultModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();


        values.put(KEY_CORRECT_QUESTIONS, resultModel.getCorrectQuestions());
        values.put(KEY_INCORRECT_QUESTIONS,resultModel.getIncorrectQuestions());
        values.put(KEY_MARKS,resultModel.getMarks());
        values.put(KEY_CHAPTER_ID,resultModel.getChapterId());

        // update returns the number of rows changed, which is what is logged here.
        long insertedRow =db.update(TABLE_CHAPTER_RESULT,values,KEY_CHAPTER_ID+"=?",new String[]{String.valueOf(resultModel.getChapterId())});
        Log.e("Mock Inserted value is ", String.valueOf(insertedRow));
        db.close();
    }

    /**
     * Deletes every result row of the given chapter.
     */
    public void deleteChapterResult(int chapterId)
    {
        SQLiteDatabase db=this.getWritableDatabase();
        int deletedId=db.delete(TABLE_CHAPTER_RESULT,KEY_CHAPTER_ID+"=?",new String[]{String.valueOf(chapterId)});
        Log.e("deleted is ",String.valueOf(deletedId));
    }

    /**
     * Clears results for all chapters.
     */
    public void deleteAllChapterResult()
    {
        SQLiteDatabase db=this.getWritableDatabase();
        int deletedId=db.delete(TABLE_CHAPTER_RESULT,null,null);
        Log.e("deleted is ",String.valueOf(deletedId));
    }

    /**
     * Returns null when the chapter has no result row. The loop overwrites the model on each row,
     * so the last row read wins.
     */
    public ChapterResultModel getChapterResut(int _chapterId)
    {
        SQLiteDatabase db=this.getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + TABLE_CHAPTER_RESULT +" where "+KEY_CHAPTER_ID+"=" + _chapterId;
        ChapterResultModel chapterResultModel=null;
        Cursor cursor =db.rawQuery(selectQuery,null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                int resultId = cursor.getInt(cursor.getColumnIndex(KEY_RESULT_ID));
                int correctQuestions=cursor.getInt(cursor.getColumnIndex(KEY_CORRECT_QUESTIONS));
                int incorrectQuestions=cursor.getInt(cursor.getColumnIndex(KEY_INCORRECT_QUESTIONS));
                int marks=cursor.getInt(cursor.getColumnIndex(KEY_MARKS));
                int chapterId=cursor.getInt(cursor.getColumnIndex(KEY_CHAPTER_ID));
                chapterResultModel = new ChapterResultModel(resultId,correctQuestions,incorrectQuestions,marks,chapterId);

            } while (cursor.moveToNext());
        }

        if(cursor!=null)
        {
            cursor.close();
        }

        db.close();
        return chapterResultModel;
    }

    /**
     * Sets every question back to "0", so each chapter's question query returns its full set
     * again.
     */
    public void resetAllChapters()
    {
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put(KEY_QUESTION_STATUS,"0");
        db.update(TABLE_QUESTIONS,values,null,null);
        db.close();
    }

    /**
     * Same as resetAllChapters but limited to one chapter's questions.
     */
    public void resetChapter(int chapterId)
    {
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put(KEY_QUESTION_STATUS,"0");
        db.update(TABLE_QUESTIONS,values,KEY_CHAPTER_ID+"=?",new String[]{String.valueOf(chapterId)});
        db.close();
    }

    /**
     * Any status other than "0" hides the question from getAllChapterQuestions and
     * isUnReadQuestionExists.
     */
    public void updateQuestionStatus(int questionId,String status)
    {
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put(KEY_QUESTION_STATUS,status);
        db.update(TABLE_QUESTIONS,values,KEY_QUESTION_ID+"=?",new String[]{String.valueOf(questionId)});
        db.close();
    }

}
