/*
 * Shows the user's orders in six tabs, each mapped to its own server endpoint, with
 * pull-to-refresh, paged load-more and actions on each row. Tab clicks, onResume and the list's
 * refresh and load-more listeners all lead into getOrderData. It fetches one page of 20, merges it
 * into mBeans and rebuilds MyAdapter. The fields oerderType and pageNum carry the current tab and
 * page between those calls, and the adapter reads oerderType again when it draws rows. Row buttons
 * call cancelOrder, buyCarok or applyFor, which send their own GET requests and change that row's
 * views in place instead of reloading the list.
 */
package com.jalvono.my;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.bean.MerchCarDetailsBean;
import com.jalvono.buycar.CarShopsActivity;
import com.jalvono.home.PersonageBuyActivity;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.JsonUtil;
import com.jalvono.utils.TimerManager;
import com.jalvono.utils.ToastUtils;
import com.jalvono.utils.ViewHolder;
import com.jalvono.view.CustomListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	private CustomListView orderListView;
	private TextView tvDly, tvBasic, tvLook, tvdaiban, tvbaoxian,
			weizhangdaban, tvstate;
	private ImageView image_null;
	private FrameLayout framelayout;
	/**
	 * Every row shown so far in the current tab. A page 1 result replaces its contents and later
	 * pages are appended; the adapter is given this same list.
	 */
	private List<MerchCarDetailsBean> mBeans = new ArrayList<MerchCarDetailsBean>();
	/**
	 * Only the page most recently parsed, kept apart from mBeans because MyAdapter's constructor
	 * uses its size to decide whether load-more stays on.
	 */
	private List<MerchCarDetailsBean> oredrmerchCarDetailsBeans;
	/**
	 * Page the next request asks for: it starts at 1, grows by one on each load-more and is
	 * stepped back when that load fails.
	 */
	private int pageNum = 1;
	/**
	 * Current tab code, "0" to "5". getOrderData maps it to an endpoint, its success callback
	 * compares against it to drop late results, and getView picks a layout and labels from it.
	 */
	private String oerderType = "0";
	/**
	 * Endpoint name set by getOrderData; a code that matches none of its six cases leaves the
	 * previous request's value in place.
	 */
	private String url;
	private MyAdapter adapter;
	/**
	 * Business type sent to the order detail screen. It is only assigned for tabs "0" and "1", so
	 * on other tabs it keeps whatever value it last had.
	 */
	private String tag;
	/**
	 * Label of a row's action button, read back right after it is set; each getView call for tabs
	 * "0" and "1" overwrites it, and the click handlers compare against its value at click time.
	 */
	private String quxiaotext;
	TimerManager manager=TimerManager.getInsatance();
	/**
	 * Countdown of the most recent row that asked TimerManager for one.
	 */
	private TimerManager.MyCountdownTimer timer;
	@Override
	public void setView() {
		setContentView(R.layout.mine_order);
		setLeft();
		setMid("我的订单");
	}

	@Override
	public void initView() {
		orderListView = (CustomListView) findViewById(R.id.orderlist);
		tvDly = (TextView) findViewById(R.id.tvDly);
		tvBasic = (TextView) findViewById(R.id.tvBasic);
		tvLook = (TextView) findViewById(R.id.tvLook);
		tvdaiban = (TextView) findViewById(R.id.tvdaiban);
		tvbaoxian = (TextView) findViewById(R.id.tvbaoxian);
		weizhangdaban = (TextView) findViewById(R.id.weizhangdaban);
		tvstate = (TextView) findViewById(R.id.state);
		image_null = (ImageView) findViewById(R.id.image_null);
		framelayout = (FrameLayout) findViewById(R.id.FrameLayout);
		// Highlights the first tab at start, matching oerderType's initial code "0".
		settextColor(tvBasic);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads from page 1, which clears the list first.
		pageNum = 1;
		// Refresh type 0 shows the progress dialog and needs no list completion call; oerderType
		// is kept, so returning from another screen reloads the same tab.
		getOrderData(pageNum, 0, oerderType);
	}

	@Override
	public void setListener() {
		tvDly.setOnClickListener(this);
		tvBasic.setOnClickListener(this);
		tvLook.setOnClickListener(this);
		tvdaiban.setOnClickListener(this);
		weizhangdaban.setOnClickListener(this);
		tvbaoxian.setOnClickListener(this);

		// Pull-to-refresh passes refresh type 1 so the callback ends the list's refresh indicator
		// through onrefMore.
		orderListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				pageNum = 1;
				getOrderData(pageNum, 1, oerderType);
			}
		});
		orderListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// pageNum is raised before the request so the callback can check, by comparing it
				// with page, that no newer request has changed it since.
				pageNum++;
				getOrderData(pageNum, 2, oerderType);
			}
		});
	}

	/**
	 * Gets a countdown from the shared TimerManager under key, attaches it to the pay and state
	 * views and starts it only if it is not running yet. Nothing happens when the activity has no
	 * intent or the manager returns no timer; time is the milliseconds left until expiry.
	 */
	private void initCountdownTimer(String carid,long time,String key,TextView textView,TextView state_tv) {
		Intent intent = getIntent();
		if (intent != null) {
			timer = manager.getDefaultTimeCountDownTimer(carid, time, key, mActivity);
			if (timer == null) {
				return;
			}
			timer.setShowView(textView, state_tv);
			if (!timer.isStatrt()) {
				timer.statrt();
			}
		}
	}
	// 申请
	void applyFor(String orderid, final TextView shenqing) {
		// Sends a quality-assurance claim for orderid, with the id joined into the URL by hand.
		// Only a response accepted by getResultCode changes the button's label; a network failure
		// shows a toast and leaves the label unchanged.
		showProcess(mActivity);
		BaseParams params = new BaseParams(mActivity);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, BaseParams.My + "updateQualityAssure?id="
				+ orderid, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				missProcess(mActivity);
				ToastUtils.show(mActivity, "网络异常");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				missProcess(mActivity);
				if (getResultCode(arg0)) {
					ToastUtils.show(mActivity, "已提交质保申请");
					shenqing.setText("已申请");
				}
			}
		});
	}

	// 获取订单
	void getOrderData(final int page, final int refreshType,
			final String orderType) {
		// refreshType tells who asked: 0 a tab click or onResume, which shows the progress dialog,
		// 1 pull-to-refresh, 2 load-more; onrefMore later ends the matching list indicator.
		if (refreshType == 0) {
			showProcess(mActivity);
		}
		// Tab codes map to endpoints: "0" preBuyCar, "1" buyPhone, "2" loans, "3"
		// authorizeInsurance, "4" illegalAgency, "5" authorize.
		if (orderType.equals("0")) {
			url = "preBuyCar";
		} else if (orderType.equals("1")) {
			url = "buyPhone";
		} else if (orderType.equals("2")) {
			url = "loans";
		} else if (orderType.equals("3")) {
			url = "authorizeInsurance";
		} else if (orderType.equals("4")) {
			url = "illegalAgency";
		} else if (orderType.equals("5")) {
			url = "authorize";
		}

		BaseParams params = new BaseParams(mActivity);
		params.addQueryStringParameter("page", String.valueOf(page));
		params.addQueryStringParameter("pagesize", "20");
		HttpUtils httpUtils = new HttpUtils();
		// Cache expiry 0 keeps these GET results from being answered out of HttpUtils' cache, so a
		// refresh always reaches the server.
		httpUtils.configCurrentHttpCacheExpiry(0);
		System.out.println("order----" + BaseParams.My + url);
		httpUtils.send(HttpRequest.HttpMethod.GET, BaseParams.My + url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						missProcess(mActivity);
						// A failed load-more steps pageNum back only if nothing has changed it
						// since. A request for page 3 that fails with pageNum still 3 returns it
						// to 2, so the next load-more asks for page 3 again.
						if (refreshType == 2 && pageNum == page) {
							pageNum--;
						}
						onrefMore(refreshType);
						System.out.println("ordererr----" + arg0.getMessage());
						ToastUtils.show(mActivity, "连接异常");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						System.out.println("arg0--" + arg0.result);
						missProcess(mActivity);
						// Drops a result that arrives after the user switched tab. A preBuyCar
						// request sent under "0" that returns once oerderType is "2" must not fill
						// the loans list, so only the list indicator is ended.
						if (!orderType.equals(oerderType)) {
							onrefMore(refreshType);
							return;
						}
						Type typeExcellent = new TypeToken<List<MerchCarDetailsBean>>() {
						}.getType();
						if (getResultCode(arg0)) {
							String object = jsonObject.optString("obj");
							oredrmerchCarDetailsBeans = (List<MerchCarDetailsBean>) JsonUtil.jsonToList(
									object, typeExcellent);
							// Page 1 replaces earlier rows, so a refresh or tab switch never mixes
							// the old rows with the new ones.
							if (page == 1) {
								mBeans.clear();
							}
							mBeans.addAll(oredrmerchCarDetailsBeans);

							// A new adapter is built on every result; an empty one also shows the
							// empty placeholder frame over it.
							adapter = new MyAdapter(mBeans);
							orderListView.setAdapter(adapter);
							if (mBeans==null || mBeans.size()==0) {
								framelayout.setVisibility(View.VISIBLE);
							}else if (mBeans!=null &&mBeans.size()>0) {
								framelayout.setVisibility(View.GONE);
							}
							// The refresh or load-more indicator is ended 500 ms after the new
							// adapter is set rather than at once.
							mHandler.postDelayed(new Runnable() {

								@Override
								public void run() {
									onrefMore(refreshType);
								}
							}, 500);
						} else {
							// The same rollback as the failure path, applied when getResultCode
							// does not accept the page.
							if (refreshType == 2 && pageNum == page) {
								pageNum--;
							}
							onrefMore(refreshType);
						}

					}
				});
	}

	// 取消订单
	void cancelOrder(String id, String ordertype, final TextView textView,
			final TextView state) {
		// Sends the row's id and ordertype to cancelOrder. On acceptance the row's state label
		// reads "取消中" and its button is hidden without reloading the list; a refused request only
		// dismisses the progress dialog.
		showProcess(mActivity);
		BaseParams baseParams = new BaseParams(mActivity);
		baseParams.addQueryStringParameter("id", id);
		baseParams.addQueryStringParameter("ordertype", ordertype);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, BaseParams.My + "cancelOrder",
				baseParams, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						missProcess(mActivity);
						ToastUtils.show(mActivity, "网络异常");
						System.out.println("quxiaoer=====" + arg0.getMessage());
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						System.out.println("cancle-----" + arg0.result);
						missProcess(mActivity);
						if (getResultCode(arg0)) {
							state.setText("取消中");
							textView.setVisibility(View.INVISIBLE);
							ToastUtils.show(mActivity, "取消中");
						} else {
							missProcess(mActivity);
						}
					}
				});

	}

	/**
	 * Ends whichever list indicator the request started; refresh type 0 started none, so nothing
	 * is done for it.
	 */
	private void onrefMore(int refreshType) {
		if (refreshType == 1) {
			orderListView.onRefreshComplete();
		} else if (refreshType == 2) {
			orderListView.onLoadMoreComplete();
		}
	}

	@Override
	public void onClick(View arg0) {
		// Each tab starts again at page 1.
		pageNum = 1;
		// Tab ids map to codes: tvBasic "0", tvLook "1", tvDly "2", tvbaoxian "3", weizhangdaban
		// "4", tvdaiban "5". The last two pass refresh type 1, so they show no progress dialog and
		// their callback calls onRefreshComplete.
		switch (arg0.getId()) {
		case R.id.tvBasic:
			oerderType = "0";
			getOrderData(1, 0, oerderType);
			settextColor(tvBasic);
			break;
		case R.id.tvDly:
			oerderType = "2";
			getOrderData(1, 0, oerderType);
			settextColor(tvDly);
			break;
		case R.id.tvLook:
			oerderType = "1";
			getOrderData(1, 0, oerderType);
			settextColor(tvLook);
			break;
		case R.id.tvbaoxian:
			oerderType = "3";
			getOrderData(1, 0, oerderType);
			settextColor(tvbaoxian);
			break;
		case R.id.weizhangdaban:
			oerderType = "4";
			getOrderData(1, 1, oerderType);
			settextColor(weizhangdaban);
			break;
		case R.id.tvdaiban:
			oerderType = "5";
			getOrderData(1, 1, oerderType);
			settextColor(tvdaiban);
			break;
		}
	}

	/**
	 * Resets all six tabs to the plain text color on white, then marks the given one in orange
	 * with the selected background, so exactly one tab looks chosen.
	 */
	void settextColor(TextView textView) {
		tvbaoxian.setTextColor(getResources().getColor(R.color.ordertxt));
		tvBasic.setTextColor(getResources().getColor(R.color.ordertxt));
		tvdaiban.setTextColor(getResources().getColor(R.color.ordertxt));
		tvDly.setTextColor(getResources().getColor(R.color.ordertxt));
		weizhangdaban.setTextColor(getResources().getColor(R.color.ordertxt));
		tvLook.setTextColor(getResources().getColor(R.color.ordertxt));
		tvbaoxian.setBackgroundColor(getResources().getColor(R.color.white));
		tvBasic.setBackgroundColor(getResources().getColor(R.color.white));
		tvdaiban.setBackgroundColor(getResources().getColor(R.color.white));
		tvDly.setBackgroundColor(getResources().getColor(R.color.white));
		weizhangdaban.setBackgroundColor(getResources().getColor(R.color.white));
		tvLook.setBackgroundColor(getResources().getColor(R.color.white));
		textView.setTextColor(getResources().getColor(R.color.orange));
		textView.setBackgroundResource(R.drawable.bg_tb01_selected);
	}

	// 确认收购
	void buyCarok(String id, String carid, final TextView textView) {
		// Confirms the purchase of carid under order id and hides the given button when
		// getResultCode accepts. On failure it only dismisses the progress dialog, with no toast.
		// The printed URL is just a log line; the request itself sends id and carid as query
		// parameters.
		showProcess(mActivity);
		BaseParams params = new BaseParams(mActivity);
		params.addQueryStringParameter("id", id);
		params.addQueryStringParameter("carid", carid);
		HttpUtils httpUtils = new HttpUtils();
		System.out.println("ok-----" + BaseParams.My + "comfirmPurchase?&id="
				+ id + "&carid=" + carid);
		httpUtils.send(HttpRequest.HttpMethod.GET, BaseParams.My + "comfirmPurchase",
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						missProcess(mActivity);
						System.out.println("arg0----" + arg0.getMessage());
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						missProcess(mActivity);
						System.out.println("aa" + arg0.result);
						if (getResultCode(arg0)) {
							ToastUtils.show(mActivity, "确认收购");
							textView.setVisibility(View.INVISIBLE);
						}
					}
				});
	}

	/**
	 * Cancels pending image loads and empties TimerManager's static map, which drops every
	 * countdown the map holds, not just this screen's.
	 */
	@Override
	public void cleanBitmaptools() {
		if (mToolBitmap != null) {
			mToolBitmap.cancel();
		}
		if (TimerManager.map.size()>0) {
			TimerManager.map.clear();
		}
	}

	/**
	 * Inflates a fresh row on every getView call, with no convertView reuse, and picks one of two
	 * layouts from oerderType at draw time.
	 */
	class MyAdapter extends BaseAdapter {
		private List<MerchCarDetailsBean> merchCarDetailsBeans;

		/**
		 * Load-more is enabled only when the last page returned holds more than 15 items. A page
		 * of 20 turns it on; a page of 10 or an empty page leaves it off.
		 */
		public MyAdapter(List<MerchCarDetailsBean> merchCarDetailsBeans) {
			this.merchCarDetailsBeans = merchCarDetailsBeans;
			// The size comes from the last page, not from the merged list passed in: with 45 rows
			// shown and a last page of 5, load-more is turned off.
			if (oredrmerchCarDetailsBeans.size() > 15) {
				orderListView.setCanLoadMore(true);
			} else {
				orderListView.setCanLoadMore(false);
			}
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
			// The position doubles as the id; rows carry no stable ids.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			View view;

			// Tabs "2" to "5" use the agency layout; tabs "0" and "1" fall through to order_item
			// in the else branch.
			if (oerderType.equals("2") || oerderType.equals("3")
					|| oerderType.equals("4") || oerderType.equals("5")) {
				view = LayoutInflater.from(mActivity).inflate(
						R.layout.my_order_item_daiban, null);
				TextView shopname = ViewHolder.get(view, R.id.shopname);
				TextView state = ViewHolder.get(view, R.id.state);
				TextView carname = ViewHolder.get(view, R.id.carname);
				TextView km = ViewHolder.get(view, R.id.km);
				TextView shouming = ViewHolder.get(view, R.id.shouming);
				TextView shoptime = ViewHolder.get(view, R.id.shoptime);
				TextView daibantype = ViewHolder.get(view, R.id.txt_daiban);
				TextView txt_daiban_no = ViewHolder.get(view,
						R.id.txt_daiban_no);

				// Header text by tab: "5" from business type "1" or "2" with a fallback label, "3"
				// the plate from getCarno, "2" fixed loan labels, "4" the plate from getHphm.
				if (oerderType.equals("5")) {
					if (merchCarDetailsBeans.get(position).getBusinesstype()
							.equals("1")) {
						daibantype.setText("代办过户");
					} else if (merchCarDetailsBeans.get(position)
							.getBusinesstype().equals("2")) {
						daibantype.setText("年检委托");
					} else {
						daibantype.setText("代办订单");
					}
					txt_daiban_no.setText("代办订单");
				} else if (oerderType.equals("3")) {
					daibantype.setText(merchCarDetailsBeans.get(position)
							.getCarno());
					txt_daiban_no.setText("保险订单");
				} else if (oerderType.equals("2")) {
					daibantype.setText("贷款");
					txt_daiban_no.setText("快速贷款");
				} else if (oerderType.equals("4")) {
					txt_daiban_no.setText("代办违章");
					daibantype.setText(merchCarDetailsBeans.get(position)
							.getHphm());
				}

				// Detail lines by tab: loans hide the third line, while the other tabs use it for
				// the commercial insurance expiry or the appointment code.
				if (oerderType.equals("2")) {
					carname.setText("贷款金额:"
							+ merchCarDetailsBeans.get(position).getLoanprice()
							+ "元");
					km.setText("贷款留言:"
							+ merchCarDetailsBeans.get(position).getComment());
					shouming.setVisibility(View.GONE);
				}
				if (oerderType.equals("3")) {
					carname.setText("首次上牌:"
							+ merchCarDetailsBeans.get(position).getRegdate());
					km.setText("强险到期:"
							+ merchCarDetailsBeans.get(position).getAidate());
					shouming.setText("商险到期:"
							+ merchCarDetailsBeans.get(position).getBidate());
				}
				if (oerderType.equals("4")) {
					carname.setText("累计扣分:"
							+ merchCarDetailsBeans.get(position).getFen()
							+ "分  罚款"
							+ merchCarDetailsBeans.get(position).getMoney()
							+ "元");
					km.setText("车牌号:"
							+ merchCarDetailsBeans.get(position).getHphm());
					shouming.setText("代办预约码:"
							+ merchCarDetailsBeans.get(position)
									.getAppointcode());
				}
				if (oerderType.equals("5")) {
					carname.setText(merchCarDetailsBeans.get(position)
							.getCarname());
					km.setText("车牌号:"
							+ merchCarDetailsBeans.get(position).getCarno());
					shouming.setText("代办预约码:"
							+ merchCarDetailsBeans.get(position)
									.getAppointcode());
				}

				// Only status codes "0", "1", "5", "6", "7" and "8" have labels; a null, empty or
				// other code leaves the layout's default state text.
				if (merchCarDetailsBeans.get(position).getStatus() != null
						&& !merchCarDetailsBeans.get(position).getStatus()
								.equals("")) {
					if (merchCarDetailsBeans.get(position).getStatus()
							.equals("0")) {
						state.setText("未通过");
					} else if (merchCarDetailsBeans.get(position).getStatus()
							.equals("1")) {
						state.setText("通过");
					} else if (merchCarDetailsBeans.get(position).getStatus()
							.equals("5")) {
						state.setText("未处理");
					} else if (merchCarDetailsBeans.get(position).getStatus()
							.equals("6")) {
						state.setText("处理中");
					} else if (merchCarDetailsBeans.get(position).getStatus()
							.equals("7")) {
						state.setText("已失效");
					} else if (merchCarDetailsBeans.get(position).getStatus()
							.equals("8")) {
						state.setText("已完成");
					}
				}

				shoptime.setText(merchCarDetailsBeans.get(position)
						.getCreatetime());
				shopname.setText(merchCarDetailsBeans.get(position)
						.getCardealername());

			} else {
				view = LayoutInflater.from(mActivity).inflate(
						R.layout.order_item, null);
				TextView zhifu = ViewHolder.get(view, R.id.gaijia);
				TextView carname = ViewHolder.get(view, R.id.carname);
				TextView shopname = ViewHolder.get(view, R.id.shopname);
				TextView orderInfo = ViewHolder.get(view, R.id.dingdan);
				final TextView state = ViewHolder.get(view, R.id.state);
				TextView km = ViewHolder.get(view, R.id.km);
				TextView paymoney = ViewHolder.get(view, R.id.paymoney);
				TextView shoptime = ViewHolder.get(view, R.id.shoptime);
				TextView shuoming = ViewHolder.get(view, R.id.shouming);
				TextView city = ViewHolder.get(view, R.id.city);
				final TextView shenqing = ViewHolder.get(view, R.id.shenqing);
				final TextView quxiao = ViewHolder.get(view, R.id.quxiao);
				ImageView orderimg = ViewHolder.get(view, R.id.orderimg);
				// Tab "1" turns the action button into a purchase confirmation that asks in a
				// dialog before calling buyCarok.
				if (oerderType.equals("1")) {
					orderInfo.setVisibility(View.VISIBLE);
					shenqing.setVisibility(View.INVISIBLE);
					shuoming.setVisibility(View.VISIBLE);
					shopname.setText(merchCarDetailsBeans.get(position)
							.getSellercardealername());
					quxiao.setText("确认收购");
					quxiaotext = quxiao.getText().toString();
					quxiao.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// The dialog opens only while quxiaotext still holds the confirmation
							// label when the button is clicked.
							if (quxiaotext.equals("确认收购")) {
								AlertDialog.Builder builder = new AlertDialog.Builder(
										mActivity);
								builder.setTitle("提示");
								builder.setMessage("是否确认收购此车");
								builder.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface arg0, int arg1) {
												buyCarok(merchCarDetailsBeans
														.get(position).getId(),
														merchCarDetailsBeans
																.get(position)
																.getCarid(),
														quxiao);
											}
										});
								builder.setNegativeButton("取消",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface arg0, int arg1) {

											}
										});

								builder.create().show();
							}
						}
					});
				} else if (oerderType.equals("0")) {
					// Tab "0" turns the action button into order cancellation, again behind a
					// confirmation dialog.
					orderInfo.setVisibility(View.VISIBLE);
					shopname.setText(merchCarDetailsBeans.get(position)
							.getSellercardealername());
					quxiao.setText("取消订单");
					shenqing.setVisibility(View.INVISIBLE);
					quxiaotext = quxiao.getText().toString();
					quxiao.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if (quxiaotext.equals("取消订单")) {
								AlertDialog.Builder builder = new AlertDialog.Builder(
										mActivity);
								builder.setTitle("提示");
								builder.setMessage("是否确认取消订单");
								builder.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface arg0, int arg1) {

												// Passes this row's quxiao and state views so
												// cancelOrder can update the row without redrawing
												// it.
												cancelOrder(
														merchCarDetailsBeans
																.get(position)
																.getId(),
														merchCarDetailsBeans
																.get(position)
																.getOrdertype(),
														quxiao, state);
											}
										});
								builder.setNegativeButton("取消",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface arg0, int arg1) {

											}
										});

								builder.create().show();

							}
						}
					});
				} else if (oerderType.equals("2")) {
					quxiao.setText("确认收购");
					shenqing.setVisibility(View.INVISIBLE);
					shopname.setText(merchCarDetailsBeans.get(position)
							.getSellercardealername());
					quxiao.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									mActivity);
							builder.setTitle("提示");
							builder.setMessage("是否确认已收购此车");
							builder.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {
											buyCarok(merchCarDetailsBeans.get(
													position).getId(),
													merchCarDetailsBeans.get(
															position).getCarid(),
													quxiao);
										}
									});
							builder.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {

										}
									});

							builder.create().show();
						}
					});
				}

				// Fields shared by both tabs: mileage is shown as km, "万公里/" and the registration
				// date, so km "3.5" gives "3.5万公里/" plus the date; price gets a "万" suffix.
				carname.setText(merchCarDetailsBeans.get(position).getCarname());
				km.setText(merchCarDetailsBeans.get(position).getKm() + "万公里/"
						+ merchCarDetailsBeans.get(position).getRegdate());
				paymoney.setText("￥"
						+ merchCarDetailsBeans.get(position).getMoney() + "元");
				shoptime.setText(merchCarDetailsBeans.get(position)
						.getCreatetime());
				shuoming.setVisibility(View.VISIBLE);
				shuoming.setText(merchCarDetailsBeans.get(position).getPrice()
						+ "万");
				
				// orderstatus sets the state label and which buttons stay visible. "0" shows
				// quxiao, "4" leaves it as the tab branch set it, and the other listed codes hide
				// it; a null status shows "失败".
				if (merchCarDetailsBeans.get(position).getOrderstatus() != null) {
					if (merchCarDetailsBeans.get(position).getOrderstatus()
							.equals("0")) {
						state.setText("交易中");
						quxiao.setVisibility(View.VISIBLE);
						shenqing.setVisibility(View.INVISIBLE);
						zhifu.setVisibility(View.INVISIBLE);
						if (oerderType.equals("2")) {
							shopname.setText(merchCarDetailsBeans.get(position)
									.getSellercardealername()
									+ "  "
									+ merchCarDetailsBeans.get(position)
											.getPaymobileno());
						}
					} else if (merchCarDetailsBeans.get(position)
							.getOrderstatus().equals("1")) {
						state.setText("完成");
						quxiao.setVisibility(View.INVISIBLE);
						shenqing.setVisibility(View.INVISIBLE);
						zhifu.setVisibility(View.INVISIBLE);
						if (oerderType.equals("2")) {
							shopname.setText(merchCarDetailsBeans.get(position)
									.getSellercardealername()
									+ "  "
									+ merchCarDetailsBeans.get(position)
											.getPaymobileno());
						}
					} else if (merchCarDetailsBeans.get(position)
							.getOrderstatus().equals("2")) {
						state.setText("取消");
						quxiao.setVisibility(View.INVISIBLE);
						shenqing.setVisibility(View.INVISIBLE);
						zhifu.setVisibility(View.INVISIBLE);
					} else if (merchCarDetailsBeans.get(position)
							.getOrderstatus().equals("3")) {
						state.setText("取消中");
						quxiao.setVisibility(View.INVISIBLE);
						shenqing.setVisibility(View.INVISIBLE);
						zhifu.setVisibility(View.INVISIBLE);
					} else if (merchCarDetailsBeans.get(position)
							.getOrderstatus().equals("4")) {
						state.setText("未质保");
						shenqing.setVisibility(View.INVISIBLE);
						zhifu.setVisibility(View.INVISIBLE);
					} else if (merchCarDetailsBeans.get(position)
							.getOrderstatus().equals("5")) {
						state.setText("质保中");
						shenqing.setVisibility(View.INVISIBLE);
						shenqing.setVisibility(View.INVISIBLE);
						quxiao.setVisibility(View.INVISIBLE);
						zhifu.setVisibility(View.INVISIBLE);
					} else if (merchCarDetailsBeans.get(position)
							.getOrderstatus().equals("6")) {
						state.setText("待支付");
						shenqing.setVisibility(View.INVISIBLE);
						shenqing.setVisibility(View.INVISIBLE);
						quxiao.setVisibility(View.INVISIBLE);
						// time stays 0 unless expiretime is non-zero. With expiretime 90000 ms
						// after now, time is 90000, the pay button shows and a countdown starts.
						// Its key is carid followed by expiretime, so carid "12" and expiretime
						// 500 give "12500".
						long time = 0;
						if ((merchCarDetailsBeans.get(position).getExpiretime()!=0) && !("".equals(merchCarDetailsBeans.get(position).getExpiretime()))){
							time=merchCarDetailsBeans.get(position).getExpiretime()-System.currentTimeMillis();
						}
						// Once expiretime is not later than the current time, the pay button is
						// hidden and no timer starts.
						if (merchCarDetailsBeans.get(position).getExpiretime()>System.currentTimeMillis()) {
							zhifu.setVisibility(View.VISIBLE);
							initCountdownTimer(merchCarDetailsBeans.get(position).getCarid(), time,
									merchCarDetailsBeans.get(position).getCarid()+merchCarDetailsBeans.get(position).getExpiretime(), zhifu,state);
						} else {
							zhifu.setVisibility(View.INVISIBLE);
						}
					} else if (merchCarDetailsBeans.get(position)
							.getOrderstatus().equals("7")) {
						state.setText("已失效");
						shenqing.setVisibility(View.INVISIBLE);
						shenqing.setVisibility(View.INVISIBLE);
						quxiao.setVisibility(View.INVISIBLE);
						zhifu.setVisibility(View.INVISIBLE);
					}
				} else {
					state.setText("失败");
					quxiao.setVisibility(View.INVISIBLE);
					zhifu.setVisibility(View.INVISIBLE);
				}

				// Only tab "0" reacts to a tap on the shop name, opening the seller's shop with
				// the row's sellerid.
				shopname.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (oerderType.equals("0")) {
							Bundle bundle = new Bundle();
							bundle.putString("cardealeruserid",
									merchCarDetailsBeans.get(position)
											.getSellerid());
							startIntent(bundle, CarShopsActivity.class);
						}
					}
				});

				mToolBitmap.display(orderimg, merchCarDetailsBeans.get(position)
						.getCarpic());

				// Opens the order detail screen with the row's fields; businesstype comes from the
				// tag field set just before.
				orderInfo.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString("carname", merchCarDetailsBeans.get(
								position).getCarname());
						bundle.putString("km", merchCarDetailsBeans.get(
								position).getKm());
						bundle.putString("createtime",
								merchCarDetailsBeans.get(position)
										.getCreatetime());
						bundle.putString("money", merchCarDetailsBeans.get(
								position).getPrice());
						bundle.putString("businessid", merchCarDetailsBeans.get(
								position).getId());
						bundle.putString("goodorderno", merchCarDetailsBeans.get(position).getGoodorderno());
						bundle.putString("paymobileno", merchCarDetailsBeans.get(position).getPaymobileno());
						bundle.putString("shopname", merchCarDetailsBeans.get(position).getCompanyname());
						if (oerderType.equals("0")) {
							tag = "1";
						} else if (oerderType.equals("1")) {
							tag = "2";
						}
						bundle.putString("businesstype", tag);
						startIntent(bundle, OrderInfoActivity.class);

					}
				});
				// applyFor is only called for orderstatus "1"; any other status shows a toast
				// instead.
				shenqing.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (merchCarDetailsBeans.get(position).getOrderstatus()
								.equals("1")) {
							applyFor(merchCarDetailsBeans.get(position).getId(),
									shenqing);
						} else {
							ToastUtils.show(mActivity, "交易成功后才可申请消保金");
						}
					}
				});

				// The pay button needs a carid. It sends tag "1" for tab "0" and "0" for tab "1"
				// to PersonageBuyActivity; a row without a carid shows "订单无效".
				zhifu.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (merchCarDetailsBeans.get(position).getCarid() != null) {
							Bundle bundle = new Bundle();
							if (oerderType.equals("0")) {
								bundle.putString("tag", "1");
							} else if (oerderType.equals("1")) {
								bundle.putString("tag", "0");
							}
							bundle.putString("carid", merchCarDetailsBeans
									.get(position).getCarid());
							startIntent(bundle, PersonageBuyActivity.class);
						} else {
							ToastUtils.show(mActivity, "订单无效");
						}
					}
				});

			}

			return view;
		}
	}
}
