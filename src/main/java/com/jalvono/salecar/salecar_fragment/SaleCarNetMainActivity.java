/*
 * Runs a multi-step car-sale screen: a fragment container opens on the base-info step or the photo
 * step, chosen by the "salecarStep" extra, under a row of numbered step labels. Sale data lives in
 * public static fields: the draft bean, saleMap, filemap, breakList, the car id and the four
 * per-part upload flags. They are reset only on a fresh start, with no saved state. Leaving
 * through the back key or the left title view asks first, then updates the stored draft row or
 * inserts a new one through xUtils DbUtils. Each evaluation part goes out as JSON, by POST when
 * new or PUT when changed, and its callback sets that part's flag. When the "imp" part is accepted
 * and all four flags count as done, the draft row is deleted, and the user sees either a
 * completion dialog or, if damage labels were collected, an offer to open UploadImgActivity.
 */
package com.jalvono.salecar.salecar_fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.jalvono.activity.GetUserId;
import com.jalvono.activity.MyApplication;
import com.jalvono.android.R;
import com.jalvono.bean.Children;
import com.jalvono.bean.EvaluateBean;
import com.jalvono.bean.SaveDataBean;
import com.jalvono.salecar.UploadImgActivity;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.BaseTest;
import com.jalvono.utils.JsonUtil;
import com.jalvono.utils.SharePreferenceUtils;
import com.jalvono.utils.ToastUtils;
import com.jalvono.utils.Utils;
import com.jalvono.view.CustomProgressDialog;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class SaleCarNetMainActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Opened in initView on the database named "savedatanew_01"; it holds the SaveDataBean draft
	 * rows that are read, inserted, updated and deleted here.
	 */
	public static DbUtils dbUtils;
	/**
	 * Read from the intent on every onCreate; the exit dialogs, NetState and UpdateBean test it to
	 * decide between updating an existing row and inserting a new one.
	 */
	public static String saletype;// 1: 从草稿箱发车, 100: 不存草稿箱

	public static String HID;// 车辆记录id
	/**
	 * The draft being built. initView creates an empty one when it is null and swaps in the stored
	 * row when the sale starts from the draft box.
	 */
	public static SaveDataBean saveDataBean;

	private FrameLayout fl_content;// 中间内容

	/**
	 * 提交照片；车辆信息；检测报告；安全装置；操控评分；设置;
	 */
	public static TextView upload_photo, car_information, car_detection,
			car_safe, car_control, car_import;

	/**
	 * Sorted by key; cleared only on a fresh start, so its entries survive the activity being
	 * recreated.
	 */
	public static Map<String, Object> saleMap = new TreeMap<String, Object>();
	private String inputhid;

	/**
	 * Counted by the exit dialogs: a new draft is inserted only with more than 3 entries. It is
	 * cleared on a fresh start and when the activity finishes.
	 */
	public static Map<Integer, String> filemap = new HashMap<Integer, String>();
	/**
	 * Passed to UploadImgActivity as "breaklist". Whether it is empty decides between the
	 * completion dialog and the upload prompt once the "imp" part is accepted.
	 */
	public static List<String> breakList = new ArrayList<String>() {
		// Each damaged item is listed once, however often its radios change.
		@Override
		public boolean add(String item) {
			return !contains(item) && super.add(item);
		}
	};

	private LinearLayout ll_titleNums;

	public TextView left;

	/**
	 * Chooses the first fragment in JudgeFragment; only "baseInfoStep" and "picStep" add one.
	 */
	public static String salecarStep;
	public JSONObject jsonObject;

	/**
	 * Sent as the evaluate body by detectionLoader; anquanList goes with safeLoader and
	 * caokongList with controllLoader.
	 */
	public List<Children> shiguList = new ArrayList<Children>();
	public List<Children> caokongList = new ArrayList<Children>();
	public List<Children> anquanList = new ArrayList<Children>();
	/**
	 * Holds the last body built by getEntity, which returns this field.
	 */
	public StringEntity stringEntity;

	public static String iscardealer;
	public static String cardealertype;

	/**
	 * The four Children objects are created fresh in initView only when iscardealer is "0".
	 */
	public static Children evaluatesg;
	public static Children evaluatesafe;
	public static Children evaluatecaokong;
	public static Children evaluateImport;
	/**
	 * Taken from the stored draft's carid in findDataById. It is sent as carid in every
	 * EvaluateBean and handed to UploadImgActivity.
	 */
	public static String evaluatesCarid;

	/**
	 * Set to the running instance in onCreate. The static dialog helpers and the HTTP callbacks
	 * build their dialogs and intents on it.
	 */
	private static Context mActivity;
	/**
	 * Draft row id from the "findid" extra, 0 when absent. The same id is passed to deleteById
	 * once every part is done.
	 */
	public static int findid;
	/**
	 * The row last read by findDataById; it is null when no row has that id and keeps its earlier
	 * value when the read throws.
	 */
	public static SaveDataBean fromCaoGao;

	/**
	 * Built with new when the class loads, so it is a separate object from any instance Android
	 * starts. Its methods that use mActivity act on the running screen.
	 */
	private static SaleCarNetMainActivity SaleSingleInstance = new SaleCarNetMainActivity();

	// 单例对象
	public static SaleCarNetMainActivity getSaleCarNetMainActivity() {
		return SaleSingleInstance;
	}

	/**
	 * check 两个list里面的内容是否相等
	 * 
	 */
	public boolean listIsEquals(String list1, String list2) {
		// Equal only when both strings are the same; a null first argument throws
		// NullPointerException.
		boolean isequal = list1.equals(list2);
		// This block only repeats the equals test, so the result is list1.equals(list2) in every
		// case; for example "" and "" skip the block and stay true from the first line.
		if (list1.length() > 0 && list2.length() > 0
				&& list1.length() == list2.length()) {
			if (list1.equals(list2)) {
				System.out.println("list1 和 list2 相等");
				isequal = true;

			} else {
				System.out.println("list1 和 list2  不相等");
				isequal = false;
			}

		}
		return isequal;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salecar_net_main);
		setLeft();
		setMid("网上卖车");
		mActivity = this;
		// A null bundle means a fresh start. Each flag set to 0 makes its loader POST that part
		// again rather than PUT it.
		if (savedInstanceState == null) {
			detection_update = 0;
			safe_update = 0;
			control_update = 0;
			import_update = 0;
			// The fields, photos, damage labels and draft id of an earlier sale must not go with this one.
			saleMap.clear();
			filemap.clear();
			breakList.clear();
			findid = 0;
			saveDataBean = null;
		}

		// Extras are read again on every creation, including recreation, so these statics always
		// match the launching intent.
		saletype = getIntent().getStringExtra("saletype");
		HID = getIntent().getStringExtra("HID");

		salecarStep = getIntent().getStringExtra("salecarStep");
		System.out.println("salecarStep-----:" + salecarStep);
		// A stored "0" makes initView show the step numbers and create the four evaluation
		// Children.
		iscardealer = SharePreferenceUtils.getNameValue(mActivity,
				"iscardealer");
		System.out.println("AABB" + iscardealer);
		cardealertype = SharePreferenceUtils.getNameValue(mActivity,
				"cardealertype");

		inputhid = getIntent().getStringExtra("hidtpye");

		initView();

	}

	private void initView() {
		// After recreation the static bean from the earlier instance is kept rather than replaced.
		if (saveDataBean == null) {
			saveDataBean = new SaveDataBean();
		}
		dbUtils = DbUtils.create(SaleCarNetMainActivity.this, "savedatanew_01");

		upload_photo = (TextView) findViewById(R.id.upload_photo);
		car_information = (TextView) findViewById(R.id.car_information);
		car_detection = (TextView) findViewById(R.id.car_detection);
		car_safe = (TextView) findViewById(R.id.car_safe);
		car_control = (TextView) findViewById(R.id.car_control);
		car_import = (TextView) findViewById(R.id.car_import);

		left = (TextView) findViewById(R.id.left);
		left.setOnClickListener(this);

		ll_titleNums = (LinearLayout) findViewById(R.id.ll_titleNums);

		fl_content = (FrameLayout) findViewById(R.id.fl_content);

		// Must run after the six step TextViews are found, because setTextViewTxt writes to all of
		// them.
		JudgeFragment(salecarStep);

		if ("0".equals(iscardealer)) {
			ll_titleNums.setVisibility(View.VISIBLE);
			evaluatesg = new Children();
			evaluatesafe = new Children();
			evaluatecaokong = new Children();
			evaluateImport = new Children();
		} else {
			ll_titleNums.setVisibility(View.GONE);
		}

		/**
		 * 草稿箱修改---》取ID
		 */
		if ("1".equals(saletype)) {
			findid = getIntent().getIntExtra("findid", 0);
			if (findid != 0) {
				System.out.println("-----从草稿箱发车-----");
				SaveDataBean draft = findDataById(findid);
				if (draft != null) {
					saveDataBean = draft;
				}
			}
		}
	}

	/**
	 * 通过一个id获得一个bean
	 */
	public SaveDataBean findDataById(int id) {
		try {
			fromCaoGao = dbUtils.findById(SaveDataBean.class, id);
			if (fromCaoGao != null) {
				evaluatesCarid = fromCaoGao.getCarid();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return fromCaoGao;

	}

	/**
	 * The null check on the container keeps the fragment the system restores after recreation from
	 * being stacked under a second copy. Only "baseInfoStep" also relabels the step row; any other
	 * step value adds nothing.
	 */
	private void JudgeFragment(String saleCarStep) {

		if ("baseInfoStep".equals(saleCarStep)) {
			setTextViewTxt(car_information, "基本信息");
			car_information.setTextColor(getResources().getColor(R.color.orange));
			if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
				getSupportFragmentManager()
						.beginTransaction()
						.add(R.id.fl_content, new Car_informationFragment(),
								"Car_informationFragment").commit();
			}
		} else if ("picStep".equals(saleCarStep)
				&& getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
			getSupportFragmentManager()
					.beginTransaction()
					.add(R.id.fl_content, new Upload_photoFragment(),
							"Upload_photoFragment").commit();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:

			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setTitle("提示");
			builder.setMessage("是否退出?会为您保存至草稿箱");
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							try {
								// For saletype "1" the existing row is updated in place. Otherwise
								// a row is inserted only when saletype is not "100" and filemap
								// holds at least 4 entries; with 3 files nothing is stored and the
								// activity just finishes.
								if ("1".equals(saletype)) {// 1保存更新草稿箱数据
									if (null != saveDataBean) {

										dbUtils.update(saveDataBean);
										ToastUtils.show(mActivity, "保存编辑");
									} else {
										finish();
									}
								} else {// 保存新的

									if (null != saveDataBean
											&& !"100".equals(saletype)
											&& filemap != null
											&& filemap.size() > 3) {// 防止空指针
										dbUtils.save(saveDataBean);
										System.out.println("save====" + saveDataBean);
										ToastUtils.show(mActivity, "已存入草稿箱");
									} else {
										finish();
									}
								}
							} catch (DbException e) {
								e.printStackTrace();
							}
							// Runs after every branch, including a caught DbException, so
							// confirming always leaves the screen.
							finish();
						}
					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			builder.create().show();

			break;

		}

	}

	/**
	 * Shows the back row and gives the left view its arrow background; onClick handles taps on
	 * that view.
	 */
	public void setLeft() {
		TableRow tv_select = (TableRow) findViewById(R.id.left_selcet);
		TextView tv = (TextView) findViewById(R.id.left);
		tv_select.setVisibility(View.VISIBLE);
		tv.setBackgroundResource(R.drawable.left);
	}

	public void setMid(String txt) {
		TextView tv = (TextView) findViewById(R.id.mid);
		tv.setText(txt);
	}

	/**
	 * 显示出数字，并在指定的TextView后追加标题文字
	 */
	@SuppressLint("ResourceAsColor")
	public static void setTextViewTxt(TextView textView, String title) {
		upload_photo.setText("1");
		upload_photo.setTextColor(Color.BLACK);

		car_information.setText("2");
		car_information.setTextColor(Color.BLACK);

		car_detection.setText("3");
		car_detection.setTextColor(Color.BLACK);

		car_safe.setText("4");
		car_safe.setTextColor(Color.BLACK);

		car_control.setText("5");
		car_control.setTextColor(Color.BLACK);

		car_import.setText("6");
		car_import.setTextColor(Color.BLACK);

		textView.append(title);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 keeps a held key from opening a stack of dialogs. Returning true
		// consumes the key, so the activity closes only through the dialog.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {

			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setTitle("提示");
			builder.setMessage("是否退出?会为您保存至草稿箱");
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							System.out.println("save====" + fromCaoGao);
							try {

								// On this path the draft branch checks fromCaoGao, the row read
								// from the database, before writing saveDataBean. The rest matches
								// the left-view dialog.
								if ("1".equals(saletype)) {// 保存更新草稿箱数据
									if (null != fromCaoGao) {

										dbUtils.update(saveDataBean);
										ToastUtils.show(mActivity, "保存编辑");
									} else {
										finish();
									}
								} else {

									if (null != saveDataBean
											&& !"100".equals(saletype)
											&& filemap != null
											&& filemap.size() > 3) {// 防止空指针
										dbUtils.save(saveDataBean);
										System.out.println("save---进入" + saveDataBean);
										ToastUtils.show(mActivity, "已存入草稿箱");
									} else {
										finish();
									}
								}
							} catch (DbException e) {
								e.printStackTrace();
							}
							finish();
							BaseTest.closeNet();
						}
					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			builder.create().show();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// filemap is static. Clearing it when the sale ends keeps this flow's files from counting
		// toward the next flow's draft threshold of more than 3 entries.
		if (isFinishing()) {
			filemap.clear();
		}
		MyApplication.colseFragment();
	}

	/**
	 * detection: 车辆检测报告
	 */
	public static int detection_update = 0;
	/**
	 * safe: 安全装置报告
	 */
	public static int safe_update = 0;
	/**
	 * control: 操控评分报告
	 */
	public static int control_update = 0;
	/**
	 * import： 引擎评估
	 */
	public static int import_update = 0;
	/**
	 * At most one progress dialog is shown. missProcess nulls it so the next showProcess builds a
	 * fresh one on the current mActivity.
	 */
	private static CustomProgressDialog cDialog;

	/**
	 * Wraps the list with the current carid. With no network no request is made and the part's
	 * flag stays unchanged, so the next loader call tries again.
	 */
	public void createChildrenJson(String tag, List<Children> childrens) {

		EvaluateBean evaluateBean = new EvaluateBean();
		evaluateBean.setCarid(evaluatesCarid);
		evaluateBean.setEvaluate(childrens);
		System.out.println("录入质检报告    ----evaluate---"
				+ JsonUtil.objectToJson(evaluateBean));
		if (Utils.hasNetwork(mActivity)) {// 网络
			commitEvaluate(tag, evaluateBean);
		}
	}

	public void updateChildrenJson(String tag, List<Children> childrens) {

		EvaluateBean evaluateBean = new EvaluateBean();
		evaluateBean.setCarid(evaluatesCarid);
		evaluateBean.setEvaluate(childrens);
		System.out.println("更新质检报告    ----evaluate---"
				+ JsonUtil.objectToJson(evaluateBean));
		if (Utils.hasNetwork(mActivity)) {// 网络
			UpdateEvaluate(tag, evaluateBean);

		}
	}

	/**
	 * 所有id是否全部提交完成
	 */

	public boolean isAllCommitSuccess() {
		// For example flags 1, 1, 2, 1 give true, while 1, 1, 3, 1 give false because a changed
		// part has not been re-sent.
		return (detection_update == 1 || detection_update == 2)
				&& (safe_update == 1 || safe_update == 2)
				&& (control_update == 1 || control_update == 2)
				&& (import_update == 1 || import_update == 2);
	}

	/**
	 * 录入质检报告 POST---json
	 */

	public void commitEvaluate(final String tag, EvaluateBean evaluateBean) {

		// Only the "imp" part shows progress, since its callback is the one that ends the flow
		// with a dialog.
		if (tag != null && tag.equals("imp")) {// 引擎评估在提交中
			showProcess(mActivity);
		}

		String path = BaseParams.SELLCAR + "evaluate";
		System.out.println("访问的路径：" + path);
		BaseParams params = new BaseParams(mActivity);
		params.setBodyEntity(getEntity(JsonUtil.objectToJson(evaluateBean)));

		// A 30000 ms timeout for this client only.
		HttpUtils httpUtils = new HttpUtils(30000);// 设置单独的超时时间
		httpUtils.send(HttpRequest.HttpMethod.POST, path, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						// A transport failure puts the part back to 0, so its next loader call
						// POSTs it again.
						System.out.println("a======" + error.getMessage());

						if ("detection".equals(tag)) {
							detection_update = 0;
						} else if ("safe".equals(tag)) {
							safe_update = 0;
						} else if ("controll".equals(tag)) {
							control_update = 0;
						} else if ("imp".equals(tag)) {
							import_update = 0;
						}

						if (tag != null && tag.equals("imp")) {// 如果提交失败
							missProcess(mActivity);// 进度dialog消失
							ToastUtils.show(mActivity, "提交失败,网络异常");
						}

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println("res===" + responseInfo.result);
						// A part counts as done only when the server accepted it.
						boolean accepted = getResultCode(responseInfo);
						if ("detection".equals(tag)) {
							detection_update = accepted ? 1 : 0;
						} else if ("safe".equals(tag)) {
							safe_update = accepted ? 1 : 0;
						} else if ("controll".equals(tag)) {
							control_update = accepted ? 1 : 0;
						} else if ("imp".equals(tag)) {
							import_update = accepted ? 1 : 0;
						}

						// When "imp" is rejected the progress dialog is closed here; getResultCode
						// has already shown any server message.
						if (!accepted && "imp".equals(tag)) {
							missProcess(mActivity);// 进度dialog消失
						}
						if (accepted) {

							// The draft row and the saved report preferences are dropped only when
							// the final part is accepted and the other three already count as
							// done. A DbException is printed and the dialogs below still run.
							if (tag != null && tag.equals("imp")
									&& isAllCommitSuccess()) {// 引擎评估提交

								// 删除草稿箱中该条数据并清掉sp
								try {

									dbUtils.deleteById(SaveDataBean.class,
											findid);// 删除
									clearSP();
								} catch (DbException e) {
									e.printStackTrace();
								}
							}
							// With no damage labels the user gets a completion or failure dialog;
							// with damage labels and every part done, the upload prompt appears.
							if (tag != null && tag.equals("imp")
									&& breakList.size() < 1) {// =0
																	// 都提交成功无破损

								missProcess(mActivity);// 进度dialog消失
								if (isAllCommitSuccess()) {
									compleetedialogShow("提交完成,请等待审核");
								} else {
									FailedialogShow("提交失败,请重新提交");
								}

							} else if (tag != null && tag.equals("imp")
									&& breakList.size() > 0) {
								missProcess(mActivity);// 进度dialog消失

								if (isAllCommitSuccess()) {
									if (breakList.size() > 0) {

										AlertDialog.Builder builder = new AlertDialog.Builder(
												mActivity);
										builder.setMessage("上传异常图片");
										builder.setPositiveButton(
												"上传",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {

														// The cast holds because breakList is an anonymous
														// ArrayList subclass. The activity finishes right
														// after UploadImgActivity starts.
														Bundle bundle = new Bundle();

														bundle.putString(
																"carid",
																evaluatesCarid);

														System.out
																.println("bundle----evaluatesCarid:"
																		+ evaluatesCarid);
														bundle.putStringArrayList(
																"breaklist",
																(ArrayList<String>) breakList);
														System.out
																.println("bundle----breaklist:"
																		+ breakList
																				.toString());

														startIntent(
																bundle,
																UploadImgActivity.class);
														((Activity) mActivity)
																.finish();

													}
												});

										builder.setNegativeButton(
												"取消",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {

														((Activity) mActivity)
																.finish();
													}
												});
										builder.create().show();
									}
								} else {
									FailedialogShow("提交失败,请重新提交");
								}

							}
						}

					}
				});
	}

	/**
	 * 到最后提交征检报告后清掉sp
	 */
	private void clearSP() {

		SharePreferenceUtils.setName(mActivity, "sp_detection", "");
		SharePreferenceUtils.setName(mActivity, "sp_safe", "");
		SharePreferenceUtils.setName(mActivity, "sp_controll", "");

	}

	/**
	 * 更新质检报告 PUT---json
	 */

	public void UpdateEvaluate(final String tag, EvaluateBean evaluateBean) {

		if (tag != null && tag.equals("imp")) {
			showProcess(mActivity);
		}

		String path = BaseParams.SELLCAR + "evaluate";
		System.out.println("访问的路径：" + path);
		BaseParams params = new BaseParams(mActivity);

		params.setBodyEntity(getEntity(JsonUtil.objectToJson(evaluateBean)));

		HttpUtils httpUtils = new HttpUtils(30000);// 设置单独的超时时间
		httpUtils.send(HttpRequest.HttpMethod.PUT, path, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						System.out.println("a======" + error.getMessage());

						if ("detection".equals(tag)) {
							detection_update = 0;
						} else if ("safe".equals(tag)) {
							safe_update = 0;
						} else if ("controll".equals(tag)) {
							control_update = 0;
						} else if ("imp".equals(tag)) {
							import_update = 0;
						}

						if (tag != null && tag.equals("imp")) {// 如果提交失败
							missProcess(mActivity);// 进度dialog消失
							ToastUtils.show(mActivity, "提交失败,网络异常");
						}

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println("res===" + responseInfo.result);
						// A part counts as done only when the server accepted it.
						boolean accepted = getResultCode(responseInfo);
						if ("detection".equals(tag)) {
							detection_update = accepted ? 1 : 0;
						} else if ("safe".equals(tag)) {
							safe_update = accepted ? 1 : 0;
						} else if ("controll".equals(tag)) {
							control_update = accepted ? 1 : 0;
						} else if ("imp".equals(tag)) {
							import_update = accepted ? 1 : 0;
						}

						if (!accepted && "imp".equals(tag)) {
							missProcess(mActivity);// 进度dialog消失
						}
						if (accepted) {

							if (tag != null && tag.equals("imp")
									&& isAllCommitSuccess()) {
								// 删除草稿箱中该条数据并清掉sp
								try {

									dbUtils.deleteById(SaveDataBean.class,
											findid);// 删除
									clearSP();

								} catch (DbException e) {
									e.printStackTrace();
								}

							}
							if (tag != null && tag.equals("imp")
									&& breakList.size() < 1) {// 如果都提交成功无破损

								missProcess(mActivity);// 进度dialog消失
								if (isAllCommitSuccess()) {
									compleetedialogShow("提交完成,请等待审核");
								} else {
									FailedialogShow("提交失败,请重新提交");
								}

							} else if (tag != null && tag.equals("imp")
									&& breakList.size() > 0) {
								missProcess(mActivity);// 进度dialog消失

								if (isAllCommitSuccess()) {

									if (breakList.size() > 0) {

										AlertDialog.Builder builder = new AlertDialog.Builder(
												mActivity);
										builder.setMessage("上传异常图片");
										builder.setPositiveButton(
												"上传",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {

														Bundle bundle = new Bundle();

														bundle.putString(
																"carid",
																evaluatesCarid);

														System.out
																.println("bundle----evaluatesCarid:"
																		+ evaluatesCarid);
														bundle.putStringArrayList(
																"breaklist",
																(ArrayList<String>) breakList);
														System.out
																.println("bundle----breaklist:"
																		+ breakList
																				.toString());

														startIntent(
																bundle,
																UploadImgActivity.class);
														((Activity) mActivity)
																.finish();

													}
												});

										builder.setNegativeButton(
												"取消",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {

														((Activity) mActivity)
																.finish();
													}
												});
										builder.create().show();
									}
								} else {
									FailedialogShow("提交失败,请重新提交");
								}

							}
						}

					}

				});
	}

	/**
	 * The context argument is not read; the dialog is always built on mActivity.
	 */
	public static void showProcess(Context context) {
		if (cDialog == null) {
			cDialog = CustomProgressDialog.createDialog(mActivity);
		}
		cDialog.show();
		cDialog.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失

	}

	/**
	 * Any exception from dismiss, such as a window already gone, is swallowed so the callbacks
	 * carry on.
	 */
	public static void missProcess(Context context) {
		try {

			if (cDialog != null) {

				cDialog.dismiss();
				cDialog = null;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Confirming closes the sale screen.
	 */
	public static void compleetedialogShow(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle("提示");
		builder.setMessage(msg);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				((Activity) mActivity).finish();
			}
		});
		builder.create().show();
	}

	/**
	 * Only the dialog closes, so the user stays on the screen and can resend.
	 */
	public static void FailedialogShow(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle("提示");
		builder.setMessage(msg);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();

			}
		});
		builder.create().show();
	}

	/*
	 * 上传json数据准备
	 */
	public StringEntity getEntity(String json) {
		try {
			stringEntity = new StringEntity(json, "UTF-8");

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return stringEntity;
	}

	/**
	 * 根据状态码判断用户是否已经登录，没有登录再次登录
	 */
	public boolean getResultCode(ResponseInfo<String> responseInfo) {
		// Only resultCode "1000" returns true. "2001" starts GetUserId to log in again, "2002"
		// shows msg unless it contains the no-authorisation text, any other code shows msg, and
		// unparseable JSON shows a data error, and a null body shows nothing. All of these return
		// false.
		try {
			if (responseInfo.result != null) {
				jsonObject = new JSONObject(responseInfo.result);
				// A missing "resultCode" or "msg" key throws JSONException and lands in the
				// data-error toast below.
				String code = jsonObject.getString("resultCode");
				String msg = jsonObject.getString("msg");
				if ("1000".equals(code)) {
					return true;

				} else if ("2001".equals(code)) {

					// 用户再次登录
					Intent intent = new Intent(mActivity, GetUserId.class);
					startService(intent);

				} else if ("2002".equals(code)) {// uid 非法
					if (!msg.contains("用户没有授权")) {
						ToastUtils.show(mActivity, msg);
					}

				} else {
					// 返回code异常 是其他异常

					ToastUtils.show(mActivity, msg);

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();

			ToastUtils.show(mActivity, "数据异常");
		}
		return false;
	}

	/**
	 * 0 sends a POST and 3 sends a PUT. Parts at 1 or 2 are skipped, so an accepted part is not
	 * sent twice.
	 */
	public void detectionLoader() {// 网络加载车辆检测报告
		if (detection_update == 0) {// 新加入
			System.out.println("detectionLoader-------------");
			createChildrenJson("detection", shiguList);
		} else if (detection_update == 3) {// 有更新
			updateChildrenJson("detection", shiguList);
		}
	}

	public void safeLoader() {// 网络加载安全装置
		if (safe_update == 0) {
			System.out.println("safeLoader-------------");
			createChildrenJson("safe", anquanList);
		} else if (safe_update == 3) {
			updateChildrenJson("safe", anquanList);
		}
	}

	public void controllLoader() {// 网络加载操控评估

		if (control_update == 0) {
			System.out.println("controllLoader-------------");
			createChildrenJson("controll", caokongList);
		} else if (control_update == 3) {
			updateChildrenJson("controll", caokongList);
		}

	}

	/**
	 * Starts from mActivity, so the call also works on the singleton instance.
	 */
	public void startIntent(Bundle bundle, Class<?> activityClass) {
		Intent intent = new Intent(mActivity, activityClass);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		mActivity.startActivity(intent);
	}

	/**
	 * 更新草稿箱中的bean
	 */
	public static void UpdateBean(SaveDataBean fromCaoGao) {
		try {

			if ("1".equals(saletype)) {
				dbUtils.update(saveDataBean);

				System.out.println("----更新草稿箱数据----");
			}
		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	/**
	 * When neither the mobile nor the Wi-Fi network is connected, it stores the draft and shows a
	 * disconnection notice.
	 */
	private class NetState extends BroadcastReceiver {

		/**
		 * 接收广播时，自动执行
		 */
		@Override
		public void onReceive(Context context, Intent intent) {

			// 获得网络状态管理器
			ConnectivityManager connectivityManager = (ConnectivityManager) mActivity
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo gprs = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifi = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			if (!gprs.isConnected() && !wifi.isConnected()) {

				try {
					if ("1".equals(saletype)) {// 1保存更新草稿箱数据
						if (null != saveDataBean) {

							dbUtils.update(saveDataBean);
							ToastUtils.show(mActivity, "保存编辑");
						} else {
							finish();
						}
					} else {

						// Unlike the exit dialogs, this insert has no filemap size check, so a
						// draft is stored even with few files.
						if (null != saveDataBean
								&& !"100".equals(saletype)) {// 防止空指针

							dbUtils.save(saveDataBean);
							ToastUtils.show(mActivity, "已存入草稿箱");
						} else {
							finish();
						}
					}
				} catch (DbException e) {
					e.printStackTrace();
				}

				AlertDialog.Builder ab = new AlertDialog.Builder(mActivity);
				ab.setMessage("网络连接断开，请检查网络");

				ab.setPositiveButton("确定",

				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();// 关闭Dialog
					}
				}).show();
			}
		}
	}
}
