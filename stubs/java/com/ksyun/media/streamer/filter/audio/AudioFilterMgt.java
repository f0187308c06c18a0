// Stand-in for the KSY live streamer SDK (com.ksyun.media.streamer, not served by Maven Central).
package com.ksyun.media.streamer.filter.audio;

import java.util.ArrayList;
import java.util.List;

/** Holds the audio filter chain (no audio passes through the stand-in). */
public class AudioFilterMgt {
    private final List<Object> filters = new ArrayList<>();

    public void setFilter(List filters) {
        this.filters.clear();
        if (filters != null) {
            this.filters.addAll(filters);
        }
    }
}
