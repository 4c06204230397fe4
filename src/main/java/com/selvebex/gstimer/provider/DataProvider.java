/*
 * Builds its SQLite schema by reflection. For each class in TABLES, TABLE_NAME names the table,
 * and every other declared static String field except DEFAULT_SORT_ORDER becomes a NUMERIC column
 * after the autoincrement _id. onCreate fills mSortOrders from the same classes, and that map also
 * decides which first path segments are accepted. A uri with a second segment addresses one row:
 * where and whereArgs put that row's _id in front of the caller's selection. Successful inserts,
 * and all deletes and updates, notify observers of the uri.
 */
package com.selvebex.gstimer.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves the tables of {@link Provider} under {@link Provider#AUTHORITY}. Each table has the
 * columns that its contract class names; content://AUTHORITY/table is the table, and
 * content://AUTHORITY/table/# one row of it.
 */
public class DataProvider extends ContentProvider {
	private static final String DATABASE_NAME = "gstimer.db";
	/**
	 * onUpgrade is empty, so raising this version changes no tables in an existing database.
	 */
	private static final int DATABASE_VERSION = 1;

	/**
	 * Adding a class here adds both its table and its accepted uri; the order only sets the order
	 * in which tables are created.
	 */
	private static final Class<?>[] TABLES = { Provider.UserColumns.class,
			Provider.CjrlColumns.class, Provider.CjdaColumns.class, Provider.TdColumns.class,
			Provider.GsColumns.class, Provider.YmrjColumns.class, Provider.DxjlColumns.class,
			Provider.DcbColumns.class, Provider.SgtzColumns.class, Provider.BbymColumns.class,
			Provider.BbmzColumns.class, Provider.YmkkChannelColumns.class };

	/** table name -> default sort order */
	private final Map<String, String> mSortOrders = new HashMap<String, String>();
	private DatabaseHelper mHelper;

	private class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			for (Class<?> table : TABLES) {
				// A class without TABLE_NAME makes constant throw, which stops database creation.
				StringBuilder sql = new StringBuilder("CREATE TABLE ").append(constant(table, "TABLE_NAME"))
						.append(" (").append(BaseColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
				for (Field field : table.getDeclaredFields()) {
					String name = field.getName();
					if (field.getType() == String.class && Modifier.isStatic(field.getModifiers())
							&& !name.equals("TABLE_NAME") && !name.equals("DEFAULT_SORT_ORDER")) {
						// NUMERIC keeps numbers as numbers, so uuid and time compare and sort as such
						sql.append(", ").append(constant(table, name)).append(" NUMERIC");
					}
				}
				db.execSQL(sql.append(")").toString());
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	/**
	 * getField sees only public fields, so a missing or non-public constant becomes an
	 * IllegalStateException.
	 */
	private static String constant(Class<?> table, String name) {
		try {
			return (String) table.getField(name).get(null);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public boolean onCreate() {
		for (Class<?> table : TABLES) {
			// Each class also needs a public DEFAULT_SORT_ORDER, or the provider fails while
			// starting.
			mSortOrders.put(constant(table, "TABLE_NAME"), constant(table, "DEFAULT_SORT_ORDER"));
		}
		// SQLiteOpenHelper opens the database lazily, on the first get...Database call, which is
		// when the tables are created.
		mHelper = new DatabaseHelper(getContext());
		return true;
	}

	private String table(Uri uri) {
		// The first path segment is the table name, e.g. table/5 gives table; names missing from
		// mSortOrders are rejected.
		String table = uri.getPathSegments().get(0);
		if (!mSortOrders.containsKey(table)) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return table;
	}

	/** Adds the row's _id to the selection for content://AUTHORITY/table/#. */
	private static String where(Uri uri, String selection) {
		if (uri.getPathSegments().size() < 2) {
			return selection;
		}
		String id = BaseColumns._ID + " = ?";
		return TextUtils.isEmpty(selection) ? id : id + " AND (" + selection + ")";
	}

	/** Puts the row's _id ahead of the caller's arguments for content://AUTHORITY/table/#. */
	private static String[] whereArgs(Uri uri, String[] selectionArgs) {
		if (uri.getPathSegments().size() < 2) {
			return selectionArgs;
		}
		// e.g. /table/7 with args {"3"} gives {"7", "3"}, which matches "_id = ? AND (uuid = ?)"
		// built by where.
		String[] args = new String[selectionArgs == null ? 1 : selectionArgs.length + 1];
		args[0] = String.valueOf(ContentUris.parseId(uri));
		if (selectionArgs != null) {
			System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
		}
		return args;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		String table = table(uri);
		Cursor c = mHelper.getReadableDatabase().query(table, projection, where(uri, selection),
				whereArgs(uri, selectionArgs), null, null,
				TextUtils.isEmpty(sortOrder) ? mSortOrders.get(table) : sortOrder);
		// Lets the cursor's observers learn of later notifyChange calls on this uri.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public String getType(Uri uri) {
		return uri.getPathSegments().size() < 2 ? Provider.CONTENT_TYPE : Provider.CONTENT_ITEM_TYPE;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = mHelper.getWritableDatabase().insert(table(uri), null, values);
		// SQLite's insert returns -1 on failure; null then goes back to the caller and no change
		// is announced.
		if (id < 0) {
			return null;
		}
		// Appending the new id to the table uri gives the row's own uri.
		Uri rowUri = ContentUris.withAppendedId(uri, id);
		getContext().getContentResolver().notifyChange(rowUri, null);
		return rowUri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = mHelper.getWritableDatabase().delete(table(uri), where(uri, selection),
				whereArgs(uri, selectionArgs));
		// Notifies even when no row matched.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = mHelper.getWritableDatabase().update(table(uri), values, where(uri, selection),
				whereArgs(uri, selectionArgs));
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
