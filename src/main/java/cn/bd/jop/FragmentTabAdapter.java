/*
 * Keeps a fragment list in step with a RadioGroup. The child index of the checked button picks the
 * fragment at the same index, which is added on first use and shown, while every other added
 * fragment is hidden in the same transaction. An optional callback then receives the group, the
 * checked id and that index. The group's children and the fragment list must line up in order.
 */
package cn.bd.jop;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.List;

/**
 * 底部 tab 切换：RadioGroup 第 i 个按钮选中时，在内容区显示第 i 个 Fragment，隐藏其它的。
 * 首页 Fragment 由调用者自己先 add。
 */
public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {
	private List<Fragment> fragments;
	private RadioGroup rgs;
	private FragmentActivity fragmentActivity;
	private int fragmentContentId;
	private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener;

	public FragmentTabAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments,
			int fragmentContentId, RadioGroup rgs) {
		this.fragments = fragments;
		this.rgs = rgs;
		this.fragmentActivity = fragmentActivity;
		this.fragmentContentId = fragmentContentId;
		// Registering here replaces any checked-change listener already set on rgs.
		rgs.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		// Matching goes by child position. For example, checking the third button (index 2) shows
		// fragments.get(2). If no child has checkedId, as after clearCheck with -1, nothing
		// happens. If the index is past the end of the fragment list, every added fragment is
		// hidden and none is shown.
		for (int i = 0; i < rgs.getChildCount(); i++) {
			if (rgs.getChildAt(i).getId() == checkedId) {
				showTab(i);
				if (onRgsExtraCheckedChangedListener != null) {
					onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(radioGroup, checkedId, i);
				}
			}
		}
	}

	// 显示第 idx 个，隐藏其它已添加的
	private void showTab(int idx) {
		FragmentManager fm = fragmentActivity.getSupportFragmentManager();
		// Runs queued transactions first, so isAdded also reflects a fragment the caller added
		// with a commit that has not run yet; otherwise it could be added twice.
		fm.executePendingTransactions();
		FragmentTransaction ft = fm.beginTransaction();
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			if (i == idx) {
				if (!fragment.isAdded()) {
					ft.add(fragmentContentId, fragment);
				}
				ft.show(fragment);
			} else if (fragment.isAdded()) {
				ft.hide(fragment);
			}
		}
		// commit runs later on the main thread and throws IllegalStateException if called after
		// the activity has saved its state.
		ft.commit();
	}

	public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener) {
		this.onRgsExtraCheckedChangedListener = onRgsExtraCheckedChangedListener;
	}

	public static interface OnRgsExtraCheckedChangedListener {
		public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index);
	}
}
