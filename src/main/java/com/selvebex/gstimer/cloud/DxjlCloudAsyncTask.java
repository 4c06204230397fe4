/*
 * Binds CloudAsyncTask to the Dxjl table. CLOUD_SYNC_ID_DXJL tags its broadcasts, the table name
 * is the server path, and the DXJL modify and sync times decide whether to upload.
 */
package com.selvebex.gstimer.cloud;

import android.content.Context;

import com.selvebex.gstimer.provider.Provider.DxjlColumns;
import com.selvebex.gstimer.provider.Provider.UserColumns;
import com.selvebex.gstimer.service.BackGroundService;

/**
 * 胎教云同步
 */
public class DxjlCloudAsyncTask extends CloudAsyncTask {

	public DxjlCloudAsyncTask(Context context) {
		super(context, BackGroundService.CLOUD_SYNC_ID_DXJL, DxjlColumns.TABLE_NAME, DxjlColumns.CONTENT_URI,
				UserColumns.MODIFY_TIME_DXJL, UserColumns.SYNC_TIME_DXJL);
	}
}
