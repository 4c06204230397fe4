/*
 * Binds CloudAsyncTask to the Bbmz table. CLOUD_SYNC_ID_BBMZ tags its broadcasts, the table name
 * is the server path, and the BBMZ modify and sync times decide whether to upload.
 */
package com.selvebex.gstimer.cloud;

import android.content.Context;

import com.selvebex.gstimer.provider.Provider.BbmzColumns;
import com.selvebex.gstimer.provider.Provider.UserColumns;
import com.selvebex.gstimer.service.BackGroundService;

/**
 * 宝宝名字云同步
 */
public class BbmzCloudAsyncTask extends CloudAsyncTask {

	public BbmzCloudAsyncTask(Context context) {
		super(context, BackGroundService.CLOUD_SYNC_ID_BBMZ, BbmzColumns.TABLE_NAME, BbmzColumns.CONTENT_URI,
				UserColumns.MODIFY_TIME_BBMZ, UserColumns.SYNC_TIME_BBMZ);
	}
}
