/*
 * Lists the user's resumes (ResumeBean) in rows inflated from item_resume_layout, each showing
 * name, last update, hit count and a default marker, with revise, delete, set-default and refresh
 * actions. Revise starts Z_PResumeRevampActivity and then sends message 3 on the shared Handler.
 * Delete asks for confirmation and then calls JianLiVerson.JIAN_delect, and refresh calls
 * Del.REF_JIANLI. The marker calls JianLiVerson.JIAN_default, and when the result's status is
 * "100" it switches that row's image and sends message 2. Every listener is recreated on each bind
 * so it captures the bean of the current position.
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

import cn.bd.jop.R;
import cn.bd.jop.Z_PResumeRevampActivity;
import cn.bd.jop.bean.ResumeBean;
import cn.bd.jop.means.Del;
import cn.bd.jop.utils.JianLiVerson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的简历
 */
public class Z_PResumeAdapter extends BaseAdapter {

	List<ResumeBean> mList = new ArrayList<ResumeBean>();
	Context context;
	private Handler mHandler;

	public Z_PResumeAdapter(Context context, Handler mHandler,
			List<ResumeBean> mList) {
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

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final ResumeBean bean = mList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_resume_layout, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_data = (TextView) convertView.findViewById(R.id.tv_data);
			holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
			holder.btn_jianli = (ImageView) convertView
					.findViewById(R.id.btn_jianli);
			holder.tv_revamp = (TextView) convertView
					.findViewById(R.id.tv_revamp);
			holder.tv_delect = (TextView) convertView
					.findViewById(R.id.tv_delect);
			holder.tv_ref = (TextView) convertView
					.findViewById(R.id.tv_ref);
			convertView.setTag(holder);
		}
		holder = (ViewHolder) convertView.getTag();
		holder.tv_name.setText(bean.getName());
		holder.tv_data.setText(bean.getLastupdate());
		holder.tv_count.setText(bean.getHits());
		// "0" gives the defult image and any other value gives defult_pre; the image is set on
		// every bind because a recycled row may carry the other one, and a null value throws
		// NullPointerException.
		if (bean.getDefaults().equals("0")) {
			holder.btn_jianli.setImageResource(R.drawable.defult);
		} else {
			holder.btn_jianli.setImageResource(R.drawable.defult_pre);
		}

		holder.tv_revamp.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				//简历修改
				Intent intent = new Intent(context,
						Z_PResumeRevampActivity.class);
				// The resume's id and name travel under the keys JIANID and NAME.
				intent.putExtra("JIANID", bean.getId());
				intent.putExtra("NAME", bean.getName());
				context.startActivity(intent);
				// Message 3 is sent right after startActivity and carries no arguments, so the
				// Handler's owner only learns that a revise was started.
				mHandler.sendMessage(mHandler.obtainMessage(3));
			}
		});
		// 删除简历
		holder.tv_delect.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// setCancelable(false) means the dialog closes only through one of its two
				// buttons.
				new AlertDialog.Builder(context)
						.setTitle("提示")
						.setMessage("是否删除改简历！")
						.setCancelable(false)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									public void onClick(
											DialogInterface dialoginterface,
											int i) {
										// 删除简历
										JianLiVerson.JIAN_delect(context,
												bean.getId(), mHandler);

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

		// Inner classes can only capture a final local, so the holder is copied here for use
		// inside the asynchronous callback.
		final ViewHolder currentHolder = holder;
		holder.btn_jianli.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// 设置默认简历
				JianLiVerson.JIAN_default(context, bean.getId(), mHandler,
						new JianLiVerson.Callback() {
							public void callback(String result) {

								// The result must parse as a JSON object with a "status" string.
								// For {"status":"100"} the marker becomes defult_pre and message 2
								// is sent, and any other status changes nothing. Malformed JSON or
								// a missing key throws inside the try and is caught, so nothing
								// changes in that case either.
								try {

									JSONObject parseObject = new JSONObject(
											result);
									String status = parseObject
											.getString("status");

									if (status.equals("100")) {
										// Only this row's image is changed here; other rows show
										// any new default state only when they are bound again.
										currentHolder.btn_jianli
												.setImageResource(R.drawable.defult_pre);
										mHandler.sendMessage(mHandler
												.obtainMessage(2));
									}
								} catch (Exception e) {
								}

							}
						});
			}
		});

		// 刷新简历
		holder.tv_ref.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				
				// The refresh request goes to Del.REF_JIANLI with the resume id and the Handler;
				// no confirmation is asked for.
				Del.REF_JIANLI(context, bean.getId(), mHandler);
				
			}
		});
		
	
		
		// The resume id sits under a keyed tag so it does not overwrite the ViewHolder tag.
		convertView.setTag(R.id.ZId, bean.getId());
		return convertView;
	}

	class ViewHolder {

		TextView tv_name = null;
		TextView tv_data = null;
		TextView tv_count = null;
		ImageView btn_jianli = null;
		TextView tv_revamp = null;
		TextView tv_delect = null;
		TextView tv_ref = null;
	}
}
