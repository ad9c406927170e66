/*
 * Shows a fixed layout only, with no listeners and no click handling.
 */
package cn.bd.jop;

import android.view.View;

public class Z_InterlocutorsActvity extends BaseActivity {

	@Override
	public void initWidet() {
		setContentView(R.layout.activity_z_interlocutors_actvity_layout);
	}

	@Override
	public void Listener() {
		
	}

	@Override
	public void widgetClick(View v) {
		
	}



}
