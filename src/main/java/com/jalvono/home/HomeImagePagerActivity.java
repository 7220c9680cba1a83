/*
 * Shows a web page chosen by the "Tag" extra. "homeTag" loads the passed imageUrl and uses
 * imageName as the title when it is not empty, while "buyCarTag" loads a fixed warranty page
 * titled "质保详情". A load error swaps the web view for an error image and shows a toast.
 */
package com.jalvono.home;

import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.view.PPWebView;

/**
 * 首页广告等大图
 **/
public class HomeImagePagerActivity extends BaseActivity {
	private PPWebView home_webView;
	private ImageView err_img;
	private String imageUrl, imageName, tag;

	@Override
	public void setView() {
		setContentView(R.layout.activity_home_imagepager);
		setLeft();
		imageUrl = getIntent().getStringExtra("imageUrl");
		imageName = getIntent().getStringExtra("imageName");
		tag = getIntent().getStringExtra("Tag");
		Log.e("HomeImagePagerActivity---imageUrl--imageName", "imageUrl:"
				+ imageUrl + "---imageName:" + imageName);
		// The title is set from imageName only when imageName is non-empty and the tag is
		// "homeTag"; otherwise the "buyCarTag" check decides.
		if (imageName != null && !"".equals(imageName)
				&& tag.equals("homeTag")) {
			setMid(imageName);
		} else if (tag.equals("buyCarTag")) {
			setMid("质保详情");
		}
	}

	@Override
	public void initView() {
		home_webView = (PPWebView) findViewById(R.id.home_webView);
		err_img = (ImageView) findViewById(R.id.err_img);
	}

	@Override
	public void setListener() {
		home_webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description,
						failingUrl);
				home_webView.setVisibility(View.GONE);
				err_img.setVisibility(View.VISIBLE);
				Toast.makeText(mActivity, "网络信号不稳定请重试",
						Toast.LENGTH_LONG).show();
			}
		});
		// With "homeTag" but no imageUrl, neither branch loads anything and the web view stays
		// blank.
		if (imageUrl != null && tag.equals("homeTag")) {
			home_webView.loadUrl(imageUrl);
		} else if (tag.equals("buyCarTag")) {
			home_webView
					.loadUrl("http://img.usedcars.example/files/html/dsfbzfw.html");
		}
	}

	/**
	 * Nothing to release here: this screen starts no requests and holds no bitmap tools.
	 */
	@Override
	public void cleanBitmaptools() {

	}

}
