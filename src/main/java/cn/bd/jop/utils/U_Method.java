/*
 * Small static helpers: a short toast, and the path of the external storage root, which needs no
 * Context.
 */
package cn.bd.jop.utils;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

public class U_Method {

	public static void toast(Context c, String msg) {
		Toast.makeText(c, msg, Toast.LENGTH_SHORT).show();
	}

	/** SD卡路径（不需要 Context，可在字段初始化时调用） */
	public static String getSdcardPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}
}
