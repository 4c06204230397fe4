/*
 * Robolectric tests of the checkup calendar screen: setting, changing and listing the next checkup
 * through the date popup, the alarm this schedules and the notification that alarm posts, the date
 * range checks, the eleven detail pages, and the title bar's collect button and one-time guide.
 * setUp runs AsyncTasks inline, binds the service and gives the user a due date 100 days after
 * today's midnight. Helpers pick a day in the popup and confirm it, wait for the next-checkup
 * text, and count the stored checkup rows.
 */
package com.selvebex.gstimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvebex.gstimer.activity.CjrlDetailActivity;
import com.selvebex.gstimer.activity.CjrlMainActivity;
import com.selvebex.gstimer.activity.CjrlMyListActivity;
import com.selvebex.gstimer.data.CjrlData;
import com.selvebex.gstimer.provider.Provider;
import com.selvebex.gstimer.provider.ProviderUtil;
import com.selvebex.gstimer.settings.UserConfig;
import com.selvebex.gstimer.util.CommonUtil;
import com.selvebex.gstimer.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The checkup calendar and the tool screens' title bar, from a new user's due date on. */
@RunWith(RobolectricTestRunner.class)
public class CjrlTest {
	private static final long DAY = CommonUtil.dayTimeInMillis;
	private final Context app = RuntimeEnvironment.getApplication();
	private final long today = CommonUtil.getToadyLongTime();
	/**
	 * With the due date 100 days ahead, the accepted days run from today to the due date plus 13
	 * days.
	 */
	private final long due = today + 100 * DAY;

