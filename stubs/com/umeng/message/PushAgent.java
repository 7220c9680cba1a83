package com.umeng.message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import android.content.Context;

/**
 * Stand-in for the Umeng PushAgent, written for this project. There is no push service:
 * enable() hands a locally made device token to the register callback, calls are recorded,
 * and no message ever arrives.
 */
public class PushAgent {

	private static PushAgent instance;

	/** Calls made, e.g. "enable", "onAppStart" */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	private final String deviceToken = UUID.randomUUID().toString().replace("-", "");
	private UmengMessageHandler messageHandler;
	private UmengNotificationClickHandler clickHandler;
	private IUmengRegisterCallback registerCallback;
	private IUmengUnregisterCallback unregisterCallback;

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void enable(IUmengRegisterCallback callback) {
		calls.add("enable");
		if (callback != null) {
			callback.onRegistered(deviceToken);
		}
	}

	public void onAppStart() {
		calls.add("onAppStart");
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		messageHandler = handler;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		clickHandler = handler;
	}

	public void setRegisterCallback(IUmengRegisterCallback callback) {
		registerCallback = callback;
	}

	public void setUnregisterCallback(IUmengUnregisterCallback callback) {
		unregisterCallback = callback;
	}
}
