/*
 * Wraps an OkHttp Response so callers can chain body().string() as they would on OkHttp itself.
 * string() reads the body and DES-decrypts it, returning the raw text unchanged when decryption
 * throws.
 */
package com.bratetix.commonapp.util;

import java.io.IOException;
import java.io.Serializable;

import lib.util.DES;

import okhttp3.Response;

public class ExecuteResponse implements Serializable {
    private Response response;

    public void setResponse(Response response) {
        this.response = response;
    }

    public ExecuteResponse body() {
        return this;
    }

    /**
     * setResponse must come first, or response is null; OkHttp lets a body be read only once, so a
     * second call fails.
     */
    public String string() throws IOException {
        String temp = response.body().string();
        try {
            temp = DES.decryptDES(temp, "YOUR_DES_KEY");
        } catch (Exception e) {
        }
        return temp;
    }
}
