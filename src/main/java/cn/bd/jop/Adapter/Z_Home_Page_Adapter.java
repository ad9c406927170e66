/*
 * Feeds the home job list, where each HomePageBean fills one card. A card shows job name,
 * experience with education, monthly salary, company size, type, industry, company name and update
 * time, plus a logo loaded through Utils.ImageLoper. When the list is empty the adapter still
 * reports one row whose content block is hidden. getCount records which case holds in hasItems and
 * getView reads it, so getView relies on getCount having been called before it for the current
 * list.
 */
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

/**
 * 主页BakAdapter
 */
public class Z_Home_Page_Adapter extends BaseAdapter {

	List<HomePageBean> mList = new ArrayList<HomePageBean>();
	/**
	 * Written only by getCount and read only by getView; it stays true until the first getCount
	 * call.
	 */
	private Boolean hasItems = true;
	Context context;

	private Handler mHandler;

	public Z_Home_Page_Adapter(Context context, Handler mHandler,
			List<HomePageBean> mList) {
		this.mList = mList;
		this.context = context;
		this.mHandler = mHandler;
	}

	// 列表为空时仍返回一行，用于隐藏内容
	@Override
	public int getCount() {
		if (mList.size() < 1) {
			hasItems = false;
			return 1;
		} else {
			hasItems = true;
			return mList.size();
		}
	}

	@Override
	public Object getItem(int position) {
		// Not usable for the single row of an empty list, since mList.get(0) has no element to
		// return then.
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// The holder is built once per inflated view and reused through the view's tag on later
		// binds.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_home_page_db, null);
			holder.app_title = (TextView) convertView
					.findViewById(R.id.app_title);
			holder.tv_show_desc = (TextView) convertView
					.findViewById(R.id.tv_show_desc);

			holder.tv_prise = (TextView) convertView.findViewById(R.id.tv_prise);
			holder.tv_dt = (TextView) convertView.findViewById(R.id.tv_dt);
			holder.tv_style = (TextView) convertView
					.findViewById(R.id.tv_style);
			holder.tv_hanye = (TextView) convertView
					.findViewById(R.id.tv_hanye);
			holder.img_logo = (ImageView) convertView
					.findViewById(R.id.img_logo);
			holder.tv_data = (TextView) convertView.findViewById(R.id.tv_data);
			holder.ll_show_gone = (LinearLayout) convertView
					.findViewById(R.id.ll_show_gone);
			holder.tv_show = (TextView) convertView.findViewById(R.id.tv_show);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// For the placeholder row, ll_show_gone is hidden and R.id.jopId is cleared, so a
		// recycled view keeps no earlier job's id.
		if (hasItems) {
			holder.ll_show_gone.setVisibility(View.VISIBLE);
			HomePageBean bean = mList.get(position);

			holder.app_title.setText(bean.getName());
			// Labels are added in code: salary "5000" gives "¥ 5000/月", and exp "3年" with edu "本科"
			// gives "3年 | 本科".
			holder.tv_show_desc.setText(bean.getExp() + " | " + bean.getEdu());
			holder.tv_prise.setText("¥ " + bean.getSalary() + "/月");
			holder.tv_dt.setText("规模：" + bean.getMun());
			holder.tv_style.setText("性质：" + bean.getPr());
			holder.tv_hanye.setText("行业：" + bean.getHy());
			holder.tv_show.setText(bean.getComname());
			holder.tv_data.setText(bean.getLastupdate());
			// Called with the bean's logo value on every bind of a filled row, recycled or new.
			Utils.ImageLoper(bean.getLogo(), holder.img_logo);
			convertView.setTag(R.id.jopId, bean.getId());
		} else {
			convertView.setTag(R.id.jopId, null);
			holder.ll_show_gone.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView app_title = null;
		TextView tv_show_desc = null;
		TextView tv_prise = null;
		TextView tv_dt = null;
		TextView tv_style = null;
		TextView tv_hanye = null;
		TextView tv_data = null;
		ImageView img_logo;
		TextView tv_show;
		LinearLayout ll_show_gone;

	}

}
