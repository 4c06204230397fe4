/*
 * Runs three periodic jobs for the app: an update check, a channel-list fetch and an automatic
 * cloud sync of per-feature user data. onCreate runs the update check and the sync once if the
 * network is up, then seeds a Handler whose messages each re-post themselves after their period.
 * Each job also compares the current time with a last-run time kept in UiConfig, so a recreated
 * service does not repeat work inside a period. Bound clients reach this instance through
 * CloudBinder to start or poll one feature's sync by its CLOUD_SYNC_ID_* value.
 */
package com.selvebex.gstimer.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.selvebex.gstimer.cloud.BbmzCloudAsyncTask;
import com.selvebex.gstimer.cloud.BbymCloudAsyncTask;
import com.selvebex.gstimer.cloud.CjdaCloudAsyncTask;
import com.selvebex.gstimer.cloud.CjrlCloudAsyncTask;
import com.selvebex.gstimer.cloud.DcbCloudAsyncTask;
import com.selvebex.gstimer.cloud.DxjlCloudAsyncTask;
import com.selvebex.gstimer.cloud.GsCloudAsyncTask;
import com.selvebex.gstimer.cloud.SgtzCloudAsyncTask;
import com.selvebex.gstimer.cloud.TdCloudAsyncTask;
import com.selvebex.gstimer.cloud.ToolsCollectionCloudAsyncTask;
import com.selvebex.gstimer.cloud.UserCloudAsyncTask;
import com.selvebex.gstimer.cloud.YmrjCloudAsyncTask;
import com.selvebex.gstimer.settings.UiConfig;
import com.selvebex.gstimer.settings.UserConfig;
import com.selvebex.gstimer.util.CheckUpdateAsyncTask;
import com.selvebex.gstimer.util.CommonUtil;
import com.selvebex.gstimer.util.NetWorkHelper;
import com.selvebex.gstimer.ymkk.GetYmkkChannelListAsyncTask;

/**
 * 后台服务
 *
 */
public class BackGroundService extends Service {
	private static final String TAG = "BackGroundService";

	/**
	 * The three periods in ms: check update 2*60*60*1000 = 7,200,000 (2 h), get channel 3,600,000
	 * (1 h), cloud sync 1,800,000 (30 min). Each is both the handler repeat delay and the minimum
	 * gap checked against the stored last-run time.
	 */
	// 更新检查周期
	private static final long CHECK_UPDATE_PERIOD = 2 * 60 * 60 * 1000L;
	/** 获取频道周期 */
	private static final long GET_CHANNEL_PERIOD = 60 * 60 * 1000L;
	// 自动同步云端数据周期
	private static final long CLOUD_SYNC_PERIOD = 30 * 60 * 1000L;

	// 消息：检查更新
	private static final int MSG_ID_CHECK_UPDATE = 1;
	// 消息：云同步数据
	private static final int MSG_ID_CLOUD_SYNC = 2;
	// 消息：获取频道数据
	private static final int MSG_ID_GET_CHANNEL = 3;

	// 云同步数据ID：无
	public static final int CLOUD_SYNC_ID_NONE = 10000;
	// 云同步数据ID：用户信息
	public static final int CLOUD_SYNC_ID_USER = 10001;
	// 云同步数据ID：产检档案
	public static final int CLOUD_SYNC_ID_CJDA = 10002;
	// 云同步数据ID：产检日历
	public static final int CLOUD_SYNC_ID_CJRL = 10003;
	// 云同步数据ID：胎动
	public static final int CLOUD_SYNC_ID_TD = 10004;
	// 云同步数据ID：血糖
	public static final int CLOUD_SYNC_ID_GS = 10005;
	// 云同步数据ID：孕妈日记
	public static final int CLOUD_SYNC_ID_YMRJ = 10006;
	// 云同步数据ID：工具集
	public static final int CLOUD_SYNC_ID_TOOLS_COLLECTION = 10007;
	// 云同步数据ID：胎教
	public static final int CLOUD_SYNC_ID_DXJL = 10008;
	// 云同步数据ID：待产包
	public static final int CLOUD_SYNC_ID_DCB = 10009;
	// 云同步数据ID：身高体重
	public static final int CLOUD_SYNC_ID_SGTZ = 10010;
	// 云同步数据ID：宝宝运盟
	public static final int CLOUD_SYNC_ID_BBYM = 10011;
	// 云同步数据ID：宝宝名字
	public static final int CLOUD_SYNC_ID_BBMZ = 10012;

