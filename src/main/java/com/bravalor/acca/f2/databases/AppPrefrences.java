/*
 * Wraps one private SharedPreferences file, shared through a static instance, with typed save and
 * read helpers. Each save commits at once through a single editor. Each read has its own default
 * for a missing key.
 */
package com.bravalor.acca.f2.databases;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefrences {
	SharedPreferences sharePrefs;
	SharedPreferences.Editor editor;
	public static AppPrefrences mPrefs = null;

	public static final String KEY_APP_SOUND = "app_sound";
	public static final String KEY_USER_SCORES = "user_score";
	public static final String KEY_LAST_WEEK_SCORE_MIXED = "last_week_score_mixed";
	public static final String KEY_LAST_WEEK_SCORE_VOCABOLARY = "last_week_score_vocabolary";
	public static final String KEY_HIGHEST_SCORE_WEEKLY_MIXED = "highest_score_mixed";
	public static final String KEY_HIGHEST_SCORE_WEEKLY_VOCABOLARY = "highest_score_vocabolary";
	/**
	 * The file is named after this class, so renaming the class changes which file is read.
	 */
	String prefsName = AppPrefrences.class.getSimpleName();

	public AppPrefrences(Context context) {
		sharePrefs = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		editor = sharePrefs.edit();

	}

	/**
	 * The first caller's context opens the file. Later calls return the same instance and do not
	 * use their context.
	 */
	public static AppPrefrences getInstance(Context context) {
		if (mPrefs == null) {
			mPrefs = new AppPrefrences(context);
		}

		return mPrefs;

	}

	public void saveStringPrefs(String key, String value) {
		editor.putString(key, value);
		// commit writes before returning, and its result is not checked.
		editor.commit();
	}

	public String getStringPrefs(String key) {

		return sharePrefs.getString(key, "");
	}

	public void saveIntegerPrefs(String key, int value) {
		editor.putInt(key, value);
		editor.commit();
	}

	public int getIntegerPrefs(String key) {
		// Returns -1 for a missing key.
		return sharePrefs.getInt(key, -1);
	}

	public void saveBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
		editor.commit();
	}

	public boolean getBooleanDefaultTrue(String key) {
		return sharePrefs.getBoolean(key, true);
	}

	public boolean getBooleanDefaultFalse(String key) {
		return sharePrefs.getBoolean(key, false);
	}

	public void saveUserScore(String key, int value) {
		editor.putInt(key, value);
		editor.commit();
	}

	public int getUserScore(String key) {
		// Unlike getIntegerPrefs, a missing key returns 100 here.
		return sharePrefs.getInt(key, 100);
	}
}
