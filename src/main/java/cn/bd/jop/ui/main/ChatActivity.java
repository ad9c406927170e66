/*
 * Shows a one-to-one text chat with the user whose id comes in the intent and keeps one message
 * list, mList, that ChatAdapter reads by reference. The list is filled from three places: inidata
 * reloads the stored conversation on every resume, the send button appends each message it sends,
 * and msgListener, registered only between onResume and onPause, forwards the partner's incoming
 * messages to the Handler. Each path changes mList, notifies the adapter and scrolls to the last
 * row. The adapter shows the current user's messages on the right and every other message on the
 * left.
 */
package cn.bd.jop.ui.main;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bd.jop.BaseActivity;
import cn.bd.jop.R;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;

import java.util.ArrayList;
import java.util.List;

/*
 * 聊天
 */
public class ChatActivity extends BaseActivity {
	ImageView iv_back;
	TextView tv_title;
	ListView lv_msg;
	EditText et_msg;
	Button btn_send;
	String userId;// 对方的环信用户名（手机号）
	String username;
	/**
	 * The same list object is passed to ChatAdapter, so any change here shows only after
	 * notifyDataSetChanged.
	 */
	List<EMMessage> mList = new ArrayList<EMMessage>();
	ChatAdapter mAdapter;

	/**
	 * Created with the activity, so handleMessage runs on that thread; the listener posts what 1
	 * with the EMMessage in obj, and list and views are touched only here.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				EMMessage message = (EMMessage) msg.obj;
				// Uses the list's equals check, so a message already present, for example one
				// loaded by inidata on the same resume, is not added a second time.
				if (!mList.contains(message)) {
					mList.add(message);
					mAdapter.notifyDataSetChanged();
					// Scrolls to the newest row; with three messages this selects row 2.
					lv_msg.setSelection(mList.size() - 1);
				}
			}
		};
	};

	@Override
	public void initWidet() {
		setContentView(R.layout.activity_chat);
		// The partner id is the recipient of sent messages, the conversation id loaded in inidata
		// and the sender that msgListener accepts.
		userId = getIntent().getStringExtra(EaseConstant.EXTRA_USER_ID);
		username = getIntent().getStringExtra("username");
		// Without a "username" extra the title shows the partner id itself.
		if (username == null) {
			username = userId;
		}
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(username);
		lv_msg = (ListView) findViewById(R.id.lv_msg);
		et_msg = (EditText) findViewById(R.id.et_msg);
		btn_send = (Button) findViewById(R.id.btn_send);
		mAdapter = new ChatAdapter(ChatActivity.this, mList);
		lv_msg.setAdapter(mAdapter);
	}

	@Override
	public void Listener() {
		iv_back.setOnClickListener(this);
		btn_send.setOnClickListener(this);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.btn_send:
			// Trimmed first, so input of only spaces, such as "  ", becomes "" and nothing is
			// sent.
			String content = et_msg.getText().toString().trim();
			if (!"".equals(content)) {
				EMMessage message = EMMessage.createTxtSendMessage(content, userId);
				EMClient.getInstance().chatManager().sendMessage(message);
				et_msg.setText("");
				// A sent message is appended here directly; msgListener only passes on messages
				// whose sender is the partner, so it does not add this one.
				mList.add(message);
				mAdapter.notifyDataSetChanged();
				lv_msg.setSelection(mList.size() - 1);// 定位到最后一行
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading before the listener is added makes messages that arrived while paused appear,
		// and the contains check in the Handler skips any delivered twice.
		inidata();
		EMClient.getInstance().chatManager().addMessageListener(msgListener);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// While paused no messages are delivered to this screen; the next onResume picks them up
		// from the stored conversation.
		EMClient.getInstance().chatManager().removeMessageListener(msgListener);
	}

	/**
	 * 加载与对方的会话
	 */
	private void inidata() {
		// Cleared first so that repeated resumes do not pile up copies of the same history.
		mList.clear();
		EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userId);
		// With no conversation for this partner yet, the list stays empty.
		if (conversation != null) {
			mList.addAll(conversation.getAllMessages());
		}
		mAdapter.notifyDataSetChanged();
		lv_msg.setSelection(mList.size() - 1);
	}

	EMMessageListener msgListener = new EMMessageListener() {
		@Override
		public void onMessageReceived(List<EMMessage> messages) {
			for (EMMessage message : messages) {
				// 只显示对方发来的消息
				if (message.getFrom().equals(userId)) {
					// Passes the message to the main-thread Handler; the what value 1 must match
					// the check in handleMessage.
					handler.sendMessage(handler.obtainMessage(1, message));
				}
			}
		}

		// Command, read, delivery and change events leave the shown list unchanged.
		@Override
		public void onCmdMessageReceived(List<EMMessage> messages) {
		}

		@Override
		public void onMessageReadAckReceived(List<EMMessage> messages) {
		}

		@Override
		public void onMessageDeliveryAckReceived(List<EMMessage> messages) {
		}

		@Override
		public void onMessageChanged(EMMessage message, Object change) {
		}
	};

	/**
	 * 消息列表：自己的在右，对方的在左
	 */
	static class ChatAdapter extends BaseAdapter {
		/**
		 * The activity's own mList, not a copy, so getCount and getView always read the current
		 * contents.
		 */
		List<EMMessage> mList;
		Context context;

		public ChatAdapter(Context context, List<EMMessage> mList) {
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
			EMMessage message = mList.get(position);
			// Rows are reused: a new row is inflated only when none is offered, and its two
			// TextViews are kept in a ViewHolder tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_msg, null);
				holder.tv_left = (TextView) convertView.findViewById(R.id.tv_left);
				holder.tv_right = (TextView) convertView.findViewById(R.id.tv_right);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// A message counts as our own only when its sender is non-null and equals the
			// logged-in IM user; each branch sets both views' visibility because a reused row may
			// still show the other side.
			if (message.getFrom() != null && message.getFrom().equals(EMClient.getInstance().getCurrentUser())) {
				holder.tv_right.setVisibility(View.VISIBLE);
				holder.tv_right.setText(message.getText());
				holder.tv_left.setVisibility(View.GONE);
			} else {
				holder.tv_left.setVisibility(View.VISIBLE);
				holder.tv_left.setText(message.getText());
				holder.tv_right.setVisibility(View.GONE);
			}
			return convertView;
		}

		class ViewHolder {
			TextView tv_left, tv_right;
		}
	}
}
