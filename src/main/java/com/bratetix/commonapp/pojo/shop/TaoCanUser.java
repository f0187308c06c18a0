/*
 * Serializable pair of public strings, taocan_cate and taocan_balance.
 */
package com.bratetix.commonapp.pojo.shop;

import java.io.Serializable;

public class TaoCanUser implements Serializable {

    public String taocan_cate;
    public String taocan_balance;
}
