/*
 * Binds CloudAsyncTask to the Gs table. CLOUD_SYNC_ID_GS tags its broadcasts, the table name is
 * the server path, and the GS modify and sync times decide whether to upload.
 */
package com.selvebex.gstimer.cloud;

import android.content.Context;

import com.selvebex.gstimer.provider.Provider.GsColumns;
import com.selvebex.gstimer.provider.Provider.UserColumns;
import com.selvebex.gstimer.service.BackGroundService;

/**
 * 血糖云同步
 */
public class GsCloudAsyncTask extends CloudAsyncTask {

	public GsCloudAsyncTask(Context context) {
		super(context, BackGroundService.CLOUD_SYNC_ID_GS, GsColumns.TABLE_NAME, GsColumns.CONTENT_URI,
				UserColumns.MODIFY_TIME_GS, UserColumns.SYNC_TIME_GS);
	}
}
