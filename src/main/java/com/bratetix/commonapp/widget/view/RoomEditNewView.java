/*
 * Hosts the room chat input panel inside a RelativeLayout by inflating frag_room_edit into itself:
 * a text box, a send button and a pop-up row of four message kinds that set the hint, label and
 * target callback. The constructors build nothing; onFindView must be called to inflate, read
 * strings, find the views and run init, and until then setText and showKeyBoard return without
 * effect. init wires clicks and a global-layout listener that pads the container above the soft
 * keyboard and reports its closing through EditCallback.dismiss. Sends and dismissals reach the
 * host only through the EditCallback it sets.
 */
package com.bratetix.commonapp.widget.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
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

public class RoomEditNewView extends RelativeLayout implements View.OnClickListener {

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
     * Keyboard height from the previous layout pass; a fall from above 100 to within 300 pixels
     * counts as the keyboard closing.
     */
    private int lastKeyHeight;
    private String pub;
    private String danmu;
    private String laba;
    private String skip;
    private String skipprice;
    private String labaprice;
    private String danmuprice;
    /**
     * Root of the inflated layout; null until onFindView, and the only tree finderViewById
     * searches.
     */
    private View inflate;


    public RoomEditNewView(Context context) {
        this(context, null);
    }

    public RoomEditNewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Nothing is inflated here, so every view field stays null until onFindView runs.
     */
    public RoomEditNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Called at the end of onFindView, after every view field it dereferences has been assigned.
     */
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
                // the else branch pads by 800; when the keyboard closes keyHeight returns to 0,
                // the previous 800 passes the over-100 test and dismiss fires. A height of 350
                // after a large one is not treated as closing here, since it exceeds 300.
                if (Math.abs(keyHeight) <= 300 && lastKeyHeight > 100) {//隐藏键盘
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


    public void onFindView() {
        // With attachToRoot false the parent supplies layout params but the root is returned
        // unattached, and addView attaches it once. Each call inflates and adds another copy and
        // registers listeners again, so call it once per view.
        inflate = LayoutInflater.from(getContext()).inflate(R.layout.frag_room_edit, this, false);
        this.addView(inflate);//把编辑逻辑的页面加到当前view中
        pub = getResources().getString(R.string.ROOM_txt_7);
        danmu = getResources().getString(R.string.ROOM_txt_8);
        laba = getResources().getString(R.string.ROOM_txt_9);
        skip = getResources().getString(R.string.ROOM_txt_10);

        // Hint text made by joining the kind label directly to a price and the balance name, e.g.
        // label "A", price "5" and name "coins" give "A5coins".
        skipprice = skip + App.getApp().getAppConfig().announce_price + App.getApp().getAppConfig().balance_name;
        labaprice = laba + App.getApp().getAppConfig().announce_price + App.getApp().getAppConfig().balance_name;
        danmuprice = danmu + App.getApp().getAppConfig().flymsg_price + App.getApp().getAppConfig().balance_name;


        // Found through this view's own lookup, which also searches the child tree just added.
        rlParent = findViewById(R.id.rlParent);
        editLL = (LinearLayout) finderViewById(R.id.editLL);
        tv_msgtype = (TextView) finderViewById(R.id.tv_msgtype);
        et_content = (EditText) finderViewById(R.id.et_content);
        tv_send = (TextView) finderViewById(R.id.tv_send);
        typeLL = (LinearLayout) finderViewById(R.id.typeLL);
        tv_pub = (TextView) finderViewById(R.id.tv_pub);
        tv_danmu = (TextView) finderViewById(R.id.tv_danmu);
        tv_laba = (TextView) finderViewById(R.id.tv_laba);
        tv_skip = (TextView) finderViewById(R.id.tv_skip);

        init();

    }

    /**
     * Returns null before onFindView has inflated the layout; otherwise the result comes only from
     * searching the inflated layout.
     */
    public View finderViewById(int id) {
        super.findViewById(id);
        if (inflate == null) {
            return null;
        }
        return inflate.findViewById(id);
    }

    private final int MSG_TYPE_PUB = 0;
    private final int MSG_TYPE_DANMU = 1;
    private final int MSG_TYPE_LABA = 2;
    private final int MSG_TYPE_SKIP = 3;

    /**
     * Starts as the public kind and decides which callback tv_send calls.
     */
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
     * Ignored before onFindView; text must not be null, since its length places the cursor at the
     * end.
     */
    public void setText(String text) {
        if (et_content == null) {
            return;
        }
        et_content.setText(text);
        et_content.setSelection(text.length());
    }

    /**
     * Does nothing before onFindView; afterwards it shows the container, focuses the box and asks
     * SysUtil to show the soft keyboard for it.
     */
    public void showKeyBoard() {
        if (rlParent == null || et_content == null) {
            return;
        }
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
