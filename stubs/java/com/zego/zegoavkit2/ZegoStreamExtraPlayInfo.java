// Stand-in for the Zego LiveRoom streaming SDK (com.zego.zegoliveroom / com.zego.zegoavkit2, not served by Maven Central).
package com.zego.zegoavkit2;

/** Extra settings for playing a stream: CDN addresses and a parameter string. */
public class ZegoStreamExtraPlayInfo {
    public String params;
    public String[] rtmpUrls;
}
