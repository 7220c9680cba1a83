package io.rong.imkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import io.rong.imlib.RongIMClient;

/**
 * Stand-in for RongCloud IMKit 1.x RongIM, written for this project. There is no chat server:
 * connect succeeds for any non-empty token, getInstance() is null until then, the chat screens
 * open the stand-in ConversationActivity, and sent texts are kept per target for that screen.
 */
public class RongIM {

	private static RongIM instance;
	private static Context appContext;
	private static String appKey;
	private static GetUserInfoProvider userInfoProvider;
	private static String currentUserId;
	private static int nextMessageId = 1;
	/** Texts sent to each target id, in order */
	private static final Map<String, List<String>> messages = new HashMap<String, List<String>>();

	/** 用户信息提供者 */
	public interface GetUserInfoProvider {
		RongIMClient.UserInfo getUserInfo(String userId);
	}

	/** Called once by each start of the app: the new process is not connected yet */
	public static void init(Context context, String key, int iconResId) {
		appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		appKey = key;
		instance = null;
		currentUserId = null;
	}

	public static void connect(String token, RongIMClient.ConnectCallback callback) {
		if (TextUtils.isEmpty(token)) {
			callback.onError(RongIMClient.ConnectCallback.ErrorCode.TOKEN_INCORRECT);
			return;
		}
		currentUserId = "u" + Integer.toHexString(token.hashCode());
		instance = new RongIM();
		callback.onSuccess(currentUserId);
	}

	public static void setGetUserInfoProvider(GetUserInfoProvider provider, boolean cache) {
		userInfoProvider = provider;
	}

	public static GetUserInfoProvider getUserInfoProvider() {
		return userInfoProvider;
	}

	/** null until connect has succeeded */
	public static RongIM getInstance() {
		return instance;
	}

	/** Texts sent so far to a target (a copy) */
	public static synchronized List<String> getMessages(String targetId) {
		List<String> list = messages.get(targetId);
		return list == null ? new ArrayList<String>() : new ArrayList<String>(list);
	}

	public void startPrivateChat(Context context, String targetUserId, String title) {
		startConversation(context, RongIMClient.ConversationType.PRIVATE, targetUserId, title);
	}

	public void startCustomerServiceChat(Context context, String serviceId, String title) {
		startConversation(context, RongIMClient.ConversationType.CUSTOMER_SERVICE, serviceId, title);
	}

	public void sendTextMessage(RongIMClient.ConversationType type, String targetId, String text, RongIMClient.SendMessageCallback callback) {
		int id;
		synchronized (RongIM.class) {
			List<String> list = messages.get(targetId);
			if (list == null) {
				list = new ArrayList<String>();
				messages.put(targetId, list);
			}
			list.add(text);
			id = nextMessageId++;
		}
		if (callback != null) {
			callback.onSuccess(id);
		}
	}

	private void startConversation(Context context, RongIMClient.ConversationType type, String targetId, String title) {
		Intent intent = new Intent(context, ConversationActivity.class);
		intent.putExtra(ConversationActivity.EXTRA_TYPE, type.name());
		intent.putExtra(ConversationActivity.EXTRA_TARGET, targetId);
		intent.putExtra(ConversationActivity.EXTRA_TITLE, title);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
