/*
 * Shows favourited jobs, one CollectJopsBean per row. Each row uses c_j_2 as the title and c_j_3
 * as the second line, and loads the image from c_j_5 into img_logo through Utils.ImageLoper. The
 * delete text is hidden on every bind, and two keyed tags carry the bean id and c_j_2 on the row
 * view.
 */
package cn.bd.jop.Adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bd.jop.R;
import cn.bd.jop.bean.CollectJopsBean;
import cn.bd.jop.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏职位BakAdapter
 *
 */
public class Z_Collect_Jops_Adapter extends BaseAdapter {

	List<CollectJopsBean> mList = new ArrayList<CollectJopsBean>();
	Context context;

	private Handler mHandler;

	public Z_Collect_Jops_Adapter(Context context, Handler mHandler,
			List<CollectJopsBean> mList) {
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
		// Read fresh for each call; no listener captures it, so it need not be final.
		CollectJopsBean bean = mList.get(position);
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
		
		holder.cj_title.setText(bean.getC_j_2());		
		holder.tv_biz_title.setText(bean.getC_j_3());
		
		Utils.ImageLoper(bean.getC_j_5(),holder.img_logo);
		
		// INVISIBLE, unlike GONE, keeps the view's space in the layout, so the other child views
		// stay where the layout puts them.
		holder.img_delect.setVisibility(View.INVISIBLE);
		// Keyed tags sit beside the ViewHolder tag: jopId holds the bean id and jopId1 holds the
		// same c_j_2 text shown as the title.
		convertView.setTag(R.id.jopId, bean.getId());
		convertView.setTag(R.id.jopId1, bean.getC_j_2());
		return convertView;
	}

	class ViewHolder {
		TextView cj_title = null;
		TextView tv_biz_title = null;
		ImageView img_logo;
		TextView img_delect;
	}

}
