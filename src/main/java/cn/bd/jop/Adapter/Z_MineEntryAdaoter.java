/*
 * Binds a list of Z_ShouCangBean records to ListView rows inflated from item_mine_entry_layout,
 * caching each row's child views in a ViewHolder stored as the row's plain tag. Each bind shows
 * four text fields and a logo loaded through Utils.ImageLoper, and stores getR_z_d7() on the row
 * under R.id.jopId. That same value goes to Del.DEL_Entry, together with the shared Handler, once
 * the user confirms a delete. It also goes to P_EvaluateActivity when the evaluate action is
 * offered, which happens unless getR_z_d6() is "1".
 */
package cn.bd.jop.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bd.jop.P_EvaluateActivity;
import cn.bd.jop.R;
import cn.bd.jop.bean.Z_ShouCangBean;
import cn.bd.jop.means.Del;
import cn.bd.jop.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的投递
 */
public class Z_MineEntryAdaoter extends BaseAdapter {

	/**
	 * The empty list is only a default: the constructor replaces it with the caller's list, which
	 * is kept, not copied, so getCount and getView read whatever that list holds at call time.
	 */
	List<Z_ShouCangBean> mList = new ArrayList<Z_ShouCangBean>();
	Context context;
	/**
	 * Kept only to be handed to Del.DEL_Entry; this adapter posts nothing on it itself.
	 */
	private Handler mHandler;

	public Z_MineEntryAdaoter(Context context, Handler mHandler,
			List<Z_ShouCangBean> mList) {
		super();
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

	/**
	 * The row id is just the position; the record's own id travels in the R.id.jopId tag instead.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, final ViewGroup parent) {
		final Z_ShouCangBean bean = mList.get(position);
		ViewHolder holder;
		// Inflation and the findViewById lookups happen only when the ListView offers no recycled
		// row, so they run once per physical row.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_mine_entry_layout, null);
			holder.rz_01 = (TextView) convertView.findViewById(R.id.rz_01);
			holder.rz_02 = (TextView) convertView.findViewById(R.id.rz_02);
			holder.rz_03 = (TextView) convertView.findViewById(R.id.rz_03);
			holder.rz_04 = (TextView) convertView.findViewById(R.id.rz_04);
			holder.rz_05 = (TextView) convertView.findViewById(R.id.rz_05);
			holder.rz_06 = (TextView) convertView.findViewById(R.id.rz_06);
			holder.rz_logo = (ImageView) convertView.findViewById(R.id.rz_logo);
			convertView.setTag(holder);
		}
		// Both paths read the holder back from the tag, and every field below is set again because
		// a recycled row may still show another record.
		holder = (ViewHolder) convertView.getTag();
		holder.rz_01.setText(bean.getR_z_d1());
		holder.rz_02.setText(bean.getR_z_d2());
		holder.rz_03.setText(bean.getR_z_d3());
		holder.rz_04.setText(bean.getR_z_d4());

		Utils.ImageLoper(bean.getR_z_d5(), holder.rz_logo);
		// A keyed tag lives beside the holder tag set with setTag(Object), so reading
		// getTag(R.id.jopId) from the row gives this record's id.
		convertView.setTag(R.id.jopId, bean.getR_z_d7());
		// 记录
		holder.rz_06.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new AlertDialog.Builder(context)
						.setTitle("提示")
						.setMessage("是否删除！")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int which) {
										// 删除记录
										Del.DEL_Entry(context, bean.getR_z_d7(),
												mHandler);
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int which) {

									}
								}).show();

			}
		});

		// 判断是否评价
		String flag = bean.getR_z_d6();
		// Only the exact string "1" counts as already evaluated; any other value, including an
		// empty one, offers the evaluate action, and a null flag throws NullPointerException here.
		if (!flag.equals("1")) {

			holder.rz_05.setText("评价");
			holder.rz_05.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					Intent intent = new Intent(context,
							P_EvaluateActivity.class);
					// The "YAO" extra carries the same id that the row tag and the delete call
					// use.
					intent.putExtra("YAO", bean.getR_z_d7());
					context.startActivity(intent);
				}
			});
		} else {
			holder.rz_05.setText("已评价");
			// a recycled row may still carry the listener of another item
			holder.rz_05.setOnClickListener(null);
		}

		return convertView;
	}

	class ViewHolder {

		ImageView rz_logo;
		TextView rz_01 = null;
		TextView rz_02 = null;
		TextView rz_03 = null;
		TextView rz_04 = null;
		TextView rz_05 = null;
		TextView rz_06 = null;

	}
}
