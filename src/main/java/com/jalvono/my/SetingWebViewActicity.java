/*
 * Web page screen opened from the settings rows. setView maps the "tag" extra to a page URL and a
 * title, configures the WebView and loads the page. Tag "news" also takes the URL, share text and
 * image from the intent and shows a right-hand share action, which setListener wires to showShare.
 * Page loads show and hide a progress dialog, links open inside the same WebView, and downloads
 * are handed to another app through ACTION_VIEW.
 */
package com.jalvono.my;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.SharePreferenceUtils;
import com.jalvono.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;

@SuppressLint("SetJavaScriptEnabled")
public class SetingWebViewActicity extends BaseActivity {

	/**
	 * 使用帮助	help  \
	 * 规则与排名	jifenrule \
	 * 关于我们	aboutme \
	 * 注册协议	zhucexieeyi \
	 */
	private String tag;
	@ViewInject(R.id.webView1)
	private WebView mLJWebView;
	@ViewInject(R.id.line_webview)
	private LinearLayout lineweb;// 隐藏显示

	private String htmlurl;// api地址

	private TextView tv_right;

	private String shareText = "";
	private String shareUrl;
	private String shareImg = "";


	@Override
	public void setView() {
		setContentView(R.layout.acticity_webview);
		setLeft();
		ViewUtils.inject(this);
		// A missing or unknown tag matches no branch, so htmlurl stays null when it is passed to
		// loadUrl.
		tag = getIntent().getStringExtra("tag");
		if ("help".equals(tag)) {
			htmlurl = BaseParams.USEHELP;// 使用帮助
			setMid("使用帮助");
		} else if ("aboutme".equals(tag)) {
			htmlurl = BaseParams.ABOUTME;// 关于我们
			setMid("关于我们");
		}
		else if ("jifenrule".equals(tag)) {
			htmlurl = BaseParams.JIFENRULE;// 规则与排名
			setMid("积分规则与排名");
		} else if ("zhucexieeyi".equals(tag)) {
			htmlurl = BaseParams.USERREGISTER;// 用户注册协议
			setMid("用户注册协议");
		} else if("news".equals(tag)){
			setMid("详情");
            setRight("分享",0);
			htmlurl = getIntent().getExtras().getString("url");
            // The share link is the page URL with "?share" added to the end.
            shareUrl = htmlurl+"?share";
            shareText = getIntent().getStringExtra("sharetext");
			shareImg = getIntent().getStringExtra("shareImg");
		} else if("yijianfankui".equals(tag)){
			setMid("意见反馈");
			String userid = SharePreferenceUtils.getNameValue(mActivity, "userconfig_userid");
			// The stored user id is added directly to the end of the suggestion base URL.
			htmlurl = BaseParams.SUGGESTION + userid;// 意见反馈
			System.out.println(htmlurl);
		}

		tv_right = (TextView) findViewById(R.id.right);
		mLJWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mLJWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		mLJWebView.getSettings().setJavaScriptEnabled(true);
		mLJWebView.getSettings().setSupportZoom(true);//开启zoom功能
		mLJWebView.getSettings().setBuiltInZoomControls(true);  //是否显示缩放按钮
		mLJWebView.loadUrl(htmlurl);
		mLJWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url,
									  Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				showProcess(mActivity);

			}

			@SuppressWarnings("static-access")
			@SuppressLint("NewApi")
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				missProcess(mActivity);

			}

			// Loading the URL in this same view and returning true keeps every link inside the
			// WebView instead of opening a browser.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				System.out.println("跳的URL =" + url);
				view.loadUrl(url);
				return true;
			}

		});

		mLJWebView.setDownloadListener(new DownloadListener() {

			@SuppressLint("NewApi")
			@Override
			public void onDownloadStart(String url, String userAgent,
										String contentDisposition, String mimetype, long contentLength) {

				// The download URL goes to whatever app handles ACTION_VIEW; if no app can handle
				// it, the exception is caught and nothing else happens.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}

			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.finish();
	}

	@Override
	public void initView() {

	}

	@Override
	public void setListener() {
        // tv_right is looked up in setView, so setView must run first. Share data is filled in
        // only for the "news" tag.
        tv_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showShare();
            }
        });

	}

	@Override
	public void cleanBitmaptools() {
	}

    /**
     * Builds a one-key share that uses shareText as the title, text and comment, shareUrl for
     * every link field, and shareImg as the network image. The callbacks only log, except that a
     * successful share also shows a toast.
     */
    private void showShare() {
        System.out.println("shareUrl" + shareUrl);
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        // titleUrl是标题的网络链接
        oks.setTitle(shareText);
        oks.setTitleUrl(shareUrl);
        // text是分享文本
        oks.setText(shareText);
        // setImageUrl是网络图片的url
        oks.setImageUrl(shareImg);
        oks.setUrl(shareUrl);
        oks.setComment(shareText);
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(shareUrl);
        oks.setCallback(new  PlatformActionListener(){

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                System.out.println("onError结果："+arg0);

            }

            @Override
            public void onComplete(Platform arg0, int arg1,
                                   HashMap<String, Object> arg2) {
                System.out.println("onComplete结果："+arg0);
                ToastUtils.show(context, "分享成功");

            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                System.out.println("onCancel结果："+arg0);
            }

        });
        oks.show(this);
    }
}
