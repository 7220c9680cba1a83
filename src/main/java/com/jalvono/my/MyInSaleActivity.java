/*
 * Shows the user's own car listings in one of three modes chosen by the TAG extra (in sale, sold
 * or under audit) as a paged list with pull-to-refresh. postData fetches pages of 20 from the path
 * named by the tag and merges them into list, which the adapter reads directly. pageNum and list
 * are the state shared by refresh, load-more and the row actions. In the in-sale mode the row
 * buttons go through showdialog to saledCar or downCar. A long press on any row whose salestatus
 * is not "0" goes to deleteNoPass, and each of these removes the row locally only after the
 * server's result code passes.
 */
package com.jalvono.my;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.bean.MyCarManageBean;
import com.jalvono.buycar.CertifiedCarDetailsActivity;
import com.jalvono.buycar.NormalCarDerailsActivity;
import com.jalvono.buycar.PopupWindowToast;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.JsonUtil;
import com.jalvono.utils.ToastUtils;
import com.jalvono.utils.Utils;
import com.jalvono.utils.ViewHolder;
import com.jalvono.view.CustomListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在售车辆
 */
public class MyInSaleActivity extends BaseActivity {
	/** 下拉控件 */
	private CustomListView custom_lv;
	/** 适配器 */
	private MyAaapter adapter;
	/** 空数据布局 */
	private FrameLayout framelayout;
	/** 页码 */
	private int pageNum = 1;
	/** 下啦列表list */
	private List<MyCarManageBean> list = new ArrayList<MyCarManageBean>();
	/** 当前页数据 */
	private List<MyCarManageBean> excellentList;
	/** 为空 */
	private ImageView image_null;
	/** 当前类型 */
	private String tag;

	/**
	 * Reads the TAG extra into tag, which later picks both the request path in postData and the
	 * branch taken in getView; an unrecognised value leaves the title unset.
	 */
	@Override
	public void setView() {
		setContentView(R.layout.my_insale_activity);
		setLeft();
		// 获取当前数据类型====在售车辆 已售车辆 审核车辆
		tag = getIntent().getStringExtra("TAG");
		// 当前tag===inSale == 在售车辆 sold == 已售车辆 auditing == 审核车辆
		if ("inSale".equals(tag)) {
			setMid("在售车辆");
		} else if ("sold".equals(tag)) {
			setMid("已售车辆");
		} else if ("auditing".equals(tag)) {
			setMid("审核车辆");
		}
	}

	/**
	 * Binds the adapter to list itself, so later changes to list appear after
	 * notifyDataSetChanged; load-more starts disabled and the first page is requested with
	 * refreshType 0.
	 */
	@Override
	public void initView() {
		// 下拉控件
		custom_lv = (CustomListView) findViewById(R.id.custom_lv);
		image_null = (ImageView) findViewById(R.id.image_null);
		framelayout = (FrameLayout) findViewById(R.id.FrameLayout);
		adapter = new MyAaapter(list);
		custom_lv.setAdapter(adapter);
		// 是否允许加载更多数据====初始值
		custom_lv.setCanLoadMore(false);
		postData(tag, pageNum, 0);
	}

