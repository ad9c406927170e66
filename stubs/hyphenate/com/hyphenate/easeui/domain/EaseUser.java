// Stand-in for EaseUI (com.hyphenate.easeui.domain.EaseUser), the Hyphenate IM UI kit: an IM user with nick and avatar.
package com.hyphenate.easeui.domain;

public class EaseUser {
	private String username;
	private String nick;
	private String avatar;

	public EaseUser(String username) {
		this.username = username;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
