package com.umeng.message;

/**
 * Stand-in for the Umeng push register callback, written for this project.
 */
public interface IUmengRegisterCallback {

	void onRegistered(String registrationId);
}
