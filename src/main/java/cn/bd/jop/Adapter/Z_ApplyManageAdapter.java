/*
 * Lists the user's job applications, one ApplyManageBean per row, showing job name, date and a
 * status icon, and lets the user withdraw one. is_browse picks the icon: with "1" a tap opens
 * ChatActivity with com_moblie as userId and job_name as username, while "2" and every other value
 * show a fixed icon whose tap does nothing. The delete text opens a dialog that asks for a reason.
 * Confirming stores the reason and bean id in fields and posts message 6 to the adapter's own
 * handler, which then calls Del.CANCEL_DEL with those values and mHandler.
 */
package cn.bd.jop.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bd.jop.R;
import cn.bd.jop.bean.ApplyManageBean;
import cn.bd.jop.means.Del;
import cn.bd.jop.ui.main.ChatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请管理BakAdapter
 */
public class Z_ApplyManageAdapter extends BaseAdapter {

	List<ApplyManageBean> mList = new ArrayList<ApplyManageBean>();
	Context context;
	/**
	 * Reason and application id of the most recent confirmed dialog; all rows share these two
	 * fields, so each confirm overwrites them.
	 */
	String inputName = "";
	String sid = "";

	/**
	 * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
	 * creates the adapter; only what 6 is acted on, any other code is ignored.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 6:
				Del.CANCEL_DEL(context, sid, inputName, mHandler);
				break;
			}
		};
	};

	/**
	 * mHandler is handed to Del.CANCEL_DEL, which reports through it.
	 */
	private Handler mHandler;

	public Z_ApplyManageAdapter(Context context, Handler mHandler,
			List<ApplyManageBean> mList) {
		this.mList = mList;
		this.context = context;
		this.mHandler = mHandler;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final ApplyManageBean bean = mList.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_apply_manage_layout, null);
			holder.cj_title = (TextView) convertView.findViewById(R.id.cj_title);
			holder.tv_biz_title = (TextView) convertView
					.findViewById(R.id.tv_biz_title);
			holder.img_logo = (ImageView) convertView
					.findViewById(R.id.img_logo);
			holder.img_delect = (TextView) convertView
					.findViewById(R.id.img_delect);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.cj_title.setText(bean.getJob_name());
		holder.tv_biz_title.setText(bean.getDatetime());
		// Keyed tag holding the job id, kept separate from the ViewHolder stored by
		// setTag(Object).
		convertView.setTag(R.id.jopId, bean.getJob_id());

		if (bean.getIs_browse().equals("1")) {
			holder.img_logo.setImageResource(R.drawable.ig_msg_show);
			holder.img_logo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(context, ChatActivity.class);
					intent.putExtra("userId", bean.getCom_moblie());
					intent.putExtra("username", bean.getJob_name());
					context.startActivity(intent);
				}
			});
		} else if (bean.getIs_browse().equals("2")) {
			holder.img_logo.setImageResource(R.drawable.apply_ok);
			// The empty listener replaces the chat listener a recycled row may still carry, so a
			// tap in state "2" or any other state does nothing.
			holder.img_logo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
		} else {
			holder.img_logo.setImageResource(R.drawable.apply_lose);
			holder.img_logo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
		}
		holder.img_delect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new EditText is built on each tap and read only when the positive button is
				// pressed; "取消" has a null listener, so it just closes the dialog.
				final EditText inputServer = new EditText(context);
				inputServer.setFocusable(true);

				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("取消申请理由").setView(inputServer)
						.setNegativeButton("取消", null);
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								inputName = inputServer.getText().toString();
								// The message is queued, not handled inline. When handler's looper
								// is this thread, sid set on the next line is already in place
								// before CANCEL_DEL reads it. An empty reason is passed as
								// entered.
								handler.sendMessage(handler.obtainMessage(6));
								sid = bean.getId();
							}
						});
				builder.show();
			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView cj_title = null;
		TextView tv_biz_title = null;
		ImageView img_logo;
		TextView img_delect;
	}

}
