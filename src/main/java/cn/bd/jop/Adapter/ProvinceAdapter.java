/*
 * Binds PBean province entries to rows of item_province_layout, each showing the province name.
 * The bean's P_Id is also stored on the row as a keyed tag under R.id.p_id, so a row click can
 * take the province id directly from the view.
 */
package cn.bd.jop.Adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.bd.jop.R;
import cn.bd.jop.bean.PBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份
 */
public class ProvinceAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this default with the caller's list; the two stay shared, so
	 * refresh with notifyDataSetChanged after edits.
	 */
	List<PBean> mList = new ArrayList<PBean>();
	Context context;
	private Handler mHandler;

	public ProvinceAdapter(Context context, Handler mHandler, List<PBean> mList) {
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
		// The position is returned as the id; the province id itself is only in the keyed tag.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		PBean bean = mList.get(position);
		// New rows are inflated and their TextView cached in a ViewHolder; reused rows fetch that
		// holder from the plain tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_province_layout, null);
			holder.p_name = (TextView) convertView.findViewById(R.id.p_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.p_name.setText(bean.getP_Name());
		// Rewritten on each bind, so a recycled row always carries the id of the province it
		// displays.
		convertView.setTag(R.id.p_id, bean.getP_Id());
		return convertView;
	}

	class ViewHolder {
		TextView p_name = null;
	}
}
