// Stand-in for the Zego LiveRoom streaming SDK (com.zego.zegoliveroom / com.zego.zegoavkit2, not served by Maven Central).
package com.zego.zegoliveroom.entity;

/** One stream in a room. */
public class ZegoStreamInfo {
    public String streamID;
}
