/*
 * Tests TimerService's alarm-driven ticks and AdHttpUtils' requests. Robolectric records alarms
 * and service starts without running them, so each tick is driven by hand: the next scheduled
 * alarm's PendingIntent is sent, and the service start this records is passed to onStartCommand.
 * The ad test runs GET, POST and POST-without-user-agent against the stub's /ad, which echoes
 * query, form, Cookie and User-Agent. That echo lets the test check the user parameters the app
 * adds and decrypt the uidenc cookie value.
 */
package com.selvebex.gstimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.selvebex.gstimer.ad.AdHttpUtils;
import com.selvebex.gstimer.provider.Provider;
import com.selvebex.gstimer.service.TimerService;
import com.selvebex.gstimer.settings.UiConfig;
import com.selvebex.gstimer.settings.UserConfig;
import com.selvebex.gstimer.util.CommonUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import stub.StubServer;

/** The one-second timer and the ad requests. */
@RunWith(RobolectricTestRunner.class)
public class TimerAndAdTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void theTimerTicksOnEachAlarmAndStartsOverAfterStop() throws Exception {
		// onBind returns a TimerBinder whose getService gives the same instance, so the listener
		// can be set directly on it.
		TimerService service = ((TimerService.TimerBinder) Robolectric.buildService(TimerService.class).create().get()
				.onBind(null)).getService();
		List<Integer> ticks = new ArrayList<>();
		service.setOnProgressListener(ticks::add);
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		service.startTimer();
		for (int i = 0; i < 3; i++) {
			// getNextScheduledAlarm removes the alarm from the shadow. Sending its operation
			// records a started service on the application shadow, which the next line delivers.
			shadowOf(am).getNextScheduledAlarm().operation.send();
			service.onStartCommand(shadowOf(app).getNextStartedService(), 0, i);
		}
		// One tick per delivered alarm, counted from 1.
		assertEquals(List.of(1, 2, 3), ticks);
		service.stopTimer();
		// peek does not remove, so null here means stopTimer cancelled the alarm that was pending.
		assertNull(shadowOf(am).peekNextScheduledAlarm());
		service.startTimer();
		shadowOf(am).getNextScheduledAlarm().operation.send();
		service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 4);
		// The count starts again at 1, so stopTimer resets it as well as cancelling the alarm.
		assertEquals(List.of(1, 2, 3, 1), ticks);
	}

	@Test
	public void aRestartedTimerServiceTicksWithoutAClient() {
		// after its process is killed, the system restarts the service with a null intent, then the alarm starts it
		TimerService service = Robolectric.buildService(TimerService.class).create().get();
		// A null intent, as after a system restart, must not throw, and no client or listener is
		// bound here.
		service.onStartCommand(null, 0, 1);
		// The alarm's own action started without a client must still schedule the next alarm.
		service.onStartCommand(new Intent(app, TimerService.class).setAction("com.selvebex.gstimer.GS_ALARM"), 0, 2);
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		assertNotNull(shadowOf(am).peekNextScheduledAlarm());
	}

	@Test
	public void adRequestsCarryTheUsersParametersAndTheEncryptedId() throws Exception {
		StubServer stub = TestSupport.startStub(new File("stubs/data"));
		String url = "http://127.0.0.1:" + stub.getPort() + "/ad";
		UserConfig.getUserData().setDuedateString("2027-06-01");
		// StringTime2LongTime gives milliseconds; the requests carry seconds, hence the division
		// by 1000.
		String dueSeconds = String.valueOf(CommonUtil.StringTime2LongTime("yyyy-MM-dd", "2027-06-01") / 1000);
		// Stored as the user id that is later sent encrypted in the uidenc cookie value.
		app.getSharedPreferences(UiConfig.PREFS_NAME, 0).edit().putInt("ymtc_uuid", 42).commit();
		// The permission and device id let the request read the device id, which becomes the
		// cookie's imei value.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");

		String get = AdHttpUtils.httpGet(url + "?s=1", app);
		// The echo is the assertion message, so a failure prints everything the stub received.
		assertTrue(get, get.contains("&duedate=" + dueSeconds) && get.contains("&ot=mobile&ost=Android"));
		assertTrue(get, get.contains("&av=1.0"));
		// The value runs from just after "uidenc=" (7 characters) to the echo's "\nua=" line, that
		// is, to the end of the Cookie header.
		String uidenc = get.substring(get.indexOf("uidenc=") + 7, get.indexOf("\nua="));
		assertTrue(get.contains("cookie=imei=860000000000001;uidenc="));
		// Decrypts with the same algorithm, mode and padding, after Base64.DEFAULT decoding; the
		// plain text must be the stored id, 42.
		Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
		des.init(Cipher.DECRYPT_MODE, new SecretKeySpec("YOUR_DES".getBytes(), "DES"));
		assertEquals("42", new String(des.doFinal(Base64.decode(uidenc, Base64.DEFAULT))));

		// after the birth, the baby's birthday is sent instead
		app.getSharedPreferences(UiConfig.PREFS_NAME, 0).edit().putInt("pregnant_type", 2).commit();
		// Two days after the due date, so birthdate is dueSeconds + 2 * 86400, which is 172800
		// seconds later.
		UserConfig.getUserData().getValues().put(Provider.UserColumns.BIRTHDAY_BABY, "2027-06-03");
		List<NameValuePair> form = new ArrayList<>();
		form.add(new BasicNameValuePair("pos", "top"));
		// Decoded because the form reaches the stub URL-encoded.
		String post = URLDecoder.decode(AdHttpUtils.httpPost(url, form, app), "UTF-8");
		assertTrue(post, post.contains("pos=top") && post.contains("userStatus=2")
				&& post.contains("birthdate=" + (Long.parseLong(dueSeconds) + 2 * 86400)));
		// The same uidenc as the GET: encrypting the same id again gives the same text.
		assertTrue(post.contains("cookie=imei=860000000000001;uidenc=" + uidenc));

		String noUa = AdHttpUtils.httpPostNoUA(url, List.of(new BasicNameValuePair("k", "v")), app);
		// No Cookie header is sent, so getFirst returns null and the echo reads "cookie=null".
		assertTrue(noUa, noUa.contains("form=k=v\ncookie=null"));
		stub.stop();
		// Once the stub has stopped, the connection fails and httpGet returns null.
		assertNull(AdHttpUtils.httpGet(url + "?s=1", app));
	}
}
