/*
 * Receives a transaction result as a Bundle, or an error code with its message.
 */
package com.valbedor.mobilepayment;

import android.os.Bundle;

public interface PayCallback {

	/**
	 * 交易处理结果通知回调
	 */
	public void onResult(Bundle bundle);

	/**
	 * 支付异常错误信息
	 */
	void onError(String localRetCode, String retMsg);
}
