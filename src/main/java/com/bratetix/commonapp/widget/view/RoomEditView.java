/*
 * Chat input overlay for a room screen: the user picks one of four message kinds from a pop-up
 * row, types text and sends it through a Listener. The input row is lifted above the soft keyboard
 * by setting its bottom margin. showKeyBoard opens the keyboard and, after a delay, measures its
 * height as screen height minus the bottom of the visible window frame; onGlobalLayout then keeps
 * the margin in step, or hides everything once the keyboard closes. A background tap, a send and
 * hideKeyBoard all end in hide, which clears isShow so later layout passes are ignored.
 */
package com.bratetix.commonapp.widget.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;

import lib.util.DisplayUtil;
import lib.util.SysUtil;

public class RoomEditView extends RelativeLayout implements View.OnClickListener, View.OnLayoutChangeListener, ViewTreeObserver.OnGlobalLayoutListener {
    private View rlParent;
    private LinearLayout editLL;
    private TextView tv_msgtype;
    private EditText et_content;
    private TextView tv_send;
    private LinearLayout typeLL;

    private TextView tv_pub;
    private TextView tv_danmu;
    private TextView tv_laba;
    private TextView tv_skip;

    private View editRL;

    private Listener listener;
    private String pub;
    private String danmu;
    private String laba;
    private String skip;

    private String danmuprice;
    private String labaprice;
    private String skipprice;

    /**
     * Values for msgType: onClick sets them from the type row, and tv_send uses them to pick the
     * matching Listener method.
     */
    private final int MSG_TYPE_PUB = 0;
    private final int MSG_TYPE_DANMU = 1;
    private final int MSG_TYPE_LABA = 2;
    private final int MSG_TYPE_SKIP = 3;
    private int msgType = MSG_TYPE_PUB;
    private Rect inputRect = new Rect();
    /**
     * Starts true and is cleared by hide; onGlobalLayout reacts to keyboard changes only while it
     * is set.
     */
    private boolean isShow = true;
    /**
     * Stays 0 until showKeyBoard or hideKeyBoard measures it, and while it is 0 onGlobalLayout
     * changes nothing.
     */
    int keyboardHeight;

    public RoomEditView(Context context) {
        super(context);
        init();
    }

    public RoomEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoomEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RoomEditView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        pub = getResources().getString(R.string.ROOM_txt_7);
        danmu = getResources().getString(R.string.ROOM_txt_8);
        laba = getResources().getString(R.string.ROOM_txt_9);
        skip = getResources().getString(R.string.ROOM_txt_10);

        // Hint text for the paid kinds is the kind's label followed by its price and the balance
        // name from the app config; skip and laba both use announce_price.
        skipprice = skip + App.getApp().getAppConfig().announce_price + App.getApp().getAppConfig().balance_name;
        labaprice = laba + App.getApp().getAppConfig().announce_price + App.getApp().getAppConfig().balance_name;
        danmuprice = danmu + App.getApp().getAppConfig().flymsg_price + App.getApp().getAppConfig().balance_name;

        editRL = LayoutInflater.from(getContext()).inflate(R.layout.layout_room_edit, this, false);
        addView(editRL);
        rlParent = editRL.findViewById(R.id.rlParent);
        editLL = (LinearLayout) editRL.findViewById(R.id.editLL);
        tv_msgtype = (TextView) editRL.findViewById(R.id.tv_msgtype);
        et_content = (EditText) editRL.findViewById(R.id.et_content);
        tv_send = (TextView) editRL.findViewById(R.id.tv_send);

        typeLL = (LinearLayout) editRL.findViewById(R.id.typeLL);
        tv_pub = (TextView) editRL.findViewById(R.id.tv_pub);
        tv_danmu = (TextView) editRL.findViewById(R.id.tv_danmu);
        tv_laba = (TextView) editRL.findViewById(R.id.tv_laba);
        tv_skip = (TextView) editRL.findViewById(R.id.tv_skip);

        typeLL.setVisibility(INVISIBLE);
        rlParent.setOnClickListener(this);
        tv_pub.setOnClickListener(this);
        tv_danmu.setOnClickListener(this);
        tv_laba.setOnClickListener(this);
        tv_skip.setOnClickListener(this);
        tv_msgtype.setOnClickListener(this);
        tv_send.setOnClickListener(this);

        // Layout changes of the inflated content feed onLayoutChange, and every layout pass of the
        // window feeds onGlobalLayout.
        editRL.addOnLayoutChangeListener(this);
        getViewTreeObserver().addOnGlobalLayoutListener(this);

