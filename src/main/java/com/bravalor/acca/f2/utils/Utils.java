/*
 * Formats the current moment in the default time zone as day/month/year text, with or without
 * 24-hour time.
 */
package com.bravalor.acca.f2.utils;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Utils {
	public static String getCurrentDate() {
		// A new formatter per call means no formatter instance is shared between threads.
		SimpleDateFormat dateFormater = new SimpleDateFormat("dd/MM/yyyy");
		Date date = new Date(Calendar.getInstance().getTimeInMillis());
		return dateFormater.format(date);
		
	}
	
	public static String getCurrentDateTime() {
		SimpleDateFormat dateFormater = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		Date date = new Date(Calendar.getInstance().getTimeInMillis());
		return dateFormater.format(date);
	}
}
