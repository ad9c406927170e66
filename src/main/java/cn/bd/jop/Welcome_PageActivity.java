/*
 * Splash screen: it fetches a session id from the server while a 3-second delayed message decides
 * the next screen. The isFirstIn flag in the first_pref preferences picks the guide when it is
 * absent or true; otherwise it runs the version check, which leads to LoginActivity. The fetched
 * sid is stored both in MyApplication and in the static U.U_SID.
 */
package cn.bd.jop;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.bd.jop.Application.MyApplication;
import cn.bd.jop.utils.U;
import cn.bd.jop.utils.U_Method;

import com.hyphenate.easeui.utils.Https;

import org.json.JSONObject;

public class Welcome_PageActivity extends Activity implements DialogInterface.OnClickListener {

    private static final String SHAREDPREFERENCES_NAME = "first_pref";
    private static final int GO_HOME = 1000;
    private static final int GO_GUIDE = 1001;
    // 延迟3秒
    private static final long SPLASH_DELAY_MILLIS = 3000;

    boolean isFirstIn = false;
    private MyApplication myApp;
    private String new_apk_url;
    private String apk_path = U_Method.getSdcardPath()+"/temp";
    int  currCode = 1;//当前版本号

    /**
     * Created on the main thread, so the delayed messages are handled there once the splash delay
     * has passed.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case GO_HOME:
                getverson();
                break;
            case GO_GUIDE:
                goGuide();
                break;
            }
            super.handleMessage(msg);
        }

    };

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_page);
        myApp=(MyApplication) getApplication();
        // The sid request starts before the delay is scheduled, but nothing waits for it, so the
        // next screen can open before the reply arrives.
        getVersonInformation();
        init();
    }

    private void init() {
        // This class only reads the flag and never writes it; a missing value counts as a first
        // launch.
        isFirstIn = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE).getBoolean("isFirstIn", true);//true；代表第一次
        if (!isFirstIn) {
            // 当前不是第一次
            mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
        } else {
            mHandler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAY_MILLIS);
        }
    }

	private void getVersonInformation() {
		String url="http://"+"203.0.113.10"+"/index.php/home//index/index";
		
		Https.web_access(this, url,null, new Https.async() {
			@Override
			public void asy(String a) {
				try {
					 JSONObject object=new JSONObject(a);
					 String sid=object.getString("sid");
					 myApp.setServe_msg(sid);
					 // Other screens read the sid from either copy, so both are set together. A
					 // reply that fails to parse leaves both unchanged.
					 U.U_SID=sid;
				} catch (Exception e) {
				}
			}
		});
		
	}

    private void goHome() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);

        // Finishing removes the splash from the back stack, so pressing back does not return to
        // it.
        finish();
    }
    private void getverson() {
    	// With serverCode and currCode both 1 the values match and goHome runs directly; the
    	// dialog is shown only when they differ.
    	int serverCode = 1;
    	if (serverCode != currCode) {
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setTitle("更新提示");
    		builder.setMessage("更新了??");
    		builder.setPositiveButton("立即更新", this);
    		builder.setNegativeButton("下次再说", this);
    		// The dialog is not cancelable, so it can only be left through one of its two buttons,
    		// and onClick handles both.
    		builder.setCancelable(false);
    		Dialog d = builder.create();
    		d.show();
		}else {
			goHome();
		}
    }

    private void goGuide() {
        Intent intent = new Intent(this, GuideActivity.class);
        startActivity(intent);
        finish();
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Both buttons end in goHome. The negative button first posts another delayed GO_HOME and
		// calls finish.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			U_Method.toast(this, "更新成功");
		}else {
			mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
			finish();
		}
		goHome();
	}

}
