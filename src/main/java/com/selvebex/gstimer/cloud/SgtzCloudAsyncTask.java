/*
 * Binds CloudAsyncTask to the Sgtz table. CLOUD_SYNC_ID_SGTZ tags its broadcasts, the table name
 * is the server path, and the SGTZ modify and sync times decide whether to upload.
 */
package com.selvebex.gstimer.cloud;

import android.content.Context;

import com.selvebex.gstimer.provider.Provider.SgtzColumns;
import com.selvebex.gstimer.provider.Provider.UserColumns;
import com.selvebex.gstimer.service.BackGroundService;

/**
 * 身高体重云同步
 */
public class SgtzCloudAsyncTask extends CloudAsyncTask {

	public SgtzCloudAsyncTask(Context context) {
		super(context, BackGroundService.CLOUD_SYNC_ID_SGTZ, SgtzColumns.TABLE_NAME, SgtzColumns.CONTENT_URI,
				UserColumns.MODIFY_TIME_SGTZ, UserColumns.SYNC_TIME_SGTZ);
	}
}
