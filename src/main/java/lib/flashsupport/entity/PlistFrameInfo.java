/*
 * Holder of one sprite-sheet frame's source rectangle, offsets and drawing translation; scale
 * starts at 1 and rotated starts false.
 */
package lib.flashsupport.entity;

/**
 * One frame of a plist sprite sheet: the sheet image, the frame's place and size in it, whether
 * it is stored rotated, and where it is drawn.
 */
public class PlistFrameInfo {
    public String png;
    public float x;
    public float y;
    public float width;
    public float height;
    public float offx;
    public float offy;
    public float transx;
    public float transy;
    public float scale = 1;
    public boolean rotated;
}
