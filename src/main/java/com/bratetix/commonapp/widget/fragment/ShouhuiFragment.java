/*
 * Lets the user draw with a gift icon. While a finger moves over parentLL, a copy of the image at
 * micon is placed at each spot that is more than 30 pixels from the last one, up to 200 spots.
 * Each spot is kept in pointFS as two strings holding x and y as fractions of the display size.
 * The send button tv_zensong is enabled once there are at least 8 spots. Sending passes pointFS to
 * the Listener and clears it; the clear button and removeShouHui also empty the drawing area and
 * put the tv_shouhui placeholder back.
 */
package com.bratetix.commonapp.widget.fragment;

import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

import lib.util.DisplayUtil;

public class ShouhuiFragment extends BaseFragment implements View.OnTouchListener {
    private TextView tv_qingchu;
    private TextView tv_shouhui;
    private TextView tv_num;
    private TextView tv_zensong;
    private ImageView iv_back;
    private ShouhuiFragment.Listener listener;
    public String micon;
    public String mname;
    public long mzuanshi;
    FrameLayout parentLL;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_shouhui);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_qingchu = findViewById(R.id.tv_qingchu);
        tv_shouhui = findViewById(R.id.tv_shouhui);
        tv_num = findViewById(R.id.tv_num);
        tv_zensong = findViewById(R.id.tv_zensong);
        iv_back = findViewById(R.id.iv_back);
        parentLL = findViewById(R.id.parentLL);
    }


    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);

    }

    List<ArrayList<String>> pointFS = new ArrayList<>();// 坐标集合（上线200）

    /**
     * Position of the last spot placed, in parentLL coordinates. A move must leave it by more than
     * 30 pixels on some axis to add a new spot.
     */
    int x = 0, y = 0;

    /**
     * 是否触摸在指定view上面,对某个控件过滤
     */
    private boolean isTouchPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        // Both sides are in screen coordinates: the view's origin from getLocationOnScreen and the
        // raw touch point passed in. Points on the edges count as inside.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        if (y >= top && y <= bottom && x >= left
                && x <= right) {
            return true;
        }
        return false;
    }

    RectF rect;

    //触摸滑动时候调用
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int rawX = (int) event.getRawX();
            int rawY = (int) event.getRawY();
            // Raw coordinates are used for this bounds check, but the spot itself is placed with
            // getX/getY, which are relative to parentLL because this listener is attached to it.
            if (isTouchPointInView(parentLL, rawX, rawY)) {
                if (micon != null) {
                    if (pointFS.size() < 200) {
                        // For example, with the last spot at (100, 100), a move to (120, 125) adds
                        // nothing, but a move to (131, 100) adds a spot.
                        if (x - event.getX() > 30 || event.getX() - x > 30 || y - event.getY() > 30 || event.getY() - y > 30) {
                            // Drops the placeholder once drawing starts. Removing a view that is
                            // no longer a child does nothing, so later passes are harmless.
                            parentLL.removeView(tv_shouhui);
                            ImageView imageView = new ImageView(getActivity());
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(70, 70);
                            imageView.setLayoutParams(layoutParams);

                            ImageUtil.showUrl(getActivity(), imageView, NetConfig.getImageUrl(micon));
                            ViewGroup.LayoutParams params = imageView.getLayoutParams();
                            ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(params);
                            marginLayoutParams.topMargin = (int) event.getY();
                            marginLayoutParams.leftMargin = (int) event.getX();
                            imageView.setLayoutParams(marginLayoutParams);
                            parentLL.addView(imageView);
                            x = (int) event.getX();
                            y = (int) event.getY();
                            ArrayList list = new ArrayList();
                            // Stores the point as a fraction of the display, so x = 540 on a
                            // 1080-pixel-wide display is saved as "0.5".
                            list.add("" + (event.getX() / DisplayUtil.getDisplayMetrics(getContext()).widthPixels));
                            list.add("" + (event.getY() / DisplayUtil.getScreenHeight(getContext())));
                            pointFS.add(list);
                            // Eight spots are needed before sending. The cost shown is spots times
                            // mzuanshi, so 10 spots at 5 each shows 50.
                            if (pointFS.size() > 7) {
                                tv_num.setText("画出了" + pointFS.size() + "个" + mname + "，消耗" + pointFS.size() * mzuanshi + "钻石");
                                tv_zensong.setEnabled(true);
                                tv_zensong.setBackgroundResource(R.mipmap.zengsongon);
                            } else {
                                tv_num.setText("至少要画出8个才能赠送");
                                tv_zensong.setBackgroundResource(R.mipmap.zengsongno);
                                tv_zensong.setEnabled(false);
                            }

                        }


                    } else {
                        showToastLong("已达上限200个");
                    }
                }
            }
        }


        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_qingchu.setOnClickListener(this);
        parentLL.setOnTouchListener(this);
        tv_zensong.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.iv_back) {
            if (listener != null) {
                listener.onClose();
                pointFS.clear();
                tv_zensong.setBackgroundResource(R.mipmap.zengsongno);
                tv_zensong.setEnabled(false);
            }

        } else if (i == R.id.tv_qingchu) {
            tv_num.setText("");
            // This removes the placeholder as well as every drawn icon, which is why tv_shouhui is
            // added back below.
            parentLL.removeAllViews();
            pointFS.clear();
            tv_zensong.setBackgroundResource(R.mipmap.zengsongno);
            tv_zensong.setEnabled(false);
            parentLL.addView(tv_shouhui);

        } else if (i == R.id.tv_zensong) {
            // The listener receives this same list object, which is cleared right after the call
            // returns, so it must copy any points it needs later.
            listener.onSendPack(pointFS);
            pointFS.clear();
            tv_zensong.setBackgroundResource(R.mipmap.zengsongno);
            tv_zensong.setEnabled(false);
        }

    }

    public void removeShouHui() {
        tv_num.setText("");
        parentLL.removeAllViews();

        pointFS.clear();
        tv_zensong.setBackgroundResource(R.mipmap.zengsongno);
        tv_zensong.setEnabled(false);
        parentLL.addView(tv_shouhui);
    }

    public void setListener(ShouhuiFragment.Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onClose();

        void onSendPack(List<ArrayList<String>> pointFS);
    }
}
