/*
 * Sends a JSON body by HTTPS POST and returns the response body as text, building and closing a
 * new client on each call.
 */
package com.braverel.weixin.util;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.ssl.SSLContexts;
import org.apache.http.util.EntityUtils;

/**
 * HTTPS 请求（微信接口）
 */
public class HttpsUtils {

	/** POST 一段 JSON，返回响应内容 */
	public static String postMethod(String url, String json)
			throws KeyManagementException, NoSuchAlgorithmException, ClientProtocolException, IOException {
		// An SSLContexts builder given no key or trust material builds a context with the JVM's
		// default managers.
		CloseableHttpClient client = HttpClients.custom().setSSLContext(SSLContexts.custom().build()).build();
		try {
			HttpPost post = new HttpPost(url);
			// Labelled application/json with UTF-8, so non-ASCII text in the JSON goes out as
			// UTF-8 bytes.
			post.setEntity(new StringEntity(json, ContentType.APPLICATION_JSON.withCharset("UTF-8")));
			// The response body is decoded with the charset it declares, or with UTF-8 when it
			// names none.
			return EntityUtils.toString(client.execute(post).getEntity(), "UTF-8");
		} finally {
			// Closing in finally releases the client's connections even when execute throws.
			client.close();
		}
	}
}
