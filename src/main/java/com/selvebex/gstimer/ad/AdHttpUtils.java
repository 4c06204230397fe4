/*
 * Sends HTTP requests for ads and returns the response body as a string. httpGet and httpPost
 * attach the same extra data: fixed platform fields, the OS release, the user status with a due or
 * birth date in seconds, the last saved province and city, and the app version. They also set a
 * user agent built from the app version and a cookie carrying the device id. httpPostNoUA sends
 * the caller's form fields alone. Each call builds its own DefaultHttpClient and returns the UTF-8
 * body only on status 200, otherwise null.
 */
package com.selvebex.gstimer.ad;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.selvebex.gstimer.settings.UiConfig;
import com.selvebex.gstimer.settings.UserConfig;
import com.selvebex.gstimer.util.CommonUtil;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

/**
 * @Description: 广告http请求 工具类
 */

public class AdHttpUtils {
	public final static String AD_URL = "http://stat.ad.example/s.gif?"; // 请求广告的链接
	public final static String LOCATE_IP_URL = "http://api.map.baidu.com/location/ip?ak=YOUR_BAIDU_AK&coor=bd09ll"; // 根据IP获取地址的请求链接
	public final static String LOCATE_LOCATION_URL = "http://api.map.baidu.com/geocoder/v2/?ak=YOUR_BAIDU_AK&output=json&pois=1"; // 根据经纬度获取地址的请求链接

