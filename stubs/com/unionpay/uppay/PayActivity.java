package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.UPPayAssistEx;

/**
 * Stand-in for the UnionPay plugin's pay page, written for this project. It pays nothing: it
 * finishes at once with RESULT_OK and the extra "pay_result" (UPPayAssistEx.payResult,
 * default "cancel").
 */
public class PayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		data.putExtra("pay_result", UPPayAssistEx.payResult);
		setResult(RESULT_OK, data);
		finish();
	}
}
