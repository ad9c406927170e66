/*
 * Binds a list of CityBean entries to rows of item_city_layout, each showing the city name. Each
 * row also stores the bean's C_Id under R.id.c_id, so whoever handles a row click gets the id from
 * the view rather than looking it up by position.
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
import cn.bd.jop.bean.CityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市
 */
public class CityAdapter extends BaseAdapter {

	/**
	 * The constructor swaps in the caller's list, so the adapter and the caller share one list;
	 * edits appear after notifyDataSetChanged.
	 */
	List<CityBean> mList = new ArrayList<CityBean>();
	Context context;
	private Handler mHandler;

	public CityAdapter(Context context, Handler mHandler, List<CityBean> mList) {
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
		// The position doubles as the item id; the real city id travels in the keyed tag.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		CityBean bean = mList.get(position);
		// Only a null convertView causes inflation; a reused row brings its ViewHolder back
		// through getTag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_city_layout, null);
			holder.c_name = (TextView) convertView.findViewById(R.id.c_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.c_name.setText(bean.getC_Name());
		// The id tag is rewritten on every bind, so a recycled row always reports the city it now
		// shows.
		convertView.setTag(R.id.c_id, bean.getC_Id());
		return convertView;
	}

	class ViewHolder {
		TextView c_name = null;
	}
}