	public static final String EXTRA_CLOUD_SYNC_ID = "cloud_sync_id";

	/** 发现新版本广播 */
	public static final String ACTION_NEW_VERSION_FOUND = "com.selvebex.pregnantassistent.ACTION_NEW_VERSION_DETECTED";
	/** 云同步开始广播 */
	public static final String ACTION_CLOUD_SYNC_STARTED = "com.selvebex.pregnantassistent.ACTION_CLOUD_SYNC_STARTED";
	/** 云同步完成广播 */
	public static final String ACTION_CLOUD_SYNC_FINISHED = "com.selvebex.pregnantassistent.ACTION_CLOUD_SYNC_FINISHED";
	/** 云同步失败广播 */
	public static final String ACTION_CLOUD_SYNC_FAILED = "com.selvebex.pregnantassistent.ACTION_CLOUD_SYNC_FAILED";
	/**
	 * Extra keys on the ACTION_NEW_VERSION_FOUND broadcast, filled from the check task's mVersion
	 * and mDownloadUrl when it reports a newer version.
	 */
	public static final String EXTRA_VERSION = "version";
	public static final String EXTRA_DOWNLOAD_URL = "download_url";

	/** 广播：渠道列表变更 */
	public static final String ACTION_BROADCAST_CHANNELCHANGED = "com.selvebex.gstimer.mainmenu.ACTION_BROADCAST_CHANNELCHANGED";
	/** 传递新渠道名的key */
	public static final String EXTRA_CHANNEL_STRING = "channel_string";

	/**
	 * 用户云同步任务
	 */
	private UserCloudAsyncTask mUserCloudAsyncTask = null;
	/**
	 * 产检档案参数任务
	 */
	private CjdaCloudAsyncTask mCjdaCloudAsyncTask = null;
	/**
	 * 产检日历云同步任务
	 */
	private CjrlCloudAsyncTask mCjrlCloudAsyncTask = null;
	/**
	 * 胎动云同步任务
	 */
	private TdCloudAsyncTask mTdCloudAsyncTask = null;
	/**
	 * 血糖云同步任务
	 */
	private GsCloudAsyncTask mGsCloudAsyncTask = null;
	/**
	 * 孕妈日记云同步任务
	 */
	private YmrjCloudAsyncTask mYmrjCloudAsyncTask = null;
	/**
	 * 工具集云同步任务
	 */
	private ToolsCollectionCloudAsyncTask mToolsCollectionCloudAsyncTask = null;
	/**
	 * 胎教云同步任务
	 */
	private DxjlCloudAsyncTask mDxjlCloudAsyncTask = null;
	/**
	 * 待产包云同步任务
	 */
	private DcbCloudAsyncTask mDcbCloudAsyncTask = null;
	/**
	 * 身高体重云同步任务
	 */
	private SgtzCloudAsyncTask mSgtzCloudAsyncTask = null;
	/**
	 * 宝宝运盟云同步任务
	 */
	private BbymCloudAsyncTask mBbymCloudAsyncTask = null;
	/**
	 * 宝宝名字云同步任务
	 */
	private BbmzCloudAsyncTask mBbmzCloudAsyncTask = null;

	/**
	 * One binder instance serves every client, and getService returns this object itself, so
	 * clients call startCloudSync and getSyncTaskStatus on the same instance whose task fields
	 * they poll.
	 */
	private final IBinder mBinder = new CloudBinder();

