/*
 * Runs in the background to compare the server's channel list with the stored one and, only when
 * the two differ, replace the stored rows. It then reports the change on the main thread through
 * onChannelChanged, which subclasses supply. An equal list or any failure leads to no callback.
 */
package com.selvebex.gstimer.ymkk;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.selvebex.gstimer.provider.Provider.YmkkChannelColumns;
import com.selvebex.gstimer.settings.UiConfig;
import com.selvebex.gstimer.util.MyHTTPHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the channel list; when it differs from the ymkk_channel table, replaces the table's rows.
 */
public abstract class GetYmkkChannelListAsyncTask extends AsyncTask<Void, Void, Boolean> {
	private final Context mContext;

	public GetYmkkChannelListAsyncTask(Context context) {
		mContext = context;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			JSONArray channels = new JSONArray(MyHTTPHelper.request(UiConfig.getServerUrl() + "/channels", null));
			ContentResolver resolver = mContext.getContentResolver();
			// Both lists are flattened into id and name lines in the order they arrive, so a
			// reordered list counts as a change, while LAST_REQUESTTIME plays no part in the
			// comparison.
			StringBuilder local = new StringBuilder();
			StringBuilder remote = new StringBuilder();
			// The query passes no sort order, so the local text follows whatever order the
			// provider returns.
			Cursor c = resolver.query(YmkkChannelColumns.CONTENT_URI, null, null, null, null);
			while (c.moveToNext()) {
				local.append(c.getString(c.getColumnIndex(YmkkChannelColumns.CHANNEL_ID))).append('\n')
						.append(c.getString(c.getColumnIndex(YmkkChannelColumns.CHANNEL_NAME))).append('\n');
			}
			c.close();
			ContentValues[] rows = new ContentValues[channels.length()];
			for (int i = 0; i < rows.length; i++) {
				JSONObject channel = channels.getJSONObject(i);
				rows[i] = new ContentValues();
				rows[i].put(YmkkChannelColumns.CHANNEL_ID, channel.getString("channel_id"));
				rows[i].put(YmkkChannelColumns.CHANNEL_NAME, channel.getString("channel_name"));
				// Each row is stamped with the fetch time, but an unchanged list is never written,
				// so the stored rows keep their old times.
				rows[i].put(YmkkChannelColumns.LAST_REQUESTTIME, System.currentTimeMillis());
				remote.append(rows[i].getAsString(YmkkChannelColumns.CHANNEL_ID)).append('\n')
						.append(rows[i].getAsString(YmkkChannelColumns.CHANNEL_NAME)).append('\n');
			}
			if (local.toString().equals(remote.toString())) {
				return false;
			}
			// Deleting every row before the insert replaces the table outright; an empty server
			// array that differs from the stored list leaves the table empty.
			resolver.delete(YmkkChannelColumns.CONTENT_URI, null, null);
			resolver.bulkInsert(YmkkChannelColumns.CONTENT_URI, rows);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean changed) {
		if (changed) {
			onChannelChanged();
		}
	}

	protected abstract void onChannelChanged();
}
