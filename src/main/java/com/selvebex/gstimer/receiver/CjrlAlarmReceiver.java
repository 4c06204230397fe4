/*
 * Posts one notification per alarm, always under the fixed NOTIFICATION_ID, so a later alarm
 * replaces an earlier notification that is still shown. Tapping it opens CjrlMainActivity and
 * removes it.
 */
package com.selvebex.gstimer.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.selvebex.gstimer.R;
import com.selvebex.gstimer.activity.CjrlMainActivity;

/**
 * Fired by the checkup alarm that CommonUtil.setAlarm sets: tells the user of the checkup.
 */
public class CjrlAlarmReceiver extends BroadcastReceiver {
	private static final String CHANNEL_ID = "cjrl";
	public static final int NOTIFICATION_ID = 100005;

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// Android 8.0 and later require a channel. Creating an existing channel again does
		// nothing, so it is done on every alarm.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getString(R.string.cjrl_notify_title), NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(android.R.drawable.ic_popup_reminder)
				.setContentTitle(context.getString(R.string.cjrl_notify_title))
				.setContentText(context.getString(R.string.cjrl_notify_text))
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, 0,
						new Intent(context, CjrlMainActivity.class), 0));
		// The same id each time means only one checkup notification is ever shown.
		nm.notify(NOTIFICATION_ID, builder.build());
	}
}
