// Stand-in for the Shanyan one-key login SDK (com.chuanglan.shanyan_sdk, not served by Maven Central).
package com.chuanglan.shanyan_sdk.tool;

/** The look of the one-key login screen (never shown by the stand-in). */
public class ShanYanUIConfig {
    private ShanYanUIConfig() {
    }

    public static class Builder {
        /**
         * Always an empty config; no settings are carried.
         */
        public ShanYanUIConfig build() {
            return new ShanYanUIConfig();
        }
    }
}
