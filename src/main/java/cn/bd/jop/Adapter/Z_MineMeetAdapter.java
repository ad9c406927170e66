/*
 * Shows Z_ShouCangBean interview records in rows inflated from item_mine_meet_layout, reusing rows
 * through a ViewHolder kept in each row's tag. Each bind writes the title and company, turns the
 * getMm_state() code into a status label, and stores getMm_id() on the row under R.id.MmId so code
 * holding the row can read the interview id back.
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
import cn.bd.jop.bean.Z_ShouCangBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的面试
 */
public class Z_MineMeetAdapter extends BaseAdapter {

	List<Z_ShouCangBean> mList = new ArrayList<Z_ShouCangBean>();
	Context context;
	private Handler mHandler;

	public Z_MineMeetAdapter(Context context, Handler mHandler,
			List<Z_ShouCangBean> mList) {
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
		// The position doubles as the row id; the interview id is carried in the R.id.MmId tag.
		return position;
	}

	public View getView(int position, View convertView,ViewGroup parent) {
		Z_ShouCangBean bean = mList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_mine_meet_layout, null);
			holder.tv_mm_01 = (TextView) convertView.findViewById(R.id.tv_mm_01);
			holder.tv_mm_02 = (TextView) convertView.findViewById(R.id.tv_mm_02);
			holder.img_mm_logo = (ImageView) convertView.findViewById(R.id.img_mm_logo);
			holder.tv_mm_03 = (TextView) convertView.findViewById(R.id.tv_mm_03);
			convertView.setTag(holder);
		}
		// The holder is read from the tag in both paths, so a recycled row is rebound through the
		// same cached views.
		holder = (ViewHolder) convertView.getTag();
		holder.tv_mm_01.setText(bean.getMm_title());
		holder.tv_mm_02.setText(bean.getMm_biz());
		// Codes "1", "3", "4", "5" and "6" get their own labels, so "5" shows 录用. Any other value,
		// such as "2" or an empty string, falls to the last branch and shows 离职. A null state
		// throws NullPointerException at the first equals.
		String number = bean.getMm_state();

		if(number.equals("1")){
			holder.tv_mm_03.setText("尚未回复");
		}else if(number.equals("3")){
			holder.tv_mm_03.setText("同意面试");
		}else if(number.equals("4")){
			holder.tv_mm_03.setText("拒绝");
		}else if(number.equals("5")){
			holder.tv_mm_03.setText("录用");
		}else if(number.equals("6")){
			holder.tv_mm_03.setText("淘汰");
		}else{
			holder.tv_mm_03.setText("离职");
		}

		// Stored under a resource-id key so it does not overwrite the ViewHolder tag.
		convertView.setTag(R.id.MmId, bean.getMm_id());


		return convertView;
	}

	
	
	class ViewHolder {

		ImageView img_mm_logo; // 头像
		TextView tv_mm_01 = null; // 面试名称
		TextView tv_mm_02 = null; // 企业名字
		TextView tv_mm_03 = null; // 状态

	}
}
