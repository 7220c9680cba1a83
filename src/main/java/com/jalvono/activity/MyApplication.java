/*
 * Sets up process-wide services and shared state for the app. onCreate stores the singleton and
 * starts network-based location updates. It initializes RongIM with a user-info provider backed by
 * the local UserInfoDb, fetches a RongIM token from the app server and connects with it. It also
 * copies a template SQLite database into the cache directory when it is absent, installs Umeng
 * push handlers and configures the image loader. Location fixes are written into shared
 * preferences, and static members hold open fragments and the push register callback that
 * MainActivity passes to the push agent.
 */
package com.jalvono.activity;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.WindowManager;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.services.route.RouteSearch;
import com.jalvono.android.R;
import com.jalvono.bean.ImToken;
import com.jalvono.db.UserInfoDb;
import com.jalvono.home.WishCardActivity;
import com.jalvono.salecar.salecar_fragment.BaseFragment;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.JsonUtil;
import com.jalvono.utils.SharePreferenceUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.IUmengUnregisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application implements AMapLocationListener{

	/**
	 * Set first thing in onCreate, so getInstance returns null until the application object has
	 * been created.
	 */
	private static MyApplication instance;
	private String token2;
	private ImToken imToken;
	public static final String CALLBACK_RECEIVER_ACTION = "callback_receiver_action";   //推送
	private PushAgent mPushAgent;
	
	// 定位
	private LocationManagerProxy mLocationManagerProxy;
	private RouteSearch routeSearch;
	private AMap aMap;
	private AMapLocation aMapLocation;

	/**
	 * Static list shared by addFragment, removeFragment and colseFragment. Only BaseFragment
	 * instances are ever added or removed.
	 */
	public static ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>(); // 打开的fragments列表
	private WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
	/**
	 * Returns the same LayoutParams object on every call, so all callers share and mutate one
	 * instance.
	 */
	public WindowManager.LayoutParams getWindowParams() {
		return windowParams;
	}
	
	public static MyApplication getInstance() {
		return instance;
	}
	
	public static void addFragment(Object fragment) {
		if (fragment instanceof BaseFragment) {
			fragments.add((BaseFragment) fragment);
			System.out.println("add fragment" + fragment);
		}
	}

	public static void removeFragment(Object fragment) {
		if (fragment instanceof BaseFragment) {
			fragments.remove((BaseFragment) fragment);
			Log.e("frag",fragment.toString());
		}
	}
	
	/**
	 * Calls onDestroy on each open fragment but leaves them in the list. Removal happens only
	 * through removeFragment.
	 */
	public static void colseFragment(){
		for (int i = 0; i < fragments.size(); i++) {
			fragments.get(i).onDestroy();
			Log.e("frag",fragments.get(i).toString());	
		}
	}

	

	@Override
	public void onCreate() {
		instance = this;
		super.onCreate();
		// mPushAgent must be assigned before umengPushMsg, which registers handlers on it and
		// fills the static callbacks MainActivity reads.
		init();
		mPushAgent = PushAgent.getInstance(this);//推送
		 
		/**
		 * init方法仅需要调用一次
		 */
		RongIM.init(getApplicationContext(),"YOUR_RONGCLOUD_APP_KEY", R.drawable.ic_launcher);
		SetUserInfo();
		// Called for its side effect: on finding this process it starts the RongIM token request.
		getCurProcessName(getApplicationContext());
		copy();    //检查数据库sqlite文件
		umengPushMsg();
	       //创建ImageLoader配置参数
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(this);
               //将配置参数应用于ImageLoader对象
		ImageLoader.getInstance().init(configuration);
		
	}
	
	
    private void SetUserInfo() {
		//这里需要给融云服务器设置一个UserInfoProvider，以便于在聊天页面中获取用户的头像和昵称
		RongIM.setGetUserInfoProvider(new RongIM.GetUserInfoProvider() {
			
			@Override
			public RongIMClient.UserInfo getUserInfo(String userId) {
					return getUserInfoFromLocalCache(userId);
			}
		}, false);
	}

    /**
     * Opens a UserInfoDb on each lookup and returns whatever queryData finds for the id.
     */
    RongIMClient.UserInfo getUserInfoFromLocalCache(String userId){
        UserInfoDb localCache = new UserInfoDb(getBaseContext());
		return localCache.queryData(localCache, userId);
    }
    
    
    /**
     * 友盟   推送
     */
    void umengPushMsg() {
        // 首先需要设置消息处理的Handler
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                // A Toast needs a Looper thread, so showing it is posted to the main looper rather
                // than done on the calling thread.
                new Handler(getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
                    }
                });
            }

            /**
             * 按builder_id构建通知
             * */
            @Override
            public Notification getNotification(Context context, UMessage msg) {
                // builder_id 1 gets a custom layout filled from the message's title, text and
                // icons. Any other id falls back to the library's default notification.
                switch (msg.builder_id) {
                    case 1:
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                        RemoteViews myNotificationView = new RemoteViews(context.getPackageName(),
                                R.layout.notification_view);
                        myNotificationView.setTextViewText(R.id.notification_title, msg.title);
                        myNotificationView.setTextViewText(R.id.notification_text, msg.text);
                        myNotificationView.setImageViewBitmap(R.id.notification_large_icon,
                                getLargeIcon(context, msg));
                        myNotificationView.setImageViewResource(R.id.notification_small_icon,
                                getSmallIconId(context, msg));
                        builder.setContent(myNotificationView);
                        Notification  mNotification = builder.build();
                        mNotification.contentView = myNotificationView;
                        return mNotification;
                    default:
                        //其它builder_id使用默认通知
                        return super.getNotification(context, msg);
                }
            }
        };
        mPushAgent.setMessageHandler(messageHandler);
        /**
         * 自定义通知打开动作，启动Activity需添加Intent.FLAG_ACTIVITY_NEW_TASK
         * */
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                Intent intent = new Intent(context, WishCardActivity.class);
                // startActivity is called on the Application, not an activity, and Android
                // requires FLAG_ACTIVITY_NEW_TASK to launch from a non-activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        };

        mPushAgent.setNotificationClickHandler(notificationClickHandler);
        // 设置推送回调
        mRegisterCallback = new IUmengRegisterCallback() {
            @Override
            public void onRegistered(String registrationId) {
                Intent intent = new Intent(
                        CALLBACK_RECEIVER_ACTION);
                sendBroadcast(intent);
            }
        };
        mPushAgent.setRegisterCallback(mRegisterCallback);
        mUnregisterCallback = new IUmengUnregisterCallback() {
            @Override
            public void onUnregistered(String registrationId) {
                Intent intent = new Intent(
                        CALLBACK_RECEIVER_ACTION);
                sendBroadcast(intent);
            }
        };
        mPushAgent.setUnregisterCallback(mUnregisterCallback);
    }

    public static IUmengRegisterCallback mRegisterCallback;
    public static IUmengUnregisterCallback mUnregisterCallback;

	private void copy() {
			// The copy happens only when the cache file is missing. Once it exists, even from an
			// earlier run, the asset is not copied again.
			File file = new File(this.getCacheDir(), "db03_new4.sqlite");
			boolean fileExists = file.exists();
		try {
			if (!fileExists) {
				InputStream ins = this.getAssets().open("db_android_new1.sqlite");  //用这个sqlite文件作为模板
				try {
				FileOutputStream fos = new FileOutputStream(file);
				try {
				
				byte [] bs = new byte[128];    
				int len = -1;
				// Copies in 128-byte chunks until read returns -1 at end of stream. The nested
				// finally blocks close the output before the input, on success or failure.
				while ((len = ins.read(bs)) > 0) {
					fos.write(bs, 0, len);
				}
				
				fos.flush();
				} finally {
				fos.close();
				}
				} finally {
				ins.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	

	
	private void init() {

		mLocationManagerProxy = LocationManagerProxy.getInstance(this);
		// Uses the network ("lbs") provider with a 60*1000 = 60,000 ms interval and a 15 m
		// distance threshold, delivered to onLocationChanged(AMapLocation). GPS is then turned
		// off.
		mLocationManagerProxy.requestLocationData("lbs", 60*1000, 15, this);

		mLocationManagerProxy.setGpsEnable(false);
	}
	
	private void stopLocation(){
		// Guarded because the proxy is null before init and after an earlier stop. Removing
		// updates first detaches this listener before the proxy is destroyed.
		if (mLocationManagerProxy != null) {
			mLocationManagerProxy.removeUpdates(this);
			mLocationManagerProxy.destory();
		}
		mLocationManagerProxy = null;
	}
	

	/**
	 * The platform LocationListener callbacks are left empty. Only the AMapLocation overload of
	 * onLocationChanged stores results.
	 */
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}

	@Override
	public void onLocationChanged(Location location) {
		
	}

	void getTokenFromAppServer(){
		BaseParams baseParams = new BaseParams(getApplicationContext());
		HttpUtils httpUtils = new HttpUtils();
		// A cache expiry of 0 makes each token request reach the server instead of reusing a
		// cached response.
		httpUtils.configCurrentHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.GET,
				BaseParams.RONNGYUNIM + "token", baseParams, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						System.out.println("rongyunarg0---"+arg0.getMessage());
					}
			
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {
							if (arg0.result != null) { 
								JSONObject jsonObject = new JSONObject(arg0.result); 
								// getString throws JSONException when resultCode or msg is absent,
								// and the catch below prints it. msg's value is discarded, but a
								// missing msg still stops parsing. Only code "1000" leads to
								// parsing obj.result into an ImToken.
								String code = jsonObject.getString("resultCode"); 
								jsonObject.getString("msg"); 
								if ("1000".equals(code)) {
									JSONObject objObject = jsonObject.getJSONObject("obj");
									imToken = JsonUtil.jsonToBean(objObject.optString("result"), ImToken.class);
									// The token is used to connect only when getInstance returns
									// null. Otherwise it is only kept in imToken.
									if(RongIM.getInstance() == null){
										connectServer(imToken.getToken());
									}

								}
							}
								
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	void connectServer(String token) {
		/**
		 * 连接融云服务器
		 *
		 * token    从服务器端获取的用户身份令牌
		 */
		try {
			// Both callbacks only log the outcome. An exception thrown by connect itself is caught
			// and printed below.
			RongIM.connect(token, new RongIMClient.ConnectCallback() {
				
				@Override
				public void onSuccess(String arg0) {
					System.out.println("successfully---->");
				}
				
				@Override
				public void onError(RongIMClient.ConnectCallback.ErrorCode arg0) {
					System.out.println("failed---->");
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获得当前进程的名字
	 * @param context
	 * @return 进程名
	 */
	public  String getCurProcessName(Context context) {

		int pid = android.os.Process.myPid();

		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		// Scans running processes for this pid. The token request is issued only on a match, and
		// null is returned when none matches.
		for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
				.getRunningAppProcesses()) {

			if (appProcess.pid == pid) {
				getTokenFromAppServer(); //获取融云token
				return appProcess.processName;
			}
		}
		return null;
	}
	
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Error code 0 marks a successful fix. Null or failed results leave the stored values
		// untouched.
		if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {
			Double geoLat = amapLocation.getLatitude();
			Double geoLng = amapLocation.getLongitude();
		SharePreferenceUtils.setName(getApplicationContext(), "Province", amapLocation.getProvince());
		SharePreferenceUtils.setName(getApplicationContext(), "City", amapLocation.getCity());
	
		System.out.println("经度是"+amapLocation.getLongitude()+"======纬度是"+amapLocation.getLatitude()+"省是："+amapLocation.getProvince()+"市区是："+amapLocation.getCity());

		// Coordinates are stored as strings by concatenation, e.g. a longitude of 116.4 becomes
		// "116.4".
		SharePreferenceUtils.setName(getApplicationContext(), "Longitude", amapLocation.getLongitude()+"");
		SharePreferenceUtils.setName(getApplicationContext(), "Latitude", amapLocation.getLatitude()+"");
		}
		
	}
	
	

}
