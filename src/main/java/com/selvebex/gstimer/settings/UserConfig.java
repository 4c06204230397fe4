/*
 * Holds the single current-user row of the user table in memory as a ContentValues and writes it
 * back through the content provider. init loads the first row in the default sort order, or
 * inserts a new row with ADDING_ID 0 when the table yields none, so getUserData returns null until
 * init has run. UserData setters change the in-memory values, stamp the matching modify-time
 * column with the current time and save the whole row, matched by its _ID. Callers that write
 * through getValues must call saveUserData themselves, as the tests' signIn helper does.
 */
package com.selvebex.gstimer.settings;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

import com.selvebex.gstimer.provider.Provider.UserColumns;

/**
 * The current user: the first row of the user table, loaded when the app starts and written back
 * through the provider when it changes. Adding id 0 is the guest.
 */
public class UserConfig {
	/**
	 * The application context, used for every provider call after init.
	 */
	private static Context sContext;
	private static UserData sUserData;

	public static void init(Context context) {
		sContext = context.getApplicationContext();
		// Stays empty unless the cursor had a first row, and that emptiness is what decides below
		// whether the guest row is inserted.
		ContentValues values = new ContentValues();
		Cursor c = sContext.getContentResolver().query(UserColumns.CONTENT_URI, null, null, null,
				UserColumns.DEFAULT_SORT_ORDER);
		if (c != null) {
			if (c.moveToFirst()) {
				DatabaseUtils.cursorRowToContentValues(c, values);
			}
			c.close();
		}
		// An empty table or a null cursor both lead here; the new row's id is taken from the last
		// path segment of the returned Uri and stored as a String, which getAsString and getAsLong
		// both read back.
		if (values.size() == 0) {
			values.put(UserColumns.ADDING_ID, 0);
			Uri uri = sContext.getContentResolver().insert(UserColumns.CONTENT_URI, values);
			values.put(UserColumns._ID, uri.getLastPathSegment());
		}
		sUserData = new UserData(values);
	}

	public static UserData getUserData() {
		return sUserData;
	}

	/**
	 * Writes the current user's row back through the provider.
	 */
	public static synchronized void saveUserData() {
		// Sends every column held in memory, _ID included, and matches the row by that _ID;
		// synchronized so that saves coming from UserData setters on different threads are issued
		// one at a time.
		sContext.getContentResolver().update(UserColumns.CONTENT_URI, sUserData.getValues(),
				UserColumns._ID + " = ?", new String[] { sUserData.getValues().getAsString(UserColumns._ID) });
	}

	public static class UserData {
		/**
		 * Handed out as is by getValues, so a change made through that object shows in every
		 * getter here and goes out with the next save.
		 */
		private final ContentValues mValues;

		UserData(ContentValues values) {
			mValues = values;
		}

		/** The user row's columns, as the cloud sync reads and replaces them. */
		public ContentValues getValues() {
			return mValues;
		}

		public long getLong(String column) {
			Long value = mValues.getAsLong(column);
			// A missing column reads as 0, which is also what every sync and modify time reads
			// before it is first set.
			return value == null ? 0 : value;
		}

		/** Records now as the local modify time of one kind, and saves the row. */
		public void setModified(String modifyTimeColumn) {
			// The save writes all held columns, so a value put just before, as in
			// setDuedateString, goes out in the same update as its stamp.
			mValues.put(modifyTimeColumn, System.currentTimeMillis());
			saveUserData();
		}

		public int getAddingId() {
			// Narrowed from getLong, so a missing id reads as 0, the guest id that init inserts.
			return (int) getLong(UserColumns.ADDING_ID);
		}

		/** yyyy-MM-dd */
		public String getDuedateString() {
			return mValues.getAsString(UserColumns.DUEDATE);
		}

		public void setDuedateString(String duedate) {
			mValues.put(UserColumns.DUEDATE, duedate);
			setModified(UserColumns.MODIFY_TIME_USER);
		}

		/** yyyy-MM-dd */
		public String getBirthDayBabyString() {
			return mValues.getAsString(UserColumns.BIRTHDAY_BABY);
		}

		/** The collected tool ids, comma separated. */
		public String getToolsCollection() {
			String tools = mValues.getAsString(UserColumns.TOOLS_COLLECTION);
			// Never returns null: a missing column reads as the empty string.
			return tools == null ? "" : tools;
		}

		public void setToolsCollection(String tools) {
			mValues.put(UserColumns.TOOLS_COLLECTION, tools);
			// Stamps the tools-collection modify time rather than the user one, so each kind of
			// data keeps its own modify time beside its own sync time.
			setModified(UserColumns.MODIFY_TIME_TOOLS_COLLECTION);
		}

		/**
		 * Each kind below has a pair of times, the last cloud sync and the last local modify, and
		 * both read 0 until set.
		 */
		public long getLastCloudSyncTimeUser() {
			return getLong(UserColumns.SYNC_TIME_USER);
		}

		public long getLastLocalModifyTimeUser() {
			return getLong(UserColumns.MODIFY_TIME_USER);
		}

		public long getLastCloudSyncTimeToolsCollection() {
			return getLong(UserColumns.SYNC_TIME_TOOLS_COLLECTION);
		}

		public long getLastLocalModifyTimeToolsCollection() {
			return getLong(UserColumns.MODIFY_TIME_TOOLS_COLLECTION);
		}

		public long getLastCloudSyncTimeCjda() {
			return getLong(UserColumns.SYNC_TIME_CJDA);
		}

		public long getLastLocalModifyTimeCjda() {
			return getLong(UserColumns.MODIFY_TIME_CJDA);
		}

		public long getLastCloudSyncTimeCjrl() {
			return getLong(UserColumns.SYNC_TIME_CJRL);
		}

		public long getLastLocalModifyTimeCjrl() {
			return getLong(UserColumns.MODIFY_TIME_CJRL);
		}

		public long getLastCloudSyncTimeTd() {
			return getLong(UserColumns.SYNC_TIME_TD);
		}

		public long getLastLocalModifyTimeTd() {
			return getLong(UserColumns.MODIFY_TIME_TD);
		}

		public long getLastCloudSyncTimeGs() {
			return getLong(UserColumns.SYNC_TIME_GS);
		}

		public long getLastLocalModifyTimeGs() {
			return getLong(UserColumns.MODIFY_TIME_GS);
		}

		public long getLastCloudSyncTimeYmrj() {
			return getLong(UserColumns.SYNC_TIME_YMRJ);
		}

		public long getLastLocalModifyTimeYmrj() {
			return getLong(UserColumns.MODIFY_TIME_YMRJ);
		}

		public long getLastCloudSyncTimeDxjl() {
			return getLong(UserColumns.SYNC_TIME_DXJL);
		}

		public long getLastLocalModifyTimeDxjl() {
			return getLong(UserColumns.MODIFY_TIME_DXJL);
		}

		public long getLastCloudSyncTimeDcb() {
			return getLong(UserColumns.SYNC_TIME_DCB);
		}

		public long getLastLocalModifyTimeDcb() {
			return getLong(UserColumns.MODIFY_TIME_DCB);
		}

		public long getLastCloudSyncTimeBbym() {
			return getLong(UserColumns.SYNC_TIME_BBYM);
		}

		public long getLastLocalModifyTimeBbym() {
			return getLong(UserColumns.MODIFY_TIME_BBYM);
		}
	}
}
