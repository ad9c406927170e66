/*
 * Lists the user's posted jobs as rows of item_p_jop_manger_layout, showing C_j_2 through C_j_5 of
 * each CollectJopsBean. Each row has an edit button that opens P_RevamapJopMangerActivity with
 * C_j_1 as the "TID" extra. It also has a delete button that first asks for confirmation, then
 * passes the same C_j_1 and the adapter's handler to Del.REF_PMAN. Both listeners are attached
 * again on every bind, so they always act on the bean the row currently shows.
 */
package cn.bd.jop.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.bd.jop.P_RevamapJopMangerActivity;
import cn.bd.jop.R;
import cn.bd.jop.bean.CollectJopsBean;
import cn.bd.jop.means.Del;

import java.util.ArrayList;
import java.util.List;

/**
 * 职位管理
 */
public class P_JopMangerAdapter extends BaseAdapter {

	/**
	 * The constructor swaps in the caller's list; this adapter never removes entries from it.
	 */
	List<CollectJopsBean> mList = new ArrayList<CollectJopsBean>();
	Context context;
	private Handler mHandler;

	public P_JopMangerAdapter(Context context, Handler mHandler,
			List<CollectJopsBean> mList) {
		this.mList = mList;
		this.context = context;
		this.mHandler = mHandler;
	}

	public int getCount() {
		return mList.size();
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Declared final because both click listeners below capture it. Since listeners are
		// replaced on each bind, a recycled row never acts on a previous job.
		final CollectJopsBean bean = mList.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_p_jop_manger_layout, null);
			holder.cj_title = (TextView) convertView.findViewById(R.id.cj_title);
			holder.ct2 = (TextView) convertView.findViewById(R.id.ct2);
			holder.ct3 = (TextView) convertView.findViewById(R.id.ct3);
			holder.ct4 = (TextView) convertView.findViewById(R.id.ct4);
			holder.tv_edit = (TextView) convertView.findViewById(R.id.tv_edit);
			holder.tv_del = (TextView) convertView.findViewById(R.id.tv_del);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The four text fields are filled in bean order, C_j_2 to C_j_5.
		holder.cj_title.setText(bean.getC_j_2());
		holder.ct2.setText(bean.getC_j_3());
		holder.ct3.setText(bean.getC_j_4());
		holder.ct4.setText(bean.getC_j_5());

		// 编辑职位
		holder.tv_edit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The adapter's context starts the activity, so callers should pass an Activity
				// rather than the application context.
				Intent intent = new Intent(context,
						P_RevamapJopMangerActivity.class);
				// The edit screen receives the job id under the key "TID".
				intent.putExtra("TID", bean.getC_j_1());
				context.startActivity(intent);
			}
		});
		// 删除职位（op=del）
		holder.tv_del.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// AlertDialog needs a context that can hold a window, which is another reason the
				// constructor's context should be an Activity.
				AlertDialog.Builder mBuilder = new AlertDialog.Builder(context)
						.setTitle("提示")
						.setMessage("是否删除！")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										// Deletion runs only from the positive button. mHandler
										// goes to Del.REF_PMAN, and this adapter does not drop the
										// row from mList itself, so any refresh of the list
										// happens elsewhere.
										Del.REF_PMAN(context, bean.getC_j_1(),
												mHandler);
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {

									// The negative button adds nothing; the dialog closes on its
									// own when a button is pressed.
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
									}
								});
				mBuilder.show();
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView cj_title = null;
		TextView ct2 = null;
		TextView ct3 = null;
		TextView ct4 = null;
		TextView tv_edit = null;
		TextView tv_del = null;
	}
}
