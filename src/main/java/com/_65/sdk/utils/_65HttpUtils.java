/*
 * Sends a URL-encoded form by POST and reads the whole reply as UTF-8. Every failure path returns
 * null, and the connection is released in finally on every path.
 */
package com._65.sdk.utils;

import com._65.sdk.log.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class _65HttpUtils {

	/** form POST; the reply's body, or null when the server can't be reached or doesn't answer 200 */
	public static String httpPost(String reqUrl, Map<String, String> params) {
		HttpURLConnection conn = null;
		try {
			// Pairs are joined in the map's iteration order with '&' only between them. Example:
			// a="x y" and b=null give "a=x+y&b=null".
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			}
			conn = (HttpURLConnection) new URL(reqUrl).openConnection();
			// 8 × 1000 = 8000 ms, both for connecting and for each wait on incoming data.
			conn.setConnectTimeout(8 * 1000);
			conn.setReadTimeout(8 * 1000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(form.toString().getBytes(StandardCharsets.UTF_8));
			}
			// Any status other than 200, including other 2xx codes, returns null without reading
			// the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			try (InputStream in = conn.getInputStream()) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				// Copies 4096-byte chunks until read returns -1 at the end of the stream.
				for (int n; (n = in.read(buffer)) != -1; ) {
					body.write(buffer, 0, n);
				}
				return body.toString("UTF-8");
			}
		} catch (Exception e) {
			Log.e("_65HttpUtils", "POST " + reqUrl + " failed: " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
