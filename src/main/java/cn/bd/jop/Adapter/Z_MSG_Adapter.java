/*
 * Shows a list of MSGBean entries as rows of item_z_msg_layout, each holding one TextView with the
 * message's M_Title. The same title is also stored as a keyed tag under R.id.msg, so the click
 * handler can read it from the row view.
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
import cn.bd.jop.bean.MSGBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public class Z_MSG_Adapter extends BaseAdapter {

	/**
	 * The constructor swaps this for the caller's list; both refer to the same list afterwards.
	 */
	List<MSGBean> mList = new ArrayList<MSGBean>();
	Context context;
	private Handler mHandler;

	public Z_MSG_Adapter(Context context, Handler mHandler, List<MSGBean> mList) {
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
		// The position serves as the id; MSGBean's own fields are not used for it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		MSGBean bean = mList.get(position);
		// Inflation happens only for new rows; recycled rows bring their ViewHolder back from the
		// plain tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_z_msg_layout, null);
			holder.tv_msg_title = (TextView) convertView.findViewById(R.id.tv_msg_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The displayed title and the keyed tag come from the same getter, so they always match.
		holder.tv_msg_title.setText(bean.getM_Title());
		// 点击后作为聊天页的标题
		convertView.setTag(R.id.msg, bean.getM_Title());
		return convertView;
	}

	class ViewHolder {
		TextView tv_msg_title = null;
	}
}
