/*
 * Binds CloudAsyncTask to the Bbym table. CLOUD_SYNC_ID_BBYM tags its broadcasts, the table name
 * is the server path, and the BBYM modify and sync times decide whether to upload.
 */
package com.selvebex.gstimer.cloud;

import android.content.Context;

import com.selvebex.gstimer.provider.Provider.BbymColumns;
import com.selvebex.gstimer.provider.Provider.UserColumns;
import com.selvebex.gstimer.service.BackGroundService;

/**
 * 宝宝运盟云同步
 */
public class BbymCloudAsyncTask extends CloudAsyncTask {

	public BbymCloudAsyncTask(Context context) {
		super(context, BackGroundService.CLOUD_SYNC_ID_BBYM, BbymColumns.TABLE_NAME, BbymColumns.CONTENT_URI,
				UserColumns.MODIFY_TIME_BBYM, UserColumns.SYNC_TIME_BBYM);
	}
}
