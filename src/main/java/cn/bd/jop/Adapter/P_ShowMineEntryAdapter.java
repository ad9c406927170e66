/*
 * Lists received applications as rows with an image, a name, experience and a time, taken from
 * C_j_2 to C_j_5 of each CollectJopsBean. C_j_2 is handed to Utils.ImageLoper together with the
 * row's ImageView. Two keyed tags, R.id.JianLiID holding C_j_6 and R.id.JianLiID1 holding C_j_1,
 * let a click handler read both ids from the row view.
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
 * 我的投递
 */
public class P_ShowMineEntryAdapter extends BaseAdapter {

	/**
	 * Replaced by the caller's list in the constructor, so the caller and the adapter share it.
	 */
	List<CollectJopsBean> mList = new ArrayList<CollectJopsBean>();
	Context context;
	private Handler mHandler;

	public P_ShowMineEntryAdapter(Context context, Handler mHandler,
			List<CollectJopsBean> mList) {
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
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Not final, because no listener here captures the bean; the ids reach click handlers
		// through tags.
		CollectJopsBean bean = mList.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_p_show_mine_entry_layout, null);
			holder.img_logo = (ImageView) convertView.findViewById(R.id.img_logo);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_exp = (TextView) convertView.findViewById(R.id.tv_exp);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Called on every bind, including recycled rows, with the ImageView now showing this
		// position.
		Utils.ImageLoper(bean.getC_j_2(), holder.img_logo);// 头像
		holder.tv_name.setText(bean.getC_j_3());// 姓名
		holder.tv_exp.setText(bean.getC_j_4());// 经验
		holder.tv_time.setText(bean.getC_j_5());// 时间
		// 默认简历id 和 用户id
		convertView.setTag(R.id.JianLiID, bean.getC_j_6());
		convertView.setTag(R.id.JianLiID1, bean.getC_j_1());
		return convertView;
	}

	class ViewHolder {
		ImageView img_logo;
		TextView tv_name = null;
		TextView tv_exp = null;
		TextView tv_time = null;
	}
}
