/*
 * Reads one image of a frame from JSON, filling in missing keys: position and skew 0, scales 1,
 * alpha 255 and texName empty.
 */
package lib.flashsupport.entity;

import org.json.JSONObject;

/**
 * One image of a frame: its file, position, scale, rotation (skew) and alpha, as the frame's
 * JSON gives them.
 */
public class KeyFrameData {
    public String texName;
    public float x;
    public float y;
    public float sx;
    public float sy;
    public float skewX;
    public float skewY;
    public float alpha;

    public KeyFrameData(JSONObject frame) {
        texName = frame.optString("texName");
        x = (float) frame.optDouble("x", 0);
        y = (float) frame.optDouble("y", 0);
        sx = (float) frame.optDouble("scaleX", 1);
        sy = (float) frame.optDouble("scaleY", 1);
        skewX = (float) frame.optDouble("skewX", 0);
        skewY = (float) frame.optDouble("skewY", 0);
        // Alpha uses the 0..255 scale of ICanvasGL.setAlpha, so the default 255 draws the image
        // fully opaque.
        alpha = (float) frame.optDouble("alpha", 255);
    }
}
