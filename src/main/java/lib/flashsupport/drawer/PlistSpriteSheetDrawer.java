/*
 * Draws the current frame of a plist-described sprite sheet by copying that frame's region of a
 * sheet image into a destination rectangle on an ICanvasGL. When an explicit bitmap path is given,
 * the sheet's own scale and vertical offset are used. When the path is null, the sheet's bmpPath
 * image is fitted to the canvas width and placed by gravity or by maxBottom. Frames stored rotated
 * in the sheet are drawn under a -90 degree canvas rotation. updateSpriteFrame advances the sheet
 * once every mFrequency calls.
 */
package lib.flashsupport.drawer;

import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

import lib.flashsupport.ICanvasGL;
import lib.flashsupport.callback.AnimCallBack;
import lib.flashsupport.entity.PlistFrameInfo;
import lib.flashsupport.spritesheet.PlistSpriteSheet;

public class PlistSpriteSheetDrawer extends BaseDrawer{

	/**
	 * 画布重力-顶部
	 */
	public static int CANVAS_GRAVITY_TOP = 0;

	/**
	 * 画布重力-中间
	 */
	public static int CANVAS_GRAVITY_CENTER = 1;

	/**
	 * 画布重力-底部
	 */
	public static int CANVAS_GRAVITY_BOTTOM = 2;

	private float mBitmapDpWidth;
	private float mBitmapDpHeight;
	private PlistSpriteSheet mSpriteSheet;
	private String mBitmapPath;
	private final Rect mBitmapRect;
	private final Rect mBounds;

	/**
	 * Chooses top, centre or bottom placement when the image is fitted to the canvas; any other
	 * value leaves currentTransY in place.
	 */
	private int mCanvasGravity = CANVAS_GRAVITY_BOTTOM;
	private int mDrawingNum = 1;
	private int mFrequency =  1;
	/**
	 * Bottom limit in unscaled sheet units. The default of -1 scales to a negative value, which
	 * never exceeds the canvas height, so it never overrides gravity.
	 */
	private float maxBottom = -1;
	
	public PlistSpriteSheetDrawer(String bitmapPath ,PlistSpriteSheet spriteSheet) {
		super(new Paint());
		this.mBitmapPath= bitmapPath;
		this.mSpriteSheet = spriteSheet;
		this.mBitmapRect = new Rect();
		this.mBounds = new Rect();
	}

	public PlistSpriteSheetDrawer(String bitmapPath ,float blankWidth, float blankHeight,ArrayList<PlistFrameInfo> animations) {
		this(bitmapPath,new PlistSpriteSheet(blankWidth,blankHeight,animations));
	}

	/**
	 * These constructors pass a null bitmap path, so drawing uses the sheet's own bmpPath and fits it
	 * to the canvas width.
	 */
	public PlistSpriteSheetDrawer(float maxBottom,float blankWidth, float blankHeight,ArrayList<PlistFrameInfo> animations) {
		this(null,new PlistSpriteSheet(blankWidth,blankHeight,animations));
		this.maxBottom = maxBottom;
	}

	public PlistSpriteSheetDrawer(float maxBottom,float blankWidth, float blankHeight,int gravity,ArrayList<PlistFrameInfo> animations) {
		this(null,new PlistSpriteSheet(blankWidth,blankHeight,animations));
		this.maxBottom = maxBottom;
		this.mCanvasGravity = gravity;
	}

	/**
	 * 是否根据关键帧数据，循环播放精灵帧动画
	 * @param isAnimLoop  	是否循环播放精灵动画
	 * @see  spriteAnimationEndCallBack()
	 */
	public PlistSpriteSheetDrawer spriteLoop(boolean isAnimLoop){
		this.mSpriteSheet.spriteLoop = isAnimLoop;
		return this;
	}

