/*
 * Template for the app's screens. onCreate calls initWidet and then Listener, and every click on a
 * view that has this activity as its listener reaches widgetClick.
 */
package cn.bd.jop;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * 所有页面的父类：子类在 initWidet() 里 setContentView 并找控件，在 Listener() 里设置监听，
 * 点击事件统一交给 widgetClick(View)。
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 布局里有自己的标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initWidet();
		Listener();
	}

	@Override
	public void onClick(View v) {
		widgetClick(v);
	}

	/** 初始化控件 */
	public abstract void initWidet();

	/** 设置监听 */
	public abstract void Listener();

	/** 点击事件 */
	public abstract void widgetClick(View v);
}
