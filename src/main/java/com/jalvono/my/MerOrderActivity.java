/*
 * Shows a merchant's orders in a paged pull-to-refresh list with two tabs. Order type "0" loads
 * from dealerSaleOrder and type "1" loads from buyPhone. getOrderData requests pages of 20 and
 * merges them into mBeans, which the inner MyAdapter reads directly, so changing that list and
 * calling notifyDataSetChanged is how the screen updates. Row buttons call shouGou, saledCar or
 * cancelOrder, which send GET requests and on success change the TextViews of that row. The shared
 * fields oerderType and pageNum drive everything: tab clicks reset both before reloading, and the
 * adapter reads oerderType at bind time to choose each row's labels and actions.
 */
package com.jalvono.my;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.bean.MerchCarDetailsBean;
import com.jalvono.home.MerchantBuyActivity;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.JsonUtil;
import com.jalvono.utils.TimerManager;
import com.jalvono.utils.ToastUtils;
import com.jalvono.utils.Utils;
import com.jalvono.utils.ViewHolder;
import com.jalvono.view.CustomListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity for the merchant's order list; it is its own click listener for the two tab TextViews.
 */
@SuppressLint("ResourceAsColor")
public class MerOrderActivity extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout merordertitle;
	private CustomListView orderListView;
	private FrameLayout myorderTtile;
	private TextView tvBasic, tvLook, tvDly;
	private TextView tvdaiban, tvbaoxian, weizhangdaban;
	private TableRow rightjian;
	private FrameLayout framelayout;
	/**
	 * Handle of the most recent list request, assigned only in getOrderData; onClick cancels it
	 * before switching tabs so the previous tab's request is stopped before the new one starts.
	 */
	private HttpHandler<String> httpHandler ;
	private MyAdapter adapter;
	/**
	 * Rows parsed from the latest response only, used to decide whether another page may exist.
	 */
	private List<MerchCarDetailsBean> merchCarDetailsBeans;
	/**
	 * All rows loaded so far; this same instance is handed to the adapter, so it must be cleared
	 * and filled in place rather than reassigned, or the adapter would keep showing the old list.
	 */
	private List<MerchCarDetailsBean> mBeans = new ArrayList<MerchCarDetailsBean>();
	/**
	 * One-based page of the last request; load-more increments it before requesting, and every
	 * failure path of a load-more decrements it back.
	 */
	private int pageNum = 1;
	private String oerderType = "0"; //订单类型:0 为销售订单(dealerSaleOrder),1 为 buyPhone
	/**
	 * Set to "2" when a buy-tab row opens its details, and sent as that page's businesstype.
	 */
	private String tag;//订单详情页的 businesstype

	// 获取时间管理器对象
	TimerManager manager = TimerManager.getInsatance();
	// 倒计时
	private TimerManager.MyCountdownTimer timer;
	/**
	 * Endpoint suffix chosen by getOrderData; for an order type other than "0" or "1" it keeps its
	 * previous value.
	 */
	private String url ;
	/**
	 * Loads the order layout and sets the back button and the screen title.
	 */
	@Override
	public void setView() {
		setContentView(R.layout.mine_order);
		setLeft();
		setMid("我的订单");
	}

	/**
	 * Looks up the views, hides the title and controls this screen does not use, binds the adapter
	 * to mBeans, then requests page 1.
	 */
	@Override
	public void initView() {

		orderListView = (CustomListView) findViewById(R.id.orderlist);
		myorderTtile = (FrameLayout) findViewById(R.id.myordertitle);
		merordertitle = (LinearLayout) findViewById(R.id.merordertitle);
		myorderTtile.setVisibility(View.GONE);
		merordertitle.setVisibility(View.VISIBLE);
		tvBasic = (TextView) findViewById(R.id.tvBasicmer);
		tvDly = (TextView) findViewById(R.id.tvDly);
		tvLook = (TextView) findViewById(R.id.tvLookmer);
		framelayout = (FrameLayout) findViewById(R.id.FrameLayout);
		tvBasic.setText("销售订单");
		settextColor(tvBasic);
		tvDly.setVisibility(View.GONE);
		tvdaiban = (TextView) findViewById(R.id.tvdaiban);
		tvbaoxian = (TextView) findViewById(R.id.tvbaoxian);
		weizhangdaban = (TextView) findViewById(R.id.weizhangdaban);
		rightjian = (TableRow) findViewById(R.id.rightjian);
		tvdaiban.setVisibility(View.GONE);
		tvbaoxian.setVisibility(View.GONE);
		weizhangdaban.setVisibility(View.GONE);
		rightjian.setVisibility(View.GONE);
		adapter = new MyAdapter(mBeans);
		orderListView.setAdapter(adapter);
		// loadType 0 marks the first load; it is the only load type that shows the progress
		// dialog, and onrefMore ignores it.
		getOrderData(pageNum, 0,oerderType);

	}

	/**
	 * loadType 1 means pull-to-refresh and 2 means load-more, so onrefMore later ends the matching
	 * list state.
	 */
	@Override
	public void setListener() {
		tvDly.setOnClickListener(this);
		tvBasic.setOnClickListener(this);
		tvLook.setOnClickListener(this);


		// 下拉刷新
		orderListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Resetting to page 1 makes the success handler clear mBeans before adding the new
				// rows, so the refresh replaces the list instead of appending to it.
				pageNum = 1;
				getOrderData(pageNum, 1,oerderType);
			}
		});

		// 加载更多
		orderListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// Moves to the next page before the request; on failure or a bad result code it is
				// moved back, so a retry asks for the same page again.
				pageNum++;
				getOrderData(pageNum, 2,oerderType);
			}
		});
	}

	/**
	 * Switches tabs by changing oerderType and reloading page 1 with loadType 1, so
	 * onRefreshComplete is called when the response arrives even though the user did not pull.
	 */
	@Override
	public void onClick(View v) {
		httpHandler.cancel();
		// Each tab starts again at page 1.
		pageNum = 1;
		switch (v.getId()) {
		case R.id.tvBasicmer:
			oerderType = "0";
			getOrderData(1,1,oerderType);
			settextColor(tvBasic);
			break;
		case R.id.tvLookmer:
			oerderType = "1";
			getOrderData(1,1,oerderType);
			settextColor(tvLook);
			break;
		default:
			break;
		}

	}
	/**
	 * 获取时间管理者管理的倒计时并显示到控件上
	 * 
	 * @param carid
	 * @param time
	 * @param key
	 * @param textView
	 * @param state_tv
	 */
	private void initCountdownTimer(String carid,long time,String key,TextView textView,TextView state_tv) {
		getIntent();
		// The manager may return null, and then nothing is shown. A timer already running is not
		// restarted, but setShowView points it at this row's views and tags the button with its
		// key, because the row may have been recycled.
		timer = manager.getDefaultTimeCountDownTimer(carid,time,key,mActivity);
		if (timer != null) {
			timer.setShowView(textView,state_tv);
			if (!timer.isStatrt()) {
				timer.statrt();
			}

		}
	}
	/**
	 * Confirms a purchase on the buy tab by sending id and carid to comfirmPurchase; on success it
	 * hides the confirm button passed in, and on failure it only dismisses the progress dialog.
	 */
	void shouGou(String id,String carid,final TextView textView){
		showProcess(mActivity);
		BaseParams baseParams = new BaseParams(mActivity);
		baseParams.addQueryStringParameter("id", id);
		baseParams.addQueryStringParameter("carid", carid);
		HttpUtils httpUtils =new HttpUtils();
		// A cache expiry of 0 keeps xUtils from answering this GET with a cached response.
		httpUtils.configCurrentHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.GET, BaseParams.My+"comfirmPurchase", baseParams, new RequestCallBack<String>() {
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				missProcess(mActivity);
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// The toast appears for every response that arrives, before the result code is
				// checked.
				ToastUtils.show(mActivity, "确认收购");
				missProcess(mActivity);
				if (getResultCode(arg0)) {
					textView.setVisibility(View.INVISIBLE);
				}
			}
		});
	}
	
	/**
	 * 卖家确认销售
	 * @param orderid
	 * @param state 
	 * @param shenqing
	 */
	void saledCar(String orderid, final TextView state, final TextView shenqing){
		showProcess(mActivity);
		BaseParams params = new BaseParams(mActivity);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(0);
		// The order id is appended to the URL directly rather than added to params. On success the
		// state label is set to the same text as orderstatus "1" and the button is hidden,
		// matching how a finished row is bound.
		httpUtils.send(HttpRequest.HttpMethod.GET, BaseParams.My+"comfirmSale?id="+orderid, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				ToastUtils.show(mActivity, "网络异常");
				missProcess(mActivity);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
						ToastUtils.show(mActivity, "确认销售");
						System.out.println("merorder------"+arg0.result);
						missProcess(mActivity);
						if (getResultCode(arg0)) {
							state.setText("完成");
							shenqing.setVisibility(View.INVISIBLE);
						}
			}
		});
	}
	
	/**
	 * Cancels an order with its id and ordertype; on success it sets the state label to the
	 * cancelling text and hides the button that was tapped.
	 */
	void cancelOrder(String id, String ordertype,final TextView textView, final TextView state) {
		showProcess(mActivity);
		BaseParams baseParams = new BaseParams(mActivity);
		baseParams.addQueryStringParameter("id", id);
		baseParams.addQueryStringParameter("ordertype", ordertype);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, BaseParams.My+"cancelOrder", baseParams, new RequestCallBack<String>() {
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				missProcess(mActivity);
				ToastUtils.show(mActivity, "网络异常");
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				missProcess(mActivity);
				if (getResultCode(arg0)) {
					state.setText("取消中");
					textView.setVisibility(View.INVISIBLE);
					
				}else {
					missProcess(mActivity);
				}
			}
		});

	}

	/**
	 * Fetches one page of 20 orders for the given type. loadType 0 shows the progress dialog, 1
	 * ends a refresh and 2 ends a load-more. Page 1 replaces the rows and later pages append. For
	 * example, a refresh requests page 1 and rebuilds mBeans from its rows, while a third
	 * load-more requests page 3 and adds its rows after the first 40.
	 */
	void getOrderData(int page, final int loadType,String orderType) {
		if (loadType == 0) {
			showProcess(mActivity);
		}
		
		if(orderType.equals("0")){
			url = "dealerSaleOrder";
		}
		else if(orderType.equals("1")){
			url = "buyPhone";
		}
		
		
		BaseParams params = new BaseParams(mActivity);
		params.addQueryStringParameter("page", String.valueOf(page));
		params.addQueryStringParameter("pagesize", "20");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(0);
		System.out.println(BaseParams.My+url);
		System.out.println("final BaseParams params"+params);
		// Stored so that onClick can cancel this request when the user switches tabs.
		httpHandler = httpUtils.send(HttpRequest.HttpMethod.GET,	BaseParams.My+url,
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						missProcess(mActivity);
						// A failed load-more gives the page number back, so the next load-more
						// asks for the same page again.
						if (loadType == 2) {
							pageNum--;
						}
						onrefMore(loadType);
						System.out.println("merorder--" + arg0.getMessage());
						System.out.println("params" + String.valueOf(params));
						ToastUtils.show(mActivity, "连接异常");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						System.out.println("arg0--" + arg0.result);
						String object;
						missProcess(mActivity);
						Type typeExcellent = new TypeToken<List<MerchCarDetailsBean>>() {
						}.getType();
						
						if (getResultCode(arg0)) {
							// The row array is read from the obj field of the inherited jsonObject
							// and parsed into a list with the TypeToken above.
							object = jsonObject.optString("obj");
							merchCarDetailsBeans = JsonUtil.jsonToList(object,typeExcellent);
							// Uses the page that was requested, not pageNum, so a reply to page 1
							// clears the list even if pageNum has moved since.
							if (page == 1) {
								mBeans.clear();
							}
							// A null parse result adds nothing, but the list stays cleared when
							// this was page 1.
							if (merchCarDetailsBeans != null) {
								mBeans.addAll(merchCarDetailsBeans);
							}
							// Load-more is enabled by the size of the last page returned. A page
							// of 20 rows enables it; a page of 10 or an empty page does not.
							if (merchCarDetailsBeans != null && merchCarDetailsBeans.size() > 15) {
								orderListView.setCanLoadMore(true);
							} else {
								orderListView.setCanLoadMore(false);
							}
							
							// framelayout is the empty-state view: it is shown only when no rows
							// are loaded at all.
							if (mBeans != null && mBeans.size() != 0) {
								framelayout.setVisibility(View.GONE);
							} else {
								framelayout.setVisibility(View.VISIBLE);
							}

							if (mBeans != null && mBeans.size() != 0) {
								framelayout.setVisibility(View.GONE);
							}
						
							adapter.notifyDataSetChanged();
							// 延迟500毫秒结束刷新/加载状态
							mHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									onrefMore(loadType);
								}
							}, 500);
						} else {
							// A response whose result code is not accepted is treated like a
							// failure for paging, but no toast is shown.
							if (loadType == 2) {
								pageNum--;
							}
							onrefMore(loadType);
						}
					}
				});
	}

	/**
	 * Ends the list state that started the load; loadType 0 has no list state, so nothing happens
	 * for it.
	 */
	private void onrefMore(int loadType) {
		if (loadType == 1) {
			orderListView.onRefreshComplete();
		} else if (loadType == 2) {
			orderListView.onLoadMoreComplete();
		}

	}
	/**
	 * Binds rows from the activity's shared mBeans list; item ids are simply positions.
	 */
	class MyAdapter extends BaseAdapter {

		private List<MerchCarDetailsBean> merchCarDetailsBeans;
		
		public MyAdapter(List<MerchCarDetailsBean> merchCarDetailsBeans) {
			super();
			this.merchCarDetailsBeans = merchCarDetailsBeans;
		}

		@Override
		public int getCount() {
			return merchCarDetailsBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return merchCarDetailsBeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Inflates a row only when no recycled view is given, so every visibility, text and
			// listener below must be set again on each bind or it would keep the values of the row
			// that used this view before.
			if (convertView == null) {
				convertView = LayoutInflater.from(mActivity).inflate(
						R.layout.order_item, null);

			}
			TextView carname = ViewHolder.get(convertView, R.id.carname);
			final TextView shopname = ViewHolder.get(convertView, R.id.shopname);
			TextView orderInfo = ViewHolder.get(convertView, R.id.dingdan);
			final TextView state = ViewHolder.get(convertView, R.id.state);
			TextView km = ViewHolder.get(convertView, R.id.km);
			TextView paymoney = ViewHolder.get(convertView, R.id.paymoney);
			TextView shoptime = ViewHolder.get(convertView, R.id.shoptime);
			TextView shuoming = ViewHolder.get(convertView, R.id.shouming);
			TextView view = ViewHolder.get(convertView, R.id.city);
			final TextView shenqing = ViewHolder.get(convertView, R.id.shenqing);
			final TextView gaijia = ViewHolder.get(convertView, R.id.gaijia);
			final TextView quxiao = ViewHolder.get(convertView, R.id.quxiao);
			final ImageView orderimg = ViewHolder.get(convertView, R.id.orderimg);
			orderInfo.setVisibility(View.VISIBLE);
			gaijia.setVisibility(View.INVISIBLE);
			gaijia.setTag(null); // a pending order's timer leaves a reused row alone
			
			// Buy tab: shows the note and the confirm-purchase button and dials or names the
			// seller; the sales tab below shows the confirm-sale button and the buyer.
			if (oerderType.equals("1")) {
				shuoming.setVisibility(View.VISIBLE);
				shenqing.setVisibility(View.VISIBLE);
				quxiao.setVisibility(View.INVISIBLE);
				shenqing.setText("确认收购");
				// With no dealer name, only the pay phone number is shown instead of the text
				// "null" plus the number.
				if (merchCarDetailsBeans.get(position).getSellercardealername() == null) {
					shopname.setText(merchCarDetailsBeans.get(position).getPaymobileno());
				}else{
					shopname.setText(merchCarDetailsBeans.get(position).getSellercardealername()+"  "+merchCarDetailsBeans.get(position).getPaymobileno());
				}
				
				shenqing.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
						builder.setTitle("提示");
						builder.setMessage("是否确认已收购此车");
						builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Looks the order up by the position captured when the row was
								// bound and passes this row's button, so shouGou can hide it.
								shouGou(merchCarDetailsBeans.get(position).getId(),merchCarDetailsBeans.get(position).getCarid() ,shenqing);
								
							}
						});
						builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
								
							}
						});
						AlertDialog dialog = builder.create();
						dialog.show();
				}
				});
			} else if (oerderType.equals("0")) {
				System.out.println("xiaoshou=------");
				quxiao.setVisibility(View.INVISIBLE);
				shenqing.setVisibility(View.VISIBLE);
				shenqing.setText("确认销售");
					shopname.setText(merchCarDetailsBeans.get(position).getNickname()+"  "+merchCarDetailsBeans.get(position).getBuyermobile());
				shenqing.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
						builder.setTitle("提示");
						builder.setMessage("是否确认销售");
						builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Passes this row's state label and button so saledCar can mark
								// the order finished in place.
								saledCar(merchCarDetailsBeans.get(position).getId(),state,shenqing);
								
							}
						});
						builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
							}
						});
						builder.create().show();
						
					}
				});
				
			}
	
			carname.setText(merchCarDetailsBeans.get(position).getCarname());
			// The price is shown in units of ten thousand and the paid money in yuan, each with a
			// currency sign.
			km.setText("￥"+merchCarDetailsBeans.get(position).getPrice()+"万");
			km.setTextColor(getResources().getColor(R.color.orange));
			paymoney.setText("￥"+merchCarDetailsBeans.get(position).getMoney()+"元");
			shoptime.setText(merchCarDetailsBeans.get(position).getCreatetime());
	
			
				// orderstatus "0" is in trade, "1" finished, "2" cancelled, "6" awaiting payment
				// and "7" expired; a null status is shown as failed. Every status except "0" hides
				// the action button.
				if(merchCarDetailsBeans.get(position).getOrderstatus() != null){
					if (merchCarDetailsBeans.get(position).getOrderstatus().equals("0")) {
						state.setText("交易中");
					}else if(merchCarDetailsBeans.get(position).getOrderstatus().equals("1")){
						state.setText("完成");
						shenqing.setVisibility(View.INVISIBLE);
					}
					else if (merchCarDetailsBeans.get(position).getOrderstatus().equals("2")) {
						state.setText("取消");
						shenqing.setVisibility(View.INVISIBLE);
						if (oerderType.equals("1")) {
							shopname.setText(merchCarDetailsBeans.get(position).getSellercardealername());
						}
						
					}
					else if (merchCarDetailsBeans.get(position).getOrderstatus().equals("6")) {
						state.setText("待支付");
						shenqing.setVisibility(View.INVISIBLE);
						if (oerderType.equals("1")) {
							// Remaining time in milliseconds; for example, an expiretime of 61000
							// with a current time of 1000 gives 60000, so the countdown shows one
							// minute.
							long time = 0;
							if (merchCarDetailsBeans.get(position).getExpiretime() != 0 && !"".equals(merchCarDetailsBeans.get(position).getExpiretime())) {
								time = merchCarDetailsBeans.get(position).getExpiretime()-System.currentTimeMillis();
								
							}
							// Only an expiry still in the future shows the pay button and binds a
							// timer. The key joins carid and expiretime, so a new expiry for the
							// same car gets its own timer.
							if(merchCarDetailsBeans.get(position).getExpiretime() > System.currentTimeMillis()){
								gaijia.setVisibility(View.VISIBLE);
								initCountdownTimer(merchCarDetailsBeans.get(position).getCarid(),time,merchCarDetailsBeans.get(position).getCarid()+merchCarDetailsBeans.get(position).getExpiretime(),gaijia,state);
							}else{
								gaijia.setVisibility(View.INVISIBLE);
							}
						}
					}
					else if (merchCarDetailsBeans.get(position).getOrderstatus().equals("7")) {
						state.setText("已失效");
						shenqing.setVisibility(View.INVISIBLE);
						gaijia.setVisibility(View.INVISIBLE);
						if (oerderType.equals("1")) {
							shopname.setText(merchCarDetailsBeans.get(position).getSellercardealername());
						}
						
					}
				}else{
					state.setText("失败");
					quxiao.setVisibility(View.INVISIBLE);
					shenqing.setVisibility(View.INVISIBLE);
					gaijia.setVisibility(View.INVISIBLE);
					if (oerderType.equals("1")) {
						shopname.setText(merchCarDetailsBeans.get(position).getSellercardealername());
					}
					
				}
			
			// Loads the car picture into the row's image through the shared bitmap loader.
			mToolBitmap.display(orderimg, merchCarDetailsBeans.get(position).getCarpic());
				
			// Opens the order details. The sales tab sends the buyer's nickname and mobile, and
			// the buy tab sends the dealer name and pay number. ordernum and goodorderno both
			// carry the goodorderno value.
			orderInfo.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString("businessid",merchCarDetailsBeans.get(position).getId());
						bundle.putString("businesstype", merchCarDetailsBeans.get(position).getBusinesstype());
						bundle.putString("carname", merchCarDetailsBeans.get(position).getCarname());
						bundle.putString("ordernum", merchCarDetailsBeans.get(position).getGoodorderno());
						bundle.putString("createtime", merchCarDetailsBeans.get(position).getCreatetime());
						bundle.putString("goodorderno", merchCarDetailsBeans.get(position).getGoodorderno());
						bundle.putString("paymobileno", merchCarDetailsBeans.get(position).getPaymobileno());
						if (oerderType.equals("0")) {
							bundle.putString("shopname",merchCarDetailsBeans.get(position).getNickname());
							bundle.putString("phone", merchCarDetailsBeans.get(position).getBuyermobile());
							bundle.putString("money", merchCarDetailsBeans.get(position).getPrice());
						}else{
							bundle.putString("shopname",merchCarDetailsBeans.get(position).getSellercardealername());
							bundle.putString("phone", merchCarDetailsBeans.get(position).getPaymobileno());
							bundle.putString("money", merchCarDetailsBeans.get(position).getPrice());
						}
						
						// Replaces the businesstype put above, so buy-tab details always get "2"
						// whatever the row holds.
						if (oerderType.equals("1")) {
							tag = "2";
							bundle.putString("businesstype", tag);
						}
						
						startIntent(bundle, OrderInfoActivity.class);
					}
				});
			quxiao.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				
					// Sends this row's id and ordertype and passes its cancel button and state
					// label for cancelOrder to update.
					cancelOrder(merchCarDetailsBeans.get(position).getId(),merchCarDetailsBeans.get(position).getOrdertype(),quxiao,state);
					
				}
			});
			shopname.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				// Tapping the shop name dials the number shown: the buyer mobile on the sales tab, the pay number on the buy tab.
				Utils.callPhone(mActivity, oerderType.equals("1") ? merchCarDetailsBeans.get(position).getPaymobileno() : merchCarDetailsBeans.get(position).getBuyermobile());	
				}
			});
			// Opens the merchant buy screen for this car with a from marker naming this screen; a
			// row without a carid shows the invalid-order toast instead.
			gaijia.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (merchCarDetailsBeans.get(position).getCarid() != null) {
						Bundle bundle = new Bundle();
						bundle.putString("carid", merchCarDetailsBeans.get(position).getCarid());
						bundle.putString("from", "MerOrderActivity");
						startIntent(bundle, MerchantBuyActivity.class);
					}else{
						ToastUtils.show(mActivity, "订单无效");
					}
				}
			});
			return convertView;
		}

	}

	/**
	 * Stops pending image loads. It also clears TimerManager's static timer map, which is shared,
	 * so this clears it for every user of TimerManager, not only this screen.
	 */
	@Override
	public void cleanBitmaptools() {
		if (mToolBitmap != null) {
			mToolBitmap.cancel();
		}
		if (TimerManager.map.size() > 0) {
			TimerManager.map.clear();
		}
	}
	/**
	 * Resets both tabs to the unselected text colour and white background, then highlights the one
	 * given, so exactly one of the two tabs looks selected.
	 */
	void settextColor(TextView textView) {
		tvBasic.setTextColor(getResources().getColor(R.color.ordertxt));
		tvLook.setTextColor(getResources().getColor(R.color.ordertxt));

		tvBasic.setBackgroundColor(getResources().getColor(R.color.white));
		tvLook.setBackgroundColor(getResources().getColor(R.color.white));

		textView.setTextColor(getResources().getColor(R.color.orange));
		textView.setBackgroundResource(R.drawable.bg_tb01_selected);
	}
}
