/*
 * Shows an about page. initWidet, called from BaseActivity.onCreate, inflates the layout, sets the
 * title, and fills in the app label and the installed versionName from PackageManager. Listener
 * sends back-arrow clicks through BaseActivity.onClick to widgetClick, which closes the page.
 */
package cn.bd.jop;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {
	ImageView iv_back;
	TextView tv_title, tv_app_name, tv_version;

	@Override
	public void initWidet() {
		// setContentView must run before every findViewById below, or those lookups return null.
		setContentView(R.layout.activity_about_us);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("关于我们");
		tv_app_name = (TextView) findViewById(R.id.tv_app_name);
		tv_version = (TextView) findViewById(R.id.tv_version);
		tv_app_name.setText(getApplicationInfo().loadLabel(getPackageManager()));
		try {
			// Flag 0 asks for no extra package details, since only versionName is read. If the
			// lookup throws, tv_version keeps the text from the layout.
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			tv_version.setText("版本：" + info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
		}
	}

	@Override
	public void Listener() {
		iv_back.setOnClickListener(this);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		}
	}
}
