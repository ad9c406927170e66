package cn.bd.jop.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bd.jop.R;
import cn.bd.jop.bean.CollectJopsBean;
import cn.bd.jop.means.Del;
import cn.bd.jop.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class P_MeetMangerAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this list with the caller's list itself, not a copy.
	 */
	List<CollectJopsBean> mList = new ArrayList<CollectJopsBean>();
	Context context;
	private Handler mHandler;

	public P_MeetMangerAdapter(Context context, Handler mHandler,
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
		// Ids are positions, so they shift when rows are added or removed.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final CollectJopsBean bean = mList.get(position);
		ViewHolder holder = null;
		// Rows are recycled; the holder stored as the tag saves findViewById on later binds.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_p_meet_msg_layout, null);
			holder.cj_title = (TextView) convertView
					.findViewById(R.id.cj_title);
			holder.ct2 = (TextView) convertView.findViewById(R.id.ct2);
			holder.ct3 = (TextView) convertView.findViewById(R.id.ct3);
			holder.tv_cancal = (TextView) convertView
					.findViewById(R.id.tv_cancal);
			holder.tv_luyong = (TextView) convertView
					.findViewById(R.id.tv_luyong);
			holder.img_logo =(ImageView) convertView.findViewById(R.id.img_logo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.cj_title.setText(bean.getC_j_3());
		holder.ct2.setText(bean.getC_j_2());
		holder.ct3.setText(bean.getC_j_4());
		// The logo is loaded on every bind so that a recycled row shows this record's image.
		Utils.ImageLoper(bean.getC_j_7(), holder.img_logo);
		// C_j_6 "5" means hired and "6" means eliminated. Each of these shows only its own label
		// button. The no-op listeners replace any action left on a recycled row.
		if (bean.getC_j_6().equals("5")) {
			holder.tv_cancal.setVisibility(View.GONE);
			holder.tv_luyong.setVisibility(View.VISIBLE);
			holder.tv_luyong.setText("已录用");
			holder.tv_cancal.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

				}
			});
			holder.tv_luyong.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

				}
			});
		} else if (bean.getC_j_6().equals("6")) {
			holder.tv_cancal.setVisibility(View.VISIBLE);
			holder.tv_luyong.setVisibility(View.GONE);
			holder.tv_cancal.setText("已淘汰");
			holder.tv_cancal.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

				}
			});
			holder.tv_luyong.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

				}
			});
		} else {
			// Any other status shows both actions. Eliminating asks for confirmation first, while
			// hiring does not.
			holder.tv_cancal.setVisibility(View.VISIBLE);
			holder.tv_luyong.setVisibility(View.VISIBLE);
			holder.tv_cancal.setText("淘汰");
			holder.tv_luyong.setText("录用");
			holder.tv_cancal.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					AlertDialog.Builder mBuilder = new AlertDialog.Builder(
							context)
							.setTitle("提示！！！")
							.setMessage("是否要淘汰當前面試者")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// This runs only after the user confirms. mHandler is
											// handed on to Del and not used here.
											Del.DEL_TAOTAI(context,
													bean.getC_j_1(), mHandler);
										}
									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {

										// Left empty on purpose: AlertDialog buttons dismiss the
										// dialog themselves.
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

										}
									});

					mBuilder.show();
				}
			});
			holder.tv_luyong.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// There is no confirmation step; tapping hire sends the request immediately.
					Del.DEL_LUYONG(context, bean.getC_j_1(), mHandler);
				}
			});
		}

		return convertView;
	}

	class ViewHolder {
		TextView cj_title = null;
		TextView ct2 = null;
		TextView ct3 = null;
		TextView tv_cancal = null;
		TextView tv_luyong = null;
		ImageView img_logo =null;
	}
}
