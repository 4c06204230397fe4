/*
 * Shows the current user's prenatal checkup schedule, lets the user pick the next checkup date and
 * keeps the reminder alarm on the next stored date. A CursorLoader reads this user's rows from the
 * checkup provider. onLoadFinished chooses the earliest date between today and two weeks after the
 * due date, shows it and re-arms the alarm for it. The date popup checks a picked date against the
 * same window, inserts or updates a row on a worker thread, then forces a reload. tempCjrlData
 * holds the record last shown, so a confirmed date edits that record instead of adding one, and
 * eleven week buttons open CjrlDetailActivity with matching actions.
 */
package com.selvebex.gstimer.activity;

import android.app.AlertDialog;
import android.app.LoaderManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvebex.gstimer.R;
import com.selvebex.gstimer.data.CjrlData;
import com.selvebex.gstimer.provider.Provider;
import com.selvebex.gstimer.provider.ProviderUtil;
import com.selvebex.gstimer.service.BackGroundService;
import com.selvebex.gstimer.settings.UserConfig;
import com.selvebex.gstimer.util.CommonUtil;
import com.selvebex.gstimer.util.ToastUtils;
import com.selvebex.gstimer.views.PopupWindowCompact;
import com.selvebex.gstimer.views.StyledDatePicker;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class CjrlMainActivity extends BaseToolsActivity implements
		LoaderManager.LoaderCallbacks<Cursor> {

	private MyClickListener listener;
	/**
	 * Fourteen days, 14 × 86,400,000 ms; it is added to the due date to form the end of the
	 * accepted checkup window.
	 */
	public static long twoWeekTimeInMillis = 1209600000L;
	// 一周 = 7天 【预产期 = 最后一次月经 + 280天】
	public static long duedateTimeInMillis = 24192000000L;

	/**
	 * Earliest in-window record from the latest load; it is cleared again once it has been shown.
	 */
	private CjrlData cjrlData;

	private PopupWindow dateWindow;
	private StyledDatePicker datePicker;
	private AlertDialog mDialog;

	private LinearLayout cjrl_main_ly;
	private RelativeLayout cjrl_mynextcj_rl;
	private TextView cjrl_mynextcj_tv;

	private CursorLoader mCursorLoader;
	private LoaderManager mLoaderManager = null;

	/**
	 * Record currently shown as the next checkup. When non-null, confirming a date updates that
	 * row instead of inserting; the list and week buttons clear it so the next confirm inserts.
	 */
	private CjrlData tempCjrlData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cjrl_main);
		MobclickAgent.onEvent(this, "chanjianrili");

		initViews();
		initDialog();

		// Loader id 0 is the only loader here, and this activity receives its callbacks.
		mLoaderManager = getLoaderManager();
		mLoaderManager.initLoader(0, null, this);
	}

	/**
	 * Non-cancelable notice that onLoadFinished shows when a reload finds a record earlier than
	 * the one shown before; its single button only dismisses it.
	 */
	private void initDialog() {
		mDialog = new AlertDialog.Builder(new ContextThemeWrapper(this,
				R.style.WhiteDialog)).create();
		mDialog.setCancelable(false);
		mDialog.setTitle("亲爱的");
		mDialog.setMessage("您有一个距离现在更近的产检日期，我们将显示最近的日期！");
		mDialog.setButton(DialogInterface.BUTTON_POSITIVE, "好的",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
	}

	private void initViews() {
		listener = new MyClickListener();

		TextView tools_title_tv = (TextView) findViewById(R.id.tools_title_tv);
		String titlePreFix = getString(R.string.adding_mommy_prefix);
		tools_title_tv.setText(titlePreFix
				+ getString(R.string.assistants_chanjianrili_tv));
		initTitleButton(100005);

		cjrl_main_ly = (LinearLayout) findViewById(R.id.cjrl_main_ly);
		cjrl_mynextcj_tv = (TextView) findViewById(R.id.cjrl_mynextcj_tv);
		cjrl_mynextcj_rl = (RelativeLayout) findViewById(R.id.cjrl_mynextcj_rl);
		cjrl_mynextcj_rl.setOnClickListener(listener);

		findViewById(R.id.cjrl_mycj_tv).setOnClickListener(listener);
		findViewById(R.id.cjrl_1cj_tv).setOnClickListener(listener);
		findViewById(R.id.cjrl_2cj_tv).setOnClickListener(listener);
		findViewById(R.id.cjrl_3cj_tv).setOnClickListener(listener);
		findViewById(R.id.cjrl_4cj_tv).setOnClickListener(listener);
		findViewById(R.id.cjrl_5cj_tv).setOnClickListener(listener);
		findViewById(R.id.cjrl_6cj_tv).setOnClickListener(listener);
		findViewById(R.id.cjrl_7cj_tv).setOnClickListener(listener);
		findViewById(R.id.cjrl_8cj_tv).setOnClickListener(listener);
		findViewById(R.id.cjrl_9cj_tv).setOnClickListener(listener);
		findViewById(R.id.cjrl_10cj_tv).setOnClickListener(listener);
		findViewById(R.id.cjrl_11cj_tv).setOnClickListener(listener);

		isFirst(100005, cjrl_main_ly);

		// 初始化弹出框， 限制时间
		initPop();
	}

	/**
	 * Builds the full-screen date popup once; clicking cjrl_mynextcj_rl later shows it over
	 * cjrl_main_ly.
	 */
	private void initPop() {
		View popView = View.inflate(this, R.layout.cjrl_pop, null);
		dateWindow = new PopupWindowCompact(popView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		dateWindow
				.setAnimationStyle(R.style.AddingTheme_Animation_BottomPopUpWindow);

		datePicker = (StyledDatePicker) popView
				.findViewById(R.id.date_picker);
		ImageButton confirmBtn = (ImageButton) datePicker
				.findViewById(R.id.confirm_ib);
		confirmBtn.setOnClickListener(new View.OnClickListener() {

			private long timeL;

			@Override
			public void onClick(View v) {
				String time = datePicker.getTimeString();
				// The picked date and the due date are both parsed with the day-only pattern, so
				// the window check works at day precision against getToadyLongTime().
				timeL = CommonUtil.StringTime2LongTime("yyyy-MM-dd", time);
				long dueTimeL = CommonUtil.StringTime2LongTime("yyyy-MM-dd",
						UserConfig.getUserData().getDuedateString())
						+ twoWeekTimeInMillis;
				// Accepted when today <= picked < due date + 14 days; with due date D, D + 13 days
				// is accepted and D + 14 days is rejected.
				if ((CommonUtil.getToadyLongTime() <= timeL)
						&& (timeL < dueTimeL)) { // 今天到预产期后两周之内
					// 加入数据库
					if (tempCjrlData == null) {
						// Provider work runs off the UI thread and reports back through handler:
						// 10011 when addCjrlData returns -1, which the toast describes as a
						// duplicate date, and 10012 otherwise.
						new Thread(new Runnable() {
							@Override
							public void run() {
								ContentResolver contentResolver = getContentResolver();
								long result = ProviderUtil
										.addCjrlData(
												contentResolver,
												new CjrlData(
														UserConfig
																.getUserData()
																.getAddingId(),
														String.valueOf(timeL)));
								if (result == -1) {
									handler.sendEmptyMessage(10011);
								} else {
									handler.sendEmptyMessage(10012);
								}
							}
						}).start();
					} else {
						new Thread(new Runnable() {
							@Override
							public void run() {
								ContentResolver contentResolver = getContentResolver();
								// Changes both the in-memory record and the stored time column of
								// the row with the same id.
								tempCjrlData.setTime(String.valueOf(timeL));
								ContentValues values = new ContentValues();
								values.put("time",
										String.valueOf(timeL));
								ProviderUtil.updateCjrlDataFalse(
										contentResolver,
										String.valueOf(tempCjrlData.getId()),
										values);
							}
						}).start();
					}
					// The reload is forced here right after the worker thread starts; the insert
					// path reloads once more from the handler after the row is written.
					dateWindow.dismiss();
					if (mCursorLoader != null) {
						mCursorLoader.forceLoad();
					}
				} else if (timeL < CommonUtil.getToadyLongTime()
						+ CommonUtil.dayTimeInMillis) {
					ToastUtils.showMyToastCenter(getApplicationContext(),
							getString(R.string.cjrl_duedate_error_b));
				} else {
					ToastUtils.showMyToastCenter(getApplicationContext(),
							getString(R.string.cjrl_duedate_error));
				}
			}
		});
		ImageButton cancelBtn = (ImageButton) datePicker
				.findViewById(R.id.cancel_ib);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dateWindow.dismiss();
			}
		});
	}

	class MyClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// A detail intent is built on every click, but only the week cases use it, each
			// setting the action that CjrlDetailActivity maps to a table row.
			Intent intent = new Intent(CjrlMainActivity.this,
					CjrlDetailActivity.class);
			switch (v.getId()) {
			// Opens the date picker without clearing tempCjrlData, so confirming here edits the
			// next checkup shown, if there is one.
			case R.id.cjrl_mynextcj_rl:
				dateWindow.showAtLocation(cjrl_main_ly, Gravity.NO_GRAVITY, 0,
						0);
				break;
			case R.id.cjrl_mycj_tv:
				tempCjrlData = null;
				startActivity(new Intent(CjrlMainActivity.this,
						CjrlMyListActivity.class));
				break;
			case R.id.cjrl_1cj_tv:
				tempCjrlData = null;
				intent.setAction("com.selvebex.gstimer.CJRL_ACTION_1WEEK");
				startActivity(intent);
				break;
			case R.id.cjrl_2cj_tv:
				tempCjrlData = null;
				intent.setAction("com.selvebex.gstimer.CJRL_ACTION_2WEEK");
				startActivity(intent);
				break;
			case R.id.cjrl_3cj_tv:
				tempCjrlData = null;
				intent.setAction("com.selvebex.gstimer.CJRL_ACTION_3WEEK");
				startActivity(intent);
				break;
			case R.id.cjrl_4cj_tv:
				tempCjrlData = null;
				intent.setAction("com.selvebex.gstimer.CJRL_ACTION_4WEEK");
				startActivity(intent);
				break;
			case R.id.cjrl_5cj_tv:
				tempCjrlData = null;
				intent.setAction("com.selvebex.gstimer.CJRL_ACTION_5WEEK");
				startActivity(intent);
				break;
			case R.id.cjrl_6cj_tv:
				tempCjrlData = null;
				intent.setAction("com.selvebex.gstimer.CJRL_ACTION_6WEEK");
				startActivity(intent);
				break;
			case R.id.cjrl_7cj_tv:
				tempCjrlData = null;
				intent.setAction("com.selvebex.gstimer.CJRL_ACTION_7WEEK");
				startActivity(intent);
				break;
			case R.id.cjrl_8cj_tv:
				tempCjrlData = null;
				intent.setAction("com.selvebex.gstimer.CJRL_ACTION_8WEEK");
				startActivity(intent);
				break;
			case R.id.cjrl_9cj_tv:
				tempCjrlData = null;
				intent.setAction("com.selvebex.gstimer.CJRL_ACTION_9WEEK");
				startActivity(intent);
				break;
			case R.id.cjrl_10cj_tv:
				tempCjrlData = null;
				intent.setAction("com.selvebex.gstimer.CJRL_ACTION_10WEEK");
				startActivity(intent);
				break;
			case R.id.cjrl_11cj_tv:
				tempCjrlData = null;
				intent.setAction("com.selvebex.gstimer.CJRL_ACTION_11WEEK");
				startActivity(intent);
				break;
			case R.id.tools_back_ib:
				onBackPressed();
				break;
			}
		}
	}

	/**
	 * 获得读cursor，并且呢获得下次产检时间
	 */
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Limits rows to the current user's uuid; the selection is built when the loader is
		// created, so it uses the user current at that moment.
		String where = new StringBuilder("uuid")
				.append(" = ").append(UserConfig.getUserData().getAddingId())
				.toString();
		mCursorLoader = new CursorLoader(getApplicationContext());
		mCursorLoader.setUri(Provider.CjrlColumns.CONTENT_URI);
		mCursorLoader.setSelection(where);
		return mCursorLoader;
	}

	/**
	 * Picks the earliest record inside the window. When there is none, because the cursor is empty
	 * or every date falls outside the window, the row asks the user to set a date.
	 */
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		if (data.getCount() > 0) {
			ArrayList<CjrlData> cjrlDatas = CjrlData.getDataListFromCursor(data);
			if (cjrlDatas.size() > 0) {
				cjrlData = getFirstCjrlData(cjrlDatas);
			}
			if (cjrlData != null) {
				// 判断是否是在时间比较近的情况下点击提醒
				if ((tempCjrlData != null)
						&& (Long.valueOf(cjrlData.getTime()) < Long
								.valueOf(tempCjrlData.getTime()))) {
					mDialog.show();
				}
				// 如果有多条就选取距离现在时间最近的一条
				cjrl_mynextcj_tv.setText(getString(R.string.cjrl_next_tv)
						+ CommonUtil.LongTime2StringTime(
								"yyyy-MM-dd",
								Long.valueOf(cjrlData.getTime()).longValue()));
				// The existing alarm is cancelled before a new one is set for the chosen record's
				// time.
				CommonUtil.cancelAlarm(getApplicationContext());
				CommonUtil.setAlarm(getApplicationContext(),
						Long.valueOf(cjrlData.getTime()));
				// Keeping the shown record makes the next confirm update it, and clearing cjrlData
				// makes a load with no in-window match leave it null.
				tempCjrlData = cjrlData;
				cjrlData = null;
			} else {
				cjrl_mynextcj_tv.setText(getString(R.string.cjrl_setcjrl_tv));
			}
		} else {
			cjrl_mynextcj_tv.setText(getString(R.string.cjrl_setcjrl_tv));
		}
	}

	/**
	 * Returns the in-window record with the smallest time, or null if none qualifies. With today
	 * T, times [T+5d, T+2d, T−1d] skip T−1d, take index 0 first, then replace it with index 1 and
	 * return T+2d. Equal times keep the earlier index because the comparison is strict.
	 */
	private CjrlData getFirstCjrlData(ArrayList<CjrlData> cjrlDatas) {
		int resultId = -1;
		long resultTime = -1;
		boolean isFirst = true;
		for (int i = 0; i < cjrlDatas.size(); i++) {
			CjrlData cjrlData = cjrlDatas.get(i);
			long time = Long.valueOf(cjrlData.getTime());
			// 从今天到预产期后两周
			if ((time >= CommonUtil.getToadyLongTime())
					&& (time < (CommonUtil.StringTime2LongTime("yyyy-MM-dd",
							UserConfig.getUserData().getDuedateString()) + twoWeekTimeInMillis))) {
				// 第一个大于最小限制的值
				if (isFirst) {
					isFirst = false;
					resultId = i;
					resultTime = time;
				}
				if (time < resultTime) { // 每个产检时间开始比较
					resultTime = time;
					resultId = i;
				}
			}
		}
		if (resultId < 0) {
			return null;
		}
		return cjrlDatas.get(resultId);
	}

	/**
	 * Nothing to release here because the cursor is not kept outside onLoadFinished.
	 */
	public void onLoaderReset(Loader<Cursor> loader) {

	}

	@Override
	protected void onDestroy() {
		// Closes the popup and the dialog if they are showing before the activity is destroyed.
		if (dateWindow != null && dateWindow.isShowing()) {
			dateWindow.dismiss();
		}
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every return to this screen, so records changed while it was hidden are
		// shown.
		if (mCursorLoader != null) {
			mCursorLoader.forceLoad();
		}
		
		// Calls the base class's out-of-sync hook only while the service is bound and local
		// changes are newer than the last cloud sync.
		if(isServiceBind() && isLocalDataLaterThanCloud()) {
			onDataOutOfSync();
		}
	}
	
	@Override
	protected int getCloudSyncId() {
		return BackGroundService.CLOUD_SYNC_ID_CJRL;
	}

	@Override
	protected boolean isLocalDataLaterThanCloud() {
		// True when this data has never been synced (last sync time 0) or was changed locally
		// after the last sync.
		return UserConfig.getUserData().getLastCloudSyncTimeCjrl() == 0 ||  UserConfig.getUserData().getLastLocalModifyTimeCjrl() > UserConfig.getUserData().getLastCloudSyncTimeCjrl();
	}
	
	@Override
	protected void onCloudSyncFinished(int cloudSyncId) {
		super.onCloudSyncFinished(cloudSyncId);
		if(mCursorLoader != null) {
			// Only a finished sync with this screen's own id reloads the list.
			if(cloudSyncId == BackGroundService.CLOUD_SYNC_ID_CJRL) {
				mCursorLoader.forceLoad();
			}
		}
	}
	
	/**
	 * Created on the UI thread, so the toast and loader reload requested by the worker threads run
	 * there.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10011:
				ToastUtils.showMyToastCenter(CjrlMainActivity.this, "已有改日产检提醒,不可重复添加!");
				break;
			case 10012: // 更新数据,使ui也能看到回调的数据
				mCursorLoader.forceLoad();
				break;
			}
		};
	};
}
