// Stand-in for the SVGA animation player's view (com.opensource.svgaplayer, not served by Maven Central).
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView that would play an SVGA drawable; the stand-in shows the drawable as set, without motion. */
public class SVGAImageView extends ImageView {
    private int loops;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Never read here; the real view repeats that many times, 0 endlessly.
     */
    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void startAnimation() {
        invalidate();
    }
}