	/**
	 * http协议的get方法
	 */
	public static String httpGet(String serverurl, Context context) {
		// Every parameter below starts with "&", so serverurl must already contain the query mark,
		// as AD_URL ends with it.
		HttpGet get = null;
		String responseText = null;
		int status = UiConfig.getPregnantType();
		StringBuilder sb = new StringBuilder();
		sb.append(serverurl);
		sb.append("&p=").append("1");
		sb.append("&ot=").append("mobile");
		sb.append("&ost=").append("Android");
		sb.append("&ov=").append(android.os.Build.VERSION.RELEASE);
		sb.append("&userStatus=").append(String.valueOf(status));
		// Status 1 sends the due date; any other status sends the baby's birth date. The date
		// string is parsed as yyyy-MM-dd into milliseconds and divided by 1000, so a parsed value
		// of 1,500,000,000,000 ms is sent as 1500000000 seconds.
		if (status == 1) {
			sb.append("&duedate=");
			String duedate = UserConfig.getUserData().getDuedateString();
			long duedate_long = CommonUtil.StringTime2LongTime(
					"yyyy-MM-dd", duedate);
			sb.append(String.valueOf(duedate_long / 1000));
		} else {
			sb.append("&birthdate=");
			String birthDayBabyStr = UserConfig.getUserData()
					.getBirthDayBabyString();
			long birthdate_long = CommonUtil.StringTime2LongTime("yyyy-MM-dd",
					birthDayBabyStr);
			sb.append(String.valueOf(birthdate_long / 1000));
		}

		// 用户地址
		String province = UiConfig.getLastProvince();
		// Province and city are sent only when a non-empty value was saved earlier.
		if (!TextUtils.isEmpty(province)) {
			sb.append("&pr=").append(province);
		}
		String city = UiConfig.getLastCity();
		if (!TextUtils.isEmpty(city)) {
			sb.append("&ci=").append(city);
		}
		// The user agent reads "PregnantAssistant/<version> Android/<release>". If the package
		// lookup throws, both the version part and the av parameter are left out, giving
		// "PregnantAssistantAndroid/<release>" with no space.
		StringBuilder sbuser = new StringBuilder();
		sbuser.append("PregnantAssistant");
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			String version = packInfo.versionName;
			sbuser.append("/").append(version).append(" ");
			sb.append("&av=").append(version);
		} catch (Exception e) {
			e.printStackTrace();
		}
		sbuser.append("Android").append("/").append(android.os.Build.VERSION.RELEASE);
		String userAgent = sbuser.toString();
		try {
			Log.e("sss---url----", sb.toString());
			get = new HttpGet(sb.toString());
			// The cookie is added only when a device id is available; without one the request goes
			// out with no Cookie header.
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String device_id = tm.getDeviceId();
			if (!TextUtils.isEmpty(device_id)) {
				StringBuilder cookie = new StringBuilder();
				cookie.append("imei=").append(device_id);
				int uuid = UiConfig.getYmtcUUID();
				// A uuid of 0 means no encrypted id is appended. If Des.encrypt throws, the cookie
				// still ends with ";uidenc=", because that append runs before the encrypt argument
				// is evaluated.
				if (uuid != 0) {
					try {
						cookie.append(";uidenc=").append(Des.encrypt(String.valueOf(uuid), "YOUR_DES_KEY"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				get.addHeader("Cookie", cookie.toString());
			}
			// The user agent travels in the client parameters, not as a header on the request
			// itself.
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setUserAgent(params, userAgent);
			HttpClient httpClient = new DefaultHttpClient(params);
			HttpResponse response = httpClient.execute(get);
			if (response != null) {
				// Only a 200 response yields a body. Any other status leaves responseText null,
				// and so does any of the caught exceptions.
				if (response.getStatusLine().getStatusCode() == 200) {
					responseText = EntityUtils.toString(response.getEntity(), "UTF-8");
				}
			}
			// Each call owns its client, so shutting it down here releases that call's
			// connections.
			httpClient.getConnectionManager().shutdown();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return responseText;
	}

	/**
	 * http协议的post方法
	 */
	public static String httpPost(String serverurl, List<NameValuePair> list,
			Context context) {
		// Unlike in httpGet, these fields are added to the caller's list, so the list is changed
		// in place and passing the same list again sends every field twice.
		NameValuePair p = new BasicNameValuePair("p", "1");
		NameValuePair ot = new BasicNameValuePair("ot", "mobile");
		NameValuePair ost = new BasicNameValuePair("ost", "Android");
		NameValuePair ov = new BasicNameValuePair("ov", android.os.Build.VERSION.RELEASE);

		String province = UiConfig.getLastProvince();
		if (!TextUtils.isEmpty(province)) {
			list.add(new BasicNameValuePair("pr", province));
		}
		String city = UiConfig.getLastCity();
		if (!TextUtils.isEmpty(city)) {
			list.add(new BasicNameValuePair("ci", city));
		}
		list.add(p);
		list.add(ot);
		list.add(ost);
		list.add(ov);

		int status = UiConfig.getPregnantType();
		NameValuePair status_userStatus = new BasicNameValuePair("userStatus",
				String.valueOf(status));
		NameValuePair status_date = null;
		// Same date rule as httpGet: status 1 sends duedate, otherwise birthdate, both as seconds
		// taken from the yyyy-MM-dd string.
		if (status == 1) {
			String duedate = UserConfig.getUserData().getDuedateString();
			long duedate_long = CommonUtil.StringTime2LongTime(
					"yyyy-MM-dd", duedate);
			status_date = new BasicNameValuePair("duedate",
					String.valueOf(duedate_long / 1000));
		} else {
			String birthDayBabyStr = UserConfig.getUserData()
					.getBirthDayBabyString();
			long birthdate_long = CommonUtil.StringTime2LongTime("yyyy-MM-dd",
					birthDayBabyStr);
			status_date = new BasicNameValuePair("birthdate",
					String.valueOf(birthdate_long / 1000));
		}
		list.add(status_userStatus);
		list.add(status_date);

		String responseText = null;
		StringBuilder sbuser = new StringBuilder();
		sbuser.append("PregnantAssistant");
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			String version = packInfo.versionName;
			sbuser.append("/").append(version).append(" ");
			// av is added only if the package lookup succeeds, and after the status fields, so it
			// comes last in the form body.
			list.add(new BasicNameValuePair("av", version));
		} catch (Exception e) {
			e.printStackTrace();
		}
		sbuser.append("Android").append("/").append(android.os.Build.VERSION.RELEASE);
		String userAgent = sbuser.toString();
		try {
			HttpPost post = new HttpPost(serverurl);
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String device_id = tm.getDeviceId();
			if (!TextUtils.isEmpty(device_id)) {
				StringBuilder cookie = new StringBuilder();
				cookie.append("imei=").append(device_id);
				int uuid = UiConfig.getYmtcUUID();
				if (uuid != 0) {
					try {
						cookie.append(";uidenc=").append(Des.encrypt(String.valueOf(uuid), "YOUR_DES_KEY"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				post.addHeader("Cookie", cookie.toString());
			}
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setUserAgent(params, userAgent);
			// The whole list, the caller's own fields first and then the fields added above, is
			// sent as a UTF-8 form body.
			post.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));
			HttpClient httpClient = new DefaultHttpClient(params);
			HttpResponse response = httpClient.execute(post);
			if (response != null) {
				if (response.getStatusLine().getStatusCode() == 200) {
					responseText = EntityUtils.toString(response.getEntity(),
							"UTF-8");
				}
			}
			httpClient.getConnectionManager().shutdown();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return responseText;
	}
	/**
	 * http协议的post方法
	 */
	public static String httpPostNoUA(String serverurl, List<NameValuePair> list,
			Context context) {

		// Sends the caller's list untouched, with no user agent, cookie or extra fields. The
		// 200-only and null-on-failure rules match httpPost.
		String responseText = null;
		try {
			HttpPost post = new HttpPost(serverurl);
			HttpParams params = new BasicHttpParams();
			post.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));
			HttpClient httpClient = new DefaultHttpClient(params);
			HttpResponse response = httpClient.execute(post);
			if (response != null) {
				if (response.getStatusLine().getStatusCode() == 200) {
					responseText = EntityUtils.toString(response.getEntity(),
							"UTF-8");
				}
			}
			httpClient.getConnectionManager().shutdown();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return responseText;
	}
}
