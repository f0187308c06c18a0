// Stand-in for the KSY media player SDK (com.ksyun.media.player, not served by Maven Central).
package com.ksyun.media.player;

/**
 * The device list of hardware decoders. The stand-in has no list loaded: its status is
 * {@link #STATUS_NOT_LOADED} and no codec is reported as hardware-decodable.
 */
public class KSYHardwareDecodeWhiteList {
    public static final int STATUS_NOT_LOADED = 0;
    private static final KSYHardwareDecodeWhiteList INSTANCE = new KSYHardwareDecodeWhiteList();

    public static KSYHardwareDecodeWhiteList getInstance() {
        return INSTANCE;
    }

    public int getCurrentStatus() {
        return STATUS_NOT_LOADED;
    }

    public boolean supportHardwareDecodeH264() {
        return false;
    }

    public boolean supportHardwareDecodeH265() {
        return false;
    }
}
