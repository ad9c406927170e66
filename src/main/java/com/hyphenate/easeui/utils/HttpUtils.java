package com.hyphenate.easeui.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * 所有网络请求共用一个 AsyncHttpClient。
 *
 * Setting: when the system property "jop.server" is set (e.g. http://127.0.0.1:8080), the scheme,
 * host and port of every URL given here are replaced by that value and the path (with its query)
 * is kept, so the app talks to that server instead of the addresses written in the code.
 */
public class HttpUtils {
	private static AsyncHttpClient client = new AsyncHttpClient() {
		// 每个请求用自己的 HttpContext：共用一个时，同时进行的请求会拿到彼此已释放的连接
		@Override
		protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
				HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
			return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType,
					responseHandler, context);
		}
	};

	public static void get(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		client.get(server(url), params, handler);
	}

	public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		client.post(server(url), params, handler);
	}

	// 按 jop.server 换掉协议、主机和端口，保留路径
	private static String server(String url) {
		String server = System.getProperty("jop.server");
		if (server == null || server.equals("")) {
			return url;
		}
		int start = url.indexOf("://");
		start = start < 0 ? 0 : start + 3;
		int slash = url.indexOf('/', start);
		String path = slash < 0 ? "" : url.substring(slash);
		if (server.endsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		return server + path;
	}
}
