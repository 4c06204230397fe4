/*
 * Syncs ten profile fields of the user row. With a null uri, CloudAsyncTask sends them as one JSON
 * object and copies back the fields present in the server's first row. The user table's name is
 * the server path.
 */
package com.selvebex.gstimer.cloud;

import android.content.Context;

import com.selvebex.gstimer.provider.Provider.UserColumns;
import com.selvebex.gstimer.service.BackGroundService;

/**
 * 用户信息云同步：用户行的资料字段
 */
public class UserCloudAsyncTask extends CloudAsyncTask {

	public UserCloudAsyncTask(Context context) {
		super(context, BackGroundService.CLOUD_SYNC_ID_USER, UserColumns.TABLE_NAME, null,
				UserColumns.MODIFY_TIME_USER, UserColumns.SYNC_TIME_USER, UserColumns.MODE,
				UserColumns.DUEDATE, UserColumns.BIRTHDAY_BABY, UserColumns.GENDER_BABY,
				UserColumns.BIRTHDAY_MAMA, UserColumns.LOCATION, UserColumns.NICK_NAME,
				UserColumns.AVATAR_URL, UserColumns.HEIGHT, UserColumns.WEIGHT);
	}
}
