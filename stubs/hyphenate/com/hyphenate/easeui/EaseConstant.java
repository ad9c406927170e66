// Stand-in for EaseUI (com.hyphenate.easeui.EaseConstant), the Hyphenate IM UI kit: extended by the app's Constant.
package com.hyphenate.easeui;

public class EaseConstant {
	/** 聊天页面的对方用户名 */
	public static final String EXTRA_USER_ID = "userId";
}
