/*
 * Pays with a bound bank card. buildSignPayRequest reads four positional strings: password type,
 * password, verify code and addinfo flag. It merges them with payer, order and card fields,
 * chooses pay_type from flagPayProduct and the card type, and sends the request as
 * TRANS_BANKCARD_SIGN_PAY. onSuccess rebuilds a success PayResult from the response's order fields
 * for onPayResult. onFailure routes each return code to onNeedVerify, onSmsRequired,
 * onPasswordRetry, onPayFailed or the inherited PaymentTask handling. processAll decides whether
 * codes beginning with 7003 or 99999 stop at the inherited handling.
 */
package com.zenbevio.secure.pay;

import android.content.Context;

import com.zenbevio.secure.constant.TradeInfo;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.OrderInfo;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.model.PayerInfo;
import com.zenbevio.secure.network.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑卡支付
 * 
 */
public abstract class BankCardPayTask extends PaymentTask {

	/**
	 * The card whose number, bank, holder and id fields fill the request.
	 */
	BankCard bankCard;

	/**
	 * Stays false unless the five-argument String constructor sets it; see onFailure.
	 */
	private boolean processAll = false;

	/**
	 * Set only by the keyboardMsg constructor; when present it is sent as a nested object under
	 * keyboard_msg.
	 */
	private JSONObject keyboardMsg = null;

	public BankCardPayTask(Context context, PayInfo payInfo, BankCard bankCard,
			int progressMsgRes) {
		super(context, payInfo, progressMsgRes);
		this.bankCard = bankCard;
	}

	public BankCardPayTask(Context context, PayInfo payInfo, BankCard bankCard,
			int progressMsgRes, JSONObject keyboardMsg) {
		super(context, payInfo, progressMsgRes);
		this.bankCard = bankCard;
		this.keyboardMsg = keyboardMsg;
	}

	public BankCardPayTask(Context context, PayInfo payInfo, BankCard bankCard,
			String progressMsg) {
		super(context, payInfo, progressMsg);
		this.bankCard = bankCard;
	}

	public BankCardPayTask(Context context, PayInfo payInfo, BankCard bankCard,
			String progressMsg, boolean processAll) {
		super(context, payInfo, progressMsg);
		this.bankCard = bankCard;
		this.processAll = processAll;
	}

	@Override
	protected Object runInBackground(Object[] params) {
		String[] p = (String[]) params;
		return buildSignPayRequest(p);
	}

	protected JSONObject buildSignPayRequest(String... params) {

		// params needs at least four entries, or ArrayIndexOutOfBoundsException is thrown before
		// any request is built.
		String flag = params[0];
		String passwd = params[1];
		String verifyCode = params[2];
		String flagAddinfo = params[3];

		PayerInfo payer = payInfo.getPayer();
		OrderInfo s = payInfo.getOrderInfo();

		JSONObject base = ApiRequest.buildBaseParams(context, s);
		try {
			base.put("user_id", s.userId);
			base.put("oid_userno", payer.oidUserNo);
			base.put("user_login", payer.userLogin);
			base.put("token", payer.token);
			// Example: flagPayProduct "2" with cardType "0" sends "G", and any other card type
			// sends "F". A flag outside "0" to "3" sends no pay_type at all.
			if (s.flagPayProduct.equals("0")) {
				String payType = bankCard.cardType.equals("0") ? "2" : "3";
				base.put("pay_type", payType);
			} else if (s.flagPayProduct.equals("1")) {
				String payType = bankCard.cardType.equals("0") ? "D" : "E";
				base.put("pay_type", payType);
			} else if (s.flagPayProduct.equals("2")) {
				String payType = bankCard.cardType.equals("0") ? "G" : "F";
				base.put("pay_type", payType);
			} else if (s.flagPayProduct.equals("3")) {
				String payType = bankCard.cardType.equals("0") ? "L" : "M";
				base.put("pay_type", payType);
			}
			base.put("cardno", bankCard.cardNo);
			base.put("bankcode", bankCard.bankCode);
			base.put("cust_name", "");
			base.put("acctname", bankCard.acctName);
			base.put("bind_mob", bankCard.bindMob);
			base.put("validate", bankCard.validate);
			base.put("cvv2", bankCard.cvv2);
			base.put("idtype", s.idType);
			base.put("idno", bankCard.idNo);
			base.put("agreementno", bankCard.agreementNo);
			base.put("flag_wcard", "1");
			base.put("type_passwd", flag);
			base.put("pay_passwd", passwd);
			base.put("verify_code", verifyCode);
			base.put("flag_addinfo", flagAddinfo);
			// This second idtype put replaces the order's value set above, so the card's id type
			// is the one sent.
			base.put("idtype", bankCard.idType);
			
			if (keyboardMsg != null)
				base.put("keyboard_msg", keyboardMsg);

		} catch (JSONException e) {
		}
		return ApiRequest.sendTrade(context, base, s,
				TradeInfo.TRANS_BANKCARD_SIGN_PAY);
	}

