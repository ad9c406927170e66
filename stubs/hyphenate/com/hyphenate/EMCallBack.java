// Stand-in for the Hyphenate IM SDK (com.hyphenate.EMCallBack): only the members the app calls.
package com.hyphenate;

public interface EMCallBack {
	void onSuccess();

	void onError(int code, String error);

	void onProgress(int progress, String status);
}
