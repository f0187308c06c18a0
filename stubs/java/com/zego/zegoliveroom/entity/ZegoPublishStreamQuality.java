// Stand-in for the Zego LiveRoom streaming SDK (com.zego.zegoliveroom / com.zego.zegoavkit2, not served by Maven Central).
package com.zego.zegoliveroom.entity;

/** Quality figures of a published stream (the stand-in never reports any). */
public class ZegoPublishStreamQuality {
}
