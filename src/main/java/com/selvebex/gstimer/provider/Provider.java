/*
 * Defines the contract for a content provider: one authority, two MIME types, and one nested
 * column class per table. Each nested class gives the table's content URI, table name, default
 * ORDER BY clause and column names. Changing any string here changes the URI or schema name used
 * with that table. Every nested class implements BaseColumns, so each also exposes _ID ("_id") and
 * _COUNT. The classes hold only static final values and share no mutable state, so no call order
 * matters.
 */
package com.selvebex.gstimer.provider;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

public class Provider {
	/**
	 * Every CONTENT_URI below is built on this authority, so it must equal the authority the
	 * provider is registered under in the manifest or those URIs will not resolve.
	 */
	public static final String AUTHORITY = "com.selvebex.gstimer.provider";
	/**
	 * Directory MIME type, made of CURSOR_DIR_BASE_TYPE ("vnd.android.cursor.dir"), a slash and a
	 * custom subtype. The same subtype serves every table, so only the dir/item prefix tells
	 * results apart, never the table.
	 */
	public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
			+ "/vnd.selvebex.provider";
	/**
	 * Single-row counterpart of CONTENT_TYPE, built on CURSOR_ITEM_BASE_TYPE
	 * ("vnd.android.cursor.item") with the same subtype.
	 */
	public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
			+ "/vnd.selvebex.provider";

