/*
 * Shows CompanyBean rows in item_company_layout with name, salary, education, age, experience and
 * last update. Only a bean whose KILL equals "1" gets its text filled and ll_show_desc shown. For
 * any other value the block is hidden and its text views are left as they were. The bean id goes
 * into the R.id.jopId tag for every row.
 */
package cn.bd.jop.Adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bd.jop.R;
import cn.bd.jop.bean.CompanyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司BakAdapter
 */
public class Z_Company_Adapter extends BaseAdapter {

	List<CompanyBean> mList = new ArrayList<CompanyBean>();
	Context context;

	private Handler mHandler;

	public Z_Company_Adapter(Context context, Handler mHandler,
			List<CompanyBean> mList) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		CompanyBean bean = mList.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_company_layout, null);
			holder.app_title = (TextView) convertView
					.findViewById(R.id.app_title);
			holder.tv_age = (TextView) convertView
					.findViewById(R.id.tv_age);
			holder.tv_prise = (TextView) convertView
					.findViewById(R.id.tv_prise);
			holder.tv_edu = (TextView) convertView
					.findViewById(R.id.tv_edu);
			holder.tv_exe = (TextView) convertView
					.findViewById(R.id.tv_exe);
			holder.tv_data = (TextView) convertView
					.findViewById(R.id.tv_data);
			holder.ll_show_desc = (LinearLayout)convertView.findViewById(R.id.ll_show_desc);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// equals is called on KILL, so it must not be null. Hiding ll_show_desc in the else branch
		// keeps a recycled row from showing the previous bean's text, which is not cleared there.
		if (bean.getKILL().equals("1")) {
			holder.app_title.setText(bean.getName());
			holder.tv_prise.setText(bean.getSalary());
			holder.tv_edu.setText(bean.getEdu());
			holder.tv_age.setText(bean.getAge());
			holder.tv_exe.setText(bean.getExp());
			holder.tv_data.setText(bean.getLastupdate());
			holder.ll_show_desc.setVisibility(View.VISIBLE);
		}else {
			holder.ll_show_desc.setVisibility(View.GONE);
		}
		
		// Keyed tag, separate from the ViewHolder tag, set whichever branch ran.
		convertView.setTag(R.id.jopId, bean.getId());
		return convertView;
	}

	/**
	 * Holds the six text views and the container shown or hidden per row.
	 */
	class ViewHolder {
		TextView app_title,tv_prise,tv_edu,tv_age,tv_exe,tv_data;
		LinearLayout ll_show_desc;

	}

}
