package com.bravalor.acca.f2.databases;

import android.content.Context;

public class DatabaseSingleton
{    
    public static DatabaseHandler databaseHandler;

    /**
     * The first caller's context builds the shared handler, and later contexts are ignored.
     */
    public static DatabaseHandler getInstance(Context context)
    {
        if(databaseHandler==null)
        databaseHandler= new DatabaseHandler(context);
        
        return databaseHandler;
    }
}
