package com.bratetix.commonapp.pojo.rank;

import java.io.Serializable;

/**
 * Serializable tag with a name, a url, a gift id and gift name, and start and end times stored as
 * long values.
 */
public class Tag implements Serializable {

    public String name;
    public String url;
    public String gift_id;
    public long start_time;
    public long end_time;
    public String gift_name;
}
