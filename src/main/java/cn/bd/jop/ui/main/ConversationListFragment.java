/*
 * Lists all conversations the IM client holds for the logged-in user, the newest last message
 * first, and opens ChatActivity with a tapped row's conversation id as the partner. onCreateView
 * binds ConversationAdapter to mList, and refresh, called on every onResume, refills and sorts
 * that same list in place before notifying the adapter. Each row shows the conversation id and the
 * text of its last message.
 */
package cn.bd.jop.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.bd.jop.R;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/*
 * 消息（会话列表）
 */
public class ConversationListFragment extends Fragment {
	View view;
	TextView tv_title;
	ListView lv_conversation;
	/**
	 * Shared by reference with ConversationAdapter; refresh changes it in place instead of
	 * replacing it.
	 */
	List<EMConversation> mList = new ArrayList<EMConversation>();
	ConversationAdapter mAdapter;

	/**
	 * An empty public constructor lets the system recreate the fragment.
	 */
	public ConversationListFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_conversation_list, container, false);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText("消息");
		lv_conversation = (ListView) view.findViewById(R.id.lv_conversation);
		mAdapter = new ConversationAdapter(getActivity(), mList);
		lv_conversation.setAdapter(mAdapter);
		lv_conversation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), ChatActivity.class);
				// The tapped position indexes mList directly, matching the rows, because the
				// adapter reads the same list in the same order.
				intent.putExtra(EaseConstant.EXTRA_USER_ID, mList.get(position).conversationId());
				startActivity(intent);
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshing on every resume shows messages exchanged while a chat was open.
		refresh();
	}

	/**
	 * 重新读取当前用户的会话，最新的在前
	 */
	public void refresh() {
		mList.clear();
		mList.addAll(EMClient.getInstance().chatManager().getAllConversations().values());
		Collections.sort(mList, new Comparator<EMConversation>() {
			@Override
			public int compare(EMConversation c1, EMConversation c2) {
				// c2 is compared first, so the order is descending by last message time: times 100
				// and 200 put 200 first; Long.compare avoids the overflow that subtracting longs
				// can cause.
				return Long.compare(c2.getLastMessage().getMsgTime(), c1.getLastMessage().getMsgTime());
			}
		});
		// refresh may be called before onCreateView has made the adapter; the list is still filled
		// for when it is.
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	static class ConversationAdapter extends BaseAdapter {
		List<EMConversation> mList;
		Context context;

		public ConversationAdapter(Context context, List<EMConversation> mList) {
			this.context = context;
			this.mList = mList;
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
			EMConversation conversation = mList.get(position);
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_conversation, null);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tv_con = (TextView) convertView.findViewById(R.id.tv_con);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The name line shows the conversation id, and the second line shows the last
			// message's text.
			EMMessage last = conversation.getLastMessage();
			holder.tv_name.setText(conversation.conversationId());
			holder.tv_con.setText(last.getText());
			return convertView;
		}

		class ViewHolder {
			TextView tv_name, tv_con;
		}
	}
}