	@Before
	public void setUp() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		TestSupport.bindBackGroundService(false);
		// Setting the date through UserData also stamps the user modify time and saves the row.
		UserConfig.getUserData().setDuedateString(day(due));
	}

	private static String day(long time) {
		return CommonUtil.LongTime2StringTime("yyyy-MM-dd", time);
	}

	/** Picks the day in the calendar's date popup and confirms it. */
	private void confirm(CjrlMainActivity activity, long time) {
		// Clicking the next-checkup row opens the date popup, taken as the latest popup shown.
		activity.findViewById(R.id.cjrl_mynextcj_rl).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		Calendar c = Calendar.getInstance();
		// Calendar months count from 0 like DatePicker's, so they are passed on unchanged.
		c.setTimeInMillis(time);
		((DatePicker) popup.getContentView().findViewById(R.id.picker)).updateDate(c.get(Calendar.YEAR),
				c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		popup.getContentView().findViewById(R.id.confirm_ib).performClick();
	}

	private void expectNext(CjrlMainActivity activity, long time) throws Exception {
		TextView next = activity.findViewById(R.id.cjrl_mynextcj_tv);
		// Polls, because loading and saving run through tasks before the label changes.
		TestSupport.idleUntil(() -> next.getText().toString().equals("下次产检：" + day(time)));
	}

	private int rows() {
		// Counts every stored checkup row, whatever its date.
		return app.getContentResolver().query(Provider.CjrlColumns.CONTENT_URI, null, null, null, null).getCount();
	}

	@Test
	public void setsChangesListsAndRemindsOfTheNextCheckup() throws Exception {
		CjrlMainActivity activity = Robolectric.setupActivity(CjrlMainActivity.class);
		// Before any confirm, the label shows its prompt text.
		assertEquals("点击设置下次产检时间", ((TextView) activity.findViewById(R.id.cjrl_mynextcj_tv)).getText());

		// the last day of the range, the due date plus 13 days, is taken
		confirm(activity, due + 13 * DAY);
		expectNext(activity, due + 13 * DAY);
		// The confirm also schedules an alarm at exactly the picked day's millisecond time.
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		ScheduledAlarm alarm = shadowOf(am).peekNextScheduledAlarm();
		assertEquals(due + 13 * DAY, alarm.getTriggerAtMs());

		// a later confirm changes the shown record
		confirm(activity, today + 20 * DAY);
		expectNext(activity, today + 20 * DAY);
		// Changing replaces the record rather than adding one, and the alarm count stays at 1
		// because setAlarm reuses one request code.
		assertEquals(1, rows());
		assertEquals(1, shadowOf(am).getScheduledAlarms().size());

		// a nearer stored date brings up the dialog, and the nearer one shows
		ProviderUtil.addCjrlData(app.getContentResolver(), new CjrlData(0, String.valueOf(today + 8 * DAY)));
		expectNext(activity, today + 8 * DAY);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		activity.findViewById(R.id.cjrl_mycj_tv).performClick();
		assertEquals(CjrlMyListActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		ListView list = Robolectric.setupActivity(CjrlMyListActivity.class).findViewById(R.id.list_lv);
		assertEquals(2, list.getCount());
		// The list puts the later record first: the 20-day record comes before the 8-day one.
		assertEquals(day(today + 20 * DAY), list.getItemAtPosition(0));
		assertEquals(day(today + 8 * DAY), list.getItemAtPosition(1));

		// The alarm now targets the nearer day, and sending its PendingIntent delivers the
		// broadcast that posts the notification.
		alarm = shadowOf(am).peekNextScheduledAlarm();
		assertEquals(today + 8 * DAY, alarm.getTriggerAtMs());
		alarm.operation.send();
		ShadowLooper.idleMainLooper();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("产检提醒", notification.extras.getString(Notification.EXTRA_TITLE));
	}

	@Test
	public void refusesAStoredDayAndDaysOutOfRangeAndCancelCloses() throws Exception {
		ProviderUtil.addCjrlData(app.getContentResolver(), new CjrlData(0, String.valueOf(today + 5 * DAY)));
		// confirmed before the calendar has loaded, so the day is added, not changed
		List<Runnable> loads = new ArrayList<>();
		// Queuing the tasks instead of running them keeps the calendar's load from finishing, so
		// no records are loaded when the confirm happens.
		ShadowPausedAsyncTask.overrideExecutor(loads::add);
		CjrlMainActivity activity = Robolectric.setupActivity(CjrlMainActivity.class);
		confirm(activity, today + 5 * DAY);
		// The duplicate day is refused with a toast, and no row is added.
		TestSupport.idleUntil(() -> "已有改日产检提醒,不可重复添加!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, rows());

		// Yesterday falls below the range and the due date plus 14 days is one day past it; each
		// is refused with its own toast, and the popup stays open.
		confirm(activity, today - DAY);
		assertEquals("产检日期不能早于今天", ShadowToast.getTextOfLatestToast());
		confirm(activity, due + 14 * DAY);
		assertEquals("产检日期不能晚于预产期后两周", ShadowToast.getTextOfLatestToast());
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// The cancel button alone closes the popup.
		popup.getContentView().findViewById(R.id.cancel_ib).performClick();
		assertFalse(popup.isShowing());
	}

	@Test
	public void eachCheckupEntryOpensItsOwnPage() {
		CjrlMainActivity activity = Robolectric.setupActivity(CjrlMainActivity.class);
		// Eleven entries, matched by index to the rows of Constants.CJRL_WEEK_DEATIL.
		int[] ids = { R.id.cjrl_1cj_tv, R.id.cjrl_2cj_tv, R.id.cjrl_3cj_tv, R.id.cjrl_4cj_tv, R.id.cjrl_5cj_tv,
				R.id.cjrl_6cj_tv, R.id.cjrl_7cj_tv, R.id.cjrl_8cj_tv, R.id.cjrl_9cj_tv, R.id.cjrl_10cj_tv,
				R.id.cjrl_11cj_tv };
		Set<String> texts = new HashSet<>();
		for (int i = 0; i < ids.length; i++) {
			activity.findViewById(ids[i]).performClick();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			CjrlDetailActivity detail = Robolectric.buildActivity(CjrlDetailActivity.class, intent).setup().get();
			String[] pairs = Constants.CJRL_WEEK_DEATIL[i];
			assertEquals(pairs[1], ((TextView) detail.findViewById(R.id.cjrl_detail_top_context)).getText());
			assertEquals(pairs[5], ((TextView) detail.findViewById(R.id.cjrl_detail_bottom_context)).getText());
			// The joined texts of the eleven rows must all differ, so the per-page checks above
			// could not all pass if every entry opened the same page.
			texts.add(pairs[1] + pairs[3] + pairs[5]);
		}
		assertEquals(11, texts.size());
	}

	@Test
	public void titleBarCollectsTheToolAndTheGuideShowsOnce() {
		CjrlMainActivity activity = Robolectric.setupActivity(CjrlMainActivity.class);
		// Drains the main looper so that the guide popup, posted after setup, is showing.
		ShadowLooper.idleMainLooper();
		PopupWindow guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(guide.isShowing());
		// A tap on the guide closes it.
		guide.getContentView().performClick();
		assertFalse(guide.isShowing());

		TextView right = activity.findViewById(R.id.tools_right_tv);
		assertEquals("加入工具箱", right.getText());
		right.performClick();
		assertEquals("移出工具箱", right.getText());
		// The first tap stores tool id 100005 as the whole collection and stamps its modify time,
		// and a second tap empties it.
		assertEquals("100005", UserConfig.getUserData().getToolsCollection());
		assertTrue(UserConfig.getUserData().getLastLocalModifyTimeToolsCollection() > 0);
		right.performClick();
		assertEquals("加入工具箱", right.getText());
		assertEquals("", UserConfig.getUserData().getToolsCollection());

		activity.findViewById(R.id.tools_back_ib).performClick();
		assertTrue(activity.isFinishing());

		// On the second opening the latest popup is still the first guide, so no new guide was
		// shown.
		Robolectric.setupActivity(CjrlMainActivity.class);
		ShadowLooper.idleMainLooper();
		assertEquals(guide, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
	}
}
