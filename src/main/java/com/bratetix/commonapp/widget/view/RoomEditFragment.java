/*
 * Drives a room chat input panel: a text box, a send button and a pop-up row of four message
 * kinds, where each kind sets the hint, the label and which callback a send goes to. onFindView
 * reads the label strings, builds the price hints from the app config and finds the views;
 * afterOnCreate then wires clicks and keyboard tracking in init. A global-layout listener follows
 * the soft keyboard, padding the container above it and reporting its closing through
 * EditCallback.dismiss. Results leave the fragment only through the EditCallback the host sets;
 * with none set, sends are not delivered.
 */
package com.bratetix.commonapp.widget.view;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseFragment;

import lib.util.DisplayUtil;
import lib.util.SysUtil;

public class RoomEditFragment extends BaseFragment {

    private View rlParent;
    private View editRL;
    private TextView tv_msgtype;
    private EditText et_content;
    private TextView tv_send;
    private LinearLayout editLL;
    private LinearLayout typeLL;
    private TextView tv_pub;
    private TextView tv_danmu;
    private TextView tv_laba;
    private TextView tv_skip;

    /**
     * Keyboard height from the previous layout pass; a fall from above 100 to within 400 pixels
     * counts as the keyboard closing.
     */
    private int lastKeyHeight;
    private String pub;
    private String danmu;
    private String laba;
    private String skip;
    /**
     * Hint text made by joining the kind label directly to a price and the balance name, e.g.
     * label "A", price "5" and name "coins" give "A5coins".
     */
    private String skipprice;
    private String labaprice;
    private String danmuprice;


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.frag_room_edit);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // init dereferences the views assigned in onFindView, so those must already be found when
        // this runs.
        init();
    }

    private void init() {
        typeLL.setVisibility(View.INVISIBLE);
        rlParent.setOnClickListener(this);
        tv_pub.setOnClickListener(this);
        tv_danmu.setOnClickListener(this);
        tv_laba.setOnClickListener(this);
        tv_skip.setOnClickListener(this);
        tv_msgtype.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        // Posted so it runs once rlParent is attached and has layout params, then fixes its height
        // to the full screen height in pixels.
        rlParent.post(new Runnable() {
            @Override
            public void run() {
                rlParent.getLayoutParams().height = DisplayUtil.getDisplayMetrics(getContext()).heightPixels;
            }
        });
        // Only logs the old and new bottom edges; it changes no state.
        rlParent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Log.e("keyHeight", "oldBottom: " + oldBottom + "   bottom: " + bottom);

            }
        });

        rlParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rlParent.getWindowVisibleDisplayFrame(inputRect);
                // keyboard height: screen height minus the bottom of the visible window frame
                int keyHeight = DisplayUtil.getDisplayMetrics(App.getApp().getApplicationContext()).heightPixels - inputRect.bottom;
                // Example: a 1920 px screen with the visible frame ending at 1120 gives 800, so
                // the else branch pads by 800; when the keyboard closes the bottom returns to
                // 1920, keyHeight is 0, the previous 800 passes the over-100 test and dismiss
                // fires. The lastKeyHeight test stops a first pass at 0 from dismissing.
                if (Math.abs(keyHeight) <= 400 && lastKeyHeight > 100) {//隐藏键盘
                    if (editCallback != null) {
                        editCallback.dismiss(et_content);
                    }
                } else {
                    // Padding is rewritten only when it differs and is positive, so a zero or
                    // negative height keeps the last padding.
                    if (rlParent.getPaddingBottom() != keyHeight) {
                        if (keyHeight > 0) {
                            rlParent.setPadding(0, 0, 0, keyHeight);
                        }
                    }
                }
                // Stored after either branch so the next pass compares against this one.
                lastKeyHeight = keyHeight;
            }
        });
    }


    @Override
    protected void onFindView(Bundle savedInstanceState) {
        pub = getResources().getString(R.string.ROOM_txt_7);
        danmu = getResources().getString(R.string.ROOM_txt_8);
        laba = getResources().getString(R.string.ROOM_txt_9);
        skip = getResources().getString(R.string.ROOM_txt_10);

        skipprice = skip + App.getApp().getAppConfig().announce_price + App.getApp().getAppConfig().balance_name;
        labaprice = laba + App.getApp().getAppConfig().announce_price + App.getApp().getAppConfig().balance_name;
        danmuprice = danmu + App.getApp().getAppConfig().flymsg_price + App.getApp().getAppConfig().balance_name;


        rlParent = findViewById(R.id.rlParent);
        editLL = (LinearLayout) findViewById(R.id.editLL);
        tv_msgtype = (TextView) findViewById(R.id.tv_msgtype);
        et_content = (EditText) findViewById(R.id.et_content);
        tv_send = (TextView) findViewById(R.id.tv_send);
        typeLL = (LinearLayout) findViewById(R.id.typeLL);
        tv_pub = (TextView) findViewById(R.id.tv_pub);
        tv_danmu = (TextView) findViewById(R.id.tv_danmu);
        tv_laba = (TextView) findViewById(R.id.tv_laba);
        tv_skip = (TextView) findViewById(R.id.tv_skip);

    }

    /**
     * Message kinds chosen from the type row; msgType selects which callback tv_send calls and
     * starts as the public kind.
     */
    private final int MSG_TYPE_PUB = 0;
    private final int MSG_TYPE_DANMU = 1;
    private final int MSG_TYPE_LABA = 2;
    private final int MSG_TYPE_SKIP = 3;

    private int msgType = MSG_TYPE_PUB;
    /**
     * Reused on each layout pass to receive the visible window frame.
     */
    private Rect inputRect = new Rect();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the container outside the edit bar hides the type row and asks the host to
            // dismiss the panel.
            case R.id.rlParent:
                typeLL.setVisibility(View.INVISIBLE);
                if (editCallback == null) {
                    return;
                }
                editCallback.dismiss(et_content);
                break;
            case R.id.tv_pub:
                // The public kind clears the hint but keeps typed text, whereas the other kinds
                // clear it.
                typeLL.setVisibility(View.INVISIBLE);
                msgType = MSG_TYPE_PUB;
                et_content.setHint("");
                tv_msgtype.setText(pub);
                break;
            case R.id.tv_danmu:
                typeLL.setVisibility(View.INVISIBLE);
                msgType = MSG_TYPE_DANMU;
                et_content.setHint(danmuprice);
                et_content.setText("");
                tv_msgtype.setText(danmu);
                break;
            case R.id.tv_laba:
                typeLL.setVisibility(View.INVISIBLE);
                msgType = MSG_TYPE_LABA;
                et_content.setHint(labaprice);
                et_content.setText("");
                tv_msgtype.setText(laba);
                break;
            case R.id.tv_msgtype:
                // Toggles the type row between visible and invisible.
                if (typeLL.getVisibility() == View.VISIBLE) {
                    typeLL.setVisibility(View.INVISIBLE);
                } else {
                    typeLL.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_send:
                // Empty text only hides the type row; otherwise the text goes to the callback for
                // the current kind, then the box is cleared and the panel dismissed. Without a
                // callback the text is still cleared.
                typeLL.setVisibility(View.INVISIBLE);
                String msg = et_content.getText().toString();
                if (!TextUtils.isEmpty(msg)) {
                    if (editCallback != null) {
                        if (msgType == MSG_TYPE_PUB) {
                            editCallback.onSendPub(msg);
                        } else if (msgType == MSG_TYPE_DANMU) {
                            editCallback.onSendDanMu(msg);
                        } else if (msgType == MSG_TYPE_LABA) {
                            editCallback.onSendLaBa(msg);
                        } else if (msgType == MSG_TYPE_SKIP) {
                            editCallback.onSendSKip(msg);
                        }

                    }
                    et_content.setText("");
                    if (editCallback != null) {
                        editCallback.dismiss(et_content);
                    }
                }
                break;
            case R.id.tv_skip:
                typeLL.setVisibility(View.INVISIBLE);
                msgType = MSG_TYPE_SKIP;
                et_content.setHint(skipprice);
                et_content.setText("");
                tv_msgtype.setText(skip);
                break;
        }
    }

    /**
     * Fills the box and puts the cursor at the end; text must not be null, since its length is
     * read.
     */
    public void setText(String text) {
        et_content.setText(text);
        et_content.setSelection(text.length());
    }

    /**
     * Shows the container, focuses the box and asks SysUtil to show the soft keyboard for it.
     */
    public void showKeyBoard() {
        rlParent.setVisibility(View.VISIBLE);
        et_content.requestFocus();
        SysUtil.showSoftInput(et_content);
    }

    /**
     * Host receiver for sends and dismissals; may be null, and each use checks for that.
     */
    private EditCallback editCallback;

    public void setEditCallback(EditCallback editCallback) {
        this.editCallback = editCallback;
    }

    /**
     * dismiss receives the text box; each onSend method gets the non-empty text typed under its
     * kind.
     */
    public interface EditCallback {
        void dismiss(View v);

        void onSendPub(String msg);

        void onSendDanMu(String msg);

        void onSendLaBa(String msg);

        void onSendSKip(String msg);
    }
}
