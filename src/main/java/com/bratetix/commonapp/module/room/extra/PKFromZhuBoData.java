/*
 * Wraps the inviting anchor's PKApplyInfo in one public field so it can be delivered as an event.
 */
package com.bratetix.commonapp.module.room.extra;

import com.bratetix.live.entity.PKApplyInfo;

import java.io.Serializable;

/**
 * Event payload: another anchor invites this one to a PK.
 */
public class PKFromZhuBoData implements Serializable {
    public PKApplyInfo info;
}
