package cn.bd.jop.Adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bd.jop.R;
import cn.bd.jop.bean.HomePageBean;
import cn.bd.jop.utils.Utils;

import java.util.ArrayList;
import java.util.List;

//首页条目列表
public class P_Home_Page_Adapter extends BaseAdapter {
	/**
	 * The constructor replaces this list with the caller's list itself, so caller changes appear
	 * after notifyDataSetChanged.
	 */
	List<HomePageBean> mList = new ArrayList<HomePageBean>();
	Context context;
	private Handler mHandler;
	private Boolean c = true;

	public P_Home_Page_Adapter(Context context, Handler mHandler,
			List<HomePageBean> mList) {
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

	/**
	 * Ids are positions, so they are not stable when the list changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final HomePageBean bean = mList.get(position);
		ViewHolder holder = null;
		// tv_show is made visible only when the row is first inflated; binding never changes it.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_home_page_db, null);

			holder.app_title = (TextView) convertView
					.findViewById(R.id.app_title);
			holder.tv_show_desc = (TextView) convertView
					.findViewById(R.id.tv_show_desc);// 介绍
			holder.tv_prise = (TextView) convertView.findViewById(R.id.tv_prise);// 工资
			holder.tv_dt = (TextView) convertView.findViewById(R.id.tv_dt);
			holder.tv_style = (TextView) convertView.findViewById(R.id.tv_style);// 年龄
			holder.tv_hanye = (TextView) convertView.findViewById(R.id.tv_hanye);
			holder.img_logo = (ImageView) convertView
					.findViewById(R.id.img_logo);
			holder.tv_data = (TextView) convertView.findViewById(R.id.tv_data);
			holder.ll_show_gone = (LinearLayout) convertView
					.findViewById(R.id.ll_show_gone);
			holder.tv_show = (TextView) convertView.findViewById(R.id.tv_show);
			holder.tv_show.setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Only cid "1" fills the fields. Any other cid just hides ll_show_gone and leaves the
		// row's text views unchanged.
		if (bean.getCid().equals("1")) {
			holder.ll_show_gone.setVisibility(View.VISIBLE);
			holder.app_title.setText(bean.getName());
			// For example, cityid "X", exp "Y" and edu "Z" show as "X|Y | Z".
			holder.tv_show_desc.setText(bean.getCityid() + "|" + bean.getExp()
					+ " | " + bean.getEdu());
			// For example, a salary of 5000 shows as "¥ 5000/月".
			holder.tv_prise.setText("¥ " + bean.getSalary() + "/月");
			holder.tv_dt.setText("身高：" + bean.getMun());
			holder.tv_style.setText("年龄：" + bean.getPr());
			holder.tv_hanye.setText("性别：" + bean.getHy());
			holder.tv_data.setText(bean.getLastupdate());
			holder.tv_show.setText(bean.getComname());
			// The id and uid are stored on the row view under their own R.id keys. They sit apart
			// from the holder tag, so code that receives the row view can read them.
			convertView.setTag(R.id.jopId, bean.getId());
			convertView.setTag(R.id.jopId1, bean.getUid());
			Utils.ImageLoper(bean.getLogo(), holder.img_logo);
		} else {
			convertView.setTag(R.id.jopId, null);
			convertView.setTag(R.id.jopId1, null);
			holder.ll_show_gone.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder {
		TextView app_title = null;
		TextView tv_show_desc = null;
		TextView tv_prise = null;
		TextView tv_show = null;
		TextView tv_dt = null;
		TextView tv_style = null;
		TextView tv_hanye = null;
		TextView tv_data = null;
		ImageView img_logo;
		LinearLayout ll_show_gone;
	}
}
