/*
 * Hosts the app's five-tab home screen and owns app-wide exit. onCreate reads the saved dealer
 * flag and login name to choose the fifth tab's activity. init then builds every tab from parallel
 * title, icon and intent arrays and picks a starting tab from launch extras. updateTab recolors
 * the indicators after setup and on each tab change. dispatchKeyEvent turns two back presses
 * within two seconds into clearing saved filter choices and closing every tracked activity and the
 * process.
 */
package com.jalvono.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvono.android.R;
import com.jalvono.bean.ImToken;
import com.jalvono.buycar.BuycarMainActivity;
import com.jalvono.friend.FriendMainActivity;
import com.jalvono.home.HomeMainActivity;
import com.jalvono.my.MyMainActivity;
import com.jalvono.my.MyMerchantActivity;
import com.jalvono.salecar.SalecarMainActivity;
import com.jalvono.utils.DeleteAllActivity;
import com.jalvono.utils.SharePreferenceUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class MainActivity extends TabActivity{

    private TabHost tabHost = null;
    private long mExitTime;
    private PushAgent mPushAgent;
	private ImToken imToken;
	private String iscardealer;
	private String username;
	private Intent intent5;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_main);
		tabHost = this.getTabHost();
		// MyApplication.onCreate runs before any activity, so umengPushMsg has already set the
		// static register callback handed to the push agent here.
		mPushAgent = PushAgent.getInstance(this);//推送
		mPushAgent.enable(MyApplication.mRegisterCallback);
		mPushAgent.onAppStart();
		Intent serviceintent = new Intent(this, BuyCarList.class);
		startService(serviceintent);
		iscardealer = SharePreferenceUtils.getNameValue(MainActivity.this, "iscardealer");
		username = SharePreferenceUtils.getNameValue(MainActivity.this, "shareperference_logoname");
		System.out.println("iscar-----"+iscardealer);
		// The merchant page becomes the fifth tab only when the dealer flag is exactly "0" and the
		// login name is present and not "0". Every other case, including a missing flag, uses the
		// personal page. intent5 must be set before init, which reads it.
		if(iscardealer != null && iscardealer.equals("0") && !iscardealer.equals("") && username != null && !username.equals("0")){
			if(iscardealer.equals("0") && username != null && !username.equals("0")){
				intent5 = new Intent(this,MyMerchantActivity.class);
			}
		}else{
			intent5 = new Intent(this,MyMainActivity.class);
		}

		// Registering lets DeleteAllActivity.exit, called on a double back press, finish this
		// activity together with the others.
		DeleteAllActivity.getInstance().addActivity(this);   //将自己添加进行管理
		init();
	}

	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Any exception thrown while restoring saved state is caught and discarded.
		try{
			super.onRestoreInstanceState(savedInstanceState);
			Log.e("yyyyyyyyyyyyyy", "yyyyyyyyyyyyyy");
		}catch(Exception e){
		}
	}

	//标题
    private String[] titles = new String[]{"首页","买车","卖车","聊天","我的"}; 
    //图片
    private Integer[] imIds = new Integer[]{
            R.drawable.home_pager,R.drawable.home_buy,
            R.drawable.home_sale,R.drawable.home_friend,
            R.drawable.home_my};
    //选中的图片
    private Integer[] imIds_select = new Integer[]{
    		R.drawable.home_pager_select,R.drawable.home_buy_select,
    		R.drawable.home_sale_select,R.drawable.home_friend_select,
    		R.drawable.home_my_select};
    
	public void init() {
		Intent intent1 = new Intent(this,HomeMainActivity.class);
		Intent intent2 = new Intent(this, BuycarMainActivity.class);
		Intent intent3 = new Intent(this, SalecarMainActivity.class);
		Intent intent4 = new Intent(this, FriendMainActivity.class);
		// Index i of intents, titles, imIds and imIds_select describes the same tab, so the four
		// arrays must keep the same length and order. Each title also serves as its tab's tag.
		Intent[] intents = new Intent[]{intent1,intent2,intent3,intent4,intent5};
		
		for(int i = 0;i<intents.length;i++){
			View v = View.inflate(getApplicationContext(), R.layout.tabmini, null);
			ImageView iv_tab = (ImageView) v.findViewById(R.id.iv_tab);
			TextView tv_tab = (TextView) v.findViewById(R.id.tv_tab);
			iv_tab.setImageResource(imIds[i]);
			tv_tab.setText(titles[i]);
			tabHost.addTab(tabHost.newTabSpec(titles[i])
					.setIndicator(v)
					.setContent(intents[i]));
			
		}
		
		// A "mer" extra equal to "mer" opens the fifth tab. A LOAD_MORE extra of "load_more" opens
		// the buy tab, and because it is checked second it wins if both are sent.
		if(getIntent().getStringExtra("mer")!= null && !"".equals(getIntent().getStringExtra("mer"))){
			if(getIntent().getStringExtra("mer").equals("mer")){
				tabHost.setCurrentTab(4);
			}
		}
		if(getIntent().getStringExtra("LOAD_MORE")!= null && !"".equals(getIntent().getStringExtra("LOAD_MORE"))){
			if(getIntent().getStringExtra("LOAD_MORE").equals("load_more")){
				tabHost.setCurrentTab(1);
			}
		}
		// The change listener is attached only after these selections, so this explicit call is
		// what colors the starting tab.
		updateTab(tabHost);
		tabHost.setOnTabChangedListener(new MyTabChangedListener());
	}

	public class MyTabChangedListener implements TabHost.OnTabChangeListener {
		// 参数是要选中的标签页的Tag
		@Override
		public void onTabChanged(String tabId) {
			tabHost.setCurrentTabByTag(tabId);
			updateTab(tabHost);
		}
	}

	 private void updateTab(final TabHost tabHost) {
			
			for(int i = 0;i<tabHost.getTabWidget().getChildCount();i++){
				View v = tabHost.getTabWidget().getChildAt(i);
				TextView tv = (TextView) v.findViewById(R.id.tv_tab);
				ImageView iv = (ImageView)v.findViewById(R.id.iv_tab);
				// Colors are ARGB. The selected tab gets its highlighted icon and an opaque blue
				// label, and the rest get their normal icon and opaque grey.
				if(tabHost.getCurrentTab() == i){
					iv.setImageResource(imIds_select[i]);
					tv.setTextColor(0xff0098ff); 
					
				}else{
					iv.setImageResource(imIds[i]);
					tv.setTextColor(0xff666666);
				}
			}
			
		}
	 @Override
	protected void onPause() {
		super.onPause();
	}
	 @Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// mExitTime starts at 0, so the first press always passes the 2000 ms test and only
			// shows the hint. A second press within 2 s exits, while one after 2 s shows the hint
			// again.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				SharePreferenceUtils.setName(MainActivity.this, "choicbrand", null);
				SharePreferenceUtils.setName(MainActivity.this, "choiccity", null);
				SharePreferenceUtils.setName(MainActivity.this, "merchoicbrand", null);
				SharePreferenceUtils.setName(MainActivity.this, "merchoiccity", null);
				SharePreferenceUtils.setName(MainActivity.this, "LastMapValue", null);
				MobclickAgent.onKillProcess(MainActivity.this);
				DeleteAllActivity.getInstance().exit();   //完全退出
				finish();
				System.exit(0);
			}
			// The back key-down is consumed in both branches and never reaches the default
			// handling, which would finish only this activity. Other events go to super.
			return false;
		} else{

		return super.dispatchKeyEvent(event);
		}
	}
	
}
