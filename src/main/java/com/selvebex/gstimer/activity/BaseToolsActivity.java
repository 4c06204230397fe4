/*
 * Base for the tool screens. It stays bound to BackGroundService and listens for the sync-finished
 * broadcast for the whole lifetime of the activity. When the binding comes up, subclass hooks
 * decide on a sync: isLocalDataLaterThanCloud says whether one is needed, getCloudSyncId picks
 * which one, and onCloudSyncFinished receives the ids of finished syncs. The title bar's right
 * button toggles the tool's id in the user's comma-separated tools collection. isFirst shows a
 * one-time guide, recorded in UiConfig. Both initTitleButton and isFirst look up views, so they
 * only work once the layout is set.
 */
package com.selvebex.gstimer.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvebex.gstimer.R;
import com.selvebex.gstimer.service.BackGroundService;
import com.selvebex.gstimer.settings.UiConfig;
import com.selvebex.gstimer.settings.UserConfig;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Parent of the tool screens: the title bar's buttons, the first-run guide, and the binding to
 * BackGroundService for the screen's cloud sync.
 */
public abstract class BaseToolsActivity extends Activity {
	/**
	 * Null until onServiceConnected and again after disconnection; each use checks it first.
	 */
	private BackGroundService mService;

	private final ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			// The out-of-sync check runs here because this is the first moment a sync can be
			// started.
			mService = ((BackGroundService.CloudBinder) binder).getService();
			if (isLocalDataLaterThanCloud()) {
				onDataOutOfSync();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}
	};

	private final BroadcastReceiver mSyncReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Finished syncs of every kind reach every open tool screen; the id
			// (CLOUD_SYNC_ID_NONE when missing) lets a subclass ignore the kinds it does not own.
			onCloudSyncFinished(intent.getIntExtra(BackGroundService.EXTRA_CLOUD_SYNC_ID,
					BackGroundService.CLOUD_SYNC_ID_NONE));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// BIND_AUTO_CREATE starts the service if it is not running; onDestroy undoes both this and
		// the receiver registration.
		bindService(new Intent(this, BackGroundService.class), mConnection, BIND_AUTO_CREATE);
		registerReceiver(mSyncReceiver, new IntentFilter(BackGroundService.ACTION_CLOUD_SYNC_FINISHED));
	}

	@Override
	protected void onDestroy() {
		// Undone in the reverse order of onCreate; leaving either one registered would leak the
		// activity.
		unregisterReceiver(mSyncReceiver);
		unbindService(mConnection);
		super.onDestroy();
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

	/**
	 * Back on the left; on the right, adds the tool to the user's tools collection or takes it out.
	 */
	protected void initTitleButton(final int toolId) {
		findViewById(R.id.tools_back_ib).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		final TextView right = (TextView) findViewById(R.id.tools_right_tv);
		final String id = String.valueOf(toolId);
		// The label shows what a tap would do: remove when the id is already collected, add
		// otherwise.
		right.setText(collection().contains(id) ? R.string.tools_remove : R.string.tools_add);
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<String> tools = collection();
				// remove returns true when the id was present, so one call both tests and removes;
				// an absent id is appended to the end.
				boolean add = !tools.remove(id);
				if (add) {
					tools.add(id);
				}
				// Rejoins with commas and no trailing separator, e.g. [3, 7] gives "3,7"; an empty
				// list gives an empty string.
				StringBuilder sb = new StringBuilder();
				for (String tool : tools) {
					sb.append(sb.length() == 0 ? "" : ",").append(tool);
				}
				UserConfig.getUserData().setToolsCollection(sb.toString());
				right.setText(add ? R.string.tools_remove : R.string.tools_add);
			}
		});
	}

	private static ArrayList<String> collection() {
		String tools = UserConfig.getUserData().getToolsCollection();
		// An empty string yields an empty list instead of the [""] that split would give; the
		// result is wrapped in a new ArrayList because the list from Arrays.asList cannot grow or
		// shrink, and the click handler does both.
		return new ArrayList<String>(tools.isEmpty() ? new ArrayList<String>() : Arrays.asList(tools.split(",")));
	}

	/**
	 * The first time the tool opens, covers view with a guide that a tap dismisses.
	 */
	protected void isFirst(int toolId, final View view) {
		if (UiConfig.isToolOpened(toolId)) {
			return;
		}
		// Marked before the popup is shown, so the guide appears at most once even if showing it
		// fails.
		UiConfig.setToolOpened(toolId);
		// Runs once the view is attached and measured.
		view.post(new Runnable() {
			@Override
			public void run() {
				TextView guide = new TextView(BaseToolsActivity.this);
				guide.setBackgroundResource(R.color.guide_bg);
				guide.setTextColor(getResources().getColor(R.color.text_light));
				guide.setTextSize(18);
				guide.setGravity(Gravity.CENTER);
				guide.setText(R.string.tools_guide);
				// Sized to the view's measured size, which is only known once the posted runnable
				// runs.
				final PopupWindow window = new PopupWindow(guide, view.getWidth(), view.getHeight());
				guide.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						window.dismiss();
					}
				});
				int[] location = new int[2];
				view.getLocationInWindow(location);
				// Window coordinates place the guide exactly over the view.
				window.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1]);
			}
		});
	}

	protected boolean isServiceBind() {
		return mService != null;
	}

	/**
	 * Asks the service to sync this screen's data, unless that sync is already running.
	 */
	protected void onDataOutOfSync() {
		// Does nothing while unbound, and skips the request while a sync of the same id is
		// RUNNING, so repeated triggers do not start parallel syncs.
		if (mService != null && mService.getSyncTaskStatus(getCloudSyncId()) != AsyncTask.Status.RUNNING) {
			mService.startCloudSync(getCloudSyncId());
		}
	}

	/**
	 * Subclasses override this with their kind's id; the default targets no kind.
	 */
	protected int getCloudSyncId() {
		return BackGroundService.CLOUD_SYNC_ID_NONE;
	}

	/**
	 * The default of false means a screen that does not override this never starts a sync on
	 * connect.
	 */
	protected boolean isLocalDataLaterThanCloud() {
		return false;
	}

	protected void onCloudSyncFinished(int cloudSyncId) {
	}
}
