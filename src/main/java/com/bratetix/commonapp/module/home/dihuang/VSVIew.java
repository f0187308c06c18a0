/*
 * Draws a badge: three concentric hexagons filled with gradients, with the text "VS" on top.
 * Vertex positions are set once in dp, converted to pixels in init, and read by the three hexagon
 * methods. onDraw paints back to front: the largest yellow hexagon, then the smaller dark one,
 * then the smallest purple one. Each inner shape leaves a band of the one beneath visible. The
 * text is drawn twice at the same baseline: once in solid purple, then with a shadow and a white
 * gradient.
 */
package com.bratetix.commonapp.module.home.dihuang;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import lib.util.DisplayUtil;

public class VSVIew extends View {
    public VSVIew(Context context) {
        this(context, null);
    }

    public VSVIew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Each array holds six vertices of a pointy-top hexagon as {x, y} pixel pairs. Index 0 is the
     * top point, and the indices go clockwise.
     */
    private float[][] yellowArr = new float[6][2];
    private float[][] darkArr = new float[6][2];
    private float[][] purpleArr = new float[6][2];

    public VSVIew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The outer hexagon spans 43 x 50 dp: the top point is at (21.5, 0), the side edges are at
        // x = 0 and x = 43, and the bottom point is at (21.5, 50).
        yellowArr[0][0] = DisplayUtil.dip2px(21.5f, getContext());
        yellowArr[0][1] = 0;

        yellowArr[1][0] = DisplayUtil.dip2px(43f, getContext());
        yellowArr[1][1] = DisplayUtil.dip2px(12.5f, getContext());

        yellowArr[2][0] = DisplayUtil.dip2px(43f, getContext());
        yellowArr[2][1] = DisplayUtil.dip2px(37.5f, getContext());

        yellowArr[3][0] = DisplayUtil.dip2px(21.5f, getContext());
        yellowArr[3][1] = DisplayUtil.dip2px(50, getContext());

        yellowArr[4][0] = 0;
        yellowArr[4][1] = DisplayUtil.dip2px(37.5f, getContext());

        yellowArr[5][0] = 0;
        yellowArr[5][1] = DisplayUtil.dip2px(12.5f, getContext());


        // This hexagon is inset 3 dp at the sides and 3.5 dp at the top and bottom. Its centre
        // stays at (21.5, 25) dp, so it is concentric with the yellow one.
        darkArr[0][0] = DisplayUtil.dip2px(21.5f, getContext());
        darkArr[0][1] = 0 + DisplayUtil.dip2px(3.5f, getContext());

        darkArr[1][0] = DisplayUtil.dip2px(40, getContext());
        darkArr[1][1] = DisplayUtil.dip2px(15.5f, getContext());

        darkArr[2][0] = DisplayUtil.dip2px(40, getContext());
        darkArr[2][1] = DisplayUtil.dip2px(34.5f, getContext());

        darkArr[3][0] = DisplayUtil.dip2px(21.5f, getContext());
        darkArr[3][1] = DisplayUtil.dip2px(46.5f, getContext());

        darkArr[4][0] = 0 + DisplayUtil.dip2px(3, getContext());
        darkArr[4][1] = DisplayUtil.dip2px(34.5f, getContext());

        darkArr[5][0] = 0 + DisplayUtil.dip2px(3, getContext());
        darkArr[5][1] = DisplayUtil.dip2px(15.5f, getContext());

        // This hexagon is inset 4.5 dp at the sides and 5.5 dp at the top and bottom, and shares
        // the same centre. It is the innermost shape.
        purpleArr[0][0] = DisplayUtil.dip2px(21.5f, getContext());
        purpleArr[0][1] = 0 + DisplayUtil.dip2px(5.5f, getContext());

        purpleArr[1][0] = DisplayUtil.dip2px(38.5f, getContext());
        purpleArr[1][1] = DisplayUtil.dip2px(17, getContext());

        purpleArr[2][0] = DisplayUtil.dip2px(38.5f, getContext());
        purpleArr[2][1] = DisplayUtil.dip2px(33, getContext());

        purpleArr[3][0] = DisplayUtil.dip2px(21.5f, getContext());
        purpleArr[3][1] = DisplayUtil.dip2px(44.5f, getContext());

        purpleArr[4][0] = 0 + DisplayUtil.dip2px(4.5f, getContext());
        purpleArr[4][1] = DisplayUtil.dip2px(33, getContext());