        // The input row starts with a bottom margin of twice the screen height until showKeyBoard
        // replaces it with the measured keyboard height.
        setEditLLBottom(DisplayUtil.getScreenHeight(getContext())*2);
        Log.e("kdslfjsdkjf","keyHeight: "+DisplayUtil.getScreenHeight(getContext())*2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlParent:
                hideKeyBoard();
                if (listener != null) {
                    listener.onKeyBoardHide();
                }
                break;
            // Choosing pub keeps the typed text and clears the hint, while the paid kinds below
            // clear the text and show their price as the hint.
            case R.id.tv_pub:
                typeLL.setVisibility(INVISIBLE);
                msgType = MSG_TYPE_PUB;
                et_content.setHint("");
                tv_msgtype.setText(pub);
                break;
            case R.id.tv_danmu:
                typeLL.setVisibility(INVISIBLE);
                msgType = MSG_TYPE_DANMU;
                et_content.setHint(danmuprice);
                et_content.setText("");
                tv_msgtype.setText(danmu);
                break;
            case R.id.tv_laba:
                typeLL.setVisibility(INVISIBLE);
                msgType = MSG_TYPE_LABA;
                et_content.setHint(labaprice);
                et_content.setText("");
                tv_msgtype.setText(laba);
                break;
            case R.id.tv_skip:
                typeLL.setVisibility(INVISIBLE);
                msgType = MSG_TYPE_SKIP;
                et_content.setHint(skipprice);
                et_content.setText("");
                tv_msgtype.setText(skip);
                break;
            // Toggles the pop-up row of message kinds; choosing a kind or sending closes it again.
            case R.id.tv_msgtype:
                if (typeLL.getVisibility() == VISIBLE) {
                    typeLL.setVisibility(INVISIBLE);
                } else {
                    typeLL.setVisibility(VISIBLE);
                }
                break;
            case R.id.tv_send:
                typeLL.setVisibility(INVISIBLE);
                String content = et_content.getText().toString();
                // Empty text sends nothing and is not cleared, though the keyboard is still hidden
                // below; with no listener the text is cleared without being sent.
                if (!TextUtils.isEmpty(content)) {
                    if (listener != null) {
                        if (msgType == MSG_TYPE_PUB) {
                            listener.onSendPub(content);
                        } else if (msgType == MSG_TYPE_DANMU) {
                            listener.onSendDanMu(content);
                        } else if (msgType == MSG_TYPE_LABA) {
                            listener.onSendLaBa(content);
                        } else if (msgType == MSG_TYPE_SKIP) {
                            listener.onSendSKip(content);
                        }
                    }
                    et_content.setText("");
                }
                // hideKeyBoard calls hide, so after any send the overlay stays hidden until
                // showKeyBoard is called again.
                hideKeyBoard();
                break;
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Fires when the bottom edge of the inflated content moves down, e.g. from 1200 to 1800
        // gives 600 > 0; this hides the overlay without calling onKeyBoardHide.
        if (bottom - oldBottom > 0) {
            hide();
        }
    }

    public void setText(String text) {
        if (et_content != null) {
            et_content.setText(text);
        }
    }

    /**
     * editLL's layout params are cast to RelativeLayout.LayoutParams, so it must sit in a
     * RelativeLayout parent.
     */
    private void setEditLLBottom(int height) {
        RelativeLayout.LayoutParams rl = (LayoutParams) editLL.getLayoutParams();
        rl.bottomMargin = height;
        editLL.setLayoutParams(rl);
    }

    @Override
    public void onGlobalLayout() {
        getWindowVisibleDisplayFrame(inputRect);

        DisplayMetrics metrics = DisplayUtil.getDisplayMetrics(getContext());
        int heightPixels = metrics.heightPixels;
        // dis is the height covered below the visible frame. On a 2000-pixel screen with the frame
        // ending at 1200 it is 800, at least 2000 / 5 = 400, so the row is moved up by 800. A
        // frame ending at 1950 gives 50 and hides the overlay.
        int dis = heightPixels - inputRect.bottom;
        if (isShow) {
            if (keyboardHeight > 0) {
                // a small gap below the visible frame means the soft keyboard was closed
                if (Math.abs(dis) < heightPixels / 5) {
                    hide();
                    if (listener != null) {
                        listener.onKeyBoardHide();
                    }
                } else {
                    setEditLLBottom(dis);
                }
            }
        }
    }

    public interface Listener {
        void onKeyBoardShow(int height);

        void onKeyBoardHide();

        void onSendPub(String text);

        void onSendDanMu(String text);

        void onSendLaBa(String text);

        void onSendSKip(String text);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean isEditShow() {
        return isShow;
    }

    /**
     * Hides the background, input row and type row together; the entered text and the chosen
     * msgType are kept.
     */
    private void hide() {
        rlParent.setVisibility(INVISIBLE);
        editLL.setVisibility(INVISIBLE);
        typeLL.setVisibility(INVISIBLE);
        isShow = false;
    }

    private void show() {
        editLL.setVisibility(VISIBLE);
        et_content.setSelection(et_content.getText().toString().length());
        isShow = true;
    }

    /**
     * The background and input row appear at once, but the margin and isShow are set only in the
     * delayed callback, so if hide had cleared isShow, onGlobalLayout does nothing for those 100
     * ms.
     */
    public void showKeyBoard() {
        rlParent.setVisibility(VISIBLE);
        et_content.requestFocus();
        SysUtil.showSoftInput(et_content);
        editLL.setVisibility(VISIBLE);
        et_content.setSelection(et_content.getText().toString().length());
        // Measuring 100 ms later gives the frame time to reflect the keyboard just requested; the
        // difference to the screen height becomes both keyboardHeight and the row's bottom margin.
        editLL.postDelayed(() -> {
            getWindowVisibleDisplayFrame(inputRect);
            DisplayMetrics metrics = DisplayUtil.getDisplayMetrics(getContext());
            keyboardHeight = metrics.heightPixels - inputRect.bottom;
            setEditLLBottom(keyboardHeight);
            isShow = true;
        }, 100);
    }

    public void hideKeyBoard() {
        getWindowVisibleDisplayFrame(inputRect);
        DisplayMetrics metrics = DisplayUtil.getDisplayMetrics(getContext());
        // Measured while the keyboard is still open, so keyboardHeight keeps a positive value
        // after hiding and onGlobalLayout can act after the next showKeyBoard.
        keyboardHeight = metrics.heightPixels - inputRect.bottom;
        hide();
        SysUtil.hideSoftInput(et_content);
        et_content.clearFocus();
    }
}
