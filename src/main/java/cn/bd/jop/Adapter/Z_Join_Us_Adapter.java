/*
 * Binds JoinUsBean company entries to rows of item_join_us_layout. Name, Hy, Cityid and Mun go
 * into four TextViews. J_logo and Pic are passed to Utils.ImageLoper along with the row's two
 * ImageViews. Uid is stored as a keyed tag under R.id.UId, so a row click can identify the company
 * without touching the list.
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
import cn.bd.jop.bean.JoinUsBean;
import cn.bd.jop.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业列表
 */
public class Z_Join_Us_Adapter extends BaseAdapter {

	/**
	 * The constructor replaces this with the caller's list, so the adapter shows whatever the
	 * caller puts there after notifyDataSetChanged.
	 */
	List<JoinUsBean> mList = new ArrayList<JoinUsBean>();
	Context context;
	private Handler mHandler;

	public Z_Join_Us_Adapter(Context context, Handler mHandler,
			List<JoinUsBean> mList) {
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
		// The id is only the position; the company id is carried in the UId tag.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		JoinUsBean bean = mList.get(position);
		// Six views are looked up once per new row and cached; recycled rows reuse the holder from
		// the plain tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_join_us_layout, null);
			holder.img_logo = (ImageView) convertView.findViewById(R.id.img_logo);
			holder.img_pic = (ImageView) convertView.findViewById(R.id.img_pic);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_hy = (TextView) convertView.findViewById(R.id.tv_hy);
			holder.tv_city = (TextView) convertView.findViewById(R.id.tv_city);
			holder.tv_mun = (TextView) convertView.findViewById(R.id.tv_mun);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 部分调用方只设置了名称，其余字段为null时显示为空
		holder.tv_name.setText(bean.getName());
		holder.tv_hy.setText(bean.getHy());
		// The city field is shown as stored; no id-to-name lookup happens here.
		holder.tv_city.setText(bean.getCityid());
		holder.tv_mun.setText(bean.getMun());
		// logo存在J_logo中
		Utils.ImageLoper(bean.getJ_logo(), holder.img_logo);
		// Both images are set on every bind, so a recycled row is given this company's URLs rather
		// than keeping the previous row's calls.
		Utils.ImageLoper(bean.getPic(), holder.img_pic);
		// The tag is rewritten each bind, so a recycled row reports the company it now shows.
		convertView.setTag(R.id.UId, bean.getUid());
		return convertView;
	}

	class ViewHolder {
		ImageView img_logo;
		ImageView img_pic;
		TextView tv_name = null;
		TextView tv_hy = null;
		TextView tv_city = null;
		TextView tv_mun = null;
	}
}
