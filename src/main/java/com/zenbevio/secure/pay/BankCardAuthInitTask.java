/*
 * Starts card authentication signing and parses the bank and id-type details the server returns.
 * buildInitRequest starts from the base parameters for the session and copies in every non-empty
 * value of session.orderParams, then flagPayProduct. It sends the request as
 * TRANS_CARDAUTHSIGN_INIT. onSuccess copies the response fields into a CardAuthInitInfo and passes
 * it to onAuthInitResult, which subclasses override to use it.
 */
package com.zenbevio.secure.pay;

import android.content.Context;
import android.text.TextUtils;

import com.zenbevio.secure.constant.TradeInfo;
import com.zenbevio.secure.model.CardAuthInitInfo;
import com.zenbevio.secure.model.OrderInfo;
import com.zenbevio.secure.network.ApiRequest;
import com.zenbevio.secure.util.CommonUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCardAuthInitTask extends ProgressDialogTask {

	private OrderInfo session;

	public BankCardAuthInitTask(Context context, OrderInfo session,
			String progressMsg) {
		super(context, progressMsg);
		this.context = context;
		this.session = session;
	}

	/**
	 * TextUtils.isEmpty is true for both null and "", so keys with either value are left out of
	 * the request entirely.
	 */
	private void putIfNotEmpty(JSONObject json, String key, String value)
			throws JSONException {
		if (!TextUtils.isEmpty(value)) {
			json.put(key, value);
		}
	}

	@Override
	protected Object runInBackground(Object[] params) {
		String[] p = (String[]) params;

		return buildInitRequest(p);
	}

	protected JSONObject buildInitRequest(String... params) {

		JSONObject base = ApiRequest.buildBaseParams(context, session);

		try {
			JSONObject orderInfo = session.orderParams;

			if (orderInfo != null) {
				
				// Each order parameter is copied under its own key, and optString turns non-string
				// values into text, for example 10 becomes "10". put replaces a key that
				// buildBaseParams already set, so order parameters take precedence over base
				// values.
				for (Iterator keys = orderInfo.keys(); keys.hasNext();) {
					String key = (String) keys.next();
					String value = orderInfo.optString(key, "");

					putIfNotEmpty(base, key, value);
				}
			}
			
			// This runs after the loop, so a non-empty session flag overrides any flag_pay_product
			// taken from orderParams.
			putIfNotEmpty(base, "flag_pay_product", session.flagPayProduct);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ApiRequest.sendTrade(context, base, session,
				TradeInfo.TRANS_CARDAUTHSIGN_INIT);
	}

	/**
	 * Does nothing by default; it is the only place the parsed result is delivered.
	 */
	public void onAuthInitResult(CardAuthInitInfo data) {
	}

	public void onSuccess(JSONObject response) {
		CardAuthInitInfo result = new CardAuthInitInfo();
		result.retCode = response.optString("ret_code", "");
		result.retMsg = response.optString("ret_msg", "");
		result.transcode = response.optString("transcode", "");
		result.token = response.optString("token", "");
		result.oidUserNo = response.optString("oid_userno", "");
		result.nameTrader = response.optString("name_trader", "");
		result.bankPara = response.optString("bank_para", "");
		result.bankCode = response.optString("bankcode", "");
		result.bankName = response.optString("bankname", "");
		result.cardType = response.optString("cardtype", "");
		result.cardLength = response.optString("cardlength", "");
		result.bankMemo = response.optString("bankmemo", "");

		result.servicePhone = response.optString("service_phone", "");

		// idtype_list arrives as a string that holds a JSON object. It is parsed only when
		// non-empty, and malformed text leaves idTypeList unset.
		String jsonIdtypeList = response.optString("idtype_list", "");

		JSONObject jsonBankIdtypeList = null;
		try {
			if (!CommonUtils.isEmpty(jsonIdtypeList))
				jsonBankIdtypeList = new JSONObject(jsonIdtypeList);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// Builds a map from each id-type key to its name string, for example {"0":"x"} gives the
		// entry 0 → x.
		if (jsonBankIdtypeList != null) {
			Map bankIdtypeList = new HashMap();
			for (Iterator keys = jsonBankIdtypeList.keys(); keys.hasNext();) {
				String idType = (String) keys.next();
				String idTypeName = jsonBankIdtypeList.optString(idType, "");
				bankIdtypeList.put(idType, idTypeName);
			}
			result.idTypeList = bankIdtypeList;
		}
		onAuthInitResult(result);
	}
}
