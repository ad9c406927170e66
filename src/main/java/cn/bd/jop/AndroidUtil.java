/*
 * Returns an AlertDialog.Builder with a title and a clickable list of items; the caller must still
 * call show(), and l receives the index of the item tapped.
 */
package cn.bd.jop;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AndroidUtil {

	/** 带标题的列表对话框 */
	public static AlertDialog.Builder getListDialogBuilder(Context ctx, String[] items, String title,
			DialogInterface.OnClickListener l) {
		return new AlertDialog.Builder(ctx).setTitle(title).setItems(items, l);
	}
}
