/*
 * Builds the base request for an order through ApiRequest, adds the amount and sends a bank-card
 * sign-and-pay trade while no payment server answers; the answer's ret_code must equal the code of
 * ResultCode.NETWORK_ERROR.
 */
package com.zenbevio.secure.network;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.zenbevio.secure.constant.ResultCode;
import com.zenbevio.secure.constant.TradeInfo;
import com.zenbevio.secure.model.OrderInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The bank-card payment server can't be had: a pay trade must come back as a network error, never paid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiRequestTest {

    @Test
    public void payTradeToTheUnreachableServerIsNotPaid() throws Exception {
        OrderInfo order = new OrderInfo();
        order.userId = "10001";
        order.partnerId = "201";
        order.channelType = "1";
        // buildBaseParams fills the common fields from the context and the order; money_order is
        // added afterwards because it belongs to this trade only.
        JSONObject request = ApiRequest.buildBaseParams(ApplicationProvider.getApplicationContext(), order);
        request.put("money_order", "6.00");
        JSONObject answer = ApiRequest.sendTrade(ApplicationProvider.getApplicationContext(), request, order,
                TradeInfo.TRANS_BANKCARD_SIGN_PAY);
        // The failure comes back as a JSON answer rather than an exception, so the test reads
        // ret_code.
        assertEquals(ResultCode.NETWORK_ERROR.code, answer.optString("ret_code"));
    }
}
