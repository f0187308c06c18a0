/*
 * Mutable static flags read across the app. They start false and change only when assigned, so
 * until then every payment takes the SDK route.
 */
package com.bratetix.commonapp.config;

/**
 * How payments are made, as the server's config says (ChargeUtil sets them): through the pay
 * SDKs by default, or their H5 pages / the WeChat mini program.
 */
public class Constant {
    public static boolean WXH5PAY = false;
    public static boolean WXMINIPAY = false;
    public static boolean ALIH5PAY = false;
}
