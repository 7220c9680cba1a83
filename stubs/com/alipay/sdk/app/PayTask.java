package com.alipay.sdk.app;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK PayTask, written for this project. There is no Alipay here:
 * pay() records the order string and answers the "user cancelled" result (resultStatus 6001),
 * so nothing is paid.
 */
public class PayTask {

	public static final String RESULT_CANCELLED = "resultStatus={6001};memo={用户取消};result={}";

	/** Order strings passed to pay(), in order */
	public static final List<String> orders = Collections.synchronizedList(new ArrayList<String>());
	/** Result string answered by pay(); only tests may change it. Default: cancelled (unpaid) */
	public static volatile String answer = RESULT_CANCELLED;

	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	/** 支付 (blocking; the app calls it on a worker thread) */
	public String pay(String orderInfo) {
		orders.add(orderInfo);
		return answer;
	}
}
