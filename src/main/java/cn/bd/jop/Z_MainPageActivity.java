/*
 * Hosts the main screen: four tab fragments switched by a bottom RadioGroup, with chat events
 * feeding the conversation tab. While the activity is resumed, a chat message listener passes each
 * new message to the app notifier and refreshes the conversation list. A local broadcast receiver
 * refreshes the same list on contact or group changes. It also re-runs GroupsActivity when that
 * screen is on top. Pressing back twice within two seconds logs out of the chat client and ends
 * the process.
 */
package cn.bd.jop;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.bd.jop.Application.DemoHelper;
import cn.bd.jop.Fragment.Z_HomePageFragment;
import cn.bd.jop.Fragment.Z_JoinUsFragment;
import cn.bd.jop.Fragment.Z_SystemFragment;
import cn.bd.jop.ui.ActivityCollector;
import cn.bd.jop.ui.main.ConversationListFragment;
import cn.bd.jop.ui.main.GroupsActivity;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.util.ArrayList;
import java.util.List;

//主界面
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class Z_MainPageActivity extends FragmentActivity implements
		FragmentTabAdapter.OnRgsExtraCheckedChangedListener {
	private RadioButton tab1;
	private RadioButton tab2;
	private RadioButton tab3;
	private RadioButton tab4;
	/**
	 * List order matters: index 0 is added as the initial fragment in onCreate, and the whole list
	 * goes to FragmentTabAdapter with the tab RadioGroup.
	 */
	public List<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * Kept in a field as well as in the list, so the message listener and the broadcast receiver
	 * can call refresh() on it directly.
	 */
	ConversationListFragment conversationListFragment;


	/**
	 * Zero means no back press has been recorded yet. onKeyDown compares it with end_time to
	 * decide whether a second press falls inside the exit window.
	 */
	private long begin_time = 0; // 记录最后一次返回点击时间
	private long end_time = 0;
	private int currentIndex = 0;
	private RadioGroup tabItems;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// FLAG_TRANSLUCENT_STATUS exists from KitKat on, so older devices keep the normal status
		// bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		ActivityCollector.addActivity(Z_MainPageActivity.this); // 把当前活动加到Activity管理中
		setContentView(R.layout.activity_z__main_page_layout);
		conversationListFragment = new ConversationListFragment();
		fragments.add(new Z_HomePageFragment());
		fragments.add(new Z_JoinUsFragment());
		fragments.add(conversationListFragment);
		fragments.add(new Z_SystemFragment());
		tabItems = (RadioGroup) findViewById(R.id.tabs_rg);
		initTabs(); // 初始化底部的tab选项

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Only the first fragment is added here. Later switching is left to the FragmentTabAdapter
		// built next, which receives the same container id.
		ft.add(R.id.tab_content, fragments.get(0));
		ft.commit();
		FragmentTabAdapter tabAdapter = new FragmentTabAdapter(this, fragments,
				R.id.tab_content, tabItems);

		tabAdapter.setOnRgsExtraCheckedChangedListener(this); 
		// This must run in onCreate, because onDestroy unregisters through broadcastManager and
		// broadcastReceiver, which are set only here.
		registerBroadcastReceiver();// 注册接收广播  
		
	}

	private void initTabs() {
		tab1 = (RadioButton) findViewById(R.id.tab_item_1);
		tab2 = (RadioButton) findViewById(R.id.tab_item_2);
		tab3 = (RadioButton) findViewById(R.id.tab_item_3);
		tab4 = (RadioButton) findViewById(R.id.tab_item_4);
		// 上面的ID代表的是每个tab的id
		// 如果你有4个tab那么有4个ID
	}

	@Override
	public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId,
			int index) {

	}

	// refresh ui
	private void refreshUIWithMessage() {
		// runOnUiThread makes the refresh run on the main thread, whichever thread delivers the
		// chat callback.
		runOnUiThread(new Runnable() {
			public void run() {
				// refresh conversation list
				if (conversationListFragment != null) {
					conversationListFragment.refresh();
					}}});}

	@Override
	protected void onResume() {
		super.onResume();
		// The listener is added here and removed in onPause. Incoming messages therefore raise
		// notifications and refresh the list only while this screen is in the foreground.
		EMClient.getInstance().chatManager().addMessageListener(messageListener);
	}

	@Override
	protected void onPause() {
		super.onPause();
		EMClient.getInstance().chatManager().removeMessageListener(messageListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		broadcastManager.unregisterReceiver(broadcastReceiver);
		finish();
	}

	EMMessageListener messageListener = new EMMessageListener() {
		@Override
		public void onMessageReceived(List<EMMessage> messages) {
			// Every message in the batch goes to the notifier, then the list is refreshed once for
			// the whole batch.
			for (EMMessage message : messages) {		
					DemoHelper.getInstance().getNotifier().onNewMsg(message);
				}
			refreshUIWithMessage();
		}

		@Override
		public void onCmdMessageReceived(List<EMMessage> messages) {
			}

		@Override
		public void onMessageReadAckReceived(List<EMMessage> messages) {
			}

		@Override
		public void onMessageDeliveryAckReceived(List<EMMessage> message) {
			}

		@Override
		public void onMessageChanged(EMMessage message, Object change) {
			}
	};

	/**
	 * 按键函数
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Example: the first press at t=0 stores begin_time and shows a toast. A press at t=1500
		// ms is under 2000, so it logs out and exits. A press at t=2500 ms instead restarts the
		// window from 2500. Keys other than back go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (begin_time == 0) {
				begin_time = System.currentTimeMillis();
				Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
				return flag;
			} else {
				end_time = System.currentTimeMillis();
				if (end_time - begin_time >= 2000) {// 大于两秒
					begin_time = end_time;
					Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
					return flag;
				} else {
					// Logs out of the chat client, passing true, before System.exit ends the
					// process.
					EMClient.getInstance().logout(true);
					System.exit(0);
					finish();
				}
			}
		}
		flag = super.onKeyDown(keyCode, event);
		return flag;
	}
	
			private LocalBroadcastManager broadcastManager;
			private BroadcastReceiver broadcastReceiver;
			private void registerBroadcastReceiver() {		    
					broadcastManager = LocalBroadcastManager.getInstance(this);
					IntentFilter intentFilter = new IntentFilter();
					// Only these two action strings reach the receiver, so senders must use
					// exactly these names.
					intentFilter.addAction("action_contact_changed");
					intentFilter.addAction("action_group_changed");
					broadcastReceiver = new BroadcastReceiver() {
						@Override
						public void onReceive(Context context, Intent intent) {
							//getTopActivity example
							if(conversationListFragment!=null)
								conversationListFragment.refresh();
							String action = intent.getAction();
							if (action.equals("action_group_changed")) {
			    			if (EaseCommonUtils.getTopActivity(Z_MainPageActivity.this).equals(GroupsActivity.class.getName())) {
			    				GroupsActivity.instance.onResume();
			    			}
			    		}
						}
					};
					broadcastManager.registerReceiver(broadcastReceiver, intentFilter);
				}

}
