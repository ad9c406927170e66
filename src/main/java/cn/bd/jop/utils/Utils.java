/*
 * Both public image loaders share one path: load starts a GET through HttpUtils, decodes the reply
 * bytes into a Bitmap and sets it on the view. The view keeps its current image when the address
 * is null, empty or the text "null", when the body is missing, or when the request fails.
 */
package cn.bd.jop.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.hyphenate.easeui.utils.HttpUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class Utils {

	/** 加载网络图片（头像、logo、列表图） */
	public static void ImageLoper(String url, ImageView iv) {
		load(url, iv);
	}

	/** 加载网络图片（公司环境图） */
	public static void ImageLoperone(String url, ImageView iv) {
		load(url, iv);
	}

	// 后台下载，回到主线程解码后显示；地址为空时保留原图
	private static void load(String url, final ImageView iv) {
		if (url == null || url.equals("") || url.equals("null")) {
			return;
		}
		HttpUtils.get(url, null, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if (responseBody == null) {
					return;
				}
				Bitmap bitmap = BitmapFactory.decodeByteArray(responseBody, 0, responseBody.length);
				// A body that does not decode as an image gives null and leaves the current image
				// in place.
				if (bitmap != null) {
					iv.setImageBitmap(bitmap);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});
	}
}
