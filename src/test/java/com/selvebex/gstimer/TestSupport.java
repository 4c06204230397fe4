package com.selvebex.gstimer;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvebex.gstimer.service.BackGroundService;
import com.selvebex.gstimer.settings.UiConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import stub.StubServer;

/** Helpers shared by the tests. */
public class TestSupport {

	/** Starts the stub server on a free port of 127.0.0.1 and points the server setting at it. */
	public static StubServer startStub(File dataDir) throws Exception {
		StubServer stub = new StubServer(0, dataDir);
		UiConfig.setServerUrl("http://127.0.0.1:" + stub.getPort());
		return stub;
	}

	/**
	 * Creates BackGroundService and hands its binder to the screens that bind it; offline, it does
	 * no network work.
	 */
	public static BackGroundService bindBackGroundService(boolean online) {
		Context app = RuntimeEnvironment.getApplication();
		if (!online) {
			shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		}
		BackGroundService service = Robolectric.buildService(BackGroundService.class).create().get();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(app, BackGroundService.class), service.onBind(null));
		return service;
	}

	/** Runs the main looper until done holds, for work that other threads hand back to it. */
	public static void idleUntil(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 250; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	/** Every text that the view tree shows. */
	public static void texts(View view, List<String> out) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