	/**
	 * @param flag
	 *            支付密码类型
	 */
	public abstract void onPasswordRetry(String flag);

	public abstract void onPayFailed(PayResult result, String ret_code,
			String ret_msg);

	public abstract void onPayResult(PayResult result);

	public abstract void onNeedVerify();

	public abstract void onSmsRequired(JSONObject response);

	@Override
	public void onSuccess(JSONObject response) {

		try {
			// Starts from a fixed success code and message, then copies the order fields.
			// partner_sign and partner_sign_type are renamed to sign and sign_type. The
			// single-quoted literal parses because org.json accepts single quotes.
			JSONObject result = new JSONObject(
					"{'ret_code':'0000','ret_msg':'交易成功!'}");

			result.put("dt_order", response.optString("dt_order", ""));
			result.put("info_order", response.optString("info_order", ""));
			result.put("money_order", response.optString("money_order", ""));
			result.put("no_order", response.optString("no_order", ""));
			result.put("oid_partner", response.optString("oid_partner", ""));
			result.put("result_pay", response.optString("result_pay", ""));
			result.put("settle_date", response.optString("settle_date", ""));
			result.put("sign", response.optString("partner_sign", ""));
			result.put("sign_type", response.optString("partner_sign_type", ""));
			result.put("oid_paybill", response.optString("oid_paybill", ""));
			result.put("agreementno", response.optString("agreementno", ""));

			PayResult payResult = new PayResult(result.toString());

			onPayResult(payResult);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(JSONObject response, String retCode, String retMsg) {
		// With processAll false, these codes end here. A "1" anywhere in binary_help first calls
		// onBinaryHelp, then the inherited timeout and toast handling runs. With processAll true
		// they fall through to the suffix checks below.
		if (retCode.startsWith("7003") || retCode.startsWith("99999")) {
			if (!processAll) {
				String binaryHelp = response.optString("binary_help", "");
				if (binaryHelp.indexOf("1") >= 0) {
					onBinaryHelp(response);
				}
				super.onFailure(response, retCode, retMsg);
				return;
			}
		}
		// These are suffix matches, so any code ending in these digits takes the branch, whatever
		// its prefix.
		if (retCode.endsWith("888888")) {
			onNeedVerify();
		} else if (retCode.endsWith("777777")) {
			onSmsRequired(response);
		} else if (retCode.endsWith("032008") || retCode.endsWith("012005")) {
			// The PayResult carries ret_code 2008 and result_pay PROCESSING, while the callback
			// still receives the server's original ret_code and ret_msg.
			try {
				JSONObject result = new JSONObject();
				result.put("ret_code", "2008");
				result.put("ret_msg", response.optString("ret_msg", ""));
				result.put("dt_order", response.optString("dt_order", ""));
				result.put("info_order", response.optString("info_order", ""));
				result.put("money_order", response.optString("money_order", ""));
				result.put("no_order", response.optString("no_order", ""));
				result.put("oid_partner", response.optString("oid_partner", ""));
				result.put("result_pay", "PROCESSING");
				result.put("settle_date", response.optString("settle_date", ""));
				result.put("sign", response.optString("partner_sign", ""));
				result.put("sign_type",
						response.optString("partner_sign_type", ""));
				result.put("info_order", response.optString("info_order", ""));
				result.put("oid_paybill",
						response.optString("oid_paybill", ""));

				PayResult payResult = new PayResult(result.toString());
				onPayFailed(payResult, response.optString("ret_code", ""),
						response.optString("ret_msg", ""));
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {

			try {
				// The default failure result starts with code 1005, and its message is then
				// replaced by the server's ret_msg.
				JSONObject result = new JSONObject(
						"{'ret_code':'1005','ret_msg':'支付处理失败!'}");
				result.put("ret_msg", response.optString("ret_msg", ""));
				result.put("dt_order", response.optString("dt_order", ""));
				result.put("info_order", response.optString("info_order", ""));
				result.put("money_order", response.optString("money_order", ""));
				result.put("no_order", response.optString("no_order", ""));
				result.put("oid_partner", response.optString("oid_partner", ""));
				result.put("result_pay", response.optString("result_pay", ""));
				result.put("settle_date", response.optString("settle_date", ""));
				result.put("sign", response.optString("partner_sign", ""));
				result.put("sign_type",
						response.optString("partner_sign_type", ""));
				result.put("info_order", response.optString("info_order", ""));
				result.put("oid_paybill",
						response.optString("oid_paybill", ""));

				// Only the exact code 100000 asks for the password again, passing type_passwd. The
				// result built above is dropped and onPayFailed is not called.
				if (retCode.equals("100000")) {
					onPasswordRetry(response.optString("type_passwd", ""));
					return;
				}

				PayResult payResult = new PayResult(result.toString());
				onPayFailed(payResult, response.optString("ret_code", ""),
						response.optString("ret_msg", ""));
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Does nothing by default; it is called only from the 7003/99999 branch when processAll is
	 * false.
	 */
	public void onBinaryHelp(JSONObject response) {

	}

}
