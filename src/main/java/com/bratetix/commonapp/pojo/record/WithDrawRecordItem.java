package com.bratetix.commonapp.pojo.record;

import java.io.Serializable;

/**
 * Serializable withdrawal record with string id, user id, amount and timestamps, and an int status
 * code.
 */
public class WithDrawRecordItem implements Serializable {
    public String id;
    public String user_id;
    public String amount;
    public int status; // 0待处理 1成功 2拒绝
    public String created_at; // 申请时间
    public String updated_at;
}
