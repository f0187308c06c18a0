/*
 * Drives a sprite-sheet animation from a list of frame records, turning elapsed time into a
 * 1-based frame index and copying that frame's image path, position, scale, size, offset and
 * translation into public fields for a renderer to read. updateFrame is the per-tick entry point:
 * it accumulates time, picks the frame, never advances more than one frame per call, then calls
 * repeatFrame. repeatFrame decides whether to rewind, count a loop, or freeze on the last frame.
 * It fires the finish callback through dispatchCallback.
 */
package lib.flashsupport.spritesheet;

import java.util.ArrayList;

import lib.flashsupport.callback.AnimCallBack;
import lib.flashsupport.entity.PlistFrameInfo;

public class PlistSpriteSheet {
    public String bmpPath;//图片路径

    public float currentFrameWidth;
    public float currentFrameHeight;
    public float currentOffX;
    public float currentOffY;
    public float currentTransX;
    public float currentTransY;
    /**
     * Overwritten with each frame's own scale once updateFrame or resetFrame runs.
     */
    public float scale = 1.5f;
    public boolean currentRotate;

    public boolean spriteLoop = false;
    public float dx = 0;
    public float dy = 0;
    private static final int DEFAULT_SPRITE_SHEET_NUM = -1;

    public int currentFrame = 1; //当前帧
    /**
     * Any value of zero or below is treated as unlimited by repeatFrame, which then falls back to
     * spriteLoop.
     */
    public int spriteLoopNum = DEFAULT_SPRITE_SHEET_NUM;  //在只需要表现一个循环的时候，此数会发生变化
    private int currentLoopNum = 0; //保存了当前已经表现的循环数量
    public float realWidth; //组件宽度
    public float realHeight;  //组件高度
    public int frameNum ;
    protected boolean mSpritePause = false;
    private long mTotalTime;
    private double mTimeCarry; //未计入mTotalTime的小数毫秒
    private boolean mHoldLastFrame = false; //非循环播放已停在最后一帧
    private ArrayList<PlistFrameInfo> mFrames = new ArrayList<PlistFrameInfo>();
    private int lastFrame = 1;
    private int mFrameRate = 15;
    private AnimCallBack mSpriteSheetFinishCallback;
    /**
     * Keeps the caller's list as given; frameNum is read only here, so frames added to the list
     * later are never reached.
     */
    public PlistSpriteSheet(float width,float height,ArrayList<PlistFrameInfo> frames){
        realWidth = width;
        realHeight = height;
        frameNum = frames.size();
        mFrames = frames;
    }
    public boolean isSpritePause() {
        return mSpritePause;
    }

    public void setSpritePause(boolean spritePause) {
        mSpritePause = spritePause;
    }

