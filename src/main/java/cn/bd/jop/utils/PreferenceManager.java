/*
 * Keeps the current user's nickname and avatar in the private "saveInfo" preferences file. init
 * must run before getInstance is used, and each call to init replaces the instance. The setters
 * write synchronously with commit, so a read right afterwards sees the value, and the getters
 * return null for a value never stored.
 */
package cn.bd.jop.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** 保存当前用户的昵称和头像（MyApplication 里 init） */
public class PreferenceManager {
	private static final String PREFERENCE_NAME = "saveInfo";
	private static final String KEY_CURRENTUSER_NICK = "SHARED_KEY_CURRENTUSER_NICK";
	private static final String KEY_CURRENTUSER_AVATAR = "SHARED_KEY_CURRENTUSER_AVATAR";

	private static PreferenceManager mPreferenceManager;
	private SharedPreferences mSharedPreferences;

	private PreferenceManager(Context context) {
		mSharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized void init(Context context) {
		mPreferenceManager = new PreferenceManager(context);
	}

	public static PreferenceManager getInstance() {
		// Returns null until init has run.
		return mPreferenceManager;
	}

	public void setCurrentUserNick(String nick) {
		mSharedPreferences.edit().putString(KEY_CURRENTUSER_NICK, nick).commit();
	}

	public void setCurrentUserAvatar(String avatar) {
		mSharedPreferences.edit().putString(KEY_CURRENTUSER_AVATAR, avatar).commit();
	}

	public String getCurrentUserNick() {
		return mSharedPreferences.getString(KEY_CURRENTUSER_NICK, null);
	}

	public String getCurrentUserAvatar() {
		return mSharedPreferences.getString(KEY_CURRENTUSER_AVATAR, null);
	}
}