	@Override
	public void setListener() {
		// 跳转车辆信息

		custom_lv
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						System.out.println("saled---" + position);
						/**
						 * 跳转车辆页面
						 */
						Bundle bundle = new Bundle();
						// position is reduced by one to index list, so the first data row is taken
						// to sit at position 1 of the list view.
						bundle.putString("carId", list.get(position - 1)
								.getCarid());
						// Business types "2" and "3" open the normal details screen; any other
						// value opens the certified details screen with shopTag "0".
						if (list.get(position - 1).getBusinesstype()
								.equals("2")
								|| list.get(position - 1).getBusinesstype()
										.equals("3")) {

							startIntent(bundle, NormalCarDerailsActivity.class);
						} else {
							bundle.putString("shopTag", "0");
							startIntent(bundle, CertifiedCarDetailsActivity.class);
						}
					}
				});
		custom_lv.setOnRefreshListener(new CustomListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// A refresh always restarts from page 1, which makes postData clear list before
				// adding the new rows.
				pageNum = 1;
				postData(tag, pageNum, 1);
			}
		});
		custom_lv.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// pageNum is advanced before the request; postData rolls it back if that page
				// fails.
				pageNum = pageNum + 1;
				postData(tag, pageNum, 2);
			}
		});
		custom_lv
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, final int position, long id) {
						// Rows whose salestatus is "0" ignore the long press; any other row asks
						// before deleting, with the index position - 1 captured now and used when
						// the dialog is confirmed.
						if (!list.get(position - 1).getSalestatus()
								.equals("0")) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									mActivity);
							builder.setTitle("提示");
							builder.setMessage("是否删除?");
							builder.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {

											deleteNoPass(
													list.get(position - 1)
															.getCarid(), list,
													position - 1);
										}
									});
							builder.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									});
							builder.create().show();

						}

						// Returning true consumes the long press in every case, including rows
						// that show no dialog.
						return true;
					}

				});
	}

	/**
	 * 网络请求
	 * 
	 * @param url
	 */
	private void postData(String url, final int page,
			final int refreshType) {
		// refreshType is 0 for the first load, 1 for pull-to-refresh and 2 for load-more; only the
		// first load shows the progress dialog, while the other two rely on the list's own
		// indicators, which onrefMore closes.
		if (refreshType == 0) {
			showProcess(mActivity);
		}
		BaseParams params = new BaseParams(mActivity);
		params.addQueryStringParameter("page", String.valueOf(page));
		params.addQueryStringParameter("pagesize", "20");
		HttpUtils http = new HttpUtils();
		// Cache expiry 0 sends each page request to the network instead of answering from a cached
		// reply.
		http.configCurrentHttpCacheExpiry(0l); // 不使用缓存

		// The url argument is the tag, so the request path is BaseParams.My followed by inSale,
		// sold or auditing.
		http.send(HttpRequest.HttpMethod.GET, BaseParams.My + url, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						// 访问失败
						missProcess(mActivity);
						if (refreshType == 2) {
							// A failed load-more puts pageNum back to the page before it, e.g. a
							// move from 2 to 3 that fails returns pageNum to 2, so the next
							// load-more asks for page 3 again.
							pageNum = page - 1;
						}
						onrefMore(refreshType);
						ToastUtils.show(mActivity, "网络连接失败");
						System.out.println("yishouzaishoushenhe"
								+ error.getMessage());
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println("-------insale-----"
								+ responseInfo.result);
						missProcess(mActivity);
						Type excellent = new TypeToken<List<MyCarManageBean>>() {
						}.getType();

						// jsonObject here is a member not declared in this file, read after
						// getResultCode; the local of the same name in the try block below is a
						// separate parse of the full response.
						if (getResultCode(responseInfo)) {
							String object = jsonObject.optString("obj");
							// excellentList holds only the rows of this response, while list
							// accumulates every page since the last page-1 load.
							excellentList = (List<MyCarManageBean>) JsonUtil.jsonToList(object,
									excellent);
							// Page 1 replaces the contents instead of appending, and its
							// attributes.count, when present and non-empty, is parsed as an int
							// and shown in a popup anchored to the titlebg_rl view.
							if (page == 1) {
								list.clear();
								// 解析json并获取count====提示个数
								try {
									if (responseInfo.result
											.contains("attributes")) {
										JSONObject jsonObject = new JSONObject(
												responseInfo.result);
										JSONObject object2 = jsonObject
												.getJSONObject("attributes");
										String count = object2
												.getString("count");
										if (count != null && !"".equals(count)) {
											PopupWindowToast
													.showToast(
															mActivity,
															findViewById(R.id.titlebg_rl),
															Integer.parseInt(count),
															true);
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							// The new rows are added after any clear, so after a page-1 load list
							// holds exactly that page.
							list.addAll(excellentList);
							// With 20 rows per page, load-more stays on only while the last page
							// brought more than 10 rows.
							custom_lv.setCanLoadMore(excellentList.size() > 10);
							adapter.notifyDataSetChanged();
							// The empty-data layout is shown only when no rows remain after the
							// merge.
							if (list == null || list.size() == 0) {
								framelayout.setVisibility(View.VISIBLE);
							} else {
								framelayout.setVisibility(View.GONE);
							}
							// The refresh or load-more indicator is closed half a second after the
							// adapter update rather than at once.
							mHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									onrefMore(refreshType);
								}
							}, 500);
						} else {
							// A response whose result code does not pass rolls back paging like a
							// network failure, but shows no toast.
							if (refreshType == 2) {
								pageNum = page - 1;
							}
							onrefMore(refreshType);
						}
					}
				});
	}

	/**
	 * Closes whichever indicator matches refreshType; type 0 needs nothing here because the first
	 * load uses the progress dialog, which the callbacks dismiss.
	 */
	private void onrefMore(int refreshType) {
		if (refreshType == 1) {
			custom_lv.onRefreshComplete();
		} else if (refreshType == 2) {
			custom_lv.onLoadMoreComplete();
		}
	}

	/**
	 * 下架
	 * 
	 * @param carId
	 */
	void downCar(String carId, final List<MyCarManageBean> myCarManageBeans,
			final int position) {
		// Sends status 6 for carId through updateCarStatus; the list and position are the ones
		// captured when the row was drawn, and the row is removed only when the result code
		// passes.
		showProcess(mActivity);
		BaseParams params = new BaseParams(mActivity);
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(0l); // 不使用缓存
		// 下架
		http.send(HttpRequest.HttpMethod.GET, BaseParams.My + "updateCarStatus?carid="
				+ carId + "&salestatus=" + 6, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						// 访问失败
						missProcess(mActivity);
						ToastUtils.show(mActivity, "网络异常");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						missProcess(mActivity);
						System.out.println("xiajia----" + responseInfo.result);
						if (getResultCode(responseInfo)) {
							ToastUtils.show(mActivity, "下架成功");
							myCarManageBeans.remove(position);
							adapter.notifyDataSetChanged();
						}
					}
				});
	}

	/**
	 * 已售
	 * 
	 * @param carId
	 */
	void saledCar(String carId, final List<MyCarManageBean> myCarManageBeans,
			final int position) {
		// Follows the same flow as downCar but sends status 3; a failure leaves the list untouched
		// and only logs and shows a toast.
		showProcess(mActivity);
		BaseParams params = new BaseParams(mActivity);
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(0l); // 不使用缓存

		http.send(HttpRequest.HttpMethod.GET, BaseParams.My + "updateCarStatus?carid="
				+ carId + "&salestatus=" + 3, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						// 访问失败
						System.out.println("insaleerr----" + error.getMessage());
						missProcess(mActivity);
						ToastUtils.show(mActivity, "网络异常");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println("insalearg----"
								+ responseInfo.result);
						missProcess(mActivity);
						if (getResultCode(responseInfo)) {
							ToastUtils.show(mActivity, "操作成功");
							myCarManageBeans.remove(position);
							adapter.notifyDataSetChanged();
						}
					}
				});
	}

	@Override
	public void cleanBitmaptools() {
		// Cancels pending image loads of the inherited mToolBitmap, if one exists.
		if (mToolBitmap != null) {
			mToolBitmap.cancel();
		}
	}

	/**
	 * Holds the same List instance as the activity's list field, so removals and page merges made
	 * elsewhere show after notifyDataSetChanged.
	 */
	class MyAaapter extends BaseAdapter {
		List<MyCarManageBean> myCarManageBeans;

		public MyAaapter(List<MyCarManageBean> myCarManageBeans) {
			super();
			this.myCarManageBeans = myCarManageBeans;
		}

		@Override
		public int getCount() {
			return myCarManageBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return myCarManageBeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is just its index, so ids shift when a row is removed.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A recycled row keeps whatever visibility and text the previous binding set; because
			// tag is fixed for the activity, every row goes through the same branch below.
			if (convertView == null) {
				convertView = LayoutInflater.from(mActivity).inflate(
						R.layout.mysale_item, null);
			}
			ImageView carimg = ViewHolder.get(convertView, R.id.carimg_item);
			TextView price = ViewHolder.get(convertView, R.id.car_price);

			TextView name = ViewHolder.get(convertView, R.id.car_name);
			TextView carkm = ViewHolder.get(convertView, R.id.car_km);
			TextView shangjia = ViewHolder.get(convertView, R.id.shangjia);
			TextView reason = ViewHolder.get(convertView, R.id.reason);
			TextView yishou = ViewHolder.get(convertView, R.id.yishou);
			TextView bianji = ViewHolder.get(convertView, R.id.bianji);
			// 设置图片
			mToolBitmap.display(carimg, myCarManageBeans.get(position)
					.getCarpic(), new CustomBitmapLoadCallBack());
			// Price and mileage are shown in units of ten thousand: a price of 12.5 gives ￥12.5万元,
			// and km 3 gives 3万公里/ followed by regdate.
			price.setText("￥" + myCarManageBeans.get(position).getPrice() + "万元");
			name.setText(myCarManageBeans.get(position).getCarname());
			carkm.setText(myCarManageBeans.get(position).getKm() + "万公里/"
					+ myCarManageBeans.get(position).getRegdate());
			shangjia.setText("上架:"
					+ myCarManageBeans.get(position).getPublishdate());
			// In audit mode the mileage and the sold button are hidden; salestatus "0" marks a
			// pending audit, and any other value marks a rejection whose auditInfo, if non-empty,
			// is shown as the reason.
			if (tag.equals("auditing")) {
				carkm.setVisibility(View.INVISIBLE);
				yishou.setVisibility(View.INVISIBLE);
				if (myCarManageBeans.get(position).getSalestatus().equals("0")) {
					bianji.setText("审核中");
					// 复用的条目可能仍显示未通过原因
					reason.setVisibility(View.GONE);
				} else {
					bianji.setText("审核未通过");

					if (myCarManageBeans.get(position).getAuditInfo() != null
							&& !myCarManageBeans.get(position).getAuditInfo()
									.equals("")) {
						reason.setVisibility(View.VISIBLE);
						reason.setText(myCarManageBeans.get(position)
								.getAuditInfo());
					} else {
						reason.setVisibility(View.GONE);
					}
				}

			} else if (tag.equals("inSale")) {
				// 半透明背景
				yishou.getBackground().setAlpha(150);
				// Alpha 150 out of 255 makes both button backgrounds partly transparent.
				bianji.getBackground().setAlpha(150);
				bianji.setText("下架");

				// yishou === 已售
				yishou.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The listeners are replaced on every bind, so each click uses the
						// position of the row shown now.
						showdialog("yishou", myCarManageBeans.get(position)
								.getCarid(), myCarManageBeans, position);
					}
				});
				// bianji === 下架
				bianji.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showdialog("xiajia", myCarManageBeans.get(position)
								.getCarid(), myCarManageBeans, position);
					}
				});
			} else if (tag.equals("sold")) {
				// Sold rows only show data, with both action buttons hidden.
				yishou.setVisibility(View.INVISIBLE);
				bianji.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}
	}

	/**
	 * The tag parameter shadows the activity's tag field and is "yishou" or "xiajia", which picks
	 * both the message and the call made on confirm; on confirm the car id is read again from the
	 * list at position rather than taken from carid.
	 */
	public void showdialog(final String tag, final String carid,
			final List<MyCarManageBean> myCarManageBeans, final int position) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity);
		dialog.setTitle("温馨提示");
		if ("yishou".equals(tag)) {
			dialog.setMessage("确定此车是否已售？");
		} else if ("xiajia".equals(tag)) {
			dialog.setMessage("是否确定下架此车？");
		}
		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if ("yishou".equals(tag)) {
					saledCar(myCarManageBeans.get(position).getCarid(),
							myCarManageBeans, position);
				} else if ("xiajia".equals(tag)) {
					downCar(myCarManageBeans.get(position).getCarid(),
							myCarManageBeans, position);
				}
			}
		});
		dialog.create();
		dialog.show();

	}

	/**
	 * 删除未通过的车辆
	 * 
	 * @param carid
	 */
	void deleteNoPass(String carid, final List<MyCarManageBean> deletelist,
			final int position) {
		// Issues an HTTP DELETE for carid under BaseParams.HAOHCEOKURL, not the BaseParams.My path
		// the other requests use, and removes the row at position from deletelist when the result
		// code passes; a failure only hides the progress dialog.
		showProcess(mActivity);
		BaseParams params = new BaseParams(mActivity);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.DELETE, BaseParams.HAOHCEOKURL
				+ "carmanager/auth/delete/" + carid, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						// 访问失败
						missProcess(mActivity);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						missProcess(mActivity);
						System.out.println("res---" + responseInfo.result);
						if (getResultCode(responseInfo)) {
							deletelist.remove(position);
							ToastUtils.show(mActivity, "删除成功");
							adapter.notifyDataSetChanged();
						}
					}
				});
	}

	/**
	 * Image callback for the row thumbnails: a loaded bitmap is replaced by a copy with corner
	 * radius 12 from Utils.toRoundCorner, and the loading and failure hooks are left empty, so
	 * this callback draws nothing in those cases.
	 */
	public class CustomBitmapLoadCallBack extends
			DefaultBitmapLoadCallBack<ImageView> {

		@Override
		public void onLoading(ImageView container, String uri,
				BitmapDisplayConfig config, long total, long current) {

		}

		@Override
		public void onLoadCompleted(ImageView container, String uri,
				Bitmap bitmap, BitmapDisplayConfig config,
				BitmapLoadFrom from) {
			Bitmap bitmap_bg = null;
			bitmap_bg = Utils.toRoundCorner(bitmap, 12);
			container.setImageBitmap(bitmap_bg);
		}

		@Override
		public void onLoadFailed(ImageView container, String uri,
				Drawable drawable) {

		}
	}

}
