/*
 * Checks a card number and lists the bank card entries the server matches to it. buildQueryRequest
 * takes the card number and a query flag. If this task instance already holds a successful
 * response for that number, it returns a copy with token blanked instead of sending
 * TRANS_CARDNO_CHECK. onSuccess parses cardList into BankItem objects, stores the raw response
 * under cardNo and calls onCardsLoaded. onFailure handles a timeout, shows a toast for an
 * unsupported card, and sends every other code to onQueryError.
 */
package com.zenbevio.secure.pay;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenbevio.secure.constant.ResultCode;
import com.zenbevio.secure.constant.TradeInfo;
import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.model.OrderInfo;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.model.PayerInfo;
import com.zenbevio.secure.network.ApiRequest;
import com.zenbevio.secure.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卡是不是可用的
 * 
 */
public abstract class BankCardQueryTask extends PaymentTask {

	/**
	 * Set by each request and read again in onSuccess, both as the cache key and as the value
	 * passed to onCardsLoaded.
	 */
	public String cardNo = "";

	/**
	 * Maps a card number to the response text stored by onSuccess. It belongs to this instance, so
	 * nothing is shared between task objects.
	 */
	private Map cache = new HashMap();

	public BankCardQueryTask(Context context, PayInfo payInfo, int progressMsgRes) {
		super(context, payInfo, progressMsgRes);
	}

	public BankCardQueryTask(Context context, PayInfo payInfo, String progressMsg) {
		super(context, payInfo, progressMsg);
	}

	/**
	 * Returns "" for an unknown card so the caller can test the result with isEmpty.
	 */
	private String getCached(String key) {
		if (cache.get(key) != null)
			return (String) cache.get(key);
		return "";
	}

	private void putCached(String key, String value) {
		cache.put(key, value);
	}

	@Override
	protected Object runInBackground(Object[] params) {
		String[] p = (String[]) params;
		return buildQueryRequest(p);
	}

	protected JSONObject buildQueryRequest(String... params) {

		cardNo = params[0];
		String cachedData = getCached(cardNo);
		if (!TextUtils.isEmpty(cachedData)) {
			JSONObject t = null;
			try {
				t = new JSONObject(cachedData);
				// The cached copy goes through handleResult like a live response. Blanking its
				// token keeps PaymentTask from writing an old token back into the payer.
				t.put("token", "");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (t != null)
				return t;
		}

		// Needed only on a cache miss; a hit returns before this point.
		String flag_query = params[1];

		PayerInfo payer = payInfo.getPayer();
		OrderInfo s = payInfo.getOrderInfo();

		JSONObject base = ApiRequest.buildBaseParams(context, s);
		try {
			base.put("user_id", s.userId);
			base.put("oid_userno", payer.oidUserNo);
			base.put("user_login", payer.userLogin);
			base.put("token", payer.token);
			base.put("cardno", cardNo);
			base.put("flag_query", flag_query);
		} catch (JSONException e) {
		}
		return ApiRequest.sendTrade(context, base, s,
				TradeInfo.TRANS_CARDNO_CHECK);
	}

	public abstract void onQueryError();

	public abstract void onCardsLoaded(List banks,
			String cardNo);

	@Override
	public void onSuccess(JSONObject response) {
		if (response != null) {
			List banks = new ArrayList();
			JSONArray cardList = response.optJSONArray("cardList");
			if (cardList != null) {
				int len = cardList.length();
				JSONObject card = null;
				for (int i = 0; i < len; i++) {
					try {
						card = cardList.getJSONObject(i);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					BankItem bank = new BankItem();

					bank.bankCode = card.optString("bankcode", "");
					bank.cardType = card.optString("cardtype", "");
					bank.bankName = card.optString("bankname", "");
					bank.bankPara = card.optString("bank_para", "");
					bank.cardLength = card.optString("cardlength", "");
					bank.cardNo = card.optString("cardno", "");

					// An empty or malformed idtype_list throws when parsed; the error is logged
					// and idTypeList is left unset for that card.
					String jsonIdtypeList = card.optString("idtype_list", "");
					JSONObject jsonBankIdtypeList = null;
					try {
						jsonBankIdtypeList = new JSONObject(jsonIdtypeList);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					if (jsonBankIdtypeList != null) {
						Map bankIdtypeList = new HashMap();
						for (Iterator keys = jsonBankIdtypeList.keys(); keys
								.hasNext();) {
							String idType = (String) keys.next();
							String idTypeName = jsonBankIdtypeList.optString(
									idType, "");
							bankIdtypeList.put(idType, idTypeName);
						}
						bank.idTypeList = bankIdtypeList;
					}
					banks.add(bank);
				}
			}
			// Only responses that reach onSuccess, that is those with a success code, are cached;
			// failures are always queried again.
			putCached(cardNo, response.toString());
			onCardsLoaded(banks, cardNo);
		}
	}

	@Override
	public void onFailure(JSONObject response, String retCode, String retMsg) {
		// Unlike PaymentTask, codes 700312 and 700314 are not stored as a pay result here; they go
		// to onQueryError.
		if (ResultCode.PAY_TIMEOUT.code.equals(retCode)) {
			if (payInfo != null)
				payInfo.setPayResult(new PayResult(
						"{'ret_code':'1002','ret_msg':'支付服务超时，请重新支付'}"));
		} else if (ResultCode.NOT_SUPPORT_BANKCARD.code.equals(retCode)) {
			CommonUtils.showToast(context, retMsg, Toast.LENGTH_SHORT);
		} else {
			onQueryError();
		}
	}
}
