/*
 * Serializable holder of id, name, price and validity, all public strings.
 */
package com.bratetix.commonapp.pojo.shop;

import java.io.Serializable;

public class ShouHuItem implements Serializable {

    public String id;
    public String name;
    public String price;
    public String validity;
}
