/*
 * Shows PostDescBean viewer records with name, time and photo. When the list is empty, getCount
 * reports one row whose content block is hidden, so the ListView shows a single blank row rather
 * than nothing. getCount sets hasItems each time it runs, and getView reads that flag to choose
 * between binding a record and hiding the block.
 */
package cn.bd.jop.Adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bd.jop.R;
import cn.bd.jop.bean.PostDescBean;
import cn.bd.jop.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近查看
 */
public class Z_PostDesc_Adapter extends BaseAdapter {

	List<PostDescBean> mList = new ArrayList<PostDescBean>();
	/**
	 * Written by getCount and read by getView, so getView trusts whatever value the last getCount
	 * call left behind.
	 */
	Boolean hasItems = true;
	Context context;
	private Handler mHandler;

	public Z_PostDesc_Adapter(Context context, Handler mHandler,
			List<PostDescBean> mList) {
		super();
		this.mList = mList;
		this.context = context;
		this.mHandler = mHandler;
	}

	public int getCount() {
		// A list of size 0 reports 1 row with hasItems false, and a list of size 3 reports 3 rows
		// with hasItems true.
		if (mList.size() < 1) {
			hasItems = false;
			return 1;
		} else {
			hasItems = true;
			return mList.size();
		}
	}

	/**
	 * For the placeholder row of an empty list, position 0 has no record, so this get throws
	 * IndexOutOfBoundsException.
	 */
	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_post_desc_layout, null);
			holder.tv_xname = (TextView) convertView.findViewById(R.id.tv_xname);
			holder.ll_show_gone = (RelativeLayout) convertView.findViewById(R.id.ll_show_gone);
			holder.tv_data = (TextView) convertView.findViewById(R.id.tv_data);
			holder.img_logo = (ImageView) convertView.findViewById(R.id.img_logo);
			convertView.setTag(holder);
		}
		holder = (ViewHolder) convertView.getTag();
		// The list is indexed only when it has records, since the placeholder position has nothing
		// to read.
		if (hasItems) {
			PostDescBean bean = mList.get(position);
			holder.tv_xname.setText(bean.getName());
			holder.tv_data.setText(bean.getDatetime());
			Utils.ImageLoper(bean.getPhoto(), holder.img_logo);
			// The viewer's uid is stored under a keyed tag next to the ViewHolder tag.
			convertView.setTag(R.id.UId, bean.getUid());
			holder.ll_show_gone.setVisibility(View.VISIBLE);
		} else {

			// Only the content block is hidden; tags set on the row earlier are left as they were.
			holder.ll_show_gone.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {

		ImageView img_logo; // 头像
		RelativeLayout ll_show_gone; // 显示隐藏
		TextView tv_xname = null; // 查看人
		TextView tv_data = null; // 时间
		

	}
}
