/*
 * Appends a token parameter, then a from=android parameter, each only when that key is absent,
 * choosing "&" or "?" by whether a "?" already exists. For example, "a/b" with token "t" gives
 * "a/b?token=t&from=android".
 */
package com.bratetix.commonapp.config;

public class UrlHelper {
    public static String paramUrlToken(String url, String token) {
        String token_key_s="";
        String token_url = "";
        if (url.contains("?")) {
            token_key_s="&";
        } else {
            token_key_s="?";
        }

        token_url = "token=" + token;
        // Only "?token=" or "&token=" count as present, so "mytoken=" does not block the append.
        if (url.contains("?token=") || url.contains("&token=")){
            token_url="";
            token_key_s="";
        }

        String result_url= url + token_key_s + token_url;
        result_url =paramUrlFrom(result_url);
        return result_url;
    }

    private static String paramUrlFrom(String url){
        String token_key_s="";
        String token_url = "";
        if (url.contains("?")) {
            token_key_s="&";
        } else {
            token_key_s="?";
        }

        token_url = "from=android" ;
        if (url.contains("?from=") || url.contains("&from=")){
            token_url="";
            token_key_s="";
        }

        return url + token_key_s + token_url;
    }
}
