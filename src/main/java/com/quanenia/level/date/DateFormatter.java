/*
 * Formats dates with SimpleDateFormat in the default locale. It labels a date as Today, Yesterday,
 * or month and day by comparing calendar days in the default time zone.
 */
package com.quanenia.level.date;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {

	/**
	 * A new formatter is built on each call; formatDateWithPattern behaves the same.
	 */
	public static String formatDate(Date date, String format) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
		return dateFormat.format(date);
	}

	public static String formatDateWithPattern(Date date, String pattern) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
		return dateFormat.format(date);
	}

	public static String formatDayLabel(Date date) {
		String label;

		int dayOffset = getDayOffset(date);

		switch (dayOffset) {
			case 0:
				label = "Today";
				break;
			case 1:
				label = "Yesterday";
				break;
			default:
				label = formatDate(date, "MMMM d");
		}

		return label;
	}

	/**
	 * Returns 0 for the current calendar day, 1 for the day before, and 2 for everything else,
	 * including future dates.
	 */
	private static int getDayOffset(Date date) {
		Calendar now = Calendar.getInstance();
		Calendar dateCalendar = Calendar.getInstance();
		dateCalendar.setTime(date);

		int offset;

		if (now.get(Calendar.YEAR) == dateCalendar.get(Calendar.YEAR)
			&& now.get(Calendar.DAY_OF_YEAR) == dateCalendar.get(Calendar.DAY_OF_YEAR))
		{
			offset = 0;
		} else {
			// Stepping back one day rolls over month and year, so on the first day of a year the
			// last day of the previous year still yields 1.
			now.add(Calendar.DAY_OF_MONTH, -1);
			if (now.get(Calendar.YEAR) == dateCalendar.get(Calendar.YEAR)
					&& now.get(Calendar.DAY_OF_YEAR) == dateCalendar.get(Calendar.DAY_OF_YEAR)) {

				offset = 1;

			} else {
				offset = 2;
			}
		}

		return offset;
	}

}
