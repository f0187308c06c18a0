/*
 * Fetches the agreement list for one bank code. runInBackground builds a request from the order
 * info in payInfo, adds four fixed fields and sends it with ApiRequest.sendTrade.
 * ProgressDialogTask then passes a success response to onSuccess, which turns each agreement_list
 * entry into an Agreement and hands the list to the abstract onAgreementsLoaded. A missing
 * payInfo, order info or base parameter object makes the background step return null, and then no
 * callback runs.
 */
package com.zenbevio.secure.pay;

import android.content.Context;

import com.zenbevio.secure.model.Agreement;
import com.zenbevio.secure.model.OrderInfo;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.network.ApiRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AgreementListTask extends ProgressDialogTask {

	private PayInfo payInfo;
	private String bankCode;

	public AgreementListTask(Context context, String progressMsg, PayInfo payInfo,
			String bankCode) {
		super(context, progressMsg);
		this.payInfo = payInfo;
		this.bankCode = bankCode;
	}

	@Override
	protected Object runInBackground(Object[] params) {

		// The cast needs the argument array to be a String[]; any other array type throws
		// ClassCastException.
		return buildAgreementRequest((String[]) params);
	}

	protected JSONObject buildAgreementRequest(String... params) {
		// A null return reaches handleResult as a null response, which calls neither onSuccess nor
		// onFailure.
		if (payInfo == null)
			return null;
		OrderInfo oInfo = payInfo.getOrderInfo();
		if (oInfo == null)
			return null;

		JSONObject jsonRequestData = ApiRequest.buildBaseParams(context, oInfo);
		if (jsonRequestData == null)
			return null;
		try {
			jsonRequestData.put("api_version", "1.0");
			jsonRequestData.put("bank_code", bankCode);
			jsonRequestData.put("flag_pay_product", oInfo.flagPayProduct);
			jsonRequestData.put("prod_id", "10");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Unlike the other tasks, no trade code is passed here; the last argument is null.
		return ApiRequest.sendTrade(context, jsonRequestData, oInfo, null);
	}

	public abstract void onAgreementsLoaded(List agreemnets);

	@Override
	public void onSuccess(JSONObject response) {
		if (response != null) {
			// The list is always delivered, so a response without agreement_list gives the
			// subclass an empty list rather than no call.
			List agreemnets = new ArrayList();
			JSONArray agreementList = response.optJSONArray("agreement_list");
			if (agreementList != null) {
				int len = agreementList.length();
				JSONObject item = null;

				for (int i = 0; i < len; i++) {
					try {
						item = agreementList.getJSONObject(i);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Agreement agreementItem = new Agreement();

					// Missing title or url fields become empty strings through the optString
					// defaults.
					if (item != null) {

						agreementItem.title = item.optString(
								"agreement_title", "");
						agreementItem.url = item.optString("agreement_url", "");
					}
					agreemnets.add(agreementItem);
				}

			}
			onAgreementsLoaded(agreemnets);
		}
	}
}
