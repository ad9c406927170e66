/*
 * Hosts the app's main screen: three tab fragments (home, conversation list, my jobs) share one
 * content container, and the radio group that selects between them is handed to
 * FragmentTabAdapter. Beyond layout, the activity keeps the conversation list current from two
 * sources. One is the chat SDK's message listener, attached only between onResume and onPause. The
 * other is a local broadcast receiver for contact and group changes, registered in onCreate and
 * removed in onDestroy. Both paths end in conversationListFragment.refresh(). Closing the screen
 * with the back key takes two presses within two seconds.
 */
package cn.bd.jop;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.bd.jop.Application.DemoHelper;
import cn.bd.jop.Application.MyApplication;
import cn.bd.jop.Fragment.P_HomePageFragment;
import cn.bd.jop.Fragment.P_MyJopsFragment;
import cn.bd.jop.ui.main.ConversationListFragment;
import cn.bd.jop.ui.main.GroupsActivity;

import com.hyphenate.chat.EMClient;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class P_MainPageActivity extends FragmentActivity implements FragmentTabAdapter.OnRgsExtraCheckedChangedListener {
	// 消息页面
	ConversationListFragment conversationListFragment;
	/**
	 * Order matters: index 0 is the home page shown at start, 1 the conversation list and 2 the
	 * my-jobs page; the tab adapter receives this list together with the radio group and the
	 * container id.
	 */
	public List<Fragment> fragments = new ArrayList<Fragment>();
	private RadioGroup tabItems;// tab 选项卡
	private RadioButton tab2, tab3, tab4;
	
	private BroadcastReceiver broadcastReceiver;
	private LocalBroadcastManager broadcastManager;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before setContentView below, because a window feature cannot be requested once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//透明状体栏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(R.layout.activity_p__main_page);
		
		// Kept in a field as well as in the list, so the message listener and the broadcast
		// receiver can call refresh() on this exact instance.
		conversationListFragment = new ConversationListFragment();  //消息列表页面
		fragments.add(new P_HomePageFragment());
		fragments.add(conversationListFragment);
		fragments.add(new P_MyJopsFragment());
				
		MyApplication app = (MyApplication) getApplication();
		app.addActivity(P_MainPageActivity.this);
		// Must come before the tab adapter is built below, because it assigns tabItems, which the
		// adapter receives.
		initTabs();

		// 添加首页到内容区域
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Only the home fragment is attached here; the other two are passed to the tab adapter
		// with the rest of the list.
		ft.add(R.id.tab_content, fragments.get(0));
		ft.commit();

		FragmentTabAdapter tabAdapter = new FragmentTabAdapter(this, fragments, R.id.tab_content, tabItems);
		tabAdapter.setOnRgsExtraCheckedChangedListener(this);
		//注册接收消息广播
		registerBroadcastReceiver();
	}
	
	/**
	 * 初始化tabBtn
	 */
	private void initTabs() {
		tabItems = (RadioGroup) findViewById(R.id.tabs_rg);
		tab2 = (RadioButton) findViewById(R.id.tab_item_2);
		tab3 =(RadioButton) findViewById(R.id.tab_item_3);
		tab4 = (RadioButton) findViewById(R.id.tab_item_4);
	}

	@Override
	public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {
		

	}
	
	/**
	 * 刷新会话列表
	 */
	private void refreshUIWithMessage() {
		// Posted with runOnUiThread so the fragment's views are touched on the main thread,
		// whichever thread delivered the messages.
		runOnUiThread(new Runnable() {
			public void run() {
				if(conversationListFragment != null){
					conversationListFragment.refresh();
				}
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the removal in onPause, so this listener gets messages only while the screen
		// is in the foreground and is not added twice.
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
		// Relies on registerBroadcastReceiver having set both fields during onCreate.
		broadcastManager.unregisterReceiver(broadcastReceiver);
		finish();
	}

	
	/**
	 * 退出设置
	 */
	private long begin_time = 0;
	private long end_time = 0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// begin_time of 0 means no back press has happened yet; after that it holds the start of
		// the current two-second window.
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (begin_time == 0) {
				begin_time = System.currentTimeMillis();
				 Toast.makeText(P_MainPageActivity.this, "再按一次退出", Toast.LENGTH_SHORT).show(); 
				 return ret;
			} else {
				end_time = System.currentTimeMillis();
				// Example: a first press at t=10000 ms shows the toast; a second press at 11500
				// gives 1500 < 2000 and finishes; a second press at 12500 instead moves begin_time
				// to 12500 and toasts again. The early returns keep super.onKeyDown from running
				// its default back handling.
				if (end_time - begin_time < 2000)
					finish();
				else {
					begin_time = end_time;
					 Toast.makeText(P_MainPageActivity.this, "再按一次退出", Toast.LENGTH_SHORT).show(); 
					 return ret;
				}
			}
		}
		// Reached for every key other than back, and for a back press that has already called
		// finish().
		ret = super.onKeyDown(keyCode, event);
		return ret;
	}
	//注册接收消息广播
	private void registerBroadcastReceiver() {
		broadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter intentFilter = new IntentFilter();
		// Both actions refresh the conversation list; only the group action also gets the
		// follow-up step in onReceive.
		intentFilter.addAction("action_contact_changed");
		intentFilter.addAction("action_group_changed");
		broadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				 if(conversationListFragment != null){
					conversationListFragment.refresh();
				}
				if(intent.getAction().equals("action_group_changed")){
					// Only when GroupsActivity is the top activity is its static instance run
					// through onResume again, so an open group list picks up the change.
					if (EaseCommonUtils.getTopActivity(P_MainPageActivity.this).equals(GroupsActivity.class.getName())) {
						GroupsActivity.instance.onResume();
					}
				}
			}
		};
		broadcastManager.registerReceiver(broadcastReceiver, intentFilter);
	}
	
	
	EMMessageListener messageListener = new EMMessageListener() {
		
		@Override
		public void onMessageReceived(List<EMMessage> messages) {
			// notify new message
			for (EMMessage message : messages) {
				// Each message goes to the helper's notifier, but the list is refreshed once for
				// the whole batch below.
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

}
