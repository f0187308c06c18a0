/*
 * Submits the card authentication signing request. It uses the token from the CardAuthInitInfo
 * held by payInfo, the five positional parameters and, when one was given, a BankItem's card and
 * holder fields. The request is sent as TRANS_CARDAUTHSIGN. Success needs no action here. A code
 * ending in 888888 calls onVerifyRequired; any other failure may call onBinaryHelp and then shows
 * the default failure toast.
 */
package com.zenbevio.secure.pay;

import android.content.Context;

import com.zenbevio.secure.constant.TradeInfo;
import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.model.CardAuthInitInfo;
import com.zenbevio.secure.model.OrderInfo;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.network.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CardAuthSignTask extends ProgressDialogTask {

	protected PayInfo payInfo = null;
	private OrderInfo session;
	private BankItem bankItem;
	/**
	 * Holds the same Context as the inherited field and is the one used to build and send the
	 * request.
	 */
	private Context context2;

	public CardAuthSignTask(Context context, PayInfo payInfo, String progressMsgRes) {
		super(context, progressMsgRes);
		context2 = context;
		this.payInfo = payInfo;
		// payInfo must not be null, and the order info is captured now, so a later change to
		// payInfo's order info is not seen.
		this.session = payInfo.getOrderInfo();
	}

	public CardAuthSignTask(Context context, PayInfo payInfo,
			String progressMsg, BankItem bankItem) {
		super(context, progressMsg);
		this.context2 = context;
		this.payInfo = payInfo;
		this.session = payInfo.getOrderInfo();
		if(bankItem != null){
			this.bankItem = bankItem;
		}
	}

	@Override
	protected Object runInBackground(Object[] params) {
		String[] p = (String[]) params;
		return buildAuthSignRequest(p);
	}

	protected JSONObject buildAuthSignRequest(String... params) {
		// Order: verify code, bound mobile, validity, CVV2, user number; fewer than five entries
		// throws.
		String verify_code = params[0];
		String bind_mob = params[1];
		String validate = params[2];
		String cvv2 = params[3];
		String oid_userno = params[4];
		// payInfo must already hold a CardAuthInitInfo, since its token is read without a null
		// check.
		CardAuthInitInfo cardAuthInitInfo = payInfo.getCardAuthInitInfo();
		JSONObject base = ApiRequest.buildBaseParams(context2, session);
		try {

			base.put("oid_userno", oid_userno);
			base.put("verify_code", verify_code);
			base.put("bind_mob", bind_mob);
			base.put("validate", validate);
			base.put("cvv2", cvv2);
			base.put("token", cardAuthInitInfo.token);

			// Card fields are sent only when the four-argument constructor received a non-null
			// BankItem.
			if (bankItem != null){
				base.put("card_no",bankItem.cardNo);
				base.put("cardtype", bankItem.cardType);
				base.put("id_type", bankItem.idType);				
				base.put("id_no", bankItem.idNo);
				base.put("acct_name", bankItem.acctName);
				base.put("bankcode", bankItem.bankCode);
			}	

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return ApiRequest.sendTrade(context2, base, session,
				TradeInfo.TRANS_CARDAUTHSIGN);
	}

	public abstract void onVerifyRequired();

	public void onBinaryHelp(JSONObject response) {

	}

	/**
	 * Empty, so a successful signing triggers no callback unless a subclass overrides this.
	 */
	@Override
	public void onSuccess(JSONObject response) {

	}

	@Override
	public void onFailure(JSONObject response, String retCode, String retMsg) {
		if (retCode.endsWith("888888")) {
			onVerifyRequired();
		} else {
			// A "1" anywhere in binary_help triggers the hook before the inherited toast.
			String binaryHelp = response.optString("binary_help", "");
			if (binaryHelp.indexOf("1") >= 0) {
				onBinaryHelp(response);
			}
			super.onFailure(response, retCode, retMsg);
		}
	}
}
