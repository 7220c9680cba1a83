package com.unionpay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the UnionPay plugin entry (UPPayAssistEx), written for this project. There is no
 * UnionPay plugin here: startPayByJAR records the trade number and starts the stand-in
 * com.unionpay.uppay.PayActivity for a result; that activity answers "pay_result" = payResult
 * (default "cancel", i.e. unpaid) to the caller's onActivityResult.
 */
public class UPPayAssistEx {

	public static final int REQUEST_CODE = 10;

	/** Trade numbers passed to startPayByJAR, in order */
	public static final List<String> tradeNumbers = Collections.synchronizedList(new ArrayList<String>());
	/** Answer of the pay page; only tests may change it. Default: cancel (unpaid) */
	public static volatile String payResult = "cancel";

	public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider, String tn, String mode) {
		tradeNumbers.add(tn);
		Intent intent = new Intent(activity, payActivity);
		intent.putExtra("tn", tn);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, REQUEST_CODE);
		return 0;
	}
}
