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
import android.widget.ImageView;
import android.widget.TextView;

import cn.bd.jop.EvaluationViewActivity;
import cn.bd.jop.R;
import cn.bd.jop.Z_EvaluateActivity;
import cn.bd.jop.bean.CollectJopsBean;
import cn.bd.jop.means.Del;
import cn.bd.jop.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的简历信息
 */
public class P_MyCEDPAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this list with the caller's list itself, not a copy.
	 */
	List<CollectJopsBean> mList = new ArrayList<CollectJopsBean>();
	Context context;
	private Handler mHandler;

	public P_MyCEDPAdapter(Context context, Handler mHandler,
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
		final CollectJopsBean bean = mList.get(position);
		ViewHolder holder = null;
		// Rows are recycled; the holder stored as the tag saves findViewById on later binds.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_p_my_cedp_layout, null);
			holder.ce0 = (TextView) convertView.findViewById(R.id.ce0);
			holder.ce1 = (TextView) convertView.findViewById(R.id.ce1);
			holder.ce2 = (TextView) convertView.findViewById(R.id.ce2);
			holder.ce3 = (TextView) convertView.findViewById(R.id.ce3);
			holder.ce4 = (TextView) convertView.findViewById(R.id.ce4);
			holder.ce_logo = (TextView) convertView.findViewById(R.id.ce_logo);
			holder.img_logo = (ImageView) convertView
					.findViewById(R.id.img_logo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Appending "" forces the String overload of setText. With a numeric getter, setText(int)
		// would be chosen instead, and it treats the number as a string resource id. A null value
		// shows as the text "null".
		holder.ce1.setText(bean.getCe1() + "");
		holder.ce2.setText(bean.getCe2() + "");
		holder.ce3.setText(bean.getCe3() + "");
		holder.ce4.setText(bean.getCe4() + "");
		// The image is loaded on every bind so a recycled row shows this record's picture.
		Utils.ImageLoper(bean.getCe5(), holder.img_logo);
		// C_j_7 "1" means already evaluated, and the button opens the evaluation view. Any other
		// value opens the evaluate screen. Both screens receive C_j_6 under "YAO".
		if (!bean.getC_j_7().equals("1")) {
			holder.ce_logo.setText("评价");
			holder.ce_logo.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							Z_EvaluateActivity.class);
					intent.putExtra("YAO", bean.getC_j_6());
					context.startActivity(intent);
				}
			});
		} else {
			holder.ce_logo.setText("已评价");
			holder.ce_logo.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							EvaluationViewActivity.class);
					intent.putExtra("YAO", bean.getC_j_6());
					context.startActivity(intent);
				}
			});
		}
		// Delete is bound for every row whatever its evaluation state, and always asks for
		// confirmation first.
		holder.ce0.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				AlertDialog.Builder mBuilder = new AlertDialog.Builder(context)
						.setTitle("提示")
						.setMessage("是否删除！")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										// C_j_6 identifies the record for both evaluation and
										// deletion.
										Del.DEL_CEDP(context, bean.getC_j_6(),
												mHandler);
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {

									// Left empty on purpose: AlertDialog buttons dismiss the
									// dialog themselves.
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
									}
								});
				mBuilder.show();
			}
		});
		// the resume id (C_j_5) and Ce6 are stored on the row view under their own R.id keys,
		// separate from the holder tag, for code that holds the row view.
		convertView.setTag(R.id.JianLiID, bean.getC_j_5());
		convertView.setTag(R.id.JianLiID1, bean.getCe6());
		return convertView;
	}

	class ViewHolder {
		TextView ce0 = null;
		TextView ce1 = null;
		TextView ce2 = null;
		TextView ce3 = null;
		TextView ce4 = null;
		TextView ce_logo = null;
		ImageView img_logo;
	}
}