	/**
	 * Columns of the bbym table. Its default order sorts by inoculation time with the earliest
	 * first.
	 */
	public static final class BbymColumns implements BaseColumns {
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ Provider.AUTHORITY + "/bbym");
		public static final String TABLE_NAME = "bbym";
		/**
		 * DEFAULT_SORT_ORDER is an SQL ORDER BY fragment that names a column literally. Renaming
		 * INOCULATION_TIME's value without updating this string would make the sort refer to a
		 * column that no longer exists.
		 */
		public static final String DEFAULT_SORT_ORDER = "inoculation_time asc";
		public static final String UUID = "uuid";
		public static final String INOCULATION_TIME = "inoculation_time";
		public static final String NAME = "name";
		public static final String NOTIFICATION_TIME = "notification_time";
		public static final String STATUS = "status";
	}

	/**
	 * Columns of the dcb table. Its default order groups rows by type ascending rather than by
	 * time.
	 */
	public static final class DcbColumns implements BaseColumns {
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ Provider.AUTHORITY + "/dcb");
		public static final String TABLE_NAME = "dcb";
		public static final String DEFAULT_SORT_ORDER = "type asc";
		public static final String UUID = "uuid";
		public static final String TYPE = "type";
		public static final String CONTENT = "content";
		public static final String ISCHECKED = "ischecked";
		public static final String COUNT = "count";
	}

	/**
	 * Columns of the cjda table, ordered newest time first.
	 */
	public static final class CjdaColumns implements BaseColumns {
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ Provider.AUTHORITY + "/cjda");
		public static final String TABLE_NAME = "cjda";
		public static final String DEFAULT_SORT_ORDER = "time desc";
		public static final String UUID = "uuid";
		public static final String TYPE = "type";
		public static final String TIME = "time";
		public static final String VALUE = "VALUE";
		public static final String VALUE1 = "value1";
	}

	/**
	 * Besides _id, the cjrl table has only uuid and time columns, ordered newest first.
	 */
	public static final class CjrlColumns implements BaseColumns {
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ Provider.AUTHORITY + "/cjrl");
		public static final String TABLE_NAME = "cjrl";
		public static final String DEFAULT_SORT_ORDER = "time desc";
		public static final String UUID = "uuid";
		public static final String TIME = "time";
	}

	/**
	 * Columns of the user table: profile fields, four bound-account groups, and
	 * MODIFY_TIME_/SYNC_TIME_ pairs. The pair suffixes dxjl, cjrl, gs, sgtz, cjda, dcb, td, bbmz,
	 * bbym and ymrj match other column classes in this file. Unlike most other classes, this one
	 * defines no UUID column.
	 */
	public static final class UserColumns implements BaseColumns {
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ Provider.AUTHORITY + "/user");
		public static final String TABLE_NAME = "user";
		/**
		 * "_id asc" sorts by the BaseColumns._ID column inherited by this class.
		 */
		public static final String DEFAULT_SORT_ORDER = "_id asc";
		public static final String MODIFY_TIME_USER = "modify_time_user";
		public static final String SYNC_TIME_USER = "sync_time_user";
		public static final String MODIFY_TIME_DXJL = "modify_time_dxjl";
		public static final String SYNC_TIME_DXJL = "sync_time_dxjl";
		public static final String MODIFY_TIME_CJRL = "modify_time_cjrl";
		public static final String SYNC_TIME_CJRL = "sync_time_cjrl";
		public static final String MODIFY_TIME_GS = "modify_time_gs";
		public static final String SYNC_TIME_GS = "sync_time_gs";
		public static final String MODIFY_TIME_SGTZ = "modify_time_sgtz";
		public static final String SYNC_TIME_SGTZ = "sync_time_sgtz";
		public static final String MODIFY_TIME_CJDA = "modify_time_cjda";
		public static final String SYNC_TIME_CJDA = "sync_time_cjda";
		public static final String MODIFY_TIME_DCB = "modify_time_dcb";
		public static final String SYNC_TIME_DCB = "sync_time_dcb";
		public static final String MODIFY_TIME_TD = "modify_time_td";
		public static final String SYNC_TIME_TD = "sync_time_td";
		public static final String MODIFY_TIME_BBMZ = "modify_time_bbmz";
		public static final String SYNC_TIME_BBMZ = "sync_time_bbmz";
		public static final String MODIFY_TIME_BBYM = "modify_time_bbym";
		public static final String SYNC_TIME_BBYM = "sync_time_bbym";
		public static final String MODIFY_TIME_YMRJ = "modify_time_ymrj";
		public static final String SYNC_TIME_YMRJ = "sync_time_ymrj";

		/**
		 * tools_collection gets its own modify/sync pair, next to the TOOLS_COLLECTION column
		 * itself.
		 */
		public static final String MODIFY_TIME_TOOLS_COLLECTION = "modify_time_tools_collection";
		public static final String SYNC_TIME_TOOLS_COLLECTION = "sync_time_tools_collection";
		public static final String TOOLS_COLLECTION = "tools_collection";

		public static final String ADDING_TOKEN = "adding_token";
		public static final String ADDING_ID = "adding_id";
		public static final String MODE = "mode";
		public static final String DUEDATE = "duedate";
		public static final String BIRTHDAY_BABY = "birthday_baby";
		public static final String GENDER_BABY = "gender_baby";
		public static final String BIRTHDAY_MAMA = "birthday_mama";
		public static final String LOCATION = "location";
		public static final String NICK_NAME = "nick_name";
		public static final String AVATAR_URL = "avatar_url";
		/**
		 * HEIGHT and WEIGHT use the same column names as SgtzColumns, but they are separate
		 * columns in a separate table.
		 */
		public static final String HEIGHT = "height";
		public static final String WEIGHT = "weight";

		/**
		 * Four prefixes (BD, WB, WX, QQ) follow one pattern: a _NAME, a _TOKEN and an _ISBIND
		 * column each.
		 */
		public static final String BD_NAME = "bd_name";
		public static final String BD_TOKEN = "bd_token";
		public static final String BD_ISBIND = "bd_isbind";
		public static final String WB_NAME = "wb_name";
		public static final String WB_TOKEN = "wb_token";
		public static final String WB_ISBIND = "wb_isbind";
		public static final String WX_NAME = "wx_name";
		public static final String WX_TOKEN = "wx_token";
		public static final String WX_ISBIND = "wx_isbind";
		public static final String QQ_NAME = "qq_name";
		public static final String QQ_TOKEN = "qq_token";
		public static final String QQ_ISBIND = "qq_isbind";

	}

	/**
	 * Columns of the gs table, ordered newest time first.
	 */
	public static final class GsColumns implements BaseColumns {
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ Provider.AUTHORITY + "/gs");
		public static final String TABLE_NAME = "gs";
		public static final String DEFAULT_SORT_ORDER = "time desc";
		public static final String UUID = "uuid";
		public static final String TIME = "time";
		public static final String CHIXUSHIJIAN = "chixushijian";
		public static final String JIANGESHIJIAN = "jiangeshijian";
	}

	/**
	 * Columns of the sgtz table: time, height and weight per row, newest first.
	 */
	public static final class SgtzColumns implements BaseColumns {
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ Provider.AUTHORITY + "/sgtz");
		public static final String TABLE_NAME = "sgtz";
		public static final String DEFAULT_SORT_ORDER = "time desc";
		public static final String UUID = "uuid";
		public static final String TIME = "time";
		public static final String HEIGHT = "height";
		public static final String WEIGHT = "weight";
	}

	/**
	 * bbmz and dxjl define identical column sets (uuid, time, content, uri, url) and the same
	 * "time desc" order. They differ only in table name and URI.
	 */
	public static final class BbmzColumns implements BaseColumns {
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ Provider.AUTHORITY + "/bbmz");
		public static final String TABLE_NAME = "bbmz";
		public static final String DEFAULT_SORT_ORDER = "time desc";
		public static final String UUID = "uuid";
		public static final String TIME = "time";
		public static final String CONTENT = "content";
		public static final String URI = "uri";
		public static final String URL = "url";
	}

	public static final class DxjlColumns implements BaseColumns {
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ Provider.AUTHORITY + "/dxjl");
		public static final String TABLE_NAME = "dxjl";
		public static final String DEFAULT_SORT_ORDER = "time desc";
		public static final String UUID = "uuid";
		public static final String TIME = "time";
		public static final String CONTENT = "content";
		public static final String URI = "uri";
		public static final String URL = "url";
	}

	/**
	 * Unlike the other tables ordered on a time column, td sorts oldest first. Each row also
	 * carries its own TIMEZONE value.
	 */
	public static final class TdColumns implements BaseColumns {
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ Provider.AUTHORITY + "/td");
		public static final String TABLE_NAME = "td";
		public static final String DEFAULT_SORT_ORDER = "time asc";
		public static final String UUID = "uuid";
		public static final String TIME = "time";
		public static final String TYPE = "type";
		public static final String VALUE = "value";
		public static final String STATE = "state";
		public static final String TIMEZONE = "timezone";
	}

	/**
	 * Table columns definition of message
	 */
	public static final class MessageColumns implements BaseColumns {
		/**
		 * The content:// style URL for the Message table
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ Provider.AUTHORITY + "/message");
		/**
		 * The message table is ordered by messageid ascending. YmtcMessageColumns uses the same
		 * messageid column name and the same order.
		 */
		public static final String TABLE_NAME = "message";
		public static final String DEFAULT_SORT_ORDER = "messageid asc";
		public static final String UUID = "uuid";
		public static final String MESSAGEID = "messageid";
		public static final String CREATETIME = "createtime";
		public static final String UPDATETIME = "updatetime";
	}

	/**
	 * Columns of ymkk_channel, ordered by _id ascending. CHANNEL_ID is the same column name that
	 * YmkkFeedCacheColumns uses.
	 */
	public static final class YmkkChannelColumns implements BaseColumns {
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ Provider.AUTHORITY + "/ymkk_channel");
		public static final String TABLE_NAME = "ymkk_channel";
		public static final String DEFAULT_SORT_ORDER = "_id asc";
		public static final String CHANNEL_ID = "channel_id";
		public static final String CHANNEL_NAME = "channel_name";
		public static final String LAST_REQUESTTIME = "last_requesttime";
	}

	/**
	 * Feed cache table. "_id desc" puts the highest _id first. Its column set equals
	 * YmkkFeedCollectionColumns plus CHANNEL_ID.
	 */
	public static final class YmkkFeedCacheColumns implements BaseColumns {
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ Provider.AUTHORITY + "/ymkk_feed_cache");
		public static final String TABLE_NAME = "ymkk_feed_cache";
		public static final String DEFAULT_SORT_ORDER = "_id desc";
		public static final String UUID = "uuid";
		public static final String CHANNEL_ID = "channel_id";// 频道id
		public static final String FEED_TYPE = "feed_type";
		public static final String PUBLISH_TIME = "publish_time";// 发表时间
		public static final String MEDIA_ID = "media_id";// 媒体ID
		public static final String MEDIA_SOURCE = "media_source";// 媒体来源
		public static final String MEDIA_LOGO_URL = "media_logo_url";// 媒体logo
		public static final String ACTION_COMMAND = "action_command";// action
		public static final String TITLE = "title";
		public static final String DESCRIPTION = "description";
		public static final String LAYOUT_TYPE = "layout_type";
		public static final String COST_TIME = "cost_time";
		public static final String CONTENT_URL = "content_url";
		public static final String SHARE_URL = "share_url";
		public static final String CONTENT_ID = "content_id";
		public static final String CONTENT = "content";
		public static final String IMAGE_URLS = "image_urls";
		/**
		 * This is a delimiter value kept beside IMAGE_URLS, not a column name. Both feed classes
		 * define the same comma.
		 */
		public static final String IMAGE_URLS_SEPERATOR = ",";
		public static final String COLLECT_ID = "collect_id";

	}

	/**
	 * Same columns and "_id desc" order as YmkkFeedCacheColumns, except that there is no
	 * CHANNEL_ID column.
	 */
	public static final class YmkkFeedCollectionColumns implements BaseColumns {
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ Provider.AUTHORITY + "/ymkk_feed_collection");
		public static final String TABLE_NAME = "ymkk_feed_collection";
		public static final String DEFAULT_SORT_ORDER = "_id desc";
		public static final String UUID = "uuid";
		public static final String FEED_TYPE = "feed_type";
		public static final String PUBLISH_TIME = "publish_time";// 发表时间
		public static final String MEDIA_ID = "media_id";// 媒体ID
		public static final String MEDIA_SOURCE = "media_source";// 媒体来源
		public static final String MEDIA_LOGO_URL = "media_logo_url";// 媒体logo
		public static final String ACTION_COMMAND = "action_command";// action
		public static final String TITLE = "title";
		public static final String DESCRIPTION = "description";
		public static final String LAYOUT_TYPE = "layout_type";
		public static final String COST_TIME = "cost_time";
		public static final String CONTENT_URL = "content_url";
		public static final String SHARE_URL = "share_url";
		public static final String CONTENT_ID = "content_id";
		public static final String CONTENT = "content";
		public static final String IMAGE_URLS = "image_urls";
		public static final String IMAGE_URLS_SEPERATOR = ",";
		public static final String COLLECT_ID = "collect_id";

	}

	/**
	 * The class name says ymrj, but both the URI path and TABLE_NAME are "yqrj". UserColumns'
	 * MODIFY_TIME_YMRJ/SYNC_TIME_YMRJ use the ymrj spelling.
	 */
	public static final class YmrjColumns implements BaseColumns {
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ Provider.AUTHORITY + "/yqrj");
		public static final String TABLE_NAME = "yqrj";
		public static final String DEFAULT_SORT_ORDER = "time desc";
		public static final String UUID = "uuid";
		public static final String TIME = "time";
		public static final String CONTENT = "content";
		public static final String PATH = "path";
	}

	/**
	 * Table columns definition of ymtc_message
	 */
	public static final class YmtcMessageColumns implements BaseColumns {
		/**
		 * The content:// style URL for the Ymtc Message table
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ Provider.AUTHORITY + "/ymtc_message");
		/**
		 * Besides _id, the ymtc_message table holds only the messageid column.
		 */
		public static final String TABLE_NAME = "ymtc_message";
		public static final String DEFAULT_SORT_ORDER = "messageid asc";
		public static final String MESSAGEID = "messageid";
	}
}
