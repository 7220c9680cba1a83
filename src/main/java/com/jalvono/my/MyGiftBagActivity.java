/*
 * Shows the signed-in user's gift bag list: initView finds the views and calls postData, which
 * POSTs the BaseParams and parses the reply into a CardBag. A result of "0" with entries fills the
 * ListView through MyAdapter; an empty list shows the gift_no image, which opens LotteryActivity
 * when tapped. The userule text toggles the ly_userule rules panel. Each row's prize picture is
 * downloaded on its own thread and handed back to the main thread through a Handler.
 */
package com.jalvono.my;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.bean.CardBag;
import com.jalvono.bean.CardList;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.ImageUtil;
import com.jalvono.utils.JsonUtil;
import com.jalvono.utils.ViewHolder;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

/**
 * Description:礼包列表展示
 */
public class MyGiftBagActivity extends BaseActivity implements View.OnClickListener{
	// 优惠卡列表展示
	private ListView cardlListView;
	// userule说明
	private TextView userule;

	/**
	 * Rules panel toggled by userule and hidden again by tapping the panel itself.
	 */
	private LinearLayout ly_userule;
	// 无礼包页面
	private ImageView gift_no;

	@Override
	public void setView() {
		setContentView(R.layout.mygiftbag_activity);
	}

	@Override
	public void initView() {
		setLeft();
		setMid("我的礼券包");
		cardlListView = (ListView) findViewById(R.id.cardlist);
		// 使用流程
		userule = (TextView) findViewById(R.id.userule);
		// 使用规则说明
		ly_userule = (LinearLayout) findViewById(R.id.ly_userule);
		// 无礼包页面
		gift_no=(ImageView) findViewById(R.id.gift_no);
		// Runs last so that the response callback finds cardlListView and gift_no already bound.
		postData();
	}

	@Override
	public void setListener() {
		gift_no.setOnClickListener(this);
		userule.setOnClickListener(this);
		ly_userule.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.userule://使用流程
			// Both INVISIBLE and GONE count as hidden here, so either one makes the panel VISIBLE.
			if(ly_userule.getVisibility()!=View.VISIBLE){
				ly_userule.setVisibility(View.VISIBLE);
			}else{
				ly_userule.setVisibility(View.GONE);
			}
			break;
		case R.id.gift_no:
			startIntent(LotteryActivity.class);
			break;
		case R.id.ly_userule:
			ly_userule.setVisibility(View.GONE);
		default:
			break;
		}
	}
	@Override
	public void cleanBitmaptools() {
		// The mToolBitmap field is not declared in this class, so the null check covers the case
		// where it was never set.
		if (null != mToolBitmap) {
			mToolBitmap.cancel();
		}
	}

	void postData() {
		// The progress dialog opened here is closed in both onFailure and onSuccess.
		showProcess(mActivity);
		BaseParams params = new BaseParams(mActivity);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.app.example/v1/", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						missProcess(mActivity);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						missProcess(mActivity);
						CardBag cardBag = JsonUtil.jsonToBean(
								arg0.result, CardBag.class);
						// Only result "0" counts as success; a body that parses to null or any
						// other code leaves the screen unchanged.
						if (cardBag != null && cardBag.getResult().equals("0")) {
							List<CardList> cardLists = cardBag.getBages();
							// For example, zero bags gives no adapter and makes gift_no visible;
							// three bags gives a three-row list.
							if (cardLists.size() > 0) {
								cardlListView.setAdapter(new MyAdapter(
										cardLists));
							}else{
								gift_no.setVisibility(View.VISIBLE);
							}
						}
					}
				});
	}
	/**
	 * Keeps the list reference passed in, and every getter reads from it by position.
	 */
	class MyAdapter extends BaseAdapter {
		private List<CardList> cardLists;

		public MyAdapter(List<CardList> laList) {
			this.cardLists = laList;
		}
		@Override
		public int getCount() {
			return cardLists.size();
		}

		@Override
		public Object getItem(int position) {
			return cardLists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new row is inflated only when ListView supplies no recycled view.
			if (convertView == null) {
				convertView = LayoutInflater.from(mActivity).inflate(
						R.layout.cardlist_item, null);
			}
			TextView jiangpin_tv = ViewHolder.get(convertView, R.id.jiangpin);
			TextView youxiao_tv = ViewHolder.get(convertView, R.id.youxiaoqi);
			TextView state_tv = ViewHolder.get(convertView, R.id.state);
			TextView phoneNum_tv = ViewHolder.get(convertView, R.id.phonenum);
			TextView addressFirst = ViewHolder.get(convertView, R.id.address1);
			TextView addressSecond = ViewHolder.get(convertView, R.id.address2);
			TextView cjcode=ViewHolder.get(convertView, R.id.djcode);
			final ImageView jiang_img = ViewHolder.get(convertView,R.id.jiang_img);
			// The tag marks which position this image view currently shows, so that a download
			// that finishes late can be checked against it.
			jiang_img.setTag(position);
			jiangpin_tv.setText(cardLists.get(position).getTrophyName());
			youxiao_tv.setText(cardLists.get(position).getTrophyTime());
			state_tv.setTextColor(Color.RED);
			state_tv.setText("("+cardLists.get(position).getTrophyState()+")");
			phoneNum_tv.setText(cardLists.get(position).getTrophyTel());
			addressFirst.setText(cardLists.get(position).getTrophyAddres1());
			addressSecond.setText(cardLists.get(position).getTrophyAddres2());
			cjcode.setText(cardLists.get(position).getDJCode());

			System.out.println("ssss--"+cardLists.get(position).getTrophyPic());
			// 图片在子线程中下载，解码后交给主线程显示
			Handler handler=new Handler(){
				public void handleMessage(android.os.Message msg) {
					Bitmap bitImage=(Bitmap)msg.obj;
					// When a recycled view moves from position 3 to position 12, its tag becomes
					// 12, so a bitmap that arrives for position 3 is dropped here.
					if (Integer.valueOf(position).equals(jiang_img.getTag())) {
						jiang_img.setImageBitmap(bitImage);
					}
				};
			};

			// The download and decode run off the main thread. The Handler is created in getView,
			// which ListView calls on the main thread, so handleMessage runs there.
			new Thread(){

				public void run() {
					super.run();
					byte[] data;
					try {
						data = ImageUtil.getImage(cardLists.get(position).getTrophyPic());
						Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
						Message message=Message.obtain();
						message.what=2;
						message.obj=bitmap;
						handler.sendMessage(message);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}.start();
			return convertView;
		}
	}

}
