/*
 * A ListView set through setListView is tested against each intercepted touch in screen
 * coordinates; with none set, interception follows the ordinary ScrollView rules.
 */
package com.bratetix.commonapp.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

/*
 * 手指落在内部 ListView 区域时，父布局不拦截触摸事件，
 *
 * 由 ListView 自己处理滚动；其余区域由 ScrollView 正常处理。
 */
public class ListScrollView extends ScrollView {
    private ListView listView;// 该 ScrollView 下面包含的 ListView控件

    public ListScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListScrollView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (listView != null) {
            if (checkArea(listView, ev)) {
                return false;//当前在ListView区域
            }
        }
        return super.onInterceptTouchEvent(ev);//父布局可以拦截
    }

    private boolean checkArea(View view, MotionEvent event) {
        // 获得当前的坐标位置
        float x = event.getRawX();
        // Raw coordinates are screen-based, matching getLocationOnScreen below, so this view's
        // scroll offset does not skew the test.
        float y = event.getRawY();
        // 获取 View的绝对位置，最左，最上位置
        int[] location = {0, 0};
        // Bounds are strict: a touch exactly on an edge, e.g. x equal to location[0], counts as
        // outside.
        view.getLocationOnScreen(location);
        // 判断触摸的点是否在 View 区域
       return  (location[0] < x && x < location[0] + view.getWidth() && location[1] < y && y < location[1]
                + view.getHeight());
    }

    public ListView getListView() {
        return listView;
    }

    /**
     * Passing null restores plain ScrollView behaviour.
     */
    public void setListView(ListView listView) {
        this.listView = listView;
    }
}