    public void setSpriteSheetFinishCallback(AnimCallBack callback) {
        mSpriteSheetFinishCallback = callback;
    }
    /**
     * dt is in milliseconds, since one frame lasts 1000 / mFrameRate. Fractions carry over in
     * mTimeCarry, so ten calls of 0.5 add 5 ms. Time still accumulates while paused or held.
     */
    public void updateFrame(double dt) {
        mTimeCarry += dt;
        mTotalTime += (long) mTimeCarry;
        mTimeCarry -= (long) mTimeCarry;
        if (mSpritePause || mHoldLastFrame) {
            return;
        }
        if (currentFrame > frameNum + 2) return;// 未初始化
        if (frameNum == 0) return;
        // At 15 fps one frame lasts about 66.7 ms, so 200 ms gives 200 / 66.7 = 3, then 3 %
        // frameNum + 1 = frame 4 when frameNum > 3. An empty frame list returns above.
        currentFrame = (int) ((mTotalTime / (1000f / mFrameRate)) % frameNum) + 1;// 计算出当前的帧

        // numFrame is the frame right after the last one shown, wrapping from frameNum back to 1.
        // Example at 15 fps with 10 frames: lastFrame 2 and mTotalTime 500 compute frame 8. That
        // is clamped to 3, and mTotalTime is rewound to 200, so a long gap or pause never skips
        // frames.
        int numFrame = lastFrame % frameNum + 1;
        if (currentFrame > numFrame) {// 为了保证逐帧前进，不跳帧
            currentFrame = numFrame;
            mTotalTime = (long) (numFrame * (1000f / mFrameRate));
        }
        lastFrame = currentFrame;
        if (currentFrame <= frameNum) {
            bmpPath = mFrames.get(currentFrame-1).png;
            dx = mFrames.get(currentFrame - 1).x;
            dy = mFrames.get(currentFrame - 1).y;
            scale = mFrames.get(currentFrame - 1).scale;
            currentRotate = mFrames.get(currentFrame - 1).rotated;

            // A rotated frame has its stored width and height swapped, so the current frame size
            // reflects the rotation.
            if (currentRotate) {
                currentFrameWidth = mFrames.get(currentFrame - 1).height;
                currentFrameHeight = mFrames.get(currentFrame - 1).width;
            } else {
                currentFrameWidth = mFrames.get(currentFrame - 1).width;
                currentFrameHeight = mFrames.get(currentFrame - 1).height;
            }
            currentOffX = mFrames.get(currentFrame - 1).offx;
            currentOffY = mFrames.get(currentFrame - 1).offy;

            currentTransX = mFrames.get(currentFrame - 1).transx;
            currentTransY = mFrames.get(currentFrame - 1).transy;
        }
        repeatFrame();
    }

    /**
     * Acts only on the call that shows the last frame. With a positive spriteLoopNum, each pass
     * counts one loop; the callback fires when the count is reached. Without a count, the callback
     * fires after every pass.
     */
    protected void repeatFrame() {
        if (currentFrame == frameNum) {// 当前播放结束
            if (spriteLoopNum > 0) {// 此处代表需要播放一定次数
                currentLoopNum++;
                if (spriteLoopNum == currentLoopNum) {// 此时播放完毕
                    dispatchCallback();
                } else {// 不等于说明还需要播
                    resetFrame();
                }
            } else { // 未限定播放次数
                if (spriteLoop) { // 此时需要循环
                    resetFrame();
                } else {// 不循环，使图停留在最后一帧
                    currentFrame = frameNum;
                    // Once set, updateFrame returns before choosing a frame, so the last frame
                    // stays on screen.
                    mHoldLastFrame = true;
                }
                dispatchCallback();
            }
        }
    }

    /**
     * Also resets lastFrame, so the next clamp in updateFrame measures from frame 1.
     */
    private void resetFrame() {
        currentFrame = 1;
        lastFrame = 1;
        bmpPath = mFrames.get(currentFrame-1).png;
        dx = mFrames.get(currentFrame - 1).x;
        dy = mFrames.get(currentFrame - 1).y;
        scale = mFrames.get(currentFrame - 1).scale;
        currentRotate = mFrames.get(currentFrame - 1).rotated;

        if (currentRotate) {
            currentFrameWidth = mFrames.get(currentFrame - 1).height;
            currentFrameHeight = mFrames.get(currentFrame - 1).width;
        } else {
            currentFrameWidth = mFrames.get(currentFrame - 1).width;
            currentFrameHeight = mFrames.get(currentFrame - 1).height;
        }
        currentOffX = mFrames.get(currentFrame - 1).offx;
        currentOffY = mFrames.get(currentFrame - 1).offy;

        currentTransX = mFrames.get(currentFrame - 1).transx;
        currentTransY = mFrames.get(currentFrame - 1).transy;
    }

    /**
     * The callback stays registered only while spriteLoop is true and no loop count is set, so
     * endless looping calls it on every pass.
     */
    private void dispatchCallback() {
        if (mSpriteSheetFinishCallback != null) {
            mSpriteSheetFinishCallback.call();
            if (!spriteLoop || spriteLoopNum > 0) {
                // 不再无限循环时，回调只触发一次
                mSpriteSheetFinishCallback = null;
            }
        }
    }
}
