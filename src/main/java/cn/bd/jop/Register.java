/*
 * Shows the registration layout only; it attaches no listeners and handles no clicks.
 */
package cn.bd.jop;

import android.view.View;

public class Register extends BaseActivity {
	@Override
	public void initWidet() {

		setContentView(R.layout.activity_register_layout);

	}

	@Override
	public void Listener() {

	}

	@Override
	public void widgetClick(View v) {

	}

}
