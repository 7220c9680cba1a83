/*
 * Entry menu for selling a car, with three options: network consignment, 8-minute consignment and
 * showroom consignment. On API 11 and above the three option rows slide in one after another, each
 * starting when the previous one finishes. The network option branches on login and dealer values
 * read in onResume. Users who fail the dealer test go straight to the network flow. Dealer type 4
 * must enter an HID, which is looked up on the server and, when a car matches, forwarded with the
 * fetched details. The fetched car is kept in the public static carDetailsBean.
 */
package com.jalvono.salecar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.bean.MerchCarDetailsBean;
import com.jalvono.salecar.salecar_fragment.SaleCarNetMainActivity;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.JsonUtil;
import com.jalvono.utils.SharePreferenceUtils;
import com.jalvono.utils.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class SalecarMainActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout mLinearLayout1,mLinearLayout2,mLinearLayout3;
	private String userId;
	private String username;
	private String iscardealer;
    /**
     * Static, so it outlives this activity and is shared by any class that reads it; it is
     * overwritten on each successful HID response, even when that response carries no car name.
     */
    public static MerchCarDetailsBean carDetailsBean;
    /**
     * Set only when the HID dialog is confirmed with a non-blank value, then passed on as the HID
     * extra.
     */
    private String HID;
    /**
     * One bundle is reused for every navigation, so keys written on one path, such as HID, remain
     * when another path is taken later.
     */
    private Bundle bundleHid;

	@Override
	public void setView() {
		setContentView(R.layout.salecar_main);
		setMid("卖车");
		bundleHid = new Bundle();
	}

	/**
	 * Login and dealer values are re-read on every resume, so a login made on another screen is
	 * picked up when the user returns.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		userId = SharePreferenceUtils.getUserId(mActivity);
		username = SharePreferenceUtils.getNameValue(mActivity,"shareperference_logoname");
		iscardealer=SharePreferenceUtils.getNameValue(mActivity, "iscardealer");
	}

	@Override
	public void initView() {
		mLinearLayout1 = (LinearLayout) findViewById(R.id.linearLayou1);
		mLinearLayout2 = (LinearLayout) findViewById(R.id.linearLayou2);
		mLinearLayout3 = (LinearLayout) findViewById(R.id.linearLayou3);
		startAnimation();
	}
	@Override
	public void setListener() {
		mLinearLayout1.setOnClickListener(this);
		mLinearLayout2.setOnClickListener(this);
		mLinearLayout3.setOnClickListener(this);
	}

	private void startAnimation() {
		// The API level is checked. For example, "2.3" skips the animation, while "3.0" and
		// later, including "10" and above, run it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Rows start invisible; each is made visible when its own slide ends, and that same
			// callback starts the next row's slide, so the rows appear in order 1, 2, 3.
			mLinearLayout1.setVisibility(View.INVISIBLE);
			mLinearLayout2.setVisibility(View.INVISIBLE);
			mLinearLayout3.setVisibility(View.INVISIBLE);

			Animation mAnimation = AnimationUtils.loadAnimation(context,R.anim.slide_in_from_bottom);
			mAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					mLinearLayout1.setVisibility(View.VISIBLE);
					Animation mAnimation2 = AnimationUtils.loadAnimation(context,R.anim.slide_in_from_bottom);
					mAnimation2.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								mLinearLayout2.setVisibility(View.VISIBLE);
								Animation mAnimation3 = AnimationUtils.loadAnimation(context,R.anim.slide_in_from_bottom);
								mAnimation3.setAnimationListener(new Animation.AnimationListener() {

									@Override
									public void onAnimationStart(Animation animation) {
									}

									@Override
									public void onAnimationRepeat(Animation animation) {
									}

									@Override
									public void onAnimationEnd(Animation animation) {
										mLinearLayout3.setVisibility(View.VISIBLE);
									}
								});
								mLinearLayout3.startAnimation(mAnimation3);
							}
						});
					mLinearLayout2.startAnimation(mAnimation2);
				}
			});
			mLinearLayout1.startAnimation(mAnimation);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linearLayou1:  //进入网络寄卖
            bundleHid.putString("saletype", "0");
            bundleHid.putString("tag", "wz");
            bundleHid.putString("salecarStep", "picStep");
	      String cardealertype = SharePreferenceUtils.getNameValue(mActivity, "cardealertype");
      System.out.println("salemaintype=-----"+cardealertype);
      // The dealer branch needs a username that is present and not "0", iscardealer equal to "0",
      // and a stored cardealertype. Type 4 asks for an HID, while types 3, 5 and 6 go through
      // UserLogin, and any other type does nothing. A user who fails this test starts the network
      // flow directly.
      if(username!=null&&!username.equals("0")&&iscardealer.equals("0")&&cardealertype!=null){
          if(cardealertype.equals("4")){
              showInputHid();
          }else if(cardealertype.equals("3")||cardealertype.equals("5")||cardealertype.equals("6")){
        		  UserLogin(bundleHid,SaleCarNetMainActivity.class);
          }
      }else{
          startIntent(bundleHid,SaleCarNetMainActivity.class);
      }
      break;
		case R.id.linearLayou2:  //进入8分钟寄卖
			// The other two options open their screens without extras or login checks.
			startIntent(Salecar8minActivity.class);
			break;
		case R.id.linearLayou3:  //进入展厅寄卖
			startIntent(SalecarDiaplayActivity.class);
			break;
		}
	}

	@Override
	public void cleanBitmaptools() {
		
	}

    /**
     * Prompts for an HID in a free-text field; a blank or whitespace-only entry only shows a
     * toast, while anything else is trimmed, saved in HID and looked up.
     */
    void showInputHid() {
        final EditText inputServer = new EditText(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示").setIcon(android.R.drawable.ic_dialog_info).setMessage("输入HID获取车辆信息").setView(inputServer)
                .setNegativeButton("取消", null);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {

                if (!TextUtils.isEmpty(inputServer.getText().toString().trim())) {
                    HID = inputServer.getText().toString().trim();
                  getCarInfo(HID);
                } else if (TextUtils.isEmpty(inputServer.getText().toString().trim())) {
                    ToastUtils.show(mActivity, "请填写HID");
                }
            }
        });
        builder.create().show();
    }

    /**
     * Sends the HID as a query parameter in a GET request; the progress indicator shown here is
     * dismissed in both callbacks.
     */
    void getCarInfo(String hid) {
        showProcess(mActivity);
        BaseParams baseParams = new BaseParams(mActivity);
        baseParams.addQueryStringParameter("HID", hid);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, BaseParams.HID, baseParams, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                missProcess(mActivity);
                ToastUtils.show(mActivity, "网络异常");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("hidres---"+responseInfo.result);
                missProcess(mActivity);
                if (getResultCode(responseInfo)) {
                    carDetailsBean = JsonUtil.jsonToBean(jsonObject.optString("obj"),
                            MerchCarDetailsBean.class);
                    // A match needs a parsed bean with a non-null car name; saletype then becomes
                    // 100 and the flow starts at the base-info step instead of the picture step,
                    // with the HID passed along.
                    if(carDetailsBean!=null&&carDetailsBean.getCarname()!=null){
                        bundleHid.putString("saletype", "100");
                        bundleHid.putString("salecarStep", "baseInfoStep");
                        bundleHid.putString("HID", HID);
                        UserLogin(bundleHid, SaleCarNetMainActivity.class);
                    }else{
                        ToastUtils.show(mActivity, "无匹配车辆信息");
                    }
                }
            }
        });
    }

}
