/*
 * Binds Classbean search keywords to cells of item_grid_views_layout, showing each bean's
 * Tv_title. The same title is also stored on the cell as a keyed tag under R.id.desc, so a click
 * handler can read the keyword from the view alone.
 */
package cn.bd.jop.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.bd.jop.R;
import cn.bd.jop.bean.Classbean;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索关键词
 */
public class GridViewsAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this with the caller's list, so the two are shared; call
	 * notifyDataSetChanged after editing it.
	 */
	List<Classbean> mList = new ArrayList<Classbean>();
	Context context;

	public GridViewsAdapter(Context context, List<Classbean> mList) {
		this.mList = mList;
		this.context = context;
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
		// The position is used as the id; no separate keyword id exists here.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		Classbean bean = mList.get(position);
		// New cells are inflated once and keep their ViewHolder in the plain tag; reused cells
		// skip inflation.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_grid_views_layout, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Displayed text and tag come from the same getter, so the keyword shown always equals the
		// keyword a click reads.
		holder.tv_name.setText(bean.getTv_title());
		// 点击时取出作为搜索关键词
		convertView.setTag(R.id.desc, bean.getTv_title());
		return convertView;
	}

	class ViewHolder {
		TextView tv_name = null;
	}
}
