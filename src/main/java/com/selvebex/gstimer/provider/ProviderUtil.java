package com.selvebex.gstimer.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;

import com.selvebex.gstimer.data.CjrlData;
import com.selvebex.gstimer.settings.UserConfig;

/**
 * Local changes to the provider's tables. Each records its kind's local modify time, which the
 * cloud sync compares with the kind's sync time.
 */
public class ProviderUtil {

	/**
	 * @return -1 when the user already has a checkup on that day, else the new row's id
	 */
	public static long addCjrlData(ContentResolver resolver, CjrlData data) {
		Cursor c = resolver.query(Provider.CjrlColumns.CONTENT_URI, null,
				Provider.CjrlColumns.UUID + " = ? AND " + Provider.CjrlColumns.TIME + " = ?",
				new String[] { String.valueOf(data.getUuid()), data.getTime() }, null);
		try {
			if (c != null && c.getCount() > 0) {
				return -1;
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		ContentValues values = new ContentValues();
		values.put(Provider.CjrlColumns.UUID, data.getUuid());
		values.put(Provider.CjrlColumns.TIME, data.getTime());
		long id = ContentUris.parseId(resolver.insert(Provider.CjrlColumns.CONTENT_URI, values));
		UserConfig.getUserData().setModified(Provider.UserColumns.MODIFY_TIME_CJRL);
		return id;
	}

	/**
	 * Updates the cjrl row with that _id.
	 */
	public static int updateCjrlDataFalse(ContentResolver resolver, String id, ContentValues values) {
		int count = resolver.update(Provider.CjrlColumns.CONTENT_URI, values,
				Provider.CjrlColumns._ID + " = ?", new String[] { id });
		UserConfig.getUserData().setModified(Provider.UserColumns.MODIFY_TIME_CJRL);
		return count;
	}
}
