/*
 * Sends one form-encoded POST with HttpURLConnection and returns the whole response body as UTF-8
 * text.
 */
package com.braverel.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP 工具
 */
public class HttpUtils {

	/** 以表单（application/x-www-form-urlencoded）POST，返回响应内容 */
	public static String sendPost(String url, String param) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		// Connecting gives up after 10 seconds and each read after 30, so a stalled server raises
		// SocketTimeoutException rather than blocking.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(30000);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
		try {
			OutputStream out = conn.getOutputStream();
			try {
				// param is written as-is, so it must already be URL-encoded name=value pairs
				// joined by &.
				out.write(param.getBytes("UTF-8"));
			} finally {
				// The request body is finished before getInputStream, which sends the request and
				// waits for the reply; a non-success HTTP status makes getInputStream throw
				// IOException.
				out.close();
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			try {
				// read returns -1 at the end of the stream, which ends the loop.
				for (int n; (n = in.read(b)) > 0;) {
					buf.write(b, 0, n);
				}
			} finally {
				in.close();
			}
			return buf.toString("UTF-8");
		} finally {
			// disconnect runs even when a step above throws, which releases the connection.
			conn.disconnect();
		}
	}
}
