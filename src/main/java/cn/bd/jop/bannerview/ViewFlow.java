package cn.bd.jop.bannerview;

import android.view.View;

/** 只保留 FlowIndicator 用到的切换监听接口 */
public class ViewFlow {

	public interface ViewSwitchListener {
		/** 切换到第 position 页 */
		void onSwitched(View view, int position);
	}
}
