/*
 * Wraps HttpUtils POST and GET requests. On success the reply body becomes a String, which is
 * stored in the shared static result and handed to the async callback. On failure a short Toast
 * appears and the callback is not called. Each method returns whatever result holds when HttpUtils
 * returns, which belongs to this request only if its success callback has already run.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class Https {

	public static String result = null;

	public interface async {
		void asy(String result);
	}

	// POST request; the response body is passed to the callback
	public static String web_access(final Context context, String path,
			RequestParams params, final Https.async callback) {
		HttpUtils.post(path, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				// Decoded with the platform default charset.
				result = new String(responseBody);
				callback.asy(result);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// This local shadows the field, so a failure leaves the shared result as it was.
				String result = responseBody == null ? null : new String(responseBody);
				Log.e("TTTTT", "" + result);
				Toast.makeText(context, "\u7f51\u7edc\u8bbf\u95ee\u5931\u8d25\uff01", Toast.LENGTH_SHORT).show();
			}

		});
		return result;
	}

	/*
	 * GET request; the response body is passed to the callback
	 */
	public static String web_access_get(final Context context, String path,
			RequestParams params, final Https.async callback) {
		HttpUtils.get(path, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				result = new String(responseBody);
				callback.asy(result);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// Unlike POST, this failure path logs no body.
				Toast.makeText(context, "\u7f51\u7edc\u8bbf\u95ee\u5931\u8d25\uff01", Toast.LENGTH_SHORT).show();
			}
		});
		return result;
	}

}
