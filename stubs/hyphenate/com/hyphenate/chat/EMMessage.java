// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat.EMMessage): a plain text message.
package com.hyphenate.chat;

public class EMMessage {
	private String from;
	private String to;
	private String text;
	private long msgTime;

	/** 当前登录用户发给 to 的文字消息 */
	public static EMMessage createTxtSendMessage(String content, String to) {
		EMMessage message = new EMMessage();
		message.from = EMClient.getInstance().getCurrentUser();
		message.to = to;
		message.text = content;
		message.msgTime = System.currentTimeMillis();
		return message;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public String getText() {
		return text;
	}

	public long getMsgTime() {
		return msgTime;
	}
}
