/*
 * Shows one image loaded from the IMG intent extra through Utils.ImageLoper, and closes when the
 * image is tapped.
 */
package cn.bd.jop;

import android.view.View;
import android.widget.ImageView;

import cn.bd.jop.utils.Utils;

public class ImageShowActivity extends BaseActivity{
	ImageView img_show;
	String url;
	@Override
	public void initWidet() {
		setContentView(R.layout.activity_image_show_layout);
		// Passed to the loader as is; null if the caller did not set IMG.
		url=getIntent().getStringExtra("IMG");
		img_show=(ImageView) findViewById(R.id.img_show);
		Utils.ImageLoper(url, img_show);
	}

	@Override
	public void Listener() {
		img_show.setOnClickListener(this);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.img_show:
			finish();
			break;

		default:
			break;
		}
	}

}
