/*
 * Runs a request while a progress dialog is shown, then sorts the JSON response by its ret_code.
 * onBefore opens the dialog when a message is set, and handleResult closes it before calling
 * onSuccess for either success code or onFailure for any other code. The default onFailure shows
 * retMsg as a short toast.
 */
package com.zenbevio.secure.pay;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.zenbevio.secure.constant.ResultCode;
import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.widget.Progress;

import org.json.JSONObject;

/**
 * 弹出进度框的任务
 * 
 * 
 */
public abstract class ProgressDialogTask extends BaseTask {

	public Context context;
	private Dialog progressDialog;
	String progressMsg = "";

	public ProgressDialogTask(Context context, int progressMsgRes) {
		this.context = context;
		// A resource id of 0 leaves the message empty, and then onBefore shows no dialog.
		if (progressMsgRes != 0) {
			this.progressMsg = context.getString(progressMsgRes);
		}
	}

	public ProgressDialogTask(Context context, String progressMsg) {
		this.context = context;
		this.progressMsg = progressMsg;
	}

	@Override
	protected void onResult(Object result) {
		handleResult((JSONObject) result);
	}

	public abstract void onSuccess(JSONObject response);

	/**
	 * 若需要处理任务失败，则重载该方法， 否则默认弹出失败信息
	 */
	public void onFailure(JSONObject response, String retCode, String retMsg) {
		CommonUtils.showToast(context, retMsg, Toast.LENGTH_SHORT);
	}

	protected void handleResult(JSONObject response) {
		// The BaseTask result step runs before the dialog closes and before either callback.
		super.onResult(response);
		if (progressDialog != null) {
			progressDialog.hide();
			try {
				// Any exception from dismiss is ignored.
				progressDialog.dismiss();
			} catch (Exception e) {
			}
		}
		// A null response closes the dialog but calls neither onSuccess nor onFailure.
		if (response != null) {
			String retCode = response.optString("ret_code", "");
			String retMsg = response.optString("ret_msg", "");
			if (ResultCode.SUCCESS.code.equals(retCode)
					|| ResultCode.SUCCESS_API.code.equals(retCode)) {
				onSuccess(response);
			} else {
				onFailure(response, retCode, retMsg);
			}
		}
	}

	@Override
	protected void onBefore() {
		super.onBefore();
		if (!CommonUtils.isEmpty(progressMsg)) {
			try {
				// If the dialog cannot be shown, the exception is ignored and the task continues
				// without it.
				progressDialog = Progress.show(context, progressMsg);
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected void onAfter() {
		super.onAfter();
	}
}
