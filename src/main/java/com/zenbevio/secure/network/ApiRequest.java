/*
 * Builds and sends the payment platform's POST requests. sendTrade runs the business JSON through
 * PayloadEncoder, encrypts it in encryptBody with a stored or built-in public key, posts it
 * through the shared HttpClient from HttpClientFactory and parses the reply with parseJson. A
 * KEY_INVALIDE reply carries a new key set in ret_msg: the request is re-encrypted and resent
 * once, and the new key and version are written to the "store" SharedPreferences that encryptBody
 * reads on later calls. A null TradeInfo sends the payload to the agreement-query endpoint as
 * plain JSON instead. Network failures become ret_code/ret_msg JSON rather than exceptions, so
 * callers read them like server replies.
 */
package com.zenbevio.secure.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.zenbevio.secure.constant.ResultCode;
import com.zenbevio.secure.constant.TradeInfo;
import com.zenbevio.secure.model.OrderInfo;
import com.zenbevio.secure.util.DeviceInfo;
import com.zenbevio.secure.util.Encryptor;
import com.zenbevio.secure.util.HashEncoder;
import com.zenbevio.secure.util.Logger;
import com.zenbevio.secure.util.PayloadEncoder;
import com.zenbevio.secure.util.ServerUrls;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付平台接口
 * 
 */
public class ApiRequest {
    
    /**
     * 拼装第一节点密文数据
     */
    private static String encryptBody(Context context, JSONObject secsrc, JSONObject lastkeys) {
        // 密钥协商
        if (null == context || null == secsrc) {
            // Without a context the stored keys cannot be read, and without a payload there is
            // nothing to encrypt, so the method gives null.
            return null;
        }

        String pubkey = null; // 本地公钥
        String version = null; // 本地密钥版本

        // Keys passed in from a key-renewal reply take precedence over the stored ones, so the
        // retry in sendTrade encrypts with the server's new key before that key is saved.
        if (lastkeys != null) {
            pubkey = lastkeys.optString("pub_key");
            version = lastkeys.optString("ver_pub_key");
        } else {
            // 1、获取本地存储的公钥及版本
            SharedPreferences prefs = context.getSharedPreferences("store", Context.MODE_PRIVATE);
            // Missing entries read as empty strings, which fall through to the defaults below.
            if (prefs != null) {
                pubkey = prefs.getString("pub_key", "");
                version = prefs.getString("ver_pub_key", "");
            }
        }

        // An empty or absent key falls back to the built-in key string, so the first request on a
        // fresh install can still be encrypted.
        if (null == pubkey || pubkey.length() <= 0) {
            pubkey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA4B4"
                            + "/Ux+0er5euGtRvcDo5mnCXy/7YwamF0dXODr0l0SpMEY7WdUxXhfayJt1pLY"
                            + "/qQbTZm+Lhh7SI72rm6YbEvXx8sCYzFs7Sf+rCvow9hgCPTdW2sSisi2ummW"
                            + "/cpVBAxCGx/St21GkMnEf87A5OUTFnX4w5wRWRio7XMh/pKpLbBCe7fFMl0M"
                            + "ZjYD611rnYlbUPQ/cNQHRUYJrG/OjPlyb4WNT0NgZtE80o+vMKut3eEwoY0g"
                            + "k/qkNGRT4kNBCVEhn/XbIQ38g7ew7FHPawT320oOT9AvpiycgIUEQ+eFZ+RMP"
                            + "IZE8l0wiMYcmhgALDUdByuOrBh42tQTKA416EwIDAQAB";
        }

        // The version falls back to "1.0" on the same terms and is sent next to the key in the
        // envelope.
        if (version == null || version.length() <= 0) {
            version = "1.0";
        }

        // This envelope becomes the request body: the SDK version, the key version, the key itself
        // and the encrypted business data under busi_encryption_area, serialized as one JSON
        // object.
        Map<String, Object> encsrc = new HashMap<String, Object>();
        encsrc.put("ver_sdk", "2.4.6");
        encsrc.put("ver_pub_key", version);
        encsrc.put("pub_key", pubkey);

        String srcstr = secsrc.toString();
        // Encryptor encrypts the whole payload JSON text with pubkey, while the envelope fields
        // around it stay readable.
        String encstr = Encryptor.encrypt(srcstr, pubkey);
        encsrc.put("busi_encryption_area", encstr);

        return new JSONObject(encsrc).toString();
    }
    
