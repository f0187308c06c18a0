/*
 * Serializable record of a PK target's to_id plus three boolean flags, which default to false.
 */
package com.bratetix.commonapp.module.room.extra;

import java.io.Serializable;

public class PKToData implements Serializable {

    public String to_id;// 被Pk主播userid
    public boolean isRemoteAnchor;
    public boolean isGuanZhong;// 是否是观众
    public boolean gekong;// 是否格空
}
