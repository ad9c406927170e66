// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat.EMConversation): one user's messages with one partner.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages live only in memory; the Hyphenate SDK stores them locally too.
 */
public class EMConversation {
	private String conversationId;
	private List<EMMessage> messages = new ArrayList<EMMessage>();

	EMConversation(String conversationId) {
		this.conversationId = conversationId;
	}

	/** 对方的用户名 */
	public String conversationId() {
		return conversationId;
	}

	synchronized void addMessage(EMMessage message) {
		messages.add(message);
	}

	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(messages);
	}

	public synchronized EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}
}