	/**
	 * 设置精灵帧动画播放频率
	 * @param frequency			精灵帧动画播放帧率 与数值成负比，例如：5比2执行画布刷新一次时间少。
	 */
	public PlistSpriteSheetDrawer frequency(int frequency){
		this.mFrequency = frequency;
		return this;
	}
	
		
	/**
	 * 动画不间断循环的次数，例如 动画播放两次后结束回调
	 * @param loopNum        动画不间断循环到某个值
	 */
	public PlistSpriteSheetDrawer spriteLoopNum(int loopNum){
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
	public PlistSpriteSheetDrawer spriteAnimationEndCallBack(AnimCallBack cb){
		this.mSpriteSheet.setSpriteSheetFinishCallback(cb);
		return this;
	}
	
	/**
	 * 缩放的注册点
	 * @param rx	缩放时x方向从注册点开始缩放
	 * @param ry	缩放时y方向从注册点开始缩放
	 */
	public PlistSpriteSheetDrawer scaleRegistration(float rx,float ry){
		setScaleRegistration(rx, ry);
		return this;
	}
	
	/**
	 * 旋转的注册点
	 * @param rx	旋转时x方向从注册点开始旋转
	 * @param ry	旋转时y方向从注册点开始旋转
	 */
	public PlistSpriteSheetDrawer rotateRegistration(float rx,float ry){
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
	protected void draw(ICanvasGL cgl, float x,
			float y, int a) {
		// Nothing can be drawn without either the explicit path or the sheet's own path.
		if(mBitmapPath == null && mSpriteSheet.bmpPath==null ) return ;
		
		mPaint.setAlpha(a);
		// Source rectangle: the current frame's region inside the sheet image, starting at (dx,
		// dy).
		mBitmapRect.set((int)mSpriteSheet.dx, (int)mSpriteSheet.dy,(int) (mSpriteSheet.dx+mSpriteSheet.currentFrameWidth),
				(int)( mSpriteSheet.dy + mSpriteSheet.currentFrameHeight));

		float transY = mSpriteSheet.currentTransY;
		if(mBitmapPath == null){//按画布宽度缩放并按重力定位
			// Example: a 1080-wide canvas and a realWidth of 540 give a scale of 2, so a
			// realHeight of 800 becomes 1600. On a 1920-high canvas, bottom gravity gives transY
			// 320 and centre gives 160. A separate check follows: if maxBottom is 1000, 2000
			// exceeds 1920 and transY becomes -80 whatever the gravity.
			mSpriteSheet.scale = cgl.getWidth()/mSpriteSheet.realWidth;
			float realHeight = mSpriteSheet.scale*mSpriteSheet.realHeight;
			if(mCanvasGravity == CANVAS_GRAVITY_TOP){
				transY = 0;
			}else if(mCanvasGravity == CANVAS_GRAVITY_CENTER){
				transY = (cgl.getHeight() - realHeight)/2f ;
			}else if(mCanvasGravity == CANVAS_GRAVITY_BOTTOM){
				transY = cgl.getHeight() - realHeight ;
			}if(maxBottom*mSpriteSheet.scale > cgl.getHeight())
				transY = cgl.getHeight() - maxBottom*mSpriteSheet.scale;
		}
		// A rotated frame is stored turned in the sheet, so it is drawn in a canvas turned by -90
		// degrees.
		if(mSpriteSheet.currentRotate) {
			if (mSpriteSheet.realWidth > mSpriteSheet.realHeight) {
				// The pivot uses the longer scaled side for both coordinates. In the rotated
				// space, left comes from the side length minus currentOffY plus the frame width,
				// and top comes from currentOffX.
				cgl.rotate(-90f, mSpriteSheet.realWidth*mSpriteSheet.scale / 2f, mSpriteSheet.realWidth*mSpriteSheet.scale  / 2f);
				mBounds.set((int) ((mSpriteSheet.realWidth - (mSpriteSheet.currentOffY + mSpriteSheet.currentFrameWidth))*mSpriteSheet.scale + x),
						(int) (mSpriteSheet.currentOffX*mSpriteSheet.scale + y),
						(int) (x +  (mSpriteSheet.realWidth - (mSpriteSheet.currentOffY + mSpriteSheet.currentFrameWidth))*mSpriteSheet.scale  + mSpriteSheet.currentFrameWidth*mSpriteSheet.scale),
						(int) (y +  mSpriteSheet.currentOffX*mSpriteSheet.scale+ mSpriteSheet.currentFrameHeight*mSpriteSheet.scale));
			}else {
				cgl.rotate(-90f, mSpriteSheet.realHeight*mSpriteSheet.scale / 2f, mSpriteSheet.realHeight*mSpriteSheet.scale  / 2f);
				mBounds.set((int) ((mSpriteSheet.realHeight - (mSpriteSheet.currentOffY + mSpriteSheet.currentFrameWidth))*mSpriteSheet.scale + x),
						(int) (mSpriteSheet.currentOffX*mSpriteSheet.scale + y),
						(int) (x +  (mSpriteSheet.realHeight - (mSpriteSheet.currentOffY + mSpriteSheet.currentFrameWidth))*mSpriteSheet.scale  + mSpriteSheet.currentFrameWidth*mSpriteSheet.scale),
						(int) (y + mSpriteSheet.currentOffX*mSpriteSheet.scale + mSpriteSheet.currentFrameHeight*mSpriteSheet.scale));
			}
			// After the -90 degree turn, local x points up the screen and local y points right.
			// Translating by (-transY, currentTransX) therefore moves the frame right by
			// currentTransX and down by transY.
			cgl.translate(-transY, mSpriteSheet.currentTransX);
		}else {
			// Frame offsets and sizes are multiplied by scale, but currentTransX and transY are
			// added unscaled. Example: x 0, currentTransX 10, currentOffX 5 and scale 2 give a
			// left edge of 20.
			mBounds.set((int) (x +mSpriteSheet.currentTransX+ mSpriteSheet.currentOffX*mSpriteSheet.scale),
					(int) (y + transY + mSpriteSheet.currentOffY*mSpriteSheet.scale),
					(int) (x + mSpriteSheet.currentTransX + mSpriteSheet.currentOffX*mSpriteSheet.scale + mSpriteSheet.currentFrameWidth*mSpriteSheet.scale),
					(int) (y + transY + mSpriteSheet.currentOffY*mSpriteSheet.scale + mSpriteSheet.currentFrameHeight*mSpriteSheet.scale));
		}
		// The explicit path takes precedence over the sheet's own bmpPath.
		if(mBitmapPath!= null) {
			cgl.drawBitmap(mBitmapPath, mBitmapRect, mBounds);
		}else if(mSpriteSheet.bmpPath!=null){
			cgl.drawBitmap(mSpriteSheet.bmpPath, mBitmapRect, mBounds);
		}

	}

	@Override
	public synchronized void updateSpriteFrame(double mTimePassed) {
		// Same throttle as elsewhere: with a frequency of 1 the sheet advances on every call, and
		// values below 1 are never matched by the counter.
		if(mDrawingNum != mFrequency){
			mDrawingNum ++;
			return ;
		}
		mDrawingNum = 1;
		mSpriteSheet.updateFrame(mTimePassed);

	}
}
