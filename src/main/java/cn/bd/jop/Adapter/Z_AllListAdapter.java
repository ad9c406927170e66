/*
 * Binds résumé sub-entries, each a ListBean, to rows of item_show_list_layout and wires each row's
 * edit and delete buttons. getView branches on the bean's num, "1" to "6", and each branch picks
 * three things: the row icon, the editor activity the edit button starts, and the Del method the
 * delete button calls with the bean id and the shared Handler. In every branch the editor gets the
 * same four extras: DC set to "edit", JIANID, ID, and P, the row position as a string. Title and
 * description are set after the branches.
 */
package cn.bd.jop.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bd.jop.R;
import cn.bd.jop.Z_PResumeEducationActivity;
import cn.bd.jop.Z_PResumeExperienceActivity;
import cn.bd.jop.Z_PResumeItemsActivity;
import cn.bd.jop.Z_PResumeLCEActivity;
import cn.bd.jop.Z_PResumeMajorActivity;
import cn.bd.jop.Z_PResumeTrainActivity;
import cn.bd.jop.bean.ListBean;
import cn.bd.jop.means.Del;

import java.util.ArrayList;
import java.util.List;

/**
 * 简历条目集合BakAdapter
 */
public class Z_AllListAdapter extends BaseAdapter {

	/**
	 * Holds the list passed to the constructor by reference, so the caller's later changes show
	 * once notifyDataSetChanged runs; the initial empty list is replaced at once.
	 */
	List<ListBean> mList = new ArrayList<ListBean>();
	Context context;

	/**
	 * Passed unchanged to each Del call made from a delete button; the adapter never sends on it
	 * itself.
	 */
	private Handler mHandler;

	public Z_AllListAdapter(Context context, Handler mHandler,
			List<ListBean> mList) {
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
		// The id is just the position; the bean's own id is kept in the R.id.jopId tag of the row
		// view.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// position and bean are final because the click listeners created below capture them for
		// this row.
		final ListBean bean = mList.get(position);
		// A fresh view is inflated and its child views cached in a ViewHolder; a recycled view
		// hands that holder back from its tag, so findViewById runs once per inflated row.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_show_list_layout, null);
			holder.tv_p_title = (TextView) convertView
					.findViewById(R.id.tv_p_title);
			holder.tv_p_desc = (TextView) convertView
					.findViewById(R.id.tv_p_desc);

			holder.tv_p_revamp = (TextView) convertView
					.findViewById(R.id.tv_p_revamp);
			holder.tv_p_del = (TextView) convertView.findViewById(R.id.tv_p_del);

			holder.tv_p_img = (ImageView) convertView
					.findViewById(R.id.tv_p_img);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// equals is called on the bean's num, so num must not be null. For example, num "3" gives
		// the company icon, Z_PResumeExperienceActivity for edit, and Del.DEL for delete.
		// Listeners are set anew on every bind because a recycled row still carries the ones for
		// the bean it showed before.
		if (bean.getNum().equals("1")) {
			holder.tv_p_img.setImageResource(R.drawable.icon_project);
			holder.tv_p_revamp.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							Z_PResumeItemsActivity.class);
					intent.putExtra("DC", "edit");
					intent.putExtra("JIANID", bean.getJianliid());
					intent.putExtra("ID", bean.getId());
					// P is sent as a String extra, so position 2 arrives as "2".
					intent.putExtra("P", position + "");
					context.startActivity(intent);
				}
			});
			
			holder.tv_p_del.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {					
					// Only the bean id and the Handler go to Del; nothing is removed from mList
					// here.
					Del.DEL_ITEMS(context, bean.getId(), mHandler);
				}
			});
		} else if (bean.getNum().equals("2")) {
			holder.tv_p_revamp.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							Z_PResumeTrainActivity.class);
					intent.putExtra("DC", "edit");
					intent.putExtra("JIANID", bean.getJianliid());
					intent.putExtra("ID", bean.getId());
					intent.putExtra("P", position + "");

					context.startActivity(intent);
				}
			});
			holder.tv_p_del.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {					
					Del.DEL_TRAIN(context, bean.getId(), mHandler);
				}
			});
			// In this branch the icon is set after the listeners; the order makes no difference to
			// the row.
			holder.tv_p_img.setImageResource(R.drawable.icon_train);
		} else if (bean.getNum().equals("3")) {
			holder.tv_p_img.setImageResource(R.drawable.icon_company);
			holder.tv_p_revamp.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							Z_PResumeExperienceActivity.class);
					intent.putExtra("DC", "edit");
					intent.putExtra("JIANID", bean.getJianliid());
					intent.putExtra("ID", bean.getId());
					intent.putExtra("P", position + "");

					context.startActivity(intent);
				}
			});
			holder.tv_p_del.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {					
					Del.DEL(context, bean.getId(), mHandler);
				}
			});
		} else if (bean.getNum().equals("4")) {
			holder.tv_p_img.setImageResource(R.drawable.icon_school);
			holder.tv_p_revamp.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							Z_PResumeEducationActivity.class);
					intent.putExtra("DC", "edit");
					intent.putExtra("JIANID", bean.getJianliid());
					intent.putExtra("ID", bean.getId());
					intent.putExtra("P", position + "");

					context.startActivity(intent);
				}
			});
			holder.tv_p_del.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {					
					Del.DEL_EDU(context, bean.getId(), mHandler);
				}
			});
		}else if (bean.getNum().equals("5")) {
			holder.tv_p_img.setImageResource(R.drawable.icon__skill);
			holder.tv_p_revamp.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							Z_PResumeMajorActivity.class);
					intent.putExtra("DC", "edit");
					intent.putExtra("JIANID", bean.getJianliid());
					intent.putExtra("ID", bean.getId());
					intent.putExtra("P", position + "");

					context.startActivity(intent);
				}
			});
			holder.tv_p_del.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {					
					Del.DEL_JI(context, bean.getId(), mHandler);
				}
			});
		}else if (bean.getNum().equals("6")) {
			holder.tv_p_img.setImageResource(R.drawable.icon_certificate);
			holder.tv_p_revamp.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							Z_PResumeLCEActivity.class);
					intent.putExtra("DC", "edit");
					intent.putExtra("JIANID", bean.getJianliid());
					intent.putExtra("ID", bean.getId());
					intent.putExtra("P", position + "");

					context.startActivity(intent);
				}
			});
			holder.tv_p_del.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {					
					Del.DEL_SHU(context, bean.getId(), mHandler);
				}
			});
		}
		// Set outside the num branches, so title and description update for every bean whatever
		// its num.
		holder.tv_p_title.setText(bean.getTitle());
		holder.tv_p_desc.setText(bean.getDesc());

		// Keyed tag, stored apart from the holder set by setTag(Object), so adding the id leaves
		// the ViewHolder in place for recycling.
		convertView.setTag(R.id.jopId, bean.getId());
		return convertView;
	}

	/**
	 * Caches the five child views found once when a row is inflated.
	 */
	class ViewHolder {
		TextView tv_p_title;
		TextView tv_p_desc;
		TextView tv_p_revamp,tv_p_del;
		ImageView tv_p_img;

	}

}
