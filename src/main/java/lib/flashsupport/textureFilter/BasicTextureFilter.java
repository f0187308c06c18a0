/*
 * Default filter: its fragment shader multiplies the sampled colour by uAlpha, and onPreDraw sets
 * nothing.
 */
package lib.flashsupport.textureFilter;

import lib.flashsupport.ICanvasGL;
import lib.flashsupport.glcanvas.BasicTexture;

/**
 * Draws a texture as it is; a subclass gives another fragment shader and sets its uniforms in
 * onPreDraw.
 */
public class BasicTextureFilter {
    /**
     * All four channels are multiplied, so uAlpha 0.5 turns (1, 1, 1, 1) into (0.5, 0.5, 0.5,
     * 0.5).
     */
    public static final String DEFAULT_FRAGMENT_SHADER = "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform float uAlpha;\n"
            + "uniform sampler2D uTextureSampler;\n"
            + "void main() {\n"
            + "    gl_FragColor = uAlpha * texture2D(uTextureSampler, vTextureCoord);\n"
            + "}";

    public String getFragmentShader() {
        return DEFAULT_FRAGMENT_SHADER;
    }

    public void onPreDraw(int program, BasicTexture texture, ICanvasGL canvas) {
    }
}
