/*
 * Lists the current user's checkup days as yyyy-MM-dd text. The rows are read once in onCreate
 * from the Cjrl table, filtered by the user's adding id and sorted newest first. The list is not
 * refreshed while the screen stays open.
 */
package com.selvebex.gstimer.activity;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selvebex.gstimer.R;
import com.selvebex.gstimer.data.CjrlData;
import com.selvebex.gstimer.provider.Provider;
import com.selvebex.gstimer.settings.UserConfig;
import com.selvebex.gstimer.util.CommonUtil;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * The current user's stored checkup dates, newest first.
 */
public class CjrlMyListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_page);
		((TextView) findViewById(R.id.tools_title_tv)).setText(getString(R.string.cjrl_mycj_tv));
		findViewById(R.id.tools_back_ib).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The uuid column holds the adding id, so only this user's rows come back.
		Cursor cursor = getContentResolver().query(Provider.CjrlColumns.CONTENT_URI, null,
				Provider.CjrlColumns.UUID + " = ?",
				new String[] { String.valueOf(UserConfig.getUserData().getAddingId()) },
				Provider.CjrlColumns.TIME + " desc");
		ArrayList<String> days = new ArrayList<String>();
		for (CjrlData data : CjrlData.getDataListFromCursor(cursor)) {
			// time is a millisecond string and is parsed to a long before formatting; a
			// non-numeric value would throw NumberFormatException here.
			days.add(CommonUtil.LongTime2StringTime("yyyy-MM-dd", Long.valueOf(data.getTime())));
		}
		// Safe to close now because the rows have already been copied into CjrlData objects and
		// the adapter only needs the strings.
		cursor.close();
		((ListView) findViewById(R.id.list_lv)).setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, days));
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		TCAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		TCAgent.onPause(this);
	}
}
