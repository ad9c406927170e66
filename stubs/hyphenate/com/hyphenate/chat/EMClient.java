// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat.EMClient). Everything stays in memory for this process.
// Sign-in is not rebuilt: login takes any password. Several users may be logged in at once (as on several
// devices); the current user is the last one who logged in, until logout.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.HashSet;
import java.util.Set;

public class EMClient {
	private static EMClient instance = new EMClient();

	private EMChatManager chatManager = new EMChatManager();
	private Set<String> loggedIn = new HashSet<String>();
	private String currentUser;
	private String currentUserNick;

	public static EMClient getInstance() {
		return instance;
	}

	/** 登录：任何密码都通过，该用户成为当前用户，随后收到离线时发给他的消息 */
	public void login(String userName, String password, EMCallBack callback) {
		synchronized (this) {
			currentUser = userName;
			loggedIn.add(userName);
		}
		callback.onSuccess();
		chatManager.deliverWaiting(userName);
	}

	/** 退出当前用户 */
	public synchronized void logout(boolean unbindToken) {
		loggedIn.remove(currentUser);
		currentUser = null;
		currentUserNick = null;
	}

	public synchronized String getCurrentUser() {
		return currentUser;
	}

	public synchronized void updateCurrentUserNick(String nick) {
		currentUserNick = nick;
	}

	public EMChatManager chatManager() {
		return chatManager;
	}

	/** 把 userName 设为当前用户，返回原来的当前用户 */
	synchronized String switchUser(String userName) {
		String previous = currentUser;
		currentUser = userName;
		return previous;
	}

	synchronized boolean isLoggedIn(String userName) {
		return loggedIn.contains(userName);
	}
}