    /**
     * Posts bodystr as a UTF-8 entity on the given request and joins the response lines into one
     * string; readLine drops the line breaks, which the JSON parsing ignores. A connect or socket
     * timeout maps to NETWORK_CONN_TIMEOUT, and any other Exception maps to NETWORK_ERROR. Each
     * error is returned as a single-quoted JSON string that parseJson accepts, so callers get a
     * string instead of an exception.
     */
    private static String executePost(String bodystr, HttpClient client, HttpPost post) {
        String reportstr;
        try {
            HttpEntity reqEntity = new StringEntity(bodystr, "UTF-8");
            post.setEntity(reqEntity);
            HttpResponse response = client.execute(post);
            HttpEntity resEntity = response.getEntity();
            // The response stream is decoded with the platform default charset, not the UTF-8 used
            // for the request.
            BufferedReader rd = new BufferedReader(new InputStreamReader(resEntity.getContent()));
            StringBuffer buffer = new StringBuffer();
            String tmp = null;
            while ((tmp = rd.readLine()) != null) {
                buffer.append(tmp);
            }
            reportstr = buffer.toString();
        } catch (ConnectTimeoutException e) {
            reportstr = "{'ret_code':'" + ResultCode.NETWORK_CONN_TIMEOUT.code + "','ret_msg':'"
                    + ResultCode.NETWORK_CONN_TIMEOUT.message + "'}";
        } catch (SocketTimeoutException e) {
            reportstr = "{'ret_code':'" + ResultCode.NETWORK_CONN_TIMEOUT.code + "','ret_msg':'"
                    + ResultCode.NETWORK_CONN_TIMEOUT.message + "'}";
        } catch (Exception e) {
            reportstr = "{'ret_code':'" + ResultCode.NETWORK_ERROR.code + "','ret_msg':'"
                    + ResultCode.NETWORK_ERROR.message + "'}";
        }
        return reportstr;
    }

