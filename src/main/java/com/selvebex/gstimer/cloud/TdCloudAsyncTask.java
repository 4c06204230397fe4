/*
 * Binds CloudAsyncTask to the Td table. CLOUD_SYNC_ID_TD tags its broadcasts, the table name is
 * the server path, and the TD modify and sync times decide whether to upload.
 */
package com.selvebex.gstimer.cloud;

import android.content.Context;

import com.selvebex.gstimer.provider.Provider.TdColumns;
import com.selvebex.gstimer.provider.Provider.UserColumns;
import com.selvebex.gstimer.service.BackGroundService;

/**
 * 胎动云同步
 */
public class TdCloudAsyncTask extends CloudAsyncTask {

	public TdCloudAsyncTask(Context context) {
		super(context, BackGroundService.CLOUD_SYNC_ID_TD, TdColumns.TABLE_NAME, TdColumns.CONTENT_URI,
				UserColumns.MODIFY_TIME_TD, UserColumns.SYNC_TIME_TD);
	}
}
