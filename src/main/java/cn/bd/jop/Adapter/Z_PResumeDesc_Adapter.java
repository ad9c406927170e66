/*
 * Shows ResumeDescBean entries in rows inflated from item_p_company_layout, each with five text
 * fields and a title image chosen by the getTv() code. Rows are reused through a ViewHolder kept
 * in the row's tag. Because of that reuse, every bind sets the visibility of the image, tv1 and
 * tv3 again rather than relying on the values a recycled row still holds. The value "0" in getTv1
 * or getTv3 hides that field.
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
import cn.bd.jop.bean.ResumeDescBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作经历
 */
public class Z_PResumeDesc_Adapter extends BaseAdapter {

	List<ResumeDescBean> mList = new ArrayList<ResumeDescBean>();
	boolean hasItems = true;
	Context context;
	private Handler mHandler;

	public Z_PResumeDesc_Adapter(Context context, Handler mHandler,
			List<ResumeDescBean> mList) {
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
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ResumeDescBean bean = mList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_p_company_layout, null);
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
			holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
			holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
			holder.tv5 = (TextView) convertView.findViewById(R.id.tv5);
			holder.ig_titel = (ImageView) convertView.findViewById(R.id.ig_titel);
			convertView.setTag(holder);
		}
		// The holder is taken from the tag in both paths, so freshly inflated and recycled rows
		// are bound the same way.
		holder = (ViewHolder) convertView.getTag();
		
		
		
		// Code "1" gives ud_title6, "3" ud_title2, "4" ud_title3, "5" ud_title4, "6" ud_title5 and
		// "7" ud_title7. Any other code hides the image. Each shown branch sets VISIBLE again
		// because a recycled row may have been set GONE by an earlier record. A null code throws
		// NullPointerException.
		if(bean.getTv().equals("1")){
			
			holder.ig_titel.setImageResource(R.drawable.ud_title6);
			holder.ig_titel.setVisibility(View.VISIBLE);
		}else if(bean.getTv().equals("3")){
			holder.ig_titel.setVisibility(View.VISIBLE);
			holder.ig_titel.setImageResource(R.drawable.ud_title2);
		}else if(bean.getTv().equals("4")){
			holder.ig_titel.setVisibility(View.VISIBLE);
			holder.ig_titel.setImageResource(R.drawable.ud_title3);
		}else if(bean.getTv().equals("5")){
			holder.ig_titel.setVisibility(View.VISIBLE);
			holder.ig_titel.setImageResource(R.drawable.ud_title4);
		}else if(bean.getTv().equals("6")){
			holder.ig_titel.setVisibility(View.VISIBLE);
			holder.ig_titel.setImageResource(R.drawable.ud_title5);
		}else if(bean.getTv().equals("7")){
			holder.ig_titel.setVisibility(View.VISIBLE);
			holder.ig_titel.setImageResource(R.drawable.ud_title7);
		}else{
			holder.ig_titel.setVisibility(View.GONE);
		}
		
		
		
		
		
		// tv3 uses GONE, which frees its layout space, while tv1 below uses INVISIBLE, which keeps
		// its space, so the views around tv1 do not shift.
		if(bean.getTv3().equals("0")){
			holder.tv3.setVisibility(View.GONE);
		}else{
			holder.tv3.setVisibility(View.VISIBLE);
		}
		if(bean.getTv1().equals("0")){
			holder.tv1.setVisibility(View.INVISIBLE);
		}else{
			holder.tv1.setVisibility(View.VISIBLE);
		}
		
		
		// The "0" text is still written into a hidden view; only its visibility keeps it off
		// screen.
		holder.tv1.setText(bean.getTv1());
		holder.tv2.setText(bean.getTv2());
		holder.tv3.setText(bean.getTv3());
		holder.tv4.setText(bean.getTv4());
		holder.tv5.setText(bean.getTv5());
		return convertView;
	}

	class ViewHolder {

		ImageView ig_titel;
		TextView tv1 = null;
		TextView tv2 = null;
		TextView tv3 = null;
		TextView tv4 = null;
		TextView tv5 = null;

	}
}
