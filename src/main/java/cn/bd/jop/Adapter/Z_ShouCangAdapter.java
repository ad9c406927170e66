/*
 * One adapter serves both saved jobs and followed companies. Each Z_ShouCangBean row shows S_c_b2
 * and S_c_b3 as text, passes S_c_b1 to Utils.ImageLoper, and stores S_c_b5 under R.id.jopId. The
 * delete button picks its call from S_c_tyle: "1" goes to Del.DEL_COLLT and any other value to
 * Del.DEL_ATTS. Both calls receive S_c_b5 and the adapter's handler.
 */
package cn.bd.jop.Adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bd.jop.R;
import cn.bd.jop.bean.Z_ShouCangBean;
import cn.bd.jop.means.Del;
import cn.bd.jop.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏职位 / 关注企业
 */
public class Z_ShouCangAdapter extends BaseAdapter {

	/**
	 * The caller's list replaces this in the constructor; this adapter never removes entries
	 * itself, even after a delete.
	 */
	List<Z_ShouCangBean> mList = new ArrayList<Z_ShouCangBean>();
	Context context;
	private Handler mHandler;

	public Z_ShouCangAdapter(Context context, Handler mHandler,
			List<Z_ShouCangBean> mList) {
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
		// Final because the delete listener captures it; that listener is replaced on each bind,
		// so it always acts on the row's current bean.
		final Z_ShouCangBean bean = mList.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_collect_jops_layout, null);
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

		holder.cj_title.setText(bean.getS_c_b2());
		holder.tv_biz_title.setText(bean.getS_c_b3());
		Utils.ImageLoper(bean.getS_c_b1(), holder.img_logo);

		// Visibility is set on every bind, so the delete button shows even if the layout starts it
		// hidden.
		holder.img_delect.setVisibility(View.VISIBLE);
		holder.img_delect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// S_c_tyle must be non-null when the button is tapped, because equals is called on
				// it. The call runs on the first tap, with no confirmation step.
				if (bean.getS_c_tyle().equals("1")) {
					// 删除收藏（职位id）
					Del.DEL_COLLT(context, bean.getS_c_b5(), mHandler);
				} else {
					// 删除关注（企业id）
					Del.DEL_ATTS(context, bean.getS_c_b5(), mHandler);
				}
			}
		});
		// 类型"1"为职位id，类型"2"为企业id
		convertView.setTag(R.id.jopId, bean.getS_c_b5());
		return convertView;
	}

	class ViewHolder {
		TextView cj_title = null;
		TextView tv_biz_title = null;
		ImageView img_logo;
		TextView img_delect;
	}
}
