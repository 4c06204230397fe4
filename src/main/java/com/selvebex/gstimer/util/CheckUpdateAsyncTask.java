package com.selvebex.gstimer.util;

import android.content.Context;
import android.os.AsyncTask;

import com.selvebex.gstimer.settings.UiConfig;

import org.json.JSONObject;

/**
 * Asks the server for the latest version and compares it with the app's versionName.
 */
public abstract class CheckUpdateAsyncTask extends AsyncTask<Void, Void, Boolean> {
	protected final Context mContext;
	/** true when the app checks by itself, false when the user asked */
	protected final boolean mIsAuto;
	protected String mVersion;
	protected String mDownloadUrl;

	public CheckUpdateAsyncTask(Context context, boolean isAuto) {
		mContext = context;
		mIsAuto = isAuto;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			JSONObject json = new JSONObject(MyHTTPHelper.request(UiConfig.getServerUrl() + "/update", null));
			String version = json.getString("version");
			String current = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
			if (compareVersion(version, current) > 0) {
				mVersion = version;
				mDownloadUrl = json.getString("url");
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	protected void onPostExecute(Boolean found) {
		if (found) {
			onNewVersionDetected();
		} else {
			onNoNewVersionDetected();
		}
	}

	/** Compares dotted versions part by part as numbers: 1.10 is later than 1.9. */
	static int compareVersion(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			int na = i < pa.length ? Integer.parseInt(pa[i]) : 0;
			int nb = i < pb.length ? Integer.parseInt(pb[i]) : 0;
			if (na != nb) {
				return na < nb ? -1 : 1;
			}
		}
		return 0;
	}

	protected abstract void onNewVersionDetected();

	protected abstract void onNoNewVersionDetected();
}
