package com.umeng.message;

/**
 * Stand-in for the Umeng push unregister callback, written for this project.
 */
public interface IUmengUnregisterCallback {

	void onUnregistered(String registrationId);
}
