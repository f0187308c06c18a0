/*
 * Base class for tasks that work on a shared PayInfo. Before result dispatch, handleResult copies
 * any non-empty token from the response into the payer, so the next request built from payInfo
 * sends the newest token. onFailure stores a pay result for the timeout code and for two specific
 * codes, and leaves every other code to the default toast.
 */
package com.zenbevio.secure.pay;

import android.content.Context;
import android.text.TextUtils;

import com.zenbevio.secure.constant.ResultCode;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayResult;

import org.json.JSONObject;

/**
 * 支付相关任务
 * 
 */
public abstract class PaymentTask extends ProgressDialogTask {

	public PayInfo payInfo = null;

	public PaymentTask(Context context, PayInfo payInfo, int progressMsgRes) {
		super(context, progressMsgRes);
		this.payInfo = payInfo;
	}

	public PaymentTask(Context context, PayInfo payInfo, String progressMsg) {
		super(context, progressMsg);
		this.payInfo = payInfo;
	}

	@Override
	protected void onResult(Object result) {
		handleResult((JSONObject) result);
	}

	@Override
	public void onFailure(JSONObject response, String retCode, String retMsg) {
		if (ResultCode.PAY_TIMEOUT.code.equals(retCode)) {
			if (payInfo != null)
				payInfo.setPayResult(new PayResult(
						"{'ret_code':'1002','ret_msg':'支付服务超时，请重新支付'}"));
		} else if ("700312".equals(retCode) || "700314".equals(retCode)) {

			// Stores the raw response as the pay result without a toast.
			payInfo.setPayResult(new PayResult(response.toString()));

		} else {
			super.onFailure(response, retCode, retMsg);
		}
	}

	@Override
	protected void handleResult(JSONObject response) {
		// 保存响应中返回的新token
		if(response!=null){ 
			String newToken = response.optString("token", "");
			if(!TextUtils.isEmpty(newToken)){
				// Runs before super.handleResult, so onSuccess and onFailure already see the
				// updated token.
				if(payInfo!=null&&payInfo.getPayer()!=null){
					payInfo.getPayer().token =  newToken;
				}
			}
		}
		super.handleResult(response);
	}

}