	public class CloudBinder extends Binder {
		public BackGroundService getService() {
			return BackGroundService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	// 消息获取器
	private Handler mHandler = new Handler() {
		// The no-argument Handler binds to the looper of the thread that creates the service, so
		// the periodic jobs and the cloudSync* calls they make run on that thread.
		@Override
		public void handleMessage(Message msg) {
			// Each branch runs its job only when the network is up but always re-posts its own
			// message, so the chain keeps its period through offline stretches and ends only when
			// onDestroy clears the queue; the job re-checks its stored last-run time, so a tick
			// may do nothing.
			if (msg.what == MSG_ID_CHECK_UPDATE) {
				// 检查更新
				if (CommonUtil.isNetworkAvailable(getApplicationContext())) {
					// 判断当前网络是否可用，如果可用则进行检查更新
					checkUpdate();
				}
				// 周期执行
				mHandler.sendEmptyMessageDelayed(MSG_ID_CHECK_UPDATE, CHECK_UPDATE_PERIOD);
			} else if (msg.what == MSG_ID_CLOUD_SYNC) {
				// 自动云数据同步
				if (CommonUtil.isNetworkAvailable(getApplicationContext())) {
					// 判断当前网络是否可用，如果可用则进行数据同步
					cloudSyncAll();
				}
				// 周期执行
				mHandler.sendEmptyMessageDelayed(MSG_ID_CLOUD_SYNC, CLOUD_SYNC_PERIOD);
			} else if (msg.what == MSG_ID_GET_CHANNEL) {
				// 获取频道数据
				if (CommonUtil.isNetworkAvailable(getApplicationContext())) {
					// 判断当前网络是否可用，如果可用则获取频道数据
					getChannel();
				}
				// 周期执行
				mHandler.sendEmptyMessageDelayed(MSG_ID_GET_CHANNEL, GET_CHANNEL_PERIOD);
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();

		// 应用启动时进行一次检查升级
		if (CommonUtil.isNetworkAvailable(getApplicationContext())) {
			// 判断当前网络是否可用，如果可用则进行检查更新
			checkUpdate();

			// 应用启动时进行一次自动同步数据
			boolean isSync = cloudSyncAll();
			// cloudSyncAll returns false when it was not on Wi-Fi, was still inside its 30-minute
			// window, or stopped at the user-data check; in those cases the user info and tools
			// collection are still synced if they have unsynced local changes.
			if (!isSync) {
				cloudSyncUserInfoWhenAppLuanch();
			}
		}

		// The first scheduled update check and sync come one full period after creation because
		// both just ran above; the channel fetch has no startup call, so its first message is sent
		// at once.
		mHandler.sendEmptyMessageDelayed(MSG_ID_CHECK_UPDATE, CHECK_UPDATE_PERIOD);
		mHandler.sendEmptyMessageDelayed(MSG_ID_CLOUD_SYNC, CLOUD_SYNC_PERIOD);
		mHandler.sendEmptyMessage(MSG_ID_GET_CHANNEL);
	}

	@Override
	public void onDestroy() {
		// Drops every pending message so the three self-re-posting chains end with the service;
		// AsyncTasks already running are not cancelled here.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * 检查升级
	 */
	private void checkUpdate() {
		// Example: last check stored at 08:00 and now 09:30 gives 90 min, below 120 min, so
		// nothing runs; at 10:00 the gap is exactly 2 h and the check starts.
		long lastCheckUpdateMillis = UiConfig.getLastCheckUpdateTime();
		long now = System.currentTimeMillis();

		// 进行检查升级
		if (now - lastCheckUpdateMillis >= CHECK_UPDATE_PERIOD) {
			// The time is stored before the task starts, so a check that later fails still holds
			// off the next one for a full period.
			UiConfig.setLastCheckUpdateTime(now);
			CheckUpdateAsyncTask checkUpdateAsyncTask = new CheckUpdateAsyncTask(getApplicationContext(), true) {
				@Override
				protected void onNoNewVersionDetected() {
				}

				@Override
				protected void onNewVersionDetected() {
					Intent i = new Intent(ACTION_NEW_VERSION_FOUND);
					i.putExtra(EXTRA_VERSION, mVersion);
					i.putExtra(EXTRA_DOWNLOAD_URL, mDownloadUrl);
					// Sent from the task's callback, so the broadcast carries the version and
					// download URL that the task found.
					BackGroundService.this.sendBroadcast(i);
				}
			};
			checkUpdateAsyncTask.execute();
		}
	}

	/**
	 * 云数据同步
	 *
	 * @return 是否进行了自动同步
	 */
	private boolean cloudSyncAll() {
		// 判断是否需要进行同步
		long lastCloudSyncTime = UiConfig.getLastAutoCloudSyncTime();
		long now = System.currentTimeMillis();
		boolean result = false;

		// wifi环境，并且超过同步周期
		if ((NetWorkHelper.getNetworkType(getApplicationContext()) == NetWorkHelper.NETWORK_WIFI) && (now - lastCloudSyncTime >= CLOUD_SYNC_PERIOD)) {
			// Both conditions must hold: any network type other than Wi-Fi skips the whole run
			// without touching the stored sync time.
			Log.d(TAG, "Automatically cloud sync in wifi");

			// Stamped before the user-data check, so when there is no eligible user the method
			// still returns false and the next automatic attempt waits another 30 minutes.
			UiConfig.setLastAutoCloudSyncTime(now);

			// 当前用户为游客时直接返回
			if (UserConfig.getUserData() == null || UserConfig.getUserData().getAddingId() == 0 || UserConfig.getUserData().getAddingId() == 1) {
				// Returning false here makes onCreate call cloudSyncUserInfoWhenAppLuanch, which
				// applies the same user-data check and returns as well.
				return result;
			}

			// 工具集云同步：上次数据同步时间为0或者有本地数据修改
			if (UserConfig.getUserData().getLastCloudSyncTimeToolsCollection() == 0 || UserConfig.getUserData().getLastLocalModifyTimeToolsCollection() > UserConfig.getUserData().getLastCloudSyncTimeToolsCollection()) {
				// 需要进行云同步
				cloudSyncToolsCollection();
			}

			// 用户信息云同步：上次数据同步时间为0或者有本地数据修改
			if (UserConfig.getUserData().getLastCloudSyncTimeUser() == 0 || UserConfig.getUserData().getLastLocalModifyTimeUser() > UserConfig.getUserData().getLastCloudSyncTimeUser()) {
				// 需要进行云同步
				cloudSyncUser();
			}

			// 产检档案云同步：上次数据同步时间为0或者有本地数据修改
			if (UserConfig.getUserData().getLastCloudSyncTimeCjda() == 0 || UserConfig.getUserData().getLastLocalModifyTimeCjda() > UserConfig.getUserData().getLastCloudSyncTimeCjda()) {
				// 需要进行云同步
				cloudSyncCjda();
			}

			// 产检日历云同步：上次数据同步时间为0或者有本地数据修改
			if (UserConfig.getUserData().getLastCloudSyncTimeCjrl() == 0 || UserConfig.getUserData().getLastLocalModifyTimeCjrl() > UserConfig.getUserData().getLastCloudSyncTimeCjrl()) {
				// 需要进行云同步
				cloudSyncCjrl();
			}

			// 胎动云同步：上次数据同步时间为0或者有本地数据修改
			if (UserConfig.getUserData().getLastCloudSyncTimeTd() == 0 || UserConfig.getUserData().getLastLocalModifyTimeTd() > UserConfig.getUserData().getLastCloudSyncTimeTd()) {
				// 需要进行云同步
				cloudSyncTd();
			}

			// 血糖云同步：上次数据同步时间为0或者有本地数据修改
			if (UserConfig.getUserData().getLastCloudSyncTimeGs() == 0 || UserConfig.getUserData().getLastLocalModifyTimeGs() > UserConfig.getUserData().getLastCloudSyncTimeGs()) {
				// 需要进行云同步
				cloudSyncGs();
			}

			// 孕妈日记云同步：上次数据同步时间为0或者有本地数据修改
			if (UserConfig.getUserData().getLastCloudSyncTimeYmrj() == 0 || UserConfig.getUserData().getLastLocalModifyTimeYmrj() > UserConfig.getUserData().getLastCloudSyncTimeYmrj()) {
				// 需要进行云同步
				cloudSyncYmrj();
			}

			// 胎教云同步：上次数据同步时间为0或者有本地数据修改
			if (UserConfig.getUserData().getLastCloudSyncTimeDxjl() == 0 || UserConfig.getUserData().getLastLocalModifyTimeDxjl() > UserConfig.getUserData().getLastCloudSyncTimeDxjl()) {
				// 需要进行云同步
				cloudSyncDxjl();
			}

			// 待产包云同步：上次数据同步时间为0或者有本地数据修改
			if (UserConfig.getUserData().getLastCloudSyncTimeDcb() == 0 || UserConfig.getUserData().getLastLocalModifyTimeDcb() > UserConfig.getUserData().getLastCloudSyncTimeDcb()) {
				// 需要进行云同步
				cloudSyncDcb();
			}

			// 宝宝运盟备选名字云同步：上次数据同步时间为0或者有本地数据修改
			if (UserConfig.getUserData().getLastCloudSyncTimeBbym() == 0 || UserConfig.getUserData().getLastLocalModifyTimeBbym() > UserConfig.getUserData().getLastCloudSyncTimeBbym()) {
				// 需要进行云同步
				cloudSyncBbym();
			}

			// Each feature above syncs when it was never synced (time 0) or its last local change
			// is newer, e.g. modified at 1000 and synced at 900 starts a sync; SGTZ and BBMZ are
			// not among them and sync only through startCloudSync. true means the checks ran, even
			// if no task was started.
			result = true;
		}

		return result;
	}

	private void getChannel() {
		long lastGetChannelTime = UiConfig.getLastGetChannelTime();
		long now = System.currentTimeMillis();

		// Same gating as checkUpdate with a one-hour window; since onCreate posts
		// MSG_ID_GET_CHANNEL at once, a service recreated within an hour of the last fetch waits
		// for the next tick.
		if (now - lastGetChannelTime >= GET_CHANNEL_PERIOD) {
			UiConfig.setLastGetChannelTime(now);
			GetYmkkChannelListAsyncTask getYmkkChannelListAsyncTask = new GetYmkkChannelListAsyncTask(getApplicationContext()) {
				@Override
				protected void onChannelChanged() {
					// 频道变更通知
					Intent i = new Intent(ACTION_BROADCAST_CHANNELCHANGED);
					// No EXTRA_CHANNEL_STRING is attached here; the intent only signals that the
					// list changed.
					BackGroundService.this.sendBroadcast(i);
				}
			};
			getYmkkChannelListAsyncTask.execute();
		}
	}

	/**
	 * 应用启动时用户信息、工具集云数据同步
	 */
	private void cloudSyncUserInfoWhenAppLuanch() {
		// Checks only the tools collection and user info, with the same never-synced or
		// locally-modified rule as cloudSyncAll, and leaves the stored auto-sync time unchanged.
		Log.d(TAG, "Automatically cloud sync tools collection and userinfo when app luanch");
		// 当前用户为游客时直接返回
		if (UserConfig.getUserData() == null || UserConfig.getUserData().getAddingId() == 0 || UserConfig.getUserData().getAddingId() == 1) {
			return;
		}

		// 工具集云同步
		if (UserConfig.getUserData().getLastCloudSyncTimeToolsCollection() == 0 || UserConfig.getUserData().getLastLocalModifyTimeToolsCollection() > UserConfig.getUserData().getLastCloudSyncTimeToolsCollection()) {
			// 需要进行云同步
			Log.d(TAG, "Automatically cloud sync tools collection when app luanch");
			cloudSyncToolsCollection();
		}

		// 用户信息云同步：上次数据同步时间为0或者有本地数据修改
		if (UserConfig.getUserData().getLastCloudSyncTimeUser() == 0 || UserConfig.getUserData().getLastLocalModifyTimeUser() > UserConfig.getUserData().getLastCloudSyncTimeUser()) {
			// 需要进行云同步
			Log.d(TAG, "Automatically cloud sync userinfo when app luanch");
			cloudSyncUser();
		}
	}

	/**
	 * 根据数据ID获取对应的同步任务当前状态
	 *
	 * @param id 云同步数据ID
	 * @return 任务状态，没有任务时为FINISHED
	 */
	public AsyncTask.Status getSyncTaskStatus(int id) {
		// FINISHED is kept for CLOUD_SYNC_ID_NONE, ids without a case and features whose task was
		// never created, so callers read it as no sync running.
		AsyncTask.Status status = AsyncTask.Status.FINISHED;

		switch (id) {
		case CLOUD_SYNC_ID_CJDA:
			status = mCjdaCloudAsyncTask == null ? AsyncTask.Status.FINISHED : mCjdaCloudAsyncTask.getStatus();
			break;
		case CLOUD_SYNC_ID_CJRL:
			status = mCjrlCloudAsyncTask == null ? AsyncTask.Status.FINISHED : mCjrlCloudAsyncTask.getStatus();
			break;
		case CLOUD_SYNC_ID_GS:
			status = mGsCloudAsyncTask == null ? AsyncTask.Status.FINISHED : mGsCloudAsyncTask.getStatus();
			break;
		case CLOUD_SYNC_ID_TD:
			status = mTdCloudAsyncTask == null ? AsyncTask.Status.FINISHED : mTdCloudAsyncTask.getStatus();
			break;
		case CLOUD_SYNC_ID_USER:
			status = mUserCloudAsyncTask == null ? AsyncTask.Status.FINISHED : mUserCloudAsyncTask.getStatus();
			break;
		case CLOUD_SYNC_ID_YMRJ:
			status = mYmrjCloudAsyncTask == null ? AsyncTask.Status.FINISHED : mYmrjCloudAsyncTask.getStatus();
			break;
		case CLOUD_SYNC_ID_TOOLS_COLLECTION:
			status = mToolsCollectionCloudAsyncTask == null ? AsyncTask.Status.FINISHED : mToolsCollectionCloudAsyncTask.getStatus();
			break;
		case CLOUD_SYNC_ID_DXJL:
			status = mDxjlCloudAsyncTask == null ? AsyncTask.Status.FINISHED : mDxjlCloudAsyncTask.getStatus();
			break;
		case CLOUD_SYNC_ID_DCB:
			status = mDcbCloudAsyncTask == null ? AsyncTask.Status.FINISHED : mDcbCloudAsyncTask.getStatus();
			break;
		case CLOUD_SYNC_ID_BBYM:
			status = mBbymCloudAsyncTask == null ? AsyncTask.Status.FINISHED : mBbymCloudAsyncTask.getStatus();
			break;
		case CLOUD_SYNC_ID_SGTZ:
			status = mSgtzCloudAsyncTask == null ? AsyncTask.Status.FINISHED : mSgtzCloudAsyncTask.getStatus();
			break;
		case CLOUD_SYNC_ID_BBMZ:
			status = mBbmzCloudAsyncTask == null ? AsyncTask.Status.FINISHED : mBbmzCloudAsyncTask.getStatus();
			break;
		}

		return status;
	}

	/**
	 * 根据数据ID进行云数据同步
	 *
	 * @param id 云同步数据ID
	 */
	public void startCloudSync(int id) {
		// Unlike cloudSyncAll, this starts the task without any network, Wi-Fi, user-data or
		// change-time check; ids without a case, including CLOUD_SYNC_ID_NONE, do nothing.
		switch (id) {
		case CLOUD_SYNC_ID_CJDA:
			cloudSyncCjda();
			break;
		case CLOUD_SYNC_ID_CJRL:
			cloudSyncCjrl();
			break;
		case CLOUD_SYNC_ID_GS:
			cloudSyncGs();
			break;
		case CLOUD_SYNC_ID_TD:
			cloudSyncTd();
			break;
		case CLOUD_SYNC_ID_USER:
			cloudSyncUser();
			break;
		case CLOUD_SYNC_ID_YMRJ:
			cloudSyncYmrj();
			break;
		case CLOUD_SYNC_ID_TOOLS_COLLECTION:
			cloudSyncToolsCollection();
			break;
		case CLOUD_SYNC_ID_DXJL:
			cloudSyncDxjl();
			break;
		case CLOUD_SYNC_ID_DCB:
			cloudSyncDcb();
			break;
		case CLOUD_SYNC_ID_BBYM:
			cloudSyncBbym();
			break;
		case CLOUD_SYNC_ID_SGTZ:
			cloudSyncSgtz();
			break;
		case CLOUD_SYNC_ID_BBMZ:
			cloudSyncBbmz();
			break;
		}
	}

	/**
	 * Every cloudSync* method follows this pattern: an AsyncTask instance can execute only once,
	 * so a fresh task is built each time after an unfinished previous one is cancelled.
	 */
	private void cloudSyncCjda() {
		if (mCjdaCloudAsyncTask != null) {
			if (mCjdaCloudAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
				// cancel(false) does not interrupt a running doInBackground, so the old task may
				// keep working alongside the new one, but it ends in onCancelled rather than
				// onPostExecute.
				mCjdaCloudAsyncTask.cancel(false);
			}
		}
		// From here on getSyncTaskStatus reports this new task, not the cancelled one.
		mCjdaCloudAsyncTask = new CjdaCloudAsyncTask(getApplicationContext());
		mCjdaCloudAsyncTask.execute();
	}

	/**
	 * Same replace-and-restart pattern for the user-info task, reached from both automatic paths
	 * and from startCloudSync.
	 */
	private void cloudSyncUser() {
		if (mUserCloudAsyncTask != null) {
			if (mUserCloudAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
				mUserCloudAsyncTask.cancel(false);
			}
		}
		mUserCloudAsyncTask = new UserCloudAsyncTask(getApplicationContext());
		mUserCloudAsyncTask.execute();
	}

	private void cloudSyncCjrl() {
		if (mCjrlCloudAsyncTask != null) {
			if (mCjrlCloudAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
				mCjrlCloudAsyncTask.cancel(false);
			}
		}
		mCjrlCloudAsyncTask = new CjrlCloudAsyncTask(getApplicationContext());
		mCjrlCloudAsyncTask.execute();
	}

	private void cloudSyncTd() {
		if (mTdCloudAsyncTask != null) {
			if (mTdCloudAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
				mTdCloudAsyncTask.cancel(false);
			}
		}
		mTdCloudAsyncTask = new TdCloudAsyncTask(getApplicationContext());
		mTdCloudAsyncTask.execute();
	}

	private void cloudSyncGs() {
		if (mGsCloudAsyncTask != null) {
			if (mGsCloudAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
				mGsCloudAsyncTask.cancel(false);
			}
		}
		mGsCloudAsyncTask = new GsCloudAsyncTask(getApplicationContext());
		mGsCloudAsyncTask.execute();
	}

	private void cloudSyncYmrj() {
		if (mYmrjCloudAsyncTask != null) {
			if (mYmrjCloudAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
				mYmrjCloudAsyncTask.cancel(false);
			}
		}
		mYmrjCloudAsyncTask = new YmrjCloudAsyncTask(getApplicationContext());
		mYmrjCloudAsyncTask.execute();
	}

	/**
	 * Tools collection is the first feature checked in both automatic paths.
	 */
	private void cloudSyncToolsCollection() {
		if (mToolsCollectionCloudAsyncTask != null) {
			if (mToolsCollectionCloudAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
				mToolsCollectionCloudAsyncTask.cancel(false);
			}
		}
		mToolsCollectionCloudAsyncTask = new ToolsCollectionCloudAsyncTask(getApplicationContext());
		mToolsCollectionCloudAsyncTask.execute();
	}

	private void cloudSyncDxjl() {
		if (mDxjlCloudAsyncTask != null) {
			if (mDxjlCloudAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
				mDxjlCloudAsyncTask.cancel(false);
			}
		}
		mDxjlCloudAsyncTask = new DxjlCloudAsyncTask(getApplicationContext());
		mDxjlCloudAsyncTask.execute();
	}

	private void cloudSyncDcb() {
		if (mDcbCloudAsyncTask != null) {
			if (mDcbCloudAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
				mDcbCloudAsyncTask.cancel(false);
			}
		}
		mDcbCloudAsyncTask = new DcbCloudAsyncTask(getApplicationContext());
		mDcbCloudAsyncTask.execute();
	}

	/**
	 * Reached only through startCloudSync within this class, since neither automatic path checks
	 * SGTZ.
	 */
	private void cloudSyncSgtz() {
		if (mSgtzCloudAsyncTask != null) {
			if (mSgtzCloudAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
				mSgtzCloudAsyncTask.cancel(false);
			}
		}
		mSgtzCloudAsyncTask = new SgtzCloudAsyncTask(getApplicationContext());
		mSgtzCloudAsyncTask.execute();
	}

	private void cloudSyncBbym() {
		if (mBbymCloudAsyncTask != null) {
			if (mBbymCloudAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
				mBbymCloudAsyncTask.cancel(false);
			}
		}
		mBbymCloudAsyncTask = new BbymCloudAsyncTask(getApplicationContext());
		mBbymCloudAsyncTask.execute();
	}
	
	/**
	 * Like SGTZ, reached only through startCloudSync within this class.
	 */
	private void cloudSyncBbmz() {
		if (mBbmzCloudAsyncTask != null) {
			if (mBbmzCloudAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
				mBbmzCloudAsyncTask.cancel(false);
			}
		}
		mBbmzCloudAsyncTask = new BbmzCloudAsyncTask(getApplicationContext());
		mBbmzCloudAsyncTask.execute();
	}
}
