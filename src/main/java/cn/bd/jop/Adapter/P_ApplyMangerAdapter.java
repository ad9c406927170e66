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

import cn.bd.jop.P_InvitedActivity;
import cn.bd.jop.R;
import cn.bd.jop.bean.CollectJopsBean;
import cn.bd.jop.means.Del;
import cn.bd.jop.utils.U_Method;

import java.util.ArrayList;
import java.util.List;

//企业申请记录
public class P_ApplyMangerAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this list with the caller's own list, not a copy, so changes the
	 * caller makes show up after notifyDataSetChanged.
	 */
	List<CollectJopsBean> mList = new ArrayList<CollectJopsBean>();
	Context context;
	private Handler mHandler;

	public P_ApplyMangerAdapter(Context context, Handler mHandler,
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

	/**
	 * Ids are plain positions, so a row's id shifts when rows are added or removed before it.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final CollectJopsBean bean = mList.get(position);
		ViewHolder holder = null;
		// Rows are recycled. The holder built at inflate time is kept as the view's tag, so later
		// binds skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_p_apply_management_layout, null);
			holder.cj_title = (TextView) convertView
					.findViewById(R.id.cj_title);
			holder.ct2 = (TextView) convertView.findViewById(R.id.ct2);
			holder.ct3 = (TextView) convertView.findViewById(R.id.ct3);
			holder.tv_del = (TextView) convertView.findViewById(R.id.tv_del);
			holder.tv_yao = (TextView) convertView.findViewById(R.id.tv_yao);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.cj_title.setText(bean.getC_j_3());
		holder.ct2.setText(bean.getC_j_2());
		holder.ct3.setText(bean.getC_j_4());
		// C_j_6 "1" means the person is already invited. Both buttons get a listener in every
		// branch, because a recycled row would otherwise keep the previous record's click
		// behaviour.
		if (bean.getC_j_6().equals("1")) {
			holder.tv_yao.setText("已邀请");

			holder.tv_yao.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

				}
			});
			holder.tv_del.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					U_Method.toast(context, "您已邀请此人，不能拒绝！");
				}
			});
		} else {
			holder.tv_yao.setText("邀请");

			holder.tv_yao.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(context,
							P_InvitedActivity.class);
					// The record's C_j_1 value is handed to the invite screen under the key "YAO".
					intent.putExtra("YAO", bean.getC_j_1());
					context.startActivity(intent);
				}
			});

			holder.tv_del.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					AlertDialog.Builder mBuilder = new AlertDialog.Builder(
							context)
							.setTitle("提示")
							.setMessage("是否拒绝此人！")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// This runs only after the user confirms. mHandler is
											// passed on to Del; the adapter never uses it itself.
											Del.RE_APPLYMANGER(context,
													bean.getC_j_1(), mHandler);
										}
									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {

										// Left empty on purpose: AlertDialog buttons dismiss the
										// dialog on their own.
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

										}
									});
					mBuilder.show();
				}
			});

		}

		return convertView;
	}

	class ViewHolder {
		TextView cj_title = null;
		TextView ct2 = null;
		TextView ct3 = null;
		TextView tv_del = null;
		TextView tv_yao = null;
	}
}
