package cn.sharesdk.onekeyshare;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * Stand-in for ShareSDK OnekeyShare, written for this project. show() records the share content
 * and shows a plain list of platforms: picking one reports the share as done (onComplete) to the
 * listener, if one is set; 取消 reports it as cancelled (onCancel).
 */
public class OnekeyShare {

	/** Action code passed to the listener (share) */
	public static final int ACTION_SHARE = 9;

	/** Contents of each show() call, in order */
	public static final List<HashMap<String, String>> shown = Collections.synchronizedList(new ArrayList<HashMap<String, String>>());

	private final HashMap<String, String> params = new HashMap<String, String>();
	private PlatformActionListener callback;
	private ShareContentCustomizeCallback customizeCallback;

	public void setTitle(String title) {
		params.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		params.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		params.put("text", text);
	}

	public void setImageUrl(String imageUrl) {
		params.put("imageUrl", imageUrl);
	}

	public void setUrl(String url) {
		params.put("url", url);
	}

	public void setComment(String comment) {
		params.put("comment", comment);
	}

	public void setSite(String site) {
		params.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		params.put("siteUrl", siteUrl);
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.customizeCallback = callback;
	}

	/** 分享: the platform list */
	public void show(Context context) {
		shown.add(new HashMap<String, String>(params));
		final String[] platforms = { "Wechat", "WechatMoments", "SinaWeibo", "QQ" };
		new AlertDialog.Builder(context).setTitle("分享到")
				.setItems(new String[] { "微信", "朋友圈", "新浪微博", "QQ" }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (callback != null) {
							callback.onComplete(new Platform(platforms[which]), ACTION_SHARE, new HashMap<String, Object>());
						}
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (callback != null) {
							callback.onCancel(null, ACTION_SHARE);
						}
					}
				}).show();
	}
}
