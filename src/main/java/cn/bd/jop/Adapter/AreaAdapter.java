/*
 * Binds a list of ABean district entries to rows of item_area_layout, each showing the entry's
 * name. Every row also carries the entry's A_ID as a keyed tag under R.id.a_id, so a click handler
 * can read the id straight from the clicked view.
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
import cn.bd.jop.bean.ABean;

import java.util.ArrayList;
import java.util.List;

/**
 * 区县
 */
public class AreaAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this with the caller's list, so both share one list; changes appear
	 * after notifyDataSetChanged.
	 */
	List<ABean> mList = new ArrayList<ABean>();
	Context context;
	private Handler mHandler;

	public AreaAdapter(Context context, Handler mHandler, List<ABean> mList) {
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
		// The id is the row position, not A_ID; callers wanting the district id read the keyed tag
		// instead.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		ABean bean = mList.get(position);
		// A recycled row already keeps its ViewHolder in the plain tag, so only new rows are
		// inflated and searched.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_area_layout, null);
			holder.a_name = (TextView) convertView.findViewById(R.id.a_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.a_name.setText(bean.getA_Name());
		// A keyed tag is stored apart from the plain tag, so the ViewHolder and the id live side
		// by side on one view.
		convertView.setTag(R.id.a_id, bean.getA_ID());
		return convertView;
	}

	class ViewHolder {
		TextView a_name = null;
	}
}
