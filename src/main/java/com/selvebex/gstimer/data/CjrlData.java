/*
 * Holds one cjrl row; getDataListFromCursor turns a whole cursor into a list of them. The
 * constructor leaves id at 0, so only rows read from a cursor carry their _id. The cursor must
 * include the _id, uuid and time columns, or the reads throw.
 */
package com.selvebex.gstimer.data;

import android.database.Cursor;

import com.selvebex.gstimer.provider.Provider;

import java.util.ArrayList;

/**
 * One checkup date of the cjrl table: the user's adding id and the day as a millisecond string.
 */
public class CjrlData {
	private int id;
	private int uuid;
	private String time;

	public CjrlData(int uuid, String time) {
		this.uuid = uuid;
		this.time = time;
	}

	public int getId() {
		return id;
	}

	public int getUuid() {
		return uuid;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public static ArrayList<CjrlData> getDataListFromCursor(Cursor cursor) {
		ArrayList<CjrlData> list = new ArrayList<CjrlData>();
		// An empty cursor gives an empty list. Reading always starts from the first row, whatever
		// the cursor's position, and the caller still owns and closes the cursor.
		if (cursor.moveToFirst()) {
			do {
				CjrlData data = new CjrlData(cursor.getInt(cursor.getColumnIndex(Provider.CjrlColumns.UUID)),
						cursor.getString(cursor.getColumnIndex(Provider.CjrlColumns.TIME)));
				data.id = cursor.getInt(cursor.getColumnIndex(Provider.CjrlColumns._ID));
				list.add(data);
			} while (cursor.moveToNext());
		}
		return list;
	}
}
