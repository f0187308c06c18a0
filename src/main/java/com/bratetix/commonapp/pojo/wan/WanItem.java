/*
 * Serializable item whose fields, money included, are all kept as strings.
 */
package com.bratetix.commonapp.pojo.wan;

import java.io.Serializable;

public class WanItem implements Serializable{
    public String id;
    public String title;
    public String introduce;
    public String money;
}
