/*
 * Posts operations on a jianid record to the Z_USERACCOUUNTOPJIANLI endpoint through
 * Https.web_access, each with an op code and the session id read from U.U_SID when the call is
 * made. Op 2 reports back by sending a message to the caller's Handler, and op 7 reports through a
 * Callback.
 */
package cn.bd.jop.utils;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.hyphenate.easeui.utils.Https;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class JianLiVerson {

	public static String result = "";

	/**
	 * Gets the raw reply of op 7, and is never called when the request fails.
	 */
	public interface Callback {
		public void callback(String result);
	}

	// Deletes a resume (op 2); on status 100 sends message 2 to the handler
	public static void JIAN_delect(Context context, String jianid,
			final Handler handler) {
		String url = U.Z_USERACCOUUNTOPJIANLI;
		RequestParams param = new RequestParams();
		param.add("op", "2");
		param.add("jianid", jianid);
		param.add("sid", U.U_SID);
		Https.web_access(context, url, param, new Https.async() {

			@Override
			public void asy(String result) {
				// Bad JSON, a missing status or any status other than "100" sends nothing to the
				// handler.
				try {
					JSONObject jsonObject = new JSONObject(result);
					Log.e("TC", result);
					String status = jsonObject.getString("status");
					if (status.equals("100")) {
						handler.sendMessage(handler.obtainMessage(2));
					}
				} catch (Exception e) {

				}
			}
		});
	}

	// Default
	public static void JIAN_default(Context context, String jianid,
			final Handler handler, final Callback callback) {
		String url = U.Z_USERACCOUUNTOPJIANLI;
		RequestParams param = new RequestParams();
		param.add("op", "7");
		param.add("jianid", jianid);
		param.add("sid", U.U_SID);
		Https.web_access(context, url, param, new Https.async() {

			@Override
			public void asy(String result) {
				// The body is passed on unparsed.
				callback.callback(result);
			}
		});

	}
}
