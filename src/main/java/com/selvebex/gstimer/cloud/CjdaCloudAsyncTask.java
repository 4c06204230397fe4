/*
 * Binds CloudAsyncTask to the Cjda table. CLOUD_SYNC_ID_CJDA tags its broadcasts, the table name
 * is the server path, and the CJDA modify and sync times decide whether to upload.
 */
package com.selvebex.gstimer.cloud;

import android.content.Context;

import com.selvebex.gstimer.provider.Provider.CjdaColumns;
import com.selvebex.gstimer.provider.Provider.UserColumns;
import com.selvebex.gstimer.service.BackGroundService;

/**
 * 产检档案云同步
 */
public class CjdaCloudAsyncTask extends CloudAsyncTask {

	public CjdaCloudAsyncTask(Context context) {
		super(context, BackGroundService.CLOUD_SYNC_ID_CJDA, CjdaColumns.TABLE_NAME, CjdaColumns.CONTENT_URI,
				UserColumns.MODIFY_TIME_CJDA, UserColumns.SYNC_TIME_CJDA);
	}
}
