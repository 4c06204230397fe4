/*
 * Keeps app-wide settings and timestamps in one private SharedPreferences file, read through
 * static getters that fall back to a fixed default when a key was never written. init must run
 * before any other call, since every getter and setter goes through sPrefs and only init assigns
 * it. Setters use apply, so a new value is readable at once while the disk write happens later.
 * The three last-time values hold whatever long their callers pass, and read 0 until the first
 * set.
 */
package com.selvebex.gstimer.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide values kept in SharedPreferences.
 */
public class UiConfig {
	public static final String PREFS_NAME = "ui_config";
	/** 服务器地址：检查更新、频道列表和云同步共用 */
	public static final String DEFAULT_SERVER_URL = "http://api.toolhost.example";

	private static final String KEY_PREGNANT_TYPE = "pregnant_type";
	private static final String KEY_LAST_PROVINCE = "last_province";
	private static final String KEY_LAST_CITY = "last_city";
	private static final String KEY_YMTC_UUID = "ymtc_uuid";
	private static final String KEY_LAST_CHECK_UPDATE_TIME = "last_check_update_time";
	private static final String KEY_LAST_AUTO_CLOUD_SYNC_TIME = "last_auto_cloud_sync_time";
	private static final String KEY_LAST_GET_CHANNEL_TIME = "last_get_channel_time";
	/**
	 * A prefix, not a whole key: each tool id gets its own boolean, so tool id 100005 is stored
	 * under this prefix followed by 100005.
	 */
	private static final String KEY_TOOL_OPENED = "tool_opened_";
	private static final String KEY_SERVER_URL = "server_url";

	/**
	 * Null until init runs, so every accessor below needs init to have been called first.
	 */
	private static SharedPreferences sPrefs;

	public static void init(Context context) {
		sPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** 1：怀孕中，其他：宝宝已出生 */
	public static int getPregnantType() {
		// With no stored value this reads as 1, the first of the two cases above.
		return sPrefs.getInt(KEY_PREGNANT_TYPE, 1);
	}

	public static String getLastProvince() {
		return sPrefs.getString(KEY_LAST_PROVINCE, "");
	}

	public static String getLastCity() {
		return sPrefs.getString(KEY_LAST_CITY, "");
	}

	public static int getYmtcUUID() {
		return sPrefs.getInt(KEY_YMTC_UUID, 0);
	}

	public static long getLastCheckUpdateTime() {
		return sPrefs.getLong(KEY_LAST_CHECK_UPDATE_TIME, 0);
	}

	public static void setLastCheckUpdateTime(long time) {
		sPrefs.edit().putLong(KEY_LAST_CHECK_UPDATE_TIME, time).apply();
	}

	public static long getLastAutoCloudSyncTime() {
		return sPrefs.getLong(KEY_LAST_AUTO_CLOUD_SYNC_TIME, 0);
	}

	public static void setLastAutoCloudSyncTime(long time) {
		sPrefs.edit().putLong(KEY_LAST_AUTO_CLOUD_SYNC_TIME, time).apply();
	}

	public static long getLastGetChannelTime() {
		return sPrefs.getLong(KEY_LAST_GET_CHANNEL_TIME, 0);
	}

	public static void setLastGetChannelTime(long time) {
		sPrefs.edit().putLong(KEY_LAST_GET_CHANNEL_TIME, time).apply();
	}

	public static boolean isToolOpened(int toolId) {
		return sPrefs.getBoolean(KEY_TOOL_OPENED + toolId, false);
	}

	public static void setToolOpened(int toolId) {
		sPrefs.edit().putBoolean(KEY_TOOL_OPENED + toolId, true).apply();
	}

	public static String getServerUrl() {
		// Falls back to DEFAULT_SERVER_URL until setServerUrl stores another value; the update
		// check and the channel fetch build their request URLs on this value, so a change takes
		// effect on their next request.
		return sPrefs.getString(KEY_SERVER_URL, DEFAULT_SERVER_URL);
	}

	public static void setServerUrl(String url) {
		sPrefs.edit().putString(KEY_SERVER_URL, url).apply();
	}
}
