// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat.EMChatManager). Messages are kept in memory for this
// process and delivered by recipient: a message from A to B is stored in A's conversation with B and in B's
// conversation with A. A listener belongs to the user who was logged in when it was added; B's listeners hear a
// message to B when it is sent, if B is logged in, otherwise right after B logs in (or, if B has no listener
// then, as soon as B adds one); while they run, B is the current user, as on B's own phone. Every sent message
// is also posted to the app server's huanxin/callback, as the IM cloud calls an app server back (skipped when
// the system property jop.server is unset).
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;
import com.hyphenate.easeui.utils.HttpUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
	// user -> (partner -> conversation)
	private Map<String, Map<String, EMConversation>> conversations = new HashMap<String, Map<String, EMConversation>>();
	// listener -> user logged in when it was added
	private Map<EMMessageListener, String> listeners = new LinkedHashMap<EMMessageListener, String>();
	// recipient -> messages not yet heard by a listener of the recipient
	private Map<String, List<EMMessage>> waiting = new HashMap<String, List<EMMessage>>();

	EMChatManager() {
	}

	/** 会话都在内存里，无需加载 */
	public void loadAllConversations() {
	}

	public void addMessageListener(EMMessageListener listener) {
		String user = EMClient.getInstance().getCurrentUser();
		synchronized (this) {
			listeners.put(listener, user);
		}
		deliverWaiting(user);
	}

	public synchronized void removeMessageListener(EMMessageListener listener) {
		listeners.remove(listener);
	}

	/** 发送消息：存入双方的会话，通知接收方，并回调应用服务器 */
	public void sendMessage(EMMessage message) {
		String from = message.getFrom();
		String to = message.getTo();
		synchronized (this) {
			conversation(from, to).addMessage(message);
			conversation(to, from).addMessage(message);
			List<EMMessage> list = waiting.get(to);
			if (list == null) {
				list = new ArrayList<EMMessage>();
				waiting.put(to, list);
			}
			list.add(message);
		}
		postCallback(message);
		if (EMClient.getInstance().isLoggedIn(to)) {
			deliverWaiting(to);
		}
	}

	/** 当前用户与 username 的会话，没有时为 null */
	public synchronized EMConversation getConversation(String username) {
		Map<String, EMConversation> map = conversations.get(EMClient.getInstance().getCurrentUser());
		return map == null ? null : map.get(username);
	}

	/** 当前用户的全部会话（对方用户名 -> 会话） */
	public synchronized Map<String, EMConversation> getAllConversations() {
		Map<String, EMConversation> map = conversations.get(EMClient.getInstance().getCurrentUser());
		return map == null ? new HashMap<String, EMConversation>() : new HashMap<String, EMConversation>(map);
	}

	private EMConversation conversation(String user, String partner) {
		Map<String, EMConversation> map = conversations.get(user);
		if (map == null) {
			map = new HashMap<String, EMConversation>();
			conversations.put(user, map);
		}
		EMConversation conversation = map.get(partner);
		if (conversation == null) {
			conversation = new EMConversation(partner);
			map.put(partner, conversation);
		}
		return conversation;
	}

	/** 把发给 user 的待收消息交给 user 的监听器 */
	void deliverWaiting(String user) {
		List<EMMessageListener> targets = new ArrayList<EMMessageListener>();
		List<EMMessage> messages;
		synchronized (this) {
			if (user == null) {
				return;
			}
			for (Map.Entry<EMMessageListener, String> entry : listeners.entrySet()) {
				if (user.equals(entry.getValue())) {
					targets.add(entry.getKey());
				}
			}
			if (targets.isEmpty() || !waiting.containsKey(user)) {
				return;
			}
			messages = waiting.remove(user);
		}
		// 监听器在接收方的手机上运行：这期间接收方是当前用户
		String current = EMClient.getInstance().switchUser(user);
		try {
			for (EMMessageListener listener : targets) {
				listener.onMessageReceived(new ArrayList<EMMessage>(messages));
			}
		} finally {
			EMClient.getInstance().switchUser(current);
		}
	}

	private void postCallback(EMMessage message) {
		String server = System.getProperty("jop.server");
		if (server == null || server.equals("")) {
			return;
		}
		RequestParams params = new RequestParams();
		params.put("from", message.getFrom());
		params.put("to", message.getTo());
		params.put("con", message.getText());
		HttpUtils.post(server + "/index.php/home/huanxin/callback", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});
	}
}
