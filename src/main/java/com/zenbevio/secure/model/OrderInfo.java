/*
 * Holder of one payment's order and merchant settings; orderParams carries the order's own request
 * fields as JSON, next to a test-mode flag and location fields.
 */
package com.zenbevio.secure.model;

import org.json.JSONObject;

/** The order being paid and the merchant's settings for it. */
public class OrderInfo {
    public String userId;
    public String partnerId;
    public String platformId;
    public String idType;
    public String flagPayProduct;
    public String channelType;
    public boolean testMode;
    public String latitude;
    public String longitude;
    public String stationInfo;
    public JSONObject orderParams;
}
