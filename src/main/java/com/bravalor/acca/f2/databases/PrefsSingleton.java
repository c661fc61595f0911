/*
 * Creates one shared AppPrefrences from the first context passed, then returns that same object on
 * every later call.
 */
package com.bravalor.acca.f2.databases;

import android.content.Context;

public class PrefsSingleton
{    
    public static AppPrefrences appPrefs;

    public static AppPrefrences getInstances(Context context)
    {
        if(appPrefs==null)
        appPrefs= new AppPrefrences(context);
        
        return appPrefs;
    }
}
