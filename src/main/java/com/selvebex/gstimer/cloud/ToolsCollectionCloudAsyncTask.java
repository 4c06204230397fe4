/*
 * Syncs the user row's tools collection field. With a null uri, CloudAsyncTask sends and restores
 * that single field, and the field's column name also serves as the server path.
 */
package com.selvebex.gstimer.cloud;

import android.content.Context;

import com.selvebex.gstimer.provider.Provider.UserColumns;
import com.selvebex.gstimer.service.BackGroundService;

/**
 * 工具集云同步：用户行的工具集字段
 */
public class ToolsCollectionCloudAsyncTask extends CloudAsyncTask {

	public ToolsCollectionCloudAsyncTask(Context context) {
		super(context, BackGroundService.CLOUD_SYNC_ID_TOOLS_COLLECTION, UserColumns.TOOLS_COLLECTION, null,
				UserColumns.MODIFY_TIME_TOOLS_COLLECTION, UserColumns.SYNC_TIME_TOOLS_COLLECTION,
				UserColumns.TOOLS_COLLECTION);
	}
}
