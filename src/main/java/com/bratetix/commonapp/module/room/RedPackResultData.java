/*
 * Serializable wrapper holding one HBQInfo in a public, mutable field.
 */
package com.bratetix.commonapp.module.room;

import com.bratetix.live.entity.HBQInfo;

import java.io.Serializable;

public class RedPackResultData implements Serializable {

    //领取到的红包
    public HBQInfo hbqInfo;

}
