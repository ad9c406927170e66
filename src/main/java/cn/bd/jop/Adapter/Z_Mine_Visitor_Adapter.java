/*
 * Lists recent visitors as rows of item_mine_visitor_layout. Each VisitorBean's G_t_01 goes to
 * Utils.ImageLoper with the row's ImageView, and G_t_02 to G_t_04 fill the name, info and time
 * fields. G_t_05 is kept as a keyed tag under R.id.jopId, so a click handler can read it from the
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
import cn.bd.jop.bean.VisitorBean;
import cn.bd.jop.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近访客
 */
public class Z_Mine_Visitor_Adapter extends BaseAdapter {

	/**
	 * The constructor replaces this with the caller's list, so the caller and the adapter share
	 * it.
	 */
	List<VisitorBean> mList = new ArrayList<VisitorBean>();
	Context context;
	private Handler mHandler;

	public Z_Mine_Visitor_Adapter(Context context, Handler mHandler,
			List<VisitorBean> mList) {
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
		// The position is the id; the value a click needs is stored in the jopId tag instead.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		VisitorBean bean = mList.get(position);
		// A new row is inflated and its four views cached; a reused row takes its ViewHolder from
		// the plain tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_mine_visitor_layout, null);
			holder.img_logo = (ImageView) convertView.findViewById(R.id.img_logo);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_info = (TextView) convertView.findViewById(R.id.tv_info);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Called on each bind, including for recycled rows, with this position's image value.
		Utils.ImageLoper(bean.getG_t_01(), holder.img_logo);// 头像
		holder.tv_name.setText(bean.getG_t_02());// 名称
		holder.tv_info.setText(bean.getG_t_03());// 信息
		holder.tv_time.setText(bean.getG_t_04());// 时间
		// Rewritten on every bind, so a recycled row carries the value for the visitor it now
		// shows.
		convertView.setTag(R.id.jopId, bean.getG_t_05());
		return convertView;
	}

	class ViewHolder {
		ImageView img_logo;
		TextView tv_name = null;
		TextView tv_info = null;
		TextView tv_time = null;
	}
}
