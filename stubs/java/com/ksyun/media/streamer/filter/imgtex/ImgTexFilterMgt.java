// Stand-in for the KSY live streamer SDK (com.ksyun.media.streamer, not served by Maven Central).
package com.ksyun.media.streamer.filter.imgtex;

import com.ksyun.media.streamer.util.gles.GLRender;

import java.util.ArrayList;
import java.util.List;

/** Holds the image filter chain: the chosen filter (built-in by type, or given) plus one extra filter. */
public class ImgTexFilterMgt {
    private final List<ImgFilterBase> filters = new ArrayList<>();
    private ImgFilterBase extraFilter;

    /** Chooses a built-in filter by its type number. */
    public void setFilter(GLRender glRender, int type) {
        // Ignores type: every type gets the same plain ImgFilterBase, unlike the SDK's per-type
        // filters.
        filters.clear();
        filters.add(new ImgFilterBase(glRender));
    }

    public void setFilter(ImgFilterBase filter) {
        filters.clear();
        if (filter != null) {
            filters.add(filter);
        }
    }

    public List<ImgFilterBase> getFilter() {
        return filters;
    }

    public void setExtraFilter(ImgFilterBase filter) {
        extraFilter = filter;
    }
}
