/*
 * Draws one frame of a Flash-exported keyframe animation on an ICanvasGL by layering separate
 * image files. Each image is placed using its keyframe's position, rotation, scale and alpha. The
 * fluent setters pass loop, loop count, end callback and pause settings to the FlashSpriteSheet,
 * and draw reads that sheet's current frame. updateSpriteFrame advances the frame on every
 * mFrequency-th call. Image sizes are read once per path from the file header, scaled by the DPI
 * rate and kept in mWHs.
 */
package lib.flashsupport.drawer;

import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import lib.flashsupport.CanvasGL;
import lib.flashsupport.ICanvasGL;
import lib.flashsupport.callback.AnimCallBack;
import lib.flashsupport.entity.KeyFrameData;
import lib.flashsupport.spritesheet.FlashSpriteSheet;

public class FlashSpriteSheetDrawer extends BaseDrawer{

	private float mBitmapDpWidth;
	private float mBitmapDpHeight;
	private FlashSpriteSheet mSpriteSheet;
	private final Rect mBitmapRect;
	private final Rect mBounds;

	/**
	 * Call counter for updateSpriteFrame; it runs from 1 up to mFrequency and then resets.
	 */
	private int mDrawingNum = 1;
	private int mFrequency =  1;

	/**
	 * Factor applied to keyframe offsets and to image pixel sizes.
	 */
	private float mDPIRate = -1;
	/**
	 * Scaled width and height for each image path, so each file's header is read only once.
	 */
	private HashMap<String,PointF> mWHs;
	
	public FlashSpriteSheetDrawer(FlashSpriteSheet spriteSheet,float dpRate) {
		super(new Paint());
		if(mWHs == null){
			mWHs = new HashMap<String, PointF>();
		}
		this.mSpriteSheet = spriteSheet;
		this.mBitmapRect = new Rect();
		this.mBounds = new Rect();
		this.mDPIRate = dpRate;
	}
	
	/**
	 * 是否根据关键帧数据，循环播放精灵帧动画
	 * @param isAnimLoop  	是否循环播放精灵动画
	 * @see  spriteAnimationEndCallBack()
	 */
	public FlashSpriteSheetDrawer spriteLoop(boolean isAnimLoop){
		this.mSpriteSheet.spriteLoop = isAnimLoop;
		return this;
	}

	/**
	 * 设置精灵帧动画播放频率
	 * @param frequency			精灵帧动画播放帧率 与数值成负比，例如：5比2执行画布刷新一次时间少。
	 */
	public FlashSpriteSheetDrawer frequency(int frequency){
		this.mFrequency = frequency;
		return this;
	}
	
		
	/**
	 * 动画不间断循环的次数，例如 动画播放两次后结束回调
	 * @param loopNum        动画不间断循环到某个值
	 */
	public FlashSpriteSheetDrawer spriteLoopNum(int loopNum){
		this.mSpriteSheet.spriteLoopNum = loopNum;
		return this;
	}

	/**
	 * 动画结束回调
	 * <pre>
	 * 
	 *  spriteAnimationEndCallBack(new AnimCallBack() {		
	 *		@Override
	 *		public boolean completion() {
	 *			return false;
	 *		}
	 *	});
	 * </pre>
	 * 
	 * @param cb
	 */
	public FlashSpriteSheetDrawer spriteAnimationEndCallBack(AnimCallBack cb){
		this.mSpriteSheet.setSpriteSheetFinishCallback(cb);
		return this;
	}
	
	/**
	 * 缩放的注册点
	 * @param rx	缩放时x方向从注册点开始缩放
	 * @param ry	缩放时y方向从注册点开始缩放
	 */
	public FlashSpriteSheetDrawer scaleRegistration(float rx,float ry){
		setScaleRegistration(rx, ry);
		return this;
	}
	
	/**
	 * 旋转的注册点
	 * @param rx	旋转时x方向从注册点开始旋转
	 * @param ry	旋转时y方向从注册点开始旋转
	 */
	public FlashSpriteSheetDrawer rotateRegistration(float rx,float ry){
		setRotateRegistration(rx,ry);
		return this;
	}
	
	/**
	 * 精灵帧动画暂停
	 * @param isPause		是否暂停
	 */
	public void spritePause(boolean isPause){
		mSpriteSheet.setSpritePause(isPause);
	}

	/**
	 * 精灵帧动画是否是暂停模式
	 */
	public boolean isSpritePause(){
		return mSpriteSheet.isSpritePause();
	}

	/**
	 * 在canvas上进行画图的方法 
	 */
	@Override
	protected void draw(ICanvasGL cgl,  float x,float y,int a) {
		// Keyframe layers come from the default animation, keyed by the current frame number as a
		// string; if a frame has no entry, nothing is drawn.
		ArrayList<KeyFrameData> datas = mSpriteSheet.mParsedData.get(mSpriteSheet.defaultAmin).keyFrameData.get(mSpriteSheet.currentFrame+"");
		if(datas == null) return;
		// Drawn from last to first, so the first entry is painted last and ends up on top.
		for(int i=datas.size()-1;i>=0;i--) {
			KeyFrameData data = datas.get(i);
			PointF size;
			String path = data.texName;

			File file = new File(path);
			// Layers whose image file is missing are skipped rather than drawn.
			if (!file.exists()) continue;
			if(mWHs.containsKey(path)){
				size = mWHs.get(path);
			}else {
				// 只读取图片尺寸，不解码像素
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, opt);
				size = new PointF();
				// Example: a 100x50 image with a rate of 2 is cached as 200x100.
				size.x = opt.outWidth*mDPIRate;
				size.y = opt.outHeight*mDPIRate;
				mWHs.put(path, size);
			}
			// save and restore keep each layer's transform from leaking into the next layer.
			cgl.save();

			// The origin moves to the canvas centre and y is negated, so positive data.y moves up.
			// Example: a 1080x1920 canvas, data (10, 20) and a rate of 2 give a translation to
			// (560, 920).
			cgl.translate((int)(data.x*mDPIRate + cgl.getWidth()/2),(int)(-data.y*mDPIRate+cgl.getHeight()/2));
			CanvasGL.BitmapMatrix matrix = new CanvasGL.BitmapMatrix();
			matrix.postRotate(data.skewY,data.skewX);
			cgl.setMatrix(matrix);
			cgl.scale(data.sx,data.sy);
			// Shifting by half the size centres the image on the keyframe point, so rotation and
			// scale act about its middle.
			cgl.translate(size.x*(-0.5f),size.y*(-0.5f));
			mBitmapRect.set(0, 0, (int)size.x, (int)size.y);
			mBounds.set(0, 0, (int)size.x, (int)size.y);
			cgl.setAlpha((int)data.alpha);
			cgl.drawBitmap(path,mBitmapRect, mBounds);
			cgl.restore();
		}
	}

	@Override
	public synchronized void updateSpriteFrame(double mTimePassed) {
		// Expects a frequency of 1 or more. With 3, the first two calls only count up, and the
		// third resets the counter and advances the sheet.
		if(mDrawingNum != mFrequency){
			mDrawingNum ++;
			return ;
		}
		mDrawingNum = 1;
		mSpriteSheet.updateFrame(mTimePassed);

	}

	private double angleToRadius(float angle) {
		return angle * 0.01745329252;
	}

}
