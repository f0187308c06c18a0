/*
 * Response wrapping a single live-session record in data.
 */
package com.bratetix.commonapp.pojo.livetime;

import com.bratetix.commonapp.pojo.ResponseResult;

public class LiveTimeHistoryResponse extends ResponseResult {
    public LiveTimeItem data;
}
