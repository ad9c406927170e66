/*
 * Renders chat messages into rows whose layout the caller chooses. Every row holds both a left and
 * a right bubble; getView shows the left one for Msg.TYPE_RECEIVED and the right one for any other
 * type, hiding the opposite bubble. Items come from the list given to ArrayAdapter through
 * getItem.
 */
package cn.bd.jop.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bd.jop.R;
import cn.bd.jop.bean.Msg;

import java.util.List;

/**
 * 聊天消息（0 收到 左边，1 发出 右边）
 */
public class MsgAdapter extends ArrayAdapter<Msg> {
	private int resourceId;

	/**
	 * The id is inflated as the whole row, so that layout must contain left_layout, right_layout,
	 * left_msg and right_msg.
	 */
	public MsgAdapter(Context context, int textViewResourceId, List<Msg> objects) {
		super(context, textViewResourceId, objects);
		resourceId = textViewResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Msg msg = getItem(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with a null parent drops the root's layout params from the XML; rows take
			// list defaults.
			convertView = LayoutInflater.from(getContext()).inflate(resourceId, null);
			holder.left_layout = (LinearLayout) convertView.findViewById(R.id.left_layout);
			holder.right_layout = (LinearLayout) convertView.findViewById(R.id.right_layout);
			holder.left_msg = (TextView) convertView.findViewById(R.id.left_msg);
			holder.right_msg = (TextView) convertView.findViewById(R.id.right_msg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both visibilities are set on every bind because a recycled row may have shown the other
		// side; setting only one would leave both bubbles visible. Any type other than
		// TYPE_RECEIVED goes to the right.
		if (msg.getType() == Msg.TYPE_RECEIVED) {
			// 收到的消息
			holder.left_layout.setVisibility(View.VISIBLE);
			holder.right_layout.setVisibility(View.GONE);
			holder.left_msg.setText(msg.getContent());
		} else {
			// 发出的消息
			holder.right_layout.setVisibility(View.VISIBLE);
			holder.left_layout.setVisibility(View.GONE);
			holder.right_msg.setText(msg.getContent());
		}
		return convertView;
	}

	class ViewHolder {
		LinearLayout left_layout;
		LinearLayout right_layout;
		TextView left_msg;
		TextView right_msg;
	}
}
