/*
 * Binds CloudAsyncTask to the Cjrl table. CLOUD_SYNC_ID_CJRL tags its broadcasts, the table name
 * is the server path, and the CJRL modify and sync times decide whether to upload.
 */
package com.selvebex.gstimer.cloud;

import android.content.Context;

import com.selvebex.gstimer.provider.Provider.CjrlColumns;
import com.selvebex.gstimer.provider.Provider.UserColumns;
import com.selvebex.gstimer.service.BackGroundService;

/**
 * 产检日历云同步
 */
public class CjrlCloudAsyncTask extends CloudAsyncTask {

	public CjrlCloudAsyncTask(Context context) {
		super(context, BackGroundService.CLOUD_SYNC_ID_CJRL, CjrlColumns.TABLE_NAME, CjrlColumns.CONTENT_URI,
				UserColumns.MODIFY_TIME_CJRL, UserColumns.SYNC_TIME_CJRL);
	}
}
