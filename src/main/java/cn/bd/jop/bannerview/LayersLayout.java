/*
 * A FrameLayout that adds nothing but the code and XML constructors, so it stacks its children
 * exactly as FrameLayout does.
 */
package cn.bd.jop.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** 首页顶部的层叠布局 */
public class LayersLayout extends FrameLayout {

	public LayersLayout(Context context) {
		super(context);
	}

	public LayersLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