    /**
     * 通用请求参数
     */
    public static JSONObject buildBaseParams(Context context, OrderInfo mOrderInfo) {
        
        // Collects the device, app and location fields common to requests into a flat string map,
        // so every value ends up as a JSON string.
        Map<String, String> params = new HashMap<String, String>();
        
        String mac = DeviceInfo.getInstance(context).getMacAddress();
        String imei = DeviceInfo.getInstance(context).getImei();
        String imsi = DeviceInfo.getInstance(context).getImsi();
        String app_ver = DeviceInfo.getInstance(context).getAppVersion(context);
        
        // TextUtils.isEmpty treats null as empty, so a missing identifier is sent as an empty
        // string and the key is still present.
        params.put("imei_request", TextUtils.isEmpty(imei) ? "" : imei);
        params.put("imsi_request", TextUtils.isEmpty(imsi) ? "" : imsi);
        params.put("mac_request", TextUtils.isEmpty(mac) ? "" : mac);

        params.put("flag_chn", "1");
        params.put("ver_app", app_ver);
        params.put("ver_sdk", "2.4.6");
        params.put("pay_chnl", "10");
        // Without an order, the location fields are empty strings. With an order, the values are
        // turned into text by concatenation, so a null stationInfo becomes the text "null".
        params.put("latitude", mOrderInfo != null ? mOrderInfo.latitude + "" : "");
        params.put("longitude", mOrderInfo != null ? mOrderInfo.longitude + "" : "");
        params.put("station_info", mOrderInfo != null ? mOrderInfo.stationInfo + "" : "");

        // The screen entry is added only when the window service is available, written as
        // width*height in pixels, e.g. "1080*1920".
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (null != wm) {
            wm.getDefaultDisplay().getMetrics(dm);
            params.put("screen", dm.widthPixels + "*" + dm.heightPixels);
        }

        params.put("net_work", DeviceInfo.getInstance(context).getNetwork());

        params.put("net_type", DeviceInfo.getInstance(context).getNetType() + "");

        params.put("manufacturer", Build.MANUFACTURER);
        params.put("os_model", Build.MODEL);
        params.put("os_sdk", Build.VERSION.SDK);
        params.put("os_release", Build.VERSION.RELEASE);

        String signstr = "";

        // With a user id, machine_id is the HashEncoder result of platformId+userId, or of
        // partnerId+userId when platformId is empty. For example, partnerId "P1" and userId "U9"
        // with no platformId hash the UTF-8 bytes of "P1U9".
        if (null != mOrderInfo && !TextUtils.isEmpty(mOrderInfo.userId)) {
            try {
                if (TextUtils.isEmpty(mOrderInfo.platformId)) {
                    signstr = new HashEncoder().encode((mOrderInfo.partnerId + mOrderInfo.userId).getBytes("UTF-8"));
                } else {
                    signstr = new HashEncoder().encode((mOrderInfo.platformId + mOrderInfo.userId).getBytes("UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported, but if the encoding fails anyway the empty value
                // leads to the UUID fallback below.
                signstr = "";
            }
        }

        // Without a user-derived value, machine_id falls back to the device UUID with every hyphen
        // removed.
        params.put("machine_id", TextUtils.isEmpty(signstr) ? DeviceInfo.getInstance(context).getDeviceUuid()
                        .replaceAll("-", "") : signstr);

        params.put("app_id", context.getPackageName());
        params.put("app_name", DeviceInfo.getInstance(context).getAppName(context));

        return new JSONObject(params);
    }
    
    /**
     * 通用交易
     */
    public static JSONObject sendTrade(final Context context, JSONObject secsrc,
            OrderInfo mOrderInfo,TradeInfo mTradeInfo) {

        // A null payload gives null and sends no request.
        if (null == secsrc) {
            return null;
        }

        JSONObject respJSON; // 响应的密文报文 
        String reportstr; // 请求或发送的密文报文最终内容
        
        // No TradeInfo means an agreement query, which uses its own endpoint and skips
        // encryptBody.
        if ( null == mTradeInfo ) {
            return  queryAgreement(context, secsrc, mOrderInfo);
        }

        // The caller's transcode is read before it is overwritten and is the value used in the
        // reply log below.
        String transcode = secsrc.optString("transcode", "");
        
        // The trade's code replaces any transcode the caller put in the payload.
        try {
            secsrc.put("transcode", mTradeInfo.transCode);
        } catch (JSONException e) {
        }

        // 根据交易类型，获取交易请求报文接口地址
        String urlstr = null;
        // This timestamp value is passed to PayloadEncoder in test mode, and production replaces
        // it below.
        String timestamp = "201103171000000000";

        // testMode selects the test or production hosts, and channelType "2" picks the channel URL
        // over the server URL; the trade's path is appended in every case. Both mOrderInfo and its
        // channelType must be non-null here.
        if (mOrderInfo.testMode) {
            if (mOrderInfo.channelType.equals("2")){
                urlstr = ServerUrls.TEST_CHANNEL_URL + mTradeInfo.path;
            } else {
                urlstr = "http://203.0.113.13:8080/secure_server/" + mTradeInfo.path;
            }
        } else {
            if (mOrderInfo.channelType.equals("2")){
                urlstr = ServerUrls.CHANNEL_URL + mTradeInfo.path;
            } else {
                urlstr = ServerUrls.SERVER_URL + mTradeInfo.path;
            }
            // Production passes a different timestamp value to PayloadEncoder.
            timestamp = "34373233343338373739303333313235383536";
        }
        
        // 组装密文数据
        JSONObject encsrc = PayloadEncoder.encode(secsrc, timestamp);
        // 报文体
        String bodystr = encryptBody(context, encsrc, null);
        
        if (null != mTradeInfo && null != encsrc) {
            Logger.log("HttpRequest", "发起交易[" + mTradeInfo.transCode + "]请求报文:"
                                            + encsrc.toString() + " 加密后请求报文: " + bodystr);
        }

        // The client is shared across calls and created once by HttpClientFactory.
        HttpClient client = HttpClientFactory.getClient();
        HttpPost post = new HttpPost(urlstr);

        Logger.log("HttpRequest", "请求URL [" + urlstr + "]");
        
        post.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");

        // 第一次报文请求
        reportstr = executePost(bodystr, client, post);

        Logger.log("HttpRequest", "完成交易[" + transcode + "]返回报文:" + reportstr);

        // 处理第一次请求返回数据结果
        respJSON = parseJson(reportstr);

        // 密钥协商所需变量
        String resp_code;

        // 处理密钥版本不一致问题
        resp_code = respJSON.optString("ret_code");
        // KEY_INVALIDE marks a key-version mismatch, and its ret_msg holds a JSON object with
        // pub_key and ver_pub_key. The payload is re-encrypted with those keys and posted again on
        // the same HttpPost. Both branches end in break, so at most one retry is made, even if the
        // second reply is also KEY_INVALIDE.
        while (null != resp_code && ResultCode.KEY_INVALIDE.code.equals(resp_code)) {
            String lastkeys = respJSON.optString("ret_msg");
            if (null != lastkeys) {
                try {
                    JSONObject lastjson = new JSONObject(lastkeys);
                    bodystr = encryptBody(context, encsrc, lastjson);
                    reportstr = executePost(bodystr, client, post);
                    respJSON = parseJson(reportstr);
                    resp_code = respJSON.optString("ret_code");
                    // The new keys are stored after the retry whatever its result, so encryptBody
                    // reads them from preferences on the next call.
                    storeKeys(context, lastjson);
                    break;
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
        
        return respJSON;
    }

    /**
     * 查询签约卡接口
     */
    private static JSONObject queryAgreement(final Context context, JSONObject secsrc,
                    OrderInfo mOrderInfo) {

        if (null == secsrc) {
            return null;
        }

        JSONObject respJSON;
        String reportstr;

        // Unlike sendTrade, the transcode is kept as it is, and the payload is encoded with an
        // empty timestamp and posted as plain JSON without the encryption envelope.
        String transcode = secsrc.optString("transcode", "");
        String urlstr = null;
        // mOrderInfo must be non-null, since only testMode chooses between the test and production
        // query endpoints.
        if (mOrderInfo.testMode) {
            urlstr = "http://203.0.113.13:8080/queryapi/agreementquery.htm";
        } else {
            urlstr = "https://payment.example/queryapi/agreementquery.htm";
        }

        JSONObject encsrc = PayloadEncoder.encode(secsrc, "");
        String bodystr = encsrc.toString();
        HttpClient client = HttpClientFactory.getClient();
        HttpPost post = new HttpPost(urlstr);

        Logger.log("HttpRequest", "请求URL [" + urlstr + "]");
        post.setHeader("Content-Type", "application/json;charset=UTF-8");

        // These are the same send-and-read steps and error mapping as executePost, but with a JSON
        // content type.
        try {
            HttpEntity reqEntity = new StringEntity(bodystr, "UTF-8");
            post.setEntity(reqEntity);
            HttpResponse response = client.execute(post);
            HttpEntity resEntity = response.getEntity();
            BufferedReader rd = new BufferedReader(new InputStreamReader(resEntity.getContent()));
            StringBuffer buffer = new StringBuffer();
            String tmp = null;
            while ((tmp = rd.readLine()) != null) {
                buffer.append(tmp);
            }
            reportstr = buffer.toString();
        } catch (ConnectTimeoutException e) {
            reportstr = "{'ret_code':'" + ResultCode.NETWORK_CONN_TIMEOUT.code + "','ret_msg':'"
                            + ResultCode.NETWORK_CONN_TIMEOUT.message + "'}";
        } catch (SocketTimeoutException e) {
            reportstr = "{'ret_code':'" + ResultCode.NETWORK_CONN_TIMEOUT.code + "','ret_msg':'"
                            + ResultCode.NETWORK_CONN_TIMEOUT.message + "'}";
        } catch (Exception e) {
            reportstr = "{'ret_code':'" + ResultCode.NETWORK_ERROR.code + "','ret_msg':'"
                            + ResultCode.NETWORK_ERROR.message + "'}";
        }

        Logger.log("HttpRequest", "完成交易[" + transcode + "]返回报文:" + reportstr);

        respJSON = parseJson(reportstr);
        return respJSON;
    }
    
    /**
     * JSON类型分析
     */
    private static JSONObject parseJson(final String jsonStr) {
        // Turns a reply into JSON, and any text that does not parse, such as an HTML error page,
        // becomes a RET_DATA_FORMATE_ERROR object.
        JSONObject respJSON;

        try {
            // org.json accepts single-quoted strings, so the error replies built in executePost
            // and queryAgreement parse here.
            respJSON = new JSONObject(jsonStr);
        } catch (JSONException e) {
            Logger.logError("HttpRequest", e.getMessage(), e);
            try {
                respJSON = new JSONObject("{'ret_code':'" + ResultCode.RET_DATA_FORMATE_ERROR.code
                                + "','ret_msg':'" + ResultCode.RET_DATA_FORMATE_ERROR.message + "'}");
            } catch (JSONException ex) {
                Logger.logError("HttpRequest", e.getMessage(), e);
                respJSON = null;
            }
        }
        return respJSON;
    }
    
    /**
     * 存储公钥及公钥版本信息
     */
    private static void storeKeys(Context context, JSONObject newkeys) {
        // Writes both key fields to the same "store" preferences that encryptBody reads. optString
        // turns a missing field into an empty string, which encryptBody then replaces with its
        // default. commit writes synchronously, so the keys are saved before sendTrade returns.
        if (null == newkeys || null == context) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("store", Context.MODE_PRIVATE);
        if (null != prefs) {
            SharedPreferences.Editor edit = prefs.edit();
            if (null != edit) {
                edit.putString("ver_pub_key", newkeys.optString("ver_pub_key"));
                edit.putString("pub_key", newkeys.optString("pub_key"));
                edit.commit();
            }
        }
    }

}
