/*
 * Lets the user pick one of two options before registering: tapping img_g or img_s opens
 * RegisterSureActivity with the STYLE extra set to "1" or "2". Tapping either container, LL_show
 * or LL_shows, just closes the screen.
 */
package cn.bd.jop;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ChooseRole extends BaseActivity{
	LinearLayout LL_show,LL_shows;
	ImageView img_g,img_s;
	@Override
	public void initWidet() {
		setContentView(R.layout.activity_choose_role_layout);
		LL_show=(LinearLayout) findViewById(R.id.LL_show);
		LL_shows=(LinearLayout) findViewById(R.id.LL_shows);
		img_g=(ImageView) findViewById(R.id.img_g);
		img_s=(ImageView) findViewById(R.id.img_s);
	}

	@Override
	public void Listener() {
		LL_show.setOnClickListener(this);
		img_g.setOnClickListener(this);
		LL_shows.setOnClickListener(this);
		img_s.setOnClickListener(this);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.LL_show:
			finish();
			break;
		case R.id.LL_shows:
			finish();
			break;
		// STYLE is passed as a string, not an int. This screen finishes after starting
		// RegisterSureActivity, so Back from there does not return here.
		case R.id.img_g:
			Intent intent = new Intent(this,RegisterSureActivity.class);
			intent.putExtra("STYLE", "1");
			startActivity(intent);
			finish();
			break;
		case R.id.img_s:
			Intent intent1 = new Intent(this,RegisterSureActivity.class);
			intent1.putExtra("STYLE", "2");
			startActivity(intent1);
			finish();
			break;

		default:
			break;
		}
	}

}
