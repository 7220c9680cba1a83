package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat SDK pay response, written for this project.
 * Built by IWXAPI.handleIntent from the result the stand-in put in the intent.
 */
public class PayResp extends BaseResp {

	@Override
	public int getType() {
		return 5;
	}
}
