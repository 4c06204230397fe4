/*
 * Binds CloudAsyncTask to the Ymrj table. CLOUD_SYNC_ID_YMRJ tags its broadcasts, the table name
 * is the server path, and the YMRJ modify and sync times decide whether to upload.
 */
package com.selvebex.gstimer.cloud;

import android.content.Context;

import com.selvebex.gstimer.provider.Provider.YmrjColumns;
import com.selvebex.gstimer.provider.Provider.UserColumns;
import com.selvebex.gstimer.service.BackGroundService;

/**
 * 孕妈日记云同步
 */
public class YmrjCloudAsyncTask extends CloudAsyncTask {

	public YmrjCloudAsyncTask(Context context) {
		super(context, BackGroundService.CLOUD_SYNC_ID_YMRJ, YmrjColumns.TABLE_NAME, YmrjColumns.CONTENT_URI,
				UserColumns.MODIFY_TIME_YMRJ, UserColumns.SYNC_TIME_YMRJ);
	}
}
