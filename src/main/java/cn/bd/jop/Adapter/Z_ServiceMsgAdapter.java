/*
 * Shows system messages as rows of item_service_msg_layout, putting each Z_ServerMsgBean's
 * Server_title and Server_ctime into two TextViews. Unlike the other list adapters, it stores no
 * keyed tag on the row, so a click handler gets no id from the view and must go through the
 * position.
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
import cn.bd.jop.bean.Z_ServerMsgBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息
 */
public class Z_ServiceMsgAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this with the caller's list; the two stay shared, so the caller
	 * refreshes with notifyDataSetChanged.
	 */
	List<Z_ServerMsgBean> mList = new ArrayList<Z_ServerMsgBean>();
	Context context;
	private Handler mHandler;

	public Z_ServiceMsgAdapter(Context context, Handler mHandler,
			List<Z_ServerMsgBean> mList) {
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
		// The position is returned as the id and is the only link from a row back to its bean.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		Z_ServerMsgBean bean = mList.get(position);
		// New rows are inflated once with both TextViews cached; reused rows take the holder from
		// the plain tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_service_msg_layout, null);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_content.setText(bean.getServer_title());
		// The time is shown as the string the bean holds, with no reformatting.
		holder.tv_time.setText(bean.getServer_ctime());
		return convertView;
	}

	class ViewHolder {
		TextView tv_content = null;
		TextView tv_time = null;
	}
}
