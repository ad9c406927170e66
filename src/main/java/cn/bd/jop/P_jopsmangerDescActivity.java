/*
 * Shows the activity_p_jopsmanger_desc layout and nothing else: no widgets are looked up, Listener
 * registers nothing and widgetClick ignores every click.
 */
package cn.bd.jop;

import android.view.View;

public class P_jopsmangerDescActivity extends BaseActivity {

	@Override
	public void initWidet() {
		setContentView(R.layout.activity_p_jopsmanger_desc);
		
	}

	@Override
	public void Listener() {
		
	}

	@Override
	public void widgetClick(View v) {
		
	}

}
