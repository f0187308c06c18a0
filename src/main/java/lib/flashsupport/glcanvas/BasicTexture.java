/*
 * Abstract texture that exposes only its width and height.
 */
package lib.flashsupport.glcanvas;

/**
 * A texture that a filter draws.
 */
public abstract class BasicTexture {
    public abstract int getWidth();

    public abstract int getHeight();
}
