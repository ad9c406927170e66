/*
 * Binds SearchResultBean search results to rows inflated from item_search_result_layout, showing
 * job name, company, city with salary, and a logo loaded through Utils.ImageLoper. Rows are reused
 * via a ViewHolder kept in the plain tag. Each row also carries two keyed tags, getSr_zid() under
 * R.id.jopId and getSr_id() under R.id.jopId1, so code holding the row can read both ids back.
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
import cn.bd.jop.bean.SearchResultBean;
import cn.bd.jop.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果
 */
public class Z_SerchResult_Adapter extends BaseAdapter {

	List<SearchResultBean> mList = new ArrayList<SearchResultBean>();
	Context context;
	private Handler mHandler;

	public Z_SerchResult_Adapter(Context context, Handler mHandler,
			List<SearchResultBean> mList) {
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
		// The position serves as the row id; the result's ids are carried in the row's keyed tags.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		SearchResultBean bean = mList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_search_result_layout, null);
			holder.sr_name = (TextView) convertView.findViewById(R.id.sr_name);
			holder.tv_city_sa = (TextView) convertView
					.findViewById(R.id.tv_city_sa);
			holder.tv_biz_name = (TextView) convertView
					.findViewById(R.id.tv_biz_name);
			holder.ig_logo = (ImageView) convertView.findViewById(R.id.ig_logo);
			convertView.setTag(holder);
		}
		// The holder comes from the tag in both paths, and all four views are rebound because the
		// row may be recycled.
		holder = (ViewHolder) convertView.getTag();
		holder.sr_name.setText(bean.getSr_name());
		holder.tv_biz_name.setText(bean.getSr_com_name());
		// The two values are joined with one space, so "Beijing" and "5000" show as "Beijing
		// 5000"; a null part is printed as the text "null" by string concatenation.
		holder.tv_city_sa.setText(bean.getSr_cityid() + " " + bean.getSr_salary());
		Utils.ImageLoper(bean.getSr_logo(), holder.ig_logo);
		// Two separate keys keep both ids on the row without either replacing the ViewHolder tag.
		convertView.setTag(R.id.jopId, bean.getSr_zid());
		convertView.setTag(R.id.jopId1, bean.getSr_id());
		return convertView;
	}

	class ViewHolder {



		ImageView ig_logo;
		TextView sr_name = null;
		TextView tv_city_sa = null;
		TextView tv_biz_name = null;

		

	}
}
