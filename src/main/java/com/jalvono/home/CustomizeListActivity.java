/*
 * Shows the user's custom-wish list in a grid, reloaded from the server by a GET on "customize"
 * every time the screen resumes. The right-hand title button toggles an edit mode in which delete
 * icons are shown through the adapter's tag and every visible item rocks with an endlessly chained
 * pair of rotations. In edit mode, tapping an item sends a DELETE for its id and, on success,
 * removes it locally. mNeedShake, mStartShake and mCount are shared by the toggle, the back
 * handler, the reload and the animation listeners; clearing mNeedShake stops each rotation chain
 * when its current half ends. The preference "custom" records whether the list has entries.
 */
package com.jalvono.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jalvono.activity.BaseActivity;
import com.jalvono.activity.ChoiceCarActivity;
import com.jalvono.android.R;
import com.jalvono.bean.CustomizeListBean;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.JsonUtil;
import com.jalvono.utils.SharePreferenceUtils;
import com.jalvono.utils.ToastUtils;
import com.jalvono.utils.ViewHolder;
import com.jalvono.view.MyGridView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Type;
import java.util.List;

public class CustomizeListActivity extends BaseActivity implements View.OnClickListener {
	private TextView right ;
	private MyGridView gridView;
	private GridViewAdapter adapter;
	private ImageView imgadd;
	/**
	 * Replaced on each successful load; the adapter is given this same list object, so removing an
	 * entry here also changes what the grid shows.
	 */
	private List<CustomizeListBean>customizeList ;
	TextView custname;
	private ImageView del_img;
	
	/**
	 * Incremented once per view that starts shaking; mCount % 5 picks that view's angle, so
	 * neighbouring items swing by different amounts.
	 */
	private int mCount = 0;  //轮换抖动角度的计数
	private static final int ANIMATION_DURATION = 80; // 动画执行一次的时间长度
	/**
	 * Five rotation amplitudes in degrees; each item swings from +angle to -angle and back.
	 */
	private static final float DEGREE_0 = 1.8f; 
	private static final float DEGREE_1 = -2f;
	private static final float DEGREE_2 = 2f;
	private static final float DEGREE_3 = -1.5f;
	private static final float DEGREE_4 = 1.5f;
	/**
	 * True while edit mode is on: item taps delete, and the rotation listeners keep chaining.
	 */
	private boolean mNeedShake = false;  //是否开始抖动 
	/**
	 * Stops the shake from being started a second time while it is already running.
	 */
	private boolean mStartShake = false; //是否已启动抖动
	float mDensity ;
	
	@Override
	public void setView() {
		setContentView(R.layout.customize_list);
	}

