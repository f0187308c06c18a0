package com.bratetix.commonapp.pojo.record;

import java.io.Serializable;

/**
 * Serializable exchange record with id, user id, amount exchanged, amount received and creation
 * time, all kept as strings.
 */
public class ExchangeRecordItem implements Serializable {

    public String id;
    public String user_id;
    public String exchange_amount;
    public String receive_amount;
    public String created_at;
}
