package com.umeng.message.entity;

/**
 * Stand-in for the Umeng push message, written for this project (fields the app reads).
 */
public class UMessage {

	public String title;
	public String text;
	public String custom;
	public int builder_id;
}
