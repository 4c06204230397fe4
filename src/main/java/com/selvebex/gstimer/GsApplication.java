package com.selvebex.gstimer;

import android.app.Application;

import com.selvebex.gstimer.settings.UiConfig;
import com.selvebex.gstimer.settings.UserConfig;

/**
 * Sets up the app-wide settings and loads the current user before any screen starts.
 */
public class GsApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		UiConfig.init(this);
		UserConfig.init(this);
	}
}