        purpleArr[5][0] = 0 + DisplayUtil.dip2px(4.5f, getContext());
        purpleArr[5][1] = DisplayUtil.dip2px(17, getContext());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The order matters: each later call paints over the centre of the earlier one.
        drawYellow(canvas);
        drawDark(canvas);
        drawPurple(canvas);
        drawVS(canvas);
    }

    private void drawVS(Canvas canvas) {
        canvas.save();
        Paint paint3 = new Paint();
        paint3.setStrokeWidth(DisplayUtil.dip2px(28, getContext()));
        paint3.setColor(Color.parseColor("#8B24F2"));
        paint3.setTypeface(Typeface.DEFAULT_BOLD);
        paint3.setTextSkewX(DisplayUtil.dip2px(-0.35f, getContext()));
        paint3.setTextSize(DisplayUtil.dip2px(16, getContext()));
        // The solid purple pass comes first, so it lies underneath the gradient pass drawn below.
        canvas.drawText("VS", DisplayUtil.dip2px(11, getContext()), DisplayUtil.dip2px(30, getContext()), paint3);

        // The shadow is offset 4 dp right and down. The letter spacing set here applies only to
        // the second pass.
        paint3.setShadowLayer(DisplayUtil.dip2px(4f, getContext()), DisplayUtil.dip2px(4f, getContext()), DisplayUtil.dip2px(4, getContext()), Color.parseColor("#4C9300B1"));
        paint3.setLetterSpacing(DisplayUtil.dip2px(0.01f, getContext()));
        // The shader replaces the solid colour for the second pass, fading from opaque to
        // translucent white across the 43 x 50 dp box.
        LinearGradient shader = new LinearGradient(0, 0, DisplayUtil.dip2px(43, getContext()), DisplayUtil.dip2px(50, getContext()), new int[]{Color.parseColor("#FFFFFF"), Color.parseColor("#B2FFFFFF"),
        }, null, Shader.TileMode.REPEAT);
        paint3.setShader(shader);
        canvas.drawText("VS", DisplayUtil.dip2px(11, getContext()), DisplayUtil.dip2px(30, getContext()), paint3);

        canvas.restore();
    }


    private void drawPurple(Canvas canvas) {
        canvas.save();
        Paint paint3 = new Paint();
        // With null positions, the two colours spread evenly from the top-left to the bottom-right
        // corner of the 43 x 50 dp box. REPEAT tiling applies beyond that box.
        LinearGradient shader = new LinearGradient(DisplayUtil.dip2px(0, getContext()), DisplayUtil.dip2px(0, getContext()), DisplayUtil.dip2px(43, getContext()), DisplayUtil.dip2px(50, getContext()), new int[]{Color.parseColor("#FA57EC"), Color.parseColor("#9B57FA"),
        }, null, Shader.TileMode.REPEAT);
        paint3.setShader(shader);

        paint3.setStrokeWidth(11);
        // The corner radius is 8 raw pixels, not dp, so the rounding looks smaller on denser
        // screens.
        paint3.setPathEffect(new CornerPathEffect(8));
        Path path = new Path();
        // Starting at vertex 5 and walking 0 through 5, then back to 0, makes every vertex an
        // interior joint of the open path. This lets CornerPathEffect round all six corners. The
        // paint keeps its default fill style, so the outline is filled.
        path.moveTo(purpleArr[5][0], purpleArr[5][1]);
        for (int i = 0; i < purpleArr.length; i++) {
            path.lineTo(purpleArr[i][0], purpleArr[i][1]);
        }
        // Repeating vertex 0 after vertex 5 adds the closing edge as a real segment, so the corner
        // at vertex 5 gets rounded too.
        path.lineTo(purpleArr[0][0], purpleArr[0][1]);
        canvas.drawPath(path, paint3);
        canvas.restore();
    }


    private void drawDark(Canvas canvas) {
        canvas.save();
        Paint paint3 = new Paint();
        LinearGradient shader = new LinearGradient(DisplayUtil.dip2px(0, getContext()), DisplayUtil.dip2px(0, getContext()), DisplayUtil.dip2px(43, getContext()), DisplayUtil.dip2px(50, getContext()), new int[]{Color.parseColor("#FF8933"), Color.parseColor("#FFBB33"),
        }, null, Shader.TileMode.REPEAT);
        paint3.setShader(shader);

        paint3.setStrokeWidth(11);
        paint3.setPathEffect(new CornerPathEffect(8));
        Path path = new Path();
        // Same vertex walk as the purple hexagon, so all six corners of this shape are rounded as
        // well.
        path.moveTo(darkArr[5][0], darkArr[5][1]);
        for (int i = 0; i < darkArr.length; i++) {
            path.lineTo(darkArr[i][0], darkArr[i][1]);
        }
        path.lineTo(darkArr[0][0], darkArr[0][1]);
        canvas.drawPath(path, paint3);
        canvas.restore();
    }


    private void drawYellow(Canvas canvas) {
        canvas.save();
        Paint paint3 = new Paint();
        // An orange-yellow gradient over the same 43 x 50 dp box fills the outermost hexagon.
        LinearGradient shader = new LinearGradient(0, 0, DisplayUtil.dip2px(43, getContext()), DisplayUtil.dip2px(50, getContext()), new int[]{Color.parseColor("#FFCC33"), Color.parseColor("#FF9933"),
        }, null, Shader.TileMode.REPEAT);
        paint3.setShader(shader);

        paint3.setStrokeWidth(11);
        paint3.setPathEffect(new CornerPathEffect(8));
        Path path = new Path();
        // The path starts at the last vertex so that the corner at vertex 0 is an interior joint
        // and gets rounded.
        path.moveTo(yellowArr[5][0], yellowArr[5][1]);
        for (int i = 0; i < yellowArr.length; i++) {
            path.lineTo(yellowArr[i][0], yellowArr[i][1]);
        }
        path.lineTo(yellowArr[0][0], yellowArr[0][1]);
        canvas.drawPath(path, paint3);
        canvas.restore();
    }
}
