/*
 * Robolectric tests that start BackGroundService against a local stub server and check its update
 * check, channel fetch and cloud sync through the broadcasts it sends and the rows it writes.
 * setUp makes AsyncTasks run inline and starts a stub that serves the JSON files of a data folder.
 * Helpers fake a signed-in user by saving an adding id into the user row, fake a connected wifi
 * network, and collect the sent broadcasts by action after draining the main looper.
 */
package com.selvebex.gstimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.selvebex.gstimer.activity.CjrlMainActivity;
import com.selvebex.gstimer.provider.Provider;
import com.selvebex.gstimer.service.BackGroundService;
import com.selvebex.gstimer.settings.UiConfig;
import com.selvebex.gstimer.settings.UserConfig;
import com.selvebex.gstimer.util.CommonUtil;
import com.selvebex.gstimer.util.MyHTTPHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stub.StubServer;

/** The background service against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class BackGroundServiceTest {
	/**
	 * Holds the replacement stub data in the first test and is removed after each test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final Application app = RuntimeEnvironment.getApplication();
	private StubServer stub;

	@Before
	public void setUp() throws Exception {
		// Runs each AsyncTask body on the calling thread, so a service create finishes its network
		// work before the next assertion.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		stub = TestSupport.startStub(new File("stubs/data"));
	}

	@After
	public void tearDown() {
		stub.stop();
	}

	private void signIn(int addingId) {
		// Writing through getValues changes the shared row in memory only, so saveUserData has to
		// follow for the provider to see the new id.
		UserConfig.getUserData().getValues().put(Provider.UserColumns.ADDING_ID, addingId);
		UserConfig.saveUserData();
	}

	private void onWifi() {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
						true, NetworkInfo.State.CONNECTED));
	}

	private List<Intent> broadcasts(String action) {
		// Draining the main looper first lets broadcasts posted from onPostExecute be counted; the
		// list holds every matching broadcast sent so far in the test, so syncIds returns the
		// union of all finished syncs.
		ShadowLooper.idleMainLooper();
		return shadowOf(app).getBroadcastIntents().stream().filter(i -> action.equals(i.getAction())).toList();
	}

	private Set<Integer> syncIds(String action) {
		Set<Integer> ids = new HashSet<>();
		// An intent without the extra counts as id 0.
		broadcasts(action).forEach(i -> ids.add(i.getIntExtra(BackGroundService.EXTRA_CLOUD_SYNC_ID, 0)));
		return ids;
	}

	@Test
	public void aNewerVersionOnTheServerIsBroadcastAndTheSameVersionIsNot() throws Exception {
		// Creating the service starts the update check, and the stub's default data offers version
		// 1.1, which the test expects to be newer than the installed one.
		Robolectric.buildService(BackGroundService.class).create();
		List<Intent> found = broadcasts(BackGroundService.ACTION_NEW_VERSION_FOUND);
		assertEquals(1, found.size());
		assertEquals("1.1", found.get(0).getStringExtra(BackGroundService.EXTRA_VERSION));
		assertEquals("http://127.0.0.1:8099/download/gstimer-1.1.apk",
				found.get(0).getStringExtra(BackGroundService.EXTRA_DOWNLOAD_URL));

		// Restarts the stub on a folder whose update data offers 1.0; channels.json is copied so
		// that the channel fetch still finds its file.
		stub.stop();
		File data = folder.newFolder();
		Files.writeString(data.toPath().resolve("update.json"), "{\"version\": \"1.0\", \"url\": \"http://127.0.0.1/a.apk\"}");
		Files.copy(Paths.get("stubs/data/channels.json"), data.toPath().resolve("channels.json"));
		stub = TestSupport.startStub(data);
		// Clearing the last check time makes the next create check again.
		UiConfig.setLastCheckUpdateTime(0);
		Robolectric.buildService(BackGroundService.class).create();
		// Still 1 here: 1.0 is not newer, so the only counted broadcast is the earlier one.
		assertEquals(1, broadcasts(BackGroundService.ACTION_NEW_VERSION_FOUND).size());
	}

	@Test
	public void theChannelListLandsInItsTableAndOnlyAChangeIsBroadcast() throws Exception {
		Robolectric.buildService(BackGroundService.class).create();
		// The first fetch differs from the empty table, so it is stored and broadcast.
		assertEquals(1, broadcasts(BackGroundService.ACTION_BROADCAST_CHANNELCHANGED).size());
		Cursor c = app.getContentResolver().query(Provider.YmkkChannelColumns.CONTENT_URI, null, null, null, null);
		// The stub data holds three channels, and the last row carries the name asserted below.
		assertEquals(3, c.getCount());
		c.moveToLast();
		assertEquals("营养", c.getString(c.getColumnIndex(Provider.YmkkChannelColumns.CHANNEL_NAME)));
		c.close();

		// within the hour nothing is fetched; after it, the same list is not broadcast again
		Robolectric.buildService(BackGroundService.class).create();
		// A time of 0 makes the next create due, but the fetched list equals the table, so the
		// task returns false and the total stays at 1.
		UiConfig.setLastGetChannelTime(0);
		Robolectric.buildService(BackGroundService.class).create();
		assertEquals(1, broadcasts(BackGroundService.ACTION_BROADCAST_CHANNELCHANGED).size());
	}

	@Test
	public void aSignedInUserIsSyncedOnWifiAndAtLaunchOtherwise() {
		signIn(2);
		Robolectric.buildService(BackGroundService.class).create();
		// Without wifi, only ids 10001 and 10007 are synced at launch.
		assertEquals(Set.of(10001, 10007), syncIds(BackGroundService.ACTION_CLOUD_SYNC_FINISHED));

		onWifi();
		Robolectric.buildService(BackGroundService.class).create();
		// On wifi the other kinds follow, and 10010 is not among them.
		assertEquals(Set.of(10001, 10002, 10003, 10004, 10005, 10006, 10007, 10008, 10009, 10011),
				syncIds(BackGroundService.ACTION_CLOUD_SYNC_FINISHED));
		assertTrue(UserConfig.getUserData().getLastCloudSyncTimeCjrl() > 0);
		// The SGTZ sync time is still 0 after the wifi round.
		assertEquals(0, UserConfig.getUserData().getLong(Provider.UserColumns.SYNC_TIME_SGTZ));

		// With the server on an unreachable port the next request fails, so the explicit
		// startCloudSync(10010) ends in the failed broadcast.
		UiConfig.setServerUrl("http://127.0.0.1:1");
		Robolectric.buildService(BackGroundService.class).create().get().startCloudSync(10010);
		assertEquals(Set.of(10010), syncIds(BackGroundService.ACTION_CLOUD_SYNC_FAILED));
	}

	@Test
	public void aCheckupAddedOnTheCalendarReachesTheServerAndAGuestSendsNothing() throws Exception {
		// A day three days ahead, with the due date set a little over a day after it, so the day
		// stays inside the range the calendar accepts.
		long day = CommonUtil.getToadyLongTime() + 3 * CommonUtil.dayTimeInMillis;
		UserConfig.getUserData().setDuedateString(CommonUtil.LongTime2StringTime("yyyy-MM-dd", day + 99999999L));
		TestSupport.bindBackGroundService(true);
		Robolectric.setupActivity(CjrlMainActivity.class);
		// As the guest, with adding id 0, opening the calendar starts no sync, and the stub holds
		// nothing for id 0.
		assertTrue(broadcasts(BackGroundService.ACTION_CLOUD_SYNC_STARTED).isEmpty());
		assertNull(stub.getCloud("cjrl", 0));

		signIn(2);
		ActivityController<CjrlMainActivity> calendar = Robolectric.buildActivity(CjrlMainActivity.class).setup();
		ShadowLooper.idleMainLooper();
		// Once signed in, opening the calendar syncs only kind 10003.
		assertEquals(Set.of(10003), syncIds(BackGroundService.ACTION_CLOUD_SYNC_FINISHED));
		calendar.get().findViewById(R.id.cjrl_mynextcj_rl).performClick();
		View popup = shadowOf(app).getLatestPopupWindow().getContentView();
		Calendar today = Calendar.getInstance();
		((DatePicker) popup.findViewById(R.id.picker)).updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH),
				today.get(Calendar.DAY_OF_MONTH));
		popup.findViewById(R.id.confirm_ib).performClick();
		// Waits until the confirm has stamped the cjrl modify time; after a pause and a resume,
		// the stub's cjrl data for id 2 must contain today's midnight.
		TestSupport.idleUntil(() -> UserConfig.getUserData().getLastLocalModifyTimeCjrl() > 0);
		calendar.pause().resume();
		ShadowLooper.idleMainLooper();
		assertTrue(stub.getCloud("cjrl", 2).contains(String.valueOf(CommonUtil.getToadyLongTime())));
	}

	@Test
	public void aCheckupThatTheServerKeepsAppearsOnAFreshInstall() throws Exception {
		long day = CommonUtil.getToadyLongTime() + 3 * CommonUtil.dayTimeInMillis;
		UserConfig.getUserData().setDuedateString(CommonUtil.LongTime2StringTime("yyyy-MM-dd", day + 99999999L));
		// Stores a checkup for id 3 on the stub with a direct POST, before the app is signed in as
		// 3.
		MyHTTPHelper.request(UiConfig.getServerUrl() + "/cloud/cjrl?id=3", "[{\"time\": \"" + day + "\"}]");
		signIn(3);
		TestSupport.bindBackGroundService(true);
		CjrlMainActivity calendar = Robolectric.setupActivity(CjrlMainActivity.class);
		TextView next = calendar.findViewById(R.id.cjrl_mynextcj_tv);
		// Polls, because the label only shows the server's day after it has come through the
		// background work.
		TestSupport.idleUntil(() -> next.getText().toString().equals(
				"下次产检：" + CommonUtil.LongTime2StringTime("yyyy-MM-dd", day)));
	}
}
