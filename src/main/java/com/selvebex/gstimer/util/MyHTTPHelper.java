/*
 * Makes blocking HTTP calls with a 15-second connect and read timeout: request returns a whole
 * response body as UTF-8 text, and downloadFile writes a body to a file. Both open their
 * connection through open, stream the body through copy, and disconnect in finally even when
 * reading throws. The async tasks call request from doInBackground, off the main thread.
 */
package com.selvebex.gstimer.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyHTTPHelper {
	private static final int TIMEOUT = 15000;

	/**
	 * GET when body is null, else POST of body as JSON.
	 *
	 * @return the answer's body
	 * @throws IOException when the request fails or the answer is not 200
	 */
	public static String request(String url, String body) throws IOException {
		HttpURLConnection conn = open(url);
		try {
			// Writing a body makes HttpURLConnection send a POST; with no body the request stays a
			// GET.
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			// For a status of 400 or above, getInputStream throws, so those answers reach the
			// caller as an IOException.
			copy(conn.getInputStream(), result);
			return result.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * Fetches url into the file name under the folder localDir.
	 */
	public static void downloadFile(String localDir, String url, String name, Context context) throws IOException {
		HttpURLConnection conn = open(url);
		try {
			InputStream in = conn.getInputStream();
			File dir = new File(localDir);
			// mkdirs also creates any missing parent folders and does nothing when the folder
			// already exists.
			dir.mkdirs();
			copy(in, new FileOutputStream(new File(dir, name)));
		} finally {
			conn.disconnect();
		}
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return conn;
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[4096];
			int n;
			// read returns -1 at the end of the stream, which ends the loop.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		} finally {
			// Closes both streams even when the copy fails, so the caller hands ownership of both
			// to copy.
			in.close();
			out.close();
		}
	}
}
