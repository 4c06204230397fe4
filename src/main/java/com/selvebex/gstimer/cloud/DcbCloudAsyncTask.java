/*
 * Binds CloudAsyncTask to the Dcb table. CLOUD_SYNC_ID_DCB tags its broadcasts, the table name is
 * the server path, and the DCB modify and sync times decide whether to upload.
 */
package com.selvebex.gstimer.cloud;

import android.content.Context;

import com.selvebex.gstimer.provider.Provider.DcbColumns;
import com.selvebex.gstimer.provider.Provider.UserColumns;
import com.selvebex.gstimer.service.BackGroundService;

/**
 * 待产包云同步
 */
public class DcbCloudAsyncTask extends CloudAsyncTask {

	public DcbCloudAsyncTask(Context context) {
		super(context, BackGroundService.CLOUD_SYNC_ID_DCB, DcbColumns.TABLE_NAME, DcbColumns.CONTENT_URI,
				UserColumns.MODIFY_TIME_DCB, UserColumns.SYNC_TIME_DCB);
	}
}
