/*
 * Serializable entry for an owned haoma, with an expiration string, an int active flag and the
 * nested LiangHao details.
 */
package com.bratetix.commonapp.pojo.mulianghao;

import java.io.Serializable;

public class MyLiangHaoItem implements Serializable {

    public String id;
    public String haoma;
    public String expiration;
    public int active;
    public LiangHao haoma_info;
}