	@Override
	public void initView() {
		setLeft();
		setMid("我的私人定制");
		setRight("编辑", 0);
		
		
		right = (TextView)findViewById(R.id.right);
		gridView = (MyGridView)findViewById(R.id.custGridView);
		imgadd = (ImageView) findViewById(R.id.addwish);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here shows items added in ChoiceCarActivity, and postData also switches edit
		// mode off.
		postData();
	}
	@Override
	public void setListener() {
		right.setOnClickListener(this);
		imgadd.setOnClickListener(this);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,final int position, long arg3) {
				
				// Outside edit mode, a tap on an item does nothing.
				if (mNeedShake){
					deleteData(customizeList.get(position).getId(), position);
				}
				
					
			}
		});
	}
	private void deleteData(String id, final int position) {

		showProcess(mActivity);
		BaseParams params = new BaseParams(mActivity);
		HttpUtils httpUtils = new HttpUtils();
		// The delete uses a socket timeout of 10000 ms (10 s).
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.DELETE, BaseParams.WISHCARD +"customize/"+id,
				params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				missProcess(mActivity);
				ToastUtils.show(mActivity, "网络连接失败");
			}
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				missProcess(mActivity);
				System.out.println("wish---delete"+arg0.result);
				// The position captured at tap time is removed only after the server accepts the
				// delete; notifyDataSetChanged then rebinds the grid with one item fewer.
				if(getResultCode(arg0)){
					
					customizeList.remove(position);
					adapter.notifyDataSetChanged();
					// The views are rebound after the removal, so every visible child is started
					// shaking again, and each call advances mCount.
					for (int i = 0; i < gridView.getChildCount(); i++) {
						shakeAnimation(gridView.getChildAt(i));
			    	}
				}
			}
		});
		
	}
	@SuppressWarnings("unchecked")
	private void postData() {

		showProcess(mActivity);
		BaseParams params = new BaseParams(mActivity);
		HttpUtils httpUtils = new HttpUtils();
		// A cache expiry of 0 makes every resume fetch the list afresh rather than from a cached
		// response.
		httpUtils.configCurrentHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.GET, BaseParams.WISHCARD+"customize",
				params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				missProcess(mActivity);
				ToastUtils.show(mActivity, "网络连接失败");
			}
			@SuppressWarnings({ "unchecked" })
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				missProcess(mActivity);
				
				// TypeToken captures the generic List<CustomizeListBean> type so JsonUtil can
				// build typed elements.
				Type type = new TypeToken<List<CustomizeListBean>>() {}.getType();
				
				if(getResultCode(arg0)){
					// The list is parsed from the JSON string stored under the "obj" key of
					// jsonObject.
					String object = jsonObject.optString("obj");
					customizeList = (List<CustomizeListBean>) JsonUtil.jsonToList(object, type);
					
					// A new adapter starts with tag 0, so delete icons are hidden, matching the
					// edit-mode flags that are reset just below.
					adapter = new GridViewAdapter( mActivity,customizeList);
					 gridView.setAdapter(adapter);
					 mNeedShake = false;
					 mCount = 0;
					 mStartShake = false;
					 right.setText("编辑");
					 // An empty list clears the "custom" preference to null; otherwise it is set
					 // to "have".
					 if (customizeList.size() == 0) {
						 SharePreferenceUtils.setName(mActivity, "custom", null);
					}else {
						 SharePreferenceUtils.setName(mActivity, "custom", "have");
					}
				}
			}
		});
		
	}
	
	/**
	 * Binds each wish's name and shows or hides its delete icon according to tag, which the edit
	 * toggle and the back handler set.
	 */
	private class GridViewAdapter extends BaseAdapter{

		private Context context;
		private List<CustomizeListBean> list;
        private int tag ;

		public GridViewAdapter(Context context, List<CustomizeListBean> list) {
			super();
			this.context = context;
			this.list = list;
		}
		@Override
		public int getCount() {
			return list.size();
		}
		@Override
		public Object getItem(int position) {
			return list.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		// 0 隐藏删除图标，其他值显示
		void setImgVisiable(int tag){
			this.tag = tag ;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			if (convertView == null) {
				// Recycled rows are reused, and only a new row is inflated.
				convertView = LayoutInflater.from(context).inflate(R.layout.customize_list_item, null);
			}
			
			// These are activity fields. After binding, del_img is the icon of the last item
			// bound.
			del_img = ViewHolder.get(convertView, R.id.delimg);
			custname = ViewHolder.get(convertView, R.id.custname);
			custname.setText(list.get(position).getCustname());
			
			if (tag == 0) {
				del_img.setVisibility(View.GONE);
			}else {
				del_img.setVisibility(View.VISIBLE);
			}
			if (list.size() == 0) {
				SharePreferenceUtils.setName(mActivity, "custom", "0");
			}else {
				SharePreferenceUtils.setName(mActivity, "custom", "have");
			}
			return convertView;
		}
	}
	

	/**
	 * addwish opens ChoiceCarActivity with buyType "0"; the right button toggles edit mode.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addwish:
			Bundle b = new Bundle();
			b.putString("buyType", "0");
			startIntent(b, ChoiceCarActivity.class);
			break;
		case R.id.right :	
			// The adapter exists only after the first successful load, so the toggle is ignored
			// until then.
			if (adapter == null) {
				break;
			}
			// Leaving edit mode clears mNeedShake, so each running rotation stops when its current
			// half ends.
			if (mNeedShake) {
				adapter.setImgVisiable(0);
				mNeedShake = false;             //是否开始抖动 
				mCount = 0;
				mStartShake = false;
				right.setText("编辑");
			}else {
				right.setText("取消");
				adapter.setImgVisiable(1);
				 if (!mStartShake) {
					mStartShake = true;
					mNeedShake = true;
					// getChildCount counts only the rows that are currently laid out, so items
					// scrolled out of view do not start shaking.
					for (int i = 0; i < gridView.getChildCount(); i++) {
						shakeAnimation(gridView.getChildAt(i));
			    	}
				}
			}
			// Rebinds the rows so the delete icons follow the new tag.
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Item的抖动动画
	 */
	private void shakeAnimation(final View view){  
		 
		// mCount values 0 to 4 give 1.8, -2, 2, -1.5 and 1.5 degrees; 5 wraps back to 1.8.
		int c = mCount++ % 5;
		float rotate;
		if (c == 0) {
			rotate = DEGREE_0;
		}else if (c == 1) {
			rotate = DEGREE_1;
		}else if (c == 2) {
			rotate = DEGREE_2;
		}else if (c == 3) {
			rotate = DEGREE_3;
		}else {
			rotate = DEGREE_4;
		}
		// Both rotations pivot on the view's centre (0.5 of its width and height); mra swings from
		// +rotate to -rotate and mrb swings back.
		final RotateAnimation mra = new RotateAnimation(rotate, -rotate, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
		final RotateAnimation  mrb = new RotateAnimation(-rotate, rotate, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
		mra.setDuration(ANIMATION_DURATION);         //设置动画执行一次的时间
		mrb.setDuration(ANIMATION_DURATION);
		mra.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				//ra动画执行完后，重复执行动画。 
				if( mNeedShake){
					// Each half starts the other when it ends, giving a full 160 ms swing that
					// repeats for as long as mNeedShake stays true.
					mra.reset();
					view.startAnimation(mrb);
				}
			}
		});
		
		mrb.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				if( mNeedShake){
					mrb.reset();
					view.startAnimation(mra);
				}
			}
		});
		
		view.startAnimation(mra);
	}


	@Override
	public void onBackPressed() {
		// In edit mode, Back only ends edit mode; a second press leaves the screen.
		if(!mNeedShake){
			super.onBackPressed();
		}else{
			mNeedShake = false;         //是否开始抖动 
			mCount = 0;
			mStartShake = false;
			right.setText("编辑");
			adapter.setImgVisiable(0);
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void cleanBitmaptools() {
		// mToolBitmap is cancelled only when it is non-null.
		if(mToolBitmap != null)
		mToolBitmap.cancel();
	}
}
