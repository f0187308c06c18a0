/*
 * Loads a flajson animation description into per-animation keyframe lists and advances a 1-based
 * frame counter from game-loop time. parseJson reads the file and sets the frame rate. For each
 * layer it passes the frames to parseKeyFrame, which fills the indexes between keyframes by
 * holding the previous keyframe or by blending tweens through calcPercentValue. Results are stored
 * in AnimData under string frame indexes. updateFrame is driven each tick and does nothing while
 * frameNum is 0, so parseJson must set frameNum and mFrameRate first; repeatFrame then decides at
 * the last frame whether to restart, hold or fire the finish callback.
 */
package lib.flashsupport.spritesheet;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import lib.flashsupport.callback.AnimCallBack;
import lib.flashsupport.entity.AnimData;
import lib.flashsupport.entity.KeyFrameData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlashSpriteSheet {

    private static final int DEFAULT_SPRITE_SHEET_NUM = -1;



    /**
     * 播放结束通知回调
     */
    private AnimCallBack mSpriteSheetFinishCallback;


    /**
     * 当前总Gameloop流逝的时间
     */
    private long mTotalTime;

    /**
     * 未计入mTotalTime的小数毫秒
     */
    private double mTimeCarry;

    /**
     * 播放方式：true循环播放， false播放一次后主时间线停在最后一帧
     */
    public  boolean spriteLoop = false;

    /**
     * 动画的播放次数，-1表示一直播放
     */
    public int spriteLoopNum = -1;
    /**
     * 记录已经播放的次数
     */
    private int currentLoopNum = 0;
    /**
     * 非循环播放已停在最后一帧
     */
    private boolean mHoldLastFrame = false;
    /**
     * 暂定播放
     */
    protected boolean mSpritePause = false;

    /**
     * 总帧数
     */
    public int frameNum;

    /**
     * 当前帧（从1开始到frameNum）
     */
    public int currentFrame = 1;


    /**
     * 上一帧，由currentFrame赋值
     */
    private int lastFrame = 1;

    /**
     * 名字
     */
    public String name;
    /**
     * 文件的上级路径
     */
    public String parent;

    public boolean isSpritePause() {
        return mSpritePause;
    }



    public void setSpritePause(boolean mSpritePause) {
        this.mSpritePause = mSpritePause;
    }




    public void setSpriteSheetFinishCallback(AnimCallBack callback) {
        mSpriteSheetFinishCallback = callback;
    }


    /**
     * gameloop call!!!!
     */

    public void updateFrame(double dt) {
        // Whole milliseconds move into mTotalTime and the fraction stays in mTimeCarry, so ticks
        // of 16.6 ms add 16 and then 17, giving 33 with no lost time.
        mTimeCarry+=dt;
        mTotalTime+=(long) mTimeCarry;
        mTimeCarry-=(long) mTimeCarry;
        // Time keeps accumulating while paused or holding, so the computed frame can jump ahead
        // afterwards; the clamp below limits that to one step.
        if (mSpritePause || mHoldLastFrame) {
            return;
        }
        if (currentFrame > (frameNum + 2)) {
            return;
        }
        if (frameNum == 0) {
            return;
        }
        // Frame index from elapsed time: at 24 fps one frame lasts about 41.7 ms, so 100 ms gives
        // (int)(2.4 % frameNum)+1 = 3. A frameNum of zero returns above.
        currentFrame= (int) (((mTotalTime / (1000.f / mFrameRate)) % frameNum))+1;
        // last is the frame after lastFrame, wrapping to 1: with frameNum 10, lastFrame 4 gives 5
        // and lastFrame 10 gives 1.
        int last= lastFrame % frameNum+1;
        // 不允许一次跳过多帧
        if (currentFrame > last) {
            currentFrame = last;
            // Rewinds the clock to match the clamped frame so the next tick measures from there;
            // at 24 fps, frame 5 sets mTotalTime to (long)(5 * 41.67) = 208. Only forward jumps
            // are clamped, so a smaller frame produced by the modulo is accepted.
            mTotalTime= (long) (last*(1000.0f/mFrameRate));
        }
        lastFrame = currentFrame;
        // Runs after every step so the end of a pass is noticed on the tick that reaches frameNum.
        repeatFrame();


    }

    /**
     * Acts only on the last frame. With a positive spriteLoopNum it counts passes: with 3, passes
     * 1 and 2 restart and pass 3 fires the callback.
     */
    protected void repeatFrame() {
        if (currentFrame!= frameNum) {
            return;
        }
        if (spriteLoopNum > 0) {
            if (spriteLoopNum == ++currentLoopNum) {
                dispatchCallback();
            } else {
                resetFrame();
            }
        } else {
            // Without a count, spriteLoop restarts at frame 1. Otherwise mHoldLastFrame keeps
            // later updateFrame calls from moving the frame; both branches fire the callback.
            if (spriteLoop == true) {
                resetFrame();
            } else {
                currentFrame = frameNum;
                mHoldLastFrame = true;
            }
            dispatchCallback();
        }
    }

    private void resetFrame() {
        currentFrame = 1;
        lastFrame = 1;
    }

    private void dispatchCallback() {
        if (mSpriteSheetFinishCallback != null) {
            mSpriteSheetFinishCallback.call();
            // The callback is dropped after it fires, except when spriteLoop is true and
            // spriteLoopNum is not positive; then it fires at the end of every pass.
            if (spriteLoop == false || spriteLoopNum > 0) {
                mSpriteSheetFinishCallback = null;
            }
        }
    }


    /**
     * Scratch state shared by parseJson and parseKeyFrame: the current animation's frameMaxNum
     * and, per layer, the previous keyframe's index, tween flag and JSON. parseJson resets the
     * last three before each layer.
     */
    public int mParseFrameMaxIndex = 0;
    public int mParseLastIndex = -1;
    public boolean mParseLastIsTween = false;
    public JSONObject mParseLastFrame = null;
    public HashMap<String, AnimData> mParsedData = null;
    /**
     * 动画帧率(flash的fps)
     */
    public int mFrameRate=-1;

    public double mOneFrameTime=-1;

    /**
     * 默认动画的名字
     */
    public String defaultAmin;

    /**
     * flajson文件解析
     * @param fullJsonPath：完全路径
     */
    public void parseJson(String fullJsonPath) throws Exception {
        mParsedData = new HashMap<String, AnimData>();

        // name is the last path segment up to its first dot, so "/a/b/run.flajson" gives "run".
        // parent drops ".flajson", giving "/a/b/run", which is prefixed to every texName below.
        String[] tokens = fullJsonPath.split("/");
        name =tokens[tokens.length - 1].split("\\.")[0];
        parent = fullJsonPath.replace(".flajson", "");
        File file = new File(fullJsonPath);
        // If the path is not a regular file, nothing is parsed and no error is raised; mParsedData
        // stays empty and frameNum keeps its old value.
        if (file.isFile()) {
            FileInputStream is = null;
            try {
                is = new FileInputStream(file);
                String jsonString = readStringFromInStream(is);
                try {
                    JSONObject juggle = new JSONObject(jsonString);
                    mFrameRate=juggle.getInt("frameRate");
                    // 动画列表
                    JSONArray layouts = juggle.getJSONArray("anims");
                    for (int i = 0; i < layouts.length(); i++) {
                        AnimData animData = new AnimData();
                        JSONObject layoutDic = layouts.getJSONObject(i);
                        String animName = layoutDic.getString("animName");
                        // Set only while still empty, so the first animation in the file becomes
                        // the default unless a name was set beforehand.
                        if(TextUtils.isEmpty(defaultAmin)){
                            defaultAmin=animName;
                        }
                        mParseFrameMaxIndex = layoutDic.getInt("frameMaxNum");
                        animData.animFrameLen = mParseFrameMaxIndex;
                        JSONArray frameDataArr = layoutDic.getJSONArray("layers");


                        for (int j = 0; j < frameDataArr.length(); j++) {
                            JSONArray frameDic = frameDataArr.getJSONObject(j).getJSONArray("frames");
                            mParseLastIndex = -1;
                            mParseLastIsTween = false;
                            mParseLastFrame = null;

                            for (int k = 0; k < frameDic.length(); k++) {
                                JSONObject oneFrameDic = frameDic.getJSONObject(k);
                                String texName = oneFrameDic.optString("texName");
                                //texName前加上所在目录的路径
                                oneFrameDic.put("texName",parent+"/"+texName);
                                // Marks the layer's last keyframe so parseKeyFrame also fills that
                                // frame's duration.
                                parseKeyFrame(oneFrameDic, animData, ((frameDic.length() - 1) == k));
                            }
                        }
                        this.mParsedData.put(animName, animData);
                    }
                    // With no animations in the file and no preset default, the lookup yields null
                    // and dereferencing it throws NullPointerException.
                    frameNum = mParsedData.get(defaultAmin).animFrameLen;
                } catch (JSONException e) {
                    Log.e("", e.toString());
                    // Errors are logged and rethrown, and the finally block still closes the
                    // stream.
                    throw e;
                }
            } catch (IOException e) {
                Log.e("", e.toString());
                throw e;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    /**
     * 解析关键帧
     * @param frameDic
     * @param animData
     * @param isLastIdx 是否是数组中的最后一帧
     */

    private void parseKeyFrame(JSONObject frameDic, AnimData animData, boolean isLastIdx) {
        // Expands one keyframe across the indexes after the previous keyframe up to its own index.
        // An empty keyframe only becomes the new previous frame. A JSONException from a missing or
        // mistyped key drops the rest of this keyframe silently.
        try {
            int idx = frameDic.getInt("frameIndex");
            //如果是空白帧
            if (frameDic.getBoolean("isEmpty")) {
                mParseLastIndex = idx;
                mParseLastIsTween = false;
                mParseLastFrame = frameDic;
                return;
            }

            // A layer's first keyframe has no previous frame, so it counts as empty and the
            // indexes before it get no entry.
            boolean lastIsEmpty=true;

            if(mParseLastFrame!=null){
                lastIsEmpty = mParseLastFrame.getBoolean("isEmpty");
            }

            int duration = frameDic.getInt("duration");

            boolean isTween = frameDic.getBoolean("isTween");

            // With a previous index of 3 and this index 7, startIdx is 4 and totalProgr is 4, so
            // tween progress runs 0.25, 0.5, 0.75 and 1.0 over indexes 4 to 7. Index 7 therefore
            // gets this keyframe's values exactly.
            int startIdx = mParseLastIndex + 1;
            int totalProgr = idx - startIdx +1;
            for (int i = startIdx; i <= idx; ++i) { //包含头也包含尾

                // Without a tween, the gap indexes copy the previous keyframe and the own index
                // gets this one.
                if (!mParseLastIsTween) {
                    if (i == idx) {
                        addOneFrameDataToIdx(frameDic, i, animData);
                    }else if(!lastIsEmpty) {
                        addOneFrameDataToIdx(mParseLastFrame, i, animData);
                    }
                }else{
                    float progr=(float) (i - startIdx + 1) / totalProgr;
                    JSONObject tempFrame = new JSONObject();
                    JSONObject lastFrameColor = mParseLastFrame.getJSONObject("color");
                    JSONObject currFrameColor = frameDic.getJSONObject("color");


                    String tempmark=null;
                    if(i==idx){
                        // The mark is copied only on the final index, so the blended frames before
                        // it carry none.
                        if (frameDic.has("mark")) {
                            tempmark=frameDic.getString("mark");
                        }
                    }
                    // The texture always comes from this keyframe, so every blended index uses the
                    // new texture.
                    tempFrame.put("texName",frameDic.getString("texName"));
                    tempFrame.put("x",calcPercentValue(mParseLastFrame,frameDic,"x",progr));
                    tempFrame.put("y",calcPercentValue(mParseLastFrame,frameDic,"y",progr));
                    tempFrame.put("scaleX",calcPercentValue(mParseLastFrame,frameDic,"scaleX",progr));
                    tempFrame.put("scaleY",calcPercentValue(mParseLastFrame,frameDic,"scaleY",progr));
                    tempFrame.put("skewX",
                            calcPercentValue(mParseLastFrame,frameDic,"skewX",progr));
                    tempFrame.put("skewY",
                            calcPercentValue(mParseLastFrame,frameDic,"skewY",progr));
                    tempFrame.put("alpha",calcPercentValue(mParseLastFrame,frameDic,"alpha",progr));
                    JSONObject temp = new JSONObject();
                    temp.put("r",calcPercentValue(lastFrameColor,currFrameColor,"r",progr));
                    temp.put("g",calcPercentValue(lastFrameColor,currFrameColor,"g",progr));
                    temp.put("b",calcPercentValue(lastFrameColor,currFrameColor,"b",progr));
                    temp.put("a",calcPercentValue(lastFrameColor,currFrameColor,"a",progr));
                    tempFrame.put("color",temp);
                    if(tempmark!=null){
                        tempFrame.put("mark", tempmark);
                    }
                    addOneFrameDataToIdx(tempFrame,i,animData);
                }
            }
            if (isLastIdx) {   //处理帧对象最后一帧
                // The layer's last keyframe is added from idx through idx + duration - 1; idx 10
                // with duration 3 covers 10, 11 and 12.
                for (int i = idx; i < idx + duration; ++i) {
                    addOneFrameDataToIdx(frameDic, i, animData);
                }
            }

            // Reached only when no JSONException occurred, so a failed keyframe leaves the
            // previous-frame state unchanged.
            mParseLastIndex = idx;
            mParseLastIsTween = isTween;
            mParseLastFrame = frameDic;
        } catch (JSONException e) {
        }
    }

    /**
     * Blends lastDic toward frameDic linearly at progress 0 to 1. A missing key returns 0.
     */
    private float calcPercentValue(JSONObject lastDic,JSONObject frameDic,String key,float progress){
        try {
            float lasValue=(float) lastDic.getDouble(key);
            float currValue=(float) frameDic.getDouble(key);

            float offsetValue =  currValue-lasValue;
            float absOffsetValue=Math.abs(offsetValue);

            boolean isRotate=(key.equals("skewX")||key.equals("skewY"));
            float tempOffsetValue=0;
            // 旋转角度走较短的一侧，跨越±180边界
            if(absOffsetValue>180&&isRotate){
                tempOffsetValue=360-absOffsetValue;
                float sign=(lasValue<0)?-1:1;
                float boundValue=180*sign;
                float lastOffsetValue=-boundValue;
                // Fraction of the progress at which the angle reaches the ±180 border: from 170 to
                // -170, tempOffsetValue is 20 and the border falls at 0.5. Progress 0.25 gives
                // 175.
                float offBorderPercent=(boundValue-lasValue)*sign/(tempOffsetValue);
                if(progress<offBorderPercent){
                    lastOffsetValue=tempOffsetValue*progress*sign;
                }else{
                    // Past the border the angle continues from the opposite side, so progress 0.75
                    // gives -180 + 5 = -175 and progress 1 gives -170.
                    return lastOffsetValue+tempOffsetValue*(progress-offBorderPercent)*sign;
                }
                return lasValue + lastOffsetValue;

            }else{
                tempOffsetValue=(offsetValue)*progress;
                return lasValue + tempOffsetValue;
            }

        } catch (JSONException e) {
        }
        return 0;
    }

    /**
     * Returns the list under the decimal string of idx in keyFrameData, creating the map and the
     * list on first use. All layers therefore append to the same list for a frame index, in layer
     * order.
     */
    private ArrayList<KeyFrameData> createArrForIdx(int idx, AnimData animData) {
        String key = "" + idx;

        ArrayList<KeyFrameData> arr=null;
        if(animData.keyFrameData==null){
            animData.keyFrameData=new HashMap<>();
        }
        if(!animData.keyFrameData.containsKey(key)){
            arr =new ArrayList<KeyFrameData>();
            animData.keyFrameData.put(key,arr);
        }else{
            arr=animData.keyFrameData.get(key);
        }
        return arr;
    }

    private void addOneFrameDataToIdx(JSONObject frameDic, int i, AnimData animData) {
        // The list for index i is created even when frameDic is null, so an index can exist with
        // no entries.
        ArrayList<KeyFrameData> arr = createArrForIdx(i, animData);
        if (frameDic != null) {
            KeyFrameData one = new KeyFrameData(frameDic);
            arr.add(one);
        }
    }
    /**
     * Reads the whole stream in 8096-byte chunks and decodes them with the platform default
     * charset. It returns null if a read throws IOException.
     */
    private String readStringFromInStream(InputStream inputStream) {
        StringBuilder stringBuilder = null;
        try {
            byte[] buffer = new byte[8096];
            stringBuilder = new StringBuilder();
            int readLen = 0;

            while ((readLen = inputStream.read(buffer)) > 0) {
                String part = new String(buffer, 0, readLen);
                stringBuilder.append(part);
            }
        } catch (IOException e) {
            stringBuilder = null;
        }
        return stringBuilder != null ? stringBuilder.toString() : null;
    }
}
