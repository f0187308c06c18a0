/*
 * Holder of one animation: keyFrameData maps a frame index, written as a string, to that frame's
 * images, and animFrameLen counts the frames.
 */
package lib.flashsupport.entity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One animation of a sprite sheet: the images of each frame, keyed by frame index, and the
 * number of frames.
 */
public class AnimData {
    public HashMap<String, ArrayList<KeyFrameData>> keyFrameData;
    public int animFrameLen;
}
