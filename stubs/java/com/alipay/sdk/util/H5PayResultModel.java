package com.alipay.sdk.util;

/** Stand-in for the Alipay SDK's H5 pay result (see com.alipay.sdk.app.PayTask). */
public class H5PayResultModel {
}
