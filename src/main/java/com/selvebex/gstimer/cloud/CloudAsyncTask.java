/*
 * Subclasses only pass constructor arguments; doInBackground does the whole exchange on a
 * background thread. It reports through broadcasts that carry the task's id, which
 * BaseToolsActivity listens for. Table kinds read and write the provider's rows whose uuid is the
 * adding id. User-row kinds read and write the named fields of UserConfig's user data. The user
 * data is saved only after a successful replace, so a failed request leaves the sync time
 * unchanged and the next run tries again.
 */
package com.selvebex.gstimer.cloud;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import com.selvebex.gstimer.service.BackGroundService;
import com.selvebex.gstimer.settings.UiConfig;
import com.selvebex.gstimer.settings.UserConfig;
import com.selvebex.gstimer.util.MyHTTPHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * One cloud exchange of one kind of the user's data. When the kind's local data changed since its
 * last sync, the user's rows are sent and the server keeps them; otherwise the task asks for what
 * the server keeps. Either way the answer replaces the local rows and the sync time is recorded.
 * Guests (adding id 0 or 1) are skipped.
 */
public abstract class CloudAsyncTask extends AsyncTask<Void, Void, Void> {
	private final Context mContext;
	private final int mId;
	/**
	 * Path segment of the server URL, which is built as /cloud/<kind>?id=<adding id>.
	 */
	private final String mKind;
	/** The kind's table; null when the kind is fields of the user row. */
	private final Uri mUri;
	private final String mModifyTimeColumn;
	private final String mSyncTimeColumn;
	/**
	 * The user-row fields to send and restore; empty for table kinds.
	 */
	private final String[] mUserFields;

	protected CloudAsyncTask(Context context, int id, String kind, Uri uri, String modifyTimeColumn,
			String syncTimeColumn, String... userFields) {
		mContext = context;
		mId = id;
		mKind = kind;
		mUri = uri;
		mModifyTimeColumn = modifyTimeColumn;
		mSyncTimeColumn = syncTimeColumn;
		mUserFields = userFields;
	}

	@Override
	protected Void doInBackground(Void... params) {
		UserConfig.UserData user = UserConfig.getUserData();
		int addingId = user.getAddingId();
		if (addingId == 0 || addingId == 1) {
			return null;
		}
		// Sent only past the guest check, so guests get no broadcast at all.
		broadcast(BackGroundService.ACTION_CLOUD_SYNC_STARTED);
		String uuid = String.valueOf(addingId);
		try {
			String body = null;
			// A modify time later than the sync time means unsent local edits. A null body asks
			// only for the server's copy, e.g. modify 5000 with sync 4000 uploads, while modify
			// 4000 with sync 5000 only downloads.
			if (user.getLong(mModifyTimeColumn) > user.getLong(mSyncTimeColumn)) {
				body = readLocal(user, uuid).toString();
			}
			JSONArray rows = new JSONArray(MyHTTPHelper.request(UiConfig.getServerUrl() + "/cloud/" + mKind
					+ "?id=" + addingId, body));
			// An exception from the request, the JSON parsing or the provider lands in the catch
			// and skips the sync time update.
			replaceLocal(user, uuid, rows);
			// Taken after the replace, so the next run downloads only, unless a later local edit
			// raises the modify time past it.
			user.getValues().put(mSyncTimeColumn, System.currentTimeMillis());
			UserConfig.saveUserData();
			broadcast(BackGroundService.ACTION_CLOUD_SYNC_FINISHED);
		} catch (Exception e) {
			e.printStackTrace();
			broadcast(BackGroundService.ACTION_CLOUD_SYNC_FAILED);
		}
		return null;
	}

	private JSONArray readLocal(UserConfig.UserData user, String uuid) throws Exception {
		JSONArray rows = new JSONArray();
		if (mUri == null) {
			JSONObject row = new JSONObject();
			for (String field : mUserFields) {
				row.put(field, user.getValues().getAsString(field));
			}
			return rows.put(row);
		}
		// _id is left out below, so local keys are never sent and reinserted rows get fresh ones.
		Cursor c = mContext.getContentResolver().query(mUri, null, "uuid = ?", new String[] { uuid }, null);
		while (c.moveToNext()) {
			JSONObject row = new JSONObject();
			for (int i = 0; i < c.getColumnCount(); i++) {
				if (!c.getColumnName(i).equals("_id")) {
					row.put(c.getColumnName(i), c.getString(i));
				}
			}
			rows.put(row);
		}
		c.close();
		return rows;
	}

	private void replaceLocal(UserConfig.UserData user, String uuid, JSONArray rows) throws Exception {
		if (mUri == null) {
			// An empty answer changes no field. Fields missing from the object are kept, and a
			// JSON null clears a field.
			JSONObject row = rows.length() > 0 ? rows.getJSONObject(0) : new JSONObject();
			for (String field : mUserFields) {
				if (row.has(field)) {
					user.getValues().put(field, row.isNull(field) ? null : row.getString(field));
				}
			}
			return;
		}
		ContentResolver resolver = mContext.getContentResolver();
		// Delete then insert: the server's rows fully replace the user's rows, so any local row
		// the server lacks is gone afterwards.
		resolver.delete(mUri, "uuid = ?", new String[] { uuid });
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			ContentValues values = new ContentValues();
			for (Iterator<String> keys = row.keys(); keys.hasNext();) {
				String key = keys.next();
				values.put(key, row.getString(key));
			}
			// Put last so it overrides any uuid value the server sent.
			values.put("uuid", uuid);
			resolver.insert(mUri, values);
		}
	}

	private void broadcast(String action) {
		// The id lets receivers tell the kinds apart, since all tasks share the three actions.
		mContext.sendBroadcast(new Intent(action).putExtra(BackGroundService.EXTRA_CLOUD_SYNC_ID, mId));
	}
}
