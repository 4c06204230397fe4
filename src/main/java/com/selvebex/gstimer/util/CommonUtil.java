/*
 * Converts between formatted day strings and epoch milliseconds in the default time zone, and also
 * schedules the single checkup alarm and checks the network. setAlarm and cancelAlarm build the
 * same PendingIntent, with the same request code and receiver, so a new alarm replaces the earlier
 * one and a cancel removes whichever is pending.
 */
package com.selvebex.gstimer.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.selvebex.gstimer.receiver.CjrlAlarmReceiver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CommonUtil {
	/** 一天的毫秒数 */
	public static final long dayTimeInMillis = 24 * 60 * 60 * 1000L;

	/**
	 * Together with the receiver class, this makes up the one PendingIntent that setAlarm and
	 * cancelAlarm both match.
	 */
	private static final int ALARM_REQUEST_CODE = 100005;

	/**
	 * @return the time in the local time zone, 0 when the text is missing or does not parse
	 */
	public static long StringTime2LongTime(String format, String time) {
		// A null string returns 0 without reaching SimpleDateFormat.
		if (time == null) {
			return 0;
		}
		try {
			// Locale.US keeps digits and month names fixed whatever the device language, while
			// parsing still uses the default time zone.
			return new SimpleDateFormat(format, Locale.US).parse(time).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	public static String LongTime2StringTime(String format, long time) {
		return new SimpleDateFormat(format, Locale.US).format(new Date(time));
	}

	/** 今天0点 */
	public static long getToadyLongTime() {
		Calendar calendar = Calendar.getInstance();
		// Clearing hour, minute, second and millisecond in the default zone gives local midnight,
		// so a call at 15:30 returns today's 00:00.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	private static PendingIntent alarmIntent(Context context) {
		return PendingIntent.getBroadcast(context, ALARM_REQUEST_CODE,
				new Intent(context, CjrlAlarmReceiver.class), 0);
	}

	/** The checkup reminder at that time; it replaces the last one. */
	public static void setAlarm(Context context, long time) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP takes wall-clock milliseconds, like those that StringTime2LongTime returns,
		// and wakes the device when the alarm fires.
		am.set(AlarmManager.RTC_WAKEUP, time, alarmIntent(context));
	}

	public static void cancelAlarm(Context context) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(alarmIntent(context));
	}

	public static boolean isNetworkAvailable(Context context) {
		return NetWorkHelper.getNetworkType(context) != NetWorkHelper.NETWORK_NONE;
	}
}
