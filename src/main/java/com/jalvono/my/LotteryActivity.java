/*
 * Shows a code-lookup screen for a prize draw. On start it posts device and user details to the
 * API and fills an auto-scrolling text view with the winners that come back. The commit button
 * sends a typed ten-character code, and the reply decides whether a winning, non-winning or
 * gift-bag screen opens. The other button opens a one-key share sheet, and only a completed share
 * leads, through the handler, to the scratch-card application screen. NetMode, UUID, UerId and
 * Mdels are read once in initView and reused by both requests, so initView has to run before
 * either post.
 */
package com.jalvono.my;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.bean.AwardBean;
import com.jalvono.bean.WinnersBean;
import com.jalvono.bean.WinnersInfoBean;
import com.jalvono.utils.JsonUtil;
import com.jalvono.utils.SharePreferenceUtils;
import com.jalvono.utils.Utils;
import com.jalvono.view.AutoScrollView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;
import java.util.List;

public class LotteryActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Holds the winners from the latest list reply; each successful load replaces it as a whole.
	 */
	private List<WinnersInfoBean> list;
	private Button lottery_commit_btn, lottery_gua_btn;
	private EditText lottery_input_et;
	/**
	 * Builds up the scroll text; it starts empty, each winner is appended to it, and it is never
	 * reset between loads.
	 */
	private String strName = "";
	/**
	 * Holds the code the user typed; onClick captures it just before postCommit sends it.
	 */
	private String awardNum;
	private String NetMode;
	private String UUID;
	private String UerId;
	private String Mdels;
	private String msgNoHave = "您输入的兑奖码不存在";
	private TextView scroll_tv;
	private AutoScrollView scrollView;
	private String shareText = "我用【示例应用】软件参与了新年奔驰大抽奖活动，小伙伴们快过来围观一下哦。";
	private String shareImg = "http://share.app.example/images/sharejiangpin/0.jpg";
	private String shareUrl = "http://share.app.example/share/share.html";
	/**
	 * Created during construction, so it is bound to the main looper. A what of 0, posted from the
	 * share callback, starts GGHapplyActivity on that thread with a left-slide transition; other
	 * what values are ignored.
	 */
	Handler handler=new Handler(){
		
		public void handleMessage(Message msg) {
			if(msg.what==0){
				Intent intent=new Intent();
				intent.setClass(context, com.jalvono.my.GGHapplyActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		};
	};
	@Override
	public void setView() {
		setContentView(R.layout.lottery_activity);
	}

	@Override
	public void initView() {
		setLeft();
		setMid("中奖码查询");

		lottery_commit_btn = (Button) findViewById(R.id.lottery_commit_btn);
		lottery_gua_btn = (Button) findViewById(R.id.lottery_gua_btn);

		lottery_input_et = (EditText) findViewById(R.id.lottery_input_et);

		NetMode = Utils.getCurrentNetType(mActivity);
		UUID = Utils.getDeviceId(mActivity);
		UerId = SharePreferenceUtils.getUserId(mActivity);
		Mdels = Utils.getPhoneModel();

		postData();

	}

	@Override
	public void setListener() {
		lottery_commit_btn.setOnClickListener(this);
		lottery_gua_btn.setOnClickListener(this);
		scroll_tv = (TextView) findViewById(R.id.scroll_tv);
		scrollView = (AutoScrollView) findViewById(R.id.auto_scrollview);

	}

	/**
	 * Loads the winners list with module id "7-2-1" and the device fields; the progress dialog is
	 * dismissed on both success and failure.
	 */
	private void postData() {
		showProcess(mActivity);
		RequestParams params = new RequestParams();
		params.addBodyParameter("ModuleId", "7-2-1");
		params.addBodyParameter("NetMode", NetMode);
		params.addBodyParameter("UUID", UUID);
		params.addBodyParameter("UerId", UerId);
		params.addBodyParameter("Mdels", Mdels);

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.app.example/v1/", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(context, "网络连接失败!", Toast.LENGTH_SHORT)
								.show();
						missProcess(mActivity);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println("结果：" + responseInfo.result);
						missProcess(mActivity);
						// A null or empty reply is ignored and leaves the scroll text unchanged.
						if (responseInfo.result != null && !"".equals(responseInfo.result)) {
							WinnersBean bean = JsonUtil.jsonToBean(
									responseInfo.result, WinnersBean.class);
							// Result "0" marks success; any other result shows nothing.
							if (bean.getResult() != null
									&& "0".equals(bean.getResult())) {

								list = bean.getWinners();
								for (int i = 0; i < list.size(); i++) {
									// Each '#' becomes four spaces and every entry ends with a
									// blank line, so "Li#Car" becomes "Li    Car\n\n".
									strName += list.get(i).getWinnersInfo().replaceAll("#", "    ")+"\n\n";
								}
								scroll_tv.setText(strName);
								// Scrolling is switched on only after the text has been set.
								scrollView.setScrolled(true);
							}
						}
					}

				});
	}

	/**
	 * Submits the code as DJCode with PostType "1" plus the device fields; the reply decides which
	 * screen opens.
	 */
	private void postCommit() {
		showProcess(mActivity);

		RequestParams params = new RequestParams();
		
		
		params.addBodyParameter("PostType", "1");
		params.addBodyParameter("DJCode", awardNum);
		
		params.addBodyParameter("NetMode", NetMode);
		params.addBodyParameter("UUID", UUID);
		params.addBodyParameter("UerId", UerId);
		params.addBodyParameter("Mdels", Mdels);
		

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.app.example/v1/", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(context, "网络连接失败!", Toast.LENGTH_SHORT)
								.show();
						missProcess(mActivity);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						missProcess(mActivity);
						AwardBean bean = JsonUtil.jsonToBean(responseInfo.result,
								AwardBean.class);
						// An unparseable reply ends here with no message, and the dialog has
						// already been dismissed.
						if (bean == null) {
							return;
						}

						// With result "0", a winnersnumber of 3 or more overrides the message: the
						// user is told the limit is reached and sent to MyGiftBagActivity instead
						// of a result screen. Below 3, message "1" or "0" forwards the raw JSON as
						// the "json" extra, "2" shows msgNoHave, and any other value does nothing.
						if (responseInfo.result != null && bean.getResult() != null
								&& "0".equals(bean.getResult())) {
							// message: 0 未中奖，1 中奖，2 兑奖码不存在

							if(Integer.parseInt(bean.getWinnersnumber())>=3){
								
								Toast.makeText(context, "您中奖次数已到上限", Toast.LENGTH_SHORT).show();
								
								Intent intent = new Intent(context,
										MyGiftBagActivity.class);
								startActivity(intent);
							}
							else {
						if ("1".equals(bean.getMessage())) {
									Intent intent = new Intent(context,
											WinningActivity.class);
									intent.putExtra("json", responseInfo.result);
									startActivity(intent);
								} else if ("0".equals(bean.getMessage())) {
									Intent intent = new Intent(context,
											NoWinningActivity.class);
									intent.putExtra("json", responseInfo.result);
									startActivity(intent);
								} else if ("2".equals(bean.getMessage())) {
									Toast.makeText(context, msgNoHave,
											Toast.LENGTH_SHORT).show();
								}
							
							}
						} else {
							// Any non-"0" result shows the server's description text.
							Toast.makeText(context, bean.getDescription(),
									Toast.LENGTH_SHORT).show();
						}
					}

				});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lottery_commit_btn:
			awardNum = lottery_input_et.getText().toString();
			// Only codes of exactly ten characters are sent. Anything else, including empty input,
			// shows a format hint and makes no request.
			if (awardNum.length() == 10) {
				postCommit();
			} else {
				Toast.makeText(context, "请输入正确的兑奖码", Toast.LENGTH_SHORT)
						.show();
			
			
			}
			break;
		case R.id.lottery_gua_btn:
			
			// The hint appears before the share sheet opens; the draw itself only follows a
			// completed share.
			Toast.makeText(context, "请您先分享再抽奖", Toast.LENGTH_SHORT)
			.show();
			showShare();
			break;
		default:
			break;
		}
	}

	@Override
	public void cleanBitmaptools() {
		// mToolBitmap is inherited and is cancelled only if one exists.
		if (mToolBitmap != null) {
			mToolBitmap.cancel();
		}
	}
	// ShareSDK 一键分享，分享完成后进入刮奖申请页
		private void showShare() {
			// The SDK is initialised on every call, before the share dialog is built.
			ShareSDK.initSDK(this);
			OnekeyShare oks = new OnekeyShare();
			// 标题
			oks.setTitle(getString(R.string.app_name));
			// 链接
			oks.setTitleUrl(shareUrl);
			oks.setText(shareText);
			// 网络图片的url
			oks.setImageUrl(shareImg);
			// 链接
			oks.setUrl(shareUrl);
			// 评论
			oks.setComment(shareText);
			// site
			oks.setSite(getString(R.string.app_name));
			// 设置站点地址
			oks.setSiteUrl(shareUrl);
			// Only onComplete moves on, by posting what 0 to handler; errors and cancellations are
			// just logged.
			oks.setCallback(new PlatformActionListener() {

				@Override
				public void onError(Platform platform, int action, Throwable throwable) {
					System.out.println("onError结果："+platform);
				}

				@Override
				public void onComplete(Platform platform, int action,
						HashMap<String, Object> result) {
					System.out.println("onComplete结果："+platform);
					Message msg=Message.obtain();
					msg.what=0;
					handler.sendMessage(msg);
				}

				@Override
				public void onCancel(Platform platform, int action) {
					System.out.println("onCancel结果："+platform);
				}
			});
			// 启动分享GUI
			oks.show(this);

		}
	
	
}
